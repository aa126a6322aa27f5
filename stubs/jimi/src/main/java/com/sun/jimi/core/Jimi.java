/*
 * Stand-in for the Jimi image library, which no package registry serves: only the members the
 * editor calls. Images are read through javax.imageio.
 */
package com.sun.jimi.core;

import com.sun.jimi.core.raster.JimiRasterImage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Jimi
{
	/**
	 * Reads the image file through javax.imageio (BMP among others).
	 */
	public static JimiRasterImage getRasterImage(String filename) throws JimiException
	{
		final BufferedImage image;
		try
		{
			image = ImageIO.read(new File(filename));
		}
		catch (IOException e)
		{
			throw new JimiException(e.getMessage());
		}
		if (image == null) throw new JimiException("Unsupported image format: " + filename);
		return new JimiRasterImage()
		{
			public BufferedImage getImage()
			{
				return image;
			}
		};
	}
}
