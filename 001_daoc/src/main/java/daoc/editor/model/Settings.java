package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.UIParser;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.event.EventListenerList;

/*
 * The <code>Settings</code> class is used to store application
 * settings. Settings are stored in the file <code>settings.ini</code>.
 *
 */
public class Settings extends Properties {
	/**
	 * Relative name, so the file is read and written in the process's working directory.
	 */
	public static final String FILENAME = "settings.ini";
	
	//constants for properties
	public static final String CUSTOM_DIR = "CustomDir";
	public static final String GAME_DIR = "GameDir";
	public static final String SHOW_WARNING = "ShowWarning";
	public static final String AUTO_LOAD = "AutoLoad";
	public static final String SHOW_DELETE_WARN = "ShowDeleteWarning";
	public static final String SHOW_SPLASH = "ShowSplashScreen";
	
	public static final String PREVIEW_SHOW_BG = "ShowBackground";
	public static final String PREVIEW_BG_IMAGE = "BackgroundImage";
	public static final String PREVIEW_SIZE = "PreviewSize";
	public static final String PREVIEW_COL_SELECT = "ColorSelect";
	public static final String PREVIEW_COL_BG = "ColorBg";
	
	public static final String SAVE_INDENT = "SaveIndent";
	public static final String SAVE_SPACELINES = "SaveSpaceLines";
	public static final String SAVE_TABS_NOT_SPACES = "UseTabsNotSpaces";
	public static final String SAVE_TAGLINE = "TagLine";
	public static final String SAVE_ENCODING = "Encoding";
	
	public static final String TB_COMPASS_SIZE = "CompassSize";
	public static final String TB_PERFMON_SIZE = "PerfMonSize";
	public static final String TB_RESIZE_FONT = "ResizeFont";
	
	public static final String MISC_LEFTCLICK = "LeftClickToClose";
	public static final String MISC_REMEMBERSIZES = "RememberDialogSizes";
	
	public static final String TIMES_LOADED = "TimesLoaded";
	
	//constants for possible sizes
	public static final Dimension[] sizes = 
		{ 
		new Dimension(801, 601),
		new Dimension(1025, 769), 
		new Dimension(1281, 1025),
		new Dimension(1601, 1201)
		}; 
	/**
	 * Parallel to sizes: getPreviewSize maps previewSizes[i] to sizes[i], so both arrays must keep
	 * the same order and previewSizes must be at least as long as sizes. Each size is one pixel
	 * larger than its label, e.g. "1024x768" gives 1025x769.
	 */
	public static final String[] previewSizes = 
		{ 
		"800x600",
		"1024x768", 
		"1280x1024",
		"1600x1200"
		};
	/**
	 * The saved encoding is this message text itself, and getEncoding only recognises an exact
	 * match with encodings[1].
	 */
	public static final String[] encodings = 
		{
		Messages.getString("Settings.EnglishUTF"), //$NON-NLS-1$
		Messages.getString("Settings.EuropeanISO") //$NON-NLS-1$
		};
	
	/**
	 * Appended to the game directory with no separator added, so a stored game directory has to
	 * end with its own separator.
	 */
	public static final String GD_EXT = "ui" + File.separator;
	
	private EventListenerList list = new EventListenerList();
	
