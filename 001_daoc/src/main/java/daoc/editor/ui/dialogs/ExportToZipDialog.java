package daoc.editor.ui.dialogs;

import daoc.editor.Log;
import daoc.editor.Messages;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
 * Writes the files of a directory and its subdirectories into a zip file. This dialog closes
 * automatically when the export is complete or an error has occurred, as CopyDialog does.
 */
public class ExportToZipDialog extends JDialog
{
	private File source;
	private File zip;
	private JProgressBar prog;
	private IOException error;

	/**
	 * Creates the dialog and exports; returns when the export is done.
	 * @param parent The parent frame which will display the progress.
	 * @param sourceDir The directory whose files are exported.
	 * @param zipPath The zip file to write.
	 */
	public ExportToZipDialog(JFrame parent, String sourceDir, String zipPath)
	{
		super(parent, true);
		source = new File(sourceDir);
		zip = new File(zipPath);
		setTitle(Messages.getString("ExportToZipDialog.Exporting")); //$NON-NLS-1$
		// Only the export thread hides the window.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		GridLayout gl = new GridLayout(2,1);
		gl.setHgap(5);
		gl.setVgap(5);
		getContentPane().setLayout(gl);
		getContentPane().add(new JLabel(Messages.getString("ExportToZipDialog.ExportingTo") + zipPath)); //$NON-NLS-1$
		prog = new JProgressBar();
		prog.setPreferredSize(new Dimension(200,20));
		getContentPane().add(prog);

		// As in CopyDialog, the thread starts before the modal setVisible(true) and waits until
		// the dialog is visible before hiding it.
		new Thread("Export Thread") { //$NON-NLS-1$
			public void run()
			{
				export();
			}
		}.start();
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
		dispose();

		if (error != null)
		{
			JOptionPane.showMessageDialog(parent, Messages.getString("ExportToZipDialog.Failed") + error.getMessage(), Messages.getString("ExportToZipDialog.Exporting"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Writes every file under the source directory, named by its path relative to it.
	 */
	private void export()
	{
		ZipOutputStream out = null;
		try
		{
			List files = new ArrayList();
			List names = new ArrayList();
			collect(source, "", files, names); //$NON-NLS-1$
			prog.setMaximum(files.size());
			out = new ZipOutputStream(new FileOutputStream(zip));
			byte[] buf = new byte[8192];
			for (int i = 0; i < files.size(); i++)
			{
				out.putNextEntry(new ZipEntry((String) names.get(i)));
				FileInputStream in = new FileInputStream((File) files.get(i));
				for (int n = in.read(buf); n != -1; n = in.read(buf))
				{
					out.write(buf, 0, n);
				}
				in.close();
				out.closeEntry();
				prog.setValue(i + 1);
			}
			out.close();
		}
		catch (IOException e)
		{
			error = e;
			Log.addError(Messages.getString("ExportToZipDialog.Failed") + zip, e); //$NON-NLS-1$
			try { if (out != null) out.close(); }
			catch (IOException e2) {}
		}
		finally
		{
			while (!isVisible())
			{
				try { Thread.sleep(200); }
				catch (Exception e) {}
			}
			setVisible(false);
		}
	}

	/**
	 * Lists the files under dir, the zip itself excepted, with their entry names.
	 */
	private void collect(File dir, String prefix, List files, List names)
	{
		File[] list = dir.listFiles();
		for (int i = 0; i < list.length; i++)
		{
			if (list[i].isDirectory())
			{
				collect(list[i], prefix + list[i].getName() + "/", files, names); //$NON-NLS-1$
			}
			else if (!list[i].getAbsoluteFile().equals(zip.getAbsoluteFile()))
			{
				files.add(list[i]);
				names.add(prefix + list[i].getName());
			}
		}
	}
}
