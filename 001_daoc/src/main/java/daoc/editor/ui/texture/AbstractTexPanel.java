/*
 * Base for the texture editor's input panels: an action event from a component it listens to
 * notifies every registered IPropertyChangeListener, unless a subclass has cleared fireEvents
 * while filling its own fields. It also parses text fields into integers, with -1 as the invalid
 * marker, and warns about a bad field by name.
 */
package daoc.editor.ui.texture;

import daoc.editor.Messages;
import daoc.editor.model.IPropertyChangeListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

public abstract class AbstractTexPanel extends JPanel implements ActionListener {

	private EventListenerList listeners = new EventListenerList();
	/**
	 * Subclasses set this false around their programmatic updates and back to true afterwards, so
	 * their own changes are not reported to listeners.
	 */
	protected boolean fireEvents = true;
	
	public void actionPerformed(ActionEvent e) {
		if (fireEvents){
			fireUpdatedEvent();
		}
	}
	
	/**
	 * @param listener
	 * @see EventListenerList#add(java.lang.Class, java.util.EventListener)
	 */
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		listeners.add(IPropertyChangeListener.class, listener);
	}

	/**
	 * @param listener
	 * @see EventListenerList#remove(java.lang.Class, java.util.EventListener)
	 */
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		listeners.remove(IPropertyChangeListener.class, listener);
	}

	protected void fireUpdatedEvent() {
		IPropertyChangeListener[] lst = listeners.getListeners(IPropertyChangeListener.class);
		for (int i = 0; i < lst.length; i++) {
			lst[i].propertyChanged();
		}
	}
	
	/**
	 * Returns -1 for empty text, text Integer.parseInt rejects, or a value below min; with min 0,
	 * as every caller here passes, -1 is never a valid result. E.g. "12" gives 12, while "-3" and
	 * "1a" give -1.
	 */
	protected int getIntFromField(JTextField txt, int min) {
		String s = txt.getText();
		if (s == null || s.length() < 1) {
			return -1;
		}
		try {
			int retval = Integer.parseInt(s);
			if (retval < min) {
				return -1;
			}
			return retval;
		}catch(NumberFormatException ex){
			return -1;
		}
	}
	
	protected void showInvalidMessage(String field){
		JOptionPane.showMessageDialog(this, field + Messages.getString("AbstractTexPanel.DoesNotContainAValidInteger"), Messages.getString("AbstractTexPanel.Warning"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
}
