/*
 * Base model node for an asset read from an XML element: it holds a Name and File property and, in
 * the TTFFont branches, three more font settings (height, antialiasing, hint). loadChildren builds
 * the properties from the element, getEditors turns them into property editors, and writeXML
 * writes them back as nested children, leaving the enclosing tag to subclasses such as CanvasNode.
 * The popup is only built in init, so getPopup gives null until init has run.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.GameFileEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPopupMenu;

import org.w3c.dom.Element;

public abstract class AssetNode extends ElementNode {
	private StringProperty name;
	private StringProperty file;

	/* ttffonts */
	private IntegerProperty height;
	private IntegerProperty hint;
	private BooleanProperty antialiased;
	
	private JPopupMenu popup;
	
	public AssetNode(String elementName) {
		super(elementName);
	}
	
	public AssetNode(Element e) {
		super(e);
	}
	
	/**
	 * Builds the right-click menu: a remove action labelled from the message bundle, a separator,
	 * then the properties action, both bound to this node.
	 */
	public void init() {
		popup = new JPopupMenu();
		popup.add(	new RemoveNodeAction(this, Messages.getString("AssetNode.DeleteAsset")));
		popup.addSeparator();
		popup.add(new PropertiesAction(this));
	}
	protected void loadChildren(Element e) {
		name = new StringProperty(e, "Name");
		file = new StringProperty(e, "File");
		
		// The font fields are created only here, so getHeight, getHint and the TTFFont branches of
		// getEditors and writeXML rely on this branch having run.
		if (nodeName == "TTFFont") {
			height = new IntegerProperty(e, "Height", 10);
			antialiased = new BooleanProperty(e, "Antialiased");
			hint = new IntegerProperty(e, "Hint", 2);
		}
	}
	
	public String getName() {
		return name.toString();
	}
	
	public String getFilename() {
		return file.toString();
	}
	
	/**			Get Asset Popup Menu
	 *  		@return popup menu for assets
	 */
	public JPopupMenu getPopup() {
		return popup;
	}
	
	public Editor[] getEditors() {
		if (nodeName == "TTFFont") {
			Editor[] editors = new Editor[5];
			editors[0] = new StringEditor(Messages.getString("AssetNode.Name"), name);
			editors[1] = new GameFileEditor(Messages.getString("AssetNode.File"), file);	
			editors[2] = new IntegerEditor(Messages.getString("AssetNode.Height"), height);
			editors[3] = new BooleanEditor(Messages.getString("AssetNode.Antialiased"), antialiased);
			editors[4] = new IntegerEditor(Messages.getString("AssetNode.Hint"), hint);
			return editors;
		} else {
			Editor[] editors = new Editor[2];
			editors[0] = new StringEditor(Messages.getString("AssetNode.Name"), name);
			editors[1] = new GameFileEditor(Messages.getString("AssetNode.File"), file);
			return editors;
		}
	}

	/**
	 * Writes only the child properties, one indent step deeper than the given level; the subclass
	 * writes the surrounding element tags.
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		name.writeXML(fout, indent+Main.getIndent());
		file.writeXML(fout, indent+Main.getIndent());
		if (nodeName == "TTFFont") {
			height.writeXML(fout, indent+Main.getIndent());
			antialiased.writeXML(fout, indent+Main.getIndent());
			hint.writeXML(fout, indent+Main.getIndent());
		}
	}

	public int getHeight() {
		return height.intValue();
	}
	
	public int getHint() {
		return hint.intValue();
	}
}
