/*
 * Common base for named templates: it loads and writes the Name child, supplies getName from it,
 * and builds a delete-and-properties popup in init. Subclasses add their own fields and enclosing
 * tags around the Name line.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.controls.ControlPanel;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.w3c.dom.Element;

public abstract class TemplateNode extends ElementNode {
	protected StringProperty tname;
	private JPopupMenu popup;

	protected TemplateNode (String name) {
		super(name);
	}
	protected TemplateNode(Element e) {
		super(e);	
	}

	public String getName() {
		return tname.toString();
	}

	/**
	 * Until init runs, popup stays null and getPopup returns null.
	 */
	public void init() {
		popup = new JPopupMenu();
		popup.add(new RemoveNodeAction(this,Messages.getString("DeleteTemplate")));
		popup.addSeparator();
		popup.add(new PropertiesAction(this));
	}

	protected void loadChildren(Element e) {
		tname = new StringProperty(e, "Name");	
	}

	public JPopupMenu getPopup() {
		return popup;
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		// Only the Name child is written, one indent level deeper; the enclosing tags are left to
		// the subclass.
		tname.writeXML(fout, indent+Main.getIndent());
	}
	
    abstract public ControlPanel createDefaultControl(JPanel l);
}
