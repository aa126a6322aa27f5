/*
 * Canvas asset node that writes the inherited name and file properties inside a Canvas element and
 * adds no fields of its own.
 */
package daoc.editor.model.nodes;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class CanvasNode extends AssetNode {
	public CanvasNode() {
		super("Canvas");
	}
	
	public CanvasNode(Element e) {
		super(e);	
	}
	
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<Canvas>");
		super.writeXML(fout, indent);
		writeXMLLine(fout, indent, "</Canvas>");
	}
	
}
