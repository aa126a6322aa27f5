package daoc.editor.model;

import java.util.EventListener;

/**
 * This interface is used to inform the view of any changes to a <code>PropertyGroup</code>.
 */
public interface IPropertyChangeListener extends EventListener {
    /**
     * This method tells the view that a property has changed in the group.
     */
    public void propertyChanged();
}
