/*
 * Shows one button that opens a texture settings dialog. Each constructor picks the dialog class
 * that fits the properties it is given: a point size, separate width and height, a horizontal or
 * vertical four-length resize, or a six-value frame resize. The dialog is built once in the
 * constructor and shown again on every click. apply leaves saving the settings to the dialog's
 * commit.
 */
package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.texture.FResizeTextureDialog;
import daoc.editor.ui.texture.HResizeTextureDialog;
import daoc.editor.ui.texture.IntTextureDialog;
import daoc.editor.ui.texture.PointTextureDialog;
import daoc.editor.ui.texture.TextureDialog;
import daoc.editor.ui.texture.VResizeTextureDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Button that opens the texture settings dialog
 */
public class TextureEditor extends Editor implements ActionListener {

	/**
	 * Set by every constructor before init, so apply and actionPerformed can rely on it.
	 */
	private TextureDialog picker;

	public TextureEditor(String label, StringProperty texture, PointProperty size, String[] coordNames, PointProperty[] coords) {

		super(label);
		setLayout(new BorderLayout());
    	picker = new PointTextureDialog(texture, size, coordNames, coords);
        init();
	}

	public TextureEditor(String label, StringProperty texture, IntegerProperty width,
			IntegerProperty height, String[] coordNames, PointProperty[] coords) {

		super(label);
		setLayout(new BorderLayout());
    	picker = new IntTextureDialog(texture, width, height, coordNames, coords);
        init();
	}

	public TextureEditor(String label, StringProperty texture, IntegerProperty start, IntegerProperty middle1, IntegerProperty middle2,
			IntegerProperty end, String[] coordNames, PointProperty[] coords, boolean horizontal) {

		super(label);
		setLayout(new BorderLayout());

		// The same four lengths go to a horizontal or a vertical dialog depending on the flag.
		if (horizontal) {
        	picker = new HResizeTextureDialog(texture, start, middle1, middle2, end, coordNames, coords);
		} else {
	        picker = new VResizeTextureDialog(texture, start, middle1, middle2, end, coordNames, coords);
		}
        init();
	}

	public TextureEditor(String label, StringProperty texture, IntegerProperty topleftwidth, IntegerProperty fill1width,
			IntegerProperty toprightwidth, IntegerProperty topheight, IntegerProperty fill2height, IntegerProperty bottomheight, String[] coordNames, PointProperty[] coords) {

		super(label);
		setLayout(new BorderLayout());
        picker = new FResizeTextureDialog(texture, topleftwidth, fill1width, toprightwidth, topheight, fill2height, bottomheight, coordNames, coords);
        init();
	}	
	private void init() {

        // The icon path is relative, so it is resolved against the working directory; ImageIcon
        // does not throw when the file is absent.
        JButton btnEdit = new JButton(Messages.getString("TextureEditor.TextureSettings"), new ImageIcon("icons/image.gif"));
        btnEdit.addActionListener(this);
        btnEdit.setPreferredSize(new Dimension(150,20));
        add(btnEdit, BorderLayout.WEST);
	}
	
	public void apply() {
		// Delegates to whichever dialog subclass the constructor chose.
		picker.commit();
	}

	public boolean validateFields() {
		
		return true;
	}	
	
	public void actionPerformed(ActionEvent e) {
		// The same dialog object is reused on each click, so any state it holds carries over
		// between openings.
		picker.setVisible(true);
	}
}
