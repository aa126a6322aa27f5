package daoc.editor.ui.panels;

import daoc.editor.model.IPropertyChangeListener;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/** Shows a single image on the configured background color. */
public class ImagePreviewPanel
	extends JPanel
	implements IPropertyChangeListener
{
	/** Error image for no-image cases. */
	private static final Image IMG_EMPTY = new ImageIcon("images/error.gif").getImage();

	/** Current image, set by other owning component. */
	private Image image;
	/** Image size. */
	private int width, height;
	/** Settings. */
	private Settings settings = UIModel.getSettings();
	/** Background color. */
	private Color colBg = settings.getBgColor();

	public ImagePreviewPanel() {
		settings.addPropertyChangeListener(this);
	}

	/** Sets a new image to be drawn. */
	public void setImage(Image img) {
		// A null image falls back to the error image, so the size is always taken from an actual
		// image.
		this.image = img;
		if (image == null)
			image = IMG_EMPTY;
		// AWT returns -1 while the image is still loading; this panel, as the observer, is
		// notified once the size is known.
		width = image.getWidth(this);
		height = image.getHeight(this);
		setSize(width, height);
		setPreferredSize(new Dimension(width, height));
		updateUI();
		repaint();
	}

	/** Clears image and repaints. */
	public void clear() {
		// Unlike setImage(null), this leaves no image at all, so only the background is painted
		// and the size stays that of the last image.
		this.image = null;
		updateUI();
		repaint();
	}

	/** Paints the background and the current image. */
	public void paint(Graphics g) {
		g.setColor(colBg);
		// The whole component is filled, not just the image area.
		g.fillRect(0, 0, getWidth(), getHeight());

		if (image != null) {
			// Draw image
			g.drawImage(image, 0, 0, this);
		}
	}

	/** Settings changed: update background color. */
	public void propertyChanged() {
		this.colBg = settings.getBgColor();
		repaint();
	}
}
