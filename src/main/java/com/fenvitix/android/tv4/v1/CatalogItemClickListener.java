/*
 * Opens DetailActivity for the tapped Catalog row. It passes the name, id, type and getEmcee value
 * (as "actors") under the keys DetailActivity reads in onCreate, plus the owning screen's title as
 * the back button text.
 */
package com.fenvitix.android.tv4.v1;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvitix.android.tv4.v1.serverapi.Catalog;

public class CatalogItemClickListener implements AdapterView.OnItemClickListener {
	
	private Activity context;
	
	private String title;
	
	public CatalogItemClickListener(Activity context, String title){
		this.context = context;
		this.title = title;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast holds only when the list's adapter supplies Catalog items, as the favorites
		// list does.
		Catalog item = (Catalog)parent.getItemAtPosition(position);
		startDetail(item);
	}
	
	private void startDetail(Catalog cat){
		Intent mIntent = new Intent();
		mIntent.setClass(context, DetailActivity.class);
		mIntent.putExtra("catName", cat.getCatname());
		mIntent.putExtra("cid", cat.getId());
		mIntent.putExtra("backBtnText", title);
		mIntent.putExtra("type", cat.getTvtype());
		mIntent.putExtra("actors", cat.getEmcee());
		context.startActivity(mIntent);
	}

}
