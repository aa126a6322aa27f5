package daoc.editor.ui.texture;

import daoc.editor.Messages;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

/** A panel holding texture dialog texture size configuration */
public class VSizePanel extends AbstractTexPanel {

	/**
	 * The grid is 2 rows by 6 columns. Row one holds width plus four blank labels as padding; row
	 * two holds the three height pairs.
	 */
	private JTextField txtTopHeight;
	private JTextField txtRepeatHeight;
	private JTextField txtBottomHeight;
	private JTextField txtWidth;

	/** Build a panel with the given width and heights */
	public VSizePanel(int width, int topHeight, int repeatHeight, int bottomHeight) {
		super();
		// set up the panel
		this.setLayout(new GridLayout(2, 6, 5, 5));
		{
			// labels and fields
			{
				// width
				{
					JLabel labWidth = new JLabel(Messages.getString("VSizePanel.WidthField")); //$NON-NLS-1$
					this.add(labWidth);
					this.txtWidth = new JTextField(5);
					this.txtWidth.addActionListener(this);
					this.add(txtWidth);
					this.add(new JLabel(" ")); //$NON-NLS-1$
					this.add(new JLabel(" ")); //$NON-NLS-1$
					this.add(new JLabel(" ")); //$NON-NLS-1$
					this.add(new JLabel(" ")); //$NON-NLS-1$
				}
				// heights
				{
					// top height
					{
						JLabel labTopHeight = new JLabel(Messages.getString("VSizePanel.TopHeightField")); //$NON-NLS-1$
						this.add(labTopHeight);
						this.txtTopHeight = new JTextField(3);
						this.txtTopHeight.addActionListener(this);
						this.add(txtTopHeight);
					}
					// repeat height
					{
						JLabel labRepeatHeight =
							new JLabel(Messages.getString("VSizePanel.RepeatHeightField")); //$NON-NLS-1$
						this.add(labRepeatHeight);
						this.txtRepeatHeight = new JTextField(3);
						this.txtRepeatHeight.addActionListener(this);
						this.add(txtRepeatHeight);
					}
					// bottom height
					{
						JLabel labBottomHeight =
							new JLabel(Messages.getString("VSizePanel.BottomHeightField")); //$NON-NLS-1$
						this.add(labBottomHeight);
						this.txtBottomHeight = new JTextField(3);
						this.txtBottomHeight.addActionListener(this);
						this.add(txtBottomHeight);
					}
				}
			}
		}
		// Filling the fields here does not notify listeners. Only the top height starts editable.
		setTexSize(width, topHeight, repeatHeight, bottomHeight);
		setState(0);
	}

	/** Retrieve the texture height for the given group */
	public int getTexHeight(int group) {
		// Group 0 is top and 1 is repeat. Any other value, including negatives, reads the bottom
		// height.
		switch (group) {
			case 0 :
				return getIntFromField(txtTopHeight, 0);
			case 1 :
				return getIntFromField(txtRepeatHeight, 0);
		}
		return getIntFromField(txtBottomHeight, 0);
	}

	/** Retrieve the texture width */
	public int getTexWidth() {
		return getIntFromField(txtWidth, 0);
	}

	/** Set the specified texture size without firing events */
	public void setTexSize(int width, int topHeight, int repeatHeight, int bottomHeight) {
		fireEvents = false;
		txtWidth.setText(String.valueOf(width));
		txtTopHeight.setText(String.valueOf(topHeight));
		txtRepeatHeight.setText(String.valueOf(repeatHeight));
		txtBottomHeight.setText(String.valueOf(bottomHeight));
		fireEvents = true;
	}

	/** Set a size component and activate this group */
	public void setTexSize(int width, int height, int hg) {
		// setState runs while events are suppressed. Width is written for every group because it
		// is shared.
		fireEvents = false;
		this.setState(hg);
		switch (hg) {
			case 0 :
				txtTopHeight.setText(String.valueOf(height));
				break;
			case 1 :
				txtRepeatHeight.setText(String.valueOf(height));
				break;
			default :
				txtBottomHeight.setText(String.valueOf(height));
		}
		txtWidth.setText(String.valueOf(width));
		fireEvents = true;
	}

	/** Activate only one row */
	public void setState(int sel) {
		// A value outside 0..2 disables all three height fields. Width always stays editable.
		txtTopHeight.setEnabled(sel == 0);
		txtRepeatHeight.setEnabled(sel == 1);
		txtBottomHeight.setEnabled(sel == 2);
	}

	/** Validate textfields to avoid user input conflicts */
	public boolean validateFields() {
		// A result of -1 counts as invalid, so a typed -1 is rejected too. Only the first failing
		// field is reported.
		if (getIntFromField(txtTopHeight, 0) == -1) {
			showInvalidMessage(Messages.getString("VSizePanel.TopHeight")); //$NON-NLS-1$
			return false;
		}
		if (getIntFromField(txtRepeatHeight, 0) == -1) {
			showInvalidMessage(Messages.getString("VSizePanel.RepeatHeight_")); //$NON-NLS-1$
			return false;
		}
		if (getIntFromField(txtBottomHeight, 0) == -1) {
			showInvalidMessage(Messages.getString("VSizePanel.BottomHeight")); //$NON-NLS-1$
			return false;
		}
		if (getIntFromField(txtWidth, 0) == -1) {
			showInvalidMessage(Messages.getString("VSizePanel.Width")); //$NON-NLS-1$
			return false;
		}
		return true;
	}

}
