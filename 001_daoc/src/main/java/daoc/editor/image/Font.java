/*
 * Turns an asset node into a drawable font: either a bitmap glyph sheet sliced into per-character
 * images, or a TrueType file loaded from the game directory and sized to the node's height.
 * Construction and update both call load, which fills either the glyph array and row height or the
 * AWT font and its metrics. Drawing methods get tinted glyph sets through getMapForColor, which
 * caches one recolored copy of the glyphs per Color. They lay characters out left to right with
 * wrapping, newlines and inline color codes. The tinted set in use lives in a static field shared
 * by all instances for the length of one drawing call.
 */
package daoc.editor.image;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.AssetNode;
import daoc.editor.model.nodes.TtffontNode;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.LookupOp;
import java.awt.image.LookupTable;
import java.awt.image.ShortLookupTable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.ImageIcon;

public class Font implements Asset {

    /**
     * Row icon drawn by drawRow when a positive icon size is given; loaded once from a path
     * relative to the working directory.
     */
    private final static Image icon = new ImageIcon("icons/icon16.gif").getImage();

    private String name;

    private String file;

    /**
     * Whole glyph sheet of a bitmap font, also returned as this asset's image; null for TrueType
     * nodes or when loading failed.
     */
    private BufferedImage page;

    /**
     * Tallest glyph row found in the sheet, or the node height for TrueType fonts; drawing
     * advances lines by this amount.
     */
    private int rowHeight;

    private AssetNode node;

    /**
     * Maps a Color to the array of glyphs tinted with it, filled lazily by getMapForColor and
     * emptied whenever the font is reloaded.
     */
    private HashMap colorMaps;

    /**
     * Untinted glyphs in sheet reading order, top row first and left to right; slot n is drawn for
     * character code n + 33.
     */
    private BufferedImage[] defaultChars;

    private java.awt.Font ttffont;

    private FontMetrics fontmet;

    /**
     * Glyph being placed by a drawing loop; static, so it is shared by every instance.
     */
    private static BufferedImage currentChar;

    public Font(AssetNode n) {
        update(n);
    }

    /**
     * Rereads name and file from the node and starts with an empty color cache before loading, so
     * tinted glyphs from an earlier file are never reused.
     */
    public void update(AssetNode n) {
        node = n;
        name = n.getName();
        file = n.getFilename();
        colorMaps = new HashMap();
        load();
    }

    public String getName() {
        return name;
    }

    public BufferedImage getImage() {
        // TrueType fonts have no sheet, so a fixed preview image is loaded on each call instead.
        if (node instanceof TtffontNode) return ImageLoader.loadImage("images/ttffont.tga", false);
        else return page;
    }

    public AssetNode getNode() {
        return node;
    }

