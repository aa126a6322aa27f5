package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.RootNode;
import daoc.editor.model.types.AssetTypes;
import daoc.editor.model.types.ControlTypes;
import daoc.editor.model.types.TemplateTypes;
import daoc.editor.ui.IModelSelectionListener;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.dialogs.LoadingDialog;

import java.io.IOException;

import javax.swing.event.EventListenerList;

import org.xml.sax.SAXException;

/*
 * This class is responsible for loading the main
 * smaller classes of the model, as well as storing
 * the complete UI tree.
 * 
 */
public class UIModel implements IUpdateListener {

	/**
	 * Created as soon as the class initialises, so settings.ini is read then. The static getters
	 * always use this instance, never one made through the public constructor.
	 */
	private static UIModel instance = new UIModel();
	
	private RootNode root;
	private Settings settings;
	private ElementNode selectedNode; 
	private EventListenerList listeners = new EventListenerList();
	private WindowManager winManager;
	private TextureManager texManager;
	private CanvasManager canManager;
	private FontManager fntManager;
	private AdapterManager adpManager;
	private TemplateManager tmpManager;
	private ControlTypes controlTypes;
	private TemplateTypes templateTypes;
	private AssetTypes assetTypes;
	private EventManager eventManager;
	private BoundsStore bounds;
	private boolean changed;
	private boolean fallback;
	
