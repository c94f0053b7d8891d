/*
 * Logs the proxy and stores its host and port as system properties, which apply to the whole
 * process until cleared.
 */
package com.fenvitix.android.tv4.v1.utils;

import android.content.Context;
import android.util.Log;

/**
 * Points the process's web stack at a proxy.
 */
public class WebViewProxySettingUtil {

	/**
	 * Sets the http.proxyHost and http.proxyPort properties that the platform's web stack reads.
	 */
	public static void setProxy(Context ctx, String host, int port) {
		Log.i("WebViewProxySettingUtil", "proxy " + host + ":" + port);
		System.setProperty("http.proxyHost", host);
		// Stored as decimal text because system properties hold only strings.
		System.setProperty("http.proxyPort", String.valueOf(port));
	}
}
