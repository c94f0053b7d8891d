package com.fenvitix.android.tv4.v1.utils;

import android.os.AsyncTask;

/**
 * The app's background task: runs doInBackground off the UI thread and onPostExecute on it,
 * exactly as android.os.AsyncTask does.
 */
public abstract class AsyncTaskEx<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
