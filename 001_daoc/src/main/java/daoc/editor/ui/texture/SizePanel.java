/*
 * Holds the shared texture width and height in two text fields, laid out as label and field rows
 * of a 2x2 grid. Pressing Enter in either field goes to this panel's own action handling.
 */
package daoc.editor.ui.texture;

import daoc.editor.Messages;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class SizePanel extends AbstractTexPanel {

    private JTextField txtWidth;
    private JTextField txtHeight;

    public SizePanel(int width, int height) {
        setLayout(new GridLayout(2, 2, 5, 5));

        JLabel labWidth = new JLabel(Messages.getString("SizePanel.WidthField")); //$NON-NLS-1$
        add(labWidth);
        txtWidth = new JTextField(5);
        txtWidth.addActionListener(this);
        add(txtWidth);

        JLabel labHeight = new JLabel(Messages.getString("SizePanel.HeightField")); //$NON-NLS-1$
        add(labHeight);
        txtHeight = new JTextField(5);
        txtHeight.addActionListener(this);
        add(txtHeight);

        setTexSize(width, height);
    }
    
    /**
     * Both getters parse their field with the same getIntFromField call that validateFields()
     * uses, so after a successful validation they return the accepted values; -1 marks a rejected
     * entry.
     */
    public int getTexWidth() {
        return getIntFromField(txtWidth, 1);
    }
    
    public int getTexHeight() {
        return getIntFromField(txtHeight, 1);
    }
    
    /**
     * Used for updates from code, such as preview drags. fireEvents is cleared around the two
     * setText calls and then set back to true.
     */
    public void setTexSize(int width, int height) {
        fireEvents = false;
        txtWidth.setText(String.valueOf(width));
        txtHeight.setText(String.valueOf(height));
        fireEvents = true;
    }

    /**
     * Checks width before height and reports only the first invalid field.
     */
    public boolean validateFields() {
        if (getIntFromField(txtWidth, 1) == -1) {
            showInvalidMessage(Messages.getString("SizePanel.Width")); //$NON-NLS-1$
            return false;
        }
        if (getIntFromField(txtHeight, 1) == -1) {
            showInvalidMessage(Messages.getString("SizePanel.Height")); //$NON-NLS-1$
            return false;
        }
        return true;
    }

}
