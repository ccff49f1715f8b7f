/*
 * Tests the fighting section of ActivityListingData and ActivityDetailPage against the service's
 * canned techniques and branches. The "fight" extra lists techniques, and a row's detail button
 * starts the branch listing for that technique. A branch row starts its detail page with a
 * "branch" flag, while a branch search with no hits opens the technique's own page without it. The
 * tests check search by the icon and by the Enter key, and the logo's reset-then-close behaviour.
 * They also check the detail fields, the call and offer links, and favourites. Adding or removing
 * a technique favourite returns to the list, while a branch's favourite buttons switch in place.
 * Product mode shows a ProductBean without favourite or offer links.
 */
package com.teldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import module.fighting.bean.Fighting;
import module.product.bean.ProductBean;

/** The Arts tab: techniques (J23), their branches (J24), their detail page (J34-J36) and its product mode (J38). */
public class FightingTechniquesTest extends AppTestCase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static View row(Activity a, int i) {
		ListView list = (ListView) a.findViewById(R.id.listViewHealth_list);
		return list.getAdapter().getView(i, null, list);
	}

	private static String rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listViewHealth_list);
		String s = "";
		// Joins the names with a trailing "|", so two rows read "Karate|Judo|" and an empty list
		// reads "".
		for (int i = 0; i < list.getAdapter().getCount(); i++) s += ((TextView) row(a, i).findViewById(R.id.textViewName)).getText() + "|";
		return s;
	}

	private void search(Activity a, String word, boolean enter) {
		((EditText) a.findViewById(R.id.editText1)).setText(word);
		// Enter sends a key-down to the field, otherwise the search icon is tapped; the tests use
		// both paths.
		if (enter) a.findViewById(R.id.editText1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		else click(a, R.id.imageViewSearchIconvffhjdfh);
		idle();
	}

	/** What a row's detail button of the screen starts. */
	private Intent rowDetail(Activity a, int i) {
		row(a, i).findViewById(R.id.textViewDetail).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private ActivityListingData techniques() {
		return launch(ActivityListingData.class, new Intent().putExtra("fight", "fight"));
	}

	/** Karate's branches, opened from the techniques list. */
	private ActivityListingData branches() {
		return launch(ActivityListingData.class, rowDetail(techniques(), 0));
	}

	/** Karate's own detail page, as the branch screen opens it when it finds no branch. */
	private ActivityDetailPage techniqueDetail() {
		// The intent carries only the technique's data, with no "branch" extra. This is the same
		// shape the branch screen starts after a search with no hits.
		return launch(ActivityDetailPage.class, new Intent().putExtra("data", rowDetail(techniques(), 0).getSerializableExtra("data")));
	}

	@Test
	public void techniquesListSearchesAndOpensBranches() {
		ActivityListingData a = techniques();
		assertEquals("Fighting Techniques", text(a, R.id.textViewTitle));
		assertTrue(shown(a, R.id.imageViewArts22));
		assertEquals("Karate|Judo|", rows(a));
		search(a, "", false);
		// An empty search only shows the required-fields toast.
		assertEquals(a.getString(R.string.SorryPleaseEnteralltherequiredfields), ShadowToast.getTextOfLatestToast());
		click(a, R.id.imageViewSearch);
		search(a, "jud", false);
		assertEquals("Judo|", rows(a));
		// A search that finds rows hides the search bar.
		assertFalse(shown(a, R.id.searchRelativeLayout));
		search(a, "nowhere", false);
		assertEquals(a.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
		// A search with no hits shows the no-data toast and keeps the previous filtered rows.
		assertEquals("Judo|", rows(a));
		// The first logo tap after a search reloads all techniques and keeps the screen open; the
		// next tap finishes it.
		click(a, R.id.imageViewLogo);
		idle();
		assertEquals("Karate|Judo|", rows(a));
		assertFalse(a.isFinishing());
		click(a, R.id.imageViewLogo);
		assertTrue(a.isFinishing());

		Intent i = rowDetail(a, 1);
		assertEquals(ActivityListingData.class.getName(), i.getComponent().getClassName());
		// A technique row's detail intent reopens the same listing class, in branch mode through
		// "fight_branch", carrying that technique as a Fighting.
		assertTrue(i.hasExtra("fight_branch"));
		assertEquals("Judo", ((Fighting) i.getSerializableExtra("data")).name);
	}

	@Test
	public void branchesSearchAndOpenDetailsOrTheTechnique() {
		ActivityListingData a = branches();
		assertEquals("Karate", text(a, R.id.textViewTitle));
		assertEquals("Karate Academy Marina|Karate Dojo Deira|", rows(a));
		// Enter is checked for the same empty-field rule as the icon.
		search(a, "", true);
		assertEquals(a.getString(R.string.SorryPleaseEnteralltherequiredfields), ShadowToast.getTextOfLatestToast());
		search(a, "deira", true);
		assertEquals("Karate Dojo Deira|", rows(a));
		// The logo also restores the full branch list after a filtered search.
		click(a, R.id.imageViewLogo);
		idle();
		assertEquals("Karate Academy Marina|Karate Dojo Deira|", rows(a));
		search(a, "marina", false);
		assertEquals("Karate Academy Marina|", rows(a));

		Intent i = rowDetail(a, 0);
		assertEquals(ActivityDetailPage.class.getName(), i.getComponent().getClassName());
		// A branch row opens the detail page with the "branch" flag and that branch's data.
		assertTrue(i.hasExtra("branch"));
		assertEquals("Karate Academy Marina", ((Fighting) i.getSerializableExtra("data")).name);

		search(a, "nowhere", false);
		// In branch mode, a search with no hits finishes the screen and opens the technique's own
		// detail page instead.
		assertTrue(a.isFinishing());
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityDetailPage.class.getName(), i.getComponent().getClassName());
		assertFalse(i.hasExtra("branch"));
		assertEquals("Karate", ((Fighting) i.getSerializableExtra("data")).name);
	}

	@Test
	public void branchesAfterAGapOrWithoutDescriptionImagesAreListed() throws Exception {
		// Takes the service's canned reply for these parameters, drops one branch's description
		// image and moves branch "2" to key "3", leaving a gap. Putting it in replies makes the
		// service return the changed reply.
		JSONObject r = service.reply("get_fighting_technique_branches", Map.of("device_id", DEVICE, "fighting_technique_id", "1"));
		JSONObject items = r.getJSONObject("responseData");
		items.getJSONObject("1").remove("description_image_path");
		items.put("3", items.remove("2"));
		service.replies.put("get_fighting_technique_branches", r);
		ActivityListingData a = branches();
		// Had the listing found no branches, it would have finished; both branches must still be
		// listed.
		assertFalse(a.isFinishing());
		assertEquals("Karate Academy Marina|Karate Dojo Deira|", rows(a));
	}

	@Test
	public void detailShowsTechniqueOrBranchWithPhoneAndOffers() {
		ActivityDetailPage a = techniqueDetail();
		assertEquals("Karate", text(a, R.id.textViewTitle));
		assertEquals("Karate|Dubai|Striking art from Okinawa.|+971 4 555 0201", text(a, R.id.textViewName) + "|" + text(a, R.id.textViewLocation)
				+ "|" + text(a, R.id.textViewDesc) + "|" + text(a, R.id.textViewPhoneNo));
		// The technique page's gallery holds one image.
		assertEquals(1, ((Gallery) a.findViewById(R.id.offer_gallery_telents)).getAdapter().getCount());
		assertTrue(shown(a, R.id.imageViewArts22));
		assertTrue(shown(a, R.id.textViewAddFav));
		assertFalse(shown(a, R.id.textViewRemoveFav));
		click(a, R.id.textViewPhoneNo);
		Intent i = shadowOf(a).getNextStartedActivity();
		// Action and data are joined into one string so a single assert checks both.
		assertEquals(Intent.ACTION_CALL + " tel:+971 4 555 0201", i.getAction() + " " + i.getData());
		click(a, R.id.textViewSpecialOffer);
		i = shadowOf(a).getNextStartedActivity();
		// The offers intent carries "Fight" as its mode flag, along with the technique's id and
		// name.
		assertEquals("Fight 1 Karate", i.getStringExtra("Fight") + " " + i.getStringExtra("id") + " " + i.getStringExtra("name"));
		ActivityOffer offers = launch(ActivityOffer.class, i);
		Gallery g = (Gallery) offers.findViewById(R.id.gallery1);
		assertEquals("Free karate trial week", ((TextView) g.getAdapter().getView(0, null, g).findViewById(R.id.textViewName)).getText().toString());

		// Opens the second branch's detail, reached through the branch list.
		a = launch(ActivityDetailPage.class, rowDetail(branches(), 1));
		assertEquals("Karate Dojo Deira|Deira|+971 4 555 0212", text(a, R.id.textViewName) + "|" + text(a, R.id.textViewLocation) + "|" + text(a, R.id.textViewPhoneNo));
		click(a, R.id.textViewSpecialOffer);
		i = shadowOf(a).getNextStartedActivity();
		// A branch's offers link still passes the technique's id and name, not the branch's.
		assertEquals("Fight 1 Karate", i.getStringExtra("Fight") + " " + i.getStringExtra("id") + " " + i.getStringExtra("name"));
	}

	@Test
	public void techniqueFavouriteAddAndRemoveReturnToTheList() {
		ActivityDetailPage a = techniqueDetail();
		click(a, R.id.textViewAddFav);
		idle();
		assertEquals(1, service.marks.size());
		// The mark records the device id, the kind "fighting_technique" and target "1".
		assertEquals(DEVICE + " fighting_technique 1", service.marks.get(0).deviceId() + " " + service.marks.get(0).kind() + " " + service.marks.get(0).targetId());
		// Adding a technique favourite starts the techniques list again, marked by the "fight"
		// extra.
		assertTrue(shadowOf(a).getNextStartedActivity().hasExtra("fight"));

		a = techniqueDetail();
		// A technique page opened again sees the mark and shows the remove button.
		assertTrue(shown(a, R.id.textViewRemoveFav));
		click(a, R.id.textViewRemoveFav);
		idle();
		assertTrue(service.marks.isEmpty());
		assertTrue(shadowOf(a).getNextStartedActivity().hasExtra("fight"));
	}

	@Test
	public void branchFavouriteTogglesInPlace() {
		ActivityDetailPage a = launch(ActivityDetailPage.class, rowDetail(branches(), 0));
		click(a, R.id.textViewAddFav);
		idle();
		// For a branch the mark kind is "fighting_technique_branch".
		assertEquals("fighting_technique_branch 1", service.marks.get(0).kind() + " " + service.marks.get(0).targetId());
		// The buttons switch in place after adding, and again after removing.
		assertFalse(shown(a, R.id.textViewAddFav));
		assertTrue(shown(a, R.id.textViewRemoveFav));
		click(a, R.id.textViewRemoveFav);
		idle();
		assertTrue(service.marks.isEmpty());
		assertTrue(shown(a, R.id.textViewAddFav));
		assertFalse(shown(a, R.id.textViewRemoveFav));
		// A branch favourite change starts no other screen.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void productModeShowsTheProductWithoutFavourites() {
		ProductBean p = new ProductBean();
		p.name = "Whey Protein";
		p.location = "Dubai";
		p.description = "<b>2 kg</b>";
		p.contact_no = "+971 4 555 0301";
		p.image_path = "http://images.example/product_images/p1.png";
		// The title and name both show the product name, and the description's HTML is rendered as
		// plain text, so "<b>2 kg</b>" reads "2 kg".
		ActivityDetailPage a = launch(ActivityDetailPage.class, new Intent().putExtra("prdct", "prdct").putExtra("data", p));
		assertEquals("Whey Protein|Whey Protein|Dubai|2 kg", text(a, R.id.textViewTitle) + "|" + text(a, R.id.textViewName) + "|"
				+ text(a, R.id.textViewLocation) + "|" + text(a, R.id.textViewDesc));
		assertTrue(shown(a, R.id.imageViewProduct22));
		assertEquals(View.GONE, a.findViewById(R.id.textViewAddFav).getVisibility() | a.findViewById(R.id.textViewRemoveFav).getVisibility());
		// Product mode has no special-offers link.
		assertFalse(shown(a, R.id.textViewSpecialOffer));
		// The gallery holds just the product's image_path.
		assertEquals(1, ((Gallery) a.findViewById(R.id.offer_gallery_telents)).getAdapter().getCount());
		click(a, R.id.textViewPhoneNo);
		assertEquals("tel:+971 4 555 0301", shadowOf(a).getNextStartedActivity().getData().toString());
	}
}
