/*
 * Holds one category's id and name, with no logic.
 */
package com.fenvitix.android.tv4.v1.serverapi;

/**
 * 分类
 *
 */
public class Tvcate {
	private int id;//分类id

	private String tvtypename;//分类名称
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTvtypename() {
		return tvtypename;
	}

	public void setTvtypename(String tvtypename) {
		this.tvtypename = tvtypename;
	}

	
}
