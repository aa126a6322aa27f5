/*
 * Shows the editor's windows as an interactive, scaled screen preview in which the user selects,
 * drags and edits windows and their controls. Mouse and key events pick a window through the
 * WindowStack, forward converted events to that WindowPanel, and move windows or controls.
 * Selections made elsewhere arrive through itemSelected, and settings changes arrive through
 * propertyChanged. The field selected tracks the current window, and panels is a snapshot of the
 * stack's order that paintChildren uses to draw the windows back to front with selection frames.
 */
package daoc.editor.ui.panels;

import daoc.editor.model.IPropertyChangeListener;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.model.WindowManager;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.IModelSelectionListener;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.WindowStack;
import daoc.editor.ui.actions.AddControlAction;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.controls.ControlPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * An interactive preview which represents the current layout open in the main
 * editor window.
 * 
 */
public class PreviewPanel extends JPanel implements MouseMotionListener, MouseListener, KeyListener,
        IModelSelectionListener, IPropertyChangeListener {

    /**
     * Background image as loaded from the settings file; imgBg is the Image extracted from it and
     * is what gets painted.
     */
    private ImageIcon imgBackground;

    private Image imgBg;

    /**
     * Fixed preview size from the settings; it also sets the size the background image is scaled
     * to.
     */
    private Dimension screenSize;

    /**
     * Holds the window panels in stacking order; select and moveToFront change which panel is at
     * the front.
     */
    private WindowStack windows;

    /**
     * Cached copy of windows.getPanels(), re-read after any selection or reordering so painting
     * follows the current order.
     */
    private WindowPanel[] panels;

    /**
     * Source of the WindowPanels to show and lookup from a WindowtemplateNode to its panel.
     */
    private WindowManager manager;

    /**
     * Determines if the background image will be drawn.
     */
    private boolean drawBg;

    /**
     * Colors set by the user: the selection color for the selection
     * rectangles and the background color which is filled behind the
     * background image.
     */
    private Color colSel, colBg;

    /**
     * Popup menu shown inside the preview.
     */
    private JPopupMenu popup;

    /**
     * applySettings runs before the window stack exists; its refresh call copes because panels is
     * still null.
     */
    public PreviewPanel() {
        applySettings();
        setOpaque(true);
        setFocusable(true);
        setLayout(null);
        selected = null;
        windows = new WindowStack();
        // Integer.MIN_VALUE marks that no earlier mouse position exists, so the first drag delta
        // is zero.
        oldx = oldy = Integer.MIN_VALUE;
        popup = new JPopupMenu();

        addKeyListener(this);
        addMouseListener(this);
        addMouseMotionListener(this);

        // The panel registers for model selection and settings changes, so itemSelected and
        // propertyChanged are driven from outside.
        manager = UIModel.getWindowManager();
        UIModel.getInstance().addSelectionListener(this);
        UIModel.getSettings().addPropertyChangeListener(this);

        loadWindows();
    }

    /**
     * Returns the control selected inside the current window, or null when no window or no control
     * is selected.
     */
    public ControlNode getSelectedControlNode() {
        if (selected == null) {
            return null;
        }
        return selected.getSelectedNode();
    }

    /**
     * Sets the Preview Panel's minimum, preferred and maximum size to the
     * given dimensions.
     */
    private void setPreviewSize(Dimension size) {
        // Minimum, preferred and maximum are set to the same value so that layouts and scroll
        // panes keep the preview at the configured size.
        screenSize = size;
        setMinimumSize(screenSize);
        setPreferredSize(screenSize);
        setMaximumSize(screenSize);
    }

    /**
     * Load the background image and wait until it is fully loaded.
     */
    private void loadImages(String backgroundImage) {
        imgBackground = new ImageIcon(backgroundImage);
        imgBg = imgBackground.getImage();
        // The tracker blocks the calling thread until the image has finished loading. If the wait
        // is interrupted, the method returns without rethrowing.
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(imgBg, 0);

        try {
            tracker.waitForAll();
        } catch(InterruptedException e) {
        }
    }

    /**
     * Replaces every child with the manager's windows. When the manager returns null, the children
     * are only cleared and panels ends up empty.
     */
    private void loadWindows() {
        removeAll();
        WindowPanel[] wins = manager.getWindows();
        if (wins != null) {
            for (int i = 0; i < wins.length; i++) {
                // The array is of type WindowPanel, so this calls the add(WindowPanel) overload,
                // which registers each panel in both the stack and the Swing children.
                add(wins[i]);
            }
        }
        panels = windows.getPanels();
    }

    public final void mouseDragged(MouseEvent e) {
        // Both deltas are computed even when nothing is selected, which keeps oldx and oldy
        // tracking the cursor.
        int xinc = getXDiff(e.getX());
        int yinc = getYDiff(e.getY());

        if (selected != null) {
            ControlNode n = selected.getSelectedNode();
            // With Shift held and a control selected, only the control moves; otherwise the whole
            // selected window moves. Example: after a press, a drag to x=105 moves by 0, and the
            // next drag to x=110 moves by 5.
            if (n != null && e.isShiftDown()) {
                n.moveBy(xinc, yinc);
                MainFrame.getStatus().setMousePosition(n.getX(), n.getY());
                // refresh reloads the window panels so the moved control node is drawn at its new
                // position.
                refresh();
                repaint();
            } else {
                selected.moveBy(xinc, yinc);
                repaint();
            }
        }
    }

    public final void mouseMoved(MouseEvent e) {
        // Send each window its own event so hovering works in overlapping
        // windows.
        WindowPanel[] w = windows.getPanels();
        for (int i = 0; i < w.length; i++) {
            if (w[i].isVisible() && w[i].hits(e.getX(), e.getY())) {
                w[i].mouseMoved(SwingUtilities.convertMouseEvent(this, e, w[i]));
            } else {
                // Windows not under the cursor get an exit event with unconverted coordinates,
                // which clears any hover state they hold.
                w[i].mouseExited(e);
            }
        }
    }

    public final void mouseClicked(MouseEvent e) {
        if (selected != null) {
            selected.mouseClicked(SwingUtilities.convertMouseEvent(this, e, selected));
        }
    }

    public final void mouseEntered(MouseEvent e) {
    }

    public final void mouseExited(MouseEvent e) {
        // Loop through and send exit events to all window panels as well.
        WindowPanel[] w = windows.getPanels();
        for (int i = 0; i < w.length; i++) {
            w[i].mouseExited(e);
        }
    }

    public final void mousePressed(MouseEvent e) {
        requestFocus();
        // Resetting the last position means a drag begun by this press starts from a zero delta
        // instead of jumping from the previous drag's end point.
        oldx = oldy = Integer.MIN_VALUE;

        // Holding Shift keeps the current selection, so Shift-drag and Shift-press act on the
        // window and control already chosen.
        if (!e.isShiftDown()) {
            // Picks the window under the cursor; windows.select may also reorder the stack, which
            // is why panels is re-read below.
            WindowPanel newWindow = windows.select(e.getX(), e.getY());
            ControlPanel newControl = null;
            if (newWindow != null) {
                MouseEvent e2 = SwingUtilities.convertMouseEvent(this, e, newWindow);
                newWindow.mouseClicked(e2.getX(), e2.getY());
                newControl = newWindow.getSelectedControl();
                selected = newWindow;
                UIModel.getInstance().setSelection(selected.getNode());
            }
            // When no window was hit, the previously selected window still receives the click, so
            // a control inside it can stay selected. The global selection clears only when neither
            // a window nor a control is found.
            if (selected != null) {
                MouseEvent e2 = SwingUtilities.convertMouseEvent(this, e, selected);
                selected.mouseClicked(e2.getX(), e2.getY());
                newControl = selected.getSelectedControl();
            }
            if (newWindow == null && newControl == null) {
                UIModel.getInstance().setSelection(null);
            }

            // A left double click opens the properties of the selected control.
            if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                if (selected != null && selected.getSelectedNode() != null) {
                    (new PropertiesAction(selected.getSelectedNode())).actionPerformed(null);
                }
            }
            panels = windows.getPanels();
            repaint();
        }

        // Swing reports the popup trigger on press on some platforms and on release on others, so
        // both handlers check for it.
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
        if (selected != null) {
            selected.mousePressed(SwingUtilities.convertMouseEvent(this, e, selected));
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
        if (selected != null) {
            selected.mouseReleased(SwingUtilities.convertMouseEvent(this, e, selected));
        }
    }

    /**
     * If the background image is active, fill the panel with the background
     * color and draw the background image on top of it.
     */
    public final void paintComponent(Graphics g) {
        // The background color is filled first so that areas outside a transparent or smaller
        // image show that color; the image is stretched to screenSize.
        if (drawBg) {
            g.setColor(colBg);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(imgBg, 0, 0, screenSize.width, screenSize.height, this);
        } else {
            super.paintComponent(g);
        }
    }

    /**
     * These static scratch fields are shared by every PreviewPanel instance and hold values only
     * while paintChildren runs.
     */
    static Rectangle bounds;
    static Graphics g2;
    static ControlPanel p;

    public final void paintChildren(Graphics g) {
        if (panels == null) {
            return;
        }

        g.setColor(colSel);

        // Panels are painted from the last index to index 0, so the panel at index 0 is drawn last
        // and appears on top.
        for (int i = panels.length - 1; i >= 0; i--) {
            if (panels[i].isVisible()) {
                // Draw all windows (child panels of this one)
                bounds = panels[i].getBounds();
                g2 = g.create();
                // g2 is translated to the window's origin because the window and its controls
                // paint in their own coordinates.
                g2.translate(panels[i].getX(), panels[i].getY());
                panels[i].paint(g2);

                // Two frames are drawn one and two pixels outside the window. Example: bounds
                // (10,20,100,50) give rectangles (9,19,101,51) and (8,18,103,53), which enclose
                // pixels 10..109 horizontally.
                if (panels[i] == selected) {
                    // Draw a selection rectangle in case this window is
                    // selected
                    g.drawRect(bounds.x - 1, bounds.y - 1, bounds.width + 1, bounds.height + 1);
                    g.drawRect(bounds.x - 2, bounds.y - 2, bounds.width + 3, bounds.height + 3);

                    p = selected.getSelectedControl();
                    if (p != null) {
                        // Draw a selection rectangle for the current control
                        bounds = p.getBounds();
                        // Control bounds are relative to their window, so the control frame is
                        // drawn on the translated g2 and not on g.
                        g2.drawRect(bounds.x - 1, bounds.y - 1, bounds.width + 1, bounds.height + 1);
                        g2.drawRect(bounds.x - 2, bounds.y - 2, bounds.width + 3, bounds.height + 3);
                    }
                }
                g2.dispose();
            }
        }
    }

    /**
     * These last-position fields are static and therefore shared by all instances. MIN_VALUE means
     * no earlier position exists.
     */
    private static int oldx, oldy;

    /**
     * Returns the movement since the previous call and stores x for the next one. The first call
     * after a reset returns 0.
     */
    public final int getXDiff(int x) {
        int diff = 0;
        if (oldx != Integer.MIN_VALUE) {
            diff = x - oldx;
        }
        oldx = x;
        return diff;
    }

    public final int getYDiff(int y) {
        int diff = 0;
        if (oldy != Integer.MIN_VALUE) {
            diff = y - oldy;
        }
        oldy = y;
        return diff;
    }

    private WindowPanel selected;

    /**
     * Keeps the WindowStack and the Swing child list in step; panels is not updated here.
     */
    public final void add(WindowPanel p) {
        windows.add(p);
        super.add(p);
    }

    public final void keyPressed(KeyEvent e) {
        // Every key action needs a selected control, so keys do nothing when only a window, or
        // nothing, is selected.
        if (selected == null || selected.getSelectedNode() == null) {
            return;
        }

        ControlNode cn = selected.getSelectedNode();
        int inc = 1;
        // Holding Ctrl moves by 5 pixels instead of 1, so Ctrl+Shift+Arrow moves a control 5
        // pixels.
        if (e.isControlDown()) {
            inc = 5;
        }
        switch(e.getKeyCode()) {
        case KeyEvent.VK_DELETE:
            (new RemoveNodeAction(cn, "")).actionPerformed(null);
            refresh();
            repaint();
            break;
        case KeyEvent.VK_N:
            if (e.isControlDown()) {
                // Ctrl+N adds a new control to the selected window's node, not to the selected
                // control.
                AddControlAction add = new AddControlAction();
                add.setNode(selected.getNode());
                add.actionPerformed(null);
            }
            break;
        case KeyEvent.VK_LEFT:
            // Arrow keys move the control only with Shift held; without Shift they are ignored
            // here.
            if (e.isShiftDown()) {
                cn.moveBy(-inc, 0);
                refresh();
                repaint();
            }
            break;
        case KeyEvent.VK_RIGHT:
            if (e.isShiftDown()) {
                cn.moveBy(inc, 0);
                refresh();
                repaint();
            }
            break;
        case KeyEvent.VK_UP:
            if (e.isShiftDown()) {
                cn.moveBy(0, -inc);
                refresh();
                repaint();
            }
            break;
        case KeyEvent.VK_DOWN:
            if (e.isShiftDown()) {
                cn.moveBy(0, inc);
                refresh();
                repaint();
            }
            break;
        case KeyEvent.VK_ESCAPE:
            // Escape clears only the preview's local selection; it does not call setSelection on
            // UIModel.
            selected = null;
            refresh();
            repaint();
            break;
        }
    }

    public final void keyReleased(KeyEvent e) {
    }

    public final void keyTyped(KeyEvent e) {
    }

    public final void itemSelected(ElementNode item) {
        if (item instanceof WindowtemplateNode) {
            WindowPanel newSelected = manager.find((WindowtemplateNode)item);
            // The status bar's mouse state is reset only when the selected window actually
            // changes.
            if (newSelected != selected) {
                MainFrame.getStatus().setMouseExited();
                selected = newSelected;
            }
            if (selected != null) {
                selected.setVisible(true);
                windows.moveToFront(selected);
                // When the preview has focus, the selection came from a click here and the window
                // is already in view, so scrolling is skipped.
                if (!hasFocus()) {
                    scrollRectToVisible(selected.getBounds());
                }
            }
            panels = windows.getPanels();
            repaint();

        } else if (item instanceof ControlNode) {
            // Only controls whose parent is a window template are handled; this branch always
            // scrolls the window into view.
            if (item.getParent() instanceof WindowtemplateNode) {
                selected = manager.find((WindowtemplateNode)item.getParent());
                if (selected != null) {
                    selected.setVisible(true);
                    windows.moveToFront(selected);
                    scrollRectToVisible(selected.getBounds());
                    selected.setSelection((ControlNode)item);
                }
                panels = windows.getPanels();
                repaint();
            }

        } else {
            // Any other node type clears both the control selection inside the window and the
            // window selection.
            if (selected != null) {
                selected.setSelection(null);
            }
            selected = null;
            MainFrame.getStatus().setMouseExited();
            repaint();
        }
    }

    /**
     * Applies the current settings to the Preview Panel.
     * <p>
     * This includes the size of the panel, its colors and the background
     * image.
     */
    private void applySettings() {
        Settings s = UIModel.getSettings();

        setPreviewSize(s.getPreviewSize());

        colBg = s.getBgColor();
        setBackground(colBg);
        colSel = s.getSelectColor();

        // updateUI reapplies the look and feel so that the new background color is used.
        updateUI();

        refresh();
        repaint();

        // Only load images if the background is shown.
        drawBg = s.showBackground();
        // The image is loaded only while the background is shown, so turning the background on
        // later through propertyChanged loads it then.
        if (drawBg) {
            loadImages(s.getBackgroundFile());
        }
    }

    public void reload() {
        selected = null;
        // A fresh stack is required because loadWindows only appends; reusing the old stack would
        // keep panels that were removed.
        windows = new WindowStack();
        loadWindows();
    }

    public final void refresh() {
        if (panels != null) {
            for (int i = 0; i < panels.length; i++) {
                // Only panels already loaded are reloaded, so that changed nodes are redrawn;
                // panels never loaded stay untouched.
                if (panels[i].isLoaded()) {
                    panels[i].load();
                }
            }
        }
    }

    public void propertyChanged() {
        applySettings();
    }

    /**
     * Shows a popup filled by the selected window's node and, if present, the
     * selected control node.
     */
    private final void showPopup(MouseEvent e) {
        // The menu is rebuilt on every trigger so that it lists only the actions of the current
        // selection. It is not shown when no window with a node is selected.
        popup.removeAll();
        if (selected != null && selected.getNode() != null) {
            selected.getNode().fillPreviewPopup(popup);

            ControlNode n = selected.getSelectedNode();
            if (n != null) {
                n.fillPreviewPopup(popup);
            }

            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
