package daoc.editor.ui;

import daoc.editor.ui.panels.WindowPanel;

import java.util.ListIterator;
import java.util.Stack;

/**
 * The WindowPanel stack that determins the order of panes in the
 * WindowDesigner.
 *
 */
public final class WindowStack extends Stack {
	  
  /** Iterates through the stack and find the first panel for which hits(x, y) returns true.
   ** Then moves the window in the panel to the front.  */
  public final WindowPanel select(int x, int y) {
    // Index 0 is the front. The search runs front to back, so the topmost visible panel that is
    // hit wins.
    WindowPanel p;
    ListIterator i = listIterator();
    while (i.hasNext()) {
      p = (WindowPanel)i.next();
      if (p.isVisible() && p.hits(x, y)) {
        // Removed through the iterator, which is not used again after the insert because the
        // method returns at once.
        i.remove();
        insertElementAt(p, 0);
        return p;
      }
    }
    return null;
  }
  
  /** Returns the WindowPanel that had hits(x, y) == true. */
  public final WindowPanel firstToHit(int x, int y) {
    WindowPanel p;
    ListIterator i = listIterator();
    while (i.hasNext()) {
      p = (WindowPanel)i.next();
      if (p.isVisible() && p.hits(x, y))
        return p;
    }
    return null;
  }
  
  /** Returns an array containing all of the panels in this Stack. */
  public final WindowPanel[] getPanels() {
    // Passing a typed array makes toArray return a WindowPanel[] instead of Object[].
    return (WindowPanel[])toArray(new WindowPanel[0]);
  }
  
  /** Moves this window to the front. */
  public final void moveToFront(WindowPanel comp) {
    int i = indexOf(comp);
    if (i != -1) {
      remove(i);
      insertElementAt(comp, 0);
    }
  }
}
