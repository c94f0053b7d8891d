/*
 * One episode: its name and the tid that CatalogApi.getShowPart takes to list the episode's parts.
 */
package com.fenvitix.android.tv4.v1.serverapi;

/**
 * 一集节目
 *
 */
public class ShowItem {
	private String showname;//节目名称

	private int tid;//节目id

	public String getShowname() {
		return showname;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}
}
