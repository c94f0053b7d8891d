/*
 * Opens PlayActivity for a tapped show row and passes the catalog name given at construction along
 * with the show's name and tid.
 */
package com.fenvitix.android.tv4.v1;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvitix.android.tv4.v1.serverapi.ShowItem;

public class ShowItemClickListener implements AdapterView.OnItemClickListener{
	private Context context;
	private String cataName;
	public ShowItemClickListener(Context context, String cataName)
	{
		this.context=context;
		this.cataName=cataName;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter must hold ShowItem objects; any other item type makes this cast throw
		// ClassCastException.
		ShowItem mi=(ShowItem)parent.getItemAtPosition(position);
		startPlay(mi);
		
	}
	private void startPlay(ShowItem mi)
	{
		Intent mIntent = new Intent();	
		mIntent.setClass(context, PlayActivity.class);
		mIntent.putExtra("name", mi.getShowname());
		// cataName may be null if the caller passed null; it is forwarded unchanged.
		mIntent.putExtra("cataName", cataName);
		mIntent.putExtra("tid", mi.getTid());
		context.startActivity(mIntent);
		
	}
}
