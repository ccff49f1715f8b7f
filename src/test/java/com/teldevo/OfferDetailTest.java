/*
 * Tests ActivityOfferDetail, reached from an offers gallery or from the favourites and follows
 * lists. It covers what the page shows, the view counter, the parent link, favourite and follow
 * marks, and the call, zoom and gallery controls. The static helpers take the running AppTestCase,
 * so other tests can reuse them. open() builds ActivityOffer from a list intent, taps a gallery
 * item and builds the detail page from the started intent, idling after each build so replies are
 * applied. where() and shown() turn the results into strings to compare; service.marks and
 * service.views hold what the screens recorded.
 */
package com.teldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.TreeSet;

import module.common.bean.AllOffer;
import module.fighting.bean.Fighting;
import module.health.bean.HomeCategory;

import org.junit.Test;
import org.robolectric.Robolectric;

import webservice.WebService.Mark;

/** ActivityOfferDetail: an offer's page, its views, parent, favourite, follow, call and gallery. */
public class OfferDetailTest extends AppTestCase {
	/** ActivityOffer's intent for a parent's offers ("Fight", "health", "company") or the special offers ("offer"). */
	static Intent list(String marker, String id) {
		// A null id still adds the "id" key, with a null value.
		return new Intent().putExtra(marker, marker).putExtra("id", id);
	}

	/** Opens the offers list, taps its offer at pos, and opens the detail page that tap starts. */
	static ActivityOfferDetail open(AppTestCase t, Intent list, int pos) {
		ActivityOffer offers = Robolectric.buildActivity(ActivityOffer.class, list).setup().get();
		t.idle();
		((Gallery) offers.findViewById(list.hasExtra("offer") ? R.id.gallery4 : R.id.gallery1))
				.performItemClick(null, pos, pos);
		ActivityOfferDetail a = Robolectric.buildActivity(ActivityOfferDetail.class,
				shadowOf(offers).getNextStartedActivity()).setup().get();
		t.idle();
		return a;
	}

	ActivityOfferDetail open(Intent list, int pos) {
		return open(this, list, pos);
	}

	/** Taps the view and returns the screen that starts. */
	static Intent tap(AppTestCase t, Activity a, int id) {
		a.findViewById(id).performClick();
		t.idle();
		return shadowOf(a).getNextStartedActivity();
	}

	Intent tap(Activity a, int id) {
		return tap(this, a, id);
	}

	/** The started screen and its text extras. */
	static String where(Intent i) {
		String s = i.getComponent().getShortClassName();
		// Sorting the keys through a TreeSet keeps the string stable whatever the Bundle's order.
		// The short class name keeps its leading dot, e.g. ".ActivityOffer health=health id=1
		// name=Olympia Fitness".
		for (String k : new TreeSet<>(i.getExtras().keySet())) {
			s += " " + k + "=" + i.getExtras().get(k);
		}
		return s;
	}

	/** Title, parent, location, description, phone and the favourite button shown. */
	static String shown(Activity a) {
		String s = "";
		for (int id : new int[] {R.id.textViewTitle, R.id.textViewName, R.id.textViewLocation,
				R.id.textViewDesc, R.id.textViewCall}) {
			s += ((TextView) a.findViewById(id)).getText() + "|";
		}
		// The fields end with "|" and then "Add", "Remove", both or neither, depending on which
		// buttons are visible.
		return s + (a.findViewById(R.id.textViewAdfav).getVisibility() == View.VISIBLE ? "Add" : "")
				+ (a.findViewById(R.id.textViewRemovefav).getVisibility() == View.VISIBLE ? "Remove" : "");
	}

	static int pixel(String servedImage) {
		// Decodes the served image from disk and uses its top-left pixel as a fingerprint to
		// compare with what the view shows.
		return BitmapFactory.decodeFile("stubs/server/webservice/images/" + servedImage).getPixel(0, 0);
	}

