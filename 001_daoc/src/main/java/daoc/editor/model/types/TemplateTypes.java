/*
 * Builds a lookup from editor node classes to display info, where each entry pairs a localized
 * label and an icon with one template node class. The constructor registers 25 entries. For each,
 * it reads the label from Messages, resolves the class by name, keeps that class in a static field
 * shared by every instance, and passes all three to add. Callers then read the entries back,
 * either as a sorted array for listing or as an icon looked up by an exact class. Because the
 * class extends HashMap, the inherited put and remove stay public beside add.
 */
package daoc.editor.model.types;

import daoc.editor.Messages;

import java.util.Arrays;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * A raw map keyed by Class with NodeInfo values. Keying by class means each node class has at most
 * one entry, and a later add for the same class replaces the earlier one.
 */
public class TemplateTypes extends HashMap {

	/**
	 * These static class caches are null until the first constructor run stores them, and later
	 * instances reuse the stored Class instead of calling Class.forName again.
	 */
	static Class buttonTemplateClass;
	static Class chatControlTemplateClass;
	static Class checkboxTemplateClass;
	static Class comboboxTemplateClass;
	static Class compassControlTemplateClass;
	static Class fullResizeImageTemplateClass;
	static Class horizontalResizeButtonTemplateClass;
	static Class horizontalResizeImageTemplateClass;
	static Class iconTemplateClass;
	static Class imageAreaTemplateClass;
	static Class listboxTemplateClass;
	static Class menuTemplateClass;
	static Class statusbarTemplateClass;
	static Class statusIconTemplateClass;
	static Class tabsTemplateClass;
	static Class textareaTemplateClass;
	static Class treeControlTemplateClass;
	static Class verticalResizeImageTemplateClass;
	static Class verticalScrollbarTemplateClass;
	static Class verticalStatusbarTemplateClass;
	static Class iconSetTemplateClass;
	static Class editboxTemplateClass;
	static Class horizontalSliderTemplateClass;
	static Class verticalSliderTemplateClass;
	static Class listboxHeaderTemplateClass;

