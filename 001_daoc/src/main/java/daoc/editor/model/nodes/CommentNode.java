/*
 * Wraps an XML comment as an editable tree node. The text is held in one StringProperty that the
 * single StringEditor edits. init builds a context menu for reordering, removing and opening
 * properties. writeXML writes the text back as an XML comment, and does so only when the property
 * exists.
 */
package daoc.editor.model.nodes;

import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.actions.MoveBackAction;
import daoc.editor.ui.actions.MoveDownAction;
import daoc.editor.ui.actions.MoveFrontAction;
import daoc.editor.ui.actions.MoveUpAction;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.StringEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPopupMenu;

import org.w3c.dom.Comment;

public class CommentNode extends ElementNode
{
	private StringProperty comment;
	/**
	 * Context menu built by init and returned by getPopup; it is null until init runs.
	 */
	private JPopupMenu popup;

	public CommentNode()
	{
		super("Comment");
	}

	public CommentNode(final Comment c)
	{
		super("Comment");
		comment = new StringProperty("");
		// The text is taken from the DOM comment's data when the node is constructed.
		comment.setValue(c.getData());
	}

	public String getValue()
	{
		return comment.toString();
	}

	//---------------------------------------------------------------------------
	public String getName()
	{
		// Display form shown in the tree, with spaces inside the markers, for example "<!-- note
		// -->"; writeXML writes the markers without those spaces.
		return "<!-- " + comment + " -->";
	}

	//---------------------------------------------------------------------------
	public void init()
	{
		popup = new JPopupMenu();
		popup.add(new MoveFrontAction(this));
		popup.add(new MoveUpAction(this));
		popup.add(new MoveDownAction(this));
		popup.add(new MoveBackAction(this));
		popup.add(new RemoveNodeAction(this, Messages.getString("DeleteComment")));
		popup.addSeparator();
		popup.add(new PropertiesAction(this));

		// The no-argument constructor leaves comment null, so init supplies an empty one. Before
		// init, writeXML writes nothing and getEditors would wrap a null property.
		if(comment == null)
			comment = new StringProperty("");
	}

	//---------------------------------------------------------------------------
	public void writeXML(final Writer fout, final int indent) throws IOException
	{
		if(comment != null)
			writeXMLLine(fout, indent, "<!--" + comment + "-->");
	}

	//---------------------------------------------------------------------------
	public Editor[] getEditors()
	{
		final Editor[] editors = new Editor[1];
		editors[0] = new StringEditor(Messages.getString("CommentText"), comment);
		return editors;
	}

	//---------------------------------------------------------------------------
	public JPopupMenu getPopup()
	{
		return popup;
	}
}
