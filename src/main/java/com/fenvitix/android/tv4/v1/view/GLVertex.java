/*
 * A mutable point with x, y, z and a short index; M4 transforms it in place, and put copies its
 * coordinates into a vertex buffer.
 */
package com.fenvitix.android.tv4.v1.view;

import java.nio.FloatBuffer;

/**
 * A point of a GLImage's quad and its place in the index buffer.
 */
public class GLVertex {
	public float x;
	public float y;
	public float z;
	public short index;

	public GLVertex() {
	}

	public GLVertex(float x, float y, float z, int index) {
		this.x = x;
		this.y = y;
		this.z = z;
		// Cast to short, so an index above 32767 wraps: 40000 becomes -25536.
		this.index = (short) index;
	}

	/**
	 * Writes x, y and z at the buffer's position.
	 */
	public void put(FloatBuffer buffer) {
		buffer.put(x);
		buffer.put(y);
		buffer.put(z);
	}

	@Override
	public String toString() {
		return "GLVertex [x=" + x + ", y=" + y + ", z=" + z + ", index=" + index + "]";
	}
}
