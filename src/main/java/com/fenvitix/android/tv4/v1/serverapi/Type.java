/*
 * Holds one column's category id, name, number and count, with no logic or validation.
 */
package com.fenvitix.android.tv4.v1.serverapi;

/**
 * 显示栏目名
 *
 */
public class Type {
	private int id;//分类id

	private String tvtypename;//分类名称
	
	private int tvtypenum;//分类编号

	private int tcount;//分类数量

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

	public int getTvtypenum() {
		return tvtypenum;
	}

	public void setTvtypenum(int tvtypenum) {
		this.tvtypenum = tvtypenum;
	}

	public int getTcount() {
		return tcount;
	}

	public void setTcount(int tcount) {
		this.tcount = tcount;
	}

	@Override
	public String toString() {
		return "Type [id=" + id + ", tvtypename=" + tvtypename
				+ ", tvtypenum=" + tvtypenum + ", tcount=" + tcount + "]";
	}

	
}
