/*
 * Draws the chosen texture scaled by the zoom factor and outlines one rect per point on top of it,
 * with the selected rect highlighted. A left click picks the rect under the cursor. Dragging then
 * moves it or resizes it by the edge or corner chosen at the last mouse move, and Shift or Alt
 * with the arrow keys moves or resizes it. After each change, the new size is applied to all rects
 * in the same width and height groups and the result is sent to the updater. Mouse positions are
 * divided by the zoom so that all work is done in texture pixels.
 */
package daoc.editor.ui.texture;

import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.ui.IUIConstants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class TexturePreviewPanel extends JPanel
    implements MouseListener, MouseMotionListener, ITextureUpdater, KeyListener {

    protected Image image;
    protected TextureRect selected;
    protected TextureStack stack;
    /**
     * The owner's array, changed in place. stack holds the same rect objects for hit testing by
     * mouse position.
     */
    protected TextureRect rects[];

    protected Color colSelected;
    protected Color colBg;

    private ITextureUpdater updater;
    
    /**
     * Last mouse position seen during a drag, in screen pixels, where Integer.MIN_VALUE means none
     * yet. These fields are static, so every instance shares them.
     */
    private static int oldx;
    private static int oldy;
    /**
     * Drag mode picked by the last mouseMoved(); it indexes IUIConstants.cursorMap.
     */
    private int dragtype;

    /**
     * width and height are the zoomed image size; zoom is the factor given to setZoom().
     */
    private int width, height, zoom;

    public TexturePreviewPanel(ITextureUpdater updater, TextureRect rects[]) {
        this.updater = updater;
        this.rects = rects;
        loadStack();

        zoom = 1;

        colSelected = UIModel.getSettings().getSelectColor();
        colBg = UIModel.getSettings().getBgColor();
        setBackground(colBg);
        
        oldx = Integer.MIN_VALUE;
        oldy = Integer.MIN_VALUE;

        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
    }

    protected void loadStack() {
        stack = new TextureStack();
        for (int i = 0; i < rects.length; ++i) {
            stack.add(rects[i]);
        }
    }

    /**
     * Call setZoom() first. The preferred, maximum and current sizes become zoom times the image
     * size, so 64x32 at x2 gives 128x64 for the scroll pane. The rects get the unzoomed image size
     * as the bounds that moveBy and resizeBy keep to; with no texture, every size is 0.
     */
    public void setTexture(Texture texture) {
        int w, h;
        if (texture != null && texture.getImage() != null) {
            image = texture.getImage();
            w = image.getWidth(this);
            h = image.getHeight(this);
            width = zoom * w;
            height = zoom * h;
        } else {
            image = null;
            w = 0;
            h = 0;
            width = 0;
            height = 0;
        }
        Dimension d = new Dimension(width, height);
        setPreferredSize(d);
        setMaximumSize(d);
        setSize(d);
        for (int i = 0; i < rects.length; ++i) {
            rects[i].setTextureSize(w, h);
        }
    }

    /**
     * index must be a valid rect index. The view scrolls to the rect at the current zoom.
     */
    public void setSelected(int index) {
        selected = rects[index];
        scrollRectToVisible(rects[index].getRectangle(zoom));
        repaint();
    }

    public final void setZoom(int zoom) {
        this.zoom = zoom;
    }

    /**
     * The point is assigned directly, without the bounds checks of moveBy, and the size then
     * spreads to the matching groups.
     */
    public void updateSelected(int idx, int x, int y, int w, int h, int wg, int hg) {
        setSelected(idx);
        if (selected != null) {
            selected.x = x;
            selected.y = y;
        }
        updateSizes(w, h, wg, hg);
    }
    
    /**
     * The selected rect is drawn a second time with the thicker outline, last, so it stays visible
     * over overlapping rects. The white frame sits one pixel outside the image.
     */
    public final void paint(Graphics g) {
        g.setColor(colBg);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (image != null) {
            g.drawImage(image, 0, 0, width, height, this);
            g.setColor(Color.WHITE);
            g.drawRect(-1, -1, width+1, height+1);
            for (int i = 0; i < rects.length; ++i)
                drawThisRect(g, rects[i], false);
            if (selected != null)
                drawThisRect(g, selected, true);
        }
    }

    /**
     * Outlines sit just outside the zoomed rect. At zoom 2 with x 10 and w 16, the rect covers
     * pixels 20 to 51 and the lines fall on 19 and 52. A selected rect gets two more rings at 2
     * and 3 pixels out.
     */
    private final void drawThisRect(Graphics g, TextureRect r, boolean selected) {
        g.setColor(colSelected);
        g.drawRect(
                zoom * r.x - 1,
                zoom * r.y - 1,
                zoom * r.w + 1,
                zoom * r.h + 1);
        if (selected) {
            g.drawRect(
                    zoom * r.x - 2,
                    zoom * r.y - 2,
                    zoom * r.w + 3,
                    zoom * r.h + 3);
            g.drawRect(
                    zoom * r.x - 3,
                    zoom * r.y - 3,
                    zoom * r.w + 5,
                    zoom * r.h + 5);
        }
    }

    /**
     * Every rect whose width group matches wg takes width w, and the same goes for heights. In the
     * point dialog all rects share group 1, so all of them get the same size.
     */
    private void updateSizes(int w, int h, int wg, int hg) {
        for (int i = 0; i < rects.length; ++i) {
            if (rects[i].widthGroup == wg)
                rects[i].w = w;
            if (rects[i].heightGroup == hg)
                rects[i].h = h;
        }
    }
    
    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Focus is taken so the arrow keys reach keyPressed(), and the last position is reset so the
     * first drag event causes no jump. Clicks map to texture pixels by integer division: at zoom
     * 2, x 41 gives 20. A click on empty space leaves nothing selected.
     */
    public void mousePressed(MouseEvent e) {
        requestFocus();
        oldx = Integer.MIN_VALUE;
        oldy = Integer.MIN_VALUE;
        if (e.getButton() == MouseEvent.BUTTON1) {
            selected = stack.select(e.getX() / zoom, e.getY() / zoom);
            if (selected != null)
                updater.updateSelected(
                        selected.id,
                        selected.x,
                        selected.y,
                        selected.w,
                        selected.h,
                        selected.widthGroup,
                        selected.heightGroup);
            repaint();
        }
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Deltas are in texture pixels. North and west edges move the origin and shrink by the same
     * amount, so the opposite edge stays put; south and east edges only resize. The new size goes
     * to the rect's groups before the updater is told.
     */
    public void mouseDragged(MouseEvent e) {
        if (selected != null) {
            int xc = getXDiff(e.getX()),
                yc = getYDiff(e.getY());
            // drag types as returned by TextureRect.getDragType()
            switch (dragtype) {
                case IUIConstants.DRAG_MOVE: // move
                    selected.moveBy(xc, yc);
                    break;
                case IUIConstants.DRAG_N_RESIZE: // north edge
                    selected.moveBy(0, yc);
                    selected.resizeBy(0, -yc);
                    break;
                case IUIConstants.DRAG_S_RESIZE: // south edge
                    selected.resizeBy(0, yc);
                    break;
                case IUIConstants.DRAG_E_RESIZE: // east edge
                    selected.resizeBy(xc, 0);
                    break;
                case IUIConstants.DRAG_W_RESIZE: // west edge
                    selected.moveBy(xc, 0);
                    selected.resizeBy(-xc, 0);
                    break;
                case IUIConstants.DRAG_NW_RESIZE: // north-west corner
                    selected.moveBy(xc, yc);
                    selected.resizeBy(-xc, -yc);
                    break;
                case IUIConstants.DRAG_NE_RESIZE: // north-east corner
                    selected.moveBy(0, yc);
                    selected.resizeBy(xc, -yc);
                    break;
                case IUIConstants.DRAG_SW_RESIZE: // south-west corner
                    selected.moveBy(xc, 0);
                    selected.resizeBy(-xc, yc);
                    break;
                case IUIConstants.DRAG_SE_RESIZE: // south-east corner
                    selected.resizeBy(xc, yc);
                    break;
            }
            updateSizes(selected.w, selected.h, selected.widthGroup, selected.heightGroup);
            updater.updateSelected(
                    selected.id,
                    selected.x,
                    selected.y,
                    selected.w,
                    selected.h,
                    selected.widthGroup,
                    selected.heightGroup);
            repaint();
        }
    }

    /**
     * A drag calls mouseDragged() rather than this method, so the mode picked here holds for the
     * whole drag. The cursor shape follows the mode.
     */
    public void mouseMoved(MouseEvent e) {
        TextureRect current =
            stack.select(e.getX() / zoom, e.getY() / zoom);
        if (current != null)
            dragtype = current.getDragType(e.getX() / zoom, e.getY() / zoom);
        else
            dragtype = IUIConstants.NONE;
        // dragtype indexes cursorMap; it is NONE when no rect is under the cursor.
        setCursor(Cursor.getPredefinedCursor(IUIConstants.cursorMap[dragtype]));
    }

    /**
     * Returns the movement since the previous call in texture pixels and stores the new position;
     * the first call after a reset returns 0. The division rounds away from zero so any movement
     * shifts at least one texture pixel: at zoom 4, +1 gives 1, -1 gives -1 and +6 gives 2.
     */
    private final int getXDiff(int x) {
        int diff = 0;
        if (oldx != Integer.MIN_VALUE)
            diff = x - oldx;
        oldx = x;
        if (diff < 0)
            return (int) Math.floor((double) diff / zoom);
        else if (diff > 0)
            return (int) Math.ceil((double) diff / zoom);
        else
            return 0;
    }

    /**
     * Works the same as getXDiff(), on the vertical axis.
     */
    private final int getYDiff(int y) {
        int diff = 0;
        if (oldy != Integer.MIN_VALUE)
            diff = y - oldy;
        oldy = y;
        if (diff < 0)
            return (int) Math.floor((double) diff / zoom);
        else if (diff > 0)
            return (int) Math.ceil((double) diff / zoom);
        else
            return 0;
    }

    /**
     * Shift with an arrow moves the rect, Alt resizes it by the right or bottom edge, and Ctrl
     * makes the step 5 pixels instead of 1. Other keys change nothing but still repaint and notify
     * the updater.
     */
    public final void keyPressed(KeyEvent e) {
        if (selected == null) return;
        int inc = e.isControlDown() ? 5 : 1;
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                if (e.isShiftDown())
                    selected.moveBy(-inc, 0);
                else if (e.isAltDown())
                    selected.resizeBy(-inc, 0);
                break;
            case KeyEvent.VK_UP:
                if (e.isShiftDown())
                    selected.moveBy(0, -inc);
                else if (e.isAltDown())
                    selected.resizeBy(0, -inc);
                break;
            case KeyEvent.VK_RIGHT:
                if (e.isShiftDown())
                    selected.moveBy(inc, 0);
                else if (e.isAltDown())
                    selected.resizeBy(inc, 0);
                break;
            case KeyEvent.VK_DOWN:
                if (e.isShiftDown())
                    selected.moveBy(0, inc);
                else if (e.isAltDown())
                    selected.resizeBy(0, inc);
                break;
        }
        repaint();
        updater.updateSelected(
                selected.id,
                selected.x,
                selected.y,
                selected.w,
                selected.h,
                selected.widthGroup,
                selected.heightGroup);
    }

    public final void keyReleased(KeyEvent e) {
    }

    public final void keyTyped(KeyEvent e) {
    }

}
