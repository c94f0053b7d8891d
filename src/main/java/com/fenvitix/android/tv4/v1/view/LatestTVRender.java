package com.fenvitix.android.tv4.v1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class LatestTVRender implements GLSurfaceView.Renderer {

	private Context mContext;
	private GLWorld world;
	private Bitmap[] textures;
	private int[] textureids;

	public LatestTVRender(Context context,Bitmap[] textures) {
		mContext = context;
		Log.i("LatestTVRender", "textures="+textures.length);
		this.textures = textures;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClearColor(0, 0.1f, 0.1f, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);

	    gl.glLoadIdentity();
	    gl.glTranslatef(0, -2.0f, 0);
	    
	    gl.glScalef(0.500f,0.500f, 0.500f);

		// The eye sits at (0, 5, 0.5) aiming at the origin, so the view looks almost straight down
		// the y axis.
		GLU.gluLookAt(gl, 0.0f, 5.0f, 0.5f, 0, 0, 0, 0.0f, 1.0f, 0.0f);
		gl.glColor4f(0f, 0.6f, 0.2f, 1f);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		// With culling on, the winding of GLImage's index triangles decides which side shows.
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// world is built in onSurfaceCreated, which GLSurfaceView runs before the first frame.
		world.draw(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);

		// make adjustments for screen ratio
		float ratio = (float) width / height;

		// For 1920x1080 the ratio is about 1.78, widening x while y stays at -1..1.
		GLES10.glMatrixMode(GLES10.GL_PROJECTION); // set matrix to projection mode
		GLES10.glLoadIdentity(); // reset the matrix to its default state

		// using GLES10 for frustrum and perspective methods
		GLES10.glFrustumf(-ratio, ratio, -1, 1, 1, 10);

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glDisable(GL10.GL_DITHER); // not using ditherning

		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST); // nice perspective


		// set the base color to use when the color buffer is cleared
		gl.glClearColor(0.5f, 0.5f, 0.5f, 1);

		// use smooth (gouraud) not flat shading
		gl.glShadeModel(GL10.GL_SMOOTH); // smooth instead of GL10.GL_FLAT

		// use the depth buffer for comparing pixels
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// textureids[i] names the texture for textures[i]; this reruns whenever the GL context is
		// recreated.
		textureids = new int[textures.length];
		gl.glGenTextures(textures.length,textureids, 0);
		// ...and bind it to our array
		for(int i = 0; i<textureids.length;i++){
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureids[i]);

			// nearest filter for minification, linear for magnification
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

			// the texture color replaces the fragment color
			gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);


			// Use the Android GLUtils to specify a two-dimensional texture image from our bitmap 
			Log.d("texture loader", "internal format:"+GLUtils.getInternalFormat(textures[i])+", type: "+GLUtils.getType(textures[i]));
			// Only level 0 is uploaded, which the non-mipmap NEAREST min filter allows.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, textures[i], 0);
		}

		world = makeWorld();

	}

	private GLWorld makeWorld() {
		// 5 textures give index 2, 4 give 2; an empty array makes textureids[middle] throw.
		int middle = textureids.length/2;
		GLWorld world = new GLWorld();
		GLImage center = new GLCenterImage(textureids[middle]);
		
		world.addCenter(center);	
		return world;
	}
}
