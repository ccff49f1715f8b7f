/*
 * Shows a detail screen for one record handed over in the launching Intent: a product, a company,
 * a saved favourite, or, by default, a fighting record. onCreate attaches the layout to the base
 * wrapper, binds the views and wires the gallery arrows. It then picks one branch by which Intent
 * extra is present. Each branch fills the title, name, location, HTML description and phone text,
 * sets up the image gallery and main image, and configures the add and remove favourite controls.
 * The branches share totalsize and current_possition for gallery paging, and number for the call
 * action wired last. getBitmapFromURL is a separate static helper that downloads and decodes an
 * image on the calling thread.
 */
package com.teldevo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldevo.activity.ActivityBase;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import module.common.adapter.offerDescriptionAdapter;
import module.common.bean.AllOffer;
import module.common.constants.AppConstants;
import module.common.task.BaseTask;
import module.favfollow.bean.FAvFollowBean;
import module.favfollow.task.FavFollowTask;
import module.favfollow.task.FightBranchFavTask;
import module.fighting.bean.Fighting;
import module.product.bean.ProductBean;

public class ActivityDetailPage extends ActivityBase {

	LayoutInflater inflaterMain;
	ScrollView screenMain;
	ImageView imageViewHealthMain;
	ImageView imageViewAddFav;
	String main_image = "";
	TextView textViewPhoneNo;
	TextView textViewSpecialOffer;
	public ImageLoader imageLoader;
	ImageLoaderLargeImage imageLoader_large;
	Gallery offer_gallery_telents;
	TextView textViewName;
	TextView textViewLocation;
	TextView textViewDesc;
	TextView textViewHealthClubName;
	BaseTask task;
	ProgressBar progressBar1;
	TextView textViewAddFav;
	TextView textViewRemoveFav;
	/**
	 * Holds a "tel:" URI built by whichever branch ran, or null when the record has no contact
	 * number; the phone click listener does nothing while it is null or empty.
	 */
	String number=null;
	int fav_c=0;
	/**
	 * Set only in the company branch, to name or else company_name, and passed to ActivityOffer as
	 * "name".
	 */
	String name_company=null;
	/**
	 * Number of images given to the gallery; stays 0 when a branch shows the placeholder instead,
	 * which keeps both arrow buttons inert.
	 */
	int totalsize=0;
	/**
	 * Raw "type" extra of the favourite branch, mapped to a removal action key when the remove
	 * button is clicked.
	 */
	String type_fav;
	
