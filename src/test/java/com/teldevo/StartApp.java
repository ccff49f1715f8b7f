/*
 * Starts the app from the splash screen and follows it to the first activity it starts. That
 * activity is opened as ActivityOffer, and the test prints the title, each card's name, date and
 * description, and any toast. It asserts nothing, so it fails only if something throws.
 */
package com.teldevo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a user would (mvn -q test -Dtest=StartApp) and prints what the special
 * offers screen shows.
 */
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent next = null;
		// Polls in real time, up to 100 times at 50 ms, about five seconds; if nothing starts in
		// that time, next stays null.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		ActivityOffer offer = Robolectric.buildActivity(ActivityOffer.class, next).setup().get();
		idle();
		System.out.println("Screen: " + ((TextView) offer.findViewById(R.id.textViewTitle)).getText());
		Gallery gallery = (Gallery) offer.findViewById(R.id.gallery4);
		// The adapter check covers the empty case, where the gallery is left without one.
		for (int i = 0; gallery.getAdapter() != null && i < gallery.getAdapter().getCount(); i++) {
			View card = gallery.getAdapter().getView(i, null, gallery);
			System.out.println("Offer " + (i + 1) + ": "
					+ ((TextView) card.findViewById(R.id.textViewName)).getText() + " | "
					+ ((TextView) card.findViewById(R.id.textViewDate)).getText() + " | "
					+ ((TextView) card.findViewById(R.id.textViewDesc)).getText());
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
