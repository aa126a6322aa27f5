/*
 * Lets the user pick a font family, style and size, then asks FontGenerator to build the font
 * image into a TGA file in the project directory. The dialog is modal and stays open after each
 * attempt, so several fonts can be made in one session. Results are shown in the label; failures
 * go to a message box and, for I/O errors, also to the log.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.image.FontGenerator;

import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

/**
 * Makes a bitmap font image from a system font. The image is written as TGA into the project
 * directory, named after the font and its size.
 */
public class FontGeneratorDialog extends AbstractDialog implements ActionListener
{
	private JComboBox cmbFamily;
	private JComboBox cmbStyle;
	private JSpinner spnSize;
	private JLabel labResult;
	private JButton btnCreate;

	/**
	 * Modal, so the constructor returns only after the dialog is closed.
	 */
	public FontGeneratorDialog(JFrame parent)
	{
		super(parent, true, false);
		setTitle(Messages.getString("CreateFontAction.FontCreationTool")); //$NON-NLS-1$
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		GridBagLayout gb = new GridBagLayout();
		getContentPane().setLayout(gb);

		add(gb, new JLabel(Messages.getString("FontGeneratorDialog.Font")), 0,0,1,1); //$NON-NLS-1$
		cmbFamily = new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		add(gb, cmbFamily, 1,0,1,1, 1,0, GridBagConstraints.HORIZONTAL);
		add(gb, new JLabel(Messages.getString("FontGeneratorDialog.Style")), 0,1,1,1); //$NON-NLS-1$
		// The index is the java.awt.Font style: PLAIN, BOLD, ITALIC, BOLD | ITALIC.
		cmbStyle = new JComboBox(new String[] {
			Messages.getString("FontGeneratorDialog.Plain"), //$NON-NLS-1$
			Messages.getString("FontGeneratorDialog.Bold"), //$NON-NLS-1$
			Messages.getString("FontGeneratorDialog.Italic"), //$NON-NLS-1$
			Messages.getString("FontGeneratorDialog.BoldItalic") //$NON-NLS-1$
		});
		add(gb, cmbStyle, 1,1,1,1, 1,0, GridBagConstraints.HORIZONTAL);
		add(gb, new JLabel(Messages.getString("FontGeneratorDialog.Size")), 0,2,1,1); //$NON-NLS-1$
		// Starts at 12 and allows 4 to 100 in steps of 1.
		spnSize = new JSpinner(new SpinnerNumberModel(12, 4, 100, 1));
		add(gb, spnSize, 1,2,1,1, 1,0, GridBagConstraints.HORIZONTAL);
		// Holds a space rather than empty text so the row already has height in the first pack.
		labResult = new JLabel(" "); //$NON-NLS-1$
		add(gb, labResult, 0,3,2,1);

		JPanel panButtons = new JPanel();
		btnCreate = new JButton(Messages.getString("FontGeneratorDialog.Create")); //$NON-NLS-1$
		btnCreate.addActionListener(this);
		panButtons.add(btnCreate);
		JButton btnClose = new JButton(Messages.getString("FontGeneratorDialog.Close")); //$NON-NLS-1$
		btnClose.addActionListener(this);
		panButtons.add(btnClose);
		add(gb, panButtons, 0,4,2,1);
		getRootPane().setDefaultButton(btnCreate);

		pack();
		center();
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Any source other than Create, here only Close, closes the dialog.
		if (e.getSource() != btnCreate)
		{
			dispose();
			return;
		}
		// The style index from cmbStyle passes straight as the java.awt.Font style, and the
		// spinner value is an Integer because its model uses int bounds.
		java.awt.Font font = new java.awt.Font((String) cmbFamily.getSelectedItem(), cmbStyle.getSelectedIndex(), ((Integer) spnSize.getValue()).intValue());
		// The name is the font name followed directly by the size, so a size of 14 ends the name
		// in "14.tga".
		File file = new File(Main.getCustomDir(), font.getFontName() + font.getSize() + ".tga"); //$NON-NLS-1$
		try
		{
			// The Graphics only serves the font metrics.
			if (FontGenerator.createFont(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics(), font, file))
			{
				labResult.setText(Messages.getString("FontGeneratorDialog.WrittenTo") + file.getAbsolutePath()); //$NON-NLS-1$
				// Packs again because the result label now holds a long path and needs more width.
				pack();
			}
			else
			{
				// A false result writes no success text; the dialog stays open so other settings
				// can be tried.
				JOptionPane.showMessageDialog(this, Messages.getString("FontGenerator.NoBestFitFound"), getTitle(), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
			}
		}
		catch (IOException ex)
		{
			// The log entry names the target file, while the message box shows the exception text.
			Log.addError(Messages.getString("FontGeneratorDialog.Failed") + file, ex); //$NON-NLS-1$
			JOptionPane.showMessageDialog(this, Messages.getString("FontGeneratorDialog.Failed") + ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
		}
	}
}
