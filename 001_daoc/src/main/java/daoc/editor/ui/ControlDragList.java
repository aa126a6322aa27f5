package daoc.editor.ui;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.ui.actions.MoveDownAction;
import daoc.editor.ui.actions.MoveUpAction;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * A list whose single selected ControlNode can be dragged to another row. A drop reorders by
 * repeating move-up or move-down actions instead of changing the list model directly.
 */
public class ControlDragList extends JList implements DragGestureListener,
	DropTargetListener {

  /** The row the last drag started on. */
  private int dragIndex;

  public ControlDragList(ListModel dataModel) {
    super(dataModel);

    init();
  }

  public ControlDragList(Object[] listData) {
    super(listData);

    init();
  }

  private void init() {
    // create a drag source.
    // this converts the drag and drop into a drag gesture
    DragSource dragSource = DragSource.getDefaultDragSource();

    // start to listen for drag gestures on this component
    dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);

    // make the component a drop target.
    new DropTarget(this, DnDConstants.ACTION_MOVE, this);
  }

  /**
   * A drag gesture has been initiated.
   */
  public void dragGestureRecognized(DragGestureEvent e) {
	// only start the drag event if one control is selected; the dragged control is the one at the
	// origin, as a quick drag has already moved the selection to the row under the pointer
	dragIndex = locationToIndex(e.getDragOrigin());
	if (getSelectedValues().length == 1 && getModel().getElementAt(dragIndex) instanceof ControlNode) {
		try {
			// The drag payload is the control's XML text. The drop side only checks for a string
			// flavor and never reads this text.
			ControlNode node = (ControlNode)getModel().getElementAt(dragIndex);
			StringWriter swXML = new StringWriter();
			node.writeXML(swXML, 0);
		  // start the drag operation
		  e.startDrag(DragSource.DefaultMoveDrop,
					  new StringSelection(swXML.toString()));
		}
		catch (IOException ioe) {
			Log.addError(Messages.getString("ControlDragList.UnableToDragControl")); //$NON-NLS-1$
		}
	}
  }

  public void dragEnter(DropTargetDragEvent e) {
  }

  public void dragExit(DropTargetEvent e) {
  }

  public void dragOver(DropTargetDragEvent e) {
  }

  public void drop(DropTargetDropEvent e) {
	// Only this list's own drag, from within the program, reorders; other text is refused.
	if (e.isLocalTransfer() && e.isDataFlavorSupported(DataFlavor.stringFlavor)) {
	   try {
				// move the dragged control to the drop position
				int index = locationToIndex(e.getLocation());
				// The difference is the number of single-row steps to take. For example, dragged
				// row 5 dropped on row 2 gives 3 move-up steps; dropped on row 7 gives 2 move-down
				// steps.
				int diff = dragIndex - index;

				if (diff > 0) {
					ControlNode node = (ControlNode)getModel().getElementAt(dragIndex);
					MoveUpAction up = new MoveUpAction(node);
					for (int i = 0; i < diff; i++) {
						up.actionPerformed(null);
					}
				}
				else if (diff < 0) {
					diff *= -1;
					ControlNode node = (ControlNode)getModel().getElementAt(dragIndex);
					MoveDownAction down = new MoveDownAction(node);
					for (int i = 0; i < diff; i++) {
						down.actionPerformed(null);
					}
				}

				// Re-selects the drop row so that the moved control stays selected.
				setSelectedIndex(index);

				e.acceptDrop(DnDConstants.ACTION_MOVE);
				e.dropComplete(true);
		} catch (Exception  e2) {
		  e2.printStackTrace();
		  e.dropComplete(false);
		}
	} else {
	  e.rejectDrop();
	}
  }

  public void dropActionChanged(DropTargetDragEvent e) {
  }
}
