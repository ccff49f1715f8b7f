/*
 * Tests the screen that lists a device's favourites and follows for the "type" it is given. Marks
 * are added by calling the service's add scripts directly, so the list finds them when it loads.
 * The tests check how sections are filled or hidden and how removing a favourite returns to the
 * list. They also check that the logo and the back key both open More, and the single-list variant
 * of ActivityListingData.
 */
package com.teldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FavFollowListTest extends AppTestCase {

	/** Adds a favourite or follow of this device through the service's add script. */
	private void add(String kind, String what) throws Exception {
		// kind and what choose the script, and kind also names the id parameter, which is always 1
		// here. Opening and closing the stream is enough to send the request through the proxy.
		new URL("http://app-server.example/webservices/add_" + kind + "_" + what + ".php?device_id=" + DEVICE + "&" + kind + "_id=1")
				.openStream().close();
	}

	private ActivityfavFollowListingData list(String type) {
		return launch(ActivityfavFollowListingData.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityfavFollowListingData.class).putExtra("type", type));
	}

	private View row(Activity a, int listId) {
		ListView l = (ListView) a.findViewById(listId);
		// Only the first row is ever needed, because each section holds at most one mark in these
		// tests.
		return l.getAdapter().getView(0, null, l);
	}

	private String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void healthFavouritesFillTheirSectionsAndHideEmptyOnes() throws Exception {
		add("health_club", "favourits");
		add("health_club_branch", "favourits");
		ActivityfavFollowListingData a = list("health_fav");
		// Section headers are read through the window's decor view.
		assertEquals("Health Club", text(a.getWindow().getDecorView(), R.id.textView1));
		assertEquals("Olympia Fitness", text(row(a, R.id.listView1), R.id.textViewName));
		assertEquals("Health Club Branches", text(a.getWindow().getDecorView(), R.id.textView2));
		assertEquals("Olympia Marina", text(row(a, R.id.listView2), R.id.textViewName));
		assertEquals(View.VISIBLE, a.findViewById(R.id.textView2).getVisibility());
		// The third section has no favourites, so its header is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.textView3).getVisibility());
	}

	@Test
	public void removingAFavouriteGoesBackToItsList() throws Exception {
		// Columns are: mark kind, list type to open, "1" for the first list or "2" for the second,
		// the type the list is reopened with after removal, and that list's first header. Example
		// for company: add the mark, open "company_fav", click row 0 of listView1, then remove on
		// the detail page. The detail must start the list with "company_rmv_fav" exactly once, and
		// that list's header must read "Company".
		String[][] cases = {{"health_club", "health_fav", "1", "health_rmv_fav", "Health Club"},
				{"health_club_branch", "health_fav", "2", "health_branch_rmv_fav", "Health Club"},
				{"company", "company_fav", "1", "company_rmv_fav", "Company"},
				{"fighting_technique", "fight_fav", "1", "fight_rmv_fav", "Fighting Techniques"},
				{"fighting_technique_branch", "fight_fav", "2", "fight_branch_rmv", "Fighting Techniques"}};
		for (String[] c : cases) {
			add(c[0], "favourits");
			ActivityfavFollowListingData a = list(c[1]);
			// Branch favourites are in the second list, so "2" selects listView2.
			row(a, c[2].equals("1") ? R.id.listView1 : R.id.listView2).performClick();
			Intent detail = shadowOf(a).getNextStartedActivity();
			assertEquals(ActivityDetailPage.class.getName(), detail.getComponent().getClassName());
			ActivityDetailPage d = launch(ActivityDetailPage.class, detail);
			d.findViewById(R.id.textViewRemoveFav).performClick();
			idle();
			// The service is shared by all cases in this test, so each removal must empty the
			// marks before the next case adds its own.
			assertTrue(c[0], service.marks.isEmpty());
			Intent back = shadowOf(d).getNextStartedActivity();
			assertEquals(c[3], back.getStringExtra("type"));
			assertNull(c[0], shadowOf(d).getNextStartedActivity());
			assertEquals(c[4], text(list(c[3]).getWindow().getDecorView(), R.id.textView1));
		}
	}

	@Test
	public void logoAndBackOpenMore() {
		ActivityfavFollowListingData a = list("fight_flw");
		a.findViewById(R.id.imageViewLogo).performClick();
		assertEquals(ActivityMore.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The back key both finishes the screen and starts More.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		assertEquals(ActivityMore.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listingDataShowsOneFavouritesList() throws Exception {
		add("company", "favourits");
		// With the "fav" extra, ActivityListingData shows the favourites of the given type in its
		// single list.
		ActivityListingData a = launch(ActivityListingData.class, new Intent(RuntimeEnvironment.getApplication(),
				ActivityListingData.class).putExtra("fav", "fav").putExtra("type", "company_fav"));
		assertEquals("FitStore", text(row(a, R.id.listViewHealth_list), R.id.textViewName));
	}
}
