/*
 * Builds the preview's header: a toolbar on top, the title below it, and a bar of shared preview
 * options at the bottom. Changes in the compass, performance monitor and font combo boxes are
 * written to Settings and saved at once. As a selection listener, the panel swaps the test-value
 * area between a scalar editor, a text editor and a "none" placeholder, based on the adapter of
 * the selected control. That control is taken directly from a selected control node, or from the
 * selected control of a selected window.
 */
package daoc.editor.ui.panels;

import daoc.editor.Messages;
import daoc.editor.model.PropertyGroup;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.HoverButton;
import daoc.editor.ui.IModelSelectionListener;
import daoc.editor.ui.dialogs.adaptereditor.ScalarEditor;
import daoc.editor.ui.dialogs.adaptereditor.TextEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Contains some options shared among all preview windows.
 * <p>
 * Below the title there is a bar which holds the following:
 * <ul>
 * <li>Compass size. Options: small, large.
 * <li>Performance Monitor size. Options: small, large.
 * <li>Resize Font (arial9, arial11, arial14).
 * <li>Adapter Test value - test value according to the adapter of the
 * selected control.
 * </ul>
 */
public class PreviewTitlePanel extends TitlePanel implements ItemListener, IModelSelectionListener {

    private JToolBar tbTop;

    private JPanel panBot;

    private JComboBox boxCompass;

    private JComboBox boxPerfMon;

    private JComboBox boxFont;

    private JPanel panAdapter;

    /**
     * Adapter last shown in panAdapter; used to skip rebuilding the editor when the same adapter
     * is selected again.
     */
    private String lastAdapter;

    private ScalarEditor se;

    private TextEditor te;

    /**
     * Placeholder panel shown whenever no adapter editor applies.
     */
    private JPanel ne;

    public PreviewTitlePanel(String title, Icon icon) {
        setLayout(new BorderLayout(0, 0));

        final Settings settings = UIModel.getSettings();

        UIModel.getInstance().addSelectionListener(this);

        // The two editors are created once and reconfigured on each selection rather than rebuilt.
        se = new ScalarEditor(null, -1, false);
        te = new TextEditor(null, -1, false);
        ne = new JPanel();
        ne.add(new JLabel(Messages.getString("TexturePanel.None")));

        tbTop = new JToolBar();
        tbTop.setFloatable(false);
        panBot = new JPanel(new BorderLayout(0, 0));

        final JPanel panTitle = createTitlePanel(title, icon);
        final JPanel panLeft = new JPanel(new FlowLayout(FlowLayout.LEADING));

        panLeft.add(new JLabel(Messages.getString("PreviewTitlePanel.CompassSize")));
        boxCompass = new JComboBox(new String[] { Messages.getString("Settings.Small"),
                Messages.getString("PreviewTitlePanel.Large") });
        boxCompass.setEditable(false);
        // The stored value is selected before the listener is attached, so this initial selection
        // does not trigger a save.
        boxCompass.setSelectedItem(settings.getProperty("CompassSize"));
        boxCompass.addItemListener(this);
        panLeft.add(boxCompass);

        panLeft.add(new JLabel(Messages.getString("PreviewTitlePanel.PerfMonitorSize")));
        boxPerfMon = new JComboBox(new String[] { Messages.getString("Settings.Small"),
                Messages.getString("PreviewTitlePanel.Large") });
        boxPerfMon.setEditable(false);
        boxPerfMon.setSelectedItem(settings.getProperty("PerfMonSize"));
        boxPerfMon.addItemListener(this);
        panLeft.add(boxPerfMon);

        panLeft.add(new JLabel(Messages.getString("PreviewTitlePanel.ResizeFont")));
        boxFont = new JComboBox(new String[] { "arial9", "arial11", "arial14" });
        boxFont.setEditable(false);
        boxFont.setSelectedItem(settings.getProperty("ResizeFont"));
        boxFont.addItemListener(this);
        panLeft.add(boxFont);

        panLeft.add(new JLabel("    " + Messages.getString("AdapterEditDialog.TestValue") + ":"));
        panAdapter = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // panAdapter and all three candidate children share one fixed size, so swapping editors
        // does not shift the rest of the options bar.
        final Dimension d = new Dimension(200, 30);
        panAdapter.setPreferredSize(d);
        se.setPreferredSize(d);
        te.setPreferredSize(d);
        ne.setPreferredSize(d);
        // panAdapter always holds exactly one child, which itemSelected relies on when it reads
        // getComponent(0).
        panAdapter.add(ne);
        panLeft.add(panAdapter);

        panBot.add(panLeft, BorderLayout.WEST);

        add(tbTop, BorderLayout.NORTH);
        add(panTitle, BorderLayout.CENTER);
        add(panBot, BorderLayout.SOUTH);
    }

    /**
     * Append an item to the window's toolbar.
     * 
     * @param a
     *            The action to be bound to the toolbar item.
     */
    public void addToolbarItem(Action a) {
        tbTop.add(new HoverButton(a, true));
    }

    public void addLabel(JLabel lab) {
        tbTop.add(lab);
    }

    /**
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public void itemStateChanged(ItemEvent e) {
        final Settings settings = UIModel.getSettings();

        if (e.getSource() == boxCompass) {
            settings.setProperty("CompassSize", (String)boxCompass.getSelectedItem());
        } else if (e.getSource() == boxPerfMon) {
            settings.setProperty("PerfMonSize", (String)boxPerfMon.getSelectedItem());
        } else if (e.getSource() == boxFont) {
            settings.setProperty("ResizeFont", (String)boxFont.getSelectedItem());
        }

        // Every event from any of the three boxes saves the settings file immediately.
        settings.save();
    }

    public void itemSelected(ElementNode item) {
        ControlNode node = null;
        if (item instanceof ControlNode) {
            node = (ControlNode)item;
        } else if (item instanceof WindowtemplateNode) {
            // For a window, the test value follows the control selected inside that window, if
            // any.
            WindowPanel p = UIModel.getWindowManager().find((WindowtemplateNode)item);
            if (p != null) {
                node = p.getSelectedNode();
            }
        }

        if (node != null) {
            String adapter = node.getAdapter();
            // Returns early when an editor is already shown for the same non-null adapter.
            // Example: selecting two controls that both use one adapter rebuilds the editor only
            // the first time.
            if (panAdapter.getComponent(0) != ne && adapter != null && adapter.equals(lastAdapter)) {
                return;
            }

            lastAdapter = adapter;

            // Every path below adds exactly one child again, either an editor or ne, which keeps
            // the single-child rule.
            panAdapter.removeAll();
            if (adapter == null) {
                showEmpty();
            } else {
                PropertyGroup g = UIModel.getAdapterManager().find(adapter);
                int idx = g.getGroupIndex(adapter);
                // The adapter's group is matched by its localized name; groups other than scalars
                // and text fall back to the placeholder.
                if (g.getName().equals(Messages.getString("AdapterManager.Scalars"))) {
                    se.setGroup(g);
                    se.setGroupIndex(idx);
                    se.selected(adapter);
                    panAdapter.add(se);
                    repaint();
                } else if (g.getName().equals(Messages.getString("AdapterManager.Text"))) {
                    te.setGroup(g);
                    te.setGroupIndex(idx);
                    te.selected(adapter);
                    panAdapter.add(te);
                    repaint();
                } else {
                    showEmpty();
                }
            }
        } else {
            panAdapter.removeAll();
            showEmpty();
        }
        // The children changed, so the layout must be recomputed for the new editor to appear.
        panAdapter.revalidate();
    }

    private void showEmpty() {
        panAdapter.add(ne);
        this.repaint();
    }

}
