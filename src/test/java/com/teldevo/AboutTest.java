package com.teldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AboutTest extends AppTestCase {

	private ActivityAbout open(String id) {
		// Builds the intent with an explicit component instead of using AppTestCase.launch. setup
		// drives the activity through create, start and resume before idle lets its queued work
		// finish.
		ActivityAbout a = Robolectric.buildActivity(ActivityAbout.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityAbout.class).putExtra("id", id)).setup().get();
		idle();
		return a;
	}

	private String text(ActivityAbout a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutAndContactShowTheirPage() {
		// With id "1" the r1 section is shown and the text goes into aboutDiscription; with id "2"
		// it is r2 and textViewDescription.
		ActivityAbout about = open("1");
		assertEquals("About the App", text(about, R.id.textViewTitle));
		assertEquals(View.VISIBLE, about.findViewById(R.id.r1).getVisibility());
		assertTrue(text(about, R.id.aboutDiscription).startsWith("Your guide to health clubs"));
		ActivityAbout contact = open("2");
		assertEquals("Contact Us", text(contact, R.id.textViewTitle));
		assertEquals(View.VISIBLE, contact.findViewById(R.id.r2).getVisibility());
		assertTrue(text(contact, R.id.textViewDescription).startsWith("Send us your questions"));
	}

	@Test
	public void contactFormNeedsBothFieldsThenSendsAndOpensMore() {
		ActivityAbout a = open("2");
		((TextView) a.findViewById(R.id.editTextMsg)).setText("When do you open?");
		// Only the message is filled in, so the submit is rejected with the required-fields toast
		// and nothing reaches the service.
		a.findViewById(R.id.textViewSubmit).performClick();
		idle();
		assertEquals("Sorry, please enter all the required fields", ShadowToast.getTextOfLatestToast());
		assertTrue(service.messages.isEmpty());
		((TextView) a.findViewById(R.id.editTextEmailswfa)).setText("me@example.com");
		// With both fields filled, the message is recorded by the service, the success toast
		// appears and the screen starts ActivityMore.
		a.findViewById(R.id.textViewSubmit).performClick();
		idle();
		assertEquals("When do you open?", service.messages.get(0).message());
		assertEquals("Email sent successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(ActivityMore.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
