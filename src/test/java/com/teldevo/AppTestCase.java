/*
 * Base class for every screen test. Before each test it starts a fresh service, routes the app's
 * HTTP traffic through it, gives the device an id and swaps the AsyncTask executor for a paused
 * one. After each test it stops the service. Subclasses open screens with launch and use idle
 * whenever an action starts background work.
 */
package com.teldevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webservice.WebService;

/**
 * Runs the app under Robolectric against a fresh web service replacement, which the app reaches
 * through the JVM's proxy setting. The app's AsyncTasks wait until idle() runs them, so a screen
 * is laid out before its data arrives, as on a device (the offer galleries' start-up fling would
 * otherwise never end on Robolectric's still clock).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/** The device's ANDROID_ID: a phone always has one, Robolectric none until it is set. */
	protected static final String DEVICE = "device-1";
	/**
	 * A new instance is created for each test, so its recorded marks and messages always start
	 * empty.
	 */
	protected WebService service;
	private final PausedExecutorService tasks = new PausedExecutorService();

	@Before
	public void startService() throws Exception {
		service = WebService.start();
		service.useAsProxy();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
		// From here on, an executed AsyncTask is only queued in tasks. This must happen before any
		// activity is built, or that activity's first task would run straight away.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Starts the screen as Android would for the intent, then lets its tasks finish. */
	protected <T extends Activity> T launch(Class<T> c, Intent intent) {
		T a = Robolectric.buildActivity(c, intent).setup().get();
		idle();
		return a;
	}

	/** Runs the app's background tasks and lets their results reach the screen. */
	protected void idle() {
		// Alternates until a round runs no task, because a task's result is posted to the main
		// looper and may start further tasks. Example: a screen queues task A; round 1 runs A
		// (count 1); round 2 delivers A's result, which queues B, and runs B (count 1); round 3
		// runs nothing (count 0), so the loop stops.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (tasks.runAll() > 0);
	}
}
