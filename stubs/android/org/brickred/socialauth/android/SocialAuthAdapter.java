// Stand-in for the SocialAuth Android library (not served by any registry): no social network is
// reached. authorize() reports an error without a network, else asks the user in a dialog to
// connect; a post to the connected provider is answered with HTTP 200 when it has a text, else
// with an error.
package org.brickred.socialauth.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

public class SocialAuthAdapter {

	public enum Provider {
		FACEBOOK, TWITTER, YAMMER, EMAIL;

		@Override
		public String toString() {
			return name().toLowerCase();
		}
	}

	private final DialogListener listener;
	private Provider provider;

	public SocialAuthAdapter(DialogListener listener) {
		this.listener = listener;
	}

	/** The stand-in's dialog needs no callback URL. */
	public void addCallBack(Provider provider, String callBack) {
	}

	public void authorize(Context context, final Provider provider) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			listener.onError(new SocialAuthError("No network connection"));
			return;
		}
		new AlertDialog.Builder(context).setTitle(provider.toString())
				.setMessage("Connect to " + provider + "?")
				.setPositiveButton("Connect", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SocialAuthAdapter.this.provider = provider;
						Bundle values = new Bundle();
						values.putString("provider", provider.toString());
						listener.onComplete(values);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						listener.onBack();
					}
				}).show();
	}

	public void updateStatus(String message, SocialAuthListener<Integer> listener, boolean shareOption) {
		// shareOption is ignored, and the listener is answered before this returns, on the
		// caller's thread. SocialAuth instead posts over the network in the background.
		post(message, listener);
	}

	public void updateStory(String message, String name, String caption, String description,
			String link, String picture, SocialAuthListener<Integer> listener) throws java.io.UnsupportedEncodingException {
		post(message.length() > 0 ? message : description, listener);
	}

	public void uploadImageAsync(String message, String fileName, Bitmap bitmap, int quality,
			SocialAuthListener<Integer> listener) throws Exception {
		// fileName and quality are ignored and nothing is uploaded, unlike SocialAuth, which sends
		// the bitmap; here a null bitmap only leads to an error.
		post(bitmap == null ? null : message, listener);
	}

	private void post(String text, SocialAuthListener<Integer> listener) {
		if (provider == null) {
			listener.onError(new SocialAuthError("Not connected"));
		} else if (text == null || text.length() == 0) {
			listener.onError(new SocialAuthError("Nothing to post"));
		} else {
			listener.onExecute(provider.toString(), 200);
		}
	}
}
