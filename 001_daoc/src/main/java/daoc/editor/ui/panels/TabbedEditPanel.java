/*
 * Shows several EditPanels as tabs of one Editor, where each title is paired with the panel at the
 * same index. apply calls apply on every panel. validateFields stops at the first panel that
 * fails, so later tabs are not checked.
 */
package daoc.editor.ui.panels;

import daoc.editor.ui.editors.Editor;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TabbedEditPanel extends Editor {
    private EditPanel[] panels;

    public TabbedEditPanel(String[] titles, EditPanel[] panels) {
        super(null);
        this.panels = panels;

        JTabbedPane tabs = new JTabbedPane();
        for (int i = 0; i < titles.length; i++) {
            // The loop runs over titles, so panels needs at least as many entries as titles.
            tabs.addTab(titles[i], panels[i]);
        }

        add(tabs);
    }

    public void apply() {
        for (int i = 0; i < panels.length; i++) {
            panels[i].apply();
        }
    }

    public boolean validateFields() {
        for (int i = 0; i < panels.length; i++) {
            if (!panels[i].validateFields()) {
                return false;
            }
        }
        return true;
    }

    /**
     * This editor is its own panel.
     */
    public JPanel getPanel() {
        return this;
    }
}
