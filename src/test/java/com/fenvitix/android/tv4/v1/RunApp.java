/*
 * Launches the app once and prints its home screen: each tab's title, then the subtitle and count
 * of every row in the current tab's catalog list. It fails when that list is empty, so one run
 * shows whether the configured catalog server answered.
 */
package com.fenvitix.android.tv4.v1;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host, as a device does: the manifest's launcher activity,
 * against the catalog server at -Dtv4.server (by default http://localhost:8080/), and prints what
 * its first screen shows. Not one of the tests: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void start() {
		Host.device();
		HomeActivity home = Host.launch();
		TabWidget tabs = home.getTabHost().getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			System.out.println("tab: " + ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText());
		}
		// Only the activity of the tab that is current at launch is read.
		ListView list = home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.cataloglist);
		for (int i = 0; i < list.getCount(); i++) {
			android.view.View row = Host.row(list, i);
			System.out.println("  " + ((TextView) row.findViewById(R.id.subtitle)).getText() + " ("
					+ ((TextView) row.findViewById(R.id.count)).getText() + ")");
		}
		// An empty list after launch means that no catalogs came back from the server, which is
		// what the message reports.
		assertTrue("nothing from the catalog server", list.getCount() > 0);
	}
}
