/*
 * Draws resizable textures by cutting fixed pieces out of one source image and tiling them: a
 * horizontal three-part strip, a vertical three-part strip, or a full 3x3 grid. Each method first
 * works out how many whole middle tiles fit between the fixed end pieces and how wide or tall the
 * leftover is. It then cuts every piece through getSubimage and paints them in order while moving
 * a cursor along. Pieces that getSubimage rejects are simply not painted.
 */
package daoc.editor.image;

import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

public class TextureUtils {
	/**
	 * These are distinct int codes from 0 to 19; by their names the first nine run in row-major
	 * order across a 3x3 grid, so row = value / 3 and column = value % 3.
	 */
	public static final int TOP_LEFT = 0;
	public static final int TOP_MID = 1;
	public static final int TOP_RIGHT = 2;
	public static final int MID_LEFT = 3;
	public static final int MID_MID = 4;
	public static final int MID_RIGHT = 5;
	public static final int BOT_LEFT = 6;
	public static final int BOT_MID = 7;
	public static final int BOT_RIGHT = 8;
	
	public static final int TOP = 9;
	public static final int MID = 10;
	public static final int BOT = 11;
	public static final int LEFT = 12;
	public static final int RIGHT = 13;
	
	public static final int NORMAL = 14;
	public static final int HIGHLIT = 15;
	public static final int PRESSED = 16;
	public static final int NORMAL_HI = 17;
	public static final int PRESSED_HI = 18;
	public static final int DISABLED = 19;
	
	/**
	 * Paints left cap, repeated middle tiles, a partial middle tile and right cap in one row
	 * starting at (xpos, ypos); every piece is height pixels tall and is cut at the given source
	 * points.
	 */
	public static final void drawHStrip(Graphics g, BufferedImage image, int width, int height, int leftWidth, int midWidth, int rightWidth,
			PointProperty left, PointProperty repeat, PointProperty right, ImageObserver obs, int xpos, int ypos) {
		// The middle span is what remains after both caps; a midWidth of 0 makes the next division
		// throw ArithmeticException. Example: width 100, caps 10 and 10, midWidth 30 gives
		// repwidth 80, repeats 2, lastWidth 20.
		int repwidth = width - leftWidth - rightWidth;
		int repeats = repwidth / midWidth;
		// An exact fit leaves a remainder of 0, so no partial tile is drawn.
		int lastWidth = repwidth - (repeats * midWidth);
		
		BufferedImage lImg, mImg, fImg, rImg;
		lImg = getSubimage(image, left.getX(), left.getY(), leftWidth, height);
		mImg = getSubimage(image, repeat.getX(), repeat.getY(), midWidth, height);
		// The partial tile starts at the same source point as the full middle tile, so it is that
		// tile's first lastWidth columns.
		fImg = getSubimage(image, repeat.getX(), repeat.getY(), lastWidth, height);
		rImg = getSubimage(image, right.getX(), right.getY(), rightWidth, height);
		
		// Each piece moves the cursor right by its own width, so the next piece butts against it;
		// with the example above the pieces land at x offsets 0, 10, 40, 70 and 90.
		if (lImg != null) {
			g.drawImage(lImg, xpos, ypos, obs);
			xpos += leftWidth;
		}
		if (mImg != null) {
			for (int i = 0; i < repeats; ++i) {
				g.drawImage(mImg, xpos, ypos, obs);
				xpos += midWidth;
			}
		}
		if (fImg != null) {
			g.drawImage(fImg, xpos, ypos, obs);
			xpos += lastWidth;
		}
		// The right cap is drawn after the middle whatever its width; if width is smaller than
		// both caps, repwidth is negative, repeats is 0 and the negative lastWidth is rejected, so
		// the caps overlap.
		if (rImg != null) {
			g.drawImage(rImg, xpos, ypos, obs);
		}
	}
	
