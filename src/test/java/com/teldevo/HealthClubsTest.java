/*
 * Drives the health clubs flow: the featured and standard club lists, search on the clubs and on a
 * club's branches, the branch and club detail pages, favourites, and the special offers link.
 * branches() and branch() chain screens by clicking a row and launching the intent that click
 * started, so a test can begin deep in the flow. Every name, place and phone number expected here
 * comes from the replies of service. A test that edits a reply stores it back in service.replies
 * before launching anything.
 */
package com.teldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import module.health.bean.HomeCategory;

/** J19, J20, J25, J26, J39, J40: health clubs, their branches and their detail pages. */
public class HealthClubsTest extends BrowseTestCase {

	/** The health tab's screen; its club row opens the branch list, whose detail button opens a branch. */
	private ActivityListingData branches(int club) {
		ActivityCompany a = launch(ActivityCompany.class, new Intent());
		// Clubs are numbered from 1 across both lists. Club 1 is the only featured row, and club n
		// from 2 up is standard row n-2. So club 2 is standard row 0, Pulse Health Club.
		row(a, club == 1 ? R.id.ListViewFeatured : R.id.ListViewStandard, club == 1 ? 0 : club - 2).performClick();
		return launch(ActivityListingData.class, next(a));
	}

	private ActivityHealthDetail branch(int club, int i) {
		ActivityListingData l = branches(club);
		// The detail button inside the row starts the branch page, not a click on the row itself.
		row(l, R.id.listViewHealth_list, i).findViewById(R.id.textViewDetail).performClick();
		return launch(ActivityHealthDetail.class, next(l));
	}

	@Test
	public void clubsAreSplitIntoFeaturedAndStandard() {
		ActivityCompany a = launch(ActivityCompany.class, new Intent());
		assertEquals(List.of("Olympia Fitness"), names(a, R.id.ListViewFeatured, R.id.textViewCompanyName));
		assertEquals(List.of("Pulse Health Club", "Al Noor Gym"), names(a, R.id.ListViewStandard, R.id.textViewCompanyName));
		// The arrow on standard row 1 opens Al Noor Gym's branches: the intent carries a "health"
		// marker and the club as "data".
		row(a, R.id.ListViewStandard, 1).findViewById(R.id.imageViewArrow).performClick();
		Intent i = next(a);
		assertTrue(i.hasExtra("health"));
		assertEquals("Al Noor Gym", ((HomeCategory) i.getSerializableExtra("data")).health_club_name);
	}

	@Test
	public void searchFiltersClubsAndTheLogoBringsBackTheFullList() {
		ActivityCompany a = launch(ActivityCompany.class, new Intent());
		search(a, "");
		// An empty query is rejected with a toast.
		assertEquals(a.getString(R.string.SorryPleaseEnteralltherequiredfields), ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.imageViewSearch).performClick();
		search(a, "pulse");
		// A match found only among standard clubs leaves the featured list empty. A search that
		// finds rows also hides the bar.
		assertEquals(List.of(), names(a, R.id.ListViewFeatured, R.id.textViewCompanyName));
		assertEquals(List.of("Pulse Health Club"), names(a, R.id.ListViewStandard, R.id.textViewCompanyName));
		assertEquals(View.GONE, a.findViewById(R.id.searchRelativeLayout).getVisibility());
		search(a, "squash");
		// A query matching no club only raises the no-data toast.
		assertEquals(a.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.imageViewLogo).performClick();
		// With a filter in place, the logo reloads both full lists instead of finishing the
		// screen. idle() lets that reload finish before the lists are read.
		idle();
		assertFalse(a.isFinishing());
		assertEquals(List.of("Olympia Fitness"), names(a, R.id.ListViewFeatured, R.id.textViewCompanyName));
		assertEquals(2, names(a, R.id.ListViewStandard, R.id.textViewCompanyName).size());
	}

	@Test
	public void branchesOfAClubWithSearchAndTheirDetail() {
		ActivityListingData l = branches(2);
		assertEquals(List.of("Pulse Jumeirah", "Pulse Barsha"), names(l, R.id.listViewHealth_list, R.id.textViewName));
		search(l, "barsha");
		// The branch list filters by branch name; the detail of the one remaining row is Pulse
		// Barsha's.
		assertEquals(List.of("Pulse Barsha"), names(l, R.id.listViewHealth_list, R.id.textViewName));
		row(l, R.id.listViewHealth_list, 0).findViewById(R.id.textViewDetail).performClick();
		ActivityHealthDetail d = launch(ActivityHealthDetail.class, next(l));
		assertEquals("Pulse Barsha", text(d, R.id.textViewName));
		assertEquals("Al Barsha", text(d, R.id.textViewLocation));
		assertEquals("+971 4 555 0122", text(d, R.id.textViewPhoneNo));
	}

	@Test
	public void aSearchWithoutBranchesOpensTheClubsOwnPage() {
		ActivityListingData l = branches(1);
		// No branch of club 1 matches this query, so the branch list finishes and starts the
		// club's own page. That page's gallery holds two images.
		search(l, "abu dhabi");
		assertTrue(l.isFinishing());
		ActivityHealthDetail d = launch(ActivityHealthDetail.class, next(l));
		assertEquals("Olympia Fitness", text(d, R.id.textViewName));
		assertEquals(2, ((Gallery) d.findViewById(R.id.offer_gallery_telents)).getAdapter().getCount());
	}

