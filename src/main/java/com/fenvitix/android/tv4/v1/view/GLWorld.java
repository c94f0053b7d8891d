/*
 * Groups image quads as left, centre and right, and draws them in that order, each list in
 * insertion order.
 */
package com.fenvitix.android.tv4.v1.view;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GLWorld {

	private ArrayList<GLImage> leftSides = new ArrayList<GLImage>();
	
	GLImage center;
	private ArrayList<GLImage> rightSides = new ArrayList<GLImage>();

	public void addLeft(GLImage image) {
		leftSides.add(image);
	}

	/**
	 * Replaces any earlier centre rather than adding to it.
	 */
	public void addCenter(GLImage center) {
		this.center = center;
	}

	public void addRight(GLImage image) {
		rightSides.add(image);
	}

	public void draw(GL10 gl) {
		for (GLImage image : leftSides) {
			image.draw(gl);
		}
		// Throws NullPointerException if addCenter was never called.
		center.draw(gl);
		for (GLImage image : rightSides) {
			image.draw(gl);
		}
	}
}
