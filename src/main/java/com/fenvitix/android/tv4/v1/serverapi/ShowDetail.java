/*
 * Pairs one Catalog with the list of ShowItem entries shown under it; a plain holder.
 */
package com.fenvitix.android.tv4.v1.serverapi;

public class ShowDetail {
	public Catalog getShowdetial() {
		return showdetial;
	}

	public void setShowdetial(Catalog showdetial) {
		this.showdetial = showdetial;
	}

	/**
	 * Returns the stored array itself, so changes made by a caller are seen here.
	 */
	public ShowItem[] getShowlist() {
		return showlist;
	}

	public void setShowlist(ShowItem[] showlist) {
		this.showlist = showlist;
	}

	private Catalog showdetial;
	private ShowItem[] showlist;
}
