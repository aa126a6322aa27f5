package daoc.editor.ui.texture;

import daoc.editor.ui.IUIConstants;

import java.awt.Rectangle;

/**
 * A rectangle in texel units, limited by the size given to setTextureSize. Rects with the same
 * widthGroup or heightGroup share that dimension.
 */
public class TextureRect {

    public int id;
    public int widthGroup;
    public int heightGroup;
    public int x, y, w, h;

    /**
     * Both are 0 until setTextureSize is called.
     */
    private int maxWidth;
    private int maxHeight;

    private static final int inc = 3; //inc = Selection Sensitivity of Border

    /**
     * Constructs a TextureRect.
     * @param x Upper left x
     * @param y Upper left y
     * @param w Width
     * @param h Height
     */
    public TextureRect(
            int id,
            int x, int y,
            int w, int h,
            int widthGroup, int heightGroup) {
        this.id = id;
        this.x = x; this.y = y;
        this.w = w; this.h = h;
        this.widthGroup = widthGroup;
        this.heightGroup = heightGroup;
    }

    /**
     * Sets the maximum boundaries for this TextureRect.
     * @param w Texture width
     * @param h Texture height
     */
    public void setTextureSize(int w, int h) {
        maxWidth = w;
        maxHeight = h;
    }
    
    /**
     * Moves this rectangle by [xp / yp] pixels, checking if it still is in
     * legal bounds.
     * @param xp X-Difference to move
     * @param yp Y-Difference to move
     */
    public void moveBy(int xp, int yp) {
        int newX = x + xp, newY = y + yp;
        // A move that keeps the rect inside is taken; otherwise a move toward 0 that stays
        // non-negative is still taken, so a rect past the far edge can be pulled back. maxWidth
        // 64, x 60, w 8: moveBy(-2) gives x 58.
        if (newX >= 0 && newX+w <= maxWidth)
            x = newX;
        else if (newX < x && newX >= 0)
            x = newX;
        if (newY >= 0 && newY+h <= maxHeight)
            y = newY;
        else if (newY < y && newY >= 0)
            y = newY;
    }

    /**
     * Resizes this rectangle by [xp / yp] pixels
     * @param xp X-Difference to resize
     * @param yp Y-Difference to resize
     */
    public void resizeBy(int xp, int yp) {
        int newW = w + xp, newH = h + yp;
        // Size stays at least 1 and the far edge inside the texture; unlike moveBy, a shrink that
        // still leaves the rect past the edge is refused.
        if (newW > 0 && x+newW <= maxWidth)
            w = newW;
        if (newH > 0 && y+newH <= maxHeight)
            h = newH;
    }

    /**
     * Returns a Rectangle object for this TextureRect, scaled.
     * @param scale The drawing scale
     * @return Rectangle The Rectangle representing this TextureRect
     */
    public Rectangle getRectangle(int scale) {
        return new Rectangle(x*scale, y*scale, w*scale, h*scale);
    }

    /**
     * Returns if [xp / yp] hits this rectangle
     * @param xp Cursor X-position
     * @param yp Cursor Y-position
     * @return boolean Wether this rectangle was hit or not
     */
    public boolean hits(int xp, int yp) {
        // Hit area with tolerance on every side: x 10 and w 20 take xp from 8 through 32.
        int x1 = x - inc, y1 = y - inc,
        x2 = x + w + inc, y2 = y + h + inc;
        if ((xp > x1) && (xp < x2) && (yp > y1) && (yp < y2))
            return true;
        return false;
    }
    
    /**
     * Returns the drag type for [xp / yp], one of the IUIConstants DRAG_ modes.
     */
    public int getDragType(int xp, int yp) {
        // A point less than inc texels from an edge grabs it. West wins over east and north over
        // south when both are close, as on narrow rects; corners win over edges. Callers pass
        // texels, so the grab band widens on screen with zoom.
        boolean
        north = false, west = false,
        east = false, south = false;

        if (Math.abs(xp - x) < inc)
            west = true;
        if (Math.abs(yp - y) < inc)
            north = true;
        if (Math.abs(x + w - xp) < inc)
            east = true;
        if (Math.abs(y + h - yp) < inc)
            south = true;

        int retval;
        if (west) {
            if (north)
                retval = IUIConstants.DRAG_NW_RESIZE;
            else if (south)
                retval = IUIConstants.DRAG_SW_RESIZE;
            else 
                retval = IUIConstants.DRAG_W_RESIZE;
        } else if (east) {
            if (north)
                retval = IUIConstants.DRAG_NE_RESIZE;
            else if (south)
                retval = IUIConstants.DRAG_SE_RESIZE;
            else
                retval = IUIConstants.DRAG_E_RESIZE;
        } else {
            if (north)
                retval = IUIConstants.DRAG_N_RESIZE;
            else if (south)
                retval = IUIConstants.DRAG_S_RESIZE;
            else
                retval = IUIConstants.DRAG_MOVE;
        }
        return retval;
    }
}
