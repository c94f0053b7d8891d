/*
 * Detail screen for one catalog. onCreate fills the header from intent extras, opens DBAdapter to
 * check whether the catalog is a favorite, and starts a background CatalogApi.getShowDetail call
 * for the cid extra. When that call returns, updateUI loads the cover and fills the show list, or
 * a toast reports the failure. The star toggles the favorite in the database, and the info button
 * opens a dialog built from the fetched data; the database handle opened here is closed in
 * onDestroy.
 */
package com.fenvitix.android.tv4.v1;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvitix.android.tv4.v1.db.DBAdapter;
import com.fenvitix.android.tv4.v1.serverapi.CatalogApi;
import com.fenvitix.android.tv4.v1.serverapi.ShowDetail;
import com.fenvitix.android.tv4.v1.serverapi.ShowItem;
import com.fenvitix.android.tv4.v1.utils.AsyncTaskEx;
import com.fenvitix.android.tv4.v1.utils.ImageLoadTask;

public class DetailActivity extends LoadingActivity implements ListItemViewCreator<ShowItem>, View.OnClickListener{
	
	private static final int INFO = 1;
	
	private String title = null, actors;
	
	private int type;
	
	private ListView showList;

	private ListAdapter<ShowItem> adapter;
	
	private int catId = 0;
	
	private ImageView  starImage;
	
	private ShowDetail data;
	
	private boolean stared;
	
	private DBAdapter dbadapter;
	
	private String backBtnText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		title = getIntent().getStringExtra("catName");
		
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		 float density  = metrics.density;
		// This is 85 dp in pixels for this screen, e.g. density 1.5 gives (int)127.5 = 127 px.
		int width = (int)(85*density);
		Log.d("DetailActivity","width="+width);
		
		TextView titleView = (TextView) findViewById(R.id.title);
		// A title longer than 8 characters is left-aligned and pushed right by that padding
		// instead of keeping the layout's own gravity.
		if(title.length() >8 ){
			titleView.setPadding(width, 1, 1, 1);
			titleView.setGravity(Gravity.LEFT);
		}
		titleView.setText(title);
		catId = getIntent().getIntExtra("cid", 0);
		
		TextView cataname = (TextView) findViewById(R.id.cataname);
		cataname.setText(title);
		
		TextView typeView = (TextView) findViewById(R.id.type);
		// Type 1, or a missing extra, shows type_1; any other value shows type_2.
		type = getIntent().getIntExtra("type", 1);
		
		if(type ==1 ){
			typeView.setText(R.string.type_1);
		}else{
			typeView.setText(R.string.type_2);
		}
		
		actors = getIntent().getStringExtra("actors");
		TextView actorsView = (TextView) findViewById(R.id.actors);
		actorsView.setText(actors);
		
		Button back  = (Button) findViewById(R.id.backbtn);
		back.setOnClickListener(new BackButtonClickListener(this));
		backBtnText = getIntent().getStringExtra("backBtnText");
		
		back.setText(backBtnText);

		showList = (ListView) findViewById(R.id.showdetaillist) ;
				
		adapter = new ListAdapter<ShowItem>(this, this);
		
		showList.setAdapter(adapter);
		
		dbadapter = new DBAdapter(this);
		
		dbadapter.open();
		
		// The star starts in the stored state, so reopening a favorite shows it filled.
		this.stared = dbadapter.isFavorite(catId);
		
		starImage = (ImageView) findViewById(R.id.star);
		starImage.setOnClickListener(this);
		findViewById(R.id.info).setOnClickListener(this);
		if(this.stared){
			starImage.setImageResource(R.drawable.starchoosed);
		}
		