    private void load() {
        if (node instanceof TtffontNode) {
            try {
                // The font path is the game directory string joined directly to the node's file
                // name; a missing file and any other failure are logged separately and leave the
                // font unset.
                FileInputStream in = new FileInputStream(UIModel.getSettings().getGameDir() + file);
                try {
                    ttffont = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in);
                } finally {
                    in.close();
                }
            } catch (FileNotFoundException fex) {
                Log.addError(Messages.getString("TTFFont.FileNotFound") + file + "\"");
            } catch (Exception e) {
                Log.addError(Messages.getString("TTFFont.ErrorLoading") + file + "\"");
            }
            if (ttffont != null) {
                // Sized to the node height in points; the metrics come from a throwaway image's
                // Graphics so getWidth can measure without a component.
                ttffont = ttffont.deriveFont(java.awt.Font.PLAIN, node.getHeight());
                BufferedImage im = new BufferedImage(1000, 100, BufferedImage.TYPE_INT_RGB);
                Graphics g = im.createGraphics();
                fontmet = g.getFontMetrics(ttffont);
                g.dispose();
            }
            // Row height follows the node even if the font failed to load.
            rowHeight = node.getHeight();
        } else {
            // Resets every derived field before reading, so a failed image load leaves no glyphs
            // and getMapForColor returns null.
            colorMaps.clear();
            page = null;
            defaultChars = null;
            rowHeight = 0;
            page = ImageLoader.loadImage(UIModel.getSettings().getGameDir() + file, true);
            if (page != null) {
                List subimages = new ArrayList(256);
                int width = page.getWidth();
                int height = page.getHeight();
                int top = 0, bottom = 0, left = 0, right = 0;
                // an opaque pixel in column 0 marks the bottom line of a glyph row;
                // opaque runs along that line give the horizontal extent of each glyph
                for (int y = 0; y < height; y++) {
                    // Only a fully opaque pixel (alpha 255) counts as a marker; partly transparent
                    // pixels are ignored.
                    if ((page.getRGB(0, y) & 0xff000000) == 0xff000000) {
                        boolean reading = false;
                        bottom = y;
                        // The glyph cell spans from top to the line above the marker. Example:
                        // markers at y 15 and 31 give cells of rows 0 to 14 and 16 to 30, each 15
                        // pixels high.
                        int rh = bottom - top;
                        if (rh > rowHeight) rowHeight = rh;
                        // Scanning starts at column 1 because column 0 holds the row marker.
                        for (int x = 1; x < width; x++) {
                            if ((page.getRGB(x, y) & 0xff000000) == 0xff000000) {
                                if (!reading) {
                                    reading = true;
                                    left = x;
                                }
                            } else {
                                // A run closes at its first non-opaque pixel, so its width is
                                // right - left; a run still open at the right edge of the sheet is
                                // never added.
                                if (reading) {
                                    reading = false;
                                    right = x;
                                    if (left + right - left <= page.getWidth() && top + rh <= page.getHeight()) subimages.add(page.getSubimage(left, top, right - left, rh));
                                }
                            }
                        }
                        // The next row starts below the marker line, which belongs to no glyph.
                        top = bottom + 1;
                    }
                }
                // Glyphs keep discovery order, which is what maps slot n to character code n + 33.
                defaultChars = (BufferedImage[]) subimages.toArray(new BufferedImage[0]);
                right++;
            }
        }
    }

    public int getHeight() {
        return rowHeight;
    }

    /**
     * Returns 0 when no glyphs were loaded (no bitmap glyphs, or a TrueType font that failed to
     * load); characters outside the glyph table add nothing.
     */
    public int getWidth(String msg) {
        // TrueType width comes from the metrics; when they are missing the bitmap path runs
        // instead and, with no glyphs, yields 0.
        if (node instanceof TtffontNode && fontmet != null) return fontmet.stringWidth(msg);
        else {
            if (defaultChars == null) return 0;
            int ret = 0;
            int clen = defaultChars.length;
            int len = msg.length();
            for (int i = 0; i < len; i++) {
                int c = msg.charAt(i);
                // A space is measured by the glyph in slot 72, not through the code - 33 mapping,
                // since code 32 would give slot -1.
                if (c == 32) ret += defaultChars[72].getWidth();
                else {
                    int idx = c - 33;
                    if (idx >= 0 && idx < clen) {
                        BufferedImage img = defaultChars[idx];
                        if (img != null) ret += img.getWidth();
                    }
                }
            }
            return ret;
        }
    }

    /**
     * Per-band tables rewritten by getLookup for each new color; alpha stays the identity table
     * built once below.
     */
    private static short[] red = new short[256];

    private static short[] green = new short[256];

    private static short[] blue = new short[256];

    private static short[] alpha = new short[256];

    static {
        for (short i = 0; i < 256; i++) {
            alpha[i] = i;
        }
    }

    private static BufferedImage[] chars;

    /**
     * Draws msg with its top-left at (x, y) inside a width by height box, handling at most
     * maxchars - 1 characters. A newline always starts a new row; a glyph or space that passes the
     * right edge wraps when multi is true and ends drawing otherwise. Drawing also stops once the
     * next row's bottom, v + rowHeight, would pass y + height. Rows are rowHeight + linepadding
     * apart.
     */
    public final void drawString(Graphics g, final int x, final int y, String msg, ImageObserver obs, Color col, final int maxchars, final int linepadding, final int width, final int height, boolean multi) {
        int spacewidth = 0;
        if (node instanceof TtffontNode && ttffont != null) {
            g.setFont(ttffont);
            g.setColor(col);
            // Spaces advance one pixel more than the measured space width.
            spacewidth = getWidth(" ") + 1;
        } else {
            // Null means no bitmap glyphs (nor a loaded TrueType font), so nothing is drawn.
            chars = getMapForColor(col);
            if (chars == null) return;
        }
        int u = x;
        int v = y - 1;
        char r1, r2, g1, g2, b1, b2;
        int l, l2;
        String cnum;
        // Example: maxchars 999 allows at most 998 characters.
        int len = Math.min(msg.length(), maxchars - 1);
        for (int i = 0; i < len; i++) {
            l = msg.charAt(i);
            l2 = l - 33;
            if (l == 10) {
                u = x;
                v += rowHeight + linepadding;
                if (v + rowHeight > y + height) break;
            } else if (l == 126 && i + 6 < msg.length()) {
                // '~' followed by six hex digits switches the text color; a '~' with fewer than six
                // characters after it is drawn as a glyph
                r1 = msg.charAt(i + 1);
                r2 = msg.charAt(i + 2);
                g1 = msg.charAt(i + 3);
                g2 = msg.charAt(i + 4);
                b1 = msg.charAt(i + 5);
                b2 = msg.charAt(i + 6);
                cnum = new StringBuilder().append(r1).append(r2).append(g1).append(g2).append(b1).append(b2).toString();
                // Both branches read the six characters as RGB hex, so ~ff8000 gives Color(255,
                // 128, 0): TrueType sets it on the Graphics, bitmap fonts switch to the glyphs
                // tinted with it. If parsing fails, i is not advanced, so the '~' is dropped and
                // the six characters are drawn as ordinary text.
                if (node instanceof TtffontNode) {
                    try {
                        int chex = Integer.parseInt(cnum, 16);
                        Color color = new Color(chex);
                        g.setColor(color);
                        i += 6;
                    } catch (NumberFormatException e) {
                    }
                } else {
                    try {
                        int chex = Integer.parseInt(cnum, 16);
                        Color color = new Color(chex);
                        chars = getMapForColor(color);
                        i += 6;
                    } catch (NumberFormatException e) {
                    }
                }
            } else if (l == 32) {
                // Bitmap spaces advance by slot 72's width plus one pixel, a pixel more than
                // getWidth counts.
                if (node instanceof TtffontNode) u += spacewidth;
                else u += chars[72].getWidth() + 1;
                if (u > x + width) {
                    if (!multi) break;
                    u = x;
                    v += rowHeight + linepadding;
                    if (v + rowHeight > y + height) break;
                }
            } else if (l2 >= 0 && (node instanceof TtffontNode || chars != null && l2 < chars.length)) {
                if (node instanceof TtffontNode) {
                    int w = getWidth(msg.charAt(i) + "");
                    if (w + u > x + width) {
                        if (!multi) break;
                        u = x;
                        v += rowHeight + linepadding;
                        if (v + rowHeight > y + height) break;
                    }
                    // TrueType text is drawn at a baseline two pixels above the row bottom.
                    g.drawString(msg.charAt(i) + "", u, v + node.getHeight() - 2);
                    u += w;
                } else {
                    currentChar = chars[l2];
                    // The fit is checked before drawing, so a wrapped glyph is placed at the start
                    // of the new row.
                    if (currentChar.getWidth() + u > x + width) {
                        if (!multi) break;
                        u = x;
                        v += rowHeight + linepadding;
                        if (v + rowHeight > y + height) break;
                    }
                    g.drawImage(currentChar, u, v, obs);
                    u += currentChar.getWidth();
                }
            }
        }
        // Clears the shared static glyph set so no tinted array stays referenced after the call.
        chars = null;
    }

    /**
     * Same layout as drawString for bitmap fonts, but a TrueType font draws the whole message in
     * one call, ignoring maxchars, the box, newlines and color codes.
     */
    public final void drawStringOld(Graphics g, final int x, final int y, String msg, ImageObserver obs, Color col, final int maxchars, final int linepadding, final int width, final int height, boolean multi) {
        if (node instanceof TtffontNode) {
            g.setFont(ttffont);
            g.setColor(col);
            g.drawString(msg, x, y + node.getHeight() - 2);
            return;
        } else {
            chars = getMapForColor(col);
            if (chars == null) return;
        }
        int u = x;
        int v = y - 1;
        char r1, r2, g1, g2, b1, b2;
        int l, l2;
        String cnum;
        int len = Math.min(msg.length(), maxchars - 1);
        for (int i = 0; i < len; i++) {
            l = msg.charAt(i);
            l2 = l - 33;
            if (l == 10) {
                u = x;
                v += rowHeight + linepadding;
                if (v + rowHeight > y + height) break;
            } else if (l == 126 && i + 6 < msg.length()) {
                r1 = msg.charAt(i + 1);
                r2 = msg.charAt(i + 2);
                g1 = msg.charAt(i + 3);
                g2 = msg.charAt(i + 4);
                b1 = msg.charAt(i + 5);
                b2 = msg.charAt(i + 6);
                cnum = new StringBuilder().append(r1).append(r2).append(g1).append(g2).append(b1).append(b2).toString();
                try {
                    int chex = Integer.parseInt(cnum, 16);
                    Color color = new Color(chex);
                    chars = getMapForColor(color);
                    i += 6;
                } catch (NumberFormatException e) {
                }
            } else if (l == 32) {
                u += chars[72].getWidth() + 1;
                if (u > x + width) {
                    if (!multi) break;
                    u = x;
                    v += rowHeight + linepadding;
                    if (v + rowHeight > y + height) break;
                }
            } else if (l2 >= 0 && l2 < chars.length) {
                currentChar = chars[l2];
                if (currentChar.getWidth() + u > x + width) {
                    if (!multi) break;
                    u = x;
                    v += rowHeight + linepadding;
                    if (v + rowHeight > y + height) break;
                }
                g.drawImage(currentChar, u, v, obs);
                u += currentChar.getWidth();
            }
        }
        chars = null;
    }

    /**
     * Draws one row of columns, each on a single line cut off at its box, all at the row's y. With
     * a positive icon size the icon sits at column 0's x and every column's text shifts right by
     * iconsize; column 0 also gets textoffset. Example: textoffset 4 and iconsize 16 put column
     * 0's text at x0 + 20 and the others at xi + 16.
     */
    public void drawRow(Graphics g, MultiColumnString mcs, int textoffset, ImageObserver obs, Color col, final int iconsize) {
        int icoOffset = textoffset;
        if (iconsize > 0) {
            g.drawImage(icon, mcs.getX(0), mcs.getY(), obs);
            icoOffset += iconsize;
        }
        for (int i = 0; i < mcs.size(); i++) {
            drawString(g, icoOffset + mcs.getX(i), mcs.getY(), mcs.getLabel(i), obs, col, 999, 0, mcs.getX(i) + mcs.getWidth(i), mcs.getHeight(), false);
            if (i == 0) icoOffset -= textoffset;
        }
    }

    /**
     * Returns the glyph set tinted with color, building and caching it on first request; null when
     * the font has no bitmap glyphs. Colors are compared by RGBA value, so equal colors share one
     * cached array, and each distinct color adds an array until the font is reloaded.
     */
    public BufferedImage[] getMapForColor(Color color) {
        if (defaultChars != null) {
            BufferedImage[] chars = (BufferedImage[]) colorMaps.get(color);
            if (chars == null) {
                LookupOp lop = new LookupOp(getLookup(color), null);
                BufferedImage[] newchars = new BufferedImage[defaultChars.length];
                for (int i = 0; i < defaultChars.length; i++) {
                    newchars[i] = lop.filter(defaultChars[i], null);
                }
                colorMaps.put(color, newchars);
                chars = newchars;
            }
            return chars;
        } else return null;
    }

    /**
     * Scales each color band by the target component over 255 and leaves alpha as is, so white
     * glyph pixels take the target color. Example: for (255, 128, 0), entry 100 maps to red 100,
     * green 50 and blue 0.
     */
    private final LookupTable getLookup(Color color) {
        float r = color.getRed() / 255f;
        float g = color.getGreen() / 255f;
        float b = color.getBlue() / 255f;
        for (short i = 0; i < 256; i++) {
            red[i] = (short) (r * i);
            green[i] = (short) (g * i);
            blue[i] = (short) (b * i);
        }
        return new ShortLookupTable(0, new short[][] { red, green, blue, alpha });
    }
}
