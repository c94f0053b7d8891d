/*
 * GLSurfaceView that shows the given bitmaps through a LatestTVRender.
 */
package com.fenvitix.android.tv4.v1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

public class LatestTVView extends GLSurfaceView{

	private Renderer render;
	
	/**
	 * This constructor and the next set no renderer.
	 */
	public LatestTVView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public LatestTVView(Context context) {
		super(context);
	}
	public LatestTVView(Context context,Bitmap[] textures) {
		super(context);
		Log.i("LatestTVView", "textures="+textures.length);
        render = new LatestTVRender(context,textures);
        setRenderer(render);
        // Must come after setRenderer. Frames are then drawn only on request or when the surface
        // changes.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}
}
