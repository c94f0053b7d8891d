/*
 * Backs a list with an array: the row count, the items and the views all index the array given to
 * setData, and each row's view comes from the creator. An item's id is its position.
 */
package com.fenvitix.android.tv4.v1;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The adapter of every list: its rows are the items given to setData, and each row's view comes
 * from the creator.
 */
public class ListAdapter<T> extends BaseAdapter {

	private ListItemViewCreator<T> creator;

	private T[] data;

	public ListAdapter(Context context, ListItemViewCreator<T> creator) {
		this.creator = creator;
	}

	/**
	 * Replaces the rows and refreshes the list; null leaves it with no rows.
	 */
	public void setData(T[] data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.length;
	}

	@Override
	public T getItem(int position) {
		// Positions must be below getCount; with null data no position is valid.
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The creator also gets the position, and convertView may be null or a view it built
		// before.
		return creator.createOrUpdateView(data[position], convertView, position);
	}
}
