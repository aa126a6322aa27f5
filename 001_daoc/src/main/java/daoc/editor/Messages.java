package daoc.editor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the program's user-visible strings from the bundle daoc.editor.messages.
 */
public class Messages {
	private static final String BUNDLE_NAME = "daoc.editor.messages"; //$NON-NLS-1$

	private static ResourceBundle bundle;

	private Messages() {
	}

	/**
	 * Returns the text for the key. It runs during static initialisation, so it never throws:
	 * a key the bundle lacks comes back as !key!.
	 */
	public static String getString(String key) {
		try {
			if (bundle == null) bundle = ResourceBundle.getBundle(BUNDLE_NAME);
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
