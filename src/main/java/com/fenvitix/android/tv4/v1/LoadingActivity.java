/*
 * Gives screens a loading dialog that opens in onCreate and stays up until the subclass closes it,
 * plus a short toast helper for string resources.
 */
package com.fenvitix.android.tv4.v1;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

/**
 * A screen that loads its content: it shows the loading dialog as soon as it is created, until
 * the subclass calls dismissDialog().
 */
public class LoadingActivity extends AdSupportActivity {

	protected ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = ProgressDialog.show(this, "", getResources().getString(R.string.loading), true);
	}

	protected void dismissDialog() {
		// Calling this again, or after the dialog was closed some other way, does nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}
}
