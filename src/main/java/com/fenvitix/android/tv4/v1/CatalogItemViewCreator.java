/*
 * Builds list rows for Catalog items, each with a name, a count and a cover image that
 * ImageLoadTask loads off the UI thread, keyed by catalog id.
 */
package com.fenvitix.android.tv4.v1;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitix.android.tv4.v1.serverapi.Catalog;
import com.fenvitix.android.tv4.v1.utils.ImageLoadTask;

public class CatalogItemViewCreator implements ListItemViewCreator<Catalog> {
	
	private Context context;


	public CatalogItemViewCreator(Context context){
		this.context = context;
	}
	
	@Override
	public View createOrUpdateView(Catalog item, View convertView,
			int position) {
		// convertView is never reused, so every call inflates a fresh row and starts a new image
		// load for it.
		View result;
			Log.d("FavoritesActivity", "convertView is null");
			result = LayoutInflater.from(context).inflate(R.layout.subcatalogitem, null);
			Log.d("FavoritesActivity", "position="+position+item);
			TextView cataname = (TextView) result.findViewById(R.id.cataname);
			cataname.setText(item.getCatname());
			TextView count = (TextView) result.findViewById(R.id.count);
			count.setText(String.valueOf(item.getTcount()));
			ImageView cover =(ImageView) result.findViewById(R.id.cataimage);
			ImageLoadTask task = new ImageLoadTask(cover,context);
			// The arguments are the cover URL, the catalogs cache folder and a file name built
			// from the id, e.g. id 42 gives "42.png" under /catalogs/.
			task.execute(item.getCoverurl(),  ApplicationData.CATALOG_IMAGE_CACHE_FOLDER,item.getId()+".png");
		return result;
	}

}