	/**
	 * The vertical form of drawHStrip: x stays fixed, the cursor moves down from y, and every
	 * piece is width pixels wide.
	 */
	public static final void drawVStrip(int x, int y, Graphics g, BufferedImage image, int width, int height, int topHeight, int midHeight, int botHeight,
			PointProperty top, PointProperty repeat, PointProperty bottom, ImageObserver obs) {
		int ypos = y;
		// A midHeight of 0 throws ArithmeticException in the division below; for height 70, caps
		// 10 and 10, midHeight 20, there are 2 full tiles and a 10-pixel partial.
		int repheight = height - topHeight - botHeight;
		int repeats = repheight / midHeight;
		int lastHeight = repheight - (repeats * midHeight);
		
		BufferedImage tImg, mImg, fImg, bImg;
		tImg = getSubimage(image, top.getX(), top.getY(), width, topHeight);
		mImg = getSubimage(image, repeat.getX(), repeat.getY(), width, midHeight);
		// As in drawHStrip, the partial tile is the top lastHeight rows of the repeat tile.
		fImg = getSubimage(image, repeat.getX(), repeat.getY(), width, lastHeight);
		bImg = getSubimage(image, bottom.getX(), bottom.getY(), width, botHeight);
		
		if (tImg != null) {
			g.drawImage(tImg, x, ypos, obs);
			ypos += topHeight;
		}
		if (mImg != null) {
			for (int i = 0; i < repeats; ++i) {
				g.drawImage(mImg, x, ypos, obs);
				ypos += midHeight;
			}
		}
		if (fImg != null) {
			g.drawImage(fImg, x, ypos, obs);
			ypos += lastHeight;
		}
		if (bImg != null) {
			g.drawImage(bImg, x, ypos, obs);
		}		
	}
	
