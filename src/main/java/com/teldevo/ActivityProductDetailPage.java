/*
 * Shows one product's details when the intent carries a "prdct" extra. It reads the ProductBean
 * from "data", fills the text views and feeds a Gallery with the description images, or else with
 * the single main image. The arrow buttons and the gallery's selection listener share
 * current_possition, which the arrows keep inside 0..totalsize-1. The phone field starts a call
 * using a tel: URI built while loading. getBitmapFromURL is a static helper that downloads and
 * decodes an image on the calling thread.
 */
package com.teldevo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import module.common.task.BaseTask;
import module.favfollow.bean.FAvFollowBean;
import module.product.bean.ProductBean;

public class ActivityProductDetailPage extends ActivityBase {
	
    ScrollView screenMain;
    LayoutInflater inflaterMain;
    Gallery offer_gallery_telents;
    ImageView imageViewHealthMain, imageViewNext, imageViewPrev;
    TextView textViewName, textViewLocation, textViewPhoneNo, textViewDesc;
    ProductBean data_prdct;
    FAvFollowBean data_fav;
    AllOffer data_cmpny;
    /**
     * number holds the ready "tel:" URI, or null when the product has no contact number.
     */
    String type, type_fav, health_id, number;
    public ImageLoader imageLoader; 
    ProgressBar progressBar1;
    String main_image = "";
    TextView textViewHealthClubName;
    TextView textViewRemoveFav,textViewAddFav;
    ImageView imageViewAddFav; 
    BaseTask task; 
    int fav_c=0;
  	/**
  	 * totalsize is the number of gallery items. It stays 0 when there are no images, and then
  	 * neither arrow can move.
  	 */
  	int totalsize = 0;
  	
  	/**
  	 * current_possition is the index the arrows step from. The gallery's selection listener also
  	 * writes to it.
  	 */
  	int current_possition = 0;
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting number leaves calling disabled unless a contact number is found below.
        number = null;
        inflaterMain = getLayoutInflater();
        screenMain = (ScrollView) inflaterMain.inflate(R.layout.screen_product_detail,null);
        relativeLayoutWrapper.addView(screenMain);
        imageLoader = new ImageLoader(getApplicationContext());
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        imageViewSearch.setVisibility(View.INVISIBLE);
        
        textViewRemoveFav = (TextView) findViewById(R.id.textViewRemoveFav);
        imageViewHealthMain = (ImageView) findViewById(R.id.imageViewHealthMain);
        textViewAddFav = (TextView) findViewById(R.id.textViewAddFav);
        textViewPhoneNo = (TextView) findViewById(R.id.textViewPhoneNo);
        textViewName = (TextView) findViewById(R.id.textViewName);
        textViewLocation = (TextView) findViewById(R.id.textViewLocation);
        textViewDesc = (TextView) findViewById(R.id.textViewDesc);
        textViewHealthClubName = (TextView) findViewById(R.id.textViewHealthClubName);
        offer_gallery_telents = (Gallery) findViewById(R.id.offer_gallery_telents);
        imageViewNext = (ImageView) findViewById(R.id.imageViewNext);
        imageViewPrev = (ImageView) findViewById(R.id.imageViewPrev);
		
        textViewHealthClubName.setTypeface(myTypeface);	
        textViewRemoveFav.setTypeface(myTypeface);
		textViewAddFav.setTypeface(myTypeface);	
		textViewName.setTypeface(myTypeface);	
		textViewLocation.setTypeface(myTypeface);	
		textViewDesc.setTypeface(myTypeface);	
		
	   // Without the "prdct" extra no product data is read, so the texts stay empty and totalsize
	   // stays 0.
	   if(getIntent().hasExtra("prdct")){
		   	set_tab_images(4);
		   	textViewAddFav.setVisibility(View.GONE);
		    textViewRemoveFav.setVisibility(View.GONE);
		    final String hh = "<b>"+getResources().getString(R.string.health_product)+"</b>"; 
	    	if(hh != null && hh.length() > 0){  
	    	  textViewTitle.setText(Html.fromHtml(hh));
	    	} 
	    	
			// getExtras() is non-null because hasExtra passed. The "data" entry must be a
			// ProductBean, or the cast throws. If the entry is missing, the field reads on the
			// next lines fail.
			data_prdct = (ProductBean) getIntent().getExtras().getSerializable("data");
			
			if(data_prdct.name != null && data_prdct.name.length() > 0){
			  textViewName.setText(data_prdct.name);
			  textViewHealthClubName.setText(data_prdct.name);
			} 
			textViewLocation.setText(data_prdct.location);
			// The description is rendered as HTML, so its markup shows as formatting rather than
			// tags.
			textViewDesc.setText(Html.fromHtml(data_prdct.description));
			textViewPhoneNo.setText(data_prdct.contact_no);
			
			// Gallery sources in order of priority: description images, then the main image as a
			// one-item list, then a placeholder background. For example, no description images
			// plus a main image gives totalsize 1.
			if(data_prdct.description_images != null && data_prdct.description_images.size() > 0){
				
				totalsize = data_prdct.description_images.size();
				offerDescriptionAdapter adapter = new offerDescriptionAdapter(this, data_prdct.description_images);
				offer_gallery_telents.setAdapter(adapter);
			}else if(data_prdct.image_path != null && data_prdct.image_path.length() > 0){
				
				final ArrayList<String> images = new ArrayList<String>();
				images.add(data_prdct.image_path);
				totalsize = images.size();
				offerDescriptionAdapter adapter = new offerDescriptionAdapter(this, images);
				offer_gallery_telents.setAdapter(adapter);
			}else{
				offer_gallery_telents.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_preview));
			}
			// The main image view is filled whenever image_path is non-null, even if it is empty.
			if(data_prdct.image_path != null)
			  imageLoader.DisplayImage(data_prdct.image_path, imageViewHealthMain);
			if(data_prdct.contact_no != null && data_prdct.contact_no.length() > 0){
			  // For example, contact_no "555" becomes "tel:555", which is the form Uri.parse needs
			  // for the call intent.
			  number = "tel:"+data_prdct.contact_no;
			}
			
	   }
        
        imageViewNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Index and selection move only while the new index is below totalsize. With 3
				// images and index 2, "next" would make it 3, so both stay put.
				if(current_possition + 1 < totalsize){
					current_possition++;
					offer_gallery_telents.setSelection(current_possition);
				}
			}
		});
		
		imageViewPrev.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Index and selection move only while the new index is inside 0..totalsize-1.
				if(current_possition - 1 >= 0 && current_possition - 1 < totalsize){
					current_possition--;
					offer_gallery_telents.setSelection(current_possition);
				}
			}
		});
		
		textViewPhoneNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(number != null && number.length() > 0){
				  // ACTION_CALL places the call directly instead of opening the dialer, so it
				  // needs the CALL_PHONE permission.
				  Intent callIntent = new Intent(Intent.ACTION_CALL,Uri.parse(number));
				  startActivityForResult(callIntent, 1);
				}
			}
		});
		
		offer_gallery_telents.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View v, int position,long id) { 

				// Swiping the gallery updates the shared index, so the arrows continue from the
				// image the user last viewed.
				current_possition = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
    
    /**
     * Blocks until the image is downloaded. Returns null on IOException, or whatever decodeStream
     * gives for data it cannot decode.
     */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
        	// permitAll lets this run on the main thread without StrictMode rejecting the network
        	// access. The relaxed policy stays on that thread after the method returns.
        	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        	StrictMode.setThreadPolicy(policy);
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            // The stream is closed before returning, and the finally block disconnects on every
            // path.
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
