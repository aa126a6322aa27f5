/*
 * Holds the header values of a TGA image with its pixel buffer and turns them into a
 * BufferedImage. A reader fills the public fields, and createImage then uses width, height,
 * imageDataType, sampleModel and imageData directly, so all of them must be set before it is
 * called.
 */
package tga;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.SampleModel;

public class TGAFile {        
    public char idLength;   
    public char colorMapType;    
    public static final char NO_COLOR_MAP_INCLUDED = 0;
    public static final char USES_COLOR_MAP = 1;
    /**
     * Each RLE type code is its uncompressed counterpart plus 8; for example, RLE_TRUECOLOR_IMAGE
     * 10 is UNCOMPRESSED_TRUECOLOR_IMAGE 2 plus 8.
     */
    public char imageType;    
    public static final char NO_IMAGE_DATA = 0;
    public static final char UNCOMPRESSED_COLORMAP_IMAGE = 1;        
    public static final char UNCOMPRESSED_TRUECOLOR_IMAGE = 2;    
    public static final char UNCOMPRESSED_BLACKANDWHITE_IMAGE = 3;        
    public static final char RLE_COLORMAP_IMAGE = 9;        
    public static final char RLE_TRUECOLOR_IMAGE = 10;        
    public static final char RLE_BLACKANDWHITE_IMAGE = 11;        
    public int colorMapFirstIndex;
    public int colorMapLength;
    public char colorMapEntrySize;
    public int xOrigin;
    public int yOrigin;
    public int width;
    public int height;
    public char pixelDepth;
    public char imageDescriptor;
    
    public static final String SIGNATURE = "TRUEVISION-XFILE.\0";  
    
    public ColorModel colorModel;
    public SampleModel sampleModel;
    public DataBuffer imageData;    
    /**
     * This is passed as the BufferedImage type, so it must be a predefined TYPE_ constant other
     * than TYPE_CUSTOM, or the constructor throws.
     */
    public int imageDataType;    
    
    public BufferedImage createImage() {
        BufferedImage image = new BufferedImage(width, height, imageDataType);                
        // The raster is placed at (0, 0) to line up with the image. setData copies only where the
        // raster and image overlap.
        Raster raster = Raster.createRaster(sampleModel, imageData, new Point(0, 0));
        image.setData(raster);        
        return image;
    }
}
