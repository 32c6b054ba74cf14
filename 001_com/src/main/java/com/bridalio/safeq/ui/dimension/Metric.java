/*
 * Holds an element's position and a Dimension for its size, and its setters return this so that
 * calls can be chained. The copy constructor gives the copy its own Dimension, but the
 * Dimension-taking constructor and setDimension keep the caller's object.
 */
package com.bridalio.safeq.ui.dimension;

import java.io.Serializable;

public class Metric implements Serializable {
	private Dimension dimension;
	private int posX;
	private int posY;
	
	private static final long serialVersionUID = -5978712091755210666L;

	/**
	 * Deep copy: changing the width of the copy leaves the original's Dimension untouched.
	 */
	public Metric(Metric copy) {
		this.posX = copy.posX;
		this.posY = copy.posY;
		this.dimension = new Dimension(copy.dimension);
	}
	
	/**
	 * The Dimension is stored by reference, so later setWidth or setHeight calls also change the
	 * caller's object.
	 */
	public Metric(int posX, int posY, Dimension dimension) {
		super();
		this.dimension = dimension;
		this.posX = posX;
		this.posY = posY;
	}
	
	public Metric(int posX, int posY, int width, int height) {
		this.dimension = new Dimension(width, height);
		this.posX = posX;
		this.posY = posY;
	}

	public Metric copy() {
		return new Metric(this);
	}
	
	public Dimension getDimension() {
		return dimension;
	}

	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}

	public int getWidth() {
		return dimension.getWidth();
	}

	/**
	 * Mutates the Dimension in place, so any other Metric sharing the same Dimension sees the new
	 * width.
	 */
	public Metric setWidth(int width) {
		this.dimension.setWidth(width);
		return this;
	}

	public int getHeight() {
		return dimension.getHeight();
	}

	public Metric setHeight(int height) {
		this.dimension.setHeight(height);
		return this;
	}

	public int getPosX() {
		return posX;
	}

	public Metric setPosX(int posX) {
		this.posX = posX;
		return this;
	}

	public int getPosY() {
		return posY;
	}

	public Metric setPosY(int posY) {
		this.posY = posY;
		return this;
	}
	
	/**
	 * Has the same effect as setWidth.
	 */
	public Metric changeWidth(int w) 
	{
		setWidth(w);
		return this;
	}

	@Override
	public String toString() {
		return "Metric [posX = " + posX + ", posY = " + posY + ", width = " + getWidth() + ", height = " + getHeight() + "]"; 
	}
	
}
