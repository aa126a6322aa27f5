/*
 * Edits a StringProperty in a word-wrapping text area of the given rows and columns inside a
 * scroll pane; apply copies the whole text back unchanged.
 */
package daoc.editor.ui.editors;

import daoc.editor.model.properties.StringProperty;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Implements a typical long text editor with carry-over of words
 */
public class TextareaEditor extends Editor {

    private StringProperty prop;

    private JTextArea text;

    public TextareaEditor(String label, StringProperty prop, int rows, int cols) {

        super(label);
        this.prop = prop;
        setLayout(new BorderLayout());

        // rows and cols only set the preferred size; longer text scrolls.
        text = new JTextArea(rows, cols);
        text.setText(prop.toString());
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        add(new JScrollPane(text), BorderLayout.WEST);
    }

    public void apply() {

        prop.setValue(text.getText());
    }

    public boolean validateFields() {

        return true;
    }
}
