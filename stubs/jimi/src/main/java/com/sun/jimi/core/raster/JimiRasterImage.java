/*
 * Stand-in for the Jimi image library, which no package registry serves: only the members the
 * editor calls. Images are read through javax.imageio.
 */
package com.sun.jimi.core.raster;

import java.awt.image.BufferedImage;

/**
 * A decoded image, as Jimi.getRasterImage returns it.
 */
public interface JimiRasterImage
{
	public BufferedImage getImage();
}
