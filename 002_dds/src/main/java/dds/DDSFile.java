package dds;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.SampleModel;

/**
 * The header values and decoded pixels of a DDS file, filled in by DDSReader.
 */
public class DDSFile {
    public long dwHeight;
    public long dwWidth;
    public long dwPitchOrLinearSize;

    public ColorModel colorModel;
    public SampleModel sampleModel;
    public DataBuffer imageData;
    public int imageDataType;

    /**
     * Builds the image from the colour model and a raster over the decoded pixels.
     */
    public BufferedImage createImage() {
        return new BufferedImage(colorModel, Raster.createWritableRaster(sampleModel, imageData, new Point(0, 0)), false, null);
    }
}
