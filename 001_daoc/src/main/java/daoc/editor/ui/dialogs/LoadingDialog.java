package daoc.editor.ui.dialogs;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Loads the model and shows the progress. The constructor returns when the model is loaded.
 */
public class LoadingDialog extends JDialog
{
	/**
	 * UIModel.load calls incProgress once per step.
	 */
	private static final int STEPS = 7;

	private JProgressBar prog;
	private JLabel labTask;

	/**
	 * Loads the model from the project directory.
	 * @param parent The parent frame which will display the progress.
	 * @param customDir The project directory.
	 * @param fallback Whether include files missing in the project are read from the game.
	 */
	public LoadingDialog(JFrame parent, final String customDir, final boolean fallback)
	{
		super(parent, true);
		setTitle(Messages.getString("LoadingDialog.Loading")); //$NON-NLS-1$
		// Only the load thread hides the window.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		GridLayout gl = new GridLayout(2,1);
		gl.setHgap(5);
		gl.setVgap(5);
		getContentPane().setLayout(gl);

		labTask = new JLabel(Messages.getString("LoadingDialog.Loading")); //$NON-NLS-1$
		labTask.setPreferredSize(new Dimension(350,20));
		getContentPane().add(labTask);
		prog = new JProgressBar(0, STEPS);
		getContentPane().add(prog);

		// The load thread starts before the modal setVisible(true). It waits until the dialog is
		// visible before hiding it, so the blocked constructor is always released.
		Thread loader = new Thread("Load Thread") //$NON-NLS-1$
		{
			public void run()
			{
				Log.setLoader(LoadingDialog.this);
				try
				{
					UIModel.getInstance().load(LoadingDialog.this, customDir, fallback);
				}
				catch (Exception e)
				{
					Log.addError(Messages.getString("LoadingDialog.LoadFailed"), e); //$NON-NLS-1$
				}
				finally
				{
					Log.setLoader(null);
					while (!isVisible())
					{
						try { Thread.sleep(100); }
						catch (Exception e) {};
					}
					setVisible(false);
				}
			}
		};
		loader.start();
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
		dispose();
	}

	/**
	 * Advances the progress bar by one step.
	 */
	public void incProgress()
	{
		prog.setValue(prog.getValue() + 1);
	}

	/**
	 * Shows the task being performed.
	 */
	public void setCurrentTask(String task)
	{
		labTask.setText(task);
	}
}
