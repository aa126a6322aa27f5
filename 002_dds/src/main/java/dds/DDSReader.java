/*
 * Decodes a DXT1 block-compressed DDS file into a 32-bit ARGB BufferedImage. readDDSFile reads the
 * 128-byte header field by field, rejects any value it does not accept, and fills the DDSFile with
 * the size and the color and sample models. It then hands the open file to readCompressed, which
 * turns 8-byte blocks into an int pixel array using the RGB565 and RGB888 helpers and stores it as
 * the DDSFile's image data. After the file is closed, createImage builds the result. Every header
 * field is consumed in order from the file pointer, so reads can't be reordered or dropped without
 * shifting every later field.
 */
package dds;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.SinglePixelPackedSampleModel;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DDSReader {

    // RGB(a) Bit Masks
    private static final int MASK_ALPHA = 0xff000000;
    private static final int MASK_RED = 0x00ff0000;
    private static final int MASK_GREEN = 0x0000ff00;
    private static final int MASK_BLUE = 0x000000ff;
    /**
     * Band order for the sample model: red, green, blue, alpha, matching the 0xAARRGGBB layout
     * that RGB888.toBuffer writes.
     */
    private static final int[] MASKS_32 = {MASK_RED, MASK_GREEN, MASK_BLUE, MASK_ALPHA};

    /**
     * Holds one color as 8-bit channels. Alpha is 255, so decoded DXT1 pixels are opaque, except
     * the transparent black of a three-color block.
     */
    public final class RGB888
    {
        public int red   = 0;
        public int green = 0;
        public int blue  = 0;
        public int alpha     = 255;

        /**
         * Alpha is set back to 255 because colors[0] and colors[1] are reused for every block.
         */
        public void setTo(RGB565 color)
        {
            this.red    = color.getRed();
            this.green  = color.getGreen();
            this.blue   = color.getBlue();
            this.alpha  = 255;
        }

        public void toBuffer(int[] buff, int offset)
        {
            // Packs the channels as 0xAARRGGBB; for example red 248 with alpha 255 gives
            // 0xFFF80000.
            buff[offset] = (this.alpha << 24) | (this.red   << 16) | (this.green << 8) | (this.blue);
        }

        /**
         * Gives a colour two thirds of this and one third of other, with the +1 rounding to
         * nearest; for blue 248 against 0, (496 + 0 + 1) / 3 = 165.
         */
        public RGB888 lerpOneThird(RGB888 other)
        {
            RGB888 col = new RGB888();
            col.blue = ((this.blue << 1) + other.blue + 1) / 3;
            col.green = ((this.green << 1) + other.green + 1) / 3;
            col.red = ((this.red << 1) + other.red + 1) / 3;
            col.alpha = 255;
            return col;
        }

        /**
         * Truncating average of the two endpoints; blue 248 and 0 give 124.
         */
        public RGB888 lerpOneHalf(RGB888 other)
        {
            RGB888 col = new RGB888();
            col.blue = (this.blue + other.blue) >> 1;
            col.green = (this.green + other.green) >> 1;
            col.red = (this.red + other.red) >> 1;
            col.alpha = 255;
            return col;
        }
    }

    /**
     * Holds one packed 16-bit colour: 5 red bits at the top, 6 green, 5 blue. The getters shift
     * each field into the top of an 8-bit range, so the low bits stay zero and red and blue peak
     * at 248, green at 252.
     */
    public final class RGB565
    {
        public short data;

        public int getRed()
        {
            // Example: data 0xF800 gives 0xF800 >> 8 = 0xF8 = 248.
            return (data & 0xF800) >> 8;
        }

        public int getGreen()
        {
            return (data & 0x07E0) >> 3;
        }

        public int getBlue()
        {
            return (data & 0x001F) << 3;
        }
    }

    /**
     * Throws IOException as soon as a field is rejected. The finally block closes the file on
     * every path, and the image is only built once decoding has finished.
     */
    public final BufferedImage readDDSFile(File file) throws IOException
    {
        RandomAccessFile reader = null;
        DDSFile ddsfile = new DDSFile();
        try
        {
            reader = new RandomAccessFile(file, "r");

            // 0x00 - File format identifier
            String sig = readString(reader, "DDS ".length());
            if(!sig.equals("DDS "))
            {
                throw new IOException("Invalid file format.");
            }

            // 0x04 - Reported size in bytes of remaining header data
            long size = readDWORD(reader);
            // The size field must equal 124, the length of the header after the four signature
            // bytes.
            if(size != 124) {
                throw new IOException("Invalid file format.");
            }

            // 0x08 - Flags
            long flags = readDWORD(reader);
            // Bit 0x8 (pitch) and bit 0x80000 (linear size) decide the dispatch after the header.
            boolean pitch = (flags & 0x8) > 0;
            boolean linear = (flags & 0x80000) > 0;

            // 0x0C - Image Height
            ddsfile.dwHeight = readDWORD(reader);

            // 0x10 - Image Width
            ddsfile.dwWidth = readDWORD(reader);

            // 0x14 - File body size (based on pitch or linear size)
            ddsfile.dwPitchOrLinearSize = readDWORD(reader);

            // 0x18 - Volume Depth
            reader.skipBytes(4);

            // 0x1C - MipMap Count
            reader.skipBytes(4);

            // 0x20 - Reserved
            reader.skipBytes(4 * 11);

            // Pixelformat Structure (DDPIXELFORMAT)
            // 0x4C - PixelFormat Size
            long pf_Size = readDWORD(reader);
            if(pf_Size != 32) {
                throw new IOException("Invalid file format.");
            }

            // 0x50 - PixelFormat Flags
            long pf_flags = readDWORD(reader);
            boolean pf_rgb = (pf_flags & 0x40) > 0;
            boolean pf_fourcc = (pf_flags & 0x4) > 0;
            boolean pf_alpha = (pf_flags & 0x1) > 0;

            // 0x54 - PixelFormat FourCC
            String pf_dwFourCC = readString(reader, 4);
            // The FourCC is only checked when the FourCC flag is set, so a file without the flag
            // reaches readCompressed without this check.
            if(pf_fourcc && !pf_dwFourCC.equals("DXT1")) {
                throw new IOException("Unsupported DDS compression: " + pf_dwFourCC);
            }

            // Other bit count paramaters
            // 0x58 - Bits per pixel
            readDWORD(reader);

            // 0x5C - Red bit mask
            readDWORD(reader);

            // 0x60 - Green bit mask
            readDWORD(reader);

            // 0x64 - Blue bit mask
            readDWORD(reader);

            // 0x68 - Alpha bit mask
            readDWORD(reader);

            // 0x6C - DDS Capabilities
            long pf_dwCaps1 = readDWORD(reader);
            // Exactly 0x1000 is accepted: any other caps bits, or any nonzero second caps word,
            // are rejected.
            if(pf_dwCaps1 != 0x1000) {
                throw new IOException("Unsupported DDS file format.");
            }

            // 0x70 - DDS Capabilities P2
            long pf_dwCaps2 = readDWORD(reader);
            if(pf_dwCaps2 != 0) {
                throw new IOException("Unsupported DDS file format.");
            }

            // 0x74 - DDS Capabilities P3 and P4
            reader.skipBytes(4 * 2);

            // 0x7C - Reserved
            reader.skipBytes(4);

            // Header complete
            if(ddsfile.dwWidth <= 0 || ddsfile.dwHeight <= 0
                    || ddsfile.dwWidth > Integer.MAX_VALUE / 4 / ddsfile.dwHeight) {
                // The limit keeps width * height * 4 inside int range, which readCompressed's
                // buffer size and the int casts below rely on; with a height of 1, the widest
                // width accepted is 536870911.
                throw new IOException("Invalid file format.");
            }

            ddsfile.imageDataType = DataBuffer.TYPE_INT;
            ddsfile.colorModel = new DirectColorModel(32, MASK_RED, MASK_GREEN, MASK_BLUE, MASK_ALPHA);
            ddsfile.sampleModel = new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT, (int)ddsfile.dwWidth, (int)ddsfile.dwHeight, MASKS_32);

            // A pitch or RGB flag is rejected first, so a file carrying both a pitch and a FourCC
            // flag is never decoded.
            if(pitch || pf_rgb) {
                throw new IOException("Unsupported DDS file. Use DXT1 compression.");
            } else if(linear || pf_fourcc) {
                readCompressed(reader, ddsfile);
            } else {
                throw new IOException("Invalid file format.");
            }
        }
        finally
        {
            // Errors from close are swallowed so they can't replace the exception that ended the
            // try block.
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ioe)
                {
                }
            }
        }

        return ddsfile.createImage();
    }

    private void readUncompressed(RandomAccessFile reader, DDSFile ddsfile) throws IOException
    {
        int[] buffer = new int[(int)(ddsfile.dwWidth * ddsfile.dwHeight)];
        byte[] line = new byte[(int)ddsfile.dwPitchOrLinearSize];

        for(int i = 0; i < buffer.length; i++) {
            int read = reader.read(line);
            for(int k = 0; k < read; k++) {
                // Parse color here
            }
        }

        return;
    }

    /**
     * Checks the declared data size, reads it whole into rawdata, then walks 4x4 blocks left to
     * right and top to bottom. One rawdata offset advances 8 bytes per block.
     */
    private void readCompressed(RandomAccessFile reader, DDSFile ddsfile) throws IOException
    {
        int[] buffer = new int[(int)(ddsfile.dwWidth * ddsfile.dwHeight * 4)];

        RGB565 color0 = new RGB565();
        RGB565 color1 = new RGB565();
        RGB888[] colors = new RGB888[4];
        colors[0] = new RGB888();
        colors[1] = new RGB888();
        colors[2] = new RGB888();
        colors[3] = new RGB888();

        // One 8-byte block per started 4x4 tile; width 5 and height 3 give 2 * 1 blocks, so 16
        // bytes.
        long requiredSize = ((ddsfile.dwWidth + 3) / 4) * ((ddsfile.dwHeight + 3) / 4) * 8;
        // The declared size must cover every block, fit an int array, and not exceed the bytes
        // left after the header.
        if(ddsfile.dwPitchOrLinearSize < requiredSize
                || ddsfile.dwPitchOrLinearSize > Integer.MAX_VALUE
                || ddsfile.dwPitchOrLinearSize > reader.length() - reader.getFilePointer()) {
            throw new IOException("Invalid file format.");
        }

        byte[] rawdata = new byte[(int)ddsfile.dwPitchOrLinearSize];
        reader.read(rawdata);

        int offset = 0;
        int bitmask = 0;

        int x = 0, y = 0;
        long lineWidth = ddsfile.dwWidth;

        while(y < ddsfile.dwHeight)
        {
            while(x < ddsfile.dwWidth) {

                // Each DXT1 block is 8 bytes: two RGB565 colors followed
                // by a 32-bit little-endian mask of 2-bit color indices

                int b1 = byteToInt( rawdata, offset + 0 );
                int b2 = byteToInt( rawdata, offset + 1 );
                int b3 = byteToInt( rawdata, offset + 2 );
                int b4 = byteToInt( rawdata, offset + 3 );
                int b5 = byteToInt( rawdata, offset + 4 );
                int b6 = byteToInt( rawdata, offset + 5 );
                int b7 = byteToInt( rawdata, offset + 6 );
                int b8 = byteToInt( rawdata, offset + 7 );

                // The offset moves one block per pass, so block order in the file must match the
                // x, y stepping below.
                offset += 8;



                // Get the two endpoint colors
                color0.data = (short)((b2 << 8) | b1);
                // Both endpoints are little-endian: the second byte of each pair is the high byte.
                color1.data = (short)((b4 << 8) | b3);

                // bitmask tells which color a pixel is
                bitmask =  b5 | (b6 << 8) | (b7 << 16) | (b8 << 24);

                // get colors
                colors[0].setTo(color0);
                // The two endpoints are expanded to 8-bit channels before any interpolation.
                colors[1].setTo(color1);

                // third and fourth colors are interpolated from the endpoints, except the transparent
                // black fourth color of a three-color block
                int value0 = 0xFFFF & color0.data;
                // The mask undoes sign extension of the short; 0xF800 is negative as a short but
                // compares as 63488.
                int value1 = 0xFFFF & color1.data;

                // The unsigned order of the endpoints chooses how the third and fourth colors are derived.
                if(value0 > value1)
                {
                    // Four-colour mode: the other two colours sit at one third and two thirds
                    // between the endpoints.
                    colors[2] = colors[0].lerpOneThird(colors[1]);
                    colors[3] = colors[1].lerpOneThird(colors[0]);
                } else {
                    // Three-colour mode, chosen when value0 <= value1, including equal endpoints:
                    // the midpoint plus transparent black.
                    colors[2] = colors[0].lerpOneHalf(colors[1]);
                    colors[3] = new RGB888();
                    colors[3].alpha = 0;
                }

                // k counts the 16 pixels in row-major order, so bits 2k and 2k+1 of the bitmask
                // pick the colour of pixel (i, j); k = 5 is row 1, column 1.
                int k = 0;

                // add pixels to buffer
                for(int j = 0; j < 4; j++)
                {
                    for(int i = 0; i < 4; i++, k++)
                    {
                        int mask = (3 << (k * 2));
                        // The extra 3 & is needed because for k = 15 the arithmetic >> of bit 31
                        // copies the sign into the high bits.
                        int select = 3 & ((bitmask & mask) >> (k * 2));
                        RGB888 col = colors[select];

                        // Pixels outside the image are skipped; with width 5, the block at x = 4
                        // writes only its column i = 0.
                        if(((x + i) < ddsfile.dwWidth)
                        && ((y + j) < ddsfile.dwHeight))
                        {
                            // Row-major index into the output; the buffer is larger than width *
                            // height, so only the first width * height slots are written.
                            long off = (y + j) * lineWidth + (x + i);
                            col.toBuffer(buffer, (int)off);
                        }
                    }
                }

                x += 4;
            }

            x = 0;
            y += 4;
        }

        // The data buffer gets the full array length, including the slots never written.
        ddsfile.imageData = new DataBufferInt(buffer, buffer.length);
    }

    /**
     * Each byte becomes one char directly, so the result has exactly len characters.
     */
    private final String readString(RandomAccessFile reader, int len) throws IOException
    {
        StringBuffer buf = new StringBuffer();
        for(int i = 0; i < len; i++)
        {
            buf.append((char)reader.readByte());
        }

        return buf.toString();
    }

    /**
     * Reads four bytes little-endian into a non-negative long; bytes 7C 00 00 00 give 124.
     */
    private final long readDWORD(RandomAccessFile reader) throws IOException
    {
        char c1 = (char)reader.readUnsignedByte();
        char c2 = (char)reader.readUnsignedByte();
        char c3 = (char)reader.readUnsignedByte();
        char c4 = (char)reader.readUnsignedByte();

        return ((long)c4 << 24) | (c3 << 16) | (c2 << 8) | (c1);
    }

    /**
     * Masks with 0xFF so bytes above 127 come out as 128..255, not as negatives.
     */
    public int byteToInt(byte[] buff, int offset) {
        return 0xFF & buff[offset];
    }
}
