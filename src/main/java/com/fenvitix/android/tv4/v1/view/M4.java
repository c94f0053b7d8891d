/*
 * Starts as all zeros, so setIdentity must run before the matrix can act as an identity. multiply
 * uses only the top three rows, with the fourth column as the translation.
 */
package com.fenvitix.android.tv4.v1.view;

/**
 * A 4x4 transform, m[row][column], applied to points as (x, y, z, 1).
 */
public class M4 {
	public float[][] m = new float[4][4];

	public void setIdentity() {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				m[i][j] = i == j ? 1f : 0f;
			}
		}
	}

	/**
	 * Sets out to m times in; in and out may be the same vertex.
	 */
	public void multiply(GLVertex in, GLVertex out) {
		// The bottom row is never read, so w stays 1 and no perspective divide happens.
		float x = m[0][0] * in.x + m[0][1] * in.y + m[0][2] * in.z + m[0][3];
		float y = m[1][0] * in.x + m[1][1] * in.y + m[1][2] * in.z + m[1][3];
		float z = m[2][0] * in.x + m[2][1] * in.y + m[2][2] * in.z + m[2][3];
		out.x = x;
		out.y = y;
		out.z = z;
	}
}
