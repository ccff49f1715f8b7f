/*
 * Tests sharing an offer from its detail screen. Before each test the karate offer is opened
 * through OfferDetailTest. Each test then taps a share icon and checks the intent returned, the
 * toast shown or, for Facebook, the SocialAuth screen run against its stub adapter. install()
 * makes the package manager see an app, chosen() unwraps a chooser and checks the saved image, and
 * share() answers the authorize dialog. MSG is the text the e-mail and Twitter intents carry.
 */
package com.teldevo;

import static com.teldevo.OfferDetailTest.list;
import static com.teldevo.OfferDetailTest.pixel;
import static com.teldevo.OfferDetailTest.where;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing an offer from its page: Facebook through SocialAuth, Twitter, e-mail, WhatsApp, Instagram. */
public class SharingTest extends AppTestCase {
	static final String MSG = "Free karate trial week\nFighting Techniques Offers\nOffer details: "
			+ "One week of classes for free.";
	Application app = RuntimeEnvironment.getApplication();
	ActivityOfferDetail a;

	@Before
	public void openKarateOffer() {
		a = OfferDetailTest.open(this, list("Fight", "1"), 0);
	}

	Intent tap(int id) {
		return OfferDetailTest.tap(this, a, id);
	}

	/** Lets the package manager resolve the intent to the app package. */
	void install(String pkg, Intent intent) {
		ResolveInfo r = new ResolveInfo();
		r.activityInfo = new ActivityInfo();
		r.activityInfo.packageName = pkg;
		r.activityInfo.name = pkg + ".Main";
		// The resolve entry answers only queries that match this intent. That is why the Twitter
		// test registers a launcher entry and the Instagram test registers the market intent
		// itself.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, r);
	}

	/** The intent offered in the chooser, after checking that its stream is the offer's image saved. */
	static Intent chosen(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri saved = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(saved.getPath().endsWith("/GYM and MMA/share.png"));
		// Comparing the top-left pixel with the seed image's proves the file holds the downloaded
		// picture, not only that a file of that name exists.
		assertEquals(pixel("fighting_technique_offer_images/foffer1.png"),
				BitmapFactory.decodeFile(saved.getPath()).getPixel(0, 0));
		return send;
	}

	/** Runs the SocialAuth screen and answers its authorize dialog with the button. */
	ActivitySharingSocialAuth share(Intent intent, int button) {
		// By the end of setup() the stub adapter's authorize dialog is showing. The button then
		// picks the callback: Connect gives onComplete, Cancel gives onCancel.
		ActivitySharingSocialAuth s = Robolectric.buildActivity(ActivitySharingSocialAuth.class, intent)
				.setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
		return s;
	}

	@Test
	public void facebookPostsTheOfferStory() {
		Intent fb = tap(R.id.imageViewFB);
		assertEquals(".ActivitySharingSocialAuth fb=fb image=http://images.example/fighting_technique_offer_images/"
				+ "foffer1.png msg=Free karate trial week parent_name=Karate", where(fb));
		// Connect sets the stub's provider, so the post that follows is answered with 200. The
		// screen then closes after the success toast.
		assertTrue(share(fb, AlertDialog.BUTTON_POSITIVE).isFinishing());
		assertEquals("Posted on Facebook successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void socialAuthPostsTheStatusOrCloses() {
		// As the More screen sends it: the app's fixed status text.
		Intent status = new Intent(app, ActivitySharingSocialAuth.class).putExtra("status", "status").putExtra("fb", "fb");
		assertTrue(share(status, AlertDialog.BUTTON_POSITIVE).isFinishing());
		assertEquals("Posted on Facebook successfully", ShadowToast.getTextOfLatestToast());
		// reset() empties the toast history, so the count below covers only the Cancel and
		// back-out runs.
		ShadowToast.reset();
		assertTrue(share(status, AlertDialog.BUTTON_NEGATIVE).isFinishing());
		ActivitySharingSocialAuth s = Robolectric.buildActivity(ActivitySharingSocialAuth.class, status).setup().get();
		// cancel() fires the stub's cancel listener, that is onBack, which must also close the
		// screen without a toast.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		idle();
		assertTrue(s.isFinishing());
		assertEquals(0, ShadowToast.shownToastCount());
		// A sign-in error, such as no network, closes the screen too.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertTrue(Robolectric.buildActivity(ActivitySharingSocialAuth.class, status).setup().get().isFinishing());
	}

	@Test
	public void twitterSendsTheImageOrOpensTheWebTweet() {
		Intent web = tap(R.id.imageViewTW);
		assertEquals(Intent.ACTION_VIEW + " https://twitter.com/intent/tweet?source=webclient&text= Free karate trial"
				+ " week and  Image: http://images.example/fighting_technique_offer_images/foffer1.png",
				web.getAction() + " " + web.getData());
		// A launcher entry for com.twitter.android is enough for the app to treat Twitter as
		// installed and send the image to it in a chooser.
		install("com.twitter.android", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		Intent send = chosen(tap(R.id.imageViewTW));
		assertEquals("com.twitter.android " + MSG, send.getPackage() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void emailSendsTheImageWithTheText() {
		Intent send = chosen(tap(R.id.imageViewMSG));
		assertEquals("message/rfc822 " + MSG, send.getType() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
		// With checkActivities on, starting an intent no activity resolves throws
		// ActivityNotFoundException. The tap then yields no intent and the app shows the toast.
		shadowOf(app).checkActivities(true);
		assertNull(tap(R.id.imageViewMSG));
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutTheImageTheSharesGoWithNoStream() {
		service.stop(); // the image download fails
		// The tap still yields a chooser. Its inner intent is read directly here, since chosen()
		// would fail on the missing stream.
		Intent mail = tap(R.id.imageViewMSG).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822 " + MSG, mail.getType() + " " + mail.getStringExtra(Intent.EXTRA_TEXT));
		Intent whatsApp = tap(R.id.imageViewWHA).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", whatsApp.getPackage());
		install("com.twitter.android", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		Intent tweet = tap(R.id.imageViewTW).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android " + MSG, tweet.getPackage() + " " + tweet.getStringExtra(Intent.EXTRA_TEXT));
		for (Intent send : new Intent[] {mail, whatsApp, tweet})
			assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void whatsAppGetsTheImageAndInstagramItsMarketPage() {
		Intent send = chosen(tap(R.id.imageViewWHA));
		assertEquals("image/jpeg com.whatsapp", send.getType() + " " + send.getPackage());
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android"));
		// The market intent must resolve while checkActivities is on, so with no Instagram app the
		// tap starts the market page instead of throwing.
		install("com.android.vending", market);
		shadowOf(app).checkActivities(true);
		assertEquals(market.toUri(0), tap(R.id.imageViewInstagram).toUri(0));
		assertEquals("Instagram not Installed", ShadowToast.getTextOfLatestToast());
	}
}
