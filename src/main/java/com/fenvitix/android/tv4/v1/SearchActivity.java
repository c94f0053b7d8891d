/*
 * Lets the user type a query and search either catalogs or show titles, switching mode by tapping
 * the title. The search button and the Enter key both call search(). search() shows a progress
 * dialog, hides the keyboard and starts an AsyncTask that queries CatalogApi off the UI thread.
 * onPreExecute installs a fresh adapter and onPostExecute fills it and attaches the click handler
 * for that result type. searchType is the state shared by changeType() and search(), and it
 * decides which branch runs.
 */
package com.fenvitix.android.tv4.v1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitix.android.tv4.v1.serverapi.Catalog;
import com.fenvitix.android.tv4.v1.serverapi.CatalogApi;
import com.fenvitix.android.tv4.v1.serverapi.SearchShowItem;

public class SearchActivity extends AdSupportActivity  implements
		View.OnClickListener ,View.OnKeyListener{
	private TextView title;
	private EditText searchstr;
	private ListView picList;
	private ProgressDialog dialog;
	private InputMethodManager imm;
	
	private static final int SEARCH_TYPE_CATALOG=1;
	private static final int SEARCH_TYPE_TITLE=2;
	private CatalogItemViewCreator catalogItemViewCreator;
	private String titleText;
	/**
	 * Starts in catalog mode, matching the searchbyp label set in onCreate; changeType() always
	 * updates the mode and the label together so they stay in step.
	 */
	int searchType = SEARCH_TYPE_CATALOG;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before setContentView, so this call comes first.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.search);
        title=(TextView)this.findViewById(R.id.title);
        title.setText(R.string.searchbyp);
        title.setOnClickListener(this);
    	
        this.findViewById(R.id.back).setOnClickListener(new BackButtonClickListener(this));
        searchstr=(EditText)this.findViewById(R.id.searchstr);
        searchstr.setOnKeyListener(this);
        picList=(ListView)this.findViewById(R.id.searchresult);
        this.catalogItemViewCreator=new CatalogItemViewCreator(this);
        this.findViewById(R.id.searchbtn).setOnClickListener(this);
        
        // Passed to CatalogItemClickListener when catalog results arrive.
        titleText=getString(R.string.search);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

	@Override
	public void onClick(View v) {
		// Only the title and the search button are handled; clicks from any other view do nothing.
		switch(v.getId())
		{
		case R.id.title:
			changeType();
			break;
		case R.id.searchbtn:
			search();
			break;
		}
		
	}
	private void search()
	{
		try{
			// The dialog is indeterminate and cannot be cancelled by the user here; the field is
			// dismissed by whichever task's onPostExecute runs.
			dialog = ProgressDialog.show(SearchActivity.this, "", getResources().getString(R.string.loading),true); 
			String s=searchstr.getText().toString();
			imm.hideSoftInputFromWindow(this.searchstr.getWindowToken(), 0); //强制隐藏键盘   
			if(SEARCH_TYPE_CATALOG==searchType){
				new AsyncTask<String, Void, Catalog[]>() {
					// Created in onPreExecute on the UI thread before doInBackground starts, so
					// onPostExecute always sees a non-null adapter.
					private ListAdapter<Catalog> adapter;
		
		        	@Override
		    		protected Catalog[] doInBackground(String... params) {
		    			CatalogApi api=new CatalogApi();
		    			// params[0] is the query string s passed to execute(s).
		    			return api.searchCatalog(params[0], null);
		    		}
		        	
		        	@Override
					protected void onPostExecute(Catalog[] result) {
						super.onPostExecute(result);
						dialog.dismiss();
						adapter.setData(result);
						// The listener is replaced on every catalog search, so the click handler
						// always matches the adapter's item type.
						picList.setOnItemClickListener(new CatalogItemClickListener(SearchActivity.this,titleText));
					}
		        	@Override
					protected void onPreExecute() {
						super.onPreExecute();
						// A new adapter per search clears the previous results as soon as the
						// search starts.
						adapter=new ListAdapter<Catalog>(SearchActivity.this, catalogItemViewCreator);
						picList.setAdapter(adapter);
					}
				}.execute(s);
	
	    }else{
			new AsyncTask<String, Void, SearchShowItem[]>() {
				private ListAdapter<SearchShowItem> adapter2;
	
	        	@Override
	    		protected SearchShowItem[] doInBackground(String... params) {
	    			CatalogApi api=new CatalogApi();
	    			return api.searchShowItem(params[0], null);
	    		}
	        	
	        	@Override
				protected void onPostExecute(SearchShowItem[] result) {
					super.onPostExecute(result);
					dialog.dismiss();
					adapter2.setData(result);
					// Tapping a title result opens PlayActivity with the "name" and "tid" extras.
					// Unlike ShowItemClickListener, no "cataName" extra is sent.
					picList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							SearchShowItem mi=(SearchShowItem)parent.getItemAtPosition(position);
							startPlay(mi);
							
						}
						private void startPlay(SearchShowItem mi)
						{
							Intent mIntent = new Intent();	
							mIntent.setClass(SearchActivity.this, PlayActivity.class);
							mIntent.putExtra("name", mi.getShowname());
							mIntent.putExtra("tid",mi.getTid());
							startActivity(mIntent);
							
						}
					});
				}
	        	@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// The row view reuses convertView when the ListView supplies one and inflates
					// R.layout.showitem only when it is null.
					adapter2=new ListAdapter<SearchShowItem>(SearchActivity.this,new ListItemViewCreator<SearchShowItem>(){

						@Override
						public View createOrUpdateView(SearchShowItem item,
								View convertView, int position) {
							View v=convertView;
							if(null==v)
								v=LayoutInflater.from(SearchActivity.this).inflate(R.layout.showitem, null);
							TextView cataname=(TextView)v.findViewById(R.id.showitemname);
							cataname.setText(item.getShowname());
							return v;
						}
						
					});
					picList.setAdapter(adapter2);
					
				}
			}.execute(s);
	    }
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Toggles between the two modes. For example, searchType 1 (catalog) becomes 2 (title) and the
	 * label becomes searchbye; calling it again restores 1 and searchbyp.
	 */
	private void changeType()
    {
		if(searchType==SEARCH_TYPE_CATALOG){
			searchType=SEARCH_TYPE_TITLE;
			title.setText(R.string.searchbye);
		}else{
			searchType=SEARCH_TYPE_CATALOG;
			title.setText(R.string.searchbyp);
		}
    }

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean ret=false;
		 // 如果事件为回车键
		 if (v.getId()==R.id.searchstr&&event.getAction() == KeyEvent.ACTION_DOWN &&keyCode ==KeyEvent.KEYCODE_ENTER) {
			search();
			ret =true;
		 }
		 return ret;
	}
	
}
