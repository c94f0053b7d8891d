/*
 * Checks that every CatalogApi call turns a refused connection into null rather than an exception.
 */
package com.fenvitix.android.tv4.v1;

import static org.junit.Assert.assertNull;

import com.fenvitix.android.tv4.v1.serverapi.CatalogApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class CatalogApiTest {

	@Test
	public void withNoServerEveryCallGivesNull() throws Exception {
		Host.device();
		int closed;
		// Binding port 0 picks a free port; closing the socket leaves nothing listening there, so
		// every request is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		System.setProperty("tv4.server", "http://localhost:" + closed + "/");
		// Built after the property is set, since the address is read on construction.
		CatalogApi api = new CatalogApi();
		assertNull(api.getSubCatalog(1, null));
		assertNull(api.getCatalogByType(1, null));
		assertNull(api.getCatalogByIds(new Integer[] {1}, null));
		assertNull(api.getShowDetail(1));
		assertNull(api.getShowPart(101));
		assertNull(api.searchCatalog("客", null));
		assertNull(api.searchShowItem("客", null));
	}
}
