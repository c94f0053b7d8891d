/*
 * Drives the proxy screen opened from the home menu and checks where ApplicationData gets its
 * proxy. A host and port submitted on the screen go into ApplicationData and its stored settings,
 * refill the fields when the screen is opened again, and route CatalogApi calls. A blank host
 * clears all of that, and a host without a port is refused. With nothing stored, the secure
 * http_proxy setting is read first, then the system one. A catalog address that cannot resolve
 * still answers through the proxy, so a non-null answer shows that the proxy was used.
 */
package com.fenvitix.android.tv4.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.widget.EditText;

import com.fenvitix.android.tv4.v1.serverapi.CatalogApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxySettingTest {

	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// A fresh home activity is launched before each test, and open() reaches the proxy screen
		// through its menu.
		home = Host.launch();
	}

	private ProxySetting open() {
		Host.menu(home, "Proxy setting");
		// Each call opens a new screen, so fields that are filled on it can only come from the
		// saved values, not from views left over from an earlier screen.
		return (ProxySetting) Host.startNext(ProxySetting.class);
	}

	private static String field(ProxySetting screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	private static void submit(ProxySetting screen, String host, String port) {
		((EditText) screen.findViewById(R.id.host)).setText(host);
		((EditText) screen.findViewById(R.id.port)).setText(port);
		screen.findViewById(R.id.submit).performClick();
		// A finishing screen marks an accepted submit; the no-port case below expects the screen
		// to stay open instead.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aSavedProxyIsUsedShownAndClearedByABlankHost() {
		ApplicationData data = ApplicationData.getInstance();
		assertFalse(data.isUseProxy());
		assertEquals("", field(open(), R.id.host));

		submit(open(), "localhost", String.valueOf(Host.port()));
		assertTrue(data.isUseProxy());
		assertEquals("localhost", data.getProxyHost());
		assertEquals(Host.port(), data.getProxyPort());
		assertEquals("localhost", data.getSetting().getString("proxy_host", null));
		ProxySetting again = open();
		assertEquals("localhost", field(again, R.id.host));
		assertEquals(String.valueOf(Host.port()), field(again, R.id.port));
		// The stand-in answers as the proxy for a host that doesn't resolve.
		System.setProperty("tv4.server", "http://catalog.invalid/");
		// Two sub-catalogs come back for catalog 1 even though catalog.invalid cannot resolve,
		// because the request went to localhost as the proxy.
		assertEquals(2, new CatalogApi().getSubCatalog(1, null).length);

		// A host of one space counts as blank: it turns the proxy off and removes proxy_host, so
		// the same call has no route and gives null.
		submit(again, " ", "");
		assertFalse(data.isUseProxy());
		assertFalse(data.getSetting().contains("proxy_host"));
		assertNull(new CatalogApi().getSubCatalog(1, null));

		// A host with no port is refused on the screen, and nothing is saved.
		ProxySetting screen = open();
		((EditText) screen.findViewById(R.id.host)).setText("localhost");
		screen.findViewById(R.id.submit).performClick();
		assertFalse(screen.isFinishing());
		assertNotNull(((EditText) screen.findViewById(R.id.port)).getError());
		assertFalse(data.getSetting().contains("proxy_host"));
	}

	@Test
	public void theSystemProxyIsUsedWhenNoneIsStored() {
		// The stored settings are wiped so that the launch below has no saved proxy to prefer over
		// the device's http_proxy setting.
		ApplicationData.getInstance().getSetting().edit().clear().commit();
		Settings.Secure.putString(home.getContentResolver(), "http_proxy", "localhost:" + Host.port());
		Host.device();
		Host.launch();
		ApplicationData data = ApplicationData.getInstance();
		assertTrue(data.isUseProxy());
		assertEquals(Host.port(), data.getProxyPort());
		// The port also lands in the JVM-wide http.proxyPort property, which Java's URL
		// connections read for HTTP.
		assertEquals(String.valueOf(Host.port()), System.getProperty("http.proxyPort"));
		System.setProperty("tv4.server", "http://catalog.invalid/");
		assertNotNull(new CatalogApi().getSubCatalog(2, null));

		// With no secure setting, the system settings table gives it.
		Settings.Secure.putString(home.getContentResolver(), "http_proxy", null);
		Settings.System.putString(home.getContentResolver(), "http_proxy", "proxy.local:3128");
		// resetProxy reads the settings again without a relaunch, and splits the value at the
		// colon: proxy.local:3128 gives the host proxy.local and the port 3128.
		data.resetProxy(home);
		assertEquals("proxy.local", data.getProxyHost());
		assertEquals(3128, data.getProxyPort());

		// An empty secure setting means none; a system value with no port takes port 80.
		Settings.Secure.putString(home.getContentResolver(), "http_proxy", "");
		Settings.System.putString(home.getContentResolver(), "http_proxy", "proxy.local");
		data.resetProxy(home);
		assertEquals("proxy.local", data.getProxyHost());
		assertEquals(80, data.getProxyPort());
	}
}
