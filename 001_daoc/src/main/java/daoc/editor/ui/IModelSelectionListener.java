package daoc.editor.ui;

import daoc.editor.model.nodes.ElementNode;

import java.util.EventListener;

/**
 * The listerner interface to implement if you want to hear about model selection.
 */
public interface IModelSelectionListener extends EventListener {

	/** Informs this listerner that this node has been selected. */
	public void itemSelected(ElementNode selection);
}
