/*
 * Common view of named loaded assets that supply a BufferedImage.
 */
package daoc.editor.image;

import java.awt.image.BufferedImage;

public interface Asset {

	public String getName();

	public BufferedImage getImage();

}
