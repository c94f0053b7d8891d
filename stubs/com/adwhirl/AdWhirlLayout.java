package com.adwhirl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's banner layout, which no registry serves and which is not rebuilt: a
 * plain layout that shows no ad and reaches no network. It keeps to the largest size it is given.
 */
public class AdWhirlLayout extends FrameLayout {

	/**
	 * What the activity that holds the layout offers the ad SDK.
	 */
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	private int maxWidth = Integer.MAX_VALUE;

	private int maxHeight = Integer.MAX_VALUE;

	public AdWhirlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The empty body drops the interface, so adWhirlGeneric is never called back; the SDK keeps it
	 * in order to call it for generic events.
	 */
	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
	}

	public void setMaxWidth(int width) {
		maxWidth = width;
	}

	public void setMaxHeight(int height) {
		maxHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(limit(widthMeasureSpec, maxWidth), limit(heightMeasureSpec, maxHeight));
	}

	private static int limit(int measureSpec, int max) {
		int size = MeasureSpec.getSize(measureSpec);
		return size <= max ? measureSpec : MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(measureSpec));
	}
}
