/*
 * Edits X and Y for one named coordinate at a time: the combo box picks the entry, and two text
 * fields show and edit its values, which the panel keeps in arrays indexed like the combo box.
 * Picking an entry loads its stored values into the fields, and each key release in a field stores
 * the fields back for the selected entry and notifies listeners. setSelection changes both entry
 * and values without notifying.
 */
package daoc.editor.ui.texture;

import daoc.editor.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class CoordPanel extends AbstractTexPanel implements
		KeyListener {

	private JComboBox boxCoords;
	private JTextField txtX;
	private JTextField txtY;
	
	private int[] coordX, coordY;
	
	public CoordPanel(String[] coordNames, int[] coordX, int[] coordY){
		
		// The arrays are copied, so edits reach the caller's arrays only through its apply().
		// Both arrays need an entry for every name in coordNames.
		this.coordX = coordX.clone();
		this.coordY = coordY.clone();
						
		//build cell panel
		boxCoords = new JComboBox(coordNames);
		boxCoords.addActionListener(this);
		add(boxCoords);
		
		JLabel labX = new JLabel("X: "); //$NON-NLS-1$
		add(labX);
		txtX = new JTextField(5);
		txtX.addActionListener(this);
		txtX.addKeyListener(this);
		add(txtX);

		JLabel labY = new JLabel("Y: "); //$NON-NLS-1$
		add(labY);
		txtY = new JTextField(5);
		txtY.addActionListener(this);
		txtY.addKeyListener(this);
		add(txtY);
		
		// Selects the first entry, so coordNames and both arrays need at least one element.
		setSelection(0, coordX[0], coordY[0]);
	}
	
	public int getSelectedIndex(){
		return boxCoords.getSelectedIndex();
	}
	
	public int getTexX() {
		return getIntFromField(txtX, 0);
	}

	public int getTexX(int i) {
		return coordX[i];
	}
	
	public int getTexY() {
		return getIntFromField(txtY, 0);
	}
	
	public int getTexY(int i) {
		return coordY[i];
	}

	/**
	 * With fireEvents false, an action event that setSelectedIndex raises neither reloads the
	 * fields from the arrays nor notifies listeners.
	 */
	public void setSelection(int idx, int x, int y){
		fireEvents = false;
		boxCoords.setSelectedIndex(idx);
		
		coordX[idx] = x;
		coordY[idx] = y;
		
		txtX.setText(String.valueOf(x));
		txtY.setText(String.valueOf(y));

		fireEvents = true;
	}
	
	public void actionPerformed(ActionEvent e) {
		// Only a combo-box change reloads the fields; Enter in a text field just notifies
		// listeners through the base class.
		if (fireEvents && e.getSource() == boxCoords) {
			txtX.setText(String.valueOf(coordX[getSelectedIndex()]));
			txtY.setText(String.valueOf(coordY[getSelectedIndex()]));
		}
		super.actionPerformed(e);
	}

	public boolean validateFields(){
		if (getIntFromField(txtX, 0) == -1){
			showInvalidMessage(Messages.getString("CoordPanel.XCoordinate")); //$NON-NLS-1$
			return false;
		}else if (getIntFromField(txtY, 0) == -1){
			showInvalidMessage(Messages.getString("CoordPanel.YCoordinate")); //$NON-NLS-1$
			return false;
		}
		return true;
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		// Runs on every key release whether or not fireEvents is set; text that is empty or not a
		// non-negative integer is stored as -1 for the selected entry.
		coordX[boxCoords.getSelectedIndex()] = getTexX();
		coordY[boxCoords.getSelectedIndex()] = getTexY();
		fireUpdatedEvent();
	}

	public void keyTyped(KeyEvent e) {
	}
	
}
