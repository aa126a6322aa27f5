package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.PointEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Dynamic Image Definition Tag Node
 */
public class DynamicimagedefNode extends ControlNode {

	/** The image size and texture coordinates */
	private PointProperty dimensions, textureCoords;

	/** The texture name */
	private StringProperty textureName;

	/**
	 * Constructor
	 */
	public DynamicimagedefNode() {
		super("DynamicImageDef");
	}

	/**
	 * Constructor
	 * 
	 * @param e
	 *            The XML element for this entry
	 */
	public DynamicimagedefNode(Element e) {
		super(e);
	}

	/**
	 * Return a display name for this node
	 * 
	 * @return The display name for this node
	 */
	public String getName() {
		// The display name is the control ID followed by the texture name.
		return new StringBuffer().append(controlId).append(" ").append(
				textureName).append(" (DynamicImageDef)").toString();
	}

	/**
	 * Load all XML attributes from a given XML element of this entry's children
	 * 
	 * @param e
	 *            The XML element to read from
	 */
	protected void loadChildren(Element e) {
		super.loadChildren(e);

		// These are read after the common control properties. writeXML writes them back in the
		// same order.
		textureName = new StringProperty(e, "TextureName");
		dimensions = new PointProperty(e, "Dimensions");
		textureCoords = new PointProperty(e, "TextureCoords");
	}

	/**
	 * Get texture name
	 * 
	 * @return The texture name
	 */
	public String getTextureName() {
		return textureName.toString();
	}

	/**
	 * Get the dimensions property
	 * 
	 * @return The dimensions property
	 */
	public PointProperty getDimensions() {
		return dimensions;
	}

	/**
	 * Get the texture coordinates property
	 * 
	 * @return The texture coordinates property
	 */
	public PointProperty getTextureCoords() {
		return textureCoords;
	}

	/**
	 * Get all Editors used for editing this node in the property panel
	 * 
	 * @return An array of all editors
	 */
	public Editor[] getEditors() {
		// There are seven slots: 0 to 3 are the common editors, 4 is the texture, 5 is the size
		// and 6 is the texture coordinates.
		Editor[] editors = new Editor[7];

		initEditors(editors);

		// The texture choices come from the texture manager's list as it is when the editors are
		// built.
		editors[4] = new ListEditor(Messages.getString("Texture"),
				textureName, UIModel.getTextureManager().getList());
		editors[5] = new PointEditor(Messages.getString("Size"), dimensions);
		editors[6] = new PointEditor(Messages.getString("TextureCoords"),
				textureCoords);

		return editors;
	}

	/**
	 * Write this entry and its childs to the given output stream.
	 * 
	 * @param fout
	 *            The output stream to write this entry to
	 * @param indent
	 *            Indent level for this entry
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<DynamicImageDef>");

		super.writeXML(fout, indent);

		// Each property is written one indent level inside the DynamicImageDef tag.
		textureName.writeXML(fout, indent + Main.getIndent());
		dimensions.writeXML(fout, indent + Main.getIndent());
		textureCoords.writeXML(fout, indent + Main.getIndent());

		writeXMLLine(fout, indent, "</DynamicImageDef>");
	}
}
