package com.bridalio.safeq.ui.dimension;

import java.io.Serializable;

/**
 * Width and height in pixels. Metric keeps one of these and resizes it through the setters.
 */
public class Dimension implements Serializable {
	private static final long serialVersionUID = 1L;

	private int width;
	private int height;

	public Dimension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public Dimension(Dimension copy) {
		this(copy.width, copy.height);
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String toString() {
		return width + "x" + height;
	}
}
