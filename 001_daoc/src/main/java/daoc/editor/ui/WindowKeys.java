package daoc.editor.ui;

import daoc.editor.ui.actions.CloseAllAction;
import daoc.editor.ui.actions.HelpAction;
import daoc.editor.ui.actions.LoadProjectAction;
import daoc.editor.ui.actions.ReloadAction;
import daoc.editor.ui.actions.SaveAction;
import daoc.editor.ui.actions.SettingsAction;
import daoc.editor.ui.actions.ShowLogAction;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * A class for binding common key combinations.
 */
public class WindowKeys {
	
	/** The KeyStroke used for Save. */
	public static final KeyStroke KS_SAVE = KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK);
	/** The KeyStroke used for Open. */
	public static final KeyStroke KS_OPEN = KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK);
	/** The KeyStroke used for Settings. */
	public static final KeyStroke KS_SETTINGS = KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK);
	/** The KeyStroke used for Log. */
	public static final KeyStroke KS_LOG = KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK);
	/** The KeyStroke used for Reload. */
	public static final KeyStroke KS_RELOAD = KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK);
	/** The KeyStroke used for Close All Windows. */
	public static final KeyStroke KS_CLOSEALL = KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_MASK);
	/** The KeyStroke used for the Adapter Editor. */
	public static final KeyStroke KS_AEDITOR = KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK);
	/** The KeyStroke used for this Help. */
	public static final KeyStroke KS_HELP = KeyStroke.getKeyStroke("F1"); //$NON-NLS-1$
	
	/**
	 * Shared state set by bindKeys and used by add. add is only valid after bindKeys, and each
	 * bindKeys call points it at the new component.
	 */
	private static InputMap im;
	private static ActionMap am;
	
	public static final void bindKeys(JComponent source, JFrame parent, Action actEditor) {
		// WHEN_IN_FOCUSED_WINDOW makes the keys fire whenever any component in the source's window
		// has focus.
		im = source.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		am = source.getActionMap();
		
		add(KS_SAVE, new SaveAction());
		add(KS_OPEN, new LoadProjectAction(parent));
		add(KS_SETTINGS, new SettingsAction(parent));
		add(KS_LOG, new ShowLogAction(parent));
		add(KS_RELOAD, new ReloadAction(parent));
		add(KS_CLOSEALL, new CloseAllAction());
		add(KS_HELP, new HelpAction(parent));
		// The editor action is passed in so this shortcut shares the same instance as the menu and
		// toolbar.
		add(KS_AEDITOR, actEditor);
	}
	
	private static final void add(KeyStroke ks, Action action) {
		// The action's NAME is the key joining the input map to the action map. Two actions with
		// the same name would replace each other in the action map.
		im.put(ks, action.getValue(Action.NAME));
		am.put(action.getValue(Action.NAME), action);
	}

}
