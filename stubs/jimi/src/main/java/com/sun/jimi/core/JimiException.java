/*
 * Stand-in for the Jimi image library, which no package registry serves: only the members the
 * editor calls. Images are read through javax.imageio.
 */
package com.sun.jimi.core;

/**
 * Thrown when an image cannot be read.
 */
public class JimiException extends Exception
{
	public JimiException(String message)
	{
		super(message);
	}
}
