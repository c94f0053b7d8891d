/*
 * Each public call builds a path under the server address, downloads the whole answer into memory
 * through ApplicationData, parses it as JSON and copies the fields into Type, Catalog, ShowDetail,
 * ShowItem or plain string arrays. A missing required field or any network error aborts the entire
 * call, not just one element, and failed logs it and turns it into null. The page arguments are
 * accepted but never sent.
 */
package com.fenvitix.android.tv4.v1.serverapi;

import android.util.Log;

import com.fenvitix.android.tv4.v1.ApplicationData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * Asks the catalog server over HTTP and fills the serverapi classes from its JSON answers. Every
 * call gives null when the request or its answer fails. The server's address is the system
 * property "tv4.server", by default this machine.
 */
public class CatalogApi {

	private static final String TAG = "CatalogApi";

	private final String server = System.getProperty("tv4.server", "http://localhost:8080/");

	/**
	 * The types shown on the tab of the given hits (1 variety, 2 TV). page is not used.
	 */
	public Type[] getSubCatalog(int hits, Object page) {
		try {
			JSONArray array = new JSONArray(get("types?hits=" + hits));
			Type[] result = new Type[array.length()];
			for (int i = 0; i < result.length; i++) {
				JSONObject o = array.getJSONObject(i);
				result[i] = new Type();
				result[i].setId(o.getInt("id"));
				result[i].setTvtypename(o.getString("tvtypename"));
				result[i].setTcount(o.getInt("tcount"));
			}
			return result;
		} catch (IOException | JSONException e) {
			return failed(e);
		}
	}

	public Catalog[] getCatalogByType(int typeId, Object page) {
		return getCatalogs("catalogs?type=" + typeId);
	}

	public Catalog[] getCatalogByIds(Integer[] ids, Object page) {
		StringBuilder list = new StringBuilder();
		for (Integer id : ids) {
			// Joins the ids with commas and no spaces: {1, 2, 3} gives catalogs?ids=1,2,3, and an
			// empty array sends an empty ids value.
			list.append(list.length() == 0 ? "" : ",").append(id);
		}
		return getCatalogs("catalogs?ids=" + list);
	}

	public Catalog[] searchCatalog(String name, Object page) {
		return getCatalogs("catalogs?name=" + encode(name));
	}

	/**
	 * The catalog and its episodes.
	 */
	public ShowDetail getShowDetail(int cid) {
		try {
			JSONObject o = new JSONObject(get("detail?cid=" + cid));
			ShowDetail result = new ShowDetail();
			// Expects the album under showdetial and the episodes under showlist; if either is
			// missing, the whole call fails.
			result.setShowdetial(toCatalog(o.getJSONObject("showdetial")));
			result.setShowlist(toShowItems(o.getJSONArray("showlist"), ShowItem[]::new, ShowItem::new));
			return result;
		} catch (IOException | JSONException e) {
			return failed(e);
		}
	}

	/**
	 * The video ids of the episode's parts, in order.
	 */
	public String[] getShowPart(int tid) {
		try {
			JSONArray array = new JSONArray(get("parts?tid=" + tid));
			String[] result = new String[array.length()];
			for (int i = 0; i < result.length; i++) {
				result[i] = array.getString(i);
			}
			return result;
		} catch (IOException | JSONException e) {
			return failed(e);
		}
	}

	public SearchShowItem[] searchShowItem(String name, Object page) {
		try {
			return toShowItems(new JSONArray(get("shows?name=" + encode(name))),
					SearchShowItem[]::new, SearchShowItem::new);
		} catch (IOException | JSONException e) {
			return failed(e);
		}
	}

	private Catalog[] getCatalogs(String path) {
		try {
			JSONArray array = new JSONArray(get(path));
			Catalog[] result = new Catalog[array.length()];
			for (int i = 0; i < result.length; i++) {
				result[i] = toCatalog(array.getJSONObject(i));
			}
			return result;
		} catch (IOException | JSONException e) {
			return failed(e);
		}
	}

	private static Catalog toCatalog(JSONObject o) throws JSONException {
		Catalog c = new Catalog();
		// id, catname, tvtype and tcount are required, and a missing one throws; emcee, coverurl
		// and intro are optional and become an empty string when absent.
		c.setId(o.getInt("id"));
		c.setCatname(o.getString("catname"));
		c.setTvtype(o.getInt("tvtype"));
		c.setEmcee(o.optString("emcee"));
		c.setTcount(o.getInt("tcount"));
		c.setCoverurl(o.optString("coverurl"));
		// A JSON null intro comes back as the text "null", which DetailActivity treats as none.
		c.setIntro(o.optString("intro"));
		return c;
	}

	/**
	 * Fills made items (ShowItem or SearchShowItem) from the array's showname and tid.
	 */
	private static <T extends ShowItem> T[] toShowItems(JSONArray array, IntFunction<T[]> newArray,
			Supplier<T> newItem) throws JSONException {
		// The array factory keeps the element type, so searchShowItem gets a real SearchShowItem[]
		// rather than a ShowItem[].
		T[] result = newArray.apply(array.length());
		for (int i = 0; i < result.length; i++) {
			JSONObject o = array.getJSONObject(i);
			result[i] = newItem.get();
			result[i].setShowname(o.getString("showname"));
			result[i].setTid(o.getInt("tid"));
		}
		return result;
	}

	private String get(String path) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ApplicationData.getInstance().download(server + path, out);
		// The body is read in full before decoding, so multi-byte UTF-8 characters are never split
		// across chunks.
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static String encode(String text) {
		// Uses form encoding: a space becomes + and non-ASCII characters become percent-encoded
		// UTF-8 bytes.
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	private static <T> T failed(Exception e) {
		// Generic, so the one helper can serve as the null return of every method whatever its
		// type.
		Log.w(TAG, "request failed: " + e);
		return null;
	}
}
