/*
 * Runs searches on the screen opened from the home menu's Search item. By default a query matches
 * catalog names, and a tap on a result starts DetailActivity. After a tap on the title, a query
 * matches episode names instead, and a tap starts PlayActivity with that episode's tid. The Enter
 * key in the field searches as the button does.
 */
package com.fenvitix.android.tv4.v1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private SearchActivity search;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		Host.menu(Host.launch(), "Search");
		search = (SearchActivity) Host.startNext(SearchActivity.class);
	}

	private ListView find(String text) {
		((EditText) search.findViewById(R.id.searchstr)).setText(text);
		search.findViewById(R.id.searchbtn).performClick();
		// The list is read only after Host.idle, because the button's search work need not be done
		// when performClick returns.
		Host.idle();
		return search.findViewById(R.id.searchresult);
	}

	private static String started() {
		// The started intent is taken from the application's shadow rather than from the search
		// activity's own shadow.
		return shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void findsCatalogsByNameAndOpensOne() {
		ListView result = find("光");
		assertEquals(1, result.getCount());
		assertEquals("星光恋人", ((TextView) Host.row(result, 0).findViewById(R.id.cataname)).getText().toString());
		Host.tap(result, 0);
		assertEquals(DetailActivity.class.getName(), started());
	}

	@Test
	public void afterATapOnTheTitleFindsEpisodesAndPlaysOne() {
		// The tap switches what is searched, and the title changes to the searchbye text to show
		// the new mode.
		search.findViewById(R.id.title).performClick();
		assertEquals(search.getString(R.string.searchbye),
				((TextView) search.findViewById(R.id.title)).getText().toString());
		ListView result = find("第");
		assertEquals(3, result.getCount());
		// Row 1 of the three 第 matches is 星光恋人 第1集, and the started intent below carries its tid
		// of 401.
		assertEquals("星光恋人 第1集",
				((TextView) Host.row(result, 1).findViewById(R.id.showitemname)).getText().toString());
		Host.tap(result, 1);
		Intent play = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(401, play.getIntExtra("tid", 0));
	}

	@Test
	public void theEnterKeySearchesLikeTheButton() {
		EditText field = search.findViewById(R.id.searchstr);
		field.setText("客");
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Host.idle();
		assertEquals(2, ((ListView) search.findViewById(R.id.searchresult)).getCount());
	}
}
