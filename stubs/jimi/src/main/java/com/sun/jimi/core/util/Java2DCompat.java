/*
 * Stand-in for the Jimi image library, which no package registry serves: only the members the
 * editor calls. Images are read through javax.imageio.
 */
package com.sun.jimi.core.util;

import com.sun.jimi.core.raster.JimiRasterImage;

import java.awt.image.BufferedImage;

public class Java2DCompat
{
	/**
	 * Returns the image as an RGB or ARGB BufferedImage.
	 */
	public static BufferedImage createBufferedImage(JimiRasterImage ji)
	{
		BufferedImage src = ji.getImage();
		int type = src.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
		BufferedImage image = new BufferedImage(src.getWidth(), src.getHeight(), type);
		image.getGraphics().drawImage(src, 0, 0, null);
		return image;
	}
}
