/*
 * Parses a bracketed, pipe-separated string into rows of cells; for example "[a|b][c]" gives rows
 * {"a","b"} and {"c"}, which rows and getRow then read back.
 */
package daoc.editor.model.types;

import java.util.ArrayList;
import java.util.List;

public class TableString {
    private String[][] data;
    public TableString(String value) {

        StringBuffer buffer = new StringBuffer();
        List rowData = new ArrayList();
        List tableData = new ArrayList();

        // '[' is dropped wherever it appears, and there is no escape, so a cell can never contain
        // '|' or ']'.
        for (int i=0; i<value.length(); i++) {
            char ch = value.charAt(i);
            switch (ch) {
                case '|' :
                    rowData.add(buffer.toString());
                    buffer.setLength(0);
                    break;
                case '[':
                    break;
                case ']':
                    rowData.add(buffer.toString());
                    buffer.setLength(0);
                    tableData.add(rowData.toArray(new String[0]));
                    rowData.clear();
                    break;
                default:
                    buffer.append(ch);
            }
        }
        // A row left open by a missing ']' is still kept, but only with the cells already closed
        // by '|'; for "a|b" the result is one row, {"a"}.
        if (rowData.size() > 0) {
            tableData.add(rowData.toArray(new String[0]));
        }
        // Empty input gives zero rows; "[]" gives one row holding a single empty cell.
        data = new String[tableData.size()][];
        for (int i=0; i<data.length; i++) {
            data[i] = (String[])tableData.get(i);
        }
    }
    public int rows() {
        return data.length;
    }
    /**
     * Returns the stored array itself, so changes the caller makes show up in later calls; an
     * index outside 0 to rows()-1 throws ArrayIndexOutOfBoundsException.
     */
    public String[] getRow(int row) {
        return data[row];
    }
}