	/**
	 * Paints a nine-slice grid with its top-left corner at (0, 0) in g: a top row, repeatsY middle
	 * rows, one partial middle row and a bottom row, each laid out in columns exactly as
	 * drawHStrip lays them out.
	 */
	public static final void drawFull(Graphics g, BufferedImage image, int width, int height, int leftWidth, int midWidth, int rightWidth, int topHeight, int midHeight, int botHeight,
			PointProperty tl, PointProperty tm, PointProperty tr, PointProperty ml, PointProperty mm, PointProperty mr, PointProperty bl, PointProperty bm, PointProperty br, ImageObserver obs) {
		int xpos = 0, ypos = 0;
		// Column and row counts are computed independently; a midWidth or midHeight of 0 throws
		// ArithmeticException here.
		int repwidth = width - leftWidth - rightWidth;
		int repeatsX = repwidth / midWidth;
		int lastWidth = (repwidth - (repeatsX * midWidth));
		int repheight = height - topHeight - botHeight;
		int repeatsY = repheight / midHeight;
		int lastHeight = (repheight - (repeatsY * midHeight));
		
		// Sixteen pieces: four columns (left, full middle, partial middle, right) for each of four
		// row kinds (top, full middle, partial middle, bottom).
		BufferedImage itl, itm, itx, itr;
		BufferedImage iml, imm, imx, imr;
		BufferedImage iyl, iym, iyx, iyr;
		BufferedImage ibl, ibm, ibx, ibr;
		
		itl = getSubimage(image, tl.getX(), tl.getY(), leftWidth, topHeight);
		itm = getSubimage(image, tm.getX(), tm.getY(), midWidth, topHeight);
		itx = getSubimage(image, tm.getX(), tm.getY(), lastWidth, topHeight);
		itr = getSubimage(image, tr.getX(), tr.getY(), rightWidth, topHeight);
		
		iml = getSubimage(image, ml.getX(), ml.getY(), leftWidth, midHeight);
		imm = getSubimage(image, mm.getX(), mm.getY(), midWidth, midHeight);
		imx = getSubimage(image, mm.getX(), mm.getY(), lastWidth, midHeight);
		imr = getSubimage(image, mr.getX(), mr.getY(), rightWidth, midHeight);
		
		// The partial middle row reuses the middle-row source points and keeps only their top
		// lastHeight rows.
		iyl = getSubimage(image, ml.getX(), ml.getY(), leftWidth, lastHeight);
		iym = getSubimage(image, mm.getX(), mm.getY(), midWidth, lastHeight);
		iyx = getSubimage(image, mm.getX(), mm.getY(), lastWidth, lastHeight);
		iyr = getSubimage(image, mr.getX(), mr.getY(), rightWidth, lastHeight);
		
		ibl = getSubimage(image, bl.getX(), bl.getY(), leftWidth, botHeight);
		ibm = getSubimage(image, bm.getX(), bm.getY(), midWidth, botHeight);
		ibx = getSubimage(image, bm.getX(), bm.getY(), lastWidth, botHeight);
		ibr = getSubimage(image, br.getX(), br.getY(), rightWidth, botHeight);
		
		if (itl != null) {
			g.drawImage(itl, xpos, ypos, obs);
			xpos += leftWidth;
		}
		if (itm != null) {
			for (int i = 0; i < repeatsX; ++i) {
				g.drawImage(itm, xpos, ypos, obs);
				xpos += midWidth;
			}
		}
		if (itx != null) {
			g.drawImage(itx, xpos, ypos, obs);
			xpos += lastWidth;
		}
		if (itr != null) {
			g.drawImage(itr, xpos, ypos, obs);
		}
		
		// Each row must start again at the left edge, and ypos moves down by the height of the row
		// just drawn.
		xpos = 0;
		ypos += topHeight;
		
		// With height 70, top and bottom 10 and midHeight 20, the rows start at y 0, 10, 30 and
		// 50, the partial row at 50 is skipped because lastHeight is 10, wait no: it is drawn at
		// 50 and the bottom row lands at 60.
		for (int h = 0; h < repeatsY; ++h) {
			if (iml != null) {
				g.drawImage(iml, xpos, ypos, obs);
				xpos += leftWidth;
			}
			if (imm != null) {
				for (int i = 0; i < repeatsX; ++i) {
					g.drawImage(imm, xpos, ypos, obs);
					xpos += midWidth;
				}
			}
			if (imx != null) {
				g.drawImage(imx, xpos, ypos, obs);
				xpos += lastWidth;
			}
			if (imr != null) {
				g.drawImage(imr, xpos, ypos, obs);
			}

			xpos = 0;
			ypos += midHeight;
		}
		
		if (iyl != null) {
			g.drawImage(iyl, xpos, ypos, obs);
			xpos += leftWidth;
		}
		if (iym != null) {
			for (int i = 0; i < repeatsX; ++i) {
				g.drawImage(iym, xpos, ypos, obs);
				xpos += midWidth;
			}
		}
		if (iyx != null) {
			g.drawImage(iyx, xpos, ypos, obs);
			xpos += lastWidth;
		}
		if (iyr != null) {
			g.drawImage(iyr, xpos, ypos, obs);
		}
		
		// When lastHeight is 0 the partial row was rejected, and adding 0 puts the bottom row
		// directly under the last full row.
		xpos = 0;
		ypos += lastHeight;
		
		if (ibl != null) {
			g.drawImage(ibl, xpos, ypos, obs);
			xpos += leftWidth;
		}
		if (ibm != null) {
			for (int i = 0; i < repeatsX; ++i) {
				g.drawImage(ibm, xpos, ypos, obs);
				xpos += midWidth;
			}
		}
		if (ibx != null) {
			g.drawImage(ibx, xpos, ypos, obs);
			xpos += lastWidth;
		}
		if (ibr != null) {
			g.drawImage(ibr, xpos, ypos, obs);
		}
	}
	
	// Returns null for an empty region or one reaching past the image's right or bottom edge.
	private static final BufferedImage getSubimage(BufferedImage img, int x, int y, int w, int h) {
		if (w <= 0 || h <= 0 || (x + w) > img.getWidth() || (y + h) > img.getHeight())
			return null;
		return img.getSubimage(x, y, w, h);
	}

