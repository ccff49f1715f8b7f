/*
 * Shows the details of one offer and lets the user act on it or share it. onCreate inflates the
 * detail layout into the base wrapper. It then fills the screen from whichever intent extras are
 * present: fighting, health club or company offers arrive as AllOffer, and favourites or follows
 * arrive as FAvFollowBean. While doing so it stores the share text in whats_app_msg, the first
 * image URL in fb_image_path and whatsapp_image_url, and a tel: URI in number. Click listeners
 * start BaseTask subclasses for view counting, favourite and follow changes, opening the parent
 * entity, and sharing; each is kept in the shared task field. The share tasks download the image
 * off the main thread, write it to a share.png file on external storage, and then open a chooser
 * in onPostExecute.
 */
package com.teldevo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.activity.ActivityBase;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import module.common.adapter.offerDescriptionAdapter;
import module.common.bean.AllOffer;
import module.common.bean.ResponseData;
import module.common.constants.AppConstants;
import module.common.task.BaseTask;
import module.companies.task.CompanySpecificTask;
import module.favfollow.bean.FAvFollowBean;
import module.favfollow.task.FavFollowSpecialOfferTask;
import module.favfollow.task.FavFollowTask;
import module.favfollow.task.NoOfViewsAddTask;
import module.fighting.task.FightingTechSpecificTask;
import module.health.task.HealthClubSpecificTask;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

/**
 * Screen for one offer, built on the ActivityBase shell, which provides relativeLayoutWrapper,
 * textViewTitle, imageViewSearch, myTypeface, context and set_tab_images.
 */
public class ActivityOfferDetail extends ActivityBase {

	/**
	 * Horizontal strip of offer images; its adapter is set only when the loaded data has at least
	 * one image path.
	 */
	Gallery offer_gallery_telents;
	public ImageLoader imageLoader;
	ImageView imageViewInstagram, imageViewHealthMain, imageViewFB,
			imageViewTW, imageViewMSG, imageViewNext, imageViewPrev,
			imageViewAddFav, imageViewWHA;
	TextView textViewName, textViewLocation, textViewDesc,
			textViewHealthClubName, textViewFollowIng, textView1, textViewCall,
			textViewFollow, textViewAdfav, textViewRemovefav,
			textViewSpecialOffer;
	RelativeLayout relativeLayoutTop;
	/**
	 * Holds the most recently started task; every click handler overwrites it, so it refers only
	 * to the latest request.
	 */
	BaseTask task;
	ProgressBar progressBar1, progressBar2;
	/**
	 * whats_app_msg is the plain share text built in onCreate, made of the offer name, a section
	 * label and the description with HTML removed; the Twitter and email shares send it.
	 */
	String main_image = "", whats_app_msg = "";
	String health_id;
	/**
	 * Number of images in the current gallery; stays 0 when no section loaded an image list, which
	 * makes both arrow buttons do nothing.
	 */
	int totalsize = 0;
	/**
	 * Index of the gallery item on screen, updated both by swipes and by the arrow buttons.
	 */
	int current_possition = 0;
	/**
	 * Parent entity name (fighting technique, health club or company), passed to the social share
	 * screen; stays null when no name was found.
	 */
	String parent_name = null;
	ProgressDialog progressDialog;
	ScrollView screenMain;
	LayoutInflater inflaterMain;
	/**
	 * Device identifier sent with every server task as the user key.
	 */
	String android_id;
	String fb_msg = null;
	String fb_desc = null;
	/**
	 * fb_image_path and whatsapp_image_url both get the first image URL of the offer; they stay
	 * null when the offer has no images.
	 */
	String fb_image_path = null;
	/**
	 * Dial URI of the form "tel:" plus the contact number; stays null when the offer has no
	 * contact number, and the call button then does nothing.
	 */
	String number;
	ImageLoaderLargeImage large_image_loader;
	int fav_a = 0, fav_b = 0, fav_c = 0;
	int w_a = 0, w_b = 0, w_c = 0;
	/**
	 * type holds the remove action name chosen in the favourites branch and is sent by that
	 * branch's remove handlers.
	 */
	String type, whatsapp_image_url;
	private PhotoViewAttacher mAttacher;
	/**
	 * Builds the screen in a fixed order: shell and views first, then the section chosen by the
	 * intent extras, then the shared buttons, which read the fields the section filled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Default tab highlight; each data section below calls set_tab_images again with its own
		// index, so the last call made is the one shown.
		set_tab_images(3);

		inflaterMain = getLayoutInflater();
		screenMain = (ScrollView) inflaterMain.inflate(
				R.layout.screen_offer_detail, null);
		// The inflated scroll view must be attached to the base wrapper before the findViewById
		// calls below, because those views live inside it.
		relativeLayoutWrapper.addView(screenMain);

		large_image_loader = new ImageLoaderLargeImage(this);
		relativeLayoutTop = (RelativeLayout) findViewById(R.id.relativeLayoutTop);
		imageViewInstagram = (ImageView) findViewById(R.id.imageViewInstagram);
		imageLoader = new ImageLoader(getApplicationContext());
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		imageViewHealthMain = (ImageView) findViewById(R.id.imageViewHealthMain);
		imageViewNext = (ImageView) findViewById(R.id.imageView1);
		imageViewPrev = (ImageView) findViewById(R.id.imageView2);
		textViewFollowIng = (TextView) findViewById(R.id.textViewFollowIng);
		textView1 = (TextView) findViewById(R.id.textView1);
		textViewCall = (TextView) findViewById(R.id.textViewCall);
		textViewAdfav = (TextView) findViewById(R.id.textViewAdfav);
		textViewRemovefav = (TextView) findViewById(R.id.textViewRemovefav);
		imageViewFB = (ImageView) findViewById(R.id.imageViewFB);
		imageViewTW = (ImageView) findViewById(R.id.imageViewTW);
		imageViewMSG = (ImageView) findViewById(R.id.imageViewMSG);
		imageViewWHA = (ImageView) findViewById(R.id.imageViewWHA);
		textViewFollow = (TextView) findViewById(R.id.textViewFollow);
		textViewName = (TextView) findViewById(R.id.textViewName);
		textViewLocation = (TextView) findViewById(R.id.textViewLocation);
		textViewDesc = (TextView) findViewById(R.id.textViewDesc);
		textViewHealthClubName = (TextView) findViewById(R.id.textViewHealthClubName);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		offer_gallery_telents = (Gallery) findViewById(R.id.offer_gallery_telents);
		textViewFollowIng.setTypeface(myTypeface);
		textViewAdfav.setTypeface(myTypeface);
		textViewRemovefav.setTypeface(myTypeface);
		textViewFollow.setTypeface(myTypeface);
		textViewName.setTypeface(myTypeface);
		textViewLocation.setTypeface(myTypeface);
		textViewDesc.setTypeface(myTypeface);
		textView1.setTypeface(myTypeface);

		imageViewSearch.setVisibility(View.GONE);

		// Read once here and passed to every task and click handler below, so all requests from
		// this screen use the same device id.
		android_id = Settings.Secure.getString(
				getContentResolver(), Settings.Secure.ANDROID_ID);

		/****************************Gallery ITEM SELECT LISTENER ***********************/

