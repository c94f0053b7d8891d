/*
 * Unrotated quad starting at x = -0.3625, half of GLImage.factor, so it centres on zero.
 */
package com.fenvitix.android.tv4.v1.view;

public class GLCenterImage extends GLImage {

	public GLCenterImage(int textureId) {
		super(new GLVertex(-0.3625f, 0f, 0, -1),  0.000f, textureId, GLImage.BOTTOM_LEFT);
	}
}
