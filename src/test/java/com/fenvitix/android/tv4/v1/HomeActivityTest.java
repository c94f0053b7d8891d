/*
 * Covers the home screen: its three tabs, the first-run attention dialog, the menu's about and
 * attention entries, and the three outcomes of buying, chosen through the MarketBillingService
 * switches.
 */
package com.fenvitix.android.tv4.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	private static int dialogsTitled(String title) {
		int n = 0;
		// Counts every AlertDialog with that title shown so far in the test, open or closed, so
		// repeated openings add up.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && title.contentEquals(shadowOf((AlertDialog) d).getTitle())) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void startShowsThreeTabsAndTheAttentionOnTheFirstRunOnly() {
		HomeActivity home = Host.launch();
		TabWidget tabs = home.getTabHost().getTabWidget();
		assertEquals(3, tabs.getTabCount());
		String[] titles = {"Variety", "TV", "Favorites"};
		for (int i = 0; i < 3; i++) {
			TextView title = tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(titles[i], title.getText().toString());
		}
		CatalogActivity variety = (CatalogActivity) home.getLocalActivityManager().getCurrentActivity();
		assertEquals(2, ((ListView) variety.findViewById(R.id.cataloglist)).getCount());
		assertEquals(1, dialogsTitled("Attention"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		home.getTabHost().setCurrentTab(2);
		assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof FavoritesActivity);

		// A second launch in the same test keeps the first run's state, so no new attention dialog
		// appears.
		Host.launch();
		assertEquals(1, dialogsTitled("Attention"));
	}

	@Test
	public void menuOpensTheAboutAndAttentionDialogs() {
		HomeActivity home = Host.launch();
		Host.menu(home, "About");
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("About TV4", shadowOf(about).getTitle().toString());
		assertTrue(about.isShowing());
		about.dismiss();
		Host.menu(home, "Attention");
		// Two, because the first-run dialog from launch is counted along with the menu's.
		assertEquals(2, dialogsTitled("Attention"));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void buyingWithTheMarketAsItComesLeavesTheAppUnpaid() {
		HomeActivity home = Host.launch();
		assertTrue(home.isBillingSupported());
		// Host.menu idles the main looper, so the posted billing answer and the observer callbacks
		// have run before the checks.
		Host.menu(home, "Buy");
		assertFalse(ApplicationData.getInstance().isPayed());
		// With purchasing off, the answer is a cancel, so neither the flag nor the stored key is
		// set.
		assertFalse(ApplicationData.getInstance().getSetting().contains("TV4.PAYED"));
		assertEquals(0, dialogsTitled("Buying not available"));
	}

	@Test
	public void aPurchasedAnswerMarksTheAppPaidAndStoresIt() {
		// Makes the posted purchase report true, which gives RESULT_OK and PURCHASED.
		MarketBillingService.setPurchasing(true);
		HomeActivity home = Host.launch();
		Host.menu(home, "Buy");
		assertTrue(ApplicationData.getInstance().isPayed());
		// The paid flag is stored in the tv_prefs_name preferences under TV4.PAYED.
		assertTrue(home.getSharedPreferences("tv_prefs_name", 0).getBoolean("TV4.PAYED", false));
	}

	@Test
	public void buyingWithoutBillingShowsItsDialog() {
		// With billing reported as unsupported, Buy shows the not-available dialog and nothing is
		// paid.
		MarketBillingService.setBillingSupported(false);
		HomeActivity home = Host.launch();
		Host.menu(home, "Buy");
		assertEquals(1, dialogsTitled("Buying not available"));
		assertFalse(ApplicationData.getInstance().isPayed());
	}
}
