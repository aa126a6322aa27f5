package daoc.editor.ui.texture;

import daoc.editor.model.UIModel;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Base for texture editors; all subclasses share one saved size under the key "TextureDialog".
 */
public abstract class TextureDialog extends JDialog {

    public TextureDialog(JFrame parent, boolean modal) {
        super(parent, modal);
    }
    
    public abstract void commit();

    /**
     * Builds the contents from the working fields, which only an accepted OK changes.
     */
    protected abstract void build();

    public void pack() {
        super.pack();
        Dimension size = UIModel.getBoundsStore().getSize("TextureDialog"); //$NON-NLS-1$
        // The saved size is used only if it is at least as wide as the packed layout.
        if (size != null && size.width >= getSize().width)
            setSize(size);
    }

    public void setVisible(boolean v) {
        // Every hide stores the current size for the next pack.
        if (!v)
            UIModel.getBoundsStore().putBounds("TextureDialog", getSize()); //$NON-NLS-1$
        super.setVisible(v);
        // Every hide builds the contents anew, so edits not taken by OK are dropped.
        if (!v) {
            getContentPane().removeAll();
            build();
        }
    }

}
