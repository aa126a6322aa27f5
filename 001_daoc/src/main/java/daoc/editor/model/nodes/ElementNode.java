package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.UIParser;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.editors.Editor;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ElementNode is the abstract base class for nodes in the model tree
 */

public abstract class ElementNode extends DefaultMutableTreeNode implements Comparable{

	//property holding NodeName
	protected String nodeName;
    //list of listeners for update events
    private EventListenerList listeners;

    /**
     * used when creating a new node.
     * <p>
     * No xml element is bound, so no children are loaded.
     */
    public ElementNode(String name) {
        // Subclasses build their property fields inside loadChildren, so a new node gets them too,
        // with no element to read from. Such fields must have no initializer, or Java would reset
        // them once this constructor returns.
        nodeName = name;
        // Must be created before loadChildren, because add() fires events through this list.
        listeners = new EventListenerList();
        loadChildren(null);
    }

    /**
     * default constructor for elementnode
     * should call init after return to make sure all the data is set up properly
     * @param e Element: xml node bound to this
     */
    public ElementNode(Element e) {
        nodeName = e.getNodeName();
        listeners = new EventListenerList();

        // Each child is added through add(), so add events fire. No parent is attached yet, so
        // only this node's own listeners could hear them.
        loadChildren(e);
        
    }

    /**
     * version that loads children without firing add events
     * @param e Element
     * @param noEvents boolean
     */
    public ElementNode(Element e, boolean noEvents) {
        nodeName = e.getNodeName();
        listeners = new EventListenerList();
        // Same tree as the Element constructor, but children go through super.add, so no add
        // events fire.
        loadChildrenNoEvents(e);

    }


    /**
     * should be called after the tree structure is created to do things like set up
     * property lists. if not needed can be ignored.
     */
    public abstract void init();

    /*
    * allows setting childNodes after creation of tree structure
    */
    protected void setChildren(MutableTreeNode[] kids){
      // Uses the overridden add, so one add event fires per child.
      for(int i=0; i< kids.length; i++){
          add(kids[i]);
      }
    }

    /**
     * loads children from xml into the appropriate node type and adds it
     * to this node in the tree
     * @param e Element
     */
    protected void loadChildren(Element e) {
        // A null element loads nothing; the new-node constructor relies on this.
        if (e != null) {
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n != null) {
                    if (n instanceof Element) {
                        ElementNode newElm = UIParser.loadNode((Element)n);
                        if (newElm != null) {
                            // The child is attached before init() runs, so init can already reach
                            // its parent.
                            add(newElm);
                            newElm.init();
                        }
                    } else if (n instanceof Comment) {
                        CommentNode c = new CommentNode((Comment)n);
                        // Comments are kept only if keepComment accepts them.
                        if (this.keepComment(c)) {
                            add(c);
                            c.init();
                        }
                    }
                }
            }
        }
    }

