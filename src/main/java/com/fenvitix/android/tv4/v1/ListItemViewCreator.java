package com.fenvitix.android.tv4.v1;

import android.view.View;

public interface ListItemViewCreator<T> {
	/**
	 * position is zero-based. PlayActivity shows it as position + 1, and it ignores v.
	 */
	public View createOrUpdateView(T data,View v,int position);
}
