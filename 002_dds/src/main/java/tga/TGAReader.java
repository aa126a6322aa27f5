/*
 * Decodes an uncompressed or run-length encoded true-colour TGA file, 24 or 32 bits per pixel,
 * into a BufferedImage. readTGAFile checks a trailing signature, parses the little-endian header
 * into a TGAFile, skips the image ID and any colour map, picks the models in loadColorModel, and
 * dispatches on image type. Both readers pull pixels through getNextPixel, which advances the
 * shared index field through a raw byte array, so each reader resets index before decoding.
 * Afterwards they reorder rows and columns according to the descriptor bits kept in topToBottom
 * and rightToLeft.
 */
package tga;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.SinglePixelPackedSampleModel;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TGAReader {

    // RGB(a) Bit Masks
    private static final int MASK_ALPHA = 0xff000000;
    private static final int MASK_RED = 0x00ff0000;
    private static final int MASK_GREEN = 0x0000ff00;
    private static final int MASK_BLUE = 0x000000ff;

    /**
     * Set from the image descriptor in readTGAFile and read by both pixel readers afterwards.
     */
    boolean topToBottom;
    boolean rightToLeft;
    /**
     * Read position in the raw byte array, advanced by getRGB and getRGBA and, in RLE decoding, by
     * each packet header.
     */
    private int index;
    private static final int[] MASKS_24 = {MASK_RED, MASK_GREEN, MASK_BLUE};
    private static final int[] MASKS_32 = {MASK_RED, MASK_GREEN, MASK_BLUE, MASK_ALPHA};

    public final BufferedImage readTGAFile(File file) throws IOException
    {
        RandomAccessFile reader = null;
        TGAFile tgafile = new TGAFile();
        try
        {
            reader = new RandomAccessFile(file,"r");

            StringBuffer sig = new StringBuffer();
            int siglength = TGAFile.SIGNATURE.length();
            // The signature is compared against the file's last bytes before anything else is
            // parsed, then the pointer returns to the start.
            reader.seek(reader.length() - siglength);
            for(int i = 0; i < siglength; i++)
            {
                sig.append((char)reader.readByte());
            }
            if(!sig.toString().equals(TGAFile.SIGNATURE))
                throw new IOException("Invalid file format.");
            else reader.seek(0);

            // Fields are read in file order; each short is byte-swapped because TGA stores them
            // little-endian.
            tgafile.idLength = (char)reader.readUnsignedByte();
            tgafile.colorMapType = (char)reader.readByte();
            tgafile.imageType = (char)reader.readByte();
            tgafile.colorMapFirstIndex = flipEndian(reader.readShort());
            tgafile.colorMapLength = flipEndian(reader.readShort());
            tgafile.colorMapEntrySize = (char)reader.readByte();
            tgafile.xOrigin = flipEndian(reader.readShort());
            tgafile.yOrigin = flipEndian(reader.readShort());
            tgafile.width = flipEndian(reader.readShort());
            tgafile.height = flipEndian(reader.readShort());
            tgafile.pixelDepth = (char)reader.readByte();
            tgafile.imageDescriptor = (char)reader.readByte();

            // Descriptor bit 0x20 marks top-to-bottom row order and bit 0x10 right-to-left column
            // order.
            topToBottom = (tgafile.imageDescriptor & 0x20) > 0;
            rightToLeft = (tgafile.imageDescriptor & 0x10) > 0;

            if(tgafile.width == 0 || tgafile.height == 0)
                throw new IOException("Invalid file format.");

            reader.skipBytes(tgafile.idLength);
            // The colour map is skipped, never read: entries times bytes per entry rounded up, so
            // 15-bit entries count as (15 + 7) / 8 = 2 bytes.
            if(tgafile.colorMapType == TGAFile.USES_COLOR_MAP)
                reader.skipBytes(tgafile.colorMapLength * ((tgafile.colorMapEntrySize + 7) / 8));
            loadColorModel(tgafile);

            // Only image types 2-style true colour and its RLE form are decoded; every other type
            // throws.
            switch(tgafile.imageType)
            {
                // uncompressed true color
                case TGAFile.UNCOMPRESSED_TRUECOLOR_IMAGE:
                    readTrueColorData(reader,tgafile);
                    break;
                // run-length encoded true color
                case TGAFile.RLE_TRUECOLOR_IMAGE:
                    readRLETrueColorData(reader,tgafile);
                    break;
                default:
                    throwNotSupportedException();
            }
        }
        finally
        {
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

        return tgafile.createImage();
    }

    public final void throwNotSupportedException() throws IOException
    {
        throw new IOException("Image Not Supported");
    }

    private final void readTrueColorData(
        RandomAccessFile reader,
        TGAFile tgafile)
    throws IOException
    {
        // loadColorModel has already rejected depths other than 24 and 32, so anything not 32 here
        // is 3-byte BGR.
        boolean hasAlpha = tgafile.pixelDepth == 32;
        int pixelLength = hasAlpha ? 4 : 3;
        long pixelBytes = (long) tgafile.width * tgafile.height * pixelLength;
        // The pixel bytes must fit an int-sized array and not exceed what remains in the file.
        if(pixelBytes > Integer.MAX_VALUE
                || pixelBytes > reader.length() - reader.getFilePointer())
            throw new IOException("Invalid file format.");

        int[] buffer = new int[tgafile.width * tgafile.height];

        index = 0;
        byte[] rawdata = new byte[buffer.length * pixelLength];
        reader.read( rawdata );

        // Rows are filled from the last one upward, giving the stored bottom-to-top order its
        // top-down place in the buffer.
        for(int y = tgafile.height - 1; y >= 0; y--)
        {
            for(int x = 0; x < tgafile.width; x++)
            {
                buffer[y * tgafile.width + x] =
                getNextPixel(
                rawdata,
                hasAlpha);
            }
        }

        // When the file stores rows top-down, the upward fill above reversed them, and flip
        // restores them.
        if(topToBottom)
        {
            buffer = flip(buffer, tgafile.width, tgafile.height);
        }

        if(rightToLeft)
        {
            buffer = mirror(buffer, tgafile.width, tgafile.height);
        }

        tgafile.imageData = new DataBufferInt(buffer, buffer.length);
    }


    private final void readRLETrueColorData(
        RandomAccessFile reader,
        TGAFile tgafile)
    throws IOException
    {
        boolean hasAlpha = tgafile.pixelDepth == 32;
        int pixelLength = hasAlpha ? 4 : 3;
        long pixelCount = (long) tgafile.width * tgafile.height;
        long remainingBytes = reader.length() - reader.getFilePointer();
        // Each packet carries at most 128 pixels and takes at least pixelLength + 1 bytes, so the
        // remaining bytes bound how many pixels can be described.
        if(pixelCount * (pixelLength + 1) > Integer.MAX_VALUE
                || pixelCount > remainingBytes / (pixelLength + 1) * 128)
            throw new IOException("Invalid file format.");

        int[] buffer = new int[tgafile.width * tgafile.height];

        // Packet headers and pixel bytes are appended to rawdata one after another, so index keeps
        // growing across packets and the array needs pixelLength + 1 bytes per pixel at most.
        index = 0;
        // room for pixel data plus one header byte per packet
        byte[] rawdata = new byte[buffer.length * (pixelLength + 1)];

        int y = tgafile.height - 1;
        int x = 0;
        boolean done = false;

        while(!done)
        {
            // The header byte is read into rawdata at index and index then moves past it.
            reader.read( rawdata, index, 1 );
            byte packetHeader = rawdata[index++];

            // The count is capped at the pixels still unfilled; width 10 with y = 0 and x = 7
            // leaves 3.
            int count = Math.min(getPacketCount(packetHeader),
                    y * tgafile.width + tgafile.width - x);

            if(isRLPacket(packetHeader))
            {
                // A run packet holds one pixel value, repeated count times.
                reader.read( rawdata, index, pixelLength );
                int pixel = getNextPixel(rawdata, hasAlpha);

                for(int i = 0; i < count; i++)
                {
                    buffer[y * tgafile.width + x] = pixel;
                    x++;
                    if(x >= tgafile.width)
                    {
                        x=0;

                        // Rows count down, so decoding ends when the top row of the buffer (row 0)
                        // is complete.
                        if(--y < 0)
                        {
                            done = true;
                            break;
                        }
                    }
                }
            }
            else
            {
                // A raw packet holds count distinct pixels read back to back.
                reader.read( rawdata, index, count * pixelLength);
                for(int i = 0; i < count; i++)
                {
                    buffer[y * tgafile.width + x] =
                    getNextPixel(rawdata, hasAlpha);
                    x++;

                    if(x >= tgafile.width)
                    {
                        x = 0;

                        if(--y < 0)
                        {
                            done = true;
                            break;
                        }
                    }
                }
            }
        }

        if(topToBottom)
        {
            buffer = flip(buffer, tgafile.width, tgafile.height);
        }

        if(rightToLeft)
        {
            buffer = mirror(buffer, tgafile.width, tgafile.height);
        }

        tgafile.imageData = new DataBufferInt(buffer, buffer.length);
    }


    /**
     * Consumes 4 bytes with alpha or 3 without, starting at index.
     */
    public final int getNextPixel(byte[] buffer, boolean hasAlpha) throws IOException
    {
        if(hasAlpha)
        {
            return getRGBA(buffer);
        }
        else
        {
            return getRGB(buffer);
        }
    }

    /**
     * readShort reads big-endian, so the bytes are swapped back; file bytes 00 02 read as 0x0002
     * and become 0x0200, which is 512.
     */
    private final int flipEndian(short value)
    {
        // Convert Shorts (TGASHORT) Values From Little Endian To Big Endian

        int input = value & 0x0000ffff;
        return 	(
                 ( ( input << 8 ) | ( ( input & 0x0000ff00 ) >>> 8 ) ) & 0x0000ffff
                );

    }

    private final boolean isRLPacket( byte b )
    {
        if( ( b & 0x80 ) == 0x80 ) return true;
        return false;
    }

    /**
     * The low 7 bits hold the count minus one; header 0x85 is a run packet of 6 pixels.
     */
    private final int getPacketCount( byte b )
    {
        return ( ( b & 0x7f ) + 1 );
    }

    /**
     * File byte order is blue, green, red; the result has no alpha bits set.
     */
    private final int getRGB( byte[] buffer ) throws IOException
    {
        int b = buffer[index++] & 0xFF;
        int g = buffer[index++] & 0xFF;
        int r = buffer[index++] & 0xFF;

        return ( r << 16 ) | ( g << 8 ) | ( b );
    }

    /**
     * Byte order is blue, green, red, alpha, packed as 0xAARRGGBB.
     */
    private int getRGBA( byte[] buffer ) throws IOException
    {
        int b = buffer[index++] & 0xFF;
        int g = buffer[index++] & 0xFF;
        int r = buffer[index++] & 0xFF;
        int a = buffer[index++] & 0xFF;

        return (
                    ( a << 24 ) |
                    ( r << 16 ) |
                    ( g << 8  ) |
                    ( b       )
                    );
    }

    /**
     * Sets the data type, colour model and sample model for 24- or 32-bit depth, and throws for
     * any other depth before any pixels are read.
     */
    private final void loadColorModel( TGAFile tgafile ) throws IOException
    {
        if( tgafile.pixelDepth == 24 )
        {
            tgafile.imageDataType = BufferedImage.TYPE_INT_RGB;
            tgafile.colorModel = new DirectColorModel( 24, MASK_RED, MASK_GREEN, MASK_BLUE );
            tgafile.sampleModel =
                    new SinglePixelPackedSampleModel(
                            DataBuffer.TYPE_INT,
                            tgafile.width,
                            tgafile.height,
                            MASKS_24 ) ;
        }
        else if( tgafile.pixelDepth == 32 )
        {
            tgafile.imageDataType = BufferedImage.TYPE_INT_ARGB;
            tgafile.colorModel = new DirectColorModel( 32, MASK_RED, MASK_GREEN, MASK_BLUE, MASK_ALPHA );
            tgafile.sampleModel =
                    new SinglePixelPackedSampleModel(
                            DataBuffer.TYPE_INT,
                            tgafile.width,
                            tgafile.height,
                            MASKS_32 );
        }
        else throwNotSupportedException();
    }

    /**
     * Reverses row order: row i goes to row height - 1 - i. With width 4 and height 3, the row at
     * position 0 lands at 12 - 0 - 4 = 8.
     */
    private int[] flip(int[] buffer, int width, int height)
    {
        int size = width * height;
        int output[] = new int[size];

        int position = 0;
        for( int i = 0; i < height; i++)
        {
            System.arraycopy(buffer, position, output, size - position - width, width);
            position += width;
        }

        return output;
    }

    /**
     * Reverses each row, copying column width - i - 1 into column i.
     */
    private int[] mirror(int[] buffer, int width, int height)
    {
        int size = width * height;
        int output[] = new int[ size ];

        for( int i = 0; i < width; i++ )
        {
            for( int k = 0; k < height; k++ )
            {
                output[ width * k + i ] = buffer[ width * k + ( width - i - 1 ) ];
            }
        }

        return output;
    }

}
