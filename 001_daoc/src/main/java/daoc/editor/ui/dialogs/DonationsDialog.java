/*
 * A modal, fixed-size dialog that asks for a donation. It stacks a message, a donate button, a
 * second message and an OK button in one column through AbstractDialog's grid helper. The
 * constructor shows the dialog and returns only after it is disposed. The donate button opens the
 * donation page and leaves the dialog open; any other action closes it.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Log;
import daoc.editor.Messages;

import java.awt.Desktop;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

/**
 * Displays a dialog asking for a donation.
 */
public class DonationsDialog extends AbstractDialog implements ActionListener
{
    private JButton btnDonate;

    public DonationsDialog(JFrame parent)
    {
        super(parent, true, false);
        setTitle(Messages.getString("DonateDialog.Title")); //$NON-NLS-1$
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        
        // Add components
        GridBagLayout gb = new GridBagLayout();
        getContentPane().setLayout(gb);
        
        // Message
        JLabel labDesc1 = new JLabel("<html><body><center><br>" + //$NON-NLS-1$
                Messages.getString("DonateDialog.Header") + //$NON-NLS-1$
                Messages.getString("DonateDialog.Line1") + //$NON-NLS-1$
                Messages.getString("DonateDialog.Line2") + //$NON-NLS-1$
                Messages.getString("DonateDialog.Line3") + //$NON-NLS-1$
                "<center></body></html>"); //$NON-NLS-1$
        btnDonate = new JButton(Messages.getString("DonateDialog.Line4")); //$NON-NLS-1$
        btnDonate.addActionListener(this);
        JLabel labDesc2 = new JLabel("<html><body><center><br>" + //$NON-NLS-1$
                Messages.getString("DonateDialog.Line5") + //$NON-NLS-1$
                Messages.getString("DonateDialog.Line6") + //$NON-NLS-1$
                "<br><center></body></html>"); //$NON-NLS-1$
        
        // Rows 0 to 3 of a single column, each cell spaced by AbstractDialog's 2-pixel insets.
        add(gb, labDesc1, 0,0,1,1);
        add(gb, btnDonate, 0,1,1,1);
        add(gb, labDesc2, 0,2,1,1);

        // Button
        JButton btnOk = new JButton(Messages.getString("WelcomeDialog.OK")); //$NON-NLS-1$
        btnOk.addActionListener(this);
        add(gb, btnOk, 0,3,1,1);

        // Display
        pack();
        center();
        // Because the dialog is modal, this call blocks until dispose runs from actionPerformed or
        // the window is closed.
        setVisible(true);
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
            // Any failure, such as no desktop support or a browse error, is logged and the dialog
            // stays open.
            Log.addError(Messages.getString("AboutDialog.CannotOpenDonatePage"), e); //$NON-NLS-1$
        }
    }
    
    public void actionPerformed(ActionEvent e)
    {
        // Only the donate button and OK are registered, so any other source is OK.
        if (e.getSource() == btnDonate)
        {
            launchDonatePage();
        }
        else
        {
            dispose();
        }
    }
}
