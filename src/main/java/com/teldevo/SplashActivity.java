/*
 * Shows the splash layout and reads the device's secure Android ID, then a background thread waits
 * up to _splashTime milliseconds in 100 ms steps. After that it opens ActivityOffer with "offer"
 * and "first" extras and finishes. onDestroy clears the shared _active flag, which ends the wait
 * early and stops the launch.
 */
package com.teldevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import module.common.task.BaseTask;

public class SplashActivity extends Activity {

	/**
	 * Volatile because the UI thread writes it in onDestroy while the splash thread reads it.
	 */
	protected volatile boolean _active = true;
	protected int _splashTime = 1200;

	BaseTask task;
	String android_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID); 

		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					try {
						// With 1200 ms this loops twelve times.
						while (_active && (waited < _splashTime))
						{
							sleep(100);
							if (_active)
							{
								waited += 100;
							}
						}
					} catch (Exception e)
					{
							e.printStackTrace();
							return;
					}
				} finally {
					// The offer screen opens even when the wait is interrupted, but not once the
					// splash has been left: onDestroy clears _active.
					Intent intent = new Intent(SplashActivity.this,
							ActivityOffer.class);
					intent.putExtra("offer", "offer");
					intent.putExtra("first", "first");
					if (_active)
						startActivity(intent);

					SplashActivity.this.finish();

				}
			}
		};
		splashTread.start();
	}
	
	@Override
	protected void onDestroy() {
		_active = false;
		super.onDestroy();
	}
	
}
