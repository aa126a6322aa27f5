/*
 * Modal dialog that steps through pages supplied by a subclass through getPanel and isLastPanel.
 * It shows one page at a time in a layered pane inside a scroll pane, beside an icon and above
 * Cancel, Back and Next buttons. Every button press goes to actionPerformed, which moves between
 * pages and then refreshes the buttons. Next validates the shown page, lets the subclass process
 * it, applies it, and then either calls finish on the last page or shows the following one. Back
 * just steps down without validating or applying.
 */
package daoc.editor.ui.wizards;

import daoc.editor.Messages;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * A wizard style dialog.
 */
public abstract class WizardDialog extends JDialog implements ActionListener {

	/**
	 * Index of the page on screen, kept at 0 or above by back.
	 */
	private int current;
	private JFrame parent;
	private WizardPanel currentPanel;
	private JScrollPane scroll;
	private JLayeredPane panPage;
	private JButton btnNext;
	private JButton btnBack;
	private JButton btnCancel;
	
	public WizardDialog(JFrame parent, String title, String icon) {
		super(parent, true);
		this.parent = parent;
		setTitle(title);
		setResizable(false);
		current = 0;
		
		GridBagLayout gb = new GridBagLayout();
		getContentPane().setLayout(gb);
		
		Insets insets = new Insets(5,5,5,5);
		
		JLabel labImage = new JLabel(new ImageIcon(icon));
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0,0,0,0);
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.EAST;
		gb.setConstraints(labImage, c);
		getContentPane().add(labImage);
		
		panPage = new JLayeredPane();
		BorderLayout bl = new BorderLayout();
		bl.setHgap(10);
		bl.setVgap(10);
		panPage.setLayout(bl);
		scroll = new JScrollPane(panPage);
		
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = insets;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		gb.setConstraints(scroll, c);
		getContentPane().add(scroll);
		
		btnCancel = new JButton(Messages.getString("WizardDialog.Cancel"));
		btnCancel.addActionListener(this);
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.insets = insets;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.SOUTHWEST;
		gb.setConstraints(btnCancel, c);
		getContentPane().add(btnCancel);
		
		btnBack = new JButton(Messages.getString("WizardDialog.Back"));
		btnBack.addActionListener(this);
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.insets = insets;
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		// weightx 1 lets Back's cell take the spare width; anchored southeast, it sits against
		// Next while Cancel stays at the left.
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.SOUTHEAST;
		gb.setConstraints(btnBack, c);
		getContentPane().add(btnBack);
	
		btnNext = new JButton(Messages.getString("WizardDialog.Next"));
		btnNext.addActionListener(this);
		// setButtonStates calls isLastPanel here, inside the base constructor, before any subclass
		// constructor body has run, so a subclass's isLastPanel must work without its own fields.
		setButtonStates();
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.insets = insets;
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.SOUTHEAST;
		gb.setConstraints(btnNext, c);
		getContentPane().add(btnNext);
		// Enter triggers Next, or Finish on the last page.
		getRootPane().setDefaultButton(btnNext);
	}
	
	public void showWizard() {
		currentPanel = getPanel(0);
		panPage.add(currentPanel.getPanel());
		setSize(500,300);
		setLocationRelativeTo(parent);
		// The dialog is modal, so this call blocks until it is closed.
		setVisible(true);
	}
	
	public abstract WizardPanel getPanel(int panId);
	
	public abstract boolean isLastPanel(int panId);
	
	public void actionPerformed(ActionEvent e) {
		// Any source other than Next or Back, i.e. Cancel, closes the dialog without calling
		// finish.
		if (e.getSource() == btnNext) 
			next();
		else if (e.getSource() == btnBack)
			back();
		else
			dispose();

		setButtonStates();
	}
	
	protected void next() {
		String error = currentPanel.validatePanel();
		// A non-null message keeps the page on screen with a warning; nothing is processed or
		// applied.
		if (error != null) {
			JOptionPane.showMessageDialog(this, error, Messages.getString("WizardDialog.InvalidInput"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
		} else {
			// processPanel and apply run before the page is removed and before finish, so finish
			// can read the applied values of every page.
			processPanel(current);
			currentPanel.apply();

			panPage.removeAll();
			// The test is on the page just applied; when true the pane is left empty, current is
			// unchanged and finish takes over.
			if (isLastPanel(current)) {
				finish();
			} else {
				current++;
				currentPanel = getPanel(current);
				panPage.add(currentPanel.getPanel());
				// validate and repaint are needed because the pane's content changed after the
				// dialog was shown.
				validate();
				repaint();
			}
		}
	}

	protected abstract void processPanel(int panId);
	
	protected void finish() {
	}
	
	protected void back() {
		panPage.removeAll();
		
		current--;
		// Clamped so Back on page 0 reshows page 0; setButtonStates keeps Back disabled there.
		if (current < 0)
			current = 0;
		currentPanel = getPanel(current);
		
		panPage.add(currentPanel.getPanel());
		validate();
		repaint();
	}
	
	private void setButtonStates() {
		// Back is disabled on the first page, and Next is labelled Finish on the last.
		if (current == 0) {
			btnBack.setEnabled(false);
		} else {
			btnBack.setEnabled(true);
		}
		if (isLastPanel(current)) {
			btnNext.setText(Messages.getString("WizardDialog.Finish"));
		} else {
			btnNext.setText(Messages.getString("WizardDialog.Next"));
		}
	}
}
