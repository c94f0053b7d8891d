/*
 * Prepares each test and starts screens the way a device would. device() resets process-wide
 * state, setUp() also starts the shared catalog server once, and launch, start and startNext build
 * activities and then drain the main looper. The nested shadows replace Robolectric's defaults for
 * tabs and the SDK sandbox, and SettingsProvider answers settings lookups. Every helper that acts
 * on the UI ends with idle(), so posted work is done before the caller checks anything.
 */
package com.fenvitix.android.tv4.v1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TabHost;

import com.android.vending.billing.MarketBillingService;
import com.sun.net.httpserver.HttpServer;

import catalogserver.CatalogServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;

/**
 * What the host, Robolectric, lacks and a device has, and the catalog server stand-in, for the
 * tests and for starting the app.
 */
public final class Host {

	/** Displace Robolectric's tab shadows, so the real TabHost starts the tabs' activities. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * Marks the shadowed class as outside the public SDK; its method always answers false, so no
	 * started intent is treated as a sandbox one.
	 */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) {
			return false;
		}
	}

	/** The system settings table, which a device's settings provider serves. */
	public static class SettingsProvider extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
			// The first selection argument names the setting; a setting with no value gives an
			// empty cursor rather than a row holding null.
			String value = Settings.System.getString(getContext().getContentResolver(), args[0]);
			if (value != null) {
				cursor.addRow(new Object[] {value});
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Inserts, updates and deletes change nothing and report that.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static HttpServer server;

	/** Gives the device its settings provider and the app a fresh process's state. */
	public static void device() {
		// Registered under the settings authority, so content queries the app makes there reach
		// SettingsProvider.
		Robolectric.setupContentProvider(SettingsProvider.class, "settings");
		// AsyncTask work runs inline on the calling thread; onPostExecute still arrives through
		// the main looper, which is why the helpers call idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Swaps a new ApplicationData into its static instance field, so nothing a previous test
		// stored there carries over.
		ReflectionHelpers.setStaticField(ApplicationData.class, "instance",
				ReflectionHelpers.callConstructor(ApplicationData.class));
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		MarketBillingService.setBillingSupported(true);
		MarketBillingService.setPurchasing(false);
	}

	/** device(), with the app pointed at the catalog server stand-in on a free port. */
	public static void setUp() throws Exception {
		device();
		if (server == null) {
			// Port 0 lets the system pick a free port; the data file path is relative to the
			// working directory.
			server = new CatalogServer(Paths.get("stubs/catalogserver/catalog.tsv")).start(0);
		}
		// Set on every call, since CatalogApi reads the property only when it is built and another
		// test may have changed it.
		System.setProperty("tv4.server", "http://localhost:" + port() + "/");
	}

	public static int port() {
		return server.getAddress().getPort();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the manifest's launcher activity, as the device's home screen does. */
	public static HomeActivity launch() {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		// setup() takes the activity to resumed; idle() then runs what it posted.
		idle();
		return home;
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the activity that the last startActivity asked for. */
	public static Activity startNext(Class<? extends Activity> expected) {
		// Takes the intent off the queue, so each started activity is consumed once.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent());
		}
		return start(expected, intent);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the options menu item with that title. */
	public static void menu(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// contentEquals is used because the title is a CharSequence, which equals would not
			// match against a String.
			if (title.contentEquals(item.getTitle())) {
				activity.onOptionsItemSelected(item);
				idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** Taps a list's row. */
	public static void tap(AbsListView list, int position) {
		// Passes the position as the id too, matching ListAdapter's getItemId.
		list.performItemClick(row(list, position), position, position);
		idle();
	}

	/** The row's view, with its image loaded. */
	public static View row(AbsListView list, int position) {
		// A null convertView builds a fresh row each call, so checks made on it see a new load,
		// which the cover-cache test relies on.
		View row = list.getAdapter().getView(position, null, list);
		idle();
		return row;
	}
}