	/**
	 * Creates a <code>Settings</code> object with 
	 * default properties.
	 * @see #setDefaults()
	 */
	public Settings() {
		super();
		//set defaults
		setDefaults();
	}
	/**
	 * Loads the settings from the file location.
	 * @see java.util.Properties#load(java.io.InputStream)
	 */
	public void load() {
		// A missing file is created empty. Any IOException leaves the settings as they were, with
		// the defaults still in place.
		File file = new File(FILENAME);
		try {
			if(!file.exists())
				file.createNewFile();
			//load from file or use default values
			FileInputStream in = new FileInputStream(file);
			load(in);
			in.close();
			
		} catch(IOException e) {
			//use default values
		}
	}
	/**
	 * Stores the settings to the default location.
	 * @see java.util.Properties#store(java.io.OutputStream, java.lang.String)
	 */
	public void save() {
		File file = new File(FILENAME);	
		try {
			if(!file.exists())
				file.createNewFile();
			// Properties.store writes only values set on this object, never the defaults table, so
			// untouched settings are not written to the file.
			FileOutputStream out = new FileOutputStream(file);
			store(out, "UISettings"); //$NON-NLS-1$
			out.close();
		} catch(IOException e) {
			Log.addWarning(Messages.getString("Settings.UnableToSave") + FILENAME); //$NON-NLS-1$
		}
	}
	/**
	 * Sets the default values for all settings.
	 * (All settings except for the install directory and 
	 * custom directory are the same for a fresh install)
	 * @see java.util.Properties#Properties()
	 */
	public void setDefaults() {
		// Replaces the whole defaults table. Values that were set explicitly still take precedence
		// over it.
		defaults = new Properties();

		defaults.setProperty(GAME_DIR, "");
		defaults.setProperty(CUSTOM_DIR, "");
		defaults.setProperty(SHOW_WARNING, "true");
		defaults.setProperty(SHOW_DELETE_WARN, "true");
		defaults.setProperty(SHOW_SPLASH, "true");
		defaults.setProperty(AUTO_LOAD, "true");
		defaults.setProperty(PREVIEW_SHOW_BG, "true");
		// Hex RGB strings read by getColor. The leading byte plays no part in the colour, e.g.
		// "0020377a" gives red 0x20, green 0x37, blue 0x7a.
		defaults.setProperty(PREVIEW_COL_SELECT, "00ffff33");
		defaults.setProperty(PREVIEW_COL_BG, "0020377a");
		defaults.setProperty(PREVIEW_SIZE, "1024x768");
		defaults.setProperty(PREVIEW_BG_IMAGE, "images" + File.separator + "background.jpg"); //$NON-NLS-1$
		defaults.setProperty(SAVE_INDENT, "4");
		defaults.setProperty(SAVE_SPACELINES, "2");
		defaults.setProperty(SAVE_TABS_NOT_SPACES, "false");
		defaults.setProperty(SAVE_TAGLINE, "");
		// Defaulting to encodings[1] makes getEncoding return 1 on a fresh install.
		defaults.setProperty(SAVE_ENCODING, encodings[1]);
		defaults.setProperty(TB_COMPASS_SIZE, Messages.getString("Settings.Small")); //$NON-NLS-1$
		defaults.setProperty(TB_PERFMON_SIZE, Messages.getString("Settings.Small")); //$NON-NLS-1$
		defaults.setProperty(TB_RESIZE_FONT, "arial11");
		defaults.setProperty(MISC_LEFTCLICK, "false");
		defaults.setProperty(MISC_REMEMBERSIZES, "true");
		defaults.setProperty(TIMES_LOADED, "0");
	}
	public String getGameDir() {
		return getProperty(GAME_DIR) + GD_EXT;
	}
	/**
	 * Checks if the given <code>String</code> is a valid
	 * Dark Age installation directory.
	 */
	public static boolean validateGameDir(String gameDir) {
	    String uifolder = gameDir + GD_EXT;
		String atfolder = uifolder + "atlantis"; // Atlantis ui files //$NON-NLS-1$
		String uimain = uifolder + "uimain.xml"; // mainfile //$NON-NLS-1$
		if(UIParser.checkFile(atfolder, false) &&
		        UIParser.checkFile(uifolder, false) &&
		        UIParser.checkFile(uimain, false)) {
			return true;
		} else {
			return false;
		}
	}
	