		offer_gallery_telents.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						// Keeps the arrow buttons in step with swipes, so Next after a swipe to
						// item 2 moves to item 3.
						current_possition = position;

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		/*********************************************************************************/

		if (getIntent().hasExtra("data_fight")) {

			set_tab_images(2);
			final AllOffer data = (AllOffer) getIntent().getExtras()
					.getSerializable("data_fight");

			// Share text starts as name, newline, section label; the description is appended
			// further down when there is one.
			whats_app_msg = data.name
					+ "\n"
					+ getResources().getString(R.string.FightingTechniquesOffer);
			 
			// Sends the view count for this offer with type "fighting"; textViewHealthClubName is
			// handed over as the view the task writes into.
			task = new NoOfViewsAddTask(ActivityOfferDetail.this,
					data.id, data.no_of_views, "fighting", textViewHealthClubName,android_id);
			task.execute();
			
			// A non-empty technique name becomes both the header and parent_name; otherwise the
			// header shows the generic label and parent_name stays null.
			if (data.fighting_technique_name != null
					&& data.fighting_technique_name.length() > 0) {

				parent_name = data.fighting_technique_name;
				textViewName.setText(data.fighting_technique_name);
			} else {

				textViewName.setText(getResources().getString(
						R.string.FightingTechniques));
			}

			// The offer name goes into the shell title, wrapped in <b> and rendered through
			// Html.fromHtml so it appears bold.
			if (data.name != null && data.name.length() > 0) {
				String hh = "<b>" + data.name + "</b>";
				if (hh != null && hh.length() > 0) {

					textViewTitle.setText(Html.fromHtml(hh));
				}
			}

			// is_favourite must be non-null; "0" shows Add Favourite, and any other value shows
			// Remove Favourite. is_follow below works the same way.
			if (data.is_favourite.equalsIgnoreCase("0")) {

				textViewAdfav.setVisibility(View.VISIBLE);
				textViewRemovefav.setVisibility(View.GONE);
			} else {

				textViewAdfav.setVisibility(View.GONE);
				textViewRemovefav.setVisibility(View.VISIBLE);
			}

			if (data.is_follow.equalsIgnoreCase("0")) {

				textViewFollow.setVisibility(View.VISIBLE);
				textViewFollowIng.setVisibility(View.GONE);
			} else {

				textViewFollow.setVisibility(View.GONE);
				textViewFollowIng.setVisibility(View.VISIBLE);
			}

			if (data.location != null && data.location.length() > 0) {

				textViewLocation.setText(data.location);
			} else {

				textViewLocation.setText("");
			}

			// The description is rendered as HTML for display; concatenating the Spanned with ""
			// gives its plain text for sharing. Example: name "Kick", label "Fighting offer",
			// description "<p>50% off</p>" gives "Kick\nFighting offer\n" plus the offerdetail
			// label, ": 50% off".
			if(data.description!=null && data.description.length()>0){
				
				textViewDesc.setText(Html.fromHtml(data.description));
				String Desc = "" + Html.fromHtml(data.description);
				whats_app_msg = whats_app_msg  + "\n"
						+ getResources().getString(R.string.offerdetail) + ": " + Desc;
			}
			
			
			Log.e("whats_app_msg", whats_app_msg + " ");

			// totalsize takes the list length so the arrows can move only inside 0..size-1; with
			// no images the gallery shows the no_preview background instead.
			if (data.image_path != null && data.image_path.size() > 0) {
				totalsize = data.image_path.size();
				offerDescriptionAdapter adapter = new offerDescriptionAdapter(
						ActivityOfferDetail.this, data.image_path);
				offer_gallery_telents.setAdapter(adapter);
			} else {

				offer_gallery_telents.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.no_preview));
			}

			// Main image fallback: the technique's own image, then AppConstants.fight_main_image
			// if it is non-empty, and otherwise the bundled no_image drawable.
			if (data.fighting_technique_image_path != null
					&& data.fighting_technique_image_path.length() > 0) {
				imageLoader.DisplayImage(data.fighting_technique_image_path,
						imageViewHealthMain);
			} else {
				if (AppConstants.fight_main_image != null
						&& AppConstants.fight_main_image.length() > 0) {
					imageLoader.DisplayImage(AppConstants.fight_main_image,
							imageViewHealthMain);

				} else {
					imageViewHealthMain.setImageDrawable(getResources()
							.getDrawable(R.drawable.no_image));
				}
			}

			if (data.contact_no != null && data.contact_no.length() > 0) {

				number = "tel:" + data.contact_no;

				textViewCall.setText(data.contact_no);

			}

			// Tapping the main image opens the parent fighting technique through
			// FightingTechSpecificTask.
			imageViewHealthMain.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					task = new FightingTechSpecificTask(
							ActivityOfferDetail.this,
							data.fighting_technique_id, android_id);
					task.execute();
				}
			});

			fb_msg = data.name;
			// Only a non-empty first URL becomes the share image; otherwise both image fields keep
			// their earlier value, normally null.
			if (data.image_path != null && data.image_path.size() > 0) {

				if (data.image_path.get(0).length() > 0) {

					fb_image_path = data.image_path.get(0);
					whatsapp_image_url = data.image_path.get(0);
				}
			}

			// The "main_offer" extra selects FavFollowSpecialOfferTask, which takes no parent
			// name; otherwise FavFollowTask gets the parent name as well. Add handlers send the
			// offer id with a null favourite id, and remove handlers send the reverse.
			textViewAdfav.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// fav_b here and w_b in the follow handler below are set to 1 when those
					// buttons are clicked.
					fav_b = 1;
					if (getIntent().hasExtra("main_offer")) {

						task = new FavFollowSpecialOfferTask(
								ActivityOfferDetail.this, android_id, data.id,
								null, "fight_offer_add_fav", progressBar1,
								data.fighting_technique_id);
						task.execute();
					} else {

						task = new FavFollowTask(ActivityOfferDetail.this,
								android_id, data.id, null,
								"fight_offer_add_fav", progressBar1,
								data.fighting_technique_id,
								data.fighting_technique_name);
						task.execute();
					}
				}
			});

			// Removal sends the stored favourite_id instead of the offer id, under the action
			// "fight_offer_rmv_fav".
			textViewRemovefav.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getIntent().hasExtra("main_offer")) {

						task = new FavFollowSpecialOfferTask(
								ActivityOfferDetail.this, android_id, null,
								data.favourite_id, "fight_offer_rmv_fav",
								progressBar1, 
								data.fighting_technique_id);
						task.execute();

					} else {

						task = new FavFollowTask(ActivityOfferDetail.this,
								android_id, null, data.favourite_id,
								"fight_offer_rmv_fav", progressBar1, data.fighting_technique_id,
								data.fighting_technique_name);
						task.execute();
					}
				}
			});

			// Follow and unfollow mirror the favourite handlers, with follow_id standing in for
			// favourite_id on removal.
			textViewFollow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					w_b = 1;
					if (getIntent().hasExtra("main_offer")) {

						task = new FavFollowSpecialOfferTask(
								ActivityOfferDetail.this, android_id, data.id,
								null, "fight_offer_add_flw", progressBar1,
								data.id);
						task.execute();

					} else {

						task = new FavFollowTask(ActivityOfferDetail.this,
								android_id, data.id, null,
								"fight_offer_add_flw", progressBar1, data.fighting_technique_id,
								data.fighting_technique_name);
						task.execute();
					}
				}
			});

			textViewFollowIng.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getIntent().hasExtra("main_offer")) {

						task = new FavFollowSpecialOfferTask(
								ActivityOfferDetail.this, android_id, null,
								data.follow_id, "fight_offer_rmv_flw",
								progressBar1, data.id);
						task.execute();

					} else {

						task = new FavFollowTask(ActivityOfferDetail.this,
								android_id, null, data.follow_id,
								"fight_offer_rmv_flw", progressBar1, data.fighting_technique_id,
								data.fighting_technique_name);
						task.execute();
					}
				}
			});
		}

		// Health club offer: same layout of steps as the fighting section, but with type "health"
		// and health club fields.
		if (getIntent().hasExtra("data_home")) {

			set_tab_images(1);
			final AllOffer data_home = (AllOffer) getIntent().getExtras()
					.getSerializable("data_home");

			// The description is appended below with no newline before the offerdetail label, and
			// with ":" then a trailing newline, unlike the ": " format of the fighting section.
			whats_app_msg = data_home.name
					+ "\n"
					+ getResources()
							.getString(R.string.HealthClubOffer);
			
			task = new NoOfViewsAddTask(ActivityOfferDetail.this,
					data_home.id, data_home.no_of_views, "health", textViewHealthClubName,android_id);
			task.execute();

			if (data_home.health_club_name != null
					&& data_home.health_club_name.length() > 0) {

				parent_name = data_home.health_club_name;
				textViewName.setText(data_home.health_club_name);
			} else {

				textViewName.setText(getResources()
						.getString(R.string.HealthClub));
			}

			if (data_home.name != null && data_home.name.length() > 0) {
				String hh = "<b>" + data_home.name + "</b>";
				if (hh != null && hh.length() > 0) {

					textViewTitle.setText(Html.fromHtml(hh));
				}
			}

			if (data_home.is_favourite.equalsIgnoreCase("0")) {

				textViewAdfav.setVisibility(View.VISIBLE);
				textViewRemovefav.setVisibility(View.GONE);
			} else {

				textViewAdfav.setVisibility(View.GONE);
				textViewRemovefav.setVisibility(View.VISIBLE);
			}

			if (data_home.is_follow.equalsIgnoreCase("0")) {

				textViewFollow.setVisibility(View.VISIBLE);
				textViewFollowIng.setVisibility(View.GONE);
			} else {

				textViewFollow.setVisibility(View.GONE);
				textViewFollowIng.setVisibility(View.VISIBLE);
			}

			if (data_home.location != null && data_home.location.length() > 0) {

				textViewLocation.setText("" + data_home.location);
			} else {

				textViewLocation.setText("");
			}
			
			if(data_home.description!=null && data_home.description.length()>0){

				textViewDesc.setText(Html.fromHtml(data_home.description));
				String Desc = ""+Html.fromHtml(data_home.description);
				
				whats_app_msg =  whats_app_msg + getResources().getString(R.string.offerdetail)+":"+Desc+"\n";
			}
			
			Log.e("whats_app_msg", whats_app_msg + " ");
			
			// Tapping the main image opens the parent health club; the empty string is passed as
			// the second argument to HealthClubSpecificTask.
			imageViewHealthMain.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					task = new HealthClubSpecificTask(
							ActivityOfferDetail.this, "",
							data_home.health_club_id, android_id);
					task.execute();

				}
			});

			if (data_home.image_path != null && data_home.image_path.size() > 0) {
				totalsize = data_home.image_path.size();
				offerDescriptionAdapter adapter = new offerDescriptionAdapter(
						ActivityOfferDetail.this, data_home.image_path);
				offer_gallery_telents.setAdapter(adapter);
			} else {

				offer_gallery_telents.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.no_preview));
			}

			// Only a null check is made on the fallback here, so an empty
			// AppConstants.health_main_image is still handed to the loader; the no_preview
			// drawable is used only when it is null.
			if (data_home.health_club_image_path != null
					&& data_home.health_club_image_path.length() > 0) {
				imageLoader.DisplayImage(data_home.health_club_image_path,
						imageViewHealthMain);

			} else {
				if (AppConstants.health_main_image != null) {
					imageLoader.DisplayImage(AppConstants.health_main_image,
							imageViewHealthMain);

				} else {
					imageViewHealthMain.setImageDrawable(getResources()
							.getDrawable(R.drawable.no_preview));
				}
			}

			if (data_home.contact_no != null
					&& data_home.contact_no.length() > 0) {

				number = "tel:" + data_home.contact_no;

				textViewCall.setText(data_home.contact_no);

			} else {

				// Placeholder text only; number stays null, so tapping this does not dial.
				textViewCall.setText("00 000000");
			}

			fb_msg = data_home.name;
			if (data_home.image_path != null
					&& data_home.image_path.size() > 0) {

				if (data_home.image_path.get(0).length() > 0) {

					fb_image_path = data_home.image_path.get(0);
					whatsapp_image_url = data_home.image_path.get(0);
				}
			}

			// Same add/remove favourite and follow rules as the fighting section, using
			// health_club_id and health_club_name as the parent.
			textViewAdfav.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getIntent().hasExtra("main_offer")) {

						task = new FavFollowSpecialOfferTask(
								ActivityOfferDetail.this, android_id,
								data_home.id, null, "health_offer_add_fav",
								progressBar1, data_home.health_club_id);
						task.execute();
					} else {

						task = new FavFollowTask(ActivityOfferDetail.this,
								android_id, data_home.id, null,
								"health_offer_add_fav", progressBar1,
								data_home.health_club_id,
								data_home.health_club_name);
						task.execute();
					}
				}
			});

			textViewRemovefav.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getIntent().hasExtra("main_offer")) {

						task = new FavFollowSpecialOfferTask(
								ActivityOfferDetail.this, android_id, null,
								data_home.favourite_id, "health_offer_rmv_fav",
								progressBar1, 
								data_home.health_club_id);
						task.execute();

					} else {

						task = new FavFollowTask(ActivityOfferDetail.this,
								android_id, null, data_home.favourite_id,
								"health_offer_rmv_fav", progressBar1,
								data_home.health_club_id,
								data_home.health_club_name);
						task.execute();
					}
				}
			});

			textViewFollow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getIntent().hasExtra("main_offer")) {

						task = new FavFollowSpecialOfferTask(
								ActivityOfferDetail.this, android_id,
								data_home.id, null, "health_offer_add_flw",
								progressBar1, 
								data_home.health_club_id);
						task.execute();

					} else {

						task = new FavFollowTask(ActivityOfferDetail.this,
								android_id, data_home.id, null,
								"health_offer_add_flw", progressBar1,
								data_home.health_club_id,
								data_home.health_club_name);
						task.execute();
					}
				}
			});

			textViewFollowIng.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getIntent().hasExtra("main_offer")) {

						task = new FavFollowSpecialOfferTask(
								ActivityOfferDetail.this, android_id, null,
								data_home.follow_id, "health_offer_rmv_flw",
								progressBar1, data_home.health_club_id);
						task.execute();

					} else {

						task = new FavFollowTask(ActivityOfferDetail.this,
								android_id, null, data_home.follow_id,
								"health_offer_rmv_flw", progressBar1,
								data_home.health_club_id,
								data_home.health_club_name);
						task.execute();
					}
				}
			});
		}

		// Company offer section; its views are counted with type "company".
		if (getIntent().hasExtra("data_company")) {

			set_tab_images(5);

			final AllOffer data_cmpny = (AllOffer) getIntent().getExtras()
					.getSerializable("data_company");
			
			whats_app_msg = data_cmpny.name
					+ "\n"
					+ getResources()
							.getString(R.string.CompanyOffers);

			task = new NoOfViewsAddTask(ActivityOfferDetail.this,
					data_cmpny.id, data_cmpny.no_of_views, "company", textViewHealthClubName,android_id);
			task.execute();
			
			if (data_cmpny.company_name != null
					&& data_cmpny.company_name.length() > 0) {

				parent_name = data_cmpny.company_name;

				textViewName.setText(data_cmpny.company_name);
			} else {

				textViewName.setText(getResources().getString(R.string.Company));
			}

			// Title fallback: offer name, then company name, then the CompanyOffers string, each
			// shown bold.
			if (data_cmpny.name != null && data_cmpny.name.length() > 0) {
				String hh = "<b>" + data_cmpny.name + "</b>";
				if (hh != null && hh.length() > 0) {

					textViewTitle.setText(Html.fromHtml(hh));
				}
			} else if (data_cmpny.company_name != null
					&& data_cmpny.company_name.length() > 0) {

				String hh = "<b>" + data_cmpny.company_name + "</b>";
				if (hh != null && hh.length() > 0) {

					textViewTitle.setText(Html.fromHtml(hh));
				}

			} else {

				String hh = "<b>" + getResources().getString(R.string.CompanyOffers)
						+ "</b>";
				if (hh != null && hh.length() > 0) {

					textViewTitle.setText(Html.fromHtml(hh));
				}
			}

			

			if (data_cmpny.is_favourite.equalsIgnoreCase("0")) {

				textViewAdfav.setVisibility(View.VISIBLE);
				textViewRemovefav.setVisibility(View.GONE);
			} else {

				textViewAdfav.setVisibility(View.GONE);
				textViewRemovefav.setVisibility(View.VISIBLE);
			}

			if (data_cmpny.is_follow.equalsIgnoreCase("0")) {

				textViewFollow.setVisibility(View.VISIBLE);
				textViewFollowIng.setVisibility(View.GONE);
			} else {

				textViewFollow.setVisibility(View.GONE);
				textViewFollowIng.setVisibility(View.VISIBLE);
			}

			imageViewHealthMain.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					task = new CompanySpecificTask(ActivityOfferDetail.this,
							"", data_cmpny.company_id, android_id);
					task.execute();
				}
			});

			// With no location the text view keeps its layout default, because there is no else
			// branch to clear it as the other sections do.
			if (data_cmpny.location != null && data_cmpny.location.length() > 0) {

				textViewLocation.setText(data_cmpny.location);
			}
			
			if(data_cmpny.description!=null && data_cmpny.description.length()>0){

				textViewDesc.setText(Html.fromHtml(data_cmpny.description));
				String Desc = ""+Html.fromHtml(data_cmpny.description);
				
				whats_app_msg =  whats_app_msg + getResources().getString(R.string.offerdetail)+":"+Desc+"\n";
			}
			
			Log.e("whats_app_msg", whats_app_msg + " ");

			if (data_cmpny.image_path != null
					&& data_cmpny.image_path.size() > 0) {
				totalsize = data_cmpny.image_path.size();
				offerDescriptionAdapter adapter = new offerDescriptionAdapter(
						ActivityOfferDetail.this, data_cmpny.image_path);
				offer_gallery_telents.setAdapter(adapter);
			} else {

				offer_gallery_telents.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.no_preview));
			}
			// Company image, then AppConstants.company_main_image when it is non-null, then
			// no_preview.
			if (data_cmpny.company_image_path != null
					&& data_cmpny.company_image_path.length() > 0) {
				imageLoader.DisplayImage(data_cmpny.company_image_path,
						imageViewHealthMain);

			} else {
				if (AppConstants.company_main_image != null) {
					imageLoader.DisplayImage(AppConstants.company_main_image,
							imageViewHealthMain);

				} else {
					imageViewHealthMain.setImageDrawable(getResources()
							.getDrawable(R.drawable.no_preview));
				}
			}

			if (data_cmpny.contact_no != null
					&& data_cmpny.contact_no.length() > 0) {

				number = "tel:" + data_cmpny.contact_no;

				textViewCall.setText(data_cmpny.contact_no);

			}

			fb_msg = data_cmpny.name;
			// Same first-image rule as the other sections, written as nested checks: the URL is
			// kept only when the list is non-null, non-empty and its first entry is non-empty.
			if (data_cmpny.image_path != null) {

				if (data_cmpny.image_path.size() > 0) {

					if (data_cmpny.image_path.get(0).length() > 0) {

						fb_image_path = data_cmpny.image_path.get(0);
						whatsapp_image_url = data_cmpny.image_path.get(0);
					}
				}
			}

			// Favourite and follow handlers for companies; the parent is identified by company_id
			// and company_name.
			textViewAdfav.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getIntent().hasExtra("main_offer")) {

						task = new FavFollowSpecialOfferTask(
								ActivityOfferDetail.this, android_id,
								data_cmpny.id, null, "company_offer_add_fav",
								progressBar1, data_cmpny.company_id);
						task.execute();
					} else {

						task = new FavFollowTask(ActivityOfferDetail.this,
								android_id, data_cmpny.id, null,
								"company_offer_add_fav", progressBar1,
								data_cmpny.company_id, data_cmpny.company_name);
						task.execute();
					}
				}
			});

			textViewRemovefav.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getIntent().hasExtra("main_offer")) {

						task = new FavFollowSpecialOfferTask(
								ActivityOfferDetail.this, android_id, null,
								data_cmpny.favourite_id,
								"company_offer_rmv_fav", progressBar1,
								data_cmpny.company_id);
						task.execute();

					} else {

						task = new FavFollowTask(ActivityOfferDetail.this,
								android_id, null, data_cmpny.favourite_id,
								"company_offer_rmv_fav", progressBar1,
								data_cmpny.company_id, data_cmpny.company_name);
						task.execute();
					}
				}
			});

			textViewFollow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getIntent().hasExtra("main_offer")) {

						task = new FavFollowSpecialOfferTask(
								ActivityOfferDetail.this, android_id,
								data_cmpny.id, null, "company_offer_add_flw",
								progressBar1, data_cmpny.id);
						task.execute();

					} else {

						task = new FavFollowTask(ActivityOfferDetail.this,
								android_id, data_cmpny.id, null,
								"company_offer_add_flw", progressBar1,
								data_cmpny.company_id, data_cmpny.company_name);
						task.execute();
					}
				}
			});

			textViewFollowIng.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getIntent().hasExtra("main_offer")) {

						task = new FavFollowSpecialOfferTask(
								ActivityOfferDetail.this, android_id, null,
								data_cmpny.follow_id, "company_offer_rmv_flw",
								progressBar1, data_cmpny.company_id);
						task.execute();

					} else {

						task = new FavFollowTask(ActivityOfferDetail.this,
								android_id, null, data_cmpny.follow_id,
								"company_offer_rmv_flw", progressBar1,
								data_cmpny.company_id, data_cmpny.company_name);
						task.execute();
					}
				}
			});
		}

		// Entry from a favourites or follows list: the bean is read from the "data_fav" extra and
		// the list kind from the "type" extra. No view-count task runs here; the stored count is
		// shown as text instead.
		if (getIntent().hasExtra("fav")) {

			FAvFollowBean data_fav = (FAvFollowBean) getIntent().getExtras()
					.getSerializable("data_fav");
			
			whats_app_msg = data_fav.name;

			final FAvFollowBean data = data_fav;

			String type_fav = getIntent().getExtras().getString("type");

			// parent_name is the first non-empty of company, health club and fighting technique
			// name; if all are empty it stays null and the header is set to null.
			if (data.company_name != null && data.company_name.length() > 0) {

				parent_name = data.company_name;
			} else if (data.health_club_name != null
					&& data.health_club_name.length() > 0) {
				parent_name = data.health_club_name;
			} else if (data.fighting_technique_name != null
					&& data.fighting_technique_name.length() > 0) {
				parent_name = data.fighting_technique_name;
			}

			textViewName.setText(parent_name);
			 // Share text here is just the name and a newline, with no section label, before the
			 // description.
			 whats_app_msg = whats_app_msg + "\n";

			Log.e("TYPE_OFFER_DETAIL", type_fav);

			if (data.name != null && data.name.length() > 0) {
				textViewTitle.setText(data.name);
				String hh = "<b>" + data.name + "</b>";
				if (hh != null && hh.length() > 0) {

					textViewTitle.setText(Html.fromHtml(hh));
				}
			}

			// Example: with no_of_views "12" the label reads noofview + ": 12".
			if (data.no_of_views != null && data.no_of_views.length() > 0) {
				textViewHealthClubName.setText(getResources()
						.getString(R.string.noofview) + ": " + data.no_of_views);
			}

			if (data.location != null && data.location.length() > 0) {

				textViewLocation.setText(data.location);
			} else {

				textViewLocation.setText("");
			}
			
			if(data.description!=null && data.description.length()>0){

				textViewDesc.setText(Html.fromHtml(data.description));
				String Desc = ""+Html.fromHtml(data.description);
				
				whats_app_msg =  whats_app_msg + getResources().getString(R.string.offerdetail)+":"+Desc+"\n";
				
			}
			Log.e("whats_app_msg", whats_app_msg + " ");
			Log.e("MAINIMAGE_FAV",data.main_image+" ");
			
			// Only the bean's main_image is used; there is no fallback image in this section.
			if (data.main_image != null && data.main_image.length() > 0) {

				imageLoader.DisplayImage(data.main_image, imageViewHealthMain);

			} 

			if (data.image_path != null && data.image_path.size() > 0) {
				totalsize = data.image_path.size();
				offerDescriptionAdapter adapter = new offerDescriptionAdapter(
						ActivityOfferDetail.this, data.image_path);
				offer_gallery_telents.setAdapter(adapter);
			} else {

				offer_gallery_telents.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.no_preview));
			}

			imageViewHealthMain.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// type_main picks which parent detail to open: "c" company, "f" fighting
					// technique, "h" health club. Any other value makes the tap do nothing, and a
					// null type_main would throw.
					if (data.type_main.equalsIgnoreCase("c")) {

						task = new CompanySpecificTask(
								ActivityOfferDetail.this, "",
								data.company_id, android_id);
						task.execute();

					} else if (data.type_main.equalsIgnoreCase("f")) {

						task = new FightingTechSpecificTask(
								ActivityOfferDetail.this,
								data.fighting_technique_id, android_id);
						task.execute();

					} else if (data.type_main.equalsIgnoreCase("h")) {

						task = new HealthClubSpecificTask(
								ActivityOfferDetail.this, "",
								data.health_club_id, android_id);
						task.execute();
					}

				}
			});
			if (data.contact_no != null && data.contact_no.length() > 0) {

				number = "tel:" + data.contact_no;

				textViewCall.setText(data.contact_no);

			}
                   fb_msg = data.name;
			// Unlike the other sections, the first URL is taken even when it is an empty string.
			if (data.image_path != null && data.image_path.size() > 0) {

				fb_image_path = data.image_path.get(0);
				whatsapp_image_url = data.image_path.get(0);
			}

			// Each recognised list type hides both Add buttons and shows only the matching Remove
			// button, then records the remove action in type. Example: "health_flw" shows only
			// Following and sets type to "health_offer_rmv_flw". An unknown value leaves the
			// layout visibility unchanged and type null.
			if (type_fav.equalsIgnoreCase("fight_offer_fav")) {

				textViewAdfav.setVisibility(View.GONE);
				textViewRemovefav.setVisibility(View.VISIBLE);
				textViewFollow.setVisibility(View.GONE);
				textViewFollowIng.setVisibility(View.GONE);
				type = "fight_offer_rmv_fav";
			}

			if (type_fav.equalsIgnoreCase("health_offer_fav")) {
				textViewAdfav.setVisibility(View.GONE);
				textViewRemovefav.setVisibility(View.VISIBLE);
				textViewFollow.setVisibility(View.GONE);
				textViewFollowIng.setVisibility(View.GONE);
				type = "health_offer_rmv_fav";
			}
			if (type_fav.equalsIgnoreCase("health_branch_fav")) {
				textViewAdfav.setVisibility(View.GONE);
				textViewRemovefav.setVisibility(View.VISIBLE);
				textViewFollow.setVisibility(View.GONE);
				textViewFollowIng.setVisibility(View.GONE);
				type = "health_branch_rmv_fav";
			}
			if (type_fav.equalsIgnoreCase("company_offer_fav")) {
				textViewAdfav.setVisibility(View.GONE);
				textViewRemovefav.setVisibility(View.VISIBLE);
				textViewFollow.setVisibility(View.GONE);
				textViewFollowIng.setVisibility(View.GONE);
				type = "company_offer_rmv_fav";
			}
			if (type_fav.equalsIgnoreCase("fight_flw")) {
				textViewAdfav.setVisibility(View.GONE);
				textViewRemovefav.setVisibility(View.GONE);
				textViewFollow.setVisibility(View.GONE);
				textViewFollowIng.setVisibility(View.VISIBLE);
				type = "fight_offer_rmv_flw";
			}
			if (type_fav.equalsIgnoreCase("health_flw")) {
				textViewAdfav.setVisibility(View.GONE);
				textViewRemovefav.setVisibility(View.GONE);
				textViewFollow.setVisibility(View.GONE);
				textViewFollowIng.setVisibility(View.VISIBLE);
				type = "health_offer_rmv_flw";
			}
			if (type_fav.equalsIgnoreCase("company_flw")) {
				textViewAdfav.setVisibility(View.GONE);
				textViewRemovefav.setVisibility(View.GONE);
				textViewFollow.setVisibility(View.GONE);
				textViewFollowIng.setVisibility(View.VISIBLE);
				type = "company_offer_rmv_flw";
			}

			// Uses the shorter FavFollowTask constructor: the stored favourite or follow id, the
			// action in type, the progress bar, 1 and an empty string.
			textViewRemovefav.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					task = new FavFollowTask(ActivityOfferDetail.this,
							android_id, data.favourite_id, type, progressBar1,
							1, "");
					task.execute();
				}
			});

			textViewFollowIng.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					task = new FavFollowTask(ActivityOfferDetail.this,
							android_id, data.follow_id, type, progressBar1,
							1, "");
					task.execute();
				}
			});
		}

		// Shared by every section; ACTION_CALL dials straight away, so the app needs the
		// CALL_PHONE permission, and request code 1 goes to onActivityResult.
		textViewCall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (number != null && number.length() > 0) {

					Intent callIntent = new Intent(Intent.ACTION_CALL,
							Uri.parse(number));
					 startActivityForResult(callIntent, 1);
				}
			}
		});

		// Hands the share to ActivitySharingSocialAuth with the offer name, the image URL only
		// when one exists, the parent name, and the "fb" marker.
		imageViewFB.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(ActivityOfferDetail.this,
						ActivitySharingSocialAuth.class);
				i.putExtra("msg", fb_msg);
				if(fb_image_path!=null && fb_image_path.length()>0){
					
					i.putExtra("image", fb_image_path);
				}
				i.putExtra("parent_name", parent_name);
				i.putExtra("fb", "fb");
				startActivity(i);
			}
		});

		imageViewTW.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// If a launcher activity matches the Twitter package, the image and whats_app_msg
				// are shared through SharingViaTwitterTask; otherwise the web tweet page is opened
				// with the offer name and image URL joined into the query text.
				boolean  	check=checkPackageName("com.twitter.android");
				
				if(check){
				task=new SharingViaTwitterTask(fb_image_path,"com.twitter.android",whats_app_msg);
				task.execute();
				}
				else{
					
					
					 String url = "https://twitter.com/intent/tweet?source=webclient&text= "+
				                fb_msg+" and  Image: "+whatsapp_image_url;
				        Intent i = new Intent(Intent.ACTION_VIEW);
				        i.setData(Uri.parse(url));
				        startActivity(i);
				}
			}
		});

		
		imageViewNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

						// The counter moves only with the Gallery, while the new index is below
						// totalsize, and onItemSelected then writes back the same index.
						// totalsize is set only where a section loaded an image list; otherwise it
						// stays 0 and nothing moves.
				if (current_possition + 1 < totalsize) {

					current_possition++;
					offer_gallery_telents.setSelection(current_possition);
				}
			}
		});

		imageViewPrev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

						// Moves back only while the index stays inside 0..totalsize-1.
				if (current_possition - 1 >= 0 && current_possition - 1 < totalsize) {

					current_possition--;
					offer_gallery_telents.setSelection(current_possition);
				}
			}
		});

		// Email share runs as a task, so the image download happens off the main thread.
		imageViewMSG.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				BaseTask task = new SharingViaEmailTask(whatsapp_image_url,
						whats_app_msg);
				task.execute();
			}
		});
		
		
		
