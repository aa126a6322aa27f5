/*
 * Describes one node kind the editor can create: a display label, the node class and an optional
 * icon, plus factory methods that build a node of that class and attach it to a parent. Instances
 * print and sort by their label, which is how the type lists present them.
 */
package daoc.editor.model.types;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;

import javax.swing.ImageIcon;

public class NodeInfo implements Comparable {
    private String label;
    private Class nodeClass;
    private ImageIcon icon;
    /**
     * Leaves icon null; getIcon then returns null for entries built this way.
     */
    public NodeInfo(String label, Class nodeClass) {
        this.label = label;
        this.nodeClass = nodeClass; 
        icon = null;
    }
    public NodeInfo(String label, Class nodeClass, ImageIcon icon) {
        this(label, nodeClass);
        this.icon = icon;
    }
    public String toString() {
        return label;
    }
    public ImageIcon getIcon() {
        return icon;
    }
    /**
     * Builds the node through the class's no-argument constructor, adds it to parent, and only
     * then calls init, so init runs with the node already attached. Any Exception, such as a class
     * that is not an ElementNode or a null parent, is logged with the label and gives null.
     */
    public ElementNode newNode(ElementNode parent) {
        try {
            ElementNode node = (ElementNode)nodeClass.newInstance();
            parent.add(node);
            node.init();
            return node;
        }
        catch (Exception ex) {
            Log.addError(Messages.getString("NodeInfo.UnableToCreateControl") //$NON-NLS-1$
                + label, ex);
            return null;
        }
    }
    /**
     * Same steps as the other newNode, but places the node at index through parent.insertWithEvent
     * instead of add.
     */
    public ElementNode newNode(ElementNode parent, int index) {
        try {
            ElementNode node = (ElementNode)nodeClass.newInstance();
            parent.insertWithEvent(node, index);
            node.init();
            return node;
        }
        catch (Exception ex) {
            Log.addError(Messages.getString("NodeInfo.UnableToCreateControl") //$NON-NLS-1$
                + label, ex);
            return null;
        }
    }
    public Class getNodeClass() {
        return nodeClass;
    }

    /**
     * Compares the toString of both sides, so any object may be passed; equal labels give 0.
     */
    public int compareTo(Object other) {
        return this.toString().compareTo(other.toString());
    }


}
