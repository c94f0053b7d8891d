package com.fenvitix.android.tv4.v1.view;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad of four vertices built once in the constructor. Vertex i gets the i-th UV pair,
 * so the order they are added in decides which image corner lands where.
 */
public class GLImage {
	private int textureId;
	
	M4 leftTransform = new M4();
	M4 rightTransform = new M4();
	public static final int BOTTOM_LEFT = 0;
	public static final int BOTTOM_RIGHT = 1;

	public static final int TOP_RIGHT = 2;
	public static final int TOP_LEFT = 3;
	/**
	 * Width offset used by both constructor branches.
	 */
	public static final float factor = 0.725f;

	public GLImage(GLVertex vertex, float angle, int textureId, int rotateOn) {

		// angle is in radians.
		float sinAngle = (float) Math.sin(angle);
		float cosAngle = (float) Math.cos(angle);
		GLVertex vertex2, vertex3;
		this.textureId = textureId;
		M4 transform = new M4();
		float[][] m = transform.m;
		vertexs = new ArrayList<GLVertex>();

		// Any value other than BOTTOM_LEFT takes the else branch, so the three other corner
		// constants build the same quad.
		if (rotateOn == BOTTOM_LEFT) {
			//prerotate center
			vertexs.add(vertex);

			transform.setIdentity();
			transform.m[0][3] += factor;
			vertex2 = new GLVertex();
			transform.multiply(vertex, vertex2);

			// rotation about the z axis through the given vertex
			m[0][0] = cosAngle;
			m[0][1] = -sinAngle;
			m[1][0] = sinAngle;
			m[1][1] = cosAngle;
			// This clears the factor offset set above; vertex2 was already computed with it.
			m[2][2] = m[3][3] = 1.0f;
			m[0][2] = m[1][2] = m[2][0] = m[2][1] = m[3][0] = m[3][1] = m[3][2] = 0.f;

			// These terms keep the given vertex fixed: at angle 0, cos is 1 and sin is 0, so both
			// come to 0.
			transform.m[0][3] = -cosAngle * vertex.x + sinAngle * vertex.y + vertex.x;
			transform.m[1][3] = -sinAngle * vertex.x - cosAngle * vertex.y + vertex.y;
			for (int i = 0; i < transform.m.length; i++)
				Log.i("GL Image", "transform.m[" + i + "]:" + Arrays.toString(transform.m[i]));
			transform.multiply(vertex2, vertex2);
			vertexs.add(vertex2);
			//rotate center
			transform = new M4();
			transform.setIdentity();

			// The last two vertices are the first two passed through an identity with 1.0 added at
			// m[2][3].
			transform.m[2][3] += 1.0f;
			for (int i = 0; i < transform.m.length; i++)
				Log.i("GL Image", "transform.m[" + i + "]:" + Arrays.toString(transform.m[i]));
			vertex3 = new GLVertex();
			GLVertex vertex4 = new GLVertex();
			transform.multiply(vertex2, vertex3);
			vertexs.add(vertex3);
			transform.multiply(vertex, vertex4);
			vertexs.add(vertex4);
		} else {

			vertex2 = vertex;
			vertex = new GLVertex(vertex2.x + factor, vertex2.y, vertex2.z, 0);

			// rotation about the z axis through the given vertex of the point one image width beside it
			m[0][0] = cosAngle;
			m[0][1] = -sinAngle;
			m[1][0] = sinAngle;
			m[1][1] = cosAngle;
			m[2][2] = m[3][3] = 1.0f;
			m[0][2] = m[1][2] = m[2][0] = m[2][1] = m[3][0] = m[3][1] = m[3][2] = 0.f;

			// At angle 0 both terms are 0, so the point one width from the given vertex stays put.
			transform.m[0][3] = -cosAngle * vertex2.x + sinAngle * vertex2.y + vertex2.x;
			transform.m[1][3] = -sinAngle * vertex2.x - cosAngle * vertex2.y + vertex2.y;
			
			transform.multiply(vertex, vertex);
			// Here the computed point is vertex 0 and the given one is vertex 1, the reverse of
			// the other branch.
			vertexs.add(vertex);
			vertexs.add(vertex2);

			transform = new M4();
			transform.setIdentity();
			
			transform.m[2][3] += 1.0f;
			for (int i = 0; i < transform.m.length; i++)
				Log.i("GL Image", "transform.m[" + i + "]:" + Arrays.toString(transform.m[i]));
			vertex3 = new GLVertex();
			GLVertex vertex4 = new GLVertex();
			transform.multiply(vertex2, vertex3);
			vertexs.add(vertex3);
			transform.multiply(vertex, vertex4);
			vertexs.add(vertex4);
		}

		updateBuffer();

	}