	@Test
	public void clubsAndBranchesWithoutDescriptionImagesAreListed() throws Exception {
		// The reply for the club list is fetched as this device would get it. The
		// description_image field is removed from club "2" and the reply is stored back, so the
		// screens receive a club with no such field.
		JSONObject r = service.reply("get_health_club_data", Map.of("device_id", DEVICE));
		r.getJSONObject("responseData").getJSONObject("2").remove("description_image");
		service.replies.put("get_health_club_data", r);
		// The same is done for branch "1" of club "2", without description_image_path. Both lists
		// must still show every name.
		r = service.reply("get_health_club_branches", Map.of("device_id", DEVICE, "health_club_id", "2"));
		r.getJSONObject("responseData").getJSONObject("1").remove("description_image_path");
		service.replies.put("get_health_club_branches", r);
		ActivityCompany a = launch(ActivityCompany.class, new Intent());
		assertEquals(List.of("Pulse Health Club", "Al Noor Gym"), names(a, R.id.ListViewStandard, R.id.textViewCompanyName));
		assertEquals(List.of("Pulse Jumeirah", "Pulse Barsha"), names(branches(2), R.id.listViewHealth_list, R.id.textViewName));
	}

	@Test
	public void branchFavouriteAddReturnsToTheBranchListAndRemoveUndoesIt() {
		// branch(2, 0) is Pulse Jumeirah. Its favourite is stored as kind health_club_branch with
		// target "3", and adding it returns to the branch list marked "health_branch".
		ActivityHealthDetail d = branch(2, 0);
		assertEquals(View.GONE, d.findViewById(R.id.textViewRemoveFav).getVisibility());
		d.findViewById(R.id.textViewAddFav).performClick();
		idle();
		assertEquals("health_club_branch", service.marks.get(0).kind());
		assertEquals("3", service.marks.get(0).targetId());
		Intent i = next(d);
		assertTrue(i.hasExtra("health_branch"));
		ActivityListingData l = launch(ActivityListingData.class, i);
		// The list reached this way is titled with the club's name and shows all of its branches.
		assertEquals("Pulse Health Club", text(l, R.id.textViewTitle));
		assertEquals(List.of("Pulse Jumeirah", "Pulse Barsha"), names(l, R.id.listViewHealth_list, R.id.textViewName));
		search(l, "jumeirah");
		assertEquals(List.of("Pulse Jumeirah"), names(l, R.id.listViewHealth_list, R.id.textViewName));
		row(l, R.id.listViewHealth_list, 0).findViewById(R.id.textViewDetail).performClick();
		d = launch(ActivityHealthDetail.class, next(l));
		d.findViewById(R.id.textViewSpecialOffer).performClick();
		// From a branch page the special offers link passes the club's id "2".
		assertEquals("2", next(d).getStringExtra("id"));
		d.findViewById(R.id.textViewRemoveFav).performClick();
		idle();
		// Removing the favourite clears the only mark and again returns to the branch list.
		assertTrue(service.marks.isEmpty());
		assertTrue(next(d).hasExtra("health_branch"));
	}

	@Test
	public void clubFavouriteAddAndRemoveReturnToTheClubList() {
		ActivityListingData l = branches(1);
		search(l, "abu dhabi");
		ActivityHealthDetail d = launch(ActivityHealthDetail.class, next(l));
		d.findViewById(R.id.textViewAddFav).performClick();
		idle();
		// Adding a favourite on a club's own page stores kind health_club and returns to
		// ActivityCompany, titled Health Clubs.
		assertEquals("health_club", service.marks.get(0).kind());
		ActivityCompany a = launch(ActivityCompany.class, next(d));
		assertEquals("Health Clubs", text(a, R.id.textViewTitle));
		row(a, R.id.ListViewFeatured, 0).performClick();
		l = launch(ActivityListingData.class, next(a));
		search(l, "abu dhabi");
		d = launch(ActivityHealthDetail.class, next(l));
		// Reopened, the favourited club shows only Remove.
		assertEquals(View.GONE, d.findViewById(R.id.textViewAddFav).getVisibility());
		d.findViewById(R.id.textViewRemoveFav).performClick();
		idle();
		assertTrue(service.marks.isEmpty());
		Intent i = next(d);
		assertEquals(ActivityCompany.class.getName(), i.getComponent().getClassName());
		// After a removal, the intent back to ActivityCompany carries no "Company" extra.
		assertFalse(i.hasExtra("Company"));
	}

	@Test
	public void specialOffersLinkOpensTheClubsOffers() {
		// Branch 1 of club 2 is Pulse Barsha. Its offers link carries the club id "2", the
		// branch's name and a "health" marker.
		ActivityHealthDetail d = branch(2, 1);
		d.findViewById(R.id.textViewSpecialOffer).performClick();
		Intent i = next(d);
		assertEquals(ActivityOffer.class.getName(), i.getComponent().getClassName());
		assertTrue(i.hasExtra("health"));
		assertEquals("2", i.getStringExtra("id"));
		assertEquals("Pulse Barsha", i.getStringExtra("name"));
	}
}
