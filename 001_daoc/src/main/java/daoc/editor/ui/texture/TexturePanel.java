/*
 * Chooses the texture page and the preview zoom with two combo boxes. It turns those choices into
 * a page name, a Texture from the texture manager, and a zoom factor. Both boxes send their
 * changes to this panel's action listener, and the keys +/= and -/_ step the zoom anywhere in the
 * focused window.
 */
package daoc.editor.ui.texture;

import daoc.editor.Messages;
import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

public class TexturePanel extends AbstractTexPanel {

    /**
     * strZoom and intZoom are parallel: the selected index of boxZoom picks the factor, so both
     * arrays must keep the same length and order.
     */
    private static final String strZoom[] = {
            "  x1", "  x2", "  x4" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    final static int intZoom[] = {
            1, 2, 4 };

    private JComboBox boxPage;
    JComboBox boxZoom;

    public TexturePanel(String page) {
        setLayout(new GridLayout(2, 2, 5, 5));

        JLabel labPage = new JLabel(Messages.getString("TexturePanel.PageField")); //$NON-NLS-1$
        add(labPage);

        // The names are sorted before "None" is inserted, so index 0 is always the empty choice
        // that getPage() and getTexture() test for.
        String strPages[] = UIModel.getTextureManager().getList();
        Arrays.sort(strPages);
        boxPage = new JComboBox(strPages);
        boxPage.insertItemAt(Messages.getString("TexturePanel.None"), 0); //$NON-NLS-1$
        // A page name not in the list selects "None". The listed names are lowercase, as the
        // texture manager keeps them, so the page is matched in any case.
        if (containsItem(strPages, page))
            boxPage.setSelectedItem(page.toLowerCase());
        else
            boxPage.setSelectedIndex(0);
        boxPage.addActionListener(this);
        add(boxPage);

        JLabel labZoom = new JLabel(Messages.getString("TexturePanel.ZoomField")); //$NON-NLS-1$
        add(labZoom);
        boxZoom = new JComboBox(strZoom);
        // Index 1 opens the preview at x2.
        boxZoom.setSelectedIndex(1);
        boxZoom.addActionListener(this);
        add(boxZoom);

        // hotkeys for zooming in and out
        InputMap im = boxZoom.getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // WHEN_IN_FOCUSED_WINDOW lets these keys work while any component in the window has focus.
        // The actions only change the selected index, which reaches this panel as a combo box
        // action event. They stop at the ends, so at x4 a zoom-in does nothing.
        ActionMap am = boxZoom.getActionMap();
        Action zoomOut = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                int idx = boxZoom.getSelectedIndex();
                if (idx > 0)
                    boxZoom.setSelectedIndex(idx-1);
            }
        };
        Action zoomIn = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                int idx = boxZoom.getSelectedIndex();
                if (idx < intZoom.length-1)
                    boxZoom.setSelectedIndex(idx+1);
            }
        };
        // Both + and = zoom in, and both - and _ zoom out, which covers the shifted and unshifted
        // keys.
        im.put(KeyStroke.getKeyStroke('+'), "zoomIn");
        im.put(KeyStroke.getKeyStroke('='), "zoomIn");
        am.put("zoomIn", zoomIn);
        im.put(KeyStroke.getKeyStroke('-'), "zoomOut");
        im.put(KeyStroke.getKeyStroke('_'), "zoomOut");
        am.put("zoomOut", zoomOut);
    }

    /**
     * Matches case-insensitively against the manager's names.
     */
    private boolean containsItem(String list[], String item) {
        for (int i = 0; i < list.length; ++i) {
            if (list[i].equalsIgnoreCase(item))
                return true;
        }
        return false;
    }
    
    /**
     * Returns the empty string for "None", otherwise the selected page name.
     */
    public String getPage() {
        if (boxPage.getSelectedIndex() == 0)
            return ""; //$NON-NLS-1$
        else
            return (String) boxPage.getSelectedItem();
    }
    
    /**
     * Returns null for "None"; otherwise it looks up the selected name in the texture manager.
     */
    public Texture getTexture() {
        if (boxPage.getSelectedIndex() == 0)
            return null;
        else
            return UIModel.getTextureManager().get(
                    (String) boxPage.getSelectedItem());
    }
    
    public int getZoom() {
        return intZoom[boxZoom.getSelectedIndex()];
    }
    
}
