/*
 * Exercises the links of the More screen: the about and contact pages, the favourite and follow
 * lists, the social pages and the share intents. click() taps a view and opened() reads the next
 * started intent. opened() unwraps a chooser to the intent inside it, so the assertions see the
 * real target. The package manager shadow makes an app look installed, which switches the link the
 * screen opens.
 */
package com.teldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

public class MoreTest extends AppTestCase {

	private ActivityMore more() {
		ActivityMore a = Robolectric.buildActivity(ActivityMore.class).setup().get();
		idle();
		return a;
	}

	/** Clicks a view and returns the last started activity, unwrapping a chooser. */
	private Intent click(ActivityMore a, int id) {
		a.findViewById(id).performClick();
		return opened(a);
	}

	private Intent opened(ActivityMore a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// A chooser carries the real intent in EXTRA_INTENT; any other intent is returned as it
		// is.
		return Intent.ACTION_CHOOSER.equals(i.getAction()) ? (Intent) i.getParcelableExtra(Intent.EXTRA_INTENT) : i;
	}

	private ShadowPackageManager packages() {
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
	}

	@Test
	public void aboutContactAndListsOpenTheirScreens() {
		ActivityMore a = more();
		int[] ids = {R.id.textViewAboutUs, R.id.textViewContactUs, R.id.textViewFavHealth, R.id.textViewFavFight,
				R.id.textViewCompanyfav, R.id.textViewHealthFollow, R.id.textViewFightFollows, R.id.textViewCompanyFollows};
		// Each entry is key=value, split on "=" to check the extra. The first two views open
		// ActivityAbout and the rest open ActivityfavFollowListingData, e.g. textViewFavFight
		// gives type=fight_fav.
		String[] extras = {"id=1", "id=2", "type=health_fav", "type=fight_fav", "type=company_fav", "type=health_flw",
				"type=fight_flw", "type=company_flw"};
		for (int n = 0; n < ids.length; n++) {
			Intent i = click(a, ids[n]);
			String[] kv = extras[n].split("=");
			assertEquals((n < 2 ? ActivityAbout.class : ActivityfavFollowListingData.class).getName(),
					i.getComponent().getClassName());
			assertEquals(kv[1], i.getStringExtra(kv[0]));
		}
	}

	@Test
	public void facebookOpensThePageThenThePost() {
		ActivityMore a = more();
		// One tap starts two activities: first the posting screen with "status" and "fb", then the
		// page as an https link. opened(a) reads the second.
		Intent post = click(a, R.id.textViewFacebook);
		assertEquals(ActivitySharingSocialAuth.class.getName(), post.getComponent().getClassName());
		assertTrue(post.hasExtra("status") && post.hasExtra("fb"));
		assertEquals("https", opened(a).getData().getScheme());
		PackageInfo fb = new PackageInfo();
		fb.packageName = "com.facebook.katana";
		packages().installPackage(fb);
		click(a, R.id.textViewFacebook);
		assertEquals("fb://profile/100000000000000", opened(a).getDataString());
	}

	@Test
	public void shareSendsThePromoTextAndWhatsappOnlyToWhatsapp() {
		ActivityMore a = more();
		Intent text = click(a, R.id.textViewTwitter);
		assertEquals(Intent.ACTION_SEND, text.getAction());
		// The shared text ends with the app's store link.
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.teldevo"));
		Intent wa = click(a, R.id.textViewWhatsapp);
		// The WhatsApp share is the same text, pinned to one package.
		assertEquals("com.whatsapp", wa.getPackage());
		assertEquals(text.getStringExtra(Intent.EXTRA_TEXT), wa.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void instagramAsksAppOrBrowserWhenTheAppIsThere() {
		ActivityMore a = more();
		assertEquals("http://instagram.com/examplegym#", click(a, R.id.textViewInstagram).getDataString());
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.instagram.android";
		launcher.activityInfo.name = "Main";
		// A launcher activity for that package makes the app look installed. The tap then shows a
		// dialog: r1 opens the post link and r2 the profile link.
		packages().addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.instagram.android"), launcher);
		a.findViewById(R.id.textViewInstagram).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.r1).performClick();
		assertEquals("http://instagram.com/p/examplepost/", opened(a).getDataString());
		a.findViewById(R.id.textViewInstagram).performClick();
		d.findViewById(R.id.r2).performClick();
		assertEquals("http://instagram.com/examplegym#", opened(a).getDataString());
	}
}
