package daoc.editor.image;

import daoc.editor.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tga.TGAFile;

public class FontGenerator {

    private static final int MAX_CHARS = 224;

    private static final int INC_WIDTH = 2;

    private static final int INC_HEIGHT = 3;

    private static final int FIRST_CHAR = 33;

    /**
     * Lays out chars 33 to 224 in rows. Each glyph gets an opaque alpha run beneath it, and
     * each row gets a column-0 marker: the layout Font.load reads. Writes it to file as a 32-bit
     * uncompressed TGA with its alpha, the format of the game's fonts; false when nothing was
     * written.
     */
    public static final boolean createFont(Graphics g, java.awt.Font font, File file) throws IOException {
        FontMetrics metrics = g.getFontMetrics(font);
        Dimension size = findBestFit(metrics);
        int actualWidth = roundUp(size.width);
        int actualHeight = roundUp(size.height);
        if (size.width == 0 && size.height == 0) {
            System.err.println(Messages.getString("FontGenerator.NoBestFitFound"));
            return false;
        }
        BufferedImage img = new BufferedImage(actualWidth, actualHeight, BufferedImage.TYPE_INT_ARGB);
        WritableRaster raster = img.getAlphaRaster();
        Graphics ig = img.getGraphics();
        ig.setColor(Color.WHITE);
        ig.setFont(font);
        int x = INC_WIDTH;
        int y = metrics.getHeight() + INC_HEIGHT;
        for (int index = FIRST_CHAR; index <= MAX_CHARS; index++) {
            char c = (char) index;
            int cw = metrics.charWidth(c);
            // Wraps when the glyph plus its padding would pass the rounded-up width.
            if (x + INC_WIDTH + cw > actualWidth) {
                x = INC_WIDTH;
                raster.setPixel(0, y, new int[] { 255 });
                y += metrics.getHeight() + INC_HEIGHT;
            }
            // Clipped to the cell Font.load cuts out, so no glyph reaches a marker or a gap.
            ig.setClip(x, y - metrics.getHeight() - INC_HEIGHT + 1, cw, metrics.getHeight() + INC_HEIGHT - 1);
            ig.drawString(String.valueOf(c), x, y - metrics.getDescent() - 2);
            for (int i = 0; i < cw; i++) {
                raster.setPixel(x + i, y, new int[] { 255 });
            }
            x += (INC_WIDTH + cw);
        }
        raster.setPixel(0, y, new int[] { 255 });
        // Header: uncompressed true color, width and height little-endian, 32 bits with 8 alpha
        // bits, rows stored bottom first. Each pixel is B, G, R, A.
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        out.write(new byte[] { 0, TGAFile.NO_COLOR_MAP_INCLUDED, TGAFile.UNCOMPRESSED_TRUECOLOR_IMAGE, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) actualWidth, (byte) (actualWidth >> 8), (byte) actualHeight, (byte) (actualHeight >> 8), 32, 8 });
        for (int row = actualHeight - 1; row >= 0; row--) {
            for (int col = 0; col < actualWidth; col++) {
                out.writeInt(Integer.reverseBytes(img.getRGB(col, row)));
            }
        }
        // Footer: no extension or developer area, then the signature TGAReader checks.
        out.write(new byte[8]);
        out.writeBytes(TGAFile.SIGNATURE);
        out.close();
        return true;
    }

    /**
     * Tries each first-row length as the row width, counts the rows the remaining chars need, and
     * keeps the layout that wastes least power-of-two area.
     */
    private static final Dimension findBestFit(FontMetrics metrics) {
        int bestWidth = 0;
        int bestHeight = 0;
        double bestUtility = 0d;
        for (int index = FIRST_CHAR; index <= MAX_CHARS; index++) {
            int width = 0;
            // The marker of the last row lies on the line below it.
            int height = 1;
            for (int i = 0; i < index; i++) {
                width += metrics.charWidth(i) + INC_WIDTH;
            }
            // The first row and the first row of the remaining chars.
            height += 2 * (metrics.getHeight() + INC_HEIGHT);
            int w = 0;
            for (int i = index; i <= MAX_CHARS; i++) {
                w += metrics.charWidth(i) + INC_WIDTH;
                if (w >= width) {
                    height += metrics.getHeight() + INC_HEIGHT;
                    w = metrics.charWidth(i) + INC_WIDTH;
                }
            }
            double util = getUtility(width, height);
            if (util > bestUtility) {
                bestUtility = util;
                bestWidth = width;
                bestHeight = height;
            }
        }
        return new Dimension(bestWidth, bestHeight);
    }

    /**
     * Returns the fraction of the power-of-two texture that is used, or 0 above 2048. For example,
     * 300 x 100 rounds to 512 x 128, giving 30000 / 65536 ≈ 0.46.
     */
    private static double getUtility(int width, int height) {
        int aw = roundUp(width);
        int ah = roundUp(height);
        if (width <= 2048 && height <= 2048) {
            double givenArea = width * height;
            double actualArea = aw * ah;
            if (actualArea == 0) return 0d;
            return givenArea / actualArea;
        } else return 0d;
    }

    /**
     * Gives the next power of two at or above x: 300 gives 512 and 1 gives 1. For 0 the log is
     * negative infinity, so the result is 0.
     */
    private static int roundUp(int x) {
        double power = Math.ceil(Math.log(x) / Math.log(2));
        return (int) Math.pow(2, power);
    }
}
