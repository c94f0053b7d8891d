/*
 * Drives the catalog screens against the local test catalog server. The home screen's variety and
 * TV tabs list types, a type opens its albums with covers cached on disk, and an album opens its
 * detail. Every expected name and count comes from the server's data file, so these tests change
 * when that file does.
 */
package com.fenvitix.android.tv4.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CatalogActivityTest {

	@Before
	public void setUp() throws Exception {
		// Gives each test fresh app state and points the app at the shared server.
		Host.setUp();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void varietyTabListsItsTypesAndOpensOne() {
		HomeActivity home = Host.launch();
		// The home screen hosts its tabs as activities, so the variety list lives in the current
		// tab's activity.
		CatalogActivity variety = (CatalogActivity) home.getLocalActivityManager().getCurrentActivity();
		ListView list = variety.findViewById(R.id.cataloglist);
		assertEquals(2, list.getCount());
		assertEquals("脱口秀", text(Host.row(list, 0), R.id.subtitle));
		// Counts are shown as text: the first type has two albums, the second has one.
		assertEquals("2", text(Host.row(list, 0), R.id.count));
		assertEquals("1", text(Host.row(list, 1), R.id.count));

		Host.tap(list, 0);
		SubCatalogActivity sub = (SubCatalogActivity) Host.startNext(SubCatalogActivity.class);
		// Tapping the first row passes that type's id, its name as the title and the current tab's
		// name as the back button text.
		assertEquals(1, sub.getIntent().getIntExtra("typeid", -1));
		assertEquals("脱口秀", ((TextView) sub.findViewById(R.id.subcattitle)).getText().toString());
		assertEquals("Variety", ((Button) sub.findViewById(R.id.backbtn)).getText().toString());
	}

	@Test
	public void tvTabListsTheTypesOfHitsTwo() {
		HomeActivity home = Host.launch();
		// Switching tabs starts the TV tab's activity, whose load must then run before its list is
		// read.
		home.getTabHost().setCurrentTab(1);
		Host.idle();
		CatalogActivity tv = (CatalogActivity) home.getLocalActivityManager().getCurrentActivity();
		ListView list = tv.findViewById(R.id.cataloglist);
		assertEquals(2, list.getCount());
		assertEquals("偶像剧", text(Host.row(list, 0), R.id.subtitle));
	}

	@Test
	public void subCatalogListsCatalogsWithCachedCoversAndOpensDetail() throws Exception {
		Intent intent = new Intent().putExtra("typeName", "脱口秀").putExtra("typeid", 1)
				.putExtra("backBtnText", "Variety");
		SubCatalogActivity sub = Host.start(SubCatalogActivity.class, intent);
		ListView list = sub.findViewById(R.id.subcatloglist);
		assertEquals(2, list.getCount());
		View row = Host.row(list, 0);
		assertEquals("夜谈客栈", text(row, R.id.cataname));
		assertEquals("2", text(row, R.id.count));
		// The cover was saved in the cache folder as catalogs/<id>.png.
		File cover = new File(sub.getCacheDir(), "catalogs/1.png");
		assertTrue(cover.exists());
		assertEquals(40, coverWidth(row));

		// A later load reads the cached file, not the server's.
		ImageIO.write(new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB), "png", cover);
		// A cover 3 pixels wide proves the new row decoded the overwritten file instead of
		// downloading the server's 40-pixel cover.
		assertEquals(3, coverWidth(Host.row(list, 0)));

		Host.tap(list, 1);
		DetailActivity detail = (DetailActivity) Host.startNext(DetailActivity.class);
		assertEquals(2, detail.getIntent().getIntExtra("cid", 0));
		assertEquals("厨房来客", detail.getIntent().getStringExtra("catName"));
		assertEquals("脱口秀", detail.getIntent().getStringExtra("backBtnText"));

		((Button) sub.findViewById(R.id.backbtn)).performClick();
		// The back button finishes the sub-catalog screen.
		assertTrue(sub.isFinishing());
	}

	private static int coverWidth(View row) {
		ImageView image = row.findViewById(R.id.cataimage);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void theAdLayoutGetsTheScreenWidthAndAFifthOfItOnStart() {
		HomeActivity home = Host.launch();
		CatalogActivity variety = (CatalogActivity) home.getLocalActivityManager().getCurrentActivity();
		AdWhirlLayout ad = variety.findViewById(R.id.adwhirl);
		// Offers far more room than the screen, so the measured size shows what the layout imposes
		// rather than what it was given.
		int big = View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY);
		ad.measure(big, big);
		DisplayMetrics metrics = variety.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels, ad.getMeasuredWidth());
		// The height is 0.1625 of the width, truncated: a screen 480 pixels wide gives 78.
		assertEquals((int) (metrics.widthPixels * 0.1625), ad.getMeasuredHeight());
	}
}
