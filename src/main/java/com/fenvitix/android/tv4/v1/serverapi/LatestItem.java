/*
 * Mutable holder for one latest-album record, with fields reached only through getter and setter
 * pairs. It has no logic and checks nothing, so a field never set stays at its default. Callers
 * must handle null strings and zero ids.
 */
package com.fenvitix.android.tv4.v1.serverapi;

/**
 * 显示最新专辑信息
 *
 */
public class LatestItem {
	private String lastname;//最新一条信息

	private int ctid;//一级类名ID

	private String catname;//一级类名
	
	private int ctvtype;//显示节目类型

	/**
	 * Kept as the raw text it was set with; nothing here parses it as a time.
	 */
	private String lastupdate;//发布时间
	
	private String intro;//简介

	private String area;//地区

	private String sdtype;//类别

	private String sd_actors;//演员表

	private String tvbanner;//封面头图
	
	private String cover;//封面

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public int getCtid() {
		return ctid;
	}

	public void setCtid(int ctid) {
		this.ctid = ctid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public int getCtvtype() {
		return ctvtype;
	}

	public void setCtvtype(int ctvtype) {
		this.ctvtype = ctvtype;
	}

	public String getLastupdate() {
		return lastupdate;
	}

	public void setLastupdate(String lastupdate) {
		this.lastupdate = lastupdate;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSdtype() {
		return sdtype;
	}

	public void setSdtype(String sdtype) {
		this.sdtype = sdtype;
	}

	/**
	 * Accessor names copy the field name exactly, underscore included.
	 */
	public String getSd_actors() {
		return sd_actors;
	}

	public void setSd_actors(String sd_actors) {
		this.sd_actors = sd_actors;
	}

	public String getTvbanner() {
		return tvbanner;
	}

	public void setTvbanner(String tvbanner) {
		this.tvbanner = tvbanner;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	
}
