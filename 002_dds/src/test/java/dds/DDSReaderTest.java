package dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DDSReaderTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Writes a DDS file of the given size: signature, 124-byte header with a FourCC pixel format,
	 * then the block data. The linear size is that of one DXT1 block per 4x4 tile.
	 */
	private File dds(String signature, String fourCC, int w, int h, byte[] blocks) throws IOException {
		ByteBuffer b = ByteBuffer.allocate(128 + blocks.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put(signature.getBytes("US-ASCII"));
		b.putInt(124).putInt(0x81007).putInt(h).putInt(w).putInt((w + 3) / 4 * ((h + 3) / 4) * 8);
		b.position(0x4C);
		b.putInt(32).putInt(0x4).put(fourCC.getBytes("US-ASCII"));
		b.position(0x6C);
		b.putInt(0x1000);
		b.position(128);
		b.put(blocks);
		File f = dir.newFile();
		FileOutputStream out = new FileOutputStream(f);
		out.write(b.array());
		out.close();
		return f;
	}

	/**
	 * One DXT1 block: color0 red (0xF800) > color1 blue (0x001F); top row indexes 0,1,2,3,
	 * bottom row 3,2,1,0, the rows between index 0.
	 */
	private static final byte[] BLOCK = {0x00, (byte) 0xF8, 0x1F, 0x00, (byte) 0xE4, 0, 0, 0x1B};

	@Test
	public void dxt1FourColourBlock() throws IOException {
		BufferedImage img = new DDSReader().readDDSFile(dds("DDS ", "DXT1", 4, 4, BLOCK));
		int red = 0xfff80000, blue = 0xff0000f8, c2 = 0xffa50053, c3 = 0xff5300a5;
		assertEquals(red, img.getRGB(0, 0));
		assertEquals(blue, img.getRGB(1, 0));
		assertEquals(c2, img.getRGB(2, 0));
		assertEquals(c3, img.getRGB(3, 0));
		assertEquals(red, img.getRGB(1, 1));
		assertEquals(c3, img.getRGB(0, 3));
		assertEquals(red, img.getRGB(3, 3));
	}

	@Test
	public void dxt1ThreeColourBlockHasTransparentBlack() throws IOException {
		// color0 blue (0x001F) <= color1 red (0xF800); top row indexes 0,1,2,3
		byte[] block = {0x1F, 0x00, 0x00, (byte) 0xF8, (byte) 0xE4, 0, 0, 0};
		BufferedImage img = new DDSReader().readDDSFile(dds("DDS ", "DXT1", 4, 4, block));
		assertEquals(0xff0000f8, img.getRGB(0, 0));
		assertEquals(0xfff80000, img.getRGB(1, 0));
		assertEquals(0xff7c007c, img.getRGB(2, 0));
		assertEquals(0x00000000, img.getRGB(3, 0));
	}

	private void assertRejected(String what, File f) {
		try {
			new DDSReader().readDDSFile(f);
			fail(what);
		} catch (IOException expected) {
		}
	}

	@Test
	public void rejectsInvalidFiles() throws IOException {
		assertRejected("bad signature", dds("DDX ", "DXT1", 4, 4, BLOCK));
		assertRejected("DXT5", dds("DDS ", "DXT5", 4, 4, new byte[16]));
		assertRejected("block data missing", dds("DDS ", "DXT1", 8, 4, BLOCK));
	}
}
