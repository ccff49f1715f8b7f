/*
 * Checks the header and tab bar of the screens: each tab starts its screen with the right extra,
 * and that screen hides the tapped tab and shows its selected image. It also checks that More
 * opens ActivityMore and that the search icon and the logo toggle the search bar or finish the
 * screen. offers() builds the special offers screen as the starting point for every click.
 */
package com.teldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J10-J12: the header and tab bar every ActivityBase screen shares. */
public class HeaderTest extends AppTestCase {

	private static ActivityOffer offers() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOffer.class).putExtra("offer", "offer");
		return Robolectric.buildActivity(ActivityOffer.class, intent).setup().get();
	}

	@Test
	public void eachTabOpensItsScreenShowingItsSelectedTab() {
		ActivityOffer a = offers();
		// Each row holds four things: the tab button to click, the activity class it must start,
		// the extra key the intent must carry, and the selected-state image id on the opened
		// screen. A null key means the intent must have no extras at all.
		Object[][] tabs = {
				{ R.id.imageView1, ActivityCompany.class, null, R.id.imageView22 },
				{ R.id.imageViewArts, ActivityListingData.class, "fight", R.id.imageViewArts22 },
				{ R.id.imageViewOffer, ActivityOffer.class, "offer", R.id.imageViewOffer22 },
				{ R.id.imageViewProduct, ActivityProduct.class, null, R.id.imageViewProduct22 },
				{ R.id.imageViewCompany, ActivityCompany.class, "Company", R.id.imageViewCompany22 } };
		for (Object[] tab : tabs) {
			a.findViewById((Integer) tab[0]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent its own click started.
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(((Class<?>) tab[1]).getName(), next.getComponent().getClassName());
			assertTrue(tab[2] == null ? next.getExtras() == null : next.hasExtra((String) tab[2]));
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) tab[1], next).setup().get();
			assertEquals(View.VISIBLE, screen.findViewById((Integer) tab[3]).getVisibility());
			assertEquals(View.GONE, screen.findViewById((Integer) tab[0]).getVisibility());
		}
	}

	@Test
	public void moreOpensTheMoreScreen() {
		ActivityOffer a = offers();
		a.findViewById(R.id.imageViewMore).performClick();
		assertEquals(ActivityMore.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchIconTogglesTheBarAndTheLogoClosesItOrGoesBack() {
		ActivityProduct a = Robolectric.buildActivity(ActivityProduct.class).setup().get();
		View bar = a.findViewById(R.id.searchRelativeLayout), search = a.findViewById(R.id.imageViewSearch),
				logo = a.findViewById(R.id.imageViewLogo);
		search.performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		search.performClick();
		assertEquals(View.GONE, bar.getVisibility());
		// The third click reopens the bar, so the logo's first click closes it and the screen
		// stays open. Only once the bar is closed does the logo finish the screen.
		search.performClick();
		logo.performClick();
		assertEquals(View.GONE, bar.getVisibility());
		assertFalse(a.isFinishing());
		logo.performClick();
		assertTrue(a.isFinishing());
	}
}