	//some utility function to make accessing the settings easier
    public boolean closeOnLeftClick() {
	    // Boolean.valueOf is true only for "true" in any case; any other text, or a missing value,
	    // gives false.
	    return Boolean.valueOf(getProperty(MISC_LEFTCLICK)).booleanValue();
    }
	public boolean showBackground() {
		return Boolean.valueOf(getProperty(PREVIEW_SHOW_BG)).booleanValue();
	}
	public boolean autoLoad() {
	    return Boolean.valueOf(getProperty(AUTO_LOAD)).booleanValue();
	}
	public boolean showSplash() {
	    return Boolean.valueOf(getProperty(SHOW_SPLASH)).booleanValue();
	}
	public boolean showDeleteWarning() {
	    return Boolean.valueOf(getProperty(SHOW_DELETE_WARN)).booleanValue();
	}
	public boolean rememberDialogSizes() {
	    return Boolean.valueOf(getProperty(MISC_REMEMBERSIZES)).booleanValue();
	}
	public boolean getSaveTabsNotSpaces() {
	    return Boolean.valueOf(getProperty(SAVE_TABS_NOT_SPACES)).booleanValue();
	}
	public Dimension getPreviewSize() {
		//return the size
		String size = getProperty(PREVIEW_SIZE);
		// An unknown label returns 800x600, not the 801x601 entry.
		for(int i=0; i<sizes.length; i++) {
			if(size.equals(previewSizes[i]))
				return sizes[i];
		}
		//return default
		return new Dimension(800, 600);
	}
	public Color getSelectColor() {
		return getColor(getProperty(PREVIEW_COL_SELECT));
	}
	public Color getBgColor() {
		return getColor(getProperty(PREVIEW_COL_BG));
	}
	public static Color getColor(String value) {
		try {
			// Read as hex; only the low 24 bits become RGB, e.g. "00ffff33" gives (255, 255, 51).
			// Text that is null, not hex, or above 7fffffff throws and falls back to white.
			return new Color(Integer.parseInt(value, 16));
		} catch(NumberFormatException e) {
			return Color.WHITE;
		}
	}
	
	//save options functions
	public int getSaveIndent() {
	    return getInt(SAVE_INDENT, 4);
	}
	public int getSaveSpaceLines() {
	    return getInt(SAVE_SPACELINES, 2);
	}
	public int getInt(String key, int defaultValue) {
		try {
			// A missing key makes parseInt throw as well, so null also yields defaultValue.
			return Integer.parseInt(getProperty(key));
		} catch(NumberFormatException nfe) {
			//fall back to the default value
		}
		return defaultValue;
	}
	public String getTagLine() {
		return getProperty(SAVE_TAGLINE);
	}
	public String getBackgroundFile() {
		return getProperty(PREVIEW_BG_IMAGE);
	}
	
	//compass size (true = small, false = large)
	public boolean compassSmall() {
	    // Any value other than the current "Small" message text, including an older translation of
	    // it, counts as large.
	    return getProperty(TB_COMPASS_SIZE).equals(Messages.getString("Settings.Small")); //$NON-NLS-1$
	}
	public boolean perfMonSmall() {
        return getProperty(TB_PERFMON_SIZE).equals(Messages.getString("Settings.Small")); //$NON-NLS-1$
    }
	
	public int getEncoding() {
	    String e = getProperty(SAVE_ENCODING);
	    if(e.equals(encodings[1]))
	        return 1;
	    return 0;
	}
	public int getTimesLoaded() {
	    int numtimes = 0;
	    String times = getProperty(TIMES_LOADED);
	    try {
			numtimes = Integer.parseInt(times);
		} catch(NumberFormatException e) {
			//keep 0
		}
	    return numtimes;
	}
	/**
	 * An unreadable count starts again at 1. The new count is written to disk right away and,
	 * through setProperty, notifies listeners.
	 */
	public void incTimesLoaded() {
	    int times = getTimesLoaded();
	    times++;
	    setProperty(TIMES_LOADED, String.valueOf(times));
	    save();
	}

	//Listen to the properties changes in the UI
	
	public void addPropertyChangeListener(IPropertyChangeListener l) {
		list.add(IPropertyChangeListener.class, l);
	}
	public void removePropertyChangeListener(IPropertyChangeListener l) {
		list.remove(IPropertyChangeListener.class, l);
	}
	
	private void notifyPropertyChanged() {
		// getListeners returns a snapshot array, so adding or removing a listener during
		// notification takes effect on the next change.
		IPropertyChangeListener[] l = list.getListeners(IPropertyChangeListener.class);
		for(int i=0; i<l.length; i++)
			l[i].propertyChanged();
	}
	/**
	 * Every change notifies all listeners at once, while holding this object's lock, without
	 * saying which key changed.
	 */
	public synchronized Object setProperty(String key, String value) {
		Object o = super.setProperty(key, value);
		notifyPropertyChanged();
		return o;
	}
}
