/*
 * Lets the user pick a template name for a StringProperty. The choice is made in an editable combo
 * box filled with none and the names the template manager lists for the filter class, or through a
 * TemplateBrowser dialog opened by the ... button. apply writes the combo's current text back to
 * the property.
 */
package daoc.editor.ui.editors;

import daoc.editor.Main;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.dialogs.TemplateBrowser;
import daoc.editor.ui.tools.TemplateCellRenderer;
import daoc.editor.ui.tools.TemplateComboEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Editor to select an item from a template
 *  
 */
public class TemplateEditor extends Editor implements ActionListener 
{
    private StringProperty prop;
    private Class filter;
    private JComboBox combo;
    private JButton btn;

    public TemplateEditor(String label, StringProperty prop, Class filter) 
    {
        super(label);
        this.prop = prop;
        this.filter = filter;
        JPanel pan = new JPanel();
        FlowLayout l = new FlowLayout();
        l.setHgap(0);
        l.setVgap(0);
        pan.setLayout(l);
        this.combo = new JComboBox();
        this.combo.addItem("none");
        // The stored value is lowered before comparing, while the listed names are compared
        // exactly as given.
        boolean probfound = false;
        String[] templates = UIModel.getTemplateManager().getList(filter);
        for (int i = 0; i < templates.length; i++) {
        	if (templates[i].equals(prop.toString().toLowerCase())) {
        		probfound = true;
        		break;
        	}
        }
        // An unlisted value is added once, right after none, so the selection below can show it.
        if (!probfound && !prop.toString().toLowerCase().equals("none")) {  // show what is currently set
        	this.combo.addItem(prop.toString().toLowerCase());
            combo.setEditor(new TemplateComboEditor(templates));
        }
        for (int i = 0; i < templates.length; i++) {
        	this.combo.addItem(templates[i]);
        }
        this.combo.setRenderer(new TemplateCellRenderer(templates, combo));
        // By this point the lowered value is always one of the items: none, a listed template, or
        // the one added above.
        this.combo.setSelectedItem(prop.toString().toLowerCase());
        this.combo.setEditable(true);
        this.btn = new JButton("...");
        this.btn.setPreferredSize(new Dimension(20,20));
        this.btn.addActionListener(this);
        pan.add(this.combo);
        pan.add(new JLabel("   "));
        pan.add(this.btn);
        setLayout(new BorderLayout());
        add(pan, BorderLayout.WEST);
    }

    public boolean validateFields() {

        return true;
    }

    public void apply() {
        // Stores whatever text is selected or typed, including the literal none.
        prop.setValue(combo.getSelectedItem().toString());
    }
    
    public void actionPerformed(ActionEvent e) 
    {
        // The browser starts from the current combo text; a null result leaves the combo as it
        // was.
        TemplateBrowser browser = new TemplateBrowser(Main.getMainFrame(), this.filter, this.combo.getSelectedItem().toString());
        String retval = browser.getSelection();
        if (retval != null) {
            this.combo.setSelectedItem(retval);
        }
    }
    
    
    /**
     * Reads the property, not the combo, so it reports the stored value until apply has run.
     */
    public String getUsedTemplate() {
        // return the id of the used Template
        return this.prop.toString();
    }

}
