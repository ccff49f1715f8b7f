/*
 * Shows the detail screen for a health club or one of its branches, built from a serialized
 * HomeCategory passed in the launching intent. onCreate inflates the layout into the inherited
 * wrapper, reads the intent extras and fills the text views, the main image and a gallery of
 * description images. Next and Prev buttons share the current_possition counter with the gallery's
 * own selection listener, so either way of moving keeps them in step. Other listeners open the
 * offer screen, place a phone call, or start a favourite add or remove task whose action string
 * depends on mainHealth. getBitmapFromURL is a separate static helper that downloads and decodes
 * an image on the calling thread.
 */
package com.teldevo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings.Secure;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldevo.activity.ActivityBase;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import module.common.adapter.offerDescriptionAdapter;
import module.common.constants.AppConstants;
import module.common.task.BaseTask;
import module.favfollow.task.FavFollowModifiedTask;
import module.health.bean.HomeCategory;

/**
 * Relies on relativeLayoutWrapper, imageViewSearch, textViewTitle and myTypeface inherited from
 * ActivityBase.
 */
public class ActivityHealthDetail extends ActivityBase {

	LayoutInflater inflaterMain;

	ScrollView screenMain;

	ProgressBar progressBar1;

	ImageView imageViewHealthMain, imageViewAddFav, imageViewNext,
			imageViewPrev, imageViewHealthSubBelow;

	ImageLoaderLargeImage image_loader_large;

	public ImageLoader imageLoader;

	String main_image = "";

	TextView textViewDesc, textViewName, textViewHealthClubName,
			textViewLocation, textViewSpecialOffer, textViewPhoneNo,
			textViewRemoveFav, textViewAddFav;

	Gallery home_gallery_telents;

	HomeCategory data;
	/**
	 * Upper bound for Next and Prev; it stays 0 when there are no description images, so both
	 * buttons then do nothing.
	 */
	int totalsize = 0;
	/**
	 * Index of the gallery item on show, changed by the buttons and by onItemSelected.
	 */
	int current_possition = 0;
	int count = 0;
	/**
	 * Set to 1 when remove-favourite is tapped and never reset in this class.
	 */
	int removedFav = 0;

	// 1 when opened for a main health club rather than a branch
	int mainHealth = 0;

	BaseTask task;

	String health_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		inflaterMain = getLayoutInflater();

		screenMain = (ScrollView) inflaterMain.inflate(
				R.layout.screen_health_detail, null);

		relativeLayoutWrapper.addView(screenMain);

		imageViewSearch.setVisibility(View.INVISIBLE);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		imageLoader = new ImageLoader(getApplicationContext());

		image_loader_large = new ImageLoaderLargeImage(this);
		// getExtras() must be non-null and hold a HomeCategory under "data", since every later
		// step reads from it.
		data = (HomeCategory) getIntent().getExtras().getSerializable("data");

		imageViewNext = (ImageView) findViewById(R.id.imageViewNext);
		imageViewPrev = (ImageView) findViewById(R.id.imageViewPrev);

		// The title prefers the branch name and falls back to the club name, shown in bold through
		// the HTML b tag.
		if (data.branch_name != null && data.branch_name.length() > 0) {
			String hh = "<b>" + data.branch_name + "</b>";
			textViewTitle.setText(Html.fromHtml(hh));
		} else {
			String hh = "<b>" + data.health_club_name + "</b>";
			textViewTitle.setText(Html.fromHtml(hh));
		}

		// Only the presence of the extra matters, not its value.
		if (getIntent().hasExtra("main_health")) {

			mainHealth = 1;
		}

		// Either value is null if its extra is absent; health_id is passed on to the offer screen
		// and to every favourite task.
		main_image = getIntent().getExtras().getString("main_image");

		health_id = getIntent().getExtras().getString("health_id");

		textViewRemoveFav = (TextView) findViewById(R.id.textViewRemoveFav);
		imageViewHealthMain = (ImageView) findViewById(R.id.imageViewHealthMain);

		textViewAddFav = (TextView) findViewById(R.id.textViewAddFav);

		textViewPhoneNo = (TextView) findViewById(R.id.textViewPhoneNo);
		textViewSpecialOffer = (TextView) findViewById(R.id.textViewSpecialOffer);

		textViewName = (TextView) findViewById(R.id.textViewName);
		textViewLocation = (TextView) findViewById(R.id.textViewLocation);

		textViewDesc = (TextView) findViewById(R.id.textViewDesc);
		textViewHealthClubName = (TextView) findViewById(R.id.textViewHealthClubName);

		home_gallery_telents = (Gallery) findViewById(R.id.offer_gallery_telents);

		textViewRemoveFav.setTypeface(myTypeface);
		textViewAddFav.setTypeface(myTypeface);
		textViewSpecialOffer.setTypeface(myTypeface);
		textViewName.setTypeface(myTypeface);
		textViewLocation.setTypeface(myTypeface);

		textViewDesc.setTypeface(myTypeface);
		textViewHealthClubName.setTypeface(myTypeface);

