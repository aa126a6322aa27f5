/*
 * Builds the editor's main window: a menu bar, a toolbar, a status bar, and a split pane with the
 * control tab panel on the left and a scrollable preview on the right. It also binds shortcut keys
 * to the preview and connects the Help item to JavaHelp. The preview, status bar, control panel
 * and import item sit in static fields, so the static helpers can be called from elsewhere, but
 * only after a frame has been built. The window's close button and the Exit item both lead to
 * exit(). That method saves settings, asks for confirmation when there are unsaved changes, and
 * then stops the JVM.
 */
package daoc.editor.ui;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.AdapterManager;
import daoc.editor.model.UIModel;
import daoc.editor.ui.actions.AboutAction;
import daoc.editor.ui.actions.AdapterEditorAction;
import daoc.editor.ui.actions.ClientLoadAction;
import daoc.editor.ui.actions.CloseAllAction;
import daoc.editor.ui.actions.CreateFontAction;
import daoc.editor.ui.actions.ExportAsZipAction;
import daoc.editor.ui.actions.ImportFileAction;
import daoc.editor.ui.actions.LoadProjectAction;
import daoc.editor.ui.actions.NewProjectAction;
import daoc.editor.ui.actions.ReloadAction;
import daoc.editor.ui.actions.SaveAction;
import daoc.editor.ui.actions.SaveAsAction;
import daoc.editor.ui.actions.SettingsAction;
import daoc.editor.ui.actions.ShowLogAction;
import daoc.editor.ui.actions.TemplateOverviewHelperAction;
import daoc.editor.ui.panels.ControlTabPanel;
import daoc.editor.ui.panels.PreviewPanel;
import daoc.editor.ui.panels.PreviewTitlePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

/**
* The main Frame of the UI editor.
*/
public class MainFrame extends JFrame implements WindowListener, ActionListener {
  
  /**
   * These stay null until the constructor runs, and each new frame overwrites them.
   */
  private static PreviewPanel pGame;
  private static StatusBar pStatus;    
  private static ControlTabPanel pSelection;
  
  //menu items for closing, to register help items
  private JMenuItem miExit;    
  /**
   * initHelpSet wires this item to JavaHelp, and showHelp clicks it.
   */
  private JMenuItem miHelp;    
  // ImportFileAction.isEnabled follows the project; updateTitle passes it on to the item
  private static JMenuItem miImport;
  /**
   * One instance serves the View menu, the toolbar and the key bindings.
   */
  private AdapterEditorAction actAdapterEditor;
  
  public MainFrame(Image iconImage) {
    // updateTitle rebuilds this same title string when the custom directory changes.
    super(Main.PROGRAM_NAME + " - " + Main.getCustomDir()); //$NON-NLS-1$
    setIconImage(iconImage);
    
    // Closing is left to windowClosing, so the window stays open when the user declines the
    // unsaved-changes prompt.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    this.setResizable(true);
    
    // layout panel
    getContentPane().setLayout(new BorderLayout());
    
    //  generate actions used in several other places
    actAdapterEditor = new AdapterEditorAction(this);    
    
    //init menu
    setJMenuBar(createMenuBar());
    
    //create toolbar
    getContentPane().add(createToolbar(), BorderLayout.NORTH);
    
    //status bar
    pStatus = new StatusBar();
    getContentPane().add(pStatus, BorderLayout.SOUTH);
    
    // create main panel
    JPanel panRight = new JPanel(new BorderLayout());
    
    // game
    JLabel labPreviewMsg = new JLabel(Messages.getString("MainFrame.SelectWindowToEdit") + Messages.getString("MainFrame.PreviewMoveInstructions1") + Messages.getString("MainFrame.PreviewMoveInstructions2")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    labPreviewMsg.setBorder(new EmptyBorder(3, 3, 3, 3));
    
    PreviewTitlePanel pGameTitle = new PreviewTitlePanel(Messages.getString("MainFrame.Preview"), new ImageIcon("icons/image.gif")); //$NON-NLS-1$
    pGameTitle.addLabel(labPreviewMsg);
    
    // From here on the static reload, refresh and getPreview helpers can reach the preview.
    pGame = new PreviewPanel();
    JScrollPane pScroll = new JScrollPane(pGame);
    
    // set keys
    WindowKeys.bindKeys(pGame, this, actAdapterEditor);
    
    
    panRight.add(pGameTitle, BorderLayout.NORTH);
    panRight.add(pScroll, BorderLayout.CENTER);
    
    // selection
    pSelection = new ControlTabPanel();
        
    //split
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, pSelection, panRight);
    split.setMinimumSize(new Dimension(50, 50));
    
    getContentPane().add(split, BorderLayout.CENTER);
    
    // The frame is sized to the desktop bounds that Main reports.
    setBounds(Main.getDesktopSize());
    setVisible(true);
    addWindowListener(this);
    
    //set divider
    split.setDividerLocation(0.25);
    
    // The control panel is initialised last, after the frame is visible and the divider is set to
    // a quarter of the width.
    pSelection.init();
  }

