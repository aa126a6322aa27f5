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
    
    private static final int MASK_ALPHA = 0xff000000;
    private static final int MASK_RED   = 0x00ff0000;
    private static final int MASK_GREEN = 0x0000ff00;
    private static final int MASK_BLUE  = 0x000000ff;    
    
    boolean topToBottom;
    boolean rightToLeft;
    
    private int index;
    private static final int[] MASKS_24 = {MASK_RED, MASK_GREEN, MASK_BLUE};
    private static final int[] MASKS_32 = {MASK_RED, MASK_GREEN, MASK_BLUE, MASK_ALPHA};

    /**
     * Carga imagen Targa.
     */
    public final BufferedImage readTGAFile(File file) throws IOException {
        /* Controlador de acceso a archivos. */
        RandomAccessFile reader = null;
        
        /* Modelo que contiene la imagen Targa. */
        TGAFile tgafile = new TGAFile();        

        try {
            /* Abrir el archivo para lectura. */
            reader = new RandomAccessFile(file, "r");

            /* Cargar y validar la firma del archivo. */
            StringBuffer sig = new StringBuffer();
            int siglength = TGAFile.SIGNATURE.length();            
            reader.seek(reader.length() - siglength);
            
            for (int i = 0 ; i < siglength ; ++i) {
                sig.append((char)reader.readByte());
            }
            if (!sig.toString().equals(TGAFile.SIGNATURE)) throw new IOException("Invalid file format.");            

            /* Volvemos al inicio del archivo. */
            reader.seek(0);

            /* Leer la cabecera. */
            tgafile.idLength = (char) reader.readByte();
            tgafile.colorMapType = (char) reader.readByte();  
            tgafile.imageType = (char) reader.readByte();  
            tgafile.colorMapFirstIndex = flipEndian(reader.readShort());
            tgafile.colorMapLength = flipEndian(reader.readShort());
            tgafile.colorMapEntrySize = (char) reader.readByte();
            tgafile.xOrigin = flipEndian(reader.readShort());
            tgafile.yOrigin = flipEndian(reader.readShort());
            tgafile.width = flipEndian(reader.readShort());
            tgafile.height = flipEndian(reader.readShort());
            tgafile.pixelDepth = (char) reader.readByte();
            tgafile.imageDescriptor = (char) reader.readByte();
            
            topToBottom = (tgafile.imageDescriptor & 0x20) > 0;
            rightToLeft = (tgafile.imageDescriptor & 0x10) > 0;

            /* Omitir campo de ID. */
            reader.skipBytes(tgafile.idLength);                
            
            loadColorModel(tgafile);
            
            /* Extraer los datos del Targa. */
            switch(tgafile.imageType) {
                case TGAFile.UNCOMPRESSED_TRUECOLOR_IMAGE: 
                    readTrueColorData(reader, tgafile);                                    
                    break;
                case TGAFile.RLE_TRUECOLOR_IMAGE:
                    readRLETrueColorData(reader, tgafile); 
                    break;
                default: throwNotSupportedException();
            }
        } finally {
            if (reader != null) 
                try {
                    reader.close();
                } catch (IOException e)  {
                    // no es importante el error de cerrar el archivo
                }
        }
        
        /* Crea la nueva imagen. */
        return tgafile.createImage();
    }
    
    public final void throwNotSupportedException() throws IOException {
        throw new IOException("Image Not Supported");
    }

    private final void readTrueColorData(RandomAccessFile reader, TGAFile tgafile) throws IOException {
        /* ¿Tiene transparencia? */
        boolean hasAlpha = (tgafile.pixelDepth == 32);

        /* ¿Imagen de 32 o 24 bits? */
        int[] buffer = new int[tgafile.width * tgafile.height];
        index = 0;
        int pixelLength = hasAlpha ? 4 : 3;
        byte[] rawdata = new byte[pixelLength * buffer.length];
        
        reader.read(rawdata);

        int i;
        for (i = tgafile.height - 1 ; i >= 0 ; --i) {
            for (int k = 0 ; k < tgafile.width ; ++k) {
                buffer[i * tgafile.width + k] = getNextPixel(rawdata, hasAlpha);
            }
        }

        if (topToBottom) buffer = flip(buffer, tgafile.width, tgafile.height);
        if (rightToLeft) buffer = mirror(buffer, tgafile.width, tgafile.height);

        tgafile.imageData = new DataBufferInt(buffer, buffer.length);
    }

    private final void readRLETrueColorData(RandomAccessFile reader, TGAFile tgafile) throws IOException {
        /* ¿Tiene transparencia? */
        boolean hasAlpha = (tgafile.pixelDepth == 32);

        /* ¿Imagen de 32 o 24 bits? */
        int[] buffer = new int[tgafile.width * tgafile.height];
        index = 0;
        int pixelLength = hasAlpha ? 4 : 3;
        /* Un paquete RLE: cabecera más como máximo 128 pixeles. */
        byte[] rawdata = new byte[1 + pixelLength * 128];

        int y = (tgafile.height - 1);
        int x = 0;
        
        boolean done = (buffer.length == 0);
        byte reception;
        int count, pixel;
        int i;
        while (!done) {
            /* Cabecera del paquete RLE. */
            index = 0;
            reader.read(rawdata, index, 1);
            reception = rawdata[index++];
            count = getPacketCount(reception);
            if (isRLPacket(reception)) {
                /* Paquete repetido: un solo pixel para todo el paquete. */
                reader.read(rawdata, index, pixelLength);
                pixel = getNextPixel(rawdata, hasAlpha);
                for (i = 0 ; i < count ; ++i) {
                    buffer[y * tgafile.width + x] = pixel; 
                    ++x;
                    if (x >= tgafile.width) {
                        x = 0;
                        --y;
                        if (y < 0) {
                            done = true;
                            break;
                        }
                    }
                }
            } else {
                /* Paquete sin comprimir. */
                reader.read(rawdata, index, pixelLength * count);
                for (i = 0 ; i < count ; ++i) {
                    buffer[y * tgafile.width + x] = getNextPixel(rawdata, hasAlpha);
                    ++x;
                    if (x >= tgafile.width) {
                        x = 0;
                        --y;
                        if (y < 0) {
                            done = true;
                            break;
                        }
                    }
                }
            }
        }      
        
        if (topToBottom) buffer = flip(buffer, tgafile.width, tgafile.height);
        if (rightToLeft) buffer = mirror(buffer, tgafile.width, tgafile.height);                    

        tgafile.imageData = new DataBufferInt(buffer, buffer.length);
    }    
    
    public final int getNextPixel(byte[] buffer, boolean hasAlpha) throws IOException {
        if (hasAlpha)
            return getRGBA(buffer);
        else
            return getRGB(buffer);
    }
    
    /**
     * Convierte el entero little-endian a big-endian.
     * @param value
     * @return El valor con los bytes intercambiados.
     */
    private final int flipEndian(short value) {
        int input = (value & 0x0000ffff);
        return ((input << 8) | (input & 0x0000ff00) >>> 8) & 0x0000ffff;
    }
                                
    private final boolean isRLPacket(byte b) {
        if ((b & 0x80) == 0x80) return true;
        return false;        
    }
    
    private final int getPacketCount(byte b) {
        return (b & 0x7f) + 1;
    }
    
    private final int getRGB(byte[] buffer) throws IOException {
        int b = buffer[index++] & 0x00ff;
        int g = buffer[index++] & 0x00ff;
        int r = buffer[index++] & 0x00ff;        
        
        return (r << 16) | (g << 8) | b;
    }

    private int getRGBA(byte[] buffer) throws IOException {
        int b = buffer[index++] & 0x00ff;
        int g = buffer[index++] & 0x00ff;
        int r = buffer[index++] & 0x00ff;        
        int a = buffer[index++] & 0x00ff;        
        
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
        
    private final void loadColorModel(TGAFile tgafile) throws IOException {
        if (tgafile.pixelDepth == 24) {
            tgafile.imageDataType = BufferedImage.TYPE_INT_RGB;            
            tgafile.colorModel = new DirectColorModel(24, MASK_RED, MASK_GREEN, MASK_BLUE);
            tgafile.sampleModel = new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT, tgafile.width, tgafile.height, MASKS_24);
        } else if (tgafile.pixelDepth == 32) {
            tgafile.imageDataType = BufferedImage.TYPE_INT_ARGB;            
            tgafile.colorModel = new DirectColorModel(32, MASK_RED, MASK_GREEN, MASK_BLUE, MASK_ALPHA);
            tgafile.sampleModel = new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT, tgafile.width, tgafile.height, MASKS_32);
        } else {
            throwNotSupportedException();
        }
    }

    private int[] flip(int[] buffer, int width, int height) {
        int size = width * height;
        int[] output = new int[size];
        
        int position = 0;
        for (int i = 0 ; i < height ; ++i) {
            System.arraycopy(buffer, position, output, size - position - width, width);
            position += width;
        }     
        
        return output;
    }       

    private int[] mirror(int[] buffer, int width, int height) {
        int size = width * height;
        int[] output = new int[size];
        for (int i = 0 ; i < width ; ++i) {
            for (int k = 0 ; k < height ; ++k) {
                output[width*k+i] = buffer[width*k+(width-i-1)];
            }
        }
        
        return output;
    }
    
    
}
