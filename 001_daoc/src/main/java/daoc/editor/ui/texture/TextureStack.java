package daoc.editor.ui.texture;

import java.util.ListIterator;
import java.util.Stack;

/**
 * Index 0 is the front of this stack, so getRects() lists the frontmost rect first.
 */
public final class TextureStack extends Stack {

    /** Build an empty stack */
    public TextureStack() {
        super();
    }

    /** Try to select the rect at the given coordinates */
    public final TextureRect select(int x, int y) {
        // Scans from the front, so a point covered by overlapping rects selects the frontmost one.
        // The hit rect is moved to index 0; null means nothing hit.
        ListIterator i = listIterator();
        while (i.hasNext()) {
            TextureRect r = (TextureRect) i.next();
            if (r.hits(x, y)) {
                i.remove();
                insertElementAt(r, 0);
                return r;
            }
        }
        return null;
    }

    /** Return an array with all elements on stack */
    public final TextureRect[] getRects() {
        return (TextureRect[]) toArray(new TextureRect[0]);
    }

    /** Move a specified element to front */
    public final void moveToFront(TextureRect p) {
        // Absent elements are ignored.
        int i = indexOf(p);
        if (i != -1) {
            remove(i);
            insertElementAt(p, 0);
        }
    }

}