	/** Waits for the main image to load and checks it is the served image. */
	static void assertMainImage(Activity a, String servedImage) throws InterruptedException {
		ImageView v = (ImageView) a.findViewById(R.id.imageViewHealthMain);
		int shown = 0;
		// The main image appears some time after the page opens, so this idles the main looper up
		// to 200 times at 10 ms until the pixel matches. If it never matches, the assertion after
		// the loop fails.
		for (int i = 0; i < 200 && shown != pixel(servedImage); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			shown = ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0);
		}
		assertEquals(pixel(servedImage), shown);
	}

	static Gallery gallery(Activity a) {
		return (Gallery) a.findViewById(R.id.offer_gallery_telents);
	}

	@Test
	public void showsAnOfferOfEachKind() throws Exception {
		// A favourite mark already stored for health offer "1" makes that offer show Remove.
		service.marks.add(new Mark(1, DEVICE, "health_club_offer", "1", false));
		ActivityOfferDetail a = open(list("Fight", "1"), 0);
		assertEquals("Free karate trial week|Karate|Dubai Marina|One week of classes for free.|+971 4 555 0201|Add",
				shown(a));
		// The gallery's adapter items are the image URLs themselves.
		assertEquals("http://images.example/fighting_technique_offer_images/foffer1.png", gallery(a).getAdapter().getItem(0));
		assertMainImage(a, "fighting_technique_images/fight1.png");

		// From the special offers (main_offer), a health offer already kept as a favourite.
		a = open(list("offer", null), 1);
		assertEquals("Summer membership 30% off|Olympia Fitness|Dubai Marina|Join before June and save 30%."
				+ "|+971 4 555 0101|Remove", shown(a));
		assertEquals(2, gallery(a).getAdapter().getCount());
		assertMainImage(a, "health_club_images/club1.png");

		a = open(list("company", "2"), 0);
		assertEquals("Gloves 15% off|Sport Gear Co|Al Quoz|All boxing gloves.|+971 4 555 0302|Add", shown(a));
		assertEquals("http://app.example/company_offer_images/coffer2.png", gallery(a).getAdapter().getItem(0));
		assertMainImage(a, "company_images/company2.png");
	}

	@Test
	public void eachOpeningCountsAView() {
		// Every opening is counted: the same fighting offer shows 8 views, then 9 when opened
		// again.
		assertEquals("No. of views: 8", ((TextView) open(list("Fight", "1"), 0)
				.findViewById(R.id.textViewHealthClubName)).getText().toString());
		assertEquals("No. of views: 9", ((TextView) open(list("Fight", "1"), 0)
				.findViewById(R.id.textViewHealthClubName)).getText().toString());
		open(list("health", "2"), 0);
		open(list("company", "2"), 0);
		// The views map keys on kind:id and records two fighting openings and one each for health
		// and company. A TreeMap sorts it so its string is stable.
		assertEquals("{company_offer:2=1, fighting_technique_offer:1=2, health_club_offer:2=1}",
				new java.util.TreeMap<>(service.views).toString());
	}

	@Test
	public void mainImageOpensTheParent() {
		// The main image opens the offer's parent. A fighting or health offer opens
		// ActivityListingData with the parent as "data", and a company offer opens
		// ActivityDetailPage.
		Intent i = tap(open(list("Fight", "2"), 0), R.id.imageViewHealthMain);
		assertEquals(".ActivityListingData Judo", i.getComponent().getShortClassName() + " "
				+ ((Fighting) i.getSerializableExtra("data")).name);
		assertTrue(i.hasExtra("fight_branch"));
		i = tap(open(list("health", "2"), 0), R.id.imageViewHealthMain);
		assertEquals(".ActivityListingData Pulse Health Club", i.getComponent().getShortClassName() + " "
				+ ((HomeCategory) i.getSerializableExtra("data")).health_club_name);
		assertTrue(i.hasExtra("health"));
		i = tap(open(list("company", "2"), 0), R.id.imageViewHealthMain);
		assertEquals(".ActivityDetailPage Sport Gear Co", i.getComponent().getShortClassName() + " "
				+ ((AllOffer) i.getSerializableExtra("data")).name);
		assertTrue(i.hasExtra("company"));
	}

	@Test
	public void favouriteAddAndRemoveOpenTheOffers() {
		assertEquals(".ActivityOffer health=health id=1 name=Olympia Fitness",
				where(tap(open(list("health", "1"), 0), R.id.textViewAdfav)));
		assertEquals("[Mark[id=1, deviceId=" + DEVICE + ", kind=health_club_offer, targetId=1, follow=false]]",
				service.marks.toString());
		assertEquals(".ActivityOffer health=health id=1 name=Olympia Fitness",
				where(tap(open(list("health", "1"), 0), R.id.textViewRemovefav)));
		assertTrue(service.marks.isEmpty());

		// From the special offers (a company offer here): back to them.
		assertEquals(".ActivityOffer offer=offer", where(tap(open(list("offer", null), 0), R.id.textViewAdfav)));
		assertEquals(1, service.marks.size());
		assertEquals(".ActivityOffer offer=offer", where(tap(open(list("offer", null), 0), R.id.textViewRemovefav)));
		assertTrue(service.marks.isEmpty());
	}

	@Test
	public void followAndUnfollowOpenTheParentsOffers() throws Exception {
		// Offers whose ids are unlike their parents' ids, so that the list opened shows which one was passed.
		assertEquals(".ActivityOffer Fight=Fight id=2 name=Judo",
				where(tap(open(list("Fight", "2"), 1), R.id.textViewFollow)));
		assertEquals("[Mark[id=1, deviceId=" + DEVICE + ", kind=fighting_technique_offer, targetId=3, follow=true]]",
				service.marks.toString());
		// Reopened, the followed offer shows Following instead of Follow, and Following removes the follow.
		ActivityOfferDetail a = open(list("Fight", "2"), 1);
		assertEquals(View.GONE, a.findViewById(R.id.textViewFollow).getVisibility());
		assertEquals(".ActivityOffer Fight=Fight id=2 name=Judo", where(tap(a, R.id.textViewFollowIng)));
		assertTrue(service.marks.isEmpty());
		assertEquals(".ActivityOffer company=company id=1 name=FitStore",
				where(tap(open(list("company", "1"), 1), R.id.textViewFollow)));
		// A follow made from the special offers also returns there. The company follow and this
		// one remain, so two marks are left.
		assertEquals(".ActivityOffer offer=offer", where(tap(open(list("offer", null), 2), R.id.textViewFollow)));
		assertEquals(2, service.marks.size());
	}

	@Test
	public void favouritesAndFollowsListsRemoveAndReturn() {
		service.marks.add(new Mark(1, DEVICE, "health_club_offer", "1", false));
		service.marks.add(new Mark(2, DEVICE, "company_offer", "2", true));
		// The first row of listView3 in the health favourites list is Olympia Fitness's offer,
		// which already shows Remove.
		ActivityOfferDetail a = fromList("health_fav", R.id.listView3);
		assertEquals("Summer membership 30% off|Olympia Fitness|Dubai Marina|Join before June and save 30%."
				+ "|+971 4 555 0101|Remove", shown(a));
		a.findViewById(R.id.imageView1).performClick();
		idle();
		// imageView1 moves the gallery on to item 1.
		assertEquals(1, gallery(a).getSelectedItemPosition());
		// When the page is opened from a list, removing returns to that list with a type naming
		// the kind and the action.
		assertEquals(".ActivityfavFollowListingData type=health_offer_rmv_fav", where(tap(a, R.id.textViewRemovefav)));
		a = fromList("company_flw", R.id.listView1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.textViewFollowIng).getVisibility());
		assertEquals(".ActivityDetailPage", tap(a, R.id.imageViewHealthMain).getComponent().getShortClassName());
		assertEquals(".ActivityfavFollowListingData type=company_offer_rmv_flw", where(tap(a, R.id.textViewFollowIng)));
		assertTrue(service.marks.isEmpty());
	}

	/** Opens the favourites or follows list of the type and taps the first row of the section. */
	ActivityOfferDetail fromList(String type, int section) {
		Activity l = Robolectric.buildActivity(ActivityfavFollowListingData.class,
				new Intent().putExtra("type", type)).setup().get();
		idle();
		ListView rows = (ListView) l.findViewById(section);
		// The row is built from the adapter and clicked itself, so its own listener starts the
		// detail page.
		rows.getAdapter().getView(0, null, rows).performClick();
		ActivityOfferDetail a = Robolectric.buildActivity(ActivityOfferDetail.class,
				shadowOf(l).getNextStartedActivity()).setup().get();
		idle();
		return a;
	}

	@Test
	public void callsTheNumberAndBrowsesTheGallery() {
		ActivityOfferDetail a = open(list("health", "1"), 0);
		Intent call = tap(a, R.id.textViewCall);
		// The call uses ACTION_CALL with a tel: URI of the shown number.
		assertEquals(Intent.ACTION_CALL + " tel:+971 4 555 0101", call.getAction() + " " + call.getData());
		Gallery g = gallery(a);
		a.findViewById(R.id.imageView1).performClick();
		idle();
		// imageView1 steps the gallery forward and imageView2 steps it back.
		assertEquals(1, g.getSelectedItemPosition());
		a.findViewById(R.id.imageView2).performClick();
		idle();
		assertEquals(0, g.getSelectedItemPosition());
		// The zoom button inside gallery item 1 opens ActivityZoomingImage with that item's image
		// URL.
		g.getAdapter().getView(1, null, g).findViewById(R.id.imageViewZoom).performClick();
		assertEquals(".ActivityZoomingImage image_path=" + "http://api.example/health_club_offer_images/hoffer2.png",
				where(shadowOf(a).getNextStartedActivity()));
	}
}
