package daoc.editor;

import daoc.editor.model.nodes.ElementNode;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Internal class used for parsing the UI and other XML files in the game altogether.
 * @see ElementNode
 */
public class UIParser {
	/**
	 * private fields to store refrence to builder and directory of interface
	 */
	private DocumentBuilder builder;
	private String rootDir;
	private String customDir;

	/**
	 * Default ctor that stores the data directory for caller.
	 */
	public UIParser(String rootDir, String customDir) {
		this.rootDir = rootDir;
		this.customDir = customDir;

		// setup new parser
		try {
			builder = createBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Creates and returns a new non-validating DocumentBuilder that keeps comments
	 * and does not resolve external entities.
	 */
	private static DocumentBuilder createBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringComments(false);
		factory.setIgnoringElementContentWhitespace(true);
		factory.setValidating(false);
		factory.setNamespaceAware(false);
		// External general and parameter entities and external DTDs are not loaded, so parsing
		// never reads other files or URLs named in a document. The DTD feature is specific to
		// Xerces. If the parser lacks a feature, setFeature throws, the constructor prints the
		// trace and builder stays null.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);

		return factory.newDocumentBuilder();
	}
	/**
	 * Method used to parse an XML file from the custom directory and return its root element.
	 * @param filename the name of the file to parse.
	 * @return Returns the root element of the XML file.
	 * @throws IOException if there is a problem reading the XML file.
	 * @throws SAXException if there is a problem with the XML file data.
	 */
	public Element parseCustom(String filename) throws IOException, SAXException {
		// The paths are joined by plain concatenation, so the directory must end in a separator.
		// For example "data/" + "a.xml" gives "data/a.xml".
		File cust = new File( customDir + filename);
		Document doc = builder.parse(cust);
		return doc.getDocumentElement();
	}
	/**
	 * Method used to parse an XML file from the root directory and return its root element.
	 * @param rootfile the name of the file to parse.
	 * @return Returns the root element of the XML file.
	 * @throws IOException if there is a problem reading the XML file.
	 * @throws SAXException if there is a problem with the XML file data.
	 */
	public Element parseRoot(String rootfile) throws IOException, SAXException {
		File root = new File( rootDir + rootfile );
		Document doc = builder.parse(root);
		return doc.getDocumentElement();
	}

	/**
	 * Internal static method used to validate whether a string refers to an existing filename.
	 * @param filename the name of the file to check
	 * @param writable whether the file should be writable or only readable
	 * @return true if the file exists, and has the proper access capabilties.
	 */
	public static boolean checkFile(String filename, boolean writable) {
		File f = new File(filename);
		if(f == null) return false;
		if(!f.exists()) return false;
		// With writable false, only existence is checked.
		if(writable && !f.canWrite()) return false;
		
		return true;
	}

	/**
	 * Loads the ElementNode subclass named after the XML element
	 * (daoc.editor.model.nodes.&lt;Name&gt;Node) and creates an instance of it
	 * from the element. The method does not throw exceptions, logging them instead.
	 * 
	 * @param e the XML element to generate a node from.
	 * @return the new node, or null if it could not be created.
	 */
	public static ElementNode loadNode(Element e) {
		try {
			// The element name becomes a class name with only its first letter upper case. For
			// example "WINDOW" and "window" both map to daoc.editor.model.nodes.WindowNode, and
			// "textBox" maps to TextboxNode.
			String nodename = e.getNodeName().toLowerCase();
			nodename = Character.toUpperCase(nodename.charAt(0)) + nodename.substring(1);
			String classname = "daoc.editor.model.nodes." + nodename + "Node";

			// get class name for object, and get constructor
			Class nodeClass = ClassLoader.getSystemClassLoader().loadClass(classname);
			Class[] paramTypes = new Class[1];
			paramTypes[0] = Element.class;
			Constructor constructor = nodeClass.getConstructor(paramTypes);

			// create instance of element node
			return (ElementNode) constructor.newInstance(e);
		} catch (Exception ex) {
			// log the failure and return no node
			Log.addError(Messages.getString("UIParser.MissingNodeClass") + e.getNodeName() + ">",ex);
		}
		return null;
	}


	/**
	 * Finds the child node with a specified name, and returns the last instance
	 * of it if possible.
	 * @param e the element to retrieve child from
	 * @param name the name of the child node to retrieve.
	 * @return Element if found, null otherwise.
	 */
	public static Element getChild(Element e, String name) {
		if(e == null || name == null) return null;

		// parse out the children of the node
		Element retval = null;
		NodeList list = e.getChildNodes();
		// Only direct children are searched, names match case-insensitively, and a later match
		// replaces an earlier one.
		for(int i = 0;i < list.getLength();i++) {
			Node n = list.item(i);
			if(n instanceof Element) {
				Element elm = (Element) n;

				if(elm.getNodeName().equalsIgnoreCase(name)) {
					retval = elm;
				}
			}
		}

		return retval;
	}

	/**
	 * counts the number of child nodes of a particular node name
	 * 
	 * @param e element to inspect
	 * @param name name of node to inspect
	 * @return int number of nodes of name
	 * 
	 */
	public static int getChildCount(Element e, String name){
		if(e == null || name == null) return 0;
		
		int count = 0;
		
		NodeList list = e.getChildNodes();
		for(int i = 0;i < list.getLength();i++) {
			Node n = list.item(i);
			if(n instanceof Element) {
				Element elm = (Element) n;
	
				if(elm.getNodeName().equalsIgnoreCase(name)) {
					count++;
				}
			}
		}

		return count;
	}
	
	
	/**
	 * Finds the child node with a specified name, and returns the first instance
	 * of it if possible. Any instance retrieved will be removed from the parent node
	 * entirely. It should be readded if necessary.
	 * @param e the element to retrieve child from
	 * @param name the name of the child node to retrieve.
	 * @return Element if found, null otherwise.
	 */
	public static Element takeChild(Element e, String name) {
		if(e == null || name == null) return null;

		// parse out the children of the node
		Element retval = null;
		NodeList list = e.getChildNodes();
		for(int i = 0;i < list.getLength();i++) {
			Node n = list.item(i);
			if(n instanceof Element) {
				Element elm = (Element) n;

				if(elm.getNodeName().equalsIgnoreCase(name)) {
					retval = elm;
					// The NodeList is live, so removing while iterating is only sound because the
					// loop breaks right after.
					e.removeChild(elm);
					break;
				}
			}
		}

		return retval;
	}

	/**
	 * Method used to return the first character data embedded in the current node directly.
	 * @return the data embedded in this node, or an empty string if there is none.
	 */
	public static String getCharData(Element e) {
		NodeList l = e.getChildNodes();
		for(int i = 0;i < l.getLength();i++) {
			// CharacterData covers text, CDATA and comments. Comments are kept by the builder, so
			// a comment or whitespace ahead of the text is what gets returned.
			if(l.item(i) instanceof CharacterData) {
				return ((CharacterData) l.item(i)).getData();
			}
		}
		return "";
	}

	/**
	 * Helper method that pareses an XML string and returns the first child of its root node as instance of Element.
	 * @param str the string to parse.
	 * @return the first child of the root element, null if it has none.
	 * @throws IOException if there is a problem loading or reading the string.
	 * @throws SAXException if there is a problem with the XML syntax.
	 */
	public static Element loadElement(String str) throws IOException, SAXException, ParserConfigurationException {
		// A fresh builder is made per call, so this static helper needs no parser instance.
		DocumentBuilder builder = createBuilder();
		Document doc = builder.parse(new InputSource(new StringReader(str)));
		Element root = doc.getDocumentElement();
		NodeList list = root.getChildNodes();
		// The first child must be an element, so the string must have nothing, not even
		// whitespace, between the root tag and that element. With no children the result is null.
		return (Element) list.item(0);
	}

	/**
	 * Replaces any special characters with correct XML symbols.
	 * @return String that can be used as XML output.
	 */
	public static String formatXMLOutput(String s) {
		// Apostrophes pass through, so the output fits text or double-quoted attributes. For
		// example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. A null string throws.
		StringBuffer buf = new StringBuffer();
		// cycle through character and change data
		for(int i = 0;i < s.length();i++){
			char c = s.charAt(i);
			switch(c){
				case '<':
					buf.append("&lt;");
					break;
				case '>':
					buf.append("&gt;");
					break;
				case '&':
					buf.append("&amp;");
					break;
				case '"':
					buf.append("&quot;");
					break;
				default:
					buf.append(c);
			}
		}

		return buf.toString();
	}
}
