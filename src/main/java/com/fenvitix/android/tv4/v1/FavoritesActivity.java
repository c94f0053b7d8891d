/*
 * Lists the catalogs marked as favorites. updateListView reads the stored ids from DBAdapter and
 * fetches their Catalog data with CatalogApi.getCatalogByIds off the UI thread.
 * CatalogItemViewCreator builds the rows, and taps go through CatalogItemClickListener to the
 * detail screen. The list reloads in onCreate and again in every onResume, so favorites changed on
 * the detail screen show on return; the database handle opened in onCreate is closed in onDestroy.
 */
package com.fenvitix.android.tv4.v1;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.fenvitix.android.tv4.v1.db.DBAdapter;
import com.fenvitix.android.tv4.v1.serverapi.Catalog;
import com.fenvitix.android.tv4.v1.serverapi.CatalogApi;

public class FavoritesActivity extends LoadingActivity implements View.OnClickListener{
	
	private static final String TAG="FavoritesActivity";
	
	private DBAdapter dbadapter;
	
	private ListAdapter<Catalog> adapter;
	
	private ListView picList;
	
	private String title;
	
	protected CatalogItemViewCreator catalogItemViewCreator;
	
	protected Catalog[] data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites);
		title = getIntent().getStringExtra("title");
		
		dbadapter = new DBAdapter(this);
		
		dbadapter.open();
		
		catalogItemViewCreator = new CatalogItemViewCreator(this);
		
		picList = (ListView)findViewById(R.id.favoriteslist);
		
		adapter = new ListAdapter<Catalog>(this,catalogItemViewCreator);
		
		picList.setAdapter(adapter);
		

		updateListView();
	}
	
	
	private void updateListView(){
		
		// onCreate and the onResume that follows both call this, so a new progress dialog is shown
		// only if none is already up.
		if (dialog == null || !dialog.isShowing()) {
			dialog = ProgressDialog
					.show(this, "", getResources().getString(R.string.loading), true);
		}
		
		Integer[] cids = dbadapter.getAllFavorite().toArray(new Integer[0]);
		// With no favorites, the list is set to an empty array, so a catalog just unstarred
		// elsewhere disappears instead of lingering.
		if(cids == null  || cids.length ==0){
			dismissDialog();
			showToast(R.string.nofavorite);
			adapter.setData(new Catalog[0]);
			return;
		}
		
			
		AsyncTask<Integer[], Void, Catalog[]> favoritesTask = new AsyncTask<Integer[], Void, Catalog[]>(){
			@Override
			protected Catalog[] doInBackground(Integer[]... params) {		
				CatalogApi api = new CatalogApi();
				return api.getCatalogByIds(params[0], null);
			}
			
			@Override
			protected void onPostExecute(Catalog[] result) {
				super.onPostExecute(result);
				FavoritesActivity.this.data = result;
				FavoritesActivity.this.dismissDialog();
				adapter.setData(result);
				picList.setOnItemClickListener(new CatalogItemClickListener(FavoritesActivity.this,FavoritesActivity.this.title));
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		};
		// The ids are wrapped so that doInBackground gets the whole id array as params[0].
		favoritesTask.execute(new Integer[][]{cids});
	}
	
	
	
	@Override
	protected void onPause() {
		Log.i(TAG, "onPause in.");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		Log.i(TAG, "onRestart in.");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume in.");
		super.onResume();
		
		updateListView();
	}
	


	@Override
	public void onClick(View v) {
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbadapter.close();
	}
}
