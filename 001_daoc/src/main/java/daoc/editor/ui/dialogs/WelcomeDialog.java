package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

/**
 * Greets the user on the first run, before the settings are asked for.
 */
public class WelcomeDialog extends AbstractDialog implements ActionListener
{
	/**
	 * Modal and not resizable, so the constructor returns only after the dialog is disposed.
	 */
	public WelcomeDialog(JFrame parent)
	{
		super(parent, true, false);
		setTitle(Messages.getString("WelcomeDialog.Title")); //$NON-NLS-1$
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// Add components
		GridBagLayout gb = new GridBagLayout();
		getContentPane().setLayout(gb);

		// Message
		JLabel labDesc = new JLabel("<html><body><center><br>" + //$NON-NLS-1$
				Messages.getString("WelcomeDialog.Header") + Main.PROGRAM_NAME + "<br><br>" + //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("WelcomeDialog.Line1") + "<br>" + //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("WelcomeDialog.Line2") + //$NON-NLS-1$
				"<br><center></body></html>"); //$NON-NLS-1$
		add(gb, labDesc, 0,0,1,1);

		// Button
		JButton btnOk = new JButton(Messages.getString("WelcomeDialog.OK")); //$NON-NLS-1$
		btnOk.addActionListener(this);
		add(gb, btnOk, 0,1,1,1);
		getRootPane().setDefaultButton(btnOk);

		// Display
		pack();
		center();
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		dispose();
	}
}
