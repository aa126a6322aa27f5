package daoc.editor.ui;

import daoc.editor.model.nodes.ElementNode;

import java.util.EventListener;

/**
 * The listener interface for if you care if the model changes.
 */
public interface IUpdateListener extends EventListener {
	
	/** Informs this listener that this node and any of its children (if applicable) have been updated. */
  public void nodeUpdated(ElementNode eNode);
  
	/** Informs this listener that this node has been added to the tree. */
  public void nodeAdded(ElementNode parent, ElementNode child);
  
	/** Informs this listener that this node has been removed from the tree. */
  public void nodeRemoved(ElementNode parent, ElementNode child);

}
