package daoc.editor.ui;

import daoc.editor.Log;
import daoc.editor.Messages;

import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tga.TGAReader;

/**
 * The canvas that displays the splash screen.
 */
public class SplashCanvas extends JPanel {

  //background image
  private Image img;

  /** Constructs an instance of SplashCanvas. */
  public SplashCanvas() {
    // Picks one of three splash images at random; for example, 1 loads images/splash1.tga.
    int bgNum = Math.abs(new Random().nextInt()) % 3;
    String filename = new StringBuffer("images/splash").append(bgNum).append(".tga").toString(); //$NON-NLS-1$ //$NON-NLS-2$
    
    try {
      File file = new File(filename);
      img = new TGAReader().readTGAFile(file);
    }
    catch(IOException e) {
      Log.addWarning(Messages.getString("SplashScreen.FailedToLoadSplashScreen") + e.getMessage()); //$NON-NLS-1$
      // Without an image the canvas stays empty.
      return;
    }

    // Blocks until the image is fully loaded so the label is sized to it. An interruption just
    // stops the wait.
    MediaTracker tracker = new MediaTracker(this);        
    tracker.addImage(img, 0);
    try {
      tracker.waitForAll();
    } catch (InterruptedException e) {}

    ImageIcon ico = new ImageIcon();
    ico.setImage(img);
    JLabel lab = new JLabel(ico);
    add(lab);

	}
}
