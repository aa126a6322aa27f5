package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.importer.ImageFileFilter;
import daoc.editor.importer.Importer;
import daoc.editor.model.UIModel;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;

/**
 * Allows the selection of an image or font file under the game's ui folder or the project.
 * Paths are relative to the ui folder; the project's files resolve against its parent folder
 * (see image/Texture). The caller shows the browser with setVisible(true), which lists the
 * files anew, and then reads getSelected().
 */
public class ResourceBrowser extends SelectDialog
{
	// Globals
	private ImageFileFilter filter = new ImageFileFilter();
	private JButton btnImport;
	private String selection;

	public ResourceBrowser()
	{
		super(Main.getMainFrame(), Messages.getString("ResourceBrowser.Title"), new Object[0]); //$NON-NLS-1$
		btnImport = new JButton(Messages.getString("ResourceBrowser.Import")); //$NON-NLS-1$
		btnImport.addActionListener(this);
		panButtons.add(btnImport, 0);
		pack();
		setLocationRelativeTo(getParent());
	}

	/**
	 * Sets the file selected when the browser is next shown.
	 */
	public void setSelection(String s)
	{
		selection = s;
	}

	public void setVisible(boolean b)
	{
		if (b) scan();
		super.setVisible(b);
	}

	/**
	 * The file accepted by the last showing, or null when it was cancelled.
	 */
	public String getSelected()
	{
		return (String)getChoice();
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnImport)
		{
			// Copies an image into the project, from where it can be picked.
			new Importer(this, filter, filter).run();
			scan();
		}
		else
		{
			super.actionPerformed(e);
		}
	}

	/**
	 * Lists the files, sorted; a project inside the ui folder gives the same paths twice.
	 */
	private void scan()
	{
		Set files = new TreeSet();
		addFiles(files, new File(UIModel.getSettings().getGameDir()), ""); //$NON-NLS-1$
		File custom = new File(Main.getCustomDir()).getAbsoluteFile();
		addFiles(files, custom, custom.getName() + File.separator);
		list.setListData(files.toArray());
		list.setSelectedValue(selection, true);
	}

	/**
	 * Adds the images and TrueType fonts under dir, their paths starting with prefix.
	 */
	private void addFiles(Set files, File dir, String prefix)
	{
		File[] f = dir.listFiles();
		if (f == null) return;
		for (int i = 0; i < f.length; i++)
		{
			String name = prefix + f[i].getName();
			if (f[i].isDirectory())
			{
				addFiles(files, f[i], name + File.separator);
			}
			else if (filter.accept(f[i]) || name.toLowerCase().endsWith(".ttf")) //$NON-NLS-1$
			{
				files.add(name);
			}
		}
	}
}
