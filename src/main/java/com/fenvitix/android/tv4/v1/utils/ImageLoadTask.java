/*
 * The cache check, any download and the bitmap decoding all run in doInBackground, so only
 * setImageBitmap happens on the UI thread.
 */
package com.fenvitix.android.tv4.v1.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.fenvitix.android.tv4.v1.ApplicationData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows an image in an ImageView. execute(url, folder, fileName) reads it from the app's cache
 * folder + folder + fileName when it is there, else downloads url, stores it there and shows it.
 * A failed download leaves the view as it was.
 */
public class ImageLoadTask extends AsyncTaskEx<String, Void, Bitmap> {

	private ImageView view;

	private Context context;

	public ImageLoadTask(ImageView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// The parts are joined with no separator, so the folder needs its own slashes: a cache dir
		// /data/c with "/catalogs/" and "1.png" gives /data/c/catalogs/1.png.
		File file = new File(context.getCacheDir().getPath() + params[1] + params[2]);
		try {
			if (!file.exists()) {
				download(params[0], file);
			}
		} catch (IOException e) {
			Log.w("ImageLoadTask", "no image from " + params[0] + ": " + e);
			// Removes a partly written file, so the next load downloads again instead of decoding
			// a cut-off cache.
			file.delete();
			return null;
		}
		// A file that does not decode gives null, which onPostExecute ignores.
		return BitmapFactory.decodeFile(file.getPath());
	}

	private void download(String url, File file) throws IOException {
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			ApplicationData.getInstance().download(url, out);
		} finally {
			out.close();
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			view.setImageBitmap(result);
		}
	}
}
