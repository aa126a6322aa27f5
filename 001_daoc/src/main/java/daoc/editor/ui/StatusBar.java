package daoc.editor.ui;

import daoc.editor.Messages;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * A status bar showing a message and the mouse position.
 */
public class StatusBar extends JPanel {

  private JPanel panMessage;
  private JLabel labMessage;
  private JPanel panPosition;
  private JLabel labPosition;

  public StatusBar() {
    GridBagLayout layout = new GridBagLayout();
    // Column 0 takes all extra width. Column 1 keeps at least 100 pixels for the position text.
    layout.columnWeights = new double[] {1.0, 0.0};
    layout.columnWidths = new int[] {0, 100};
    setLayout(layout);
    
    //message panel
    panMessage = new JPanel();
    panMessage.setLayout(new BorderLayout());
    panMessage.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    labMessage = new JLabel(Messages.getString("StatusBar.Loaded")); //$NON-NLS-1$
    labMessage.setFont(new java.awt.Font("Verdana", Font.PLAIN, 12)); //$NON-NLS-1$
    panMessage.add(labMessage, BorderLayout.WEST);
    
    GridBagConstraints c = new GridBagConstraints();
    c.gridwidth = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = 0;
    c.anchor = GridBagConstraints.WEST;
    
    layout.setConstraints(panMessage, c);    
    add(panMessage);    

    //position panel
    panPosition = new JPanel();
    panPosition.setLayout(new BorderLayout());
    panPosition.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    // A single space rather than an empty string keeps the label's text height so the bar does not
    // shrink. The same applies to clearMessage and setMouseExited.
    labPosition = new JLabel(" "); //$NON-NLS-1$
    labPosition.setFont(new java.awt.Font("Verdana", Font.PLAIN, 12)); //$NON-NLS-1$
    panPosition.add(labPosition, BorderLayout.EAST);
    
    c = new GridBagConstraints();
    c.gridwidth = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 1;
    c.gridy = 0;
    c.anchor = GridBagConstraints.EAST;
    
    layout.setConstraints(panPosition, c)    ;
    add(panPosition);    
  }
  
  /** Sets the mouse position. */
  public void setMousePosition(int x, int y) {
    // For example, x 12 and y 40 show "X = 12, Y = 40".
    labPosition.setText("X = " + x + ", Y = " + y); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }
  
  /** Used to indicate the cursor has exited the preview pane. */
  public void setMouseExited() {
    labPosition.setText(" "); //$NON-NLS-1$
  }
  
  /** Sets the contents of the status bar. */
  public void setMessage(String message) {
    labMessage.setText(message);
  }
  
  /** Clears the status bar. */
  public void clearMessage() {
    labMessage.setText(" "); //$NON-NLS-1$
  }
}
