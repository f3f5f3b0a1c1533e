/*
 * Stand-in for the outside image library the app was built on (a size bound for decoded images).
 */
package com.m1905.net.bitmap.core;

/** A width and height in pixels. */
public class ImageSize {
	private final int width;
	private final int height;

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