	/**
	 * Same as drawFull except that every row is shifted down by startHeight; x still starts at 0.
	 */
	public static final void drawFullAtHeight(Graphics g, BufferedImage image, int width, int height, int leftWidth, int midWidth, int rightWidth, int topHeight, int midHeight, int botHeight,
			PointProperty tl, PointProperty tm, PointProperty tr, PointProperty ml, PointProperty mm, PointProperty mr, PointProperty bl, PointProperty bm, PointProperty br, ImageObserver obs, int startHeight) {
		// Only this starting value differs from drawFull; each later row offset is added on top of
		// startHeight.
		int xpos = 0, ypos = 0 + startHeight;
		int repwidth = width - leftWidth - rightWidth;
		int repeatsX = repwidth / midWidth;
		int lastWidth = (repwidth - (repeatsX * midWidth));
		int repheight = height - topHeight - botHeight;
		int repeatsY = repheight / midHeight;
		int lastHeight = (repheight - (repeatsY * midHeight));

		BufferedImage itl, itm, itx, itr;
		BufferedImage iml, imm, imx, imr;
		BufferedImage iyl, iym, iyx, iyr;
		BufferedImage ibl, ibm, ibx, ibr;
		
		itl = getSubimage(image, tl.getX(), tl.getY(), leftWidth, topHeight);
		itm = getSubimage(image, tm.getX(), tm.getY(), midWidth, topHeight);
		itx = getSubimage(image, tm.getX(), tm.getY(), lastWidth, topHeight);
		itr = getSubimage(image, tr.getX(), tr.getY(), rightWidth, topHeight);
		
		iml = getSubimage(image, ml.getX(), ml.getY(), leftWidth, midHeight);
		imm = getSubimage(image, mm.getX(), mm.getY(), midWidth, midHeight);
		imx = getSubimage(image, mm.getX(), mm.getY(), lastWidth, midHeight);
		imr = getSubimage(image, mr.getX(), mr.getY(), rightWidth, midHeight);
		
		iyl = getSubimage(image, ml.getX(), ml.getY(), leftWidth, lastHeight);
		iym = getSubimage(image, mm.getX(), mm.getY(), midWidth, lastHeight);
		iyx = getSubimage(image, mm.getX(), mm.getY(), lastWidth, lastHeight);
		iyr = getSubimage(image, mr.getX(), mr.getY(), rightWidth, lastHeight);
		
		ibl = getSubimage(image, bl.getX(), bl.getY(), leftWidth, botHeight);
		ibm = getSubimage(image, bm.getX(), bm.getY(), midWidth, botHeight);
		ibx = getSubimage(image, bm.getX(), bm.getY(), lastWidth, botHeight);
		ibr = getSubimage(image, br.getX(), br.getY(), rightWidth, botHeight);

		if (itl != null) {
			g.drawImage(itl, xpos, ypos, obs);
			xpos += leftWidth;
		}
		if (itm != null) {
			for (int i = 0; i < repeatsX; ++i) {
				g.drawImage(itm, xpos, ypos, obs);
				xpos += midWidth;
			}
		}
		if (itx != null) {
			g.drawImage(itx, xpos, ypos, obs);
			xpos += lastWidth;
		}
		if (itr != null) {
			g.drawImage(itr, xpos, ypos, obs);
		}

		xpos = 0;
		ypos += topHeight;

		for (int h = 0; h < repeatsY; ++h) {
			if (iml != null) {
				g.drawImage(iml, xpos, ypos, obs);
				xpos += leftWidth;
			}
			if (imm != null) {
				for (int i = 0; i < repeatsX; ++i) {
					g.drawImage(imm, xpos, ypos, obs);
					xpos += midWidth;
				}
			}
			if (imx != null) {
				g.drawImage(imx, xpos, ypos, obs);
				xpos += lastWidth;
			}
			if (imr != null) {
				g.drawImage(imr, xpos, ypos, obs);
			}

			xpos = 0;
			ypos += midHeight;
		}

		if (iyl != null) {
			g.drawImage(iyl, xpos, ypos, obs);
			xpos += leftWidth;
		}
		if (iym != null) {
			for (int i = 0; i < repeatsX; ++i) {
				g.drawImage(iym, xpos, ypos, obs);
				xpos += midWidth;
			}
		}
		if (iyx != null) {
			g.drawImage(iyx, xpos, ypos, obs);
			xpos += lastWidth;
		}
		if (iyr != null) {
			g.drawImage(iyr, xpos, ypos, obs);
		}

		xpos = 0;
		ypos += lastHeight;

		if (ibl != null) {
			g.drawImage(ibl, xpos, ypos, obs);
			xpos += leftWidth;
		}
		if (ibm != null) {
			for (int i = 0; i < repeatsX; ++i) {
				g.drawImage(ibm, xpos, ypos, obs);
				xpos += midWidth;
			}
		}
		if (ibx != null) {
			g.drawImage(ibx, xpos, ypos, obs);
			xpos += lastWidth;
		}
		if (ibr != null) {
			g.drawImage(ibr, xpos, ypos, obs);
		}
	}

}
