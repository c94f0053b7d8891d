/*
 * Holds app-wide state in one shared instance: the proxy host, port and on/off flag, the
 * preferences they are read from, and a paid flag that is only stored and returned.
 * initializeProxy fills the proxy fields once, taking a host saved in preferences first, then the
 * secure http_proxy setting, then the system settings table, and passes any proxy it finds to
 * WebViewProxySettingUtil.setProxy. resetProxy clears the once-only flag and reruns it. download
 * reads the proxy fields at call time, so values set through the setters or resetProxy apply to
 * every later request.
 */
package com.fenvitix.android.tv4.v1;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.Settings;
import android.util.Log;

import com.fenvitix.android.tv4.v1.utils.WebViewProxySettingUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * A process-wide singleton created eagerly. setSetting must be called before initializeProxy, because
 * it reads from those preferences.
 */
public class ApplicationData {
	
	public static final String PREFS_NAME = "tv_prefs_name";
	
	public static final String CATALOG_IMAGE_CACHE_FOLDER = "/catalogs/";
	
	public static final String PART_IMAGE_CACHE_FOLDER = "/parts/";
	
	private boolean useProxy;  
	
	private String  proxyHost;
	
	private int proxyPort;
	
	private SharedPreferences setting;
	
	private static ApplicationData instance = new ApplicationData();
	
	private boolean proxyInitialized;
	
	private boolean payed;
	
	private ApplicationData(){
	}
	
	public static ApplicationData getInstance(){
		return instance;
	}
	

	
	/**
	 * The body runs only while proxyInitialized is false, and later calls do nothing until
	 * resetProxy. A host stored in preferences wins over both system sources.
	 */
	public void initializeProxy(Context ctx ){
		if(!proxyInitialized){
			String proxy_host = setting.getString("proxy_host", "");
			if(proxy_host.equals("")){
				String httpProxy  =  Settings.Secure.getString(ctx.getContentResolver(),
		                "http_proxy");
				Log.i("ApplicationData", "httpProxy="+httpProxy);
				// With no or an empty secure setting, it falls back to the system settings table. If
				// several rows match, the last one wins.
				if(httpProxy == null || httpProxy.equals("") || httpProxy.equals(" Secure.HTTP_PROXY")){
					this.useProxy = false;
					
			        String selectWhere = "name=?";
			 
			        // select what we want
			        String[] projection = new String[1];   
			        projection[0] = "value";
			 
			        // run the query
			        Cursor c = ctx.getContentResolver().query(Settings.System.CONTENT_URI,
			                projection, selectWhere, new String[] {"http_proxy"}, null);
			        
			        Log.i("ApplicationData", c.getCount()+"");
			 
			        if(c.moveToFirst()) {
			            do {
			                // a particular proxy
							httpProxy = c.getString(0);
							this.useProxy = true;
							String[] proxy = httpProxy.split(":");
							this.proxyHost = proxy[0];
							this.proxyPort = proxy.length > 1 ? Integer.valueOf(proxy[1]) : 80;
			                Log.i("ApplicationData",httpProxy);
			 
			            } while(c.moveToNext());
			        }
			        c.close();
			 
				} else{
					this.useProxy = true;
					String[] proxy = httpProxy.split(":");
					if(proxy.length > 1){
						this.proxyHost  = proxy[0];
						try{
							// A non-numeric port, as in "host:abc", turns the proxy off rather
							// than failing the whole setup.
							this.proxyPort = Integer.valueOf(proxy[1]);
						}catch (NumberFormatException e) {
							Log.d("ApplicationData", "");
							this.useProxy = false;
						}
					}else{
						this.proxyHost  = proxy[0];
						this.proxyPort = 80;
					}
				}
				
				
			}else{
				this.proxyHost = proxy_host;
				
				// The port falls back to 0 when no proxy_port preference is stored.
				this.proxyPort = setting.getInt("proxy_port",0);
				
				this.useProxy = true;
			}
			
			if(useProxy){
				WebViewProxySettingUtil.setProxy(ctx, proxyHost,proxyPort);
			}
			// The flag is set after every branch, including when no proxy was found, so the
			// sources are not read again.
			proxyInitialized = true;
		}
	}
	
	


	/**
	 * Downloads url into out, through the proxy in use, or with no proxy at all when none is, so a
	 * cleared proxy takes effect with the next request. Any answer but 200 fails.
	 */
	public void download(String url, OutputStream out) throws IOException {
		Proxy proxy = useProxy
				? new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort))
				: Proxy.NO_PROXY;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(proxy);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			InputStream in = conn.getInputStream();
			byte[] buf = new byte[4096];
			// read blocks until at least one byte is available or returns -1 at end of stream, so
			// the loop copies the whole body.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} finally {
			// This runs both on success and after the non-200 throw, so the connection is released
			// either way.
			conn.disconnect();
		}
	}

	public boolean isUseProxy() {
		return useProxy;
	}


	public void setUseProxy(boolean useProxy) {
		this.useProxy = useProxy;
	}


	public String getProxyHost() {
		return proxyHost;
	}


	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}


	public int getProxyPort() {
		return proxyPort;
	}


	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}


	public SharedPreferences getSetting() {
		return setting;
	}

	public void setSetting(SharedPreferences setting) {
		this.setting = setting;
	}

	public void resetProxy(Context ctx) {
		// Clearing the flag first is what lets initializeProxy reread the sources; without it the
		// call would return at once.
		proxyInitialized = false;
		initializeProxy(ctx);
		
	}

	public boolean isPayed() {
		return payed;
	}

	public void setPayed(boolean payed) {
		this.payed = payed;
	}

}