		AsyncTaskEx<Integer, Void, ShowDetail> showDetailTask = new AsyncTaskEx<Integer, Void, ShowDetail>(){
			@Override
			protected ShowDetail doInBackground(Integer... params) {		
				CatalogApi api = new CatalogApi();
				return api.getShowDetail(params[0]);
			}
			
			@Override
			protected void onPostExecute(ShowDetail result) {
				super.onPostExecute(result);
				// The result is kept in a field because the info dialog later builds its message
				// from it.
				DetailActivity.this.data = result;
				DetailActivity.this.dismissDialog();
				if(DetailActivity.this.data !=null){
					updateUI();
				}else{
					showToastMessage("Connection Error");
				}
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		};
		showDetailTask.execute(this.catId);
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbadapter.close();
	}



	private void updateUI(){
		
		ImageView  coverImage =(ImageView) findViewById(R.id.cataimage);
		
		ImageLoadTask loadImageTask = new ImageLoadTask(coverImage,this);
		// The cover uses the same catalogs folder and id-based "<id>.png" naming as the list rows.
		loadImageTask.execute(data.getShowdetial().getCoverurl(),  ApplicationData.CATALOG_IMAGE_CACHE_FOLDER,data.getShowdetial().getId()+".png");
		
		
		Log.i("Detail","showList="+showList);
		
		if(showList != null){
			adapter.setData(data.getShowlist());
			// The item listener is attached only once the rows exist, and it passes the catalog
			// name on as the next screen's back text.
			showList.setOnItemClickListener(new ShowItemClickListener(this, title));
		}
	}
	
	
	
	@Override
	public View createOrUpdateView(ShowItem item, View convertView, int position) {
		View view;
		// Both branches go through updateView so that a recycled row gets the new show name.
		if(convertView == null ){
			view = LayoutInflater.from(this).inflate(R.layout.showitem, null);
			updateView(view, item);
		}else{
			updateView(convertView, item);
			view = convertView;
		}
		return view;
	}

	private void updateView(View result, ShowItem item) {
		TextView cataname = (TextView) result.findViewById(R.id.showitemname);
		cataname.setText(item.getShowname());
	}
	
	
	
	
	/**
	 * starchosed is the new state: true inserts cid into favorites and fills the star, false
	 * deletes it and shows the empty star.
	 */
	private void star(boolean starchosed,int cid){
		if(starchosed){
			starImage.setImageResource(R.drawable.starchoosed);
			dbadapter.insertFavorite(cid);
		}else{
			starImage.setImageResource(R.drawable.star);
			dbadapter.deleteFavorite(cid);
		}
		showToast(starchosed);
	}
	
	private void showToast(boolean stared){
		// The toast shows only an image, one for added and one for removed, with no text.
		ImageView view = new ImageView(this);
		Toast toast  = new  Toast(this.getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		if(stared){
			view.setImageResource(R.drawable.addsave);
		}else{
			view.setImageResource(R.drawable.removesave);
		}
		toast.setView(view);
		toast.show();
	}
	
	private void showToastMessage(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}



	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.star:
			// The flag flips first so that star receives the new state; a tap on a filled star
			// removes the favorite.
			this.stared = !this.stared;
			star(this.stared, catId);
			break;
		case R.id.info:
			showDialog(INFO);
			break;
		}
	}
	
	/**
	 * With showDialog, Android creates each id's dialog once and reuses it, so the intro text is
	 * read only on the first open.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case INFO:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.info_title));
			builder.setMessage(isNull(data.getShowdetial().getIntro())?getResources().getString(R.string.info_no_info):data.getShowdetial().getIntro());
         
			builder.setPositiveButton(getResources().getString(R.string.info_ok_btn), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
				}
			});
			dialog = builder.create();
			
	         break;
	     default:
	         dialog = null;
		}
		return dialog;
	}



	/**
	 * Null, and the literal word null in any case with surrounding spaces, both count as no intro;
	 * e.g. " NULL " gives true and the dialog shows info_no_info.
	 */
	private boolean isNull(String intro) {
		Log.i("Detail", "instro is null "+(intro == null)+",value="+intro);
		return intro == null || intro.trim().equalsIgnoreCase("null");
	}
}
