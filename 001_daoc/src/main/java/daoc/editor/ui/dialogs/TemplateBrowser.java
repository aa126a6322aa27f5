package daoc.editor.ui.dialogs;

import daoc.editor.model.UIModel;

import javax.swing.JFrame;

/**
 * Allows the selection of a template of one type from the TemplateManager.
 */
public class TemplateBrowser extends SelectDialog
{
	/**
	 * @param filter The exact template node class.
	 * @param current The initially selected template name.
	 */
	public TemplateBrowser(JFrame parent, Class filter, String current)
	{
		super(parent, UIModel.getTemplateTypes().get(filter).toString(), names(filter));
		// The names are lower case, as the template editors compare them.
		list.setSelectedValue(current.toLowerCase(), true);
	}

	/**
	 * "none", then the sorted names of that type, as in the template editors' combos.
	 */
	private static Object[] names(Class filter)
	{
		String[] templates = UIModel.getTemplateManager().getList(filter);
		Object[] names = new Object[templates.length + 1];
		names[0] = "none"; //$NON-NLS-1$
		System.arraycopy(templates, 0, names, 1, templates.length);
		return names;
	}

	/**
	 * Displays the browser and returns the selected name, or null when cancelled.
	 */
	public String getSelection()
	{
		return (String)select();
	}
}
