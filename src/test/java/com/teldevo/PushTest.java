/*
 * Feeds the app's GCMIntentService the REGISTRATION and RECEIVE intents a GCM client would send,
 * then checks three results: the id recorded by the web service, the texts broadcast with
 * DISPLAY_MESSAGE_ACTION, and the offer notification. deliver() runs an intent on a freshly
 * created service. shown() collects the broadcast texts and clears them, so each call sees only
 * newer ones. notification() reads the notification posted with id 0.
 */
package com.teldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTestCase {
	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs GCMIntentService on an intent, as Android would for an intent the GCM client sends it. */
	private void deliver(Intent i) {
		// create() runs the service's onCreate, then onHandleIntent is called directly, so the
		// intent is fully handled on the test thread before deliver() returns.
		Robolectric.buildService(GCMIntentService.class).create().get().onHandleIntent(i);
	}

	/** The DISPLAY_MESSAGE texts broadcast since the last call. */
	private List<String> shown() {
		List<String> r = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (CommonUtilities.DISPLAY_MESSAGE_ACTION.equals(i.getAction())) r.add(i.getStringExtra("message"));
		}
		shadowOf(app).clearBroadcastIntents();
		return r;
	}

	private Notification notification() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	@Test
	public void registrationRegistersTheIdWithTheService() {
		GCMRegistrar.register(app, CommonUtilities.SENDER_ID);
		// The GCMRegistrar stub starts the app's service with a REGISTRATION intent that carries
		// the new id; taking that intent and delivering it here plays Android's part.
		deliver(shadowOf(app).getNextStartedService());
		assertTrue(service.regIds.containsKey(GCMRegistrar.getRegistrationId(app)));
		assertEquals(Arrays.asList("Your device registred with GCM", "Device registered on server"), shown());
	}

	@Test
	public void unregistrationIsReported() {
		deliver(new Intent(REGISTRATION).putExtra("registration_id", "APA91x"));
		shown();
		// With neither registration_id nor error, the stub treats the intent as an unregistration
		// and resets the stored id to an empty one, which the next assert checks.
		deliver(new Intent(REGISTRATION));
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		assertEquals(Arrays.asList("Device unregistered from GCM", "Device unregistered from server"), shown());
	}

	@Test
	public void messageNotificationOpensTheOffer() {
		// The price extra holds underscore-separated fields: here the tap intent gets type
		// Company, id1 12 and message Half price. A default first field, as in the second
		// delivery, shows the rest as it is.
		deliver(new Intent(RECEIVE).putExtra("price", "Company_12_Name_Half price"));
		Notification n = notification();
		assertEquals("View Company   Name", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ActivityOffer.class.getName(), tap.getComponent().getClassName());
		assertEquals("offer", tap.getStringExtra("offer"));
		assertEquals("12", tap.getStringExtra("id1"));
		assertEquals("Company", tap.getStringExtra("type"));
		assertEquals("Half price", tap.getStringExtra("message"));
		deliver(new Intent(RECEIVE).putExtra("price", "default_Open on Friday"));
		n = notification();
		assertEquals("Open on Friday", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Open on Friday", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("message"));
	}

	@Test
	public void deletedMessagesAndErrorsAreBroadcast() {
		deliver(new Intent(RECEIVE).putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
		deliver(new Intent(REGISTRATION).putExtra("error", "INVALID_SENDER"));
		// SERVICE_NOT_AVAILABLE is the only error the stub passes to onRecoverableError; any other
		// goes to onError, hence the two different texts.
		deliver(new Intent(REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals(Arrays.asList("Server deleted 3 pending messages", "GCM error: INVALID_SENDER",
				"GCM recoverable error: SERVICE_NOT_AVAILABLE"), shown());
	}
}