/*
* alternative loading that adds children without firing add events
*/
    protected void loadChildrenNoEvents(Element e){
        if (e != null) {
            NodeList kids = e.getChildNodes();
            for (int i = 0; i < kids.getLength(); i++) {
                Node n = kids.item(i);
                if (n != null) {
                    if (n instanceof Element) {
                        ElementNode newElm = UIParser.loadNode((Element)n);
                        if (newElm != null) {
                            // super.add bypasses the override below, so no event is fired.
                            super.add(newElm);
                            newElm.init();
                        }
                    } else if (n instanceof Comment) {
                        CommentNode c = new CommentNode((Comment)n);
                        if (this.keepComment(c)) {
                            super.add(c);
                            c.init();
                        }
                    }
                }
            }
        }
    }

    /**
     * used to decide if a comment should be loaded into the tree
     * currently we are filtering out comments that start with @@
     * @param c CommentNode
     * @return boolean
     */
    private boolean keepComment(CommentNode c) {
        String comment = c.getValue();
        // The space is part of the test. "@@ x" is dropped, but "@@x" and "@@" are kept.
        return (! comment.trim().startsWith("@@ "));
    }

    /**
     * should return the value to be displayed in the tree
     * called by toString();
     * @return String
     */
    protected abstract String getName();

    /**
     * called by UI to get tree display string
     * @return String
     */
    public String toString() {
        return this.getName();
    }

    /**
     * name of the xml element this node stands for
     * @return String
     */
    public String getNodeName() {
        return nodeName;
    }

    /**
     * Should return the popup menu relevant to this node.
     * returns null by default in ElementNode
     * @return JPopupMenu
     */
    public JPopupMenu getPopup() {
        return null;
    }

    /**
     * should return an array of editors for this control used by the property page
     * default version returns null (no editing available)
     * @return Editor[]
     */
    public Editor[] getEditors() {
        return null;
    }

    /**
     * returns a list of Element Nodes of type type
     *
     * @param type Class - class to be searched for, also looked up
     * inside included nodes
     * @return List
     *
     */
    public List getNodeList(Class type) {
        // Only direct children are searched, plus anything reached through an IncludeNode. Other
        // nested nodes are not visited. An IncludeNode that matches type is added itself and is
        // also searched.
        List l = new ArrayList(10);
        for (int i = 0; i < getChildCount(); i++) {
            TreeNode child = getChildAt(i);
            if (type.isInstance(child)) {
                l.add(child);
            }
            if (child instanceof IncludeNode) {
                l.addAll( ( (IncludeNode) child).getNodeList(type));
            }
        }
        return l;
    }

    /**
     * used in ordering lists
     * @param o Object
     * @return int
     */
    public int compareTo(Object o) {
        // Ordering is by display text, so two different nodes with the same name compare as equal.
        return this.toString().compareTo(o.toString());
    }

    /**
     * abstract method should emit this node and all of its children into xml
     * @param fout Writer
     */
    public abstract void writeXML(Writer fout, int indent) throws IOException ;

    /**
     * write out any children throwing whitespace between them
     * @param fout Writer
     */
    protected void writeXMLChildren(Writer fout, int indent) throws IOException {
        // Blank lines go before the first child and after every child. With getSpaces() at 1 and
        // two children, that is 3 blank lines. Children that are not ElementNodes are skipped.
        addSpaceLines(fout);
        for (int i = 0; i < this.getChildCount(); i++) {
            TreeNode child = getChildAt(i);
            if (child instanceof ElementNode) {
                ((ElementNode)child).writeXML(fout,indent+Main.getIndent());
                addSpaceLines(fout);
            }
        }
    }

    /**
     * add the'size of the spaces' parameter in numbr of lines
     * @param fout Writer
     */
    protected void addSpaceLines(Writer fout) throws IOException {
        for (int k = 0; k < Main.getSpaces(); k++) {
            // Line endings are always CRLF, whatever the platform.
            fout.write("\r\n");
        }
    }

    /**
     * write string between indentation and newline code
     *
     * @param fout Writer
     * @param indent int
     * @param s String
     */
    public static void writeXMLLine(Writer fout, int indent, String s) throws IOException {
        Settings set = UIModel.getSettings();
        // indent counts characters, not levels. An indent of 4 writes four tabs or four spaces,
        // depending on the setting.
        if (set.getSaveTabsNotSpaces()) {
            for (int i = 0; i < indent; i++) {
                fout.write("\t");
            }
        } else {
            for (int i = 0; i < indent; i++) {
                fout.write(" ");
            }
        }
        fout.write(s);
        fout.write("\r\n");
    }

    //
    //event handling for model
    //child update events bubble up the tree
    public void addUpdateListener(IUpdateListener l) {
        listeners.add(IUpdateListener.class, l);
    }

    public void removeUpdateListener(IUpdateListener l) {
        listeners.remove(IUpdateListener.class, l);
    }

    // Fire Update Event
    public void fireUpdatedEvent(ElementNode n) {
        // This node's listeners run first, then the same event goes to each ancestor. A listener
        // on the root therefore sees every change below it, with n still naming the node where it
        // started.
        IUpdateListener[] l = listeners.getListeners(
                IUpdateListener.class);
        for (int i = 0; i < l.length; i++) {
            l[i].nodeUpdated(n);
        }
        //bubble event up the tree to the root node
        if (this.parent != null && this.parent instanceof ElementNode) {
            ((ElementNode)this.parent).fireUpdatedEvent(n);
        }
    }

    // hook add event
    public void fireAddedEvent(ElementNode n, ElementNode c) {
        IUpdateListener[] l = listeners.getListeners(
                IUpdateListener.class);
        for (int i = 0; i < l.length; i++) {
            l[i].nodeAdded(n,c);
        }
        //bubble event up the tree
        if (this.parent != null && this.parent instanceof ElementNode) {
            ((ElementNode)this.parent).fireAddedEvent(n,c);
        }
    }

    // hook the remove event
    public void fireRemoveEvent(ElementNode n, ElementNode c) {
        IUpdateListener[] l = listeners.getListeners(
                IUpdateListener.class);
        for (int i = 0; i < l.length; i++) {
            l[i].nodeRemoved(n,c);
        }
        //bubble event up the tree
        if (this.parent != null && this.parent instanceof ElementNode) {
            ((ElementNode)this.parent).fireRemoveEvent(n,c);
        }

    }

    // add child node
    public void add(MutableTreeNode n) {
        super.add(n);
        // Fires after the tree has changed, so listeners see the new structure. A child that is
        // not an ElementNode is still added before the cast throws.
        fireAddedEvent(this, (ElementNode)n);
    }

    // remove child node
    public void remove(MutableTreeNode n) {
        super.remove(n);
        // The child is already detached when listeners are told; c is passed in because its parent
        // is now gone.
        fireRemoveEvent(this, (ElementNode)n);

    }

    // insert child node and fire the add event
    public void insertWithEvent(MutableTreeNode n, int i) {
        // The inherited insert() is not overridden and fires nothing, so this is the way to insert
        // at a position with notification.
        super.insert(n, i);
        fireAddedEvent(this, (ElementNode)n);
    }

    /**
     * returns all the nodes of this tree into one long list
     *
     * @return List
     */
    public List getAllNodes(){
      // Depth-first, each node before its own children. This node itself is not included.
      List l = new ArrayList(10);
      for (int i = 0; i < getChildCount(); i++) {
          TreeNode child = getChildAt(i);
          l.add( child );
          if(child instanceof ElementNode && child.getChildCount() > 0){
              l.addAll(((ElementNode)child).getAllNodes());
          }
      }
      return l;
    }
}
