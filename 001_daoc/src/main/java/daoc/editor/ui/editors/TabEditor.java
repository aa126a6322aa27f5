/*
 * Edits one list of StringintProperty entries from a TabsdefNode: its tabs when type is 1, or its
 * tab controls when type is 2. The constructor copies the chosen array into a list model. The new,
 * del and edit buttons change that model, and two text fields mirror the selected entry's two
 * editor texts. Nothing goes back to the node until apply, which builds a fresh array from the
 * model and, for tabs, sorts it by tab id first.
 */
package daoc.editor.ui.editors;

import daoc.editor.model.nodes.TabsdefNode;
import daoc.editor.model.properties.StringintProperty;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* Editor to set Tabs (type 1) and TabControls (type 2)
*/
public class TabEditor extends Editor {

    private JList list;
    /**
     * Working copy shown by the list; every button edits it and apply reads it.
     */
    private DefaultListModel data;
    /**
     * Chooses which node array is loaded and saved: 1 for tabs, 2 for tab controls. Any other
     * value leaves the list empty, gives the new button no action and makes apply write nothing.
     */
    private int type;
    private TabsdefNode prop;

    private JTextField text1;
    private JTextField text2;

    public TabEditor(String lab, TabsdefNode prop, int type) {
        super(lab);
        this.type = type;
        this.prop = prop;
        setLayout(new BorderLayout());

        data = new DefaultListModel();
        
        if (this.type == 1) {
            StringintProperty[] p = prop.getTabs();
            for (int i = 0; i < p.length; i++) {
            	data.addElement(p[i]);
            }
        }
        else if (this.type == 2) {
            StringintProperty[] p = prop.getTabControls();
            for (int i = 0; i < p.length; i++) {
            	data.addElement(p[i]);
            }            
        }
        // list
        list = new JList();
        // Each element is cast to StringintProperty, so the model must hold only that type; the
        // cell shows getCelltext rather than toString.
        list.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value,
                  int index, boolean isSelected, boolean cellHasFocus) {

                value = ((StringintProperty) value).getCelltext();
                
                // Return the JLabel which renders the cell.
                return super.getListCellRendererComponent(list, value, index,
                        isSelected, cellHasFocus);
            }
        });
        list.setModel( data );
        JScrollPane scroll = new JScrollPane(list);
        scroll.setPreferredSize(new Dimension(180,80));
        JPanel pan = new JPanel();
        pan.setLayout(new BorderLayout());
        pan.add(scroll);
        add(pan, BorderLayout.WEST);

        // side panel
        JButton btnnew = new JButton("new");
        if (this.type == 1) {
            btnnew.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                	// A new tab's id is the highest id in the list plus one, so it is never in use.
                	int id = 0;
                	// With ids 1, 2 and 5 in the list the loop ends at 5 and the new tab gets 6;
                	// on an empty list it gets 1.
                	for (int i = 0; i < data.getSize(); i++) id = Math.max(id, ((StringintProperty) data.getElementAt(i)).getTabId());
                	data.addElement(new StringintProperty("Tab", id+1, 0, "New Tab", "Id", "Name"));
                	list.repaint();
                }
            });
        }
        else if (this.type == 2) {
            btnnew.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                	// Tab controls always start from the same fixed values with no uniqueness
                	// check, so several identical entries can be added.
                	data.addElement(new StringintProperty("TabControl", 1, 1, null, "TabId", "ControlId"));
                	list.repaint();
                }
            });
        }
        JButton btndel = new JButton("del");
        btndel.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	// With no selection the index is -1 and the click does nothing; the text fields
            	// keep whatever they last showed.
            	if (list.getSelectedIndex()>=0) {
            		data.remove(list.getSelectedIndex());
            		list.repaint();
            	}
            }
        });
        JButton btnedit = new JButton("edit");
        btnedit.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	// Copies both fields into the selected entry. The fields are filled only when the
            	// selection changes, so text typed while nothing is selected is ignored.
            	if (list.getSelectedIndex()>=0) {
                	((StringintProperty)(list.getSelectedValue())).setEditorText1(text1.getText());
                	((StringintProperty)(list.getSelectedValue())).setEditorText2(text2.getText());
                   	list.repaint();
            	}
            }
        });
        
        

        // These are created after the button listeners above; that works because the listeners
        // read the fields only when clicked, after the constructor has finished.
        text1 = new JTextField();
        text2 = new JTextField();
        list.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent event)
            {
            	// Clearing the selection fires this with index -1; the guard leaves the fields
            	// unchanged in that case.
            	if (list.getSelectedIndex()>=0) {
                    text1.setText(((StringintProperty)(list.getSelectedValue())).getEditorText1());
                    text2.setText(((StringintProperty)(list.getSelectedValue())).getEditorText2());
            	}
            }
        });

		// Right-hand panel: new and del on top, the two fields in the middle and edit at the
		// bottom; it fills the centre beside the list at WEST.
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		
		JPanel pn = new JPanel();
		pn.setLayout(new BorderLayout());
		pn.add(btnnew, BorderLayout.EAST);
		pn.add(btndel, BorderLayout.WEST);
		p.add(pn, BorderLayout.NORTH);
		
		JPanel pm = new JPanel();
		pm.setLayout(new BorderLayout());
		pm.add(text1, BorderLayout.NORTH);
		pm.add(text2, BorderLayout.CENTER);
		p.add(pm, BorderLayout.CENTER);
		
		JPanel ps = new JPanel();
		ps.setLayout(new BorderLayout());
		ps.add(btnedit, BorderLayout.EAST);
		p.add(ps, BorderLayout.SOUTH);
		
        add(p);
    }

    public void apply() {
    	// The array is sized from the model, so deleted entries drop out and new ones are
    	// included.
    	StringintProperty[] p = new StringintProperty[data.getSize()];
    	
    	if (type == 1) {

    		// sort
    		ArrayList tabs = new ArrayList();
            for (int i = 0; i < data.getSize(); i++) {
            	tabs.add(data.getElementAt(i));
            }
    		// Sorts ascending by tab id, so ids 6, 2 and 4 are stored as 2, 4, 6. Only the copied
    		// list is sorted, so the order on screen stays as it was, and equal ids keep their
    		// list order.
    		Collections.sort(tabs, new Comparator() {
	    		public int compare(Object o1, Object o2) {
	    			return new Integer(((StringintProperty)o1).getTabId()).compareTo(new Integer(((StringintProperty)o2).getTabId()));
	    		}
	    	});

            for (int i = 0; i < data.getSize(); i++) {
            	p[i] = (StringintProperty) tabs.get(i);
            }
            prop.setTabs(p);
            return;
    	}
    	else if (type == 2) {
            // Tab controls are stored in list order, without sorting.
            for (int i = 0; i < data.getSize(); i++) {
            	p[i] = (StringintProperty) data.getElementAt(i);
            }
            prop.setTabControls(p);
            return;
    	}
    }

    public boolean validateFields() {

        return true;
    }

}
