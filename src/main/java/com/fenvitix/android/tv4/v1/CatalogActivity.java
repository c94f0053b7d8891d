/*
 * Screen listing the subcategories of one category. onCreate builds the list, then fetches the
 * rows off the UI thread with CatalogApi.getSubCatalog for the "hits" extra, or 1 when that extra
 * is absent. The activity is also the adapter's row builder. A tap opens SubCatalogActivity with
 * the tapped type's name and id and passes this screen's title on as the back button text.
 */
package com.fenvitix.android.tv4.v1;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitix.android.tv4.v1.serverapi.CatalogApi;
import com.fenvitix.android.tv4.v1.serverapi.Type;

public class CatalogActivity extends LoadingActivity implements AdapterView.OnItemClickListener,ListItemViewCreator<Type> {
	
	private ListAdapter<Type> adapter;

	
	private String title ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content view is set, which
		// is why this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.catalog);
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("title");
		int hits = getIntent().getIntExtra("hits",1);
		
		ListView picList = (ListView)findViewById(R.id.cataloglist);
		picList.setOnItemClickListener(this);
		adapter = new ListAdapter<Type>(this,this);
		picList.setAdapter(adapter);
		
		AsyncTask<Integer, Void, Type[]> subCatalogTask = new AsyncTask<Integer, Void, Type[]>(){
			@Override
			protected Type[] doInBackground(Integer... params) {		
				CatalogApi api = new CatalogApi();
				
				return api.getSubCatalog(params[0], null);
			}
			
			@Override
			protected void onPostExecute(Type[] result) {
				super.onPostExecute(result);
				// onPostExecute runs on the UI thread, so the loading dialog can be closed and the
				// adapter fed directly here.
				CatalogActivity.this.dismissDialog();
				adapter.setData(result);
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		};
		subCatalogTask.execute(hits);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Type item = (Type)parent.getItemAtPosition(position);
		startSubCatalog(item);
		
	}
	
	private void startSubCatalog(Type type){
		Intent mIntent = new Intent();
		mIntent.setClass(this, SubCatalogActivity.class);
		
		mIntent.putExtra("typeName", type.getTvtypename());
		mIntent.putExtra("typeid", type.getId());
		mIntent.putExtra("backBtnText",title);
		startActivity(mIntent);
	}


	@Override
	public View createOrUpdateView(Type item, View convertView, int position) {
		// A recycled row still shows the previous item's name and count, so both texts are
		// rewritten in either branch; only a null convertView costs an inflation.
		View view;
		if(convertView == null){
			Log.d("FreshPicAdapter", "convertView is null");
			view = LayoutInflater.from(this).inflate(R.layout.catalogitem, null);
			Log.d("FreshPicAdapter", "position="+position+item);
			TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
			subtitle.setText(item.getTvtypename());
			TextView count = (TextView) view.findViewById(R.id.count);
			count.setText(String.valueOf(item.getTcount()));
		}else{
			Log.d("FreshPicAdapter", "position="+position+item);
			TextView subtitle = (TextView) convertView.findViewById(R.id.subtitle);
			subtitle.setText(item.getTvtypename());
			TextView count = (TextView) convertView.findViewById(R.id.count);
			count.setText(String.valueOf(item.getTcount()));
			view = convertView;
		}
		return view;
	}
	
	
	
}