		// With totalsize 3 at position 2, the check 2 + 1 < 3 fails, so the last image is the end
		// of forward travel.
		imageViewNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The counter and the gallery move together, only while the new value is below
				// totalsize.
				if (current_possition + 1 < totalsize) {

					current_possition++;
					home_gallery_telents.setSelection(current_possition);

				}
			}
		});
		imageViewPrev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// From position 0 the check -1 >= 0 fails, so Prev stops at the first image.
				if (current_possition - 1 >= 0 && current_possition - 1 < totalsize) {

					current_possition--;
					home_gallery_telents.setSelection(current_possition);
				}

			}
		});

		home_gallery_telents.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Swiping the gallery directly moves the counter too, so a later Next or Prev
				// continues from the swiped position.
				current_possition = position;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// The name falls back from branch name to club name, then to the HealthClub string
		// resource.
		if (data.branch_name != null && data.branch_name.length() > 0) {

			textViewName.setText(data.branch_name);
		} else {

			if (data.health_club_name != null
					&& data.health_club_name.length() > 0) {
				textViewName.setText(data.health_club_name);
			} else {
				textViewName.setText(getResources().getText(R.string.HealthClub));
			}
		}

		if (data.health_club_name != null
				&& data.health_club_name.length() > 0) {
			textViewHealthClubName.setText(data.health_club_name);
		} else {
			textViewHealthClubName.setText("");
		}

		// Concatenating with "" shows a null location as the text "null" instead of throwing.
		textViewLocation.setText("" + data.location);

		textViewDesc.setText(Html.fromHtml(data.description));

		textViewPhoneNo.setText(data.contact_no);

		Log.e("gallery", "" + data.description_image_path);

		// The adapter and totalsize are set only when there are images; otherwise the gallery
		// stays empty.
		if (data.description_image_path != null
				&& data.description_image_path.size() > 0) {

			totalsize = data.description_image_path.size();

			Log.e("gallery", "" + data.description_image_path);

			offerDescriptionAdapter adt = new offerDescriptionAdapter(this,
					data.description_image_path);
			home_gallery_telents.setAdapter(adt);
		}

		// "0", in any case, shows the Add control and any other value shows Remove; is_favourite
		// must be non-null.
		if (data.is_favourite.equalsIgnoreCase("0")) {

			textViewRemoveFav.setVisibility(View.GONE);
			textViewAddFav.setVisibility(View.VISIBLE);
		} else {
			textViewRemoveFav.setVisibility(View.VISIBLE);
			textViewAddFav.setVisibility(View.GONE);
		}

		if (data.image_path != null && data.image_path.length() > 0) {

			// Loading image
			imageLoader.DisplayImage(data.image_path, imageViewHealthMain);

			imageViewHealthMain.setScaleType(ScaleType.FIT_XY);

			// The path is also stored in the static AppConstants.health_main_image, so it outlives
			// this activity.
			AppConstants.health_main_image = data.image_path;
		}

		textViewSpecialOffer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String name;

				// Same fallback as the title but with no resource default, so the name sent to the
				// offer screen may be null.
				if (data.branch_name != null && data.branch_name.length() > 0) {

					name = data.branch_name;

				} else {
					name = data.health_club_name;
				}

				Intent i1 = new Intent(ActivityHealthDetail.this,
						ActivityOffer.class);
				i1.putExtra("health", "health");
				i1.putExtra("id", health_id);
				i1.putExtra("name", name);
				startActivity(i1);

			}
		});

		// The device ID is read once and captured by both favourite listeners.
		final String android_id = Secure.getString(getContentResolver(),
				Secure.ANDROID_ID);

		textViewAddFav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// mainHealth 0 selects the branch action and 1 the club action; adding sends
				// data.id with a null favourite ID.
				if (mainHealth == 0) {
					task = new FavFollowModifiedTask(
							ActivityHealthDetail.this, android_id, data.id,
							null, "health_branch_add_fav", progressBar1,
							health_id, data, null, null, null, 0, 0);
					task.execute();
				} else {
					task = new FavFollowModifiedTask(
							ActivityHealthDetail.this, android_id, data.id,
							null, "health_add_fav", progressBar1,
							health_id, data, null, null, null, 0, 0);
					task.execute();

				}

			}
		});

		textViewRemoveFav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removing sends data.favourite_id with a null item ID, the reverse of the add
				// call.
				removedFav = 1;
				if (mainHealth == 0) {
					task = new FavFollowModifiedTask(
							ActivityHealthDetail.this, android_id, null,
							data.favourite_id,
							"health_branch_rmv_fav", progressBar1,
							health_id, data, null, null, null, 0, 0);
					task.execute();
				} else {
					task = new FavFollowModifiedTask(
							ActivityHealthDetail.this, android_id, null,
							data.favourite_id, "health_rmv_fav",
							progressBar1, health_id, data, null, null, null, 0,
							0);
					task.execute();
				}

			}
		});

		textViewPhoneNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Dials only when a number exists; ACTION_CALL places the call directly and needs
				// the CALL_PHONE permission.
				if (data.contact_no != null && data.contact_no.length() > 0) {
					String number = "tel:" + data.contact_no;
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
							.parse(number));
					startActivityForResult(callIntent, 1);
				}

			}
		});

	}

	// Getting bitmap from URL
	public static Bitmap getBitmapFromURL(String src) {

		// Stays null if the connection or the read throws IOException, or if BitmapFactory cannot
		// decode the stream, so callers must handle null.
		Bitmap bitmap = null;
		HttpURLConnection connection = null;
		try {

			// A permit-all policy lets network I/O run on the calling thread without StrictMode
			// flagging it; the policy stays on that thread after return.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			URL url = new URL(src);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			input.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Disconnecting in finally releases the connection on both the success and the failure
			// paths.
			if (connection != null) {
				connection.disconnect();
			}
		}

		return bitmap;
	}
}
