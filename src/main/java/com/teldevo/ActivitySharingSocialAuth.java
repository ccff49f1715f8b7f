/*
 * Shares app content through the SocialAuth library. onCreate collects the extras: an image URL
 * (downloaded at once) or a bundled logo, a message, a parent name and a status flag. It then
 * starts authorization for each provider flag present. When authorization completes,
 * ResponseListener makes one post: fixed status text, a Facebook story, or an image upload.
 * MessageListener shows the outcome and closes the screen. Error, cancel and back callbacks also
 * close it.
 */
package com.teldevo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.activity.ActivityBase;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class ActivitySharingSocialAuth extends ActivityBase {
	
	SocialAuthAdapter adapter;
	/**
	 * url stays a single space when no "image" extra arrives. That value is still passed to the
	 * story and upload calls.
	 */
	String message, provider_name, url = " ", parent_name = null;
	Bitmap b;
	/**
	 * status becomes true when a "status" extra is present, whatever its value.
	 */
	boolean status = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_sharing);
		
		final TextView textView1 = (TextView) findViewById(R.id.textView1);
		
		// The policy is relaxed before getBitmapFromURL runs below, because that download happens
		// on the main thread during onCreate.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    	StrictMode.setThreadPolicy(policy);
    	
    	if(getIntent().hasExtra("image")){
			url = getIntent().getExtras().getString("image");
			// b is null if the download or decoding fails.
			b = getBitmapFromURL(url);
		}else{
			b = BitmapFactory.decodeResource(getResources(), R.drawable.lan_logo);
		}
		
		if(getIntent().hasExtra("msg")){
			message = getIntent().getExtras().getString("msg");
		}
		
		if(getIntent().hasExtra("parent_name")){
			parent_name = getIntent().getExtras().getString("parent_name");
		}
		
		// Null, empty and the literal string "null" all become "". For example, an extra of "null"
		// gives the story an empty value instead of that word.
		if(parent_name == null || parent_name.length() <= 0 || parent_name.equals("null")){
			parent_name = "";
		}
		
		if(getIntent().hasExtra("status")){
			status = true;
		}
		
		adapter = new SocialAuthAdapter(new ResponseListener());
		adapter.addCallBack(SocialAuthAdapter.Provider.TWITTER, "http://socialauth.in/socialauthdemo/socialAuthSuccessAction.do");
		adapter.addCallBack(SocialAuthAdapter.Provider.YAMMER,"http://socialauth.in/socialauthdemo/socialAuthSuccessAction.do");

		// Each flag present starts its own authorization, so an intent with both "fb" and "tw"
		// asks for both.
		if(getIntent().hasExtra("fb")){
		  adapter.authorize(ActivitySharingSocialAuth.this, SocialAuthAdapter.Provider.FACEBOOK);
		}
		if(getIntent().hasExtra("tw")){
		adapter.authorize(ActivitySharingSocialAuth.this, SocialAuthAdapter.Provider.TWITTER);
		}
		if(getIntent().hasExtra("mms")){
		// The "mms" flag maps to the EMAIL provider.
		adapter.authorize(ActivitySharingSocialAuth.this, SocialAuthAdapter.Provider.EMAIL);
	    }
	
	}

	@SuppressLint("NewApi")
	public  static  Bitmap getBitmapFromURL(String src) {
	    HttpURLConnection connection = null;
	    try {
	    	
	        URL url = new URL(src);
	        connection = (HttpURLConnection) url.openConnection();
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        input.close();
	        return myBitmap;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    } finally {
	        if (connection != null)
	            connection.disconnect();
	    }
	}

	@SuppressLint("DefaultLocale")
	private final class ResponseListener implements DialogListener {
		public void onComplete(Bundle values) {

			Log.d("ShareButton", "Authentication Successful");
			// If the bundle has no "provider", the Facebook comparison below throws
			// NullPointerException. The catch block then closes the screen, unless status is set.
			String providerName = values.getString("provider");
			Log.e("Provider",providerName + "");
			Toast.makeText(ActivitySharingSocialAuth.this, providerName + " connected",Toast.LENGTH_SHORT).show();

			try {
				
				// The status flag takes priority over the provider. The fixed text is posted
				// instead of the message and image.
				if(status){
					String statusText = "هو برنامج متخصص بالنوادي الصحية والفنون القتالية من حيث اسماء المدربين والمقاتلين والدورات التدريبيه وافضل عروض للمعاهد الصحيه والمدربين للفنون القتاليه"+"\n" +"لتحميل البرنامج للاندرويد"+"\n"+
							"https://play.google.com/store/apps/details?id=com.teldevo";
					
					adapter.updateStatus(statusText,
							new MessageListener(), true);
				}

				else if (providerName.equalsIgnoreCase(SocialAuthAdapter.Provider.FACEBOOK
						.name())) {
					adapter.updateStory("", "GYM and MIME Android App"
							, message, parent_name,
							"https://play.google.com/store/apps/details?id=com.teldevo", url,
							new MessageListener());
				} else {
					// Non-Facebook providers get the message with the bitmap b, which may be the
					// bundled logo or null after a failed download.
					adapter.uploadImageAsync(message, url, b, 0,
							new MessageListener());
				}
			} catch (Exception e) {

				e.printStackTrace();
				Log.e("ERROR", e.toString());
				// Any exception while starting the post closes the screen without a toast.
				finish();
			}
			
		}

		public void onError(SocialAuthError error) {

			Log.d("ShareButton", "Authentication Error: " + error.getMessage());
			finish();
		}

		public void onCancel() {

			Log.d("ShareButton", "Authentication Cancelled");
			finish();
		}

		public void onBack() {

			Log.d("Share-Button", "Dialog Closed by pressing Back Key");
			finish();
		}
	}
	private final class MessageListener implements
			SocialAuthListener<Integer> {
		public void onExecute(String providerName, Integer t) {

			Integer status = t;
			// The unbraced outer if takes the whole inner chain as its body, so the trailing else
			// belongs to the status check. For example, 201 gives a success toast and 400 gives
			// the failure one.
			if (status.intValue() == 200 || status.intValue() == 201
					|| status.intValue() == 204)
				if (providerName.equalsIgnoreCase(SocialAuthAdapter.Provider.FACEBOOK.name())) {
					Toast.makeText(ActivitySharingSocialAuth.this, getResources().getString(R.string.successfully_facrebook),
							Toast.LENGTH_LONG).show();
				} else if (providerName.equalsIgnoreCase(SocialAuthAdapter.Provider.EMAIL.name())) {
					Toast.makeText(ActivitySharingSocialAuth.this, getResources().getString(R.string.email_sent_successfully),
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(ActivitySharingSocialAuth.this,
							"Message posted on " + providerName,
							Toast.LENGTH_LONG).show();
				}
			else {
				if (providerName.equalsIgnoreCase(SocialAuthAdapter.Provider.FACEBOOK.name())) {
					Toast.makeText(ActivitySharingSocialAuth.this, getResources().getString(R.string.cannot_post_facebook),
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(ActivitySharingSocialAuth.this,
							"Message not posted on " + providerName,
							Toast.LENGTH_LONG).show();
				}

			}
			// The screen closes after every result, success or not.
			finish();
		}

		public void onError(SocialAuthError socialAuthError) {
			// A failed post shows a toast and closes the screen, like a non-success status.
			Toast.makeText(ActivitySharingSocialAuth.this, "Message not posted", Toast.LENGTH_LONG).show();
			finish();
		}
	}
	
	
  }