  /** Generates the menu bar. */
  private JMenuBar createMenuBar() {
    JMenuBar mbar = new JMenuBar();
    
    //file menu
    JMenu mFile = new JMenu(Messages.getString("MainFrame.File")); //$NON-NLS-1$
    mFile.add(new NewProjectAction());
    mFile.add(new LoadProjectAction(this));
    mFile.add(new ReloadAction(this));
    mFile.add(new SaveAction());
    mFile.add(new SaveAsAction(this));
    // The item that JMenu.add returns is kept so that updateTitle can change its enabled state
    // later.
    miImport = mFile.add(new ImportFileAction());
    mFile.add(new ExportAsZipAction(this));
    mFile.addSeparator();
    // Exit is a plain item whose listener is this frame, so a click reaches exit() through
    // actionPerformed.
    miExit = new JMenuItem(Messages.getString("MainFrame.Exit"), new ImageIcon("icons/exit.gif")); //$NON-NLS-1$
    miExit.addActionListener(this);
    mFile.add(miExit);
    mbar.add(mFile);
    
    //view menu
    JMenu mView = new JMenu(Messages.getString("MainFrame.View")); //$NON-NLS-1$
    mView.add(new CloseAllAction());
    mView.addSeparator();
    mView.add(new ClientLoadAction());
    mView.add(actAdapterEditor);
    mView.add(new ShowLogAction(this));
    mView.add(new SettingsAction(this));
    mView.addSeparator();
    mView.add(new TemplateOverviewHelperAction(this));
    mView.add(new CreateFontAction());
    mbar.add(mView);
    
    //help menu
    JMenu mHelp = new JMenu(Messages.getString("MainFrame.Help")); //$NON-NLS-1$
    miHelp = new JMenuItem(Messages.getString("HelpAction.TableOfContents")); //$NON-NLS-1$
    mHelp.add(miHelp);
    // Must come after miHelp is created, because initHelpSet either attaches help to that item or
    // disables it.
    initHelpSet();
    mHelp.addSeparator();
    mHelp.add(new AboutAction(this));
    mbar.add(mHelp);
    
    return mbar;
  }

  /** Generate toolbar. */
  private JToolBar createToolbar() {
    JToolBar tb = new JToolBar();
    tb.setFloatable(false);
    tb.add(new HoverButton(new LoadProjectAction(this)));
    tb.add(new HoverButton(new ReloadAction(this)));
    tb.add(new HoverButton(new SaveAction()));
    tb.add(new HoverButton(new SaveAsAction(this)));
    tb.addSeparator();
    tb.add(new HoverButton(new SettingsAction(this)));
    tb.add(new HoverButton(new ClientLoadAction()));
    tb.add(new HoverButton(actAdapterEditor));
    tb.add(new HoverButton(new ShowLogAction(this)));
    tb.add(new HoverButton(new CloseAllAction()));
    return tb;
  }
    
