/*
 * A modal dialog that collects a mod name and a target folder, then creates that folder and opens
 * it as the current project. The location label is rebuilt from the working directory and the name
 * on each edit, and the Change button can replace it with a chosen folder. OK reads the label
 * text, not the name field, to decide the folder. Once the user confirms any loss of unsaved
 * changes and the folder exists or can be made, it closes everything open, points the custom
 * directory at the folder, loads it and reloads the main frame.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.actions.CloseAllAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CreateProject extends JDialog
implements ActionListener
{
	// Components
	private JTextField txtProjectName;
	private JLabel labLocation;
	private JButton btnBrowse;
	private JButton btnOk;
	private JButton btnCancel;
	
	public CreateProject()
	{
		super(Main.getMainFrame(), true);
		setTitle("Create New Project");

		GridBagLayout gl = new GridBagLayout();
		GridBagConstraints c;
		Insets insets = new Insets(5,5,5,5);

		JPanel panFields = new JPanel(gl);
		
		JLabel labModName = new JLabel("Mod Name:");
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = insets;
		gl.setConstraints(labModName, c);
		panFields.add(labModName);
		txtProjectName = new JTextField(20);
		// select() clamps the end to the text length, so the whole default name starts selected
		// and typing replaces it.
		txtProjectName.setText("Untitled");
		txtProjectName.setSelectionStart(0);
		txtProjectName.setSelectionEnd(10);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = insets;
		gl.setConstraints(txtProjectName, c);
		panFields.add(txtProjectName);
		
		JLabel labLoc = new JLabel("Location:");
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = insets;
		gl.setConstraints(labLoc, c);
		panFields.add(labLoc);
		labLocation = new JLabel("");
		labLocation.setHorizontalAlignment(SwingConstants.LEADING);
		labLocation.setHorizontalTextPosition(SwingConstants.LEADING);
		// A fixed preferred size keeps long paths from widening the dialog; text past 350 pixels
		// is cut off.
		labLocation.setPreferredSize(new Dimension(350, 20));
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = insets;
		gl.setConstraints(labLocation, c);
		panFields.add(labLocation);
		// Needs both txtProjectName and labLocation created first. The label is built from the
		// initial name and then follows the name as it is edited.
		updateLocation();
		// Each insert or removal rebuilds the label from the working directory. An edit made after
		// a browse therefore replaces the browsed location.
		txtProjectName.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				updateLocation();
			}
			public void removeUpdate(DocumentEvent e)
			{
				updateLocation();
			}
			public void changedUpdate(DocumentEvent e)
			{
			}
		});
		btnBrowse = new JButton("Change...");
		btnBrowse.addActionListener(this);
		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = insets;
		gl.setConstraints(btnBrowse, c);
		panFields.add(btnBrowse);
		
		JPanel panButtons = new JPanel();
		btnOk = new JButton("OK");
		btnOk.addActionListener(this);
		panButtons.add(btnOk);
		btnCancel = new JButton("Cancel");
		btnCancel.addActionListener(this);
		panButtons.add(btnCancel);
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panFields, BorderLayout.CENTER);
		getContentPane().add(panButtons, BorderLayout.SOUTH);
		pack();

		setLocationRelativeTo(getParent());
		setVisible(true);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnOk)
		{
			// Choosing No or closing the prompt returns here and leaves this dialog open with
			// nothing changed.
			if (UIModel.getInstance().hasChanaged() && JOptionPane.showConfirmDialog(this, Messages.getString("LoadProjectAction.UnsavedChangesWillBeLost"), Messages.getString("LoadProjectAction.Warning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) return; //$NON-NLS-1$ //$NON-NLS-2$
			File dir = new File(labLocation.getText());
			// An existing directory is used as is. If the path names a plain file, mkdirs fails
			// and the error is shown.
			if (!dir.isDirectory() && !dir.mkdirs())
			{
				JOptionPane.showMessageDialog(this, Messages.getString("CreateProject.CannotCreate") + dir, getTitle(), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
				return;
			}
			// Opens the new folder as LoadProjectAction.load does; its files fall back to the game's.
			// The constructor returns once the project is loaded.
			new CloseAllAction().actionPerformed(null);
			// The trailing separator is appended here, so callers of the custom dir can join file
			// names directly.
			Main.setCustomDir(dir.getAbsolutePath() + File.separator);
			Main.load(Main.getMainFrame(), true, true);
			MainFrame.reload();
			dispose();
		}
		else if (e.getSource() == btnBrowse)
		{
			browseLocation();
		}
		else
		{
			dispose();
		}
	}

	/**
	 * Update the location to include the project name.
	 */
	private void updateLocation()
	{
		File workingDir = new File(".");
		// Example: working dir /home/u and name Untitled give /home/u/./Untitled/custom, since the
		// absolute path of "." keeps the dot.
		labLocation.setText(workingDir.getAbsolutePath() + File.separator + txtProjectName.getText() + File.separator + "custom");
	}
	
	/**
	 * Allows a directory to be selected for the creation process.
	 */
	private void browseLocation()
	{
		JFileChooser chooser = new JFileChooser("Select Project Creation Directory");
		chooser.setDialogTitle("Project Directory");
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The chooser opens on the current label path.
		chooser.setSelectedFile(new File(labLocation.getText()));
		
		int result = chooser.showSaveDialog(this);
		if (result == JFileChooser.APPROVE_OPTION)
		{
			String newloc = chooser.getSelectedFile().getAbsolutePath();
			// Example: choosing /mods/foo gives /mods/foo/custom, while choosing /mods/foo/custom
			// keeps it unchanged.
			if (!newloc.endsWith(File.separator + "custom"))
			{
				newloc += File.separator + "custom";
			}
			labLocation.setText(newloc);
		}
	}
}
