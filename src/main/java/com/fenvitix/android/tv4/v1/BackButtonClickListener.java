/*
 * Click listener that finishes the activity it holds, closing that screen so the one below it on
 * the back stack shows.
 */
package com.fenvitix.android.tv4.v1;

import android.app.Activity;
import android.view.View;

public class BackButtonClickListener implements View.OnClickListener {
	
	
	private Activity context;
	
	public BackButtonClickListener(Activity context){
		this.context = context;
		
	}

	@Override
	public void onClick(View v) {
		context.finish();
	}

}
