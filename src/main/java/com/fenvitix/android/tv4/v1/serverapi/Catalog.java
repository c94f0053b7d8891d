/*
 * A programme album as the catalog server describes it: a plain bean that CatalogApi fills field
 * by field from JSON, holding the id, name, programme type, host, episode count, cover address and
 * introduction.
 */
package com.fenvitix.android.tv4.v1.serverapi;

/**
 * 节目专辑
 *
 */
public class Catalog {
	/**
	 * Ints default to 0 and Strings to null until set.
	 */
	private int id;//专辑id

	private String catname;//专辑名称

	private int tvtype;//节目类型

	private String emcee;//主持人

	private int tcount;//节目数量

	private String coverurl;//封面

	private String intro;//简介

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public int getTvtype() {
		return tvtype;
	}

	public void setTvtype(int tvtype) {
		this.tvtype = tvtype;
	}

	public String getEmcee() {
		return emcee;
	}

	public void setEmcee(String emcee) {
		this.emcee = emcee;
	}

	public int getTcount() {
		return tcount;
	}

	public void setTcount(int tcount) {
		this.tcount = tcount;
	}

	public String getCoverurl() {
		return coverurl;
	}

	public void setCoverurl(String coverurl) {
		this.coverurl = coverurl;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	@Override
	public String toString() {
		// Leaves out emcee, coverurl and intro, so two albums that differ only there print alike.
		return "Catalog [id=" + id + ", catname=" + catname + ", tvtype=" + tvtype
				+ ", tcount=" + tcount + "]";
	}
}
