/*
 * Covers start-up. The splash hands off to the special offers screen, and a "first" extra
 * registers the device with service. With no network a warning dialog appears and GCM is skipped.
 * GCM registration ids end up registered with service for DEVICE. offers() builds the offers
 * screen with the given extra keys and runs its pending tasks. storeRegId() writes straight into
 * GCM's preferences to set the id GCMRegistrar reports.
 */
package com.teldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gcm.GCMRegistrar;

/** J1-J5: the splash, device registration and the GCM registration every screen runs. */
public class LaunchTest extends AppTestCase {


	/** Opens the special offers screen (the tab's intent) and runs its tasks. */
	private ActivityOffer offers(String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOffer.class).putExtra("offer", "offer");
		for (String extra : extras) {
			// Each extra uses its key as its value, since these tests only check that the key is
			// there.
			intent.putExtra(extra, extra);
		}
		ActivityOffer a = Robolectric.buildActivity(ActivityOffer.class, intent).setup().get();
		idle();
		return a;
	}

	private void storeRegId(String regId) {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gcm", 0).edit()
				.putString("regId", regId).commit();
	}

	@Test
	public void splashOpensSpecialOffersAndFinishes() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent next = null;
		// The splash starts the next screen only after some time, so this polls up to 100 times at
		// 50 ms, about 5 seconds. If no intent comes, next stays null and the next line fails.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(ActivityOffer.class.getName(), next.getComponent().getClassName());
		assertTrue(next.hasExtra("offer") && next.hasExtra("first"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void firstStartRegistersTheDevice() {
		offers();
		// Without the "first" extra no device is registered.
		assertTrue(service.devices.isEmpty());
		offers("first");
		assertNotNull(service.devices.get(DEVICE));
	}

	@Test
	public void withoutNetworkTheScreenWarnsAndSkipsGcm() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ActivityOffer a = offers();
		// The warning is the first dialog; the offers' progress dialog follows it.
		ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0));
		assertEquals("Internet Connection Error", dialog.getTitle());
		assertEquals("Please connect to Internet", dialog.getMessage());
		// GCMRegistrar reports an empty string when no id is stored, so this shows GCM
		// registration never ran.
		assertEquals("", GCMRegistrar.getRegistrationId(a));
		assertTrue(service.regIds.isEmpty());
	}

	@Test
	public void newRegistrationIdIsRegisteredWithTheService() {
		ActivityOffer a = offers();
		String regId = GCMRegistrar.getRegistrationId(a);
		assertFalse(regId.isEmpty());
		assertEquals(DEVICE, service.regIds.get(regId));
	}

	@Test
	public void idThatGcmDeliversLaterIsRegisteredThenAndNoEmptyIdIsSent() {
		Robolectric.buildActivity(ActivityOffer.class, new Intent(RuntimeEnvironment.getApplication(), ActivityOffer.class)
				.putExtra("offer", "offer")).setup();
		// On a device GCM answers later: the id is not stored yet when the screen's task runs.
		storeRegId("");
		// The screen's task runs while the stored id is empty.
		idle();
		// ServerUtilities.register reports every registration by broadcast; none came.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		// The service intent that GCM registration started is handled directly by
		// GCMIntentService, standing in for GCM's later answer. The id registered then must belong
		// to DEVICE.
		Robolectric.buildService(GCMIntentService.class).create().get()
				.onHandleIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertEquals(DEVICE, service.regIds.get(GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication())));
	}

	@Test
	public void storedIdIsCheckedAndRegisteredAgainOnlyWhenUnknown() {
		storeRegId("known");
		// service already knows "known" for this device, so no registration is sent again.
		service.regIds.put("known", DEVICE);
		offers();
		// ServerUtilities.register reports every registration by broadcast; none came.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());

		storeRegId("unknown");
		// An id service has not seen is registered again.
		offers();
		assertEquals(DEVICE, service.regIds.get("unknown"));
		// With an id already stored, no GCM service is started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}
}
