package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.AlignmentProperty;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Alignment editor.
 */
public class AlignEditor extends Editor {

	/** The property. */
	private AlignmentProperty prop;
	
	/** Checkbox for top/left alignment. */
	private JCheckBox bTopLeft;
	/** Checkbox for offset relative to right side. */
	private JCheckBox bOffsetRight;
	/** Checkbox for offset relative to bottom side. */
	private JCheckBox bOffsetBottom;
	/** Checkbox for grow relative to width. */
	private JCheckBox bGrowWidth;
	/** Checkbox for grow relative to height. */
	private JCheckBox bGrowHeight;
	/** Checkbox for center alignment, horizontally. */
	private JCheckBox bCenterH;
	/** Checkbox for center alignment, vertically. */
	private JCheckBox bCenterV;	
	
	/**
	 * Constructor.
	 * 
	 * @param label Label.
	 * @param prop The property.
	 */
	public AlignEditor(String label,AlignmentProperty prop) {
		super(label);
		this.prop = prop;
		
		// Four rows of two: GridLayout fills row by row, so the order of add() calls decides which
		// boxes share a row.
		setLayout(new java.awt.GridLayout(4,2));
		
		bTopLeft = new JCheckBox(Messages.getString("AlignEditor.TopLeft"),prop.isTopLeft()); //$NON-NLS-1$
		this.add(bTopLeft);
		// Blank filler beside the top/left box pushes the other six into pairs: offsets, then
		// grow, then center.
		this.add(new javax.swing.JLabel("")); //$NON-NLS-1$
		bOffsetRight = new JCheckBox(Messages.getString("AlignEditor.OffsetRight"),prop.isOffsetRight()); //$NON-NLS-1$
		this.add(bOffsetRight);
		bOffsetBottom = new JCheckBox(Messages.getString("AlignEditor.OffsetBottom"),prop.isOffsetBottom()); //$NON-NLS-1$
		this.add(bOffsetBottom);
		bGrowWidth = new JCheckBox(Messages.getString("AlignEditor.GrowWidth"),prop.isGrowWidth()); //$NON-NLS-1$
		this.add(bGrowWidth);
		bGrowHeight = new JCheckBox(Messages.getString("AlignEditor.GrowHeight"),prop.isGrowHeight()); //$NON-NLS-1$
		this.add(bGrowHeight);
		bCenterH = new JCheckBox(Messages.getString("AlignEditor.CenterHorizontally"),prop.isCenterHorizontally()); //$NON-NLS-1$
		this.add(bCenterH);
		bCenterV = new JCheckBox(Messages.getString("AlignEditor.CenterVertically"),prop.isCenterVertically()); //$NON-NLS-1$
		this.add(bCenterV);
	}
	
	@Override
	public void apply() {
		// Argument order must match setAlignment's parameter order. All seven flags are written
		// together, and no combination is rejected.
		prop.setAlignment(bTopLeft.isSelected(),bOffsetRight.isSelected(),bOffsetBottom.isSelected(),
						  bGrowWidth.isSelected(),bGrowHeight.isSelected(),
						  bCenterH.isSelected(),bCenterV.isSelected());
	}

	/**
	 * Checkboxes cannot hold invalid input.
	 */
	@Override
	public boolean validateFields() {
		return true;
	}

}
