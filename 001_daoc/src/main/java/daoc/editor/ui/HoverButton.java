/*
 * Wraps an Action in a button that draws no border until the pointer enters it, then shows the
 * border and a brighter background, and restores both on exit. The button listens to its own mouse
 * events, and both colours are fixed once in the constructor.
 */
package daoc.editor.ui;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A JButton that highlights when the mouse hovers over it.
 */
public class HoverButton extends JButton implements MouseListener {
  Color colNormal;
  Color colHighlight;

  public HoverButton(Action action, boolean showText) {
    super(action);

    // Read before the text may be cleared below, so an icon-only button still shows the action's
    // name as its tooltip.
    setToolTipText(getText());

    if (showText) {
      setText((String)action.getValue(Action.NAME));
    }
    else {
      setText(null);
    }

    setHorizontalTextPosition(RIGHT);
    setVerticalTextPosition(CENTER);
    setBorderPainted(false);
    addMouseListener(this);

    colNormal = getBackground();
    // Derived from the background at construction, so a background set later is not reflected in
    // either colour.
    colHighlight = colNormal.brighter();
  }

  public HoverButton(Action action) {
    this(action, false);
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
    setBorderPainted(true);
    setBackground(colHighlight);
  }

  public void mouseExited(MouseEvent e) {
    setBorderPainted(false);
    setBackground(colNormal);
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }
}
