/*
 * Holds one table row for Font.drawRow as parallel per-column arrays of labels, x positions and
 * widths, plus a y and height shared by all columns. The arrays are kept as passed; size is the
 * label count.
 */
package daoc.editor.image;

public class MultiColumnString {

    private String[] labels;

    private int[] x;

    private int y;

    private int[] width;

    private int height;

    public MultiColumnString(String[] labels, int[] x, int y, int[] width, int height) {
        this.labels = labels;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int size() {
        return labels.length;
    }

    public String getLabel(int idx) {
        return labels[idx];
    }

    public int getX(int idx) {
        return x[idx];
    }

    public int getY() {
        return y;
    }

    public int getWidth(int idx) {
        return width[idx];
    }

    public int getHeight() {
        return height;
    }
}