	/**
	 * Each block below follows the same order: fetch the label, resolve or reuse the cached class,
	 * then call add. If any class cannot be found, construction stops with an error, and no object
	 * is returned.
	 */
	public TemplateTypes() {
		super();

		String label = Messages.getString("TemplateTypes.ButtonTemplate");
		// Every block assigns classObject before its add call, either fresh from Class.forName or
		// from the cache, so no entry picks up the previous block's class.
		Class classObject;
		if (buttonTemplateClass == null) {
			try {
				// The one-argument Class.forName loads and initializes the class through the
				// caller's class loader, so initialization of the node class happens here on first
				// use.
				classObject = Class.forName("daoc.editor.model.nodes.ButtontemplateNode");
			} catch (ClassNotFoundException e) {
				// The checked exception becomes an Error so the constructor needs no throws
				// clause. Only the message text is carried into the new error.
				throw new NoClassDefFoundError(e.getMessage());
			}
			buttonTemplateClass = classObject;
		} else {
			classObject = buttonTemplateClass;
		}
		// Icon paths are plain file names handed to ImageIcon, so they resolve against the file
		// system rather than the classpath.
		add(label, "icons/t_button.gif", classObject);
		label = Messages.getString("TemplateTypes.ChatControlTemplate");
		if (chatControlTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.ChatcontroltemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			chatControlTemplateClass = classObject;
		} else {
			classObject = chatControlTemplateClass;
		}
		// Icon files may repeat across entries, and this one is shared with the textarea template.
		// Only the class keys have to differ.
		add(label, "icons/t_textarea.gif", classObject);
		label = Messages.getString("TemplateTypes.CheckboxTemplate");
		if (checkboxTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.CheckboxtemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			checkboxTemplateClass = classObject;
		} else {
			classObject = checkboxTemplateClass;
		}
		add(label, "icons/t_checkbox.gif", classObject);
		label = Messages.getString("TemplateTypes.ComboboxTemplate");
		if (comboboxTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.ComboboxtemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			comboboxTemplateClass = classObject;
		} else {
			classObject = comboboxTemplateClass;
		}
		add(label, "icons/t_combo.gif", classObject);
		label = Messages.getString("TemplateTypes.CompassControlTemplate");
		if (compassControlTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.CompasscontroltemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			compassControlTemplateClass = classObject;
		} else {
			classObject = compassControlTemplateClass;
		}
		add(label, "icons/t_compass.gif", classObject);
		label = Messages.getString("TemplateTypes.FullResizeImageTemplate");
		if (fullResizeImageTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.FullresizeimagetemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			fullResizeImageTemplateClass = classObject;
		} else {
			classObject = fullResizeImageTemplateClass;
		}
		add(label, "icons/t_fresize.gif", classObject);
		label = Messages.getString("TemplateTypes.Horizonta_ResizeButtonTemplate");
		if (horizontalResizeButtonTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.HorizontalresizebuttontemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			horizontalResizeButtonTemplateClass = classObject;
		} else {
			classObject = horizontalResizeButtonTemplateClass;
		}
		add(label, "icons/t_hbresize.gif", classObject);
		label = Messages.getString("TemplateTypes.Horizonta_ResizeImageTemplate");
		if (horizontalResizeImageTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			horizontalResizeImageTemplateClass = classObject;
		} else {
			classObject = horizontalResizeImageTemplateClass;
		}
		add(label, "icons/t_hresize.gif", classObject);
		label = Messages.getString("TemplateTypes.IconTemplate");
		if (iconTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.IcontemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			iconTemplateClass = classObject;
		} else {
			classObject = iconTemplateClass;
		}
		add(label, "icons/t_icon.gif", classObject);
		label = Messages.getString("TemplateTypes.ImageAreaTemplate");
		if (imageAreaTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.ImageareatemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			imageAreaTemplateClass = classObject;
		} else {
			classObject = imageAreaTemplateClass;
		}
		add(label, "icons/t_image.gif", classObject);
		label = Messages.getString("TemplateTypes.ListboxTemplate");
		if (listboxTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.ListboxtemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			listboxTemplateClass = classObject;
		} else {
			classObject = listboxTemplateClass;
		}
		add(label, "icons/t_list.gif", classObject);
		label = Messages.getString("TemplateTypes.MenuTemplate");
		if (menuTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.MenutemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			menuTemplateClass = classObject;
		} else {
			classObject = menuTemplateClass;
		}
		// The menu template reuses the combobox icon file, but add still creates a separate
		// ImageIcon for it.
		add(label, "icons/t_combo.gif", classObject);
		label = Messages.getString("TemplateTypes.StatusbarTemplate");
		if (statusbarTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.StatusbartemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			statusbarTemplateClass = classObject;
		} else {
			classObject = statusbarTemplateClass;
		}
		add(label, "icons/t_statusbar.gif", classObject);
		label = Messages.getString("TemplateTypes.StatusIconTemplate");
		if (statusIconTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.StatusicontemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			statusIconTemplateClass = classObject;
		} else {
			classObject = statusIconTemplateClass;
		}
		// The status icon template shares its icon file with the icon and icon set templates.
		add(label, "icons/t_icon.gif", classObject);
		label = Messages.getString("TemplateTypes.TabsTemplate");
		if (tabsTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.TabstemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			tabsTemplateClass = classObject;
		} else {
			classObject = tabsTemplateClass;
		}
		add(label, "icons/t_tab.gif", classObject);
		label = Messages.getString("TemplateTypes.TextareaTemplate");
		if (textareaTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.TextareatemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			textareaTemplateClass = classObject;
		} else {
			classObject = textareaTemplateClass;
		}
		add(label, "icons/t_textarea.gif", classObject);
		label = Messages.getString("TemplateTypes.TreeControlTemplate");
		if (treeControlTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.TreecontroltemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			treeControlTemplateClass = classObject;
		} else {
			classObject = treeControlTemplateClass;
		}
		add(label, "icons/t_tree.gif", classObject);
		label = Messages.getString("TemplateTypes.VerticalResizeImageTemplate");
		if (verticalResizeImageTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.VerticalresizeimagetemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			verticalResizeImageTemplateClass = classObject;
		} else {
			classObject = verticalResizeImageTemplateClass;
		}
		add(label, "icons/t_vresize.gif", classObject);
		label = Messages.getString("TemplateTypes.VerticalScrollbarTemplate");
		if (verticalScrollbarTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.VerticalscrollbartemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			verticalScrollbarTemplateClass = classObject;
		} else {
			classObject = verticalScrollbarTemplateClass;
		}
		add(label, "icons/t_vscroll.gif", classObject);
		label = Messages.getString("TemplateTypes.VerticalStatusbarTemplate");
		if (verticalStatusbarTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.VerticalstatusbartemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			verticalStatusbarTemplateClass = classObject;
		} else {
			classObject = verticalStatusbarTemplateClass;
		}
		add(label, "icons/t_vstatusbar.gif", classObject);
		label = Messages.getString("TemplateTypes.IconSetTemplate");
		if (iconSetTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.IconsettemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			iconSetTemplateClass = classObject;
		} else {
			classObject = iconSetTemplateClass;
		}
		add(label, "icons/t_icon.gif", classObject);
		label = Messages.getString("TemplateTypes.EditboxTemplate");
		if (editboxTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.EditboxtemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			editboxTemplateClass = classObject;
		} else {
			classObject = editboxTemplateClass;
		}
		// The edit box and both slider templates below reuse the textarea icon file as well.
		add(label, "icons/t_textarea.gif", classObject);
		label = Messages.getString("TemplateTypes.HorizontalsliderTemplate");
		if (horizontalSliderTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.HorizontalslidertemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			horizontalSliderTemplateClass = classObject;
		} else {
			classObject = horizontalSliderTemplateClass;
		}
		add(label, "icons/t_textarea.gif", classObject);
		label = Messages.getString("TemplateTypes.VerticalsliderTemplate");
		if (verticalSliderTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.VerticalslidertemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			verticalSliderTemplateClass = classObject;
		} else {
			classObject = verticalSliderTemplateClass;
		}
		add(label, "icons/t_textarea.gif", classObject);
		label = Messages.getString("TemplateTypes.ListboxheaderTemplate");
		if (listboxHeaderTemplateClass == null) {
			try {
				classObject = Class.forName("daoc.editor.model.nodes.ListboxheadertemplateNode");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			listboxHeaderTemplateClass = classObject;
		} else {
			classObject = listboxHeaderTemplateClass;
		}
		// The last of the 25 registrations shares the list icon with the listbox template.
		add(label, "icons/t_list.gif", classObject);
	}

	/**
	 * Wraps the label, class and a freshly built ImageIcon in a NodeInfo stored under the class
	 * key. ImageIcon does not throw when the file is missing, so a bad path yields an icon with no
	 * image data instead of failing registration.
	 */
	public void add(String label, String filename, Class nodeClass) {
		super.put(nodeClass, new NodeInfo(label, nodeClass, new ImageIcon(filename)));
	}

	/**
	 * Returns a new array on each call, so callers can reorder or clear it without touching the
	 * map, though its NodeInfo elements are the same objects the map holds. HashMap iteration
	 * order is unspecified, and sorting by NodeInfo's natural ordering gives a repeatable list.
	 * Arrays.sort on objects needs NodeInfo to be Comparable and throws ClassCastException
	 * otherwise.
	 */
	public NodeInfo[] getTemplates() {
		// Passing a zero-length NodeInfo array makes toArray allocate a correctly sized
		// NodeInfo[], so the cast holds. A value that is not a NodeInfo, stored through the
		// inherited put, would cause an ArrayStoreException here.
		NodeInfo[] values = (NodeInfo[])values().toArray(new NodeInfo[0]);
		Arrays.sort(values);

		return values;
	}

	/**
	 * Lookup uses the exact Class object as key. A subclass, an unregistered class or null finds
	 * no entry, and the method returns null rather than an icon of a related type.
	 */
	public ImageIcon getIconForClass(Class cl) {
		// The cast assumes every value is a NodeInfo, as add guarantees. A value of another type
		// stored through the inherited put would throw ClassCastException.
		NodeInfo info = (NodeInfo)get(cl);

		if (info != null) {
			return info.getIcon();
		} else {
			return null;
		}
	}
}