//////getting packageNames of installed packages
		
		
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		// Lists every activity that appears in the launcher and logs each entry; checkPackageName
		// runs the same query again when a match is needed.
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		final List pkgAppsList = context.getPackageManager().queryIntentActivities( mainIntent, 0);


		
		
		for(int j=0;j<pkgAppsList.size();j++)
		{
		
		
		 Log.e("App", pkgAppsList.get(j).toString());
		
		
		 
		}
		
			 // The Instagram and WhatsApp buttons use the same task; the second argument selects
			 // the target app, and any value other than "whatsapp" targets Instagram.
			 imageViewInstagram.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						BaseTask task = new SharingViaWhatsappTask(whatsapp_image_url,
								"instagram");
						task.execute();
					}
				});
			 imageViewWHA.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						BaseTask task = new SharingViaWhatsappTask(whatsapp_image_url,
								"whatsapp");
						task.execute();
					}
				});
			 
			 
		
		}
		
	/**
	 * Looks up a contacts Data row whose data1 column equals the given id and opens that row's
	 * content URI. Precondition: at least one row matches, because the cursor is read right after
	 * moveToFirst.
	 */
	public void sendWhatsAppMessageTo(String whatsappid) {
		Cursor cursor = getApplicationContext().getContentResolver().query(
				ContactsContract.Data.CONTENT_URI, new String[] { "_id" },
				"data1=?", new String[] { whatsappid }, null);
		cursor.moveToFirst();
		Intent whatsapp = new Intent(Intent.ACTION_VIEW,
				Uri.parse("content://com.android.contacts/data/"
						+ cursor.getString(0)));
		cursor.close();
		if (whatsapp != null) {
			startActivity(whatsapp);
		} else {
			Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
					.show();
			Uri uri = Uri.parse("market://details?id=com.whatsapp");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		}
	}

	/**
	 * Downloads and decodes an image synchronously and returns null on any failure, including a
	 * null or malformed URL, a network error or data that cannot be decoded. The share tasks call
	 * it from doInBackground.
	 */
	public Bitmap getBitmapFromURL(String src) {
		Bitmap bm = null;
		InputStream is = null;
		BufferedInputStream bis = null;

		// permitAll lifts StrictMode's network-on-main-thread check for the calling thread, so
		// this method can also run when it is called directly on the UI thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		try {
			URL url = new URL(src);
			URLConnection conn = url.openConnection();
			conn.connect();
			is = conn.getInputStream();

			// An 8192-byte buffer sits between the connection stream and the decoder.
			bis = new BufferedInputStream(is, 8192);
			bm = BitmapFactory.decodeStream(bis);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the buffered wrapper and then the raw stream; each close is guarded
			// separately, so a failure closing one does not skip the other.
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm;
	}

	/**
	 * Synchronous version of the email share: downloads on the calling thread, writes the PNG,
	 * attaches it and opens the mail chooser in a single call.
	 */
	public void shareImagewithText(String Url, String msg) {

		Bitmap bitmap = getBitmapFromURL(Url);

		// Every share path writes to the same share.png in this directory, so each share
		// overwrites the previous image.
		File filepath = Environment.getExternalStorageDirectory();

		File dir = new File(filepath.getAbsolutePath() + "/GYM and MMA/");
		dir.mkdirs();
		File file = new File(dir, "share.png");

		try {

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("message/rfc822");
			share.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
			// Without an image (none given, or the download failed) the mail goes with the text
			// alone.
			if (bitmap != null) {
				OutputStream output;
				output = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
				output.flush();
				output.close();

				Uri uri = Uri.fromFile(file);

				share.putExtra(Intent.EXTRA_STREAM, uri);
			}

			share.putExtra(Intent.EXTRA_TEXT, msg);
			// A failure while writing the file or starting the chooser is caught here and shown as
			// the no-email-client toast.
			startActivity(Intent.createChooser(share, "Send Mail Using"));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "There are no email clients installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

  /**
   * Returns true as soon as the text form of a launcher activity contains packagename. This is a
   * substring test, so a name that is a prefix of another package also matches.
   */
  public boolean  checkPackageName(String packagename){
	  
	 
		int check=0;
	  Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		final List pkgAppsList = context.getPackageManager().queryIntentActivities( mainIntent, 0);


		
		
		for(int j=0;j<pkgAppsList.size();j++)
		{
		
		
		 Log.e("App", pkgAppsList.get(j).toString());
		 
		 if(pkgAppsList.get(j).toString().contains(packagename)){
			 
			 check=1;
			 break;
		 }
		}
		if(check==1){
			return true;
		}
		else{
			return false;
		 }
  }
  
  /**
   * Shares the offer image with WhatsApp or Instagram: doInBackground downloads the image and
   * builds the intent, and onPostExecute dismisses the dialog and starts the chooser. If starting
   * it throws, the user gets a toast and the Play Store page for the app.
   */
  class SharingViaWhatsappTask extends BaseTask{
	  
		Bitmap bitmap;
		OutputStream output;
		String Url;
		String packeage_name;
		private ProgressDialog progressDialog;
		Intent share;
		public SharingViaWhatsappTask(String Url,String packeage_name){
			this.Url=Url;
			this.packeage_name=packeage_name;
			
		}
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ActivityOfferDetail.this);
			progressDialog.setMessage(
					getResources().getString(R.string.Please_Wait));
			// The dialog cannot be dismissed by the user; only onPostExecute closes it.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		@Override
		protected Void doInBackground(String... params) {
			bitmap = getBitmapFromURL(Url);

			File filepath = Environment.getExternalStorageDirectory();

			File dir = new File(filepath.getAbsolutePath() + "/GYM and MMA/");
			dir.mkdirs();
			File file = new File(dir, "share.png");

			// Without an image (none given, or the download failed) nothing is written and the
			// share goes without one.
			if (bitmap != null) {
				try {

					output = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
					output.flush();
					output.close();

				

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			share=new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			// The "whatsapp" keyword pins the intent to that package; every other keyword pins it
			// to the Instagram package.
			if(packeage_name.equalsIgnoreCase("whatsapp")){
				
				share.setPackage("com.whatsapp");
			
			}
			else{
				share.setPackage("com.instagram.android");
			}
			Uri uri = Uri.fromFile(file);

			// The file is attached only when this run produced a bitmap, so a share.png left by an
			// earlier share is never sent by mistake.
			if (bitmap != null) {
				share.putExtra(Intent.EXTRA_STREAM, uri);
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			
			// A chooser on an intent pinned to one package resolves only to that app; if starting
			// it throws, the catch sends the user to that app's store listing.
			try {
			
				startActivity(Intent.createChooser(share, "Send Using"));

			} catch (Exception e) {
				e.printStackTrace();
				if(packeage_name.equalsIgnoreCase("whatsapp")){
					
				Toast.makeText(ActivityOfferDetail.this, "WhatsApp not Installed",
						Toast.LENGTH_SHORT).show();
				Uri uri = Uri.parse("market://details?id=com.whatsapp");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(goToMarket);}
				else{
					
					Toast.makeText(ActivityOfferDetail.this, "Instagram not Installed",
							Toast.LENGTH_SHORT).show();
					Uri uri = Uri.parse("market://details?id=com.instagram.android");
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
				}

			}
		}
		@Override
		public void release() {
			
		}
		@Override
		public <T extends ResponseData> T getData(int pos) {
			return null;
		}
		/**
		 * Cancelling this share also cancels whatever task the outer task field refers to at that
		 * moment.
		 */
		@Override
		protected void onCancelled() {
			
			task.cancel(true);
			
			super.onCancelled();
		}
		  
	  
	  
  }
  
  /**
   * Shares the image and text with the package name it is given. If starting the chooser throws,
   * or no intent was built, it falls back to the web tweet page built from whats_app_msg and
   * whatsapp_image_url.
   */
  class SharingViaTwitterTask extends BaseTask{
	  
		Bitmap bitmap;
		OutputStream output;
		String Url;
		String packeage_name;
		private ProgressDialog progressDialog;
		String msg;
		Intent share;
		public SharingViaTwitterTask(String Url,String packeage_name,String msg){
			this.Url=Url;
			this.packeage_name=packeage_name;
			this.msg = msg;
			
				// The message is logged as soon as the task is created, before anything runs in
				// the background.
				Log.e("TWITTER_MESSSAGE",msg+" ");
			
		}
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ActivityOfferDetail.this);
			progressDialog.setMessage(
					getResources().getString(R.string.Please_Wait));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		@Override
		protected Void doInBackground(String... params) {
			bitmap = getBitmapFromURL(Url);

			File filepath = Environment.getExternalStorageDirectory();

			File dir = new File(filepath.getAbsolutePath() + "/GYM and MMA/");
			dir.mkdirs();
			File file = new File(dir, "share.png");

			// Without an image (none given, or the download failed) nothing is written and the
			// share goes without one.
			if (bitmap != null) {
				try {

					output = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
					output.flush();
					output.close();

				

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		 share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			// The text is set here, before the package, so the shared intent carries both text and
			// image.
			share.putExtra(Intent.EXTRA_TEXT, msg);
			share.setPackage(packeage_name);
			Uri uri = Uri.fromFile(file);

			if (bitmap != null) {
				share.putExtra(Intent.EXTRA_STREAM, uri);
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			
			if(share!=null){
			try {
			
				startActivity(Intent.createChooser(share, "Send Using"));

			}
			 catch (Exception e) {
				e.printStackTrace();
				
				String url = "https://twitter.com/intent/tweet?source=webclient&text="+
						whats_app_msg+" "+whatsapp_image_url;
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
			}
			else{
				
				String url = "https://twitter.com/intent/tweet?source=webclient&text="+
						whats_app_msg+" "+whatsapp_image_url;
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		   // The bitmap is recycled only after the share intent has started; the intent attaches
		   // the file, not the bitmap, so it no longer needs the bitmap.
		   if (bitmap != null)
			   bitmap.recycle();
		}
		@Override
		public void release() {
			
		}
		@Override
		public <T extends ResponseData> T getData(int pos) {
			return null;
		}
		@Override
		protected void onCancelled() {
			
			task.cancel(true);
			
			super.onCancelled();
		}
		  
	  
	  
  }
  /**
   * Email share: the background step prepares the image file and a message/rfc822 intent, and
   * onPostExecute adds the text and opens the mail chooser.
   */
  class SharingViaEmailTask extends BaseTask {

		Bitmap bitmap;
		String msg;
		private ProgressDialog progressDialog;
		String Url;
		OutputStream output;
		private Context context;
		Intent share;
		public SharingViaEmailTask(String Url, String msg) {
			this.Url=Url;
			this.msg=msg;
			
			Log.e("sharingEmailTask",String.valueOf(msg));
		}

		@Override
		public void release() {
			
		}

		@Override
		public <T extends ResponseData> T getData(int pos) {
			return null;
		}

		
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ActivityOfferDetail.this);
			progressDialog.setMessage(
					getResources().getString(R.string.Please_Wait));
			// Unlike the other share tasks, this dialog can be cancelled by the back key or by a
			// touch outside it.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {

			bitmap = getBitmapFromURL(Url);

			File filepath = Environment.getExternalStorageDirectory();


			File dir = new File(filepath.getAbsolutePath() + "/GYM and MMA/");
			dir.mkdirs();
			File file = new File(dir, "share.png");
			// Without an image (none given, or the download failed) nothing is written and the
			// mail goes with the text alone.
			if (bitmap != null) {
				try {
				
					output = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
					output.flush();
					output.close();
					}
					catch (FileNotFoundException e) {
					e.printStackTrace();
					} catch (IOException e) {
					e.printStackTrace();
					}
			}
			share = new Intent(Intent.ACTION_SEND);
			share.setType("message/rfc822");
			// EXTRA_EMAIL gets a single empty recipient, so the mail app opens with no address
			// filled in.
			share.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
			
			Uri uri = Uri.fromFile(file);

			if (bitmap != null) {
				share.putExtra(Intent.EXTRA_STREAM, uri);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			// The text is added on the UI thread just before launch, and is sent even when no
			// image could be attached.
			share.putExtra(Intent.EXTRA_TEXT, msg);
			try {
			
				startActivity(Intent.createChooser(share, "Send Mail Using"));

			} catch (Exception e) { 
				e.printStackTrace();
				Toast.makeText(ActivityOfferDetail.this,
						"There are no email clients installed.", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

 /**
  * Loads one image from a URL into the given ImageView and shows progressBar2 while the download
  * runs; a failed download passes null, which leaves the view empty.
  */
 class SetBitmapTask extends BaseTask {

	 Bitmap bitmap2;
		String Url;
		OutputStream output;
		Intent share;
		private ProgressDialog progressDialog;
		ImageView imageview;
		public SetBitmapTask(String Url,ImageView imageview){
			this.Url=Url;
			this.imageview=imageview;
			
			
		}
		@Override
		protected void onPreExecute() {
			progressBar2.setVisibility(View.VISIBLE);
		}
		@Override
		protected Void doInBackground(String... params) {
			bitmap2 = getBitmapFromURL(Url);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar2.setVisibility(View.GONE);
			imageview.setImageBitmap(bitmap2);
		}
		@Override
		public void release() {
			
		}
		@Override
		public <T extends ResponseData> T getData(int pos) {
			return null;
		}
		
		
	 
	 
 }	 



	/**
	 * Photo tap callback: PhotoView reports the tap as fractions of the photo's width and height,
	 * so x = 0.25 becomes a percentage of 25.
	 */
	private class PhotoTapListener implements OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			
			float xPercentage = x * 100f;
			float yPercentage = y * 100f;

		}
	}	
	
	/**
	 * Matrix change callback with an empty body, so zooming or panning has no effect on this
	 * screen.
	 */
	private class MatrixChangeListener implements OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
		
		}
	}
}
