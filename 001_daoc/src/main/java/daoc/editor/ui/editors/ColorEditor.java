package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.ColorProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Editor for color properties.
 */
public class ColorEditor extends Editor implements ActionListener{

	/** Property. */
	private ColorProperty prop;
	
	/** Alpha value. */
	private JTextField alpha;
	
	/** Color button. */
	private ColorButton btn;
	
	/** Does the editor have an alpha field? */
	private boolean hasAlpha;
	
	/**
	 * Color button class.
	 */
	private static class ColorButton extends JButton {
	
		/** Color. */
		private Color col;
		/** Creator editor. */
		final ColorEditor owner;
		
		/**
		 * Constructor.
		 * 
		 * @param editor Creator.
		 * @param c Initial color.
		 */
		public ColorButton(ColorEditor editor, Color c) {
			owner = editor;
			setColor(c);
			this.setPreferredSize(new Dimension(60,20));
		}
		
		/**
		 * Set displayed color to the color supplied as parameter <code>c</code>.
		 * 
		 * @param c Color.
		 */
		public void setColor(Color c) {
			// Only red, green and blue are copied, so the swatch is always opaque; alpha lives in
			// the separate text field.
			col = new Color(c.getRed(),c.getGreen(),c.getBlue());
			this.repaint();
		}
		
		/**
		 * Get current color.
		 * 
		 * @return The color that is currently displayed.
		 */
		public Color getColor() {
			return col;
		}
		
		@Override
		public void paint(Graphics g) {
			// Drawn after the normal button painting so the swatch lies on top of the face.
			super.paint(g);
			g.setColor(Color.BLACK);
			// The outline spans 4..55 by 4..15, and the fill at 5..54 by 5..14 sits exactly inside
			// it, within the 60x20 preferred size.
			g.drawRect(4, 4, 51, 11);
			g.setColor(col);
			g.fillRect(5, 5, 50, 10);
		}
	}
	
	/**
	 * Constructor.
	 * 
	 * @param label Label.
	 * @param prop Property.
	 * @param hasAlpha Include alpha panel.
	 */
	public ColorEditor(String label, ColorProperty prop, boolean hasAlpha) {
		super(label);
		this.setLayout(new java.awt.BorderLayout());
		
		this.prop = prop;
		this.hasAlpha = hasAlpha;
		
		JPanel pan = new JPanel();
		FlowLayout l = new FlowLayout();
		l.setHgap(0);
		l.setVgap(0);
		pan.setLayout(l);
		
		this.add(pan,java.awt.BorderLayout.WEST);
		
		btn = new ColorButton(this,prop.getColor());
		btn.addActionListener(this);
		pan.add(btn);
		
		// Without an alpha field, alpha stays null and getAlpha() never reads it.
		if(hasAlpha) {
			JLabel labAlpha = new JLabel("    "+ //$NON-NLS-1$
				Messages.getString("ColorEditor.Alpha")+" "); //$NON-NLS-1$ //$NON-NLS-2$
			pan.add(labAlpha);
			
			alpha = new JTextField(String.valueOf(prop.getColor().getAlpha()),4);
			pan.add(alpha);
		}
	}

	/**
	 * Constructor.<br>
	 * The alpha panel is included.
	 * 
	 * @param label Label.
	 * @param prop Property.
	 */
	public ColorEditor(String label, ColorProperty prop) {
		this(label,prop,true);
	}
	
	/**
	 * Get the alpha text field's integer value.
	 * 
	 * @return The integer value of the alpha text field. If no alpha field, then <code>0</code> is returned.
	 * @throws NumberFormatException Cannot be parsed to an integer.
	 */
	private int getAlpha() 
	throws NumberFormatException{
		// Only parseability is checked, not range. With no alpha field this returns 0, which
		// apply() passes on as the alpha.
		if(hasAlpha) return Integer.parseInt(alpha.getText());
		else return 0;
	}
	
	@Override
	public boolean validateFields() {
		try {
			getAlpha();
			return true;
		}catch(NumberFormatException e) {
			setErrorMessage(getLabel()+Messages.getString("ColorEditor.MustHaveAnIntegerAlphaValue")); //$NON-NLS-1$
			return false;
		}
	}
	
	@Override
	public void apply() {
		java.awt.Color color = btn.getColor();
		// The alpha comes from the text field, not from the chooser's color.
		prop.setColor(color.getRed(),color.getGreen(),color.getBlue(),getAlpha());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// showDialog returns null on cancel, which leaves the current color unchanged.
		Color c = JColorChooser.showDialog(null,Messages.getString("ColorEditor.SelectColor"),btn.getColor()); //$NON-NLS-1$
		if(c!=null) {
			btn.setColor(c);
		}
	}
}
