/*
 * Base activity that, each time it starts, looks up an ad layout in the current content view, then
 * sizes it and registers itself as its callback. Subclasses must set their content view before
 * onStart, or the lookup finds nothing and only a log line results.
 */
package com.fenvitix.android.tv4.v1;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.adapters.AdWhirlAdapter;

public class AdSupportActivity extends Activity implements AdWhirlLayout.AdWhirlInterface {


	@Override
	protected void onStart() {
		super.onStart();
		requestAdIfneed();
	}

	private void requestAdIfneed() {
		
		
		AdWhirlLayout adwhirlLayout = (AdWhirlLayout) findViewById(R.id.adwhirl);
		if (adwhirlLayout != null) {
			Log.d("ParentActivty", "initail adwhirlLayout");
			// Five minutes in milliseconds: 1000 * 60 * 5 = 300000.
			AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);
			
			 DisplayMetrics metrics = this.getResources().getDisplayMetrics();
			 float density  = metrics.density;
		     int width =  metrics.widthPixels  ;  
		     // Banner height is 16.25% of the screen width in pixels, e.g. 480 px wide gives
		     // (int)78.0 = 78 px.
		     int height = (int) (width * 0.1625);


			adwhirlLayout.setAdWhirlInterface(this);
			
			adwhirlLayout.setMaxWidth(width);
			adwhirlLayout.setMaxHeight(height);
			
			Log.d("AdSupport", "width="+width+",height="+height+" density="+density+"width px="+metrics.widthPixels );
			
			AdWhirlAdapter.setGoogleAdSenseAppName("TV4");
			AdWhirlAdapter.setGoogleAdSenseCompanyName("FenviTix");
		} else {
			Log.d("ParentActivty", "no adwhirlLayout found");
		}
	}

	@Override
	public void adWhirlGeneric() {
		Log.d("ParentActivty", "ad whirl generic called");		
	}

}
