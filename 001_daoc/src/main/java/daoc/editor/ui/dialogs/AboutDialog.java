package daoc.editor.ui.dialogs;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.ui.SplashCanvas;

import java.awt.Desktop;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Displays the application logo and various other pieces of information.
 */
public class AboutDialog extends AbstractDialog implements ActionListener
{
	// Globals
	protected Insets insets = new Insets(0,0,0,0);
    private JButton btnDonate;
    
	public AboutDialog(JFrame parent)
	{
		// Call the super class
		super(parent, true, false);
		// Modal and not resizable, so setVisible(true) at the end of this constructor blocks until
		// the dialog is disposed.
		setTitle(Messages.getString("AboutDialog.About") + Main.PROGRAM_NAME); //$NON-NLS-1$
		// Closing the window disposes it, the same as pressing OK.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		// Add components
		GridBagLayout gb = new GridBagLayout();
		getContentPane().setLayout(gb);

		// Tab Pane
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(Messages.getString("AboutDialog.Logo"), getIconPanel()); //$NON-NLS-1$
		tabs.addTab(Messages.getString("AboutDialog.Readme"), getReadmePanel()); //$NON-NLS-1$
		tabs.addTab(Messages.getString("AboutDialog.ChangeLog"), getChangesPanel()); //$NON-NLS-1$
		// Row 0 holds the tabs and row 1 the buttons, in a single column.
		add(gb, tabs, 0,0,1,1);
		
		// Buttons
		JPanel panButtons = new JPanel();
		JButton btnOk = new JButton(Messages.getString("AboutDialog.OK")); //$NON-NLS-1$
		btnOk.addActionListener(this);
		panButtons.add(btnOk);
        // Kept in a field so actionPerformed can tell it apart from OK. Any other source closes
        // the dialog.
        btnDonate = new JButton(Messages.getString("Donate")); //$NON-NLS-1$
        btnDonate.addActionListener(this);
        panButtons.add(btnDonate);
		add(gb, panButtons, 0,1,1,1);
		// Enter activates OK and closes the dialog.
		getRootPane().setDefaultButton(btnOk);

		// Display dialog
		pack();
		center();
		setVisible(true);
	}


	private JPanel getIconPanel()
	{
		JPanel pan = new JPanel();
		// Wrapped in a JPanel, whose FlowLayout keeps the canvas at its preferred size.
		pan.add(new SplashCanvas());
		return pan;
	}

	private JPanel getReadmePanel()
	{
		JPanel pan = new JPanel();
		JTextArea txtDetails = new JTextArea(17, 60);
		// A relative name resolves against the process working directory.
		txtDetails.setText(getText("README.txt")); //$NON-NLS-1$
		JScrollPane jspText = new JScrollPane(txtDetails);
		// Puts the caret at the start so the scroll pane opens at the top of the file.
		txtDetails.setCaretPosition(0);
		txtDetails.setEditable(false);
		pan.add(jspText);
		return pan;
	}
	
	private JPanel getChangesPanel()
	{
		JPanel pan = new JPanel();
		JTextArea txtDetails = new JTextArea(17, 60);
		txtDetails.setText(getText("CHANGES.txt")); //$NON-NLS-1$
		JScrollPane jspText = new JScrollPane(txtDetails);
		txtDetails.setCaretPosition(0);
		txtDetails.setEditable(false);
		pan.add(jspText);
		return pan;
	}

	/**
	 * Reads and returns the specified file as a string.
	 * @param file The name and path of the file to read.
	 * @return the contents of the file as a String.
	 */
	private String getText(String file)
	{
		// Each byte read becomes one char. If opening or reading fails, the message and file name
		// are appended after anything already read.
		StringBuffer text = new StringBuffer();
		try
		{
		    FileInputStream input = new FileInputStream(file);
			while (input.available() > 0)
			{
				text.append((char)input.read());
			}
			input.close();
		}
		catch (IOException e)
		{
			text.append(Messages.getString("AboutDialog.UnableToLocate") + file); //$NON-NLS-1$
		}
		return text.toString();
	}

	public void actionPerformed(ActionEvent e)
	{
	    // Donate leaves the dialog open. OK, or any other source, disposes it.
	    if (e.getSource() == btnDonate)
	    {
	        launchDonatePage();
	    }
	    else
	    {
	        dispose();
	    }
	}
	
    private void launchDonatePage()
    {
        try
        {
            // The system's browser; where there is none, the failure is logged.
            Desktop.getDesktop().browse(new URI("http://www.donate-host.example/daoced/donate.html")); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            Log.addError(Messages.getString("AboutDialog.CannotOpenDonatePage"), e); //$NON-NLS-1$
        }
    }
}
