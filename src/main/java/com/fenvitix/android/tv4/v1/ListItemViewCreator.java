package com.fenvitix.android.tv4.v1;

import android.view.View;

public interface ListItemViewCreator<T> {
	/**
	 * postion is zero-based. PlayActivity shows it as postion + 1, and it ignores v.
	 */
	public View createOrUpdateView(T data,View v,int postion);
}
