/*
 * Tests the company screen, opened with the "Company" extra, against the service's canned
 * companies. The tests check the split into a featured list and a standard list, and the row
 * arrow's intent. They cover search with its empty, matching and no-hit cases, and the logo, which
 * first clears a search and then closes the screen. A detail page is reached by clicking a row and
 * launching the intent that click started; the tests check its fields, gallery and special-offers
 * link, and how adding or removing a favourite records the mark and reopens the list.
 */
package com.teldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import module.common.bean.AllOffer;

/** J21, J22, J30-J33: the company list, its search, a company's detail, favourite and offers. */
public class CompaniesTest extends BrowseTestCase {

	private ActivityCompany companies() {
		// The "Company" extra puts the shared screen into company mode; without it, the same
		// screen leads to health clubs.
		return launch(ActivityCompany.class, new Intent().putExtra("Company", "Company"));
	}

	private ActivityDetailPage detail(ActivityCompany a, int list, int i) {
		row(a, list, i).performClick();
		return launch(ActivityDetailPage.class, next(a));
	}

	@Test
	public void companiesAreSplitIntoFeaturedAndStandard() {
		ActivityCompany a = companies();
		assertEquals("Companies", text(a, R.id.textViewTitle));
		assertEquals(List.of("FitStore"), names(a, R.id.ListViewFeatured, R.id.textViewCompanyName));
		assertEquals(List.of("Sport Gear Co", "Healthy Bites"), names(a, R.id.ListViewStandard, R.id.textViewCompanyName));
		// The arrow on the second standard row starts an intent with a "company" flag and the
		// row's AllOffer, id "3".
		row(a, R.id.ListViewStandard, 1).findViewById(R.id.imageViewArrow).performClick();
		Intent i = next(a);
		assertTrue(i.hasExtra("company"));
		assertEquals("3", ((AllOffer) i.getSerializableExtra("data")).id);
	}

	@Test
	public void searchFiltersCompaniesAndTheLogoClearsTheSearch() {
		ActivityCompany a = companies();
		// An empty search is rejected with the required-fields toast.
		search(a, "");
		assertEquals(a.getString(R.string.SorryPleaseEnteralltherequiredfields), ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.imageViewSearch).performClick();
		search(a, "gear");
		assertEquals(List.of(), names(a, R.id.ListViewFeatured, R.id.textViewCompanyName));
		assertEquals(List.of("Sport Gear Co"), names(a, R.id.ListViewStandard, R.id.textViewCompanyName));
		// After a successful search the search bar is hidden, and the featured list, with no hits,
		// reads as empty.
		assertEquals(View.GONE, a.findViewById(R.id.searchRelativeLayout).getVisibility());
		search(a, "bikes");
		assertEquals(a.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
		// The first logo tap after a search reloads both full lists and keeps the screen open; the
		// next tap finishes it.
		a.findViewById(R.id.imageViewLogo).performClick();
		idle();
		assertEquals(List.of("FitStore"), names(a, R.id.ListViewFeatured, R.id.textViewCompanyName));
		assertEquals(List.of("Sport Gear Co", "Healthy Bites"), names(a, R.id.ListViewStandard, R.id.textViewCompanyName));
		a.findViewById(R.id.imageViewLogo).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void companyDetailWithGalleryAndSpecialOffersLink() {
		ActivityDetailPage d = detail(companies(), R.id.ListViewStandard, 0);
		assertEquals("Sport Gear Co", text(d, R.id.textViewTitle));
		assertEquals("Al Quoz", text(d, R.id.textViewLocation));
		assertEquals("Boxing and martial arts gear.", text(d, R.id.textViewDesc));
		assertEquals("+971 4 555 0302", text(d, R.id.textViewPhoneNo));
		Gallery g = (Gallery) d.findViewById(R.id.offer_gallery_telents);
		// The gallery adapter's items are the image URL strings themselves.
		assertEquals("http://app.example/company_images/company2.png", g.getAdapter().getItem(0));
		assertEquals(View.VISIBLE, d.findViewById(R.id.textViewAddFav).getVisibility());
		d.findViewById(R.id.textViewSpecialOffer).performClick();
		Intent i = next(d);
		assertEquals(ActivityOffer.class.getName(), i.getComponent().getClassName());
		assertTrue(i.hasExtra("company"));
		// The offers link passes the company's id and name, so the offer screen knows whose offers
		// to load.
		assertEquals("2", i.getStringExtra("id"));
		assertEquals("Sport Gear Co", i.getStringExtra("name"));
	}

	@Test
	public void favouriteAddAndRemoveEachReopenTheCompanyListOnce() {
		ActivityDetailPage d = detail(companies(), R.id.ListViewFeatured, 0);
		d.findViewById(R.id.textViewAddFav).performClick();
		idle();
		// Adding a favourite records a mark of kind "company" for target "1", the first featured
		// company.
		assertEquals("company", service.marks.get(0).kind());
		assertEquals("1", service.marks.get(0).targetId());
		// Adding starts the company list again; the detail reopened from that list shows the add
		// button hidden.
		d = detail(launch(ActivityCompany.class, next(d)), R.id.ListViewFeatured, 0);
		assertEquals(View.GONE, d.findViewById(R.id.textViewAddFav).getVisibility());
		d.findViewById(R.id.textViewRemoveFav).performClick();
		idle();
		assertTrue(service.marks.isEmpty());
		// Removing also starts the list exactly once: the next intent is the list and there is
		// none after it. No toast is shown.
		assertTrue(next(d).hasExtra("Company"));
		assertNull(next(d));
		assertNull(ShadowToast.getLatestToast());
	}
}
