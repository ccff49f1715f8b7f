/*
 * Shows a horizontal gallery of offers for one of four entry points chosen by Intent extras. A
 * background task fills the gallery, and tapping an item opens ActivityOfferDetail. onCreate
 * inflates the screen into the ActivityBase wrapper, reads the device id, optionally registers the
 * device, and reads an optional "id" extra passed to every offer task. The first extra found among
 * "Fight", "company", "health" and "offer" decides the tab image, title, task and the key the
 * detail screen receives. Only the "offer" path uses gallery4 and hides gallery.
 */
package com.teldevo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.activity.ActivityBase;

import module.common.bean.AllOffer;
import module.common.http.Response;
import module.common.task.BaseTask;
import module.deviceregistration.DEviceRegTask;
import module.fighting.task.FightingOfferrTask;
import module.health.task.AllOfferTask;
import module.health.task.HealthClubOfferTask;

@SuppressLint("Recycle")
public class ActivityOffer extends ActivityBase {
	
	LayoutInflater inflaterMain;
	RelativeLayout screenMain;
	Gallery gallery;
	Gallery gallery4;
	ImageView img_health,img_fight,img_cmpny;
	GestureDetector mGD;
	TextView textViewNoData;
	BaseTask task;
	/**
	 * Stays null when no "id" extra is present and is passed as-is to whichever offer task runs.
	 */
	String id = null;
	int a=0,b=0,c=0;
	LinearLayout linearLayout1;
	String device_id;
	@SuppressLint("Recycle")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inflaterMain		= 	getLayoutInflater();
		screenMain 			= (RelativeLayout) inflaterMain.inflate(R.layout.screen_health_club_offer, null);
		relativeLayoutWrapper.addView(screenMain);
		// ANDROID_ID for this device, passed to each offer task below.
		device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		imageViewSearch.setVisibility(View.GONE);
		gallery4 			= (Gallery) findViewById(R.id.gallery4);
		gallery 			= (Gallery) findViewById(R.id.gallery1);
		textViewNoData 		= (TextView) findViewById(R.id.textViewNoData);
		img_health 		= (ImageView) findViewById(R.id.imageView01);
		img_fight 		= (ImageView) findViewById(R.id.imageView2);
		img_cmpny 		= (ImageView) findViewById(R.id.imageView3);
		linearLayout1 	= (LinearLayout) findViewById(R.id.linearLayout1);
		
		textViewNoData.setTypeface(myTypeface);
		