  /** Called when the user tries to exit the program. */        
  public void exit() {
  	// save adapter properties and bounds info
    AdapterManager mgr = UIModel.getAdapterManager();
    
    // Groups 2 and 3 and the bounds store are saved before the prompt, so they are written even
    // when the user then cancels the exit.
    mgr.getGroup(2).saveAllProperties();    
    mgr.getGroup(3).saveAllProperties();    
    
    UIModel.getBoundsStore().save();
    
		// Answering No, or closing the dialog, returns without exiting and leaves the frame open.
		if (UIModel.getInstance().hasChanaged()) {
			String title = Messages.getString("MainFrame.Warning"); //$NON-NLS-1$
			String msg = Messages.getString("MainFrame.UnsavedChangesWillBeLost"); //$NON-NLS-1$
			if (JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
				exit0();
			}
		} else {
			exit0();
		}
	}

	/**
	 * Logs, closes the log and disposes the frame, then ends the JVM with status 0.
	 */
	private void exit0() {
		Log.addInfo(Messages.getString("MainFrame.ProgramExitedNormally")); //$NON-NLS-1$
		Log.close();
		dispose();
		System.exit(0);
	}

  /** Returns the status bar */
  public static StatusBar getStatus() {
    return pStatus;
  }
  
  /** Returns the panel that shows the list of controls. */
  public static ControlTabPanel getSelection() {
    return pSelection;
  }
  
  //window listener methods
  public void windowActivated(WindowEvent e) {
  }
  public void windowClosed(WindowEvent e) {
  }
  public void windowClosing(WindowEvent e) {
    // Sends the window's close button down the same path as the Exit menu item.
    exit();
  }
  public void windowDeactivated(WindowEvent e) {
  }
  public void windowDeiconified(WindowEvent e) {
  }
  public void windowIconified(WindowEvent e) {
  }
  public void windowOpened(WindowEvent e) {
  }
  
  /**
   * miExit is the item that registers this frame as its listener, so every event here is treated
   * as Exit.
   */
  public void actionPerformed(ActionEvent e) {
    //usually this means that exit was clicked
    exit();
  }
  
  /**
   * Reloads the preview first and then the control list.
   */
  public static void reload() {
    pGame.reload();
    pSelection.reload();
  }
  
  /**
   * Static, so the frame is reached through Main rather than this.
   */
  public static void updateTitle() {
    Main.getMainFrame().setTitle(Main.PROGRAM_NAME + " - " + Main.getCustomDir()); //$NON-NLS-1$    
    miImport.setEnabled(miImport.getAction().isEnabled());
  }
  
  /**
   * Updates the preview's content first, then repaints it.
   */
  public static void refresh() {
    pGame.refresh();
    redrawPreview();
  }
  
  public static void redrawPreview() {
    pGame.repaint();
  }
  
  public static JPanel getPreview() {
    return pGame;
  }
  
	/** Generate a help set for use. */
	public void initHelpSet() {
		HelpSet hs = null;
		ClassLoader loader = getClass().getClassLoader();
		URL url = HelpSet.findHelpSet(loader, "./help/uieditorhelpfiles"); //$NON-NLS-1$

    try {
			// On failure the error is logged, the Help item is disabled and hs stays null, so no
			// broker is created.
			hs = new HelpSet(loader, url);
    }
    catch (HelpSetException e) {
    	Log.addError(Messages.getString("FailedToLoadHelp"), e); //$NON-NLS-1$
    	miHelp.setEnabled(false);
    }

    if (hs != null) {
  		HelpBroker helpbroker = hs.createHelpBroker();
  		// A click on the Help item then opens the help viewer at the Welcome_1 topic.
  		helpbroker.enableHelpOnButton(miHelp, "Welcome_1", hs); //$NON-NLS-1$
    }
	}
	
	public void showHelp() {
		// Opens help exactly as the menu does; if the help set failed to load, the item is
		// disabled and the click has no effect.
		miHelp.doClick();
	}
}
