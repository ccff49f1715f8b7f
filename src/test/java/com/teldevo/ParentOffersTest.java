/*
 * Checks the offers list of one parent. ActivityOffer is started with a kind marker ("Fight",
 * "company" or "health"), an id and a name. It shows the name as the title, lists that parent's
 * offers in gallery1, and shows the no-data text when the parent has none. Tapping the first card
 * passes the offer under a key that depends on the kind; open() reads it back from there.
 */
package com.teldevo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;

import java.util.List;

import org.junit.Test;

import module.common.bean.AllOffer;

/** J15-J17: the special offers of one fighting technique, company or health club. */
public class ParentOffersTest extends BrowseTestCase {

	private ActivityOffer offers(String kind, String id, String name) {
		return launch(ActivityOffer.class, new Intent().putExtra(kind, kind).putExtra("id", id).putExtra("name", name));
	}

	/** The offer the gallery's first card opens, under the extra key. */
	private AllOffer open(ActivityOffer a, String key) {
		Gallery g = (Gallery) a.findViewById(R.id.gallery1);
		// The click passes the card view built from the adapter, not null.
		g.performItemClick(g.getAdapter().getView(0, null, g), 0, 0);
		return (AllOffer) next(a).getSerializableExtra(key);
	}

	@Test
	public void fightingTechniqueOffers() {
		ActivityOffer a = offers("Fight", "2", "Judo");
		assertEquals("Judo", text(a, R.id.textViewTitle));
		assertEquals(List.of("Judo kids class 20% off", "Judo belt exam discount"), names(a, R.id.gallery1, R.id.textViewName));
		// A fighting offer travels under "data_fight"; a company offer uses "data_company" and a
		// health offer "data_home".
		assertEquals("2", open(a, "data_fight").id);
	}

	@Test
	public void companyOffersOrNone() {
		ActivityOffer a = offers("company", "1", "FitStore");
		assertEquals(List.of("Buy one get one on shoes", "Free socks"), names(a, R.id.gallery1, R.id.textViewName));
		assertEquals("1", open(a, "data_company").id);
		assertEquals(View.GONE, a.findViewById(R.id.textViewNoData).getVisibility());
		// Company "3" gets no offers, so the no-data text is shown.
		assertEquals(View.VISIBLE, offers("company", "3", "Healthy Bites").findViewById(R.id.textViewNoData).getVisibility());
	}

	@Test
	public void healthClubOffersOrNone() {
		ActivityOffer a = offers("health", "2", "Pulse Health Club");
		assertEquals(List.of("Ramadan offer", "Gym bag gift"), names(a, R.id.gallery1, R.id.textViewName));
		assertEquals("2", open(a, "data_home").id);
		// Health club "3" has no offers either.
		assertEquals(View.VISIBLE, offers("health", "3", "Al Noor Gym").findViewById(R.id.textViewNoData).getVisibility());
	}
}
