/*
 * Exercises the detail screen against the test catalog server: what it shows for an album, opening
 * an episode, adding and removing a favorite with the star, the introduction dialog and a failed
 * load. Each detail screen is started with the extras a catalog row would pass.
 */
package com.fenvitix.android.tv4.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	/**
	 * cid picks the album on the server; the name, type, actors and back text come from the extras
	 * as given.
	 */
	private static DetailActivity detail(int cid, String name, int type) {
		Intent intent = new Intent().putExtra("cid", cid).putExtra("catName", name)
				.putExtra("type", type).putExtra("actors", "阿明 / 小芸").putExtra("backBtnText", "脱口秀");
		return Host.start(DetailActivity.class, intent);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int starOf(DetailActivity detail) {
		// Compares resource ids, because the star's drawable is swapped between star and
		// starchoosed.
		return shadowOf(((ImageView) detail.findViewById(R.id.star)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsTheCatalogAndItsEpisodes() {
		DetailActivity detail = detail(1, "夜谈客栈", 1);
		assertEquals("夜谈客栈", text(detail, R.id.title));
		assertEquals("夜谈客栈", text(detail, R.id.cataname));
		// The type extra picks the label: 1 gives Variety show and 2 gives TV series, as checked
		// below.
		assertEquals("Variety show", text(detail, R.id.type));
		assertEquals("阿明 / 小芸", text(detail, R.id.actors));
		assertEquals("脱口秀", text(detail, R.id.backbtn));
		ListView episodes = detail.findViewById(R.id.showdetaillist);
		assertEquals(2, episodes.getCount());
		assertEquals("夜谈客栈 20111205 歌手专场",
				((TextView) Host.row(episodes, 1).findViewById(R.id.showitemname)).getText().toString());
		// Only checks that some cover was set, not which one.
		assertTrue(((ImageView) detail.findViewById(R.id.cataimage)).getDrawable() != null);

		assertEquals("TV series", text(detail(4, "星光恋人", 2), R.id.type));
	}

	@Test
	public void anEpisodeTapOpensPlay() {
		DetailActivity detail = detail(4, "星光恋人", 2);
		Host.tap((ListView) detail.findViewById(R.id.showdetaillist), 1);
		Intent play = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		// The second row of album 4 passes its episode name, its tid 402 and the album name to the
		// play screen.
		assertEquals("星光恋人 第2集", play.getStringExtra("name"));
		assertEquals(402, play.getIntExtra("tid", 0));
		assertEquals("星光恋人", play.getStringExtra("cataName"));
	}

	@Test
	public void theStarAddsAndRemovesAFavorite() {
		DetailActivity detail = detail(1, "夜谈客栈", 1);
		assertEquals(R.drawable.star, starOf(detail));
		detail.findViewById(R.id.star).performClick();
		assertEquals(R.drawable.starchoosed, starOf(detail));
		ImageView toast = (ImageView) ShadowToast.getLatestToast().getView();
		assertEquals(R.drawable.addsave, shadowOf(toast.getDrawable()).getCreatedFromResId());
		// A new detail screen for the same album shows the filled star, so the favorite outlives
		// the screen that added it.
		assertEquals(R.drawable.starchoosed, starOf(detail(1, "夜谈客栈", 1)));

		Intent tab = new Intent().putExtra("title", "Favorites");
		ActivityController<FavoritesActivity> tabController =
				Robolectric.buildActivity(FavoritesActivity.class, tab).setup();
		Host.idle();
		FavoritesActivity favorites = tabController.get();
		ListView list = favorites.findViewById(R.id.favoriteslist);
		assertEquals(1, list.getCount());
		assertEquals("夜谈客栈", ((TextView) Host.row(list, 0).findViewById(R.id.cataname)).getText().toString());
		Host.tap(list, 0);
		Intent opened = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("cid", 0));
		assertEquals("Favorites", opened.getStringExtra("backBtnText"));

		// A second press on the first screen removes the favorite and shows the removesave toast.
		detail.findViewById(R.id.star).performClick();
		assertEquals(R.drawable.star, starOf(detail));
		toast = (ImageView) ShadowToast.getLatestToast().getView();
		assertEquals(R.drawable.removesave, shadowOf(toast.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.star, starOf(detail(1, "夜谈客栈", 1)));

		// The favorites tab reloads on resume: with none left it clears the list and says so.
		tabController.pause().resume();
		Host.idle();
		// The same list object is checked, so the reload emptied its adapter rather than building
		// a new list.
		assertEquals(0, list.getCount());
		assertEquals(favorites.getString(R.string.nofavorite), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theIntroDialogShowsTheIntroOrTheNoInfoText() {
		DetailActivity detail = detail(1, "夜谈客栈", 1);
		detail.findViewById(R.id.info).performClick();
		assertEquals("每晚一位嘉宾来客栈，聊聊他们的故事。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Album 2 has no introduction on the server, so the dialog falls back to info_no_info.
		detail = detail(2, "厨房来客", 1);
		detail.findViewById(R.id.info).performClick();
		assertEquals(detail.getString(R.string.info_no_info),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aFailedLoadSaysConnectionError() {
		// The server has no album 999, so the load fails: the toast text is checked and the
		// episode list stays empty.
		DetailActivity detail = detail(999, "nothing", 1);
		assertEquals("Connection Error", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) detail.findViewById(R.id.showdetaillist)).getCount());
	}
}
