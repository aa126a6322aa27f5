/*
 * Reads an image file into a BufferedImage, choosing a decoder from the file extension: TGA and
 * DDS through their own readers, BMP through Jimi. Failures return null, with a warning only when
 * the caller asks for one.
 */
package daoc.editor.image;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.util.Java2DCompat;

import daoc.editor.Log;
import daoc.editor.Messages;

import dds.DDSReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;

import tga.TGAReader;

public class ImageLoader {

    public static final int UNKNOWN = -1;

    public static final int TGA = 0;

    public static final int BMP = 1;

    public static final int DDS = 2;

    public static final BufferedImage loadImage(String filename, boolean log) {
        BufferedImage image = null;
        try {
            switch (getType(filename)) {
                case TGA:
                    image = new TGAReader().readTGAFile(new File(filename));
                    break;
                case BMP:
                    image = Java2DCompat.createBufferedImage(Jimi.getRasterImage(filename));
                    break;
                case DDS:
                    image = new DDSReader().readDDSFile(new File(filename));
                    break;
                default:
                    Log.addWarning(Messages.getString("ImageLoader.UnknownImageExtension") + filename + "\"");
                    break;
            }
            // Sizes that are not powers of two are warned about whenever an image loads, whatever
            // the log flag.
            if (!isPowerOfTwo(image.getWidth()) || !isPowerOfTwo(image.getHeight())) Log.addWarning(Messages.getString("ImageLoader.ImageSize") + filename + Messages.getString("ImageLoader.Size") + image.getWidth() + ", " + image.getHeight() + ")");
        } catch (FileNotFoundException fex) {
            if (log) Log.addWarning(Messages.getString("ImageLoader.FileNotFound") + filename + "\"");
        } catch (Exception e) {
            if (log) Log.addWarning(Messages.getString("ImageLoader.ErrorLoadingImage") + filename + Messages.getString("ImageLoader.Reason") + e);
        }
        return image;
    }

    public static final int getType(String filename) {
        int idx = filename.lastIndexOf('.');
        // The extension is the text after the last dot, matched case-insensitively; no dot or a
        // trailing dot gives UNKNOWN.
        if (idx != -1 && idx < filename.length() - 1) {
            String ext = filename.substring(idx + 1);
            if (ext.equalsIgnoreCase("tga")) return TGA;
            if (ext.equalsIgnoreCase("bmp")) return BMP;
            if (ext.equalsIgnoreCase("dds")) return DDS;
        }
        return UNKNOWN;
    }

    /**
     * Compares x with 1, 2, 4 up to 2^30; zero, negatives and all other values return false.
     * Example: 256 matches on the ninth comparison.
     */
    public static final boolean isPowerOfTwo(int x) {
        int y = 1;
        for (int i = 0; i < 31; i++) {
            if (x == y) return true;
            y <<= 1;
        }
        return false;
    }
}
