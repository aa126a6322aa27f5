/*
 * Checks ImageLoader.loadImage against images written with ImageIO into a temporary folder made
 * for each test: a BMP is read back pixel for pixel, and a PNG file gives null.
 */
package daoc.editor.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageLoaderTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void loadsBmp() throws IOException {
		BufferedImage bmp = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		bmp.setRGB(1, 0, 0x102030);
		File f = new File(dir.getRoot(), "a.bmp");
		ImageIO.write(bmp, "bmp", f);
		BufferedImage img = ImageLoader.loadImage(f.getPath(), true);
		// The written pixel 0x102030 comes back with full alpha added, as 0xff102030. A pixel
		// never set reads as opaque black.
		assertEquals(0xff102030, img.getRGB(1, 0));
		assertEquals(0xff000000, img.getRGB(0, 0));
	}

	@Test
	public void unknownExtensionGivesNull() throws IOException {
		File f = new File(dir.getRoot(), "a.png");
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", f);
		assertNull(ImageLoader.loadImage(f.getPath(), true));
	}
}
