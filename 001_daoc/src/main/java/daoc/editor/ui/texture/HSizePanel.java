/*
 * Panel of text fields for the left, repeat and right widths and one shared height, read and
 * written by the horizontal resize dialog. Width groups are numbered 0 for left, 1 for repeat and
 * anything else for right. setState enables only the width field of the selected group, and the
 * height field stays editable. Both setTexSize variants set fireEvents to false while writing text
 * and back to true afterwards.
 */
package daoc.editor.ui.texture;

import daoc.editor.Messages;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Horizontal resize panel
 * 
 */
public class HSizePanel extends AbstractTexPanel {

    private JTextField txtLeftWidth;
    private JTextField txtRepeatWidth;
    private JTextField txtRightWidth;
    private JTextField txtHeight;

    public HSizePanel(int height, int leftWidth, int repeatWidth, int rightWidth) {
        super();

        // Rows are fixed at two, so GridLayout derives the column count from the number of
        // components. The 8 labels and fields plus 4 blank labels make 12, giving 6 columns: row
        // one holds the three width pairs and row two the height pair. Without the blanks, 8
        // components would form 4 columns and split the widths across both rows.
        setLayout(new GridLayout(2, 6, 5, 5));

        JLabel labLeftWidth = new JLabel(Messages
            .getString("HSizePanel.LeftWidthField")); //$NON-NLS-1$
        add(labLeftWidth);
        txtLeftWidth = new JTextField(3);
        txtLeftWidth.addActionListener(this);
        add(txtLeftWidth);

        JLabel labRepeatWidth = new JLabel(Messages
            .getString("HSizePanel.RepeatWidthField")); //$NON-NLS-1$
        add(labRepeatWidth);
        txtRepeatWidth = new JTextField(3);
        txtRepeatWidth.addActionListener(this);
        add(txtRepeatWidth);

        JLabel labRightWidth = new JLabel(Messages
            .getString("HSizePanel.RightWidthField")); //$NON-NLS-1$
        add(labRightWidth);
        txtRightWidth = new JTextField(3);
        txtRightWidth.addActionListener(this);
        add(txtRightWidth);

        JLabel labHeight = new JLabel(Messages
            .getString("HSizePanel.HeightField")); //$NON-NLS-1$
        add(labHeight);
        txtHeight = new JTextField(5);
        txtHeight.addActionListener(this);
        add(txtHeight);

        add(new JLabel(" ")); //$NON-NLS-1$
        add(new JLabel(" ")); //$NON-NLS-1$
        add(new JLabel(" ")); //$NON-NLS-1$
        add(new JLabel(" ")); //$NON-NLS-1$

        // This overload takes height first, unlike the three-argument one. setState(0) then leaves
        // only the left width enabled at start.
        setTexSize(height, leftWidth, repeatWidth, rightWidth);
        setState(0);
    }

    /**
     * Any group other than 0 or 1, including a negative one, reads the right width.
     */
    public int getTexWidth(int group) {
        switch (group) {
            case 0:
                return getIntFromField(txtLeftWidth, 0);
            case 1:
                return getIntFromField(txtRepeatWidth, 0);
            default:
                return getIntFromField(txtRightWidth, 0);
        }
    }

    public int getTexHeight() {
        return getIntFromField(txtHeight, 0);
    }

    public void setTexSize(int height, int leftWidth, int repeatWidth,
        int rightWidth) {
        fireEvents = false;
        txtLeftWidth.setText(String.valueOf(leftWidth));
        txtRepeatWidth.setText(String.valueOf(repeatWidth));
        txtRightWidth.setText(String.valueOf(rightWidth));
        txtHeight.setText(String.valueOf(height));
        fireEvents = true;
    }

    /**
     * Writes only the field of group wg plus the height; the other width fields keep their text.
     * setState(wg) also moves the enabled width field to that group.
     */
    public void setTexSize(int width, int wg, int height) {
        fireEvents = false;
        setState(wg);

        switch (wg) {
            case 0:
                txtLeftWidth.setText(String.valueOf(width));
                break;
            case 1:
                txtRepeatWidth.setText(String.valueOf(width));
                break;
            default:
                txtRightWidth.setText(String.valueOf(width));
                break;
        }

        txtHeight.setText(String.valueOf(height));
        fireEvents = true;
    }

    /**
     * Height is never touched, so it stays enabled for every selection. A sel outside 0 to 2
     * disables all three width fields.
     */
    public void setState(int sel) {
        txtLeftWidth.setEnabled(sel == 0);
        txtRepeatWidth.setEnabled(sel == 1);
        txtRightWidth.setEnabled(sel == 2);
    }

    /**
     * Checks the fields in display order and stops at the first one for which getIntFromField
     * returns -1. The message names only that field.
     */
    public boolean validateFields() {
        if (getIntFromField(txtLeftWidth, 0) == -1) {
            showInvalidMessage(Messages
                .getString("HSizePanel.LeftWidth")); //$NON-NLS-1$
            return false;
        }

        if (getIntFromField(txtRepeatWidth, 0) == -1) {
            showInvalidMessage(Messages
                .getString("HSizePanel.RepeatWidth")); //$NON-NLS-1$
            return false;
        }

        if (getIntFromField(txtRightWidth, 0) == -1) {
            showInvalidMessage(Messages
                .getString("HSizePanel.RightWidth")); //$NON-NLS-1$
            return false;
        }

        if (getIntFromField(txtHeight, 0) == -1) {
            showInvalidMessage(Messages
                .getString("HSizePanel.Height")); //$NON-NLS-1$
            return false;
        }

        return true;
    }
}
