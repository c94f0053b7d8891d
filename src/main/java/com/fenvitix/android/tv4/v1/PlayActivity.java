/*
 * Shows the parts of one show as a grid of cover images, and tapping a cover opens that part's
 * video. onCreate reads the name, cataName and tid extras, shortens the name to a label for the
 * title bar, and starts a background task that fetches the part ids for tid through CatalogApi.
 * When the task finishes, the ids go into the ListAdapter, dismissDialog runs, and the adapter is
 * attached to the grid. The adapter builds each cell by calling back into createOrUpdateView,
 * which this class supplies as its own ListItemViewCreator.
 */
package com.fenvitix.android.tv4.v1;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitix.android.tv4.v1.serverapi.CatalogApi;
import com.fenvitix.android.tv4.v1.utils.ImageLoadTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayActivity extends LoadingActivity implements ListItemViewCreator<String> {
	protected String[] data;
	private ListAdapter<String> adapter;
	private int tid;
	private String title = null;
	private String cataName;
	private final static String partimage =
		"http://i1.ytimg.com/vi/:hashid/default.jpg";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);
		// Missing extras become empty strings, so getTitleString can run its matches without null
		// checks.
		title = getIntent().getStringExtra("name");
		if (null == title) {
			title = "";
		}
		cataName = getIntent().getStringExtra("cataName");
		if (null == cataName) {
			cataName = "";
		}
		getTitleString();
		TextView titleView = (TextView) findViewById(R.id.title);

		// The length is checked after getTitleString has shortened the title.
		if(title.length() > 15){
			titleView.setPadding(85, 1, 1, 1);
		}
		titleView.setText(title);

		Button back = (Button) findViewById(R.id.backbtn);
		back.setOnClickListener(new BackButtonClickListener(this));
		adapter = new ListAdapter<String>(this,this);
		
		// A missing tid extra defaults to 0 and is still passed to the server call.
		tid = getIntent().getIntExtra("tid", 0);

		AsyncTask<Integer, Void, String[]> task = new AsyncTask<Integer, Void, String[]>() {

			@Override
			protected String[] doInBackground(Integer... params) {
				CatalogApi api = new CatalogApi();
				return api.getShowPart(params[0]);

			}

			@Override
			protected void onPostExecute(String[] result) {
				super.onPostExecute(result);
				adapter.setData(result);
				dismissDialog();
				updateUI();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

		};		
		task.execute(tid);

	}
	
	/**
	 * Replaces title with the result of the first rule that matches. The rules, in order: a digit
	 * run between 第 and 集, then the first eight digits in a row, then the word after cataName,
	 * then the word after the part of cataName before a slash. If none match, the title stays.
	 * Example: title "Foo Bar 12 more" with cataName "Foo Bar" becomes "12".
	 */
	private void getTitleString() {
		Log.d("PlayTitle",title);
		String tempStr = null;
		
		Log.d("PlayTitle"," use pattern :(第\\d+集)");
		Pattern p = Pattern.compile("(第\\d+集)");
		Matcher m = p.matcher(title);
		if (m.find()) {
			tempStr = m.group(1);
		}

		if (null == tempStr) {
			Log.d("PlayTitle"," use pattern :(\\d{8})");
			p = Pattern.compile("(\\d{8})");
			m = p.matcher(title);
			if (m.find()) {
				tempStr = m.group(1);
			}
		}

		if (null == tempStr) {
			// An empty cataName is found at index 0, so the result is then the first word of the
			// trimmed title.
			if (title.indexOf(cataName) > -1) {
				tempStr = removeCataNameFromTitle(cataName);
			} else if (cataName.indexOf("/") > -1) {
				String cataTemp = cataName.substring(0, cataName.indexOf("/"));
				tempStr = removeCataNameFromTitle(cataTemp);
			}
		}
		
		if(null==tempStr){
			Log.d("PlayTitle","not matched,use original");
			tempStr = title;
		}
		title = tempStr;	
	}

	private String removeCataNameFromTitle(String cataTemp) {
		String tempStr = null;
		if (title.indexOf(cataTemp) > -1) {
			// Takes the text after the first occurrence, trims it and keeps it up to the first
			// space; the result is empty if nothing follows.
			tempStr = title.substring(title.indexOf(cataTemp) + cataTemp.length()).trim();
			if (tempStr.indexOf(" ") > -1) {
				tempStr = tempStr.substring(0, tempStr.indexOf(" "));
			}
		}

		return tempStr;
	}
	protected void updateUI() {
		GridView mGrid = (GridView) findViewById(R.id.partview);
		mGrid.setAdapter(adapter);
	}

	public View createOrUpdateView(final String item,View v, int position) {
		// Every call inflates a new view and starts a new image load.
		View result = LayoutInflater.from(this).inflate(R.layout.part, null);

		ImageView coverView = (ImageView) result.findViewById(R.id.cover);
		// The cover URL is built by putting the trimmed item in place of :hashid. The image task
		// also gets the parts folder and "<item>.jpg".
		new ImageLoadTask(coverView,this).execute(partimage.replace(":hashid", item.trim()),
				ApplicationData.PART_IMAGE_CACHE_FOLDER, item.trim() + ".jpg");
		
		TextView part = (TextView)result.findViewById(R.id.partid);		
		// The label is the part string followed by the one-based position.
		part.setText(getResources().getString(R.string.part)+" "+(position+1));
		

		coverView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Log.i("Play", "cover clicked");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.youtube.com/v/" + item)));

			}
		});

		return result;
	}
}
