package daoc.editor.ui.dialogs.adaptereditor;

import daoc.editor.Messages;
import daoc.editor.model.PropertyGroup;
import daoc.editor.model.UIModel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Editor used for integer adapters.
 */
public class ScalarEditor extends AdapterEditPanel implements ChangeListener,
        ActionListener {

    private String selected;
    private JTextField txt;
    private JSlider slide;
    private JButton btn;
    /**
     * -1 means the adapter has no maximum, and a text field is shown instead of the slider.
     */
    private int max;
    private boolean largemode;

    /**
     * Creates a new ScalarEditor
     * 
     * @param largemode
     *            if true is large mode
     * 
     */
    public ScalarEditor(PropertyGroup group, int groupIndex, boolean largemode) {
        super(group, groupIndex);

        this.largemode = largemode;
        // Starts in text mode until the first call to selected().
        max = -1;

        txt = new JTextField(20);
        txt.addActionListener(this);

        btn = new JButton(Messages.getString("AdapterEditDialog.SetValue")); //$NON-NLS-1$
        btn.addActionListener(this);

        slide = new JSlider();
        slide.setPaintLabels(largemode);
        slide.setPaintTicks(largemode);
        slide.setMajorTickSpacing(25);
        slide.setMinorTickSpacing(5);
        // Fires on every value change the user makes; selected() detaches it while it loads a value.
        slide.addChangeListener(this);

        add(slide);

        if (largemode)
            setPreferredSize(new Dimension(200, 60));
    }

    /**
     * Applies the Adapter
     */
    protected void apply() {
        // Text input is written only if it parses as an int. Otherwise a warning is shown and
        // nothing is stored, but the refresh still runs.
        if (max == -1) {
            if (isIntValue()) {
                UIModel.getAdapterManager().setProperty(group, groupIndex,
                        selected, txt.getText());
            }
        } else {
            UIModel.getAdapterManager().setProperty(group, groupIndex,
                    selected, String.valueOf(slide.getValue()));
        }

        super.apply();
    }

    public void selected(String selected) {
        this.selected = selected;

        // Get adapter data
        String value = group.getProperty(selected);
        // max must be assigned before the slider calls below.
        max = UIModel.getAdapterManager().getMaxValue(selected);
        if (max == -1) {
            removeAll();
            add(txt);
            if (largemode)
                add(btn);
            txt.setText(value);
        } else {
            removeAll();
            add(slide);
            // The maximum is set before the value so the value isn't clamped by the old limit. For
            // example, with the default maximum of 100, a value of 150 under a new maximum of 200
            // would otherwise become 100.
            // Loading a value is no edit: the listener is detached so nothing is written back.
            slide.removeChangeListener(this);
            slide.setMaximum(max);
            try {
                slide.setValue(Integer.parseInt(value));
            } catch (Exception ex) {
                // A missing or non-numeric value shows 0.
                slide.setValue(0);
            }
            slide.addChangeListener(this);
        }

        // Required after swapping children for the new layout to appear.
        validate();
        repaint();
    }

    private boolean isIntValue() {
        try {
            // Accepts only the int range, so "3000000000" is rejected.
            Integer.parseInt(txt.getText());
            return true;
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(getParent(),
                    Messages.getString("ScalarEditor.ValueMustBeInteger"), //$NON-NLS-1$
                    Messages.getString("ScalarEditor.InvalidFieldFormat"), //$NON-NLS-1$
                    JOptionPane.WARNING_MESSAGE);

            return false;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent
     * )
     */
    public void stateChanged(ChangeEvent e) {
        apply();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        apply();
    }
}
