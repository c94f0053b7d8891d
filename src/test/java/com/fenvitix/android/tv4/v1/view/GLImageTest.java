/*
 * Checks the geometry of GL images and the GL calls LatestTVRender makes for one frame. Corner
 * positions of a centred image and of two images turned a quarter turn are compared with expected
 * numbers. The renderer is driven through a GL10 made with java.lang.reflect.Proxy, which records
 * each call's name and first two arguments, hands out texture ids counting from 10, and keeps the
 * last texture coordinate buffer so its values can be read back.
 */
package com.fenvitix.android.tv4.v1.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GLImageTest {

	/**
	 * Takes the four corners as twelve numbers, x, y and z for each one, and also checks that each
	 * vertex's index equals its place in the list, from 0 to 3.
	 */
	private static void assertCorners(GLImage image, float... xyz) {
		for (int i = 0; i < 4; i++) {
			GLVertex v = image.vertexs.get(i);
			assertEquals("x" + i, xyz[3 * i], v.x, 1e-5f);
			assertEquals("y" + i, xyz[3 * i + 1], v.y, 1e-5f);
			assertEquals("z" + i, xyz[3 * i + 2], v.z, 1e-5f);
			assertEquals(i, v.index);
		}
	}

	@Test
	public void theCentreImageAndTurnedImagesHaveTheirCorners() {
		// The centred quad is 0.725 wide along x around 0 and runs from z 0 to 1.
		assertCorners(new GLCenterImage(7), -0.3625f, 0, 0, 0.3625f, 0, 0, 0.3625f, 0, 1, -0.3625f, 0, 1);
		// A quarter turn in radians: the 0.725 bottom edge then runs along y, from 2 to 2.725 at x
		// 1, in both cases below.
		float right = (float) (Math.PI / 2);
		// Turned about the given bottom-left corner: the bottom edge now runs along y.
		assertCorners(new GLImage(new GLVertex(1, 2, 0, 0), right, 7, GLImage.BOTTOM_LEFT),
				1, 2, 0, 1, 2.725f, 0, 1, 2.725f, 1, 1, 2, 1);
		// The other branch: the given corner is vertex 1, and the computed one turns about it.
		assertCorners(new GLImage(new GLVertex(1, 2, 0, 0), right, 7, GLImage.BOTTOM_RIGHT),
				1, 2.725f, 0, 1, 2, 0, 1, 2, 1, 1, 2.725f, 1);
	}

	@Test
	public void theRendererBuildsTheWorldAndDrawsTheCentreImage() {
		List<String> calls = new ArrayList<>();
		FloatBuffer[] uv = new FloatBuffer[1];
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int[] ids = (int[]) args[1];
						for (int i = 0; i < ids.length; i++) {
							ids[i] = 10 + i;
						}
					}
					if (method.getName().equals("glTexCoordPointer")) {
						uv[0] = (FloatBuffer) args[3];
					}
					// Only calls with at least two arguments keep their first two in the record,
					// so glBindTexture(target,id) can be found as text, while one-argument calls
					// such as glEnableClientState are kept by name alone.
					String call = method.getName() + (args != null && args.length > 1 ? "(" + args[0] + "," + args[1] + ")" : "");
					calls.add(call);
					return null;
				});
		Bitmap[] covers = new Bitmap[3];
		for (int i = 0; i < covers.length; i++) {
			covers[i] = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		}
		new LatestTVView(RuntimeEnvironment.getApplication(), covers);
		LatestTVRender render = new LatestTVRender(RuntimeEnvironment.getApplication(), covers);
		render.onSurfaceCreated(gl, null);
		// Calls made during setup are dropped, so the positions checked below count only from this
		// frame.
		calls.clear();
		render.onDrawFrame(gl);
		// The centre texture of three is the second one made; the quad is two triangles, six indices.
		int bind = calls.indexOf("glBindTexture(" + GL10.GL_TEXTURE_2D + ",11)");
		// The offsets fix the order around the bind: the client state is enabled just before it,
		// and the vertex pointer, texture pointer and draw come at bind+3, +4 and +5; the two
		// calls in between are not checked.
		assertEquals("glEnableClientState", calls.get(bind - 1));
		assertEquals("glVertexPointer(3," + GL10.GL_FLOAT + ")", calls.get(bind + 3));
		assertEquals("glTexCoordPointer(2," + GL10.GL_FLOAT + ")", calls.get(bind + 4));
		assertEquals("glDrawElements(" + GL10.GL_TRIANGLE_STRIP + ",6)", calls.get(bind + 5));
		assertEquals("glDisableClientState", calls.get(calls.size() - 1));
		// Each corner, taken round the quad, gets the picture's corner in the same place.
		float[] corners = new float[8];
		// uv holds the buffer last passed to glTexCoordPointer, and get reads 8 floats from its
		// current position.
		uv[0].get(corners);
		assertArrayEquals(new float[] {0, 0, 1, 0, 1, 1, 0, 1}, corners, 0);
	}
}
