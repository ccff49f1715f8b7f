/*
 * Opens ActivityOffer with the "offer" extra against the seeded web service and checks the merged
 * gallery of company, health club and fighting offers. The tests cover its order, the empty case,
 * an offer moved first by a notification, the detail screen each card opens and the
 * full-description dialog. open() adds each test's extras to the intent and idles before
 * returning. names() reads the name on every card the gallery's adapter builds.
 */
package com.teldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J8, J13, J14, J18: the special offers screen (ActivityOffer with "offer"). */
public class SpecialOffersTest extends AppTestCase {

	/** The seed's offers: company, health club and fighting offers 1 to 3 (H3 has no date). */
	private static final String C1 = "Buy one get one on shoes", H1 = "Summer membership 30% off",
			F1 = "Free karate trial week", C2 = "Gloves 15% off", H2 = "Ramadan offer",
			F2 = "Judo kids class 20% off", F3 = "Judo belt exam discount", C3 = "Free socks", H3 = "Gym bag gift";

	private ActivityOffer open(Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOffer.class)
				.putExtra("offer", "offer").putExtras(extras);
		ActivityOffer a = Robolectric.buildActivity(ActivityOffer.class, intent).setup().get();
		idle();
		return a;
	}

	private static List<String> names(Gallery gallery) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a new card for each position, so no view
			// is reused between reads.
			View card = gallery.getAdapter().getView(i, null, gallery);
			names.add(((TextView) card.findViewById(R.id.textViewName)).getText().toString());
		}
		return names;
	}

	@Test
	public void mergesAllOffersNewestFirst() {
		ActivityOffer a = open(new Intent());
		assertEquals("Special Offers", ((TextView) a.findViewById(R.id.textViewTitle)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.imageViewOffer22).getVisibility());
		// H3, the one seed offer without a date, comes last.
		assertEquals(Arrays.asList(C1, H1, F1, C2, H2, F2, F3, C3, H3), names((Gallery) a.findViewById(R.id.gallery4)));
	}

	@Test
	public void noOffersGiveTheToast() {
		service.stop(); // no service: all three lists come back empty
		ActivityOffer a = open(new Intent());
		assertEquals("No offer found", ShadowToast.getTextOfLatestToast());
		// With no offers, the gallery never gets an adapter.
		assertNull(((Gallery) a.findViewById(R.id.gallery4)).getAdapter());
	}

	@Test
	public void notifiedOfferComesFirstWithItsMessage() {
		ActivityOffer a = open(new Intent().putExtra("id1", "2").putExtra("type", "Fighting")
				.putExtra("message", "Half price today"));
		// The notified fighting offer 2 moves to the front and the others keep their order; its
		// message appears in a dialog.
		assertEquals(Arrays.asList(F2, C1, H1, F1, C2, H2, F3, C3, H3), names((Gallery) a.findViewById(R.id.gallery4)));
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("GYM & MMA", dialog.getTitle());
		assertEquals("Half price today", dialog.getMessage());
	}

	@Test
	public void tappingAnOfferOpensItsDetailByType() {
		ActivityOffer a = open(new Intent());
		Gallery gallery = (Gallery) a.findViewById(R.id.gallery4);
		// Gallery positions 0 to 2 hold C1, H1 and F1, so each tap must carry the data key of its
		// own type.
		String[] keys = { "data_company", "data_home", "data_fight" };
		for (int i = 0; i < keys.length; i++) {
			gallery.performItemClick(gallery.getAdapter().getView(i, null, gallery), i, i);
			Intent detail = shadowOf(a).getNextStartedActivity();
			assertEquals(ActivityOfferDetail.class.getName(), detail.getComponent().getClassName());
			assertTrue(keys[i], detail.hasExtra(keys[i]) && detail.hasExtra("main_offer"));
		}
	}

	@Test
	public void moreShowsTheFullDescription() {
		ActivityOffer a = open(new Intent());
		Gallery gallery = (Gallery) a.findViewById(R.id.gallery4);
		// Position 1 is H1; its More link opens a dialog with the whole description.
		View more = gallery.getAdapter().getView(1, null, gallery).findViewById(R.id.textView1);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewItem);
		assertEquals("Join before June and save 30%.", text.getText().toString());
	}
}