		// A "first" extra starts device registration with "add". It uses the inherited android_id
		// rather than device_id, and the task field is then overwritten by the offer task.
		if(getIntent().hasExtra("first")){
			task = new DEviceRegTask(ActivityOffer.this,android_id, "add");
			task.execute();
		}
		if(getIntent().hasExtra("id")){
			id = getIntent().getExtras().getString("id");
		}
		// Synthetic fling applied to both galleries
		final MotionEvent e1=MotionEvent.obtain(
		        SystemClock.uptimeMillis(),
		        SystemClock.uptimeMillis(),
		        MotionEvent.ACTION_UP,
		        89.333336f,
		        265.33334f,
		        0
		  );
		final MotionEvent e2=MotionEvent.obtain(
		        SystemClock.uptimeMillis(),
		        SystemClock.uptimeMillis(),
		        MotionEvent.ACTION_DOWN,
		        300.0f,
		        238.00003f,
		        0
		  );
		// The two obtained events feed onFling with a horizontal velocity of -1000 and no vertical
		// velocity. The same fling is applied to both galleries before any offer data has loaded.
		gallery.onFling(e1, e2, -1000, 0);
		gallery4.onFling(e1, e2, -1000, 0);
		// Checked in order, so when several extras are present, "Fight" wins over "company", which
		// wins over "health", which wins over "offer".
		if (getIntent().hasExtra("Fight")) {
			
			set_tab_images(2);
			String name = getIntent().getExtras().getString("name");
			// Concatenation makes a null name log as "null " instead of passing null to Log.e.
			Log.e("name",name+" ");
			String hh = "<b>" +  name + "</b>" ;
			textViewTitle.setText(Html.fromHtml(hh));
			
		
			// The same task serves fights and companies. Here the type argument is " ", while the
			// company branch passes "company".
			task 	= new FightingOfferrTask(ActivityOffer.this, gallery,id," "
					,device_id, textViewNoData);
			task.execute();
			
			

			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						AllOffer data = (AllOffer) arg0
								.getItemAtPosition(arg2);
						// Items whose result is not success are ignored on tap, so only loaded
						// offers open the detail screen.
						if (data.result == Response.RESPONSE_RESULT.success) {
							Intent i = new Intent(ActivityOffer.this,
									ActivityOfferDetail.class);
							// The extra's key tells ActivityOfferDetail which kind of offer it
							// receives: "data_fight", "data_company" or "data_home".
							i.putExtra("data_fight", data);
							startActivity(i);
						}
					}
				});
			
		}else if (getIntent().hasExtra("company")) {
			set_tab_images(5);
			String name = getIntent().getExtras().getString("name");
			String hh = "<b>" +  name + "</b>" ;
			textViewTitle.setText(Html.fromHtml(hh));
			task 	= new FightingOfferrTask(ActivityOffer.this, gallery,id,
					"company",device_id, textViewNoData);
			task.execute();
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					AllOffer data = (AllOffer) arg0
							.getItemAtPosition(arg2);
					if (data.result == Response.RESPONSE_RESULT.success) {
						Intent i = new Intent(ActivityOffer.this,
								ActivityOfferDetail.class);
						i.putExtra("data_company", data);
						startActivity(i);
					}
				}
			});
		}else if (getIntent().hasExtra("health")) {
			set_tab_images(1);
			String name = getIntent().getExtras().getString("name");
			String hh = "<b>" +  name + "</b>" ;
			textViewTitle.setText(Html.fromHtml(hh));
			// The health task takes no type argument, unlike the fighting task.
			task 	= new HealthClubOfferTask(ActivityOffer.this, gallery,id,device_id, textViewNoData);
			task.execute();
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					AllOffer data_home = (AllOffer) arg0
							.getItemAtPosition(arg2);

					if (data_home.result == Response.RESPONSE_RESULT.success) {
						Intent i = new Intent(ActivityOffer.this,
								ActivityOfferDetail.class);
						i.putExtra("data_home", data_home);
						startActivity(i);
					}
				}
			});
		
	}else if (getIntent().hasExtra("offer")) {
		set_tab_images(3);
		String hh = "<b>" +  getResources().getString(R.string.specialoffer) + "</b>" ;
		textViewTitle.setText(Html.fromHtml(hh));
		a=1;
		// Empty defaults give AllOfferTask and Log.e non-null strings when these extras are
		// absent.
		String id1="",type1="",message ="";
		if(getIntent().hasExtra("id1")){
			id1 = getIntent().getExtras().getString("id1");
		}
		
		if(getIntent().hasExtra("type")){
			type1 = getIntent().getExtras().getString("type");
		}
		
		if(getIntent().hasExtra("message")){
			message = getIntent().getExtras().getString("message");
		}
		
		Log.e("idOUT", id1);
		Log.e("typeOUT",type1);
		// Fills gallery4 and also passes id1, type1 and message, which are read only on this path.
		task 	= new AllOfferTask(ActivityOffer.this, gallery4,id,device_id, id1, type1, message);
		task.execute();
		
		// Only one gallery is visible at a time. The "offer" path swaps gallery4 in for gallery.
		gallery4.setVisibility(View.VISIBLE);
		gallery.setVisibility(View.GONE);
		
		gallery4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				AllOffer data_home = (AllOffer) arg0
						.getItemAtPosition(arg2);
				
				// Each item's own type picks the extra key: "health" maps to "data_home",
				// "company" to "data_company", and any other value to "data_fight". The
				// "main_offer" marker is added in every case.
				if (data_home.type.equalsIgnoreCase("health")) {
					
				
				
				if (data_home.result == Response.RESPONSE_RESULT.success) {
					Intent i = new Intent(ActivityOffer.this,
							ActivityOfferDetail.class);
					i.putExtra("data_home", data_home);
					i.putExtra("main_offer", "main_offer");

					startActivity(i);

				
				}
				}else if (data_home.type.equalsIgnoreCase("company")) {
					
					

					if (data_home.result == Response.RESPONSE_RESULT.success) {
						Intent i = new Intent(ActivityOffer.this,
								ActivityOfferDetail.class);
						i.putExtra("data_company", data_home);
						i.putExtra("main_offer", "main_offer");

						startActivity(i);

					}
				}else {
					
					if (data_home.result == Response.RESPONSE_RESULT.success) {
						Intent i = new Intent(ActivityOffer.this,
								ActivityOfferDetail.class);
						i.putExtra("data_fight", data_home);
						i.putExtra("main_offer", "main_offer");
						

						startActivity(i);

					}
					
				}
			}
		});
	
}
		
	}

}