	// Our vertices.
	

	List<GLVertex> vertexs;

	// Our vertex buffer.
	private FloatBuffer mFVertexBuffer;

	// Our index buffer.
	private ShortBuffer mIndexBuffer;

	// Our UV texture buffer.
	private FloatBuffer mTexBuffer;

	private void updateBuffer() {
		// a float is 4 bytes, therefore we multiply the number if
		// vertices with 4.
		ByteBuffer vbb = ByteBuffer.allocateDirect(3 * 4 * vertexs.size());
		vbb.order(ByteOrder.nativeOrder());
		mFVertexBuffer = vbb.asFloatBuffer();

		// Only two floats per vertex are written below, matching the size 2 given to
		// glTexCoordPointer.
		vbb = ByteBuffer.allocateDirect(3 * 4 * vertexs.size());
		vbb.order(ByteOrder.nativeOrder());
		mTexBuffer = vbb.asFloatBuffer();

		// Two triangles' worth of 2-byte indices: 4 vertices give 2 * 3 * 2 = 12 bytes, 6 indices.
		vbb = ByteBuffer.allocateDirect(2 * 3 * (vertexs.size() - 2));
		vbb.order(ByteOrder.nativeOrder());
		mIndexBuffer = vbb.asShortBuffer();

		// Short is 2 bytes, therefore we multiply the number if
		// vertices with 2.

		// Add the vertices to the FloatBuffer
		mFVertexBuffer.position(0);
		mIndexBuffer.position(0);
		// Exactly four vertices are assumed; the constructor adds four in both branches.
		for (int i = 0; i < 4; i++) {
			vertexs.get(i).index = (short) i;
			vertexs.get(i).put(mFVertexBuffer);
		}

		mTexBuffer.position(0);
		mTexBuffer.put(0);
		mTexBuffer.put(0);

		mTexBuffer.put(1);
		mTexBuffer.put(0);

		mTexBuffer.put(1);
		mTexBuffer.put(1);

		mTexBuffer.put(0);
		mTexBuffer.put(1);

		int count = vertexs.size() - 1;
		GLVertex first = vertexs.get(0);
		GLVertex last = vertexs.get(count);
		// With four vertices this writes (0, 1, 3) then (1, 2, 3).
		for (int i = 1; i < count; i++) {
			GLVertex current = vertexs.get(i);
			mIndexBuffer.put(first.index);
			mIndexBuffer.put(current.index);
			mIndexBuffer.put(last.index);
			first = current;
		}

		Log.i("GL Image", "vertexs:" + vertexs.toString());
		float[] buf = new float[mFVertexBuffer.position()];
		mFVertexBuffer.position(0);
		mFVertexBuffer.get(buf);
		Log.i("GL Image", "mFVertexBuffer:" + Arrays.toString(buf));

		buf = new float[mTexBuffer.position()];
		mTexBuffer.position(0);
		mTexBuffer.get(buf);
		Log.i("GL Image", "mTexBuffer:" + Arrays.toString(buf));

		short[] index = new short[mIndexBuffer.position()];
		mIndexBuffer.position(0);
		mIndexBuffer.get(index);
		Log.i("GL Image", "index:" + Arrays.toString(index));

	}

	/**
	 * The draw method for the square with the GL context
	 * 
	 * @param gl
	 *            - The GL context
	 */
	public void draw(GL10 gl) {
		// GL reads from each buffer's current position, and the log reads in updateBuffer left
		// them at the end.
		mIndexBuffer.position(0);
		mTexBuffer.position(0);
		mFVertexBuffer.position(0);
		Log.i("GL Image", "textureId:" + textureId);
		// Enable vertex buffer
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// Enable UV buffer.
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// Bind our only previously generated texture in this case.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

		// Point to our buffers
		// Point to our vertex buffer
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mFVertexBuffer);

		// Point to our UV coordinates buffer
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexBuffer);

		// Draw the vertices as a triangle strip, based on the Index Buffer
		// information
		gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, mIndexBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, mIndexBuffer);

		// Disable the client state before leaving
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

}
