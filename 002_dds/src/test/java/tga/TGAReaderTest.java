package tga;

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

public class TGAReaderTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Writes an 18-byte header, the given pixel bytes and the 26-byte TGA 2.0 footer.
	 */
	private static byte[] tgaBytes(int type, int depth, int descriptor, int w, int h, byte[] data) throws IOException {
		ByteBuffer b = ByteBuffer.allocate(18 + data.length + 26).order(ByteOrder.LITTLE_ENDIAN);
		b.put((byte) 0).put((byte) 0).put((byte) type);
		b.putShort((short) 0).putShort((short) 0).put((byte) 0);
		b.putShort((short) 0).putShort((short) 0).putShort((short) w).putShort((short) h);
		b.put((byte) depth).put((byte) descriptor);
		b.put(data);
		b.putInt(0).putInt(0).put(TGAFile.SIGNATURE.getBytes("US-ASCII"));
		return b.array();
	}

	private File tga(int type, int depth, int descriptor, int w, int h, byte[] data) throws IOException {
		return write(tgaBytes(type, depth, descriptor, w, h, data));
	}

	private File write(byte[] bytes) throws IOException {
		File f = dir.newFile();
		FileOutputStream out = new FileOutputStream(f);
		out.write(bytes);
		out.close();
		return f;
	}

	private static byte[] bytes(int[] values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
		return b;
	}

	private BufferedImage read(File f) throws IOException {
		return new TGAReader().readTGAFile(f);
	}

	@Test
	public void uncompressed24IsBottomUp() throws IOException {
		// 2x2, B,G,R per pixel, bottom row first
		BufferedImage img = read(tga(2, 24, 0, 2, 2, bytes(new int[] {
				0, 0, 255, 0, 255, 0,
				255, 0, 0, 0x30, 0x20, 0x10})));
		assertEquals(0xffff0000, img.getRGB(0, 1));
		assertEquals(0xff00ff00, img.getRGB(1, 1));
		assertEquals(0xff0000ff, img.getRGB(0, 0));
		assertEquals(0xff102030, img.getRGB(1, 0));
	}

	@Test
	public void uncompressed32TopToBottomKeepsAlpha() throws IOException {
		// descriptor 0x28: top-to-bottom, 8 alpha bits; B,G,R,A per pixel, top row first
		BufferedImage img = read(tga(2, 32, 0x28, 2, 2, bytes(new int[] {
				0, 255, 0, 0x80, 255, 0, 0, 0,
				0, 0, 255, 255, 0x30, 0x20, 0x10, 0x40})));
		assertEquals(0x8000ff00, img.getRGB(0, 0));
		assertEquals(0x000000ff, img.getRGB(1, 0));
		assertEquals(0xffff0000, img.getRGB(0, 1));
		assertEquals(0x40102030, img.getRGB(1, 1));
	}

	@Test
	public void rle24RunCrossesRowsThenRawPacket() throws IOException {
		// 3x2, bottom-up: a run of 4 red pixels (bottom row and the first of the top row), then a
		// raw packet of 2 pixels, green and blue
		BufferedImage img = read(tga(10, 24, 0, 3, 2, bytes(new int[] {
				0x83, 0, 0, 255,
				0x01, 0, 255, 0, 255, 0, 0})));
		assertEquals(0xffff0000, img.getRGB(0, 1));
		assertEquals(0xffff0000, img.getRGB(2, 1));
		assertEquals(0xffff0000, img.getRGB(0, 0));
		assertEquals(0xff00ff00, img.getRGB(1, 0));
		assertEquals(0xff0000ff, img.getRGB(2, 0));
	}

	@Test
	public void rle32TopToBottom() throws IOException {
		// 2x2, top-to-bottom: a raw packet of 1 pixel, then a run of 3 semi-transparent pixels
		BufferedImage img = read(tga(10, 32, 0x28, 2, 2, bytes(new int[] {
				0x00, 0x30, 0x20, 0x10, 0x40,
				0x82, 0, 255, 0, 0x80})));
		assertEquals(0x40102030, img.getRGB(0, 0));
		assertEquals(0x8000ff00, img.getRGB(1, 0));
		assertEquals(0x8000ff00, img.getRGB(1, 1));
	}

	@Test
	public void originLeavesPixelsInPlace() throws IOException {
		// 2x2 top-to-bottom with X origin 1 and Y origin 2, the height: row 0 red, row 1 blue
		byte[] f = tgaBytes(2, 24, 0x20, 2, 2, bytes(new int[] {
				0, 0, 255, 0, 0, 255,
				255, 0, 0, 255, 0, 0}));
		f[8] = 1;
		f[10] = 2;
		BufferedImage img = read(write(f));
		assertEquals(0xffff0000, img.getRGB(0, 0));
		assertEquals(0xff0000ff, img.getRGB(1, 1));
	}

	@Test
	public void skipsImageIdAndColourMap() throws IOException {
		// a 200-byte image ID and a colour map of two 24-bit entries before one red pixel
		byte[] data = new byte[200 + 6 + 3];
		data[data.length - 1] = (byte) 255;
		byte[] f = tgaBytes(2, 24, 0, 1, 1, data);
		f[0] = (byte) 200;
		f[1] = 1;
		f[5] = 2;
		f[7] = 24;
		assertEquals(0xffff0000, read(write(f)).getRGB(0, 0));
	}

	private void assertRejected(String what, File f) {
		try {
			read(f);
			fail(what);
		} catch (IOException expected) {
		}
	}

	@Test
	public void rejectsInvalidFiles() throws IOException {
		byte[] pixel = new byte[3];
		byte[] badFooter = tgaBytes(2, 24, 0, 1, 1, pixel);
		badFooter[badFooter.length - 2] = 'Y';
		assertRejected("bad footer", write(badFooter));
		assertRejected("colour-mapped type 1", tga(1, 24, 0, 1, 1, pixel));
		assertRejected("16-bit depth", tga(2, 16, 0, 1, 1, new byte[2]));
		assertRejected("shorter than the footer", write(new byte[10]));
		assertRejected("pixel data missing", tga(2, 24, 0, 4, 4, pixel));
	}
}
