package daoc.editor.ui.texture;

/**
 * UI Interface in order to update texture dialog preview.
 * 
 */
public interface ITextureUpdater {
    /**
     * Receives the picked rectangle's index, position, size and groups.
     */
    public void updateSelected(int idx, int x, int y, int w, int h, int wg,
        int hg);
}
