/*
 * Holds the three column widths (left, repeat, right) and three row heights (top, repeat, bottom)
 * of a three-by-three texture layout in six text fields, addressed by group 0, 1 or 2.
 * setWidthState and setHeightState leave one width field and one height field enabled, so the user
 * edits the sizes that belong to one cell. Enter in any field notifies listeners through the base
 * class, while both setTexSize methods fill fields with fireEvents cleared. Reads return -1 for a
 * field whose text is not a non-negative integer.
 */
package daoc.editor.ui.texture;

import daoc.editor.Messages;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class FSizePanel extends AbstractTexPanel {

	private JTextField txtLeftWidth, txtRepeatWidth, txtRightWidth;
	private JTextField txtTopHeight, txtRepeatHeight, txtBottomHeight;
	
	public FSizePanel(int leftWidth, int repeatWidth, int rightWidth, 
			int topHeight, int repeatHeight, int bottomHeight) {
		// Two rows of six cells: three label and field pairs per row, widths on the first row and
		// heights on the second, with 5-pixel gaps.
		setLayout(new GridLayout(2, 6, 5, 5));
		
		JLabel labLeftWidth = new JLabel(Messages.getString("FSizePanel.LeftWidthField")); //$NON-NLS-1$
		add(labLeftWidth);
		txtLeftWidth = new JTextField(3);
		txtLeftWidth.addActionListener(this);
		add(txtLeftWidth);

		JLabel labRepeatWidth = new JLabel(Messages.getString("FSizePanel.CenterWidthField")); //$NON-NLS-1$
		add(labRepeatWidth);
		txtRepeatWidth = new JTextField(3);
		txtRepeatWidth.addActionListener(this);
		add(txtRepeatWidth);
		
		JLabel labRightWidth = new JLabel(Messages.getString("FSizePanel.RightWidthField")); //$NON-NLS-1$
		add(labRightWidth);
		txtRightWidth = new JTextField(3);
		txtRightWidth.addActionListener(this);
		add(txtRightWidth);
		
		JLabel labTopHeight = new JLabel(Messages.getString("FSizePanel.TopHeightField")); //$NON-NLS-1$
		add(labTopHeight);
		txtTopHeight = new JTextField(3);
		txtTopHeight.addActionListener(this);
		add(txtTopHeight);

		JLabel labRepeatHeight = new JLabel(Messages.getString("FSizePanel.MiddleHeightField")); //$NON-NLS-1$
		add(labRepeatHeight);
		txtRepeatHeight = new JTextField(3);
		txtRepeatHeight.addActionListener(this);
		add(txtRepeatHeight);
		
		JLabel labBottomHeight = new JLabel(Messages.getString("FSizePanel.BottomHeightField")); //$NON-NLS-1$
		add(labBottomHeight);
		txtBottomHeight = new JTextField(3);
		txtBottomHeight.addActionListener(this);
		add(txtBottomHeight);
		
		setTexSize(leftWidth, repeatWidth, rightWidth, topHeight, repeatHeight, bottomHeight);
		// Starts with only group 0's width and height fields enabled.
		setWidthState(0);
		setHeightState(0);
	}

	/**
	 * Group 0 is left, 1 is repeat, and any other value, not only 2, reads the right width; -1 if
	 * the field is invalid.
	 */
	public int getTexWidth(int group){
		switch (group){
		case 0:
			return getIntFromField(txtLeftWidth, 0);
		case 1:
			return getIntFromField(txtRepeatWidth, 0);
		default:
			return getIntFromField(txtRightWidth, 0);
		}
	}

	public int getTexHeight(int group){
		switch (group){
		case 0:
			return getIntFromField(txtTopHeight, 0);
		case 1:
			return getIntFromField(txtRepeatHeight, 0);
		default:
			return getIntFromField(txtBottomHeight, 0);
		}
	}

	public void setTexSize(int leftWidth, int repeatWidth, int rightWidth, 
			int topHeight, int repeatHeight, int bottomHeight){
		fireEvents = false;
		
		txtLeftWidth.setText(String.valueOf(leftWidth));
		txtRepeatWidth.setText(String.valueOf(repeatWidth));
		txtRightWidth.setText(String.valueOf(rightWidth));
		txtTopHeight.setText(String.valueOf(topHeight));
		txtRepeatHeight.setText(String.valueOf(repeatHeight));
		txtBottomHeight.setText(String.valueOf(bottomHeight));		

		fireEvents = true;
	}
	
	/**
	 * Writes only the width field of group wg and the height field of group hg and enables just
	 * those; e.g. (20, 1, 8, 2) sets repeat width 20 and bottom height 8 and leaves the other four
	 * fields untouched.
	 */
	public void setTexSize(int width, int wg, int height, int hg){
		fireEvents = false;
		
		setWidthState(wg);
		switch (wg){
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
		
		setHeightState(hg);
		switch(hg){
		case 0:
			txtTopHeight.setText(String.valueOf(height));
			break;
		case 1:
			txtRepeatHeight.setText(String.valueOf(height));
			break;
		default:
			txtBottomHeight.setText(String.valueOf(height));
			break;
		}

		fireEvents = true;
	}
	
	/**
	 * A value outside 0 to 2 disables all three fields.
	 */
	public void setWidthState(int sel){
		txtLeftWidth.setEnabled(sel == 0);
		txtRepeatWidth.setEnabled(sel == 1);
		txtRightWidth.setEnabled(sel == 2);
	}
	
	public void setHeightState(int sel){
		txtTopHeight.setEnabled(sel == 0);
		txtRepeatHeight.setEnabled(sel == 1);
		txtBottomHeight.setEnabled(sel == 2);
	}
	
	/**
	 * Checks the fields in a fixed order and warns only about the first invalid one, then stops.
	 */
	public boolean validateFields(){
		if (getIntFromField(txtLeftWidth, 0) == -1){
			showInvalidMessage(Messages.getString("FSizePanel.LeftWidth")); //$NON-NLS-1$
			return false;
		}else if (getIntFromField(txtRepeatWidth, 0) == -1){
			showInvalidMessage(Messages.getString("FSizePanel.CenterWidth")); //$NON-NLS-1$
			return false;
		}else if (getIntFromField(txtRightWidth, 0) == -1){
			showInvalidMessage(Messages.getString("FSizePanel.RightWidth")); //$NON-NLS-1$
			return false;
		}else if (getIntFromField(txtTopHeight, 0) == -1){
			showInvalidMessage(Messages.getString("FSizePanel.TopHeight")); //$NON-NLS-1$
			return false;
		}else if (getIntFromField(txtRepeatHeight, 0) == -1){
			showInvalidMessage(Messages.getString("FSizePanel.MiddleHeight")); //$NON-NLS-1$
			return false;
		}else if (getIntFromField(txtBottomHeight, 0) == -1){
			showInvalidMessage(Messages.getString("FSizePanel.BottomHeight")); //$NON-NLS-1$
			return false;
		}
		return true;
	}

}
