/*
 * Tests the parts of the detail pages that are shared by several screens. These are the phone
 * link, which starts ACTION_CALL with a tel: URI, and the image gallery's arrows, which must stop
 * at both ends. They also cover the zoom screen, which shows, saves and reads back an image. A
 * club's page is reached through the company screen without its extra and an empty branch search.
 * A company's page is opened from its list, and a product page from a hand-built ProductBean.
 */
package com.teldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import module.product.bean.ProductBean;

/** J52-J54: calling, the image gallery and its zoom screen, on the detail pages. */
public class DetailWidgetsTest extends BrowseTestCase {

	/** Olympia Fitness's own page (two gallery images), reached by a branch search without hits. */
	private ActivityHealthDetail club() {
		// Without the "Company" extra, the first featured row leads to the branch listing.
		ActivityCompany a = launch(ActivityCompany.class, new Intent());
		row(a, R.id.ListViewFeatured, 0).performClick();
		ActivityListingData l = launch(ActivityListingData.class, next(a));
		search(l, "abu dhabi");
		return launch(ActivityHealthDetail.class, next(l));
	}

	private String call(Activity a) {
		a.findViewById(R.id.textViewPhoneNo).performClick();
		Intent i = next(a);
		assertEquals(Intent.ACTION_CALL, i.getAction());
		// The number keeps its spaces in the tel: URI, as the asserts below show.
		return i.getDataString();
	}

	private ActivityZoomingImage zoom(String url) {
		ActivityZoomingImage z = launch(ActivityZoomingImage.class, new Intent().putExtra("image_path", url));
		z.findViewById(R.id.imageViewSave).performClick();
		idle();
		return z;
	}

	@Test
	public void phoneNumberIsCalledOnEachDetailPage() throws Exception {
		assertEquals("tel:+971 4 555 0101", call(club()));
		ActivityCompany c = launch(ActivityCompany.class, new Intent().putExtra("Company", "Company"));
		row(c, R.id.ListViewFeatured, 0).performClick();
		assertEquals("tel:+971 4 555 0301", call(launch(ActivityDetailPage.class, next(c))));
		ProductBean p = new ProductBean();
		p.name = "Gift card";
		p.description = "";
		p.contact_no = "+971 4 555 0499";
		Intent i = new Intent().putExtra("prdct", "prdct").putExtra("data", p);
		assertEquals("tel:+971 4 555 0499", call(launch(ActivityProductDetailPage.class, i)));
		p.contact_no = null;
		// With no contact number, tapping the phone field starts nothing.
		ActivityProductDetailPage d = launch(ActivityProductDetailPage.class, i.putExtra("data", p));
		d.findViewById(R.id.textViewPhoneNo).performClick();
		assertNull(next(d));
	}

	private void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** From the first image, Next past the last one and then Prev steps back at once; so does Next after Prev past the first. */
	private void pastTheEnds(Activity a, int nextArrow, int prevArrow, int last) {
		// Example with last = 1: Next is tapped three times and then Prev once, which must give
		// position 0 = max(0, 0). Prev is then tapped three times and Next once, which must give 1
		// = min(1, 1). With a single image (last = 0), both checks expect position 0.
		Gallery g = (Gallery) a.findViewById(R.id.offer_gallery_telents);
		for (int n = 0; n <= last + 1; n++)
			tap(a, nextArrow);
		tap(a, prevArrow);
		assertEquals(Math.max(last - 1, 0), g.getSelectedItemPosition());
		for (int n = 0; n <= last + 1; n++)
			tap(a, prevArrow);
		tap(a, nextArrow);
		assertEquals(Math.min(last, 1), g.getSelectedItemPosition());
	}

	@Test
	public void galleryArrowsStayInRangeAndZoomOpensTheImage() {
		ActivityHealthDetail d = club();
		Gallery g = (Gallery) d.findViewById(R.id.offer_gallery_telents);
		// Both taps are only applied when idle runs, and together they move the gallery to the
		// second image.
		d.findViewById(R.id.imageViewNext).performClick();
		d.findViewById(R.id.imageViewNext).performClick();
		idle();
		assertEquals(1, g.getSelectedItemPosition());
		d.findViewById(R.id.imageViewPrev).performClick();
		idle();
		assertEquals(0, g.getSelectedItemPosition());
		pastTheEnds(d, R.id.imageViewNext, R.id.imageViewPrev, 1);
		ActivityCompany c = launch(ActivityCompany.class, new Intent().putExtra("Company", "Company"));
		row(c, R.id.ListViewFeatured, 0).performClick();
		pastTheEnds(launch(ActivityDetailPage.class, next(c)), R.id.imageViewNext, R.id.imageViewPrev, 0);
		// On the offer detail page the arrows are imageView1 for next and imageView2 for previous.
		pastTheEnds(OfferDetailTest.open(this, OfferDetailTest.list("health", "1"), 0),
				R.id.imageView1, R.id.imageView2, 1);
		// The zoom button in a gallery row starts the zoom screen with that row's image URL in
		// "image_path".
		g.getAdapter().getView(1, null, g).findViewById(R.id.imageViewZoom).performClick();
		Intent i = next(d);
		assertEquals(ActivityZoomingImage.class.getName(), i.getComponent().getClassName());
		assertEquals("http://api.example/health_club_images/hbranch1.png", i.getStringExtra("image_path"));
	}

	@Test
	public void zoomedImageIsShownAndSaved() throws Exception {
		ActivityZoomingImage z = zoom("http://api.example/health_club_images/club2.png");
		ImageView v = (ImageView) z.findViewById(R.id.imageView14566);
		// The zoomed image loads outside the paused executor, so the test polls. It waits 20 ms
		// and idles the looper, up to 100 times or about two seconds, until a BitmapDrawable
		// appears.
		for (int n = 0; n < 100 && !(v.getDrawable() instanceof BitmapDrawable); n++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(v.getDrawable() instanceof BitmapDrawable);
		assertEquals(ImageView.ScaleType.MATRIX, v.getScaleType());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image Saved"));
		// The saved copy goes into the "GYM and MMA" folder under external storage and is named
		// after the URL's last path segment.
		File dir = new File(Environment.getExternalStorageDirectory(), "GYM and MMA");
		assertTrue(new File(dir, "club2.png").length() > 0);
		// The download helper writes the image inside the storage folder and reads that file back.
		Bitmap b = z.new DownloadAndReadImage("http://api.example/health_club_images/club2.png", 1).getBitmapImage();
		assertEquals(OfferDetailTest.pixel("health_club_images/club2.png"), b.getPixel(0, 0));
		// The int argument names the file, so passing 1 produces "1.png" at the storage root.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "1.png").exists());
		// Clears earlier toasts so that the check below sees only what the missing image produced.
		ShadowToast.reset();
		// For an image the service does not have, there is no toast and no file.
		zoom("http://api.example/health_club_images/gone.png");
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(new File(dir, "gone.png").exists());
	}
}
