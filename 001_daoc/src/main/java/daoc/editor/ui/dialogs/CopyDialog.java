package daoc.editor.ui.dialogs;

import daoc.editor.Log;
import daoc.editor.Messages;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Copies a file.  This dialog will close automatically when the copying
 * is complete or an error has occurred.
 */
public class CopyDialog extends JDialog
{
	/**
	 * Creates a new copy dialog.
	 * @param frame The parent frame which will display the copy progress.
	 * @param source The source file to copy.
	 * @param dest The destination file to write to.
	 */
	public CopyDialog(JFrame frame, File source, File dest)
	{
		super(frame, true);
		// The copy thread starts before the modal setVisible(true). It waits until the dialog is
		// visible before hiding it, so the blocked constructor is always released.
		init(source, dest);
		pack();
		setLocationRelativeTo(frame);
		setVisible(true);
	}
	
	/**
	 * Creates a new copy dialog.
	 * @param parent The parent dialog which will display the copy progress.
	 * @param source The source file to copy.
	 * @param dest The destination file to write to.
	 */
	public CopyDialog(JDialog parent, File source, File dest)
	{
		super(parent, true);
		init(source, dest);
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}
	
	/**
	 * Initializes and performs the copy operation.
	 * @param source The source file to copy.
	 * @param dest The destination file to write to.
	 */
	private void init(File source, File dest)
	{
		setTitle(Messages.getString("CopyDialog.Copying")); //$NON-NLS-1$
		// The user cannot close the window during a copy. Only the copy thread hides it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		GridLayout gl = new GridLayout(2,1);
		gl.setHgap(5);
		gl.setVgap(5);
		getContentPane().setLayout(gl);
		
		JLabel labSrc = new JLabel(Messages.getString("CopyDialog.Importing") + source); //$NON-NLS-1$
		getContentPane().add(labSrc);
		JProgressBar prog = new JProgressBar();
		prog.setPreferredSize(new Dimension(200,20));
		getContentPane().add(prog);
		
		// Start the copy operation
		new CopyThread(this, prog, source, dest).start();
	}
	
	/**
	 * Copies the source file to the destination file.
	 */
	private static class CopyThread extends Thread
	{
		private JDialog parent;
		private JProgressBar prog;
		private File source;
		private File dest;
		private boolean done;
		
		public CopyThread(JDialog parent, JProgressBar prog, File source, File dest)
		{
			super("Copy Thread"); //$NON-NLS-1$
			this.parent = parent;
			this.prog = prog;
			this.source = source;
			this.dest = dest;

			done = false;
		}
		
		/**
		 * Gets whether or not this copy operation is complete.
		 */
		public boolean done()
		{
			return done;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run()
		{
			RandomAccessFile reader = null;
			RandomAccessFile writer = null;
			
			try
			{
				// Indeterminate because no byte counts are reported.
				prog.setIndeterminate(true);
				reader = new RandomAccessFile(source, "r"); //$NON-NLS-1$
				writer = new RandomAccessFile(dest, "rw"); //$NON-NLS-1$
				writer.setLength(0);
				
				int c;
				// Copies one byte at a time until read() returns -1 at end of file.
				for (c = reader.read(); c != -1; c = reader.read())
				{
					writer.write(c);
				}
			}
			catch (IOException e)
			{
				// After an error, the finally block still hides the dialog so the caller unblocks.
				Log.addError(Messages.getString("CopyDialog.IOExceptionImporting"), e); //$NON-NLS-1$
			}
			finally
			{
				// Wait for the parent to show up before hiding it
				done = true;
				// Polls every 200 ms until the modal dialog is showing.
				while (!parent.isVisible())
				{
					try { Thread.sleep(200); }
					catch (Exception e) {};
				}
				parent.setVisible(false);
				
				// Close streams
				try
				{
					// Either stream is null if opening it failed.
					if (reader != null) reader.close();
					if (writer != null) writer.close();
				}
				catch (IOException e)
				{
					Log.addError(Messages.getString("CopyDialog.IOExceptionClosing"), e); //$NON-NLS-1$
				}
			}
		}
	}
}