	ImageView imageViewNext;
	ImageView imageViewPrev;
	/**
	 * Index of the selected gallery item, kept in step by both the selection listener and the
	 * arrow buttons.
	 */
	int current_possition=0;
	/**
	 * Only one of these four beans is filled, by the branch onCreate takes; the others stay null.
	 */
	Fighting data;
	AllOffer data_cmpny;
	ProductBean data_prdct;
	FAvFollowBean data_fav;
	String type;
	String health_id;
	/**
	 * Builds the screen in one pass: binds views, wires gallery paging, runs exactly one data
	 * branch, then wires the phone call. The Intent extras are tested in the order prdct, company,
	 * fav, so an Intent carrying both prdct and company takes the product branch.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inflaterMain = getLayoutInflater();
		// The layout is inflated without a parent and then added to the wrapper, and it must be
		// attached before the findViewById calls below, because those search the activity's view
		// tree.
		screenMain = (ScrollView) inflaterMain.inflate(R.layout.screen_health_detail, null);
		relativeLayoutWrapper.addView(screenMain);
		
		
		imageLoader = new ImageLoader(getApplicationContext());
		imageLoader_large = new ImageLoaderLargeImage(this);
		
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		imageViewSearch.setVisibility(View.INVISIBLE);
		textViewRemoveFav = (TextView) findViewById(R.id.textViewRemoveFav);
		imageViewHealthMain = (ImageView) findViewById(R.id.imageViewHealthMain);
		textViewAddFav = (TextView) findViewById(R.id.textViewAddFav);
		textViewPhoneNo = (TextView) findViewById(R.id.textViewPhoneNo);
		textViewSpecialOffer = (TextView) findViewById(R.id.textViewSpecialOffer);
		offer_gallery_telents = (Gallery) findViewById(R.id.offer_gallery_telents);
		textViewName = (TextView) findViewById(R.id.textViewName);
		textViewLocation = (TextView) findViewById(R.id.textViewLocation);
		textViewDesc = (TextView) findViewById(R.id.textViewDesc);
		textViewHealthClubName = (TextView) findViewById(R.id.textViewHealthClubName);
		textViewRemoveFav.setTypeface(myTypeface);

		textViewAddFav.setTypeface(myTypeface);
		textViewSpecialOffer.setTypeface(myTypeface);
		textViewName.setTypeface(myTypeface);
		textViewLocation.setTypeface(myTypeface);
		textViewDesc.setTypeface(myTypeface);
		textViewHealthClubName.setTypeface(myTypeface);
		
		imageViewNext=(ImageView) findViewById(R.id.imageViewNext);
		imageViewPrev=(ImageView) findViewById(R.id.imageViewPrev);
		
		// Keeps current_possition matched to the item the user flings to, so the arrows step from
		// the visible image and not from a stale index.
		offer_gallery_telents.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				current_possition=position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
				
		});
				
	
		imageViewNext.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The index moves only with the selection; with one image (totalsize 1), Next from
				// 0 would give 1, which is not below 1, so both stay put.
				if(current_possition+1<totalsize){
					current_possition=current_possition+1;
					offer_gallery_telents.setSelection(current_possition);	
				}
				
			}
			
			
		});
		
		imageViewPrev.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// At index 0, -1 fails the first test and nothing moves; at index 2 of 3 images,
				// the index becomes 1 and the gallery follows.
				if(current_possition-1>=0 && current_possition-1<totalsize){
					current_possition=current_possition-1;
					offer_gallery_telents.setSelection(current_possition);	
				}
			}
			
			
		});
		
		
		
		
		
		// Products are display-only: the favourite controls are removed and the special-offer link
		// is hidden.
		if (getIntent().hasExtra("prdct"))
		{
			set_tab_images(4);
			textViewAddFav.setVisibility(View.GONE);
			textViewRemoveFav.setVisibility(View.GONE);
			textViewSpecialOffer.setVisibility(View.INVISIBLE);
			// The "data" extra must be a serialized ProductBean, otherwise the cast throws.
			data_prdct = (ProductBean) getIntent().getExtras().getSerializable("data");
			// hh always contains the bold tags, so the length check that follows always passes.
			String hh = "<b>" + data_prdct.name + "</b>";
			
			if (hh != null && hh.length() > 0)
				textViewTitle.setText(Html.fromHtml(hh));
			
			if(data_prdct.name != null && data_prdct.name.length() > 0)
			{
				textViewName.setText(data_prdct.name);
				textViewHealthClubName.setText(data_prdct.name);
			}
			
			
			
			
			
			textViewLocation.setText(data_prdct.location); 
			textViewDesc.setText(Html.fromHtml(data_prdct.description));
			textViewPhoneNo.setText(data_prdct.contact_no);
			
			
			// A product has a single image path, wrapped in a one-element list, so totalsize
			// becomes 1 and neither arrow can move.
			if(data_prdct.image_path != null && data_prdct.image_path.length() > 0)
			{
				ArrayList<String> images = new ArrayList<String>();
				images.add(data_prdct.image_path);
				
				totalsize=images.size();
				offerDescriptionAdapter adapter2 = new offerDescriptionAdapter(this, images);
				offer_gallery_telents.setAdapter(adapter2);
			}
			else
			{
				// With no images, the gallery only gets the placeholder drawable as its
				// background, and totalsize stays 0.
				offer_gallery_telents.setBackground(getResources().getDrawable(R.drawable.no_preview));
			}
			
			// The shared static AppConstants.prdct_main_image takes precedence over the product's
			// own path whenever it is non-null.
			if(AppConstants.prdct_main_image != null)imageLoader.DisplayImage(AppConstants.prdct_main_image, imageViewHealthMain);
			else imageLoader.DisplayImage(data_prdct.image_path, imageViewHealthMain);
			
			
			if(data_prdct.contact_no != null && data_prdct.contact_no.length() > 0)
			{
				// For example, a contact_no of "12345" gives "tel:12345", which the phone click
				// listener parses into the call Intent.
				number ="tel:"+data_prdct.contact_no;
			}
		
		}
		else if (getIntent().hasExtra("company"))
		{
			set_tab_images(5);
			Log.e("company_main_imageDetail", String.valueOf(AppConstants.company_main_image));
			data_cmpny = (AllOffer) getIntent().getExtras().getSerializable("data");
			// The title comes from name, falling back to company_name, and name_company records
			// whichever was used.
			if(data_cmpny.name != null && data_cmpny.name.length() > 0)
			{
				name_company=data_cmpny.name;
				
				String hh = "<b>" + name_company + "</b>";
				
				if (hh != null && hh.length() > 0)
					textViewTitle.setText(Html.fromHtml(hh));
				
			}
			else if(data_cmpny.company_name != null && data_cmpny.company_name.length() > 0)
			{
				name_company=data_cmpny.company_name;
				String hh = "<b>" + name_company + "</b>";
				
				if (hh != null && hh.length() > 0)
					textViewTitle.setText(Html.fromHtml(hh));
			
			}
		
		
			// Only the exact text "0" counts as not yet a favourite; any other value shows the
			// remove control. The field must be non-null here.
			if(data_cmpny.is_favourite.equalsIgnoreCase("0"))
			{
				
				textViewAddFav.setVisibility(View.VISIBLE);
				textViewRemoveFav.setVisibility(View.GONE);
				
			}
			else
			{
				textViewAddFav.setVisibility(View.GONE);
				textViewRemoveFav.setVisibility(View.VISIBLE);
				
			}
				
			// When the static override is null, the first entry of image_path is used, so the list
			// must be non-empty at this point.
			if(AppConstants.company_main_image != null)imageLoader.DisplayImage(AppConstants.company_main_image, imageViewHealthMain);
			else imageLoader.DisplayImage(data_cmpny.image_path.get(0), imageViewHealthMain);
			
			
			
			// Name fields are filled only from name; a company known only by company_name leaves
			// them unchanged.
			if(data_cmpny.name != null && data_cmpny.name.length() > 0)
			{
				textViewName.setText(data_cmpny.name);
				textViewHealthClubName.setText(data_cmpny.name);
			}
			
			
			
			
			
			textViewLocation.setText(data_cmpny.location); 
			textViewDesc.setText(Html.fromHtml(data_cmpny.description));
			textViewPhoneNo.setText(data_cmpny.contact_no);
			
			
			if(data_cmpny.image_path != null && data_cmpny.image_path.size() > 0)
			{
				// With three images, for example, totalsize is 3, and the arrows can move between
				// positions 0 and 2.
				totalsize=data_cmpny.image_path.size();
				offerDescriptionAdapter adapter = new offerDescriptionAdapter(this, data_cmpny.image_path);
				offer_gallery_telents.setAdapter(adapter);
			}
			else
			{
				offer_gallery_telents.setBackground(getResources().getDrawable(R.drawable.no_preview));
			}
			// Opens the offer list for this company, marking the origin with the "company" extra.
			textViewSpecialOffer.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v) {
					
					Intent i1=new Intent(ActivityDetailPage.this,ActivityOffer.class);
			
					i1.putExtra("id",data_cmpny.id);
					i1.putExtra("company","company");
					i1.putExtra("name",name_company);
					startActivity(i1);
					
					
				}
				
				
				
			});
			
			
			if(data_cmpny.contact_no != null && data_cmpny.contact_no.length() > 0)
			{
				number ="tel:"+data_cmpny.contact_no;
			}
			
			textViewAddFav.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v) {
					// Adding passes the company id with a null favourite id. Removal below does
					// the reverse and passes favourite_id. The task field holds the most recently
					// started task.
					task = new FavFollowTask(ActivityDetailPage.this, android_id, data_cmpny.id, null, "company_add_fav", progressBar1, data_cmpny.id," ");
					task.execute(new String[]{});
				}
				
				
				
			});
			
			textViewRemoveFav.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v) {
				
					task = new FavFollowTask(ActivityDetailPage.this, android_id, null, data_cmpny.favourite_id, "company_rmv_fav", progressBar1, data_cmpny.id," ");
					task.execute(new String[]{});
				 	
				}
				
				
			});
			
			
			
		}
		else if(getIntent().hasExtra("fav"))
		{
			// This branch reads its bean from "data_fav", not "data", plus a "type" string used
			// later to choose the removal action.
			data_fav = (FAvFollowBean) getIntent().getExtras().getSerializable("data_fav");
			type_fav = getIntent().getExtras().getString("type");
			
			Log.e("TYPE_DETAIL", type_fav);
			
			if (data_fav.name != null && data_fav.name.length() > 0)
			{
				String hh = "<b>" + data_fav.name + "</b>";
				
				if (hh != null && hh.length() > 0)
					textViewTitle.setText(Html.fromHtml(hh));
			}
			else if(data_fav.company_name != null && data_fav.company_name.length() > 0)
			{
				String hh = "<b>" + data_fav.company_name + "</b>";
				
				if (hh != null && hh.length() > 0)
					textViewTitle.setText(Html.fromHtml(hh));
			}
			
			
			
		
			
			// Items reached through this branch are already favourites, so only the remove control
			// is shown.
			textViewAddFav.setVisibility(View.GONE);
				textViewRemoveFav.setVisibility(View.VISIBLE);
			
			if (data_fav.name != null && data_fav.name.length() > 0)
			{
				textViewName.setText(data_fav.name);
				textViewHealthClubName.setText(data_fav.name);
			}
			else
			{
				textViewName.setText(data_fav.name);
				textViewHealthClubName.setText(data_fav.name);
			}
			textViewLocation.setText(data_fav.location); 
			textViewDesc.setText(Html.fromHtml(data_fav.description));
			textViewPhoneNo.setText(data_fav.contact_no);
			
			// The gallery uses description_image_path, while image_path feeds only the main image.
			if(data_fav.description_image_path != null && data_fav.description_image_path.size() > 0)
			{
				totalsize=data_fav.description_image_path.size();
				offerDescriptionAdapter adtt = new offerDescriptionAdapter(this, data_fav.description_image_path);
				offer_gallery_telents.setAdapter(adtt);
			}
			else
			{
				offer_gallery_telents.setBackground(getResources().getDrawable(R.drawable.no_preview));
			}
			
			
			// Here the item's own first image wins and the static fav_main_image is only a
			// fallback, which is the reverse of the product and company branches.
			if(data_fav.image_path != null && data_fav.image_path.size() > 0)
			{
				imageLoader.DisplayImage(data_fav.image_path.get(0), imageViewHealthMain);
			}
			else if(AppConstants.fav_main_image != null && AppConstants.fav_main_image.length() > 0)
			{
				imageLoader.DisplayImage(AppConstants.fav_main_image, imageViewHealthMain);
			}
			
			
			textViewSpecialOffer.setVisibility(View.INVISIBLE);
			
			
			if(data_fav.contact_no != null && data_fav.contact_no.length() > 0)
			{
				number ="tel:"+data_fav.contact_no;
			}
			
		
			
			
			textViewRemoveFav.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v) {
				
					// Each test is independent and ignores case. For example, "health_fav" maps to
					// "health_rmv_fav" and "fight_branch" maps to "fight_branch_rmv".
					if(type_fav.equalsIgnoreCase("fight_fav"))
					{
						type="fight_rmv_fav";
					}
					if(type_fav.equalsIgnoreCase("health_fav"))
					{
						type="health_rmv_fav";
					}
					
					if(type_fav.equalsIgnoreCase("company_fav"))
					{
						type="company_rmv_fav";
					}

					if(type_fav.equalsIgnoreCase("health_branch_fav"))
					{
						type="health_branch_rmv_fav";
						
					}
					if(type_fav.equalsIgnoreCase("fight_branch"))
					{
						type="fight_branch_rmv";
					}
					
					
					// Uses the FavFollowTask constructor that takes the favourite id and the
					// mapped action type directly.
					task = new FavFollowTask(ActivityDetailPage.this, android_id, data_fav.favourite_id, type,progressBar1,1, " ");
					task.execute(new String[]{});
					
				 	
				}
				
				
			});
		
		}
		else
		{
			// Any Intent without the three earlier extras is treated as a Fighting record stored
			// under "data"; its extras must be present and of that type.
			set_tab_images(2);
			data = (Fighting) getIntent().getExtras().getSerializable("data");
			if (data.name != null && data.name.length() > 0)
			{
				String hh = "<b>" + data.name + "</b>";
				
				if (hh != null && hh.length() > 0)
					textViewTitle.setText(Html.fromHtml(hh));
			}
						Log.e("Dta.isFav",data.is_favourite+" ");
			if(data.is_favourite.equalsIgnoreCase("0"))
			{
				
				textViewAddFav.setVisibility(View.VISIBLE);
				textViewRemoveFav.setVisibility(View.GONE);
			
			}
			else
			{
				textViewAddFav.setVisibility(View.GONE);
				textViewRemoveFav.setVisibility(View.VISIBLE);
				
			}
			
			if (data.name != null && data.name.length() > 0)
			{
				textViewName.setText(data.name);
				textViewHealthClubName.setText(data.name);
			}
			else
			{
				textViewName.setText(data.name);
				textViewHealthClubName.setText(data.name);
			}
			
			
			// There is no static override here; the main image is loaded only when image_path is
			// non-null.
			if(data.image_path != null)
			{
				imageLoader.DisplayImage(data.image_path, imageViewHealthMain);
				
			}
			
			
			textViewLocation.setText(data.location); 
			textViewDesc.setText(Html.fromHtml(data.description));
			textViewPhoneNo.setText(data.contact_no);
			if(data.description_image_path != null && data.description_image_path.size() > 0)
			{
				totalsize=data.description_image_path.size();
				offerDescriptionAdapter adtt = new offerDescriptionAdapter(this, data.description_image_path);
				offer_gallery_telents.setAdapter(adtt);
			}
			else
			{
				offer_gallery_telents.setBackground(getResources().getDrawable(R.drawable.no_preview));
			}
			
			// Opens offers for the fighting technique, using the "Fight" marker extra and the
			// technique name as the title.
			textViewSpecialOffer.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v) {
					Intent i1=new Intent(ActivityDetailPage.this,ActivityOffer.class);
					
					
					i1.putExtra("id",data.fighting_technique_id);
					i1.putExtra("Fight","Fight");
					Log.e("data.fighting_technique_name",data.fighting_technique_name+" ");
					i1.putExtra("name",data.fighting_technique_name);
					startActivity(i1);
				}
				
				
			});
			
			
			
			if(data.contact_no != null && data.contact_no.length() > 0)
			{
				number ="tel:"+data.contact_no;
			}
			
			
			textViewAddFav.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v) {
					
						
					// A "branch" extra routes the change to FightBranchFavTask, which is handed
					// the two toggle views. Add passes them as add then remove; removal passes
					// them in the opposite order.
					if(getIntent().hasExtra("branch"))
					{
						task = new FightBranchFavTask(ActivityDetailPage.this, android_id, data.id,"add",textViewAddFav,textViewRemoveFav,data);
						task.execute(new String[]{});
					}
					else
					{				
					task = new FavFollowTask(ActivityDetailPage.this, android_id, data.id, null, "fight_add_fav", progressBar1, data.id," ");
					task.execute(new String[]{});

					}		
				}
				
				
				
			});
			
			textViewRemoveFav.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v) {
					
					if(getIntent().hasExtra("branch"))
					{
						task = new FightBranchFavTask(ActivityDetailPage.this, android_id, data.favourite_id,"remove",textViewRemoveFav,textViewAddFav,data);
					task.execute(new String[]{});
					}
					else
					{
					task = new FavFollowTask(ActivityDetailPage.this, android_id, null, data.favourite_id, "fight_rmv_fav", progressBar1, data.id," ");
					task.execute(new String[]{});
				 	}
				}
				
				
			});
		}
		
		
		  
		// Shared by all four branches; whichever branch ran has already set number, or left it
		// null.
		textViewPhoneNo.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				
				if(number != null && number.length() > 0)
				{
					// ACTION_CALL dials straight away rather than opening the dialer, which on
					// Android needs the CALL_PHONE permission.
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
		             startActivityForResult(callIntent, 1);
				}
			}
			
			
		});
	
	
	}

/**
 * Downloads and decodes an image synchronously and returns null on any IOException, which includes
 * a malformed URL. BitmapFactory also returns null for data it cannot decode. The connection is
 * disconnected in the finally block on both the success and the error path.
 */
public static Bitmap getBitmapFromURL(String src) {
    HttpURLConnection connection = null;
    try {
    	
    	// Replaces the calling thread's StrictMode policy with one that permits everything, so the
    	// network call is not rejected on the main thread; the policy stays in effect after the
    	// method returns.
    	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    	StrictMode.setThreadPolicy(policy);
        URL url = new URL(src);
        connection = (HttpURLConnection) url.openConnection();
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
        if (connection != null) {
            connection.disconnect();
        }
    }
}
}
