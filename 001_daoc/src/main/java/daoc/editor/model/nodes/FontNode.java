/*
 * Model node for a font asset: writeXML wraps whatever AssetNode writes between <Font> and </Font>
 * lines at the same indent, and the constructors pass their argument straight through.
 */
package daoc.editor.model.nodes;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class FontNode extends AssetNode {

    public FontNode() {
        super("Font");
    }

    public FontNode(Element e){
        super(e);
    }

	public FontNode(String string) {
		super(string);
	}

	public void writeXML(Writer fout, int indent) throws IOException {
	        writeXMLLine(fout, indent, "<Font>");
	        super.writeXML(fout,indent);
	        writeXMLLine(fout, indent, "</Font>");
	    }
}
