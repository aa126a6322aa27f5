/*
 * Represents one included UI file, whose child elements are loaded from the custom directory and,
 * when UIModel.fallback() allows, from the default game copy under "/atlantis/". While
 * loadChildren runs, the loading flag stops events from marking the file as edited. Afterwards,
 * update, add and remove events clear defaultFile, and save() then writes the children as a
 * complete XML document into the custom directory. Inside the parent document the node appears
 * only as an <Include> element holding the filename.
 */
package daoc.editor.model.nodes;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.Charset;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class IncludeNode extends ElementNode {
	/**
	 * True when no custom file was loaded or no filename is known; save() writes nothing while it
	 * is set.
	 */
	private boolean defaultFile;
	private boolean loading;
	private String filename;
	/**
	 * Must be true for save() to write. The String constructor, setSave and loadChildren (when it
	 * reads the filename from the element) set it.
	 */
	private boolean save;

	public IncludeNode() {
		super("Include");
	}

	public IncludeNode(String file) {
		super("Include");
		this.filename = file;
		this.loading = false;
		this.defaultFile = false;
		this.save = true;
	}

	public IncludeNode(Element e) {
		super(e);
	}

	public String getName() {
		if (defaultFile)
			return filename + Messages.getString("IncludeNode.Default");
		return filename;
	}

	public void setSave(boolean val) {
		this.save = val;
	}

	public boolean getSave() {
		return save;
	}

	public boolean isCustom() {
		// Both tests must hold. For example, "custom3_window.xml" gives true and "customchat.xml"
		// gives false.
		if (filename.startsWith("custom") && filename.indexOf("_window.xml") != -1)
			return true;
		return false;
	}

	public void init() {
		
	}

	public String getFilename() {
		return filename;
	}

	/**
	 * The filename is the text of the element's first child node; an element with no children
	 * gives null.
	 */
	private String getFilename(Element e) {
		String fname = null;
		NodeList kids = e.getChildNodes();
		Node n = kids.item(0);
		if (n != null || n instanceof CharacterData) {
			CharacterData data = (CharacterData) n;
			fname = data.getData();
		}
		return fname;
	}

	/**
	 * Loads the included file from the custom directory, falling back to the
	 * default game file when allowed.
	 */
	public void loadChildren(Element e) {
		loading = true;
		// The element is read only when no filename was passed to the constructor, so a given name
		// is never overwritten.
		if (filename == null && e != null) {
			filename = getFilename(e);
			save = true;
		}
		if (filename != null) {
			UIParser parser = new UIParser(UIModel.getSettings().getGameDir(), Main.getCustomDir());
			try {
				super.loadChildren(parser.parseCustom(filename));
			} catch (Exception ex) {
				// Only parse errors are logged as errors; any other failure, such as a missing
				// file, goes straight to the fallback without a log entry.
				if (ex instanceof SAXException) {
					Log.addError(Messages.getString("IncludeNode.ParsingErrorInFile") + filename + "\"", ex);
				}
				if (UIModel.fallback()) {
					try {
						// Set before the fallback parse, so it stays true even when that parse
						// succeeds. The events fired while loading do not clear it because loading
						// is still true.
						defaultFile = true;
						super.loadChildren(parser.parseRoot("/atlantis/" + filename));
					} catch (Exception exp) {
						if (exp instanceof SAXException) {
							Log.addError(Messages.getString("IncludeNode.ParsingErrorInFile") + filename + "\"", exp);
						}
						// Logged for every failure of the fallback, including parse errors that
						// were already logged just above.
						Log.addWarning(Messages.getString("IncludeNode.UnableToLocateIncludeFile") + filename + "\"");
					}
				} else {
					defaultFile = true;
				}
			}
		} else {
			defaultFile = true;
		}

		// From here on, every update, add or remove event counts as an edit.
		loading = false;
	}

	/**
	 * Delete the file from the hard drive
	 *
	 */
	public void delete() {
		// The path is plain string concatenation, so filename is taken relative to the custom
		// directory string exactly as getCustomDir returns it.
		File f = new File(Main.getCustomDir() + filename);
		if (f.exists() && f.canWrite())
			f.delete();
	}

	public boolean isDefault() {
		return defaultFile;
	}

	/**
	 * Save to the hard drive
	 *
	 * <?xml version="1.0" encoding="ISO-8859-1"?>
	 * <Root_Element ID="DAOCUi">
	 * </Root_Element>
	 *
	 */
	public void save() {
		// Content still taken from the default game file is never written out. Any edit outside
		// loading clears defaultFile through the update, add and remove events.
		if (save && !defaultFile) {
			try {
				File f = new File(Main.getCustomDir() + filename);
				if (f != null) {
					// A filename that contains folders, such as "sub/x.xml", gets those folders
					// created before the file is written.
					if (!f.getParentFile().exists()) { // create parent
						// directories
						f.getParentFile().mkdirs();
					}
					if (!f.exists()) {
						f.createNewFile();
					}
					Log.addInfo(Messages.getString("IncludeNode.Saving") + f.getAbsolutePath());
					// Written in the encoding the first line declares; without a declaration that is UTF-8.
					FileWriter fout = new FileWriter(f, Charset.forName(UIModel.getSettings().getEncoding() == 1 ? "ISO-8859-1" : "UTF-8"));

					try {
						// The finally block closes the writer even when writing throws; the
						// IOException then reaches the catch below and is logged as a warning.
						writeXMLRoot(fout, 0);
					} finally {
						fout.close();
					}
				}
			} catch (IOException e) {
				Log.addWarning(Messages.getString("IncludeNode.UnableToSave") + filename);
			}
		}
	}

	/**
	 * Output order is: declaration, root tag, an optional user tag comment marked "@@" after a
	 * blank line, another blank line, the two fixed tag comments, the children, and the root
	 * footer.
	 */
	protected void writeXMLRoot(FileWriter fout, int indent) throws IOException {
		writeXMLLine(fout, indent, getEncodingLine());
		writeXMLLine(fout, indent, getRootLine());
		String userTag = UIModel.getSettings().getTagLine();
		if (userTag != null && userTag.length() > 0) {
			fout.write("\r\n");
			writeXMLLine(fout, 0, "<!-- @@ " + userTag + " -->");
		}
		fout.write("\r\n");
		writeXMLLine(fout, 0, "<!-- " + Main.TAG_LINE1 + " -->");
		writeXMLLine(fout, 0, "<!-- " + Main.TAG_LINE2 + " -->");
		writeXMLChildren(fout, indent);
		writeXMLLine(fout, indent, getRootFooter());

	}

	//All this does is write out the filename of the UI file used.
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<Include>" + filename + "</Include>");
	}

	public void fireUpdatedEvent(ElementNode node) {
		// Outside loading the node marks itself edited and fires an update for itself before
		// forwarding the original node's event. During loading only the original event is
		// forwarded.
		if (!loading) {
			defaultFile = false;
			super.fireUpdatedEvent(this);
		}
		super.fireUpdatedEvent(node);
	}

	// Adding and removing nodes outside loading also mark the file as edited.
	public void fireAddedEvent(ElementNode n, ElementNode c) {
		if (!loading) defaultFile = false;
		super.fireAddedEvent(n, c);
	}

	public void fireRemoveEvent(ElementNode n, ElementNode c) {
		if (!loading) defaultFile = false;
		super.fireRemoveEvent(n, c);
	}


	public static final String getEncodingLine() {
		// Setting 0 gives a declaration with no encoding, and 1 or any other value names
		// ISO-8859-1.
		switch(UIModel.getSettings().getEncoding()) {
			case 0:
				return "<?xml version=\"1.0\"?>";
			case 1:
			default:
				return "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";	
		}
	}

	public static final String getRootLine() {
		return "<Root_Element ID=\"DAOCUi\">"; 
	}
	
	public static final String getRootFooter() {
		return "</Root_Element>";
	}
}
