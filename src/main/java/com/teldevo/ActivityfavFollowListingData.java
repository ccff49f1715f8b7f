/*
 * Lists this device's favourites or follows for one category in up to three stacked sections.
 * onCreate reads the "type" extra and folds its variants (for example "health_rmv_fav", or any
 * type containing "fight_branch") into a base type and a mainType label, then starts a
 * RetriveFavfollowTask for the first section. Each task fetches its list for the device id in the
 * background and fills its ListView when the first item reports success. Based on its own label,
 * it then starts the task for the next section, so the sections load one after another rather than
 * in parallel. Follow types start no further sections.
 */
package com.teldevo;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldevo.activity.ActivityBase;

import java.util.List;

import module.common.application.ApplicationHandler;
import module.common.http.Response;
import module.common.http.factory.SimpleListFactory;
import module.common.task.BaseTask;
import module.favfollow.adapter.FavFollowAdapter;
import module.favfollow.bean.FAvFollowBean;

public class ActivityfavFollowListingData extends ActivityBase {

	TextView textView1;
	TextView textView2;
	TextView textView3;
	ListView listView1;
	ListView listView2;
	ListView listView3;

	String mainType;
	String device_id;
	String type;
	BaseTask task;
	ScrollView screenMain;
	ApplicationHandler app;
	LayoutInflater inflaterMain;
	ProgressBar progressBar1;
	ProgressBar progressBar2;
	ProgressBar progressBar3;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		imageViewSearch.setVisibility(View.INVISIBLE);
        inflaterMain = getLayoutInflater();

		screenMain = (ScrollView) inflaterMain.inflate(R.layout.list_more_thanone, null);

		relativeLayoutWrapper.addView(screenMain);
	    // The ANDROID_ID identifies this device to the server, and every section's request is
	    // keyed by it.
	    device_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
		app = ApplicationHandler.getInstance();

		listView1 = (ListView) findViewById(R.id.listView1);
		listView2 = (ListView) findViewById(R.id.listView2);
		listView3 = (ListView) findViewById(R.id.listView3);

		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
		
		// The "type" extra is required: a missing extras bundle or a null type throws here or at
		// the comparisons below.
		type = getIntent().getExtras().getString("type");
		
		Log.e("TYPE_ACTIVITYFAV", type);

		textView1.setTypeface(myTypeface);
		textView2.setTypeface(myTypeface);
		textView3.setTypeface(myTypeface);
		
		imageViewLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(ActivityfavFollowListingData.this,ActivityMore.class);
				startActivity(i);

			}
		});
		
		
		// These checks run in sequence on a type that each block may rewrite. Each block maps to a
		// base type that no later block matches, so at most one applies. type must match one of
		// these lists, because each task compares mainType as its label after loading.
		if (type.equalsIgnoreCase("health_fav") || type.equalsIgnoreCase("health_rmv_fav") || type.equalsIgnoreCase("health_offer_rmv_fav") || type.equalsIgnoreCase("health_branch_rmv_fav") || type.equalsIgnoreCase("health_branch_fav")) {
			
			
			
			
			
			mainType = "Health Club";
			type = "health_fav";
			textView1.setText(getResources().getString(R.string.HealthClub));

		}
		// contains("fight_branch") matches every branch variant, so a type such as
		// "fight_branch_rmv_fav" becomes "fight_fav".
		if (type.equalsIgnoreCase("fight_fav") || type.equalsIgnoreCase("fight_offer_rmv_fav") || type.equalsIgnoreCase("fight_rmv_fav") || type.contains("fight_branch")) {
			mainType = "Fighting Techniques";
			type = "fight_fav";

			textView1.setText(getResources().getString(R.string.FightingTechniques));

		}
		if (type.equalsIgnoreCase("company_fav") || type.equalsIgnoreCase("company_offer_rmv_fav") || type.equalsIgnoreCase("company_rmv_fav")) {
			mainType = "Company";
			type = "company_fav";

			textView1.setText(getResources().getString(R.string.Company));

		}
		if (type.equalsIgnoreCase("fight_flw") || type.equalsIgnoreCase("fight_offer_rmv_flw")) {
			mainType = "Fighting techniques Offer's Follows";
			type = "fight_flw";

			textView1.setText(getResources().getString(R.string.FightingTechniquesFollows));

		}

		if (type.equalsIgnoreCase("health_flw") || type.equalsIgnoreCase("health_offer_rmv_flw")) {
			mainType = "Health Club Offer's Follows";
			type = "health_flw";

			textView1.setText(getResources().getString(R.string.HealthClubofferSSFollows));
		}

		if (type.equalsIgnoreCase("company_flw") || type.equalsIgnoreCase("company_offer_rmv_flw")) {
			mainType = "Company Offer's Follows";
			type = "company_flw";

			textView1.setText(getResources().getString(R.string.CompanyOfferSSFollows));
		}

		// Only the first section starts here; the others are started from the previous task's
		// onPostExecute. The task field is overwritten at each step, so it always points to the
		// latest section's task.
		task = new RetriveFavfollowTask(type, mainType, progressBar1, listView1,
				textView1,device_id);
		task.execute();
		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen and opens ActivityMore instead of returning to the previous
		// screen; requiring a repeat count of 0 ignores auto-repeated key events.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
			Intent i = new Intent(ActivityfavFollowListingData.this, ActivityMore.class);
			startActivity(i);
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Loads one section: fetches type for device_id, fills l1, shows or hides t1, then chains to
	 * the next section.
	 */
	public class RetriveFavfollowTask extends BaseTask {

		/**
		 * Assigned in doInBackground and read in onPostExecute and getData; it is null until the
		 * fetch finishes.
		 */
		private List<FAvFollowBean> list;

		private FavFollowAdapter adapter;
		String type;
		String mainType2;
		ProgressBar progressBar;
		ListView l1;
		TextView t1;
		String device_id;
		public RetriveFavfollowTask(String type, String maintype,
				ProgressBar p1, ListView l1, TextView t1,String device) {
			this.type = type;
			this.mainType2 = maintype;
		    this.progressBar = p1;
			this.l1 = l1;
			this.t1 = t1;
			this.device_id=device;
		}

		/**
		 * pos must be within 0..size-1 of the loaded list, and the list must already be fetched.
		 */
		@Override
		public FAvFollowBean getData(int pos) {
			return list.get(pos);
		}

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			SimpleListFactory factory = SimpleListFactory.getInstance();
			list = factory.getFAVFOLLOWData(type,device_id);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.INVISIBLE);
			if (list != null && list.size() > 0)
				Log.e("LISTSIZE", "" + list.size() + " " + list.get(0).result.name() + " ");
			// Only the first item's result decides success, so a one-item list whose result is not
			// success hides the heading. In that case the ListView's visibility is left unchanged.
			if (list != null && list.size() > 0 && list.get(0).result == Response.RESPONSE_RESULT.success) {
				
				l1.setVisibility(View.VISIBLE);
				t1.setVisibility(View.VISIBLE);
				// The heading comes from this task's label. The first section's labels ("Health
				// Club", "Company" and so on) match none of these, so that heading keeps the text
				// set in onCreate.
				if (mainType2.equalsIgnoreCase("Health Club Branch"))
					t1.setText(getResources().getString(R.string.HealthClubBranch));
				if (mainType2.equalsIgnoreCase("Health Club Offer"))
					t1.setText(getResources().getString(R.string.HealthClubOffer));
				if (mainType2.equalsIgnoreCase("Fighting Techniques Offers"))
					t1.setText(getResources().getString(R.string.FightingTechniquesOffer));
				if (mainType2.equalsIgnoreCase("Fighting Techniques Branch"))
					t1.setText(getResources().getString(R.string.fightingtechniquesbranchfavourite));
				if (mainType2.equalsIgnoreCase("Company Offers"))
					t1.setText(getResources().getString(R.string.CompanyOffers));
				
				adapter = new FavFollowAdapter(ActivityfavFollowListingData.this,list, type);
	             l1.setAdapter(adapter);
				app.setListViewHeightBasedOnChildren(l1);

			} else 
			{	t1.setVisibility(View.GONE); }

				// Chaining runs whether or not this section loaded, so an empty section still lets
				// the later ones load. The chains are Health Club → Health Club Branch → Health
				// Club Offer, Fighting Techniques → Fighting Techniques Branch → Fighting
				// Techniques Offers, and Company → Company Offers; any other label ends the chain.
				if (mainType2.equalsIgnoreCase("Health Club")) {
					task = new RetriveFavfollowTask("health_branch_fav", "Health Club Branch", progressBar2, listView2, textView2,device_id);
					task.execute();
				}
				if (mainType2.equalsIgnoreCase("Health Club Branch")) {
					task = new RetriveFavfollowTask("health_offer_fav", "Health Club Offer", progressBar3, listView3, textView3,device_id);
					task.execute();
				}
				if (mainType2.equalsIgnoreCase("Fighting Techniques")) {
					task = new RetriveFavfollowTask("fight_branch", "Fighting Techniques Branch", progressBar2, listView2, textView2,device_id);
					task.execute();
				}
				if (mainType2.equalsIgnoreCase("Fighting Techniques Branch")) {
					task = new RetriveFavfollowTask("fight_offer_fav", "Fighting Techniques Offers", progressBar3, listView3, textView3,device_id);
					task.execute();
				}
				if (mainType2.equalsIgnoreCase("Company")) {
					task = new RetriveFavfollowTask("company_offer_fav", "Company Offers", progressBar2, listView2, textView2,device_id);
					task.execute();
				}

	    }

		@Override
		protected void onCancelled(Void result) {

			// On cancel the adapter reference is dropped and the spinner is hidden. No next
			// section starts, because chaining happens only in onPostExecute.
			release();
			super.onCancelled(result);
			progressBar.setVisibility(View.INVISIBLE);
		}

		@Override
		public void release() {
			adapter = null;
		}

	}
}
