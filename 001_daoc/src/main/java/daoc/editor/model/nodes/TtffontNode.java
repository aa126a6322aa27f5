package daoc.editor.model.nodes;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * A node instance
 */
public class TtffontNode extends AssetNode {
	public TtffontNode() {
		super("TTFFont"); //$NON-NLS-1$
	}

	public TtffontNode(Element e) {
		super(e);
	}

	public TtffontNode(String string) {
		super(string);
	}

	/**
	 * Write this node to xml
	 * @param fout writer
	 * @param indent indent amount
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<TTFFont>"); //$NON-NLS-1$
		super.writeXML(fout, indent);
		writeXMLLine(fout, indent, "</TTFFont>"); //$NON-NLS-1$
	}
}
