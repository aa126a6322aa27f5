/*
 * Splits a string into node names written as <name> and the text runs between them, each run
 * parsed into a TableString. getNodes and getNodeTable return the two arrays, addressed by index.
 */
package daoc.editor.model.types;

import java.util.ArrayList;

public class TreeString {

	private String[] nodes;
	private TableString[] children;

	/**
	 * For example, "<a>x<b>y" gives nodes [a, b] and children [x, y]. An empty text run adds no
	 * child, so child indexes can fall out of step with node indexes.
	 */
	public TreeString(String treeString) {
		StringBuffer buffer = new StringBuffer();

		ArrayList nodesList = new ArrayList();
		ArrayList childrenList = new ArrayList();

		for (int i = 0; i < treeString.length(); i++) {
			char ch = treeString.charAt(i);
			switch (ch) {
			case '<':
				if (buffer.length() > 0) {
					childrenList.add(new TableString(buffer.toString()));
					buffer.setLength(0);
				}
				break;
			case '>':
				nodesList.add(buffer.toString());
				buffer.setLength(0);
				break;
			default:
				buffer.append(ch);
				break;
			}
		}

		if (buffer.length() > 0) {
			childrenList.add(new TableString(buffer.toString()));
			buffer.setLength(0);
		}

		this.nodes = (String[])nodesList.toArray(new String[0]);
		this.children = (TableString[])childrenList.toArray(new TableString[0]);
	}

	public String[] getNodes() {
		return this.nodes;
	}

	public TableString getNodeTable(int index) {
		return this.children[index];
	}
}