	public UIModel() {
	    //create settings first
		settings = new Settings();
		// Loaded here so settings, including the game directory that load() passes to UIParser,
		// are available before any model load.
		settings.load();
		//initialize event manager
		eventManager = new EventManager();
		//create adapters
		adpManager = new AdapterManager();
		//initialize bounds storage
		bounds = new BoundsStore();
		//create types
		controlTypes = new ControlTypes();
		templateTypes = new TemplateTypes();
		assetTypes = new AssetTypes();
		//create type managers
		tmpManager = new TemplateManager();
		winManager = new WindowManager();
		//create resource managers
		texManager = new TextureManager();
		canManager = new CanvasManager();
		fntManager = new FontManager();
	}
	public static UIModel getInstance() {
		return instance;
	}
	/**
	 * Loads the model and all the managers.
	 * @param d the loading dialog
	 * @throws SAXException when there is a parsing error
	 */
	public void load(LoadingDialog d, String customDir, boolean fallback) throws IOException, SAXException {
	    // Set before parsing, so fallback() already reports this load's value while the parser and
	    // managers below run.
	    this.fallback = fallback;
		changed = false;
		// The selection is cleared without notifying selection listeners.
		selectedNode = null;
		// The parser receives the game directory with "ui\" already appended.
		UIParser parser = new UIParser(settings.getGameDir(), customDir);
		//start loading
		d.incProgress();
		Log.showTask(Messages.getString("UIModel.ParsingXML")); //$NON-NLS-1$
		try {
			root = new RootNode(parser.parseRoot("uimain.xml")); //$NON-NLS-1$
			// Registering here makes every later edit under the root set changed.
			root.addUpdateListener(this);
		} catch(Exception e) {
			Log.addError(Messages.getString("UIModel.FailedToLoadRootNode"), e); //$NON-NLS-1$
			// Any failure while parsing or building the root ends the process with status 2, so
			// the managers below never load without a root.
			System.exit(2);
		}
		//initialize the managers
		d.incProgress();
		tmpManager.load();
		d.incProgress();
		texManager.load();
		d.incProgress();
		canManager.load();
		d.incProgress();
		fntManager.load();
		d.incProgress();
		winManager.load();
		d.incProgress();
	}
	/**
	 * Checks if the <code>UIModel</code> will
	 * load fallback support.
	 * @return <code>true</code> if it will, <code>false</code> if not
	 */
	public static boolean fallback() {
	    // Always reads the shared instance, whichever object the load ran on.
	    return getInstance().fallback;
	}
	/**
	 * Set the changed indicator.
	 * @param b <code>true</code> if it changed else <code>false</code>
	 */
	public void setChanged(boolean b) {
		changed = b;
	}
	/**
	 * Checks if the model has been updated.
	 * @return <code>true</code> if it did else <code>false</code>
	 */
	public boolean hasChanaged() {
		// true after any node update, addition or removal reported by the root; only load() or
		// setChanged(false) resets it.
		return changed;
	}
	/**
	 * Get the <code>RootNode</code>
	 * @return the root
	 */
	public static RootNode getRoot() {
		return getInstance().root;
	}
	/**
	 * Gets the <code>WindowManager</code> instance.
	 * @return the <code>WindowManager</code>
	 */
	public static WindowManager getWindowManager() {
		return getInstance().winManager;
	}
	/**
	 * Gets the <code>TextureManager</code> instance.
	 * @return the <code>TextureManager</code>
	 */
	public static TextureManager getTextureManager() {
		return getInstance().texManager;
	}
	/**
	 * Gets the <code>TemplateManager</code> instance.
	 * @return the <code>TemplateManager</code>
	 */
	public static TemplateManager getTemplateManager() {
		return getInstance().tmpManager;
	}
	/**
	 * Gets the <code>CanvasManager</code> instance.
	 * @return the <code>CanvasManager</code>
	 */
	public static CanvasManager getCanvasManager() {
		return getInstance().canManager;
	}
	/**
	 * Gets the <code>AdapterManager</code> instance.
	 * @return the <code>AdapterManager</code>
	 */
	public static AdapterManager getAdapterManager() {
		return getInstance().adpManager;
	}
	/**
	 * Gets the <code>FontManager</code> instance.
	 * @return the <code>FontManager</code>
	 */
	public static FontManager getFontManager() {
		return getInstance().fntManager;
	}
	/**
	 * Gets the <code>Settings</code> instance.
	 * @return the <code>Settings</code>
	 */
	public static Settings getSettings() {
		return getInstance().settings;
	}
	/**
	 * Gets the <code>ControlTypes</code> instance.
	 * @return the <code>ControlTypes</code>
	 */
	public static ControlTypes getControlTypes() {
		return getInstance().controlTypes;
	}
	/**
	 * Gets the <code>TemplateTypes</code> instance.
	 * @return the <code>TemplateTypes</code>
	 */
	public static TemplateTypes getTemplateTypes() {
		return getInstance().templateTypes;
	}
	/**
	 * Gets the <code>AssetTypes</code> instance.
	 * @return the <code>AssetTypes</code>
	 */
	public static AssetTypes getAssetTypes() {
		return getInstance().assetTypes;
	}
	/**
	 * Gets the <code>EventManager</code> instance.
	 * @return the <code>EventManager</code>
	 */
	public static EventManager getEventManager() {
	    return getInstance().eventManager;
	}
	/**
	 * Gets the <code>BoundsStore</code> instance.
	 * @return the <code>BoundsStore</code>
	 */
	public static BoundsStore getBoundsStore() {
	    return getInstance().bounds;
	}
	/**
	 * Sets a new selection for the <code>UIModel</code>.
	 * @param node the <code>ElementNode</code> that was selected
	 */
	public void setSelection(ElementNode node) {
		// Listeners fire on every call, even when the same node, or null, is selected again.
		selectedNode = node;
		fireSelectionChanged();
	}
	/**
	 * Gets the currently selected <code>ElementNode</code>.
	 * @return the <code>ElementNode</code>
	 */
	public ElementNode getSelection() {
		return selectedNode;
	}
	/**
	 * Add <code>ModelSelectionListener</code>.
	 * @param l the listener
	 */
	public void addSelectionListener(IModelSelectionListener l) {
		listeners.add(IModelSelectionListener.class, l);
	}
	/**
	 * Removes a <code>ModelSelectionListener</code>.
	 * @param l the listener
	 */
	public void removeSelectionListener(IModelSelectionListener l) {
		listeners.remove(IModelSelectionListener.class, l);
	}
	/**
	 * Fires when the selection for the <code>Model</code> changed.
	 */
	private void fireSelectionChanged() {
		IModelSelectionListener[] l = listeners.getListeners(IModelSelectionListener.class);
		for(int i=0; i<l.length; i++) {
			l[i].itemSelected(selectedNode);
		}
	}
	//IUpdateListener implementation
	
	public void nodeUpdated(ElementNode node) {
		// Any update marks the model changed; the node itself is not inspected.
		changed = true;
	}
	public void nodeAdded(ElementNode node, ElementNode child) {
		changed = true;
	}
	
	public void nodeRemoved(ElementNode node, ElementNode child) {
		changed = true;
	}
}
