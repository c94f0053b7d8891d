/*
 * Checks PlayActivity as started with name, cataName and tid extras: its grid lists one cell per
 * part, a tap on a cell's cover starts a VIEW intent for that part's video link, and its title
 * view keeps only a short piece of the show name.
 */
package com.fenvitix.android.tv4.v1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	private static PlayActivity play(String name, String cataName, int tid) {
		Intent intent = new Intent().putExtra("name", name).putExtra("cataName", cataName).putExtra("tid", tid);
		return Host.start(PlayActivity.class, intent);
	}

	private static String title(String name, String cataName) {
		// Passes tid 0 and reads only the title view, so these checks rest on name and cataName
		// alone.
		return ((TextView) play(name, cataName, 0).findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void showsThePartsAndPlaysATappedOne() {
		PlayActivity play = play("夜谈客栈 20111204 嘉宾访谈", "夜谈客栈", 101);
		GridView grid = play.findViewById(R.id.partview);
		assertEquals(3, grid.getCount());
		// Position 2 is the third cell and is labelled part 3, since labels count from 1 while
		// grid positions count from 0.
		View cell = Host.row(grid, 2);
		assertEquals("part 3", ((TextView) cell.findViewById(R.id.partid)).getText().toString());

		cell.findViewById(R.id.cover).performClick();
		Intent video = shadowOf(play).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://www.youtube.com/v/Zr4nW9sYbGo", video.getDataString());
	}

	@Test
	public void theTitleIsShortenedByItsRules() {
		// The first four cases keep the word after the leading catalog name and drop the rest;
		// 老街坊/Old Street still matches the leading 老街坊, and 特别节目, which does not begin with its
		// cataName, is kept whole.
		assertEquals("第2集", title("星光恋人 第2集 大结局", "星光恋人"));
		assertEquals("20111204", title("夜谈客栈 20111204 嘉宾访谈", "夜谈客栈"));
		assertEquals("东岸篇", title("环岛冒险 东岸篇 上集", "环岛冒险"));
		assertEquals("重逢", title("老街坊 重逢 上", "老街坊/Old Street"));
		assertEquals("特别节目", title("特别节目", "星光恋人"));
	}
}
