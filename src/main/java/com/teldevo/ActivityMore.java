/*
 * Builds the "More" screen inside the wrapper inherited from ActivityBase and sends taps on its
 * text items to other screens or to outside apps. onCreate inflates the screen and prepares a
 * social-account dialog that stays hidden until the Instagram item is tapped. It then applies the
 * shared typeface and registers this activity as the click listener. onClick branches on the
 * tapped view's id: About and Contact open ActivityAbout with an "id" extra, the six favourite and
 * follow items open ActivityfavFollowListingData with a "type" extra, and the social items hand
 * off to Facebook, Instagram, WhatsApp or the system share sheet.
 */
package com.teldevo;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.activity.ActivityBase;

public class ActivityMore extends ActivityBase implements View.OnClickListener{
	

	/**
	 * Dialog that offers the Instagram app or the web profile. It is built once in onCreate and
	 * reused on every Instagram tap, and each tap replaces the r1 and r2 listeners before showing
	 * it.
	 */
	Dialog d;
	LayoutInflater inflaterMain;
	ImageView imageView2,imageView1;
	TextView textViewFav,textViewInstagram,textViewCompany,textViewAboutUs ,textViewContactUs, textViewShare, textViewFacebook,textViewHealthFollow, textViewTwitter, textViewWhatsapp,textViewFavHealth,textViewFavFight,textViewCompanyfav,textViewFollows,textViewFightFollows,textViewCompanyFollows,textView2,textView3;
	ScrollView screenMain;
	RelativeLayout r1,r2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inflaterMain	= getLayoutInflater();
		// Inflated with no parent, then attached to the inherited relativeLayoutWrapper, so the
		// base screen's header stays around this content.
		screenMain 	= (ScrollView) inflaterMain.inflate(R.layout.screen_more, null);
		relativeLayoutWrapper.addView(screenMain);
		

		// The title is wrapped in bold tags and passed through Html.fromHtml so it renders bold.
		String hh = "<b>" +  getResources().getString(R.string.More) + "</b>" ;
		textViewTitle.setText(Html.fromHtml(hh));
		
		imageViewSearch.setVisibility(View.INVISIBLE);
    	d = new Dialog(ActivityMore.this);
    	d.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	// A transparent window background lets only the dialog layout's own drawing show.
    	d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    	d.setContentView(R.layout.dialog_social_account);
    	// These views belong to the dialog layout, so they are looked up on d, not on the
    	// activity.
    	textView2 = (TextView) d.findViewById(R.id.textView2);
    	textView3 = (TextView) d.findViewById(R.id.textView3);

    	
    	imageView1 	= (ImageView) d.findViewById(R.id.imageView1);
    	imageView2	= (ImageView) d.findViewById(R.id.imageView2);
    	
    	
		r1 = (RelativeLayout)d.findViewById(R.id.r1);
		r2 = (RelativeLayout)d.findViewById(R.id.r2);
	
		d.setCancelable(true);
		d.setCanceledOnTouchOutside(true);
		
   		
   		textView2.setTypeface(myTypeface);
   		textView3.setTypeface(myTypeface);
		// These ids resolve through the activity only because screenMain was added to the wrapper
		// above. Moving these lookups before addView would leave the fields null.
		textViewFav 		= (TextView) findViewById(R.id.textViewFav);
		textViewInstagram 		= (TextView) findViewById(R.id.textViewInstagram);
		textViewCompany 	= (TextView) findViewById(R.id.textViewCompany);
		textViewAboutUs 	= (TextView) findViewById(R.id.textViewAboutUs);
		textViewContactUs 	= (TextView) findViewById(R.id.textViewContactUs);
		textViewShare 	= (TextView) findViewById(R.id.textViewShare);
		textViewFacebook 	= (TextView) findViewById(R.id.textViewFacebook);
		textViewTwitter 	= (TextView) findViewById(R.id.textViewTwitter);
		textViewWhatsapp 	= (TextView) findViewById(R.id.textViewWhatsapp);
		textViewFavHealth 	= (TextView) findViewById(R.id.textViewFavHealth);
		textViewFavFight 	= (TextView) findViewById(R.id.textViewFavFight);
		textViewCompanyfav 	= (TextView) findViewById(R.id.textViewCompanyfav);
		textViewHealthFollow 	= (TextView) findViewById(R.id.textViewHealthFollow);
		textViewFightFollows 	= (TextView) findViewById(R.id.textViewFightFollows);
		textViewCompanyFollows 	= (TextView) findViewById(R.id.textViewCompanyFollows);
		textViewFollows 	= (TextView) findViewById(R.id.textViewFollows);
		
		textViewFavHealth.setTypeface(myTypeface);
		textViewFavFight.setTypeface(myTypeface);
		textViewCompanyfav.setTypeface(myTypeface);
		textViewHealthFollow.setTypeface(myTypeface);
		textViewFightFollows.setTypeface(myTypeface);
		textViewCompanyFollows.setTypeface(myTypeface);
		textViewInstagram.setTypeface(myTypeface);
		textViewCompany.setTypeface(myTypeface);
		textViewAboutUs.setTypeface(myTypeface);
		textViewContactUs.setTypeface(myTypeface);
		textViewShare.setTypeface(myTypeface);
		textViewFacebook.setTypeface(myTypeface);
		textViewTwitter.setTypeface(myTypeface);
		textViewWhatsapp.setTypeface(myTypeface);
		textViewFav.setTypeface(myTypeface);
		textViewFollows.setTypeface(myTypeface);
		
		// textViewShare, textViewCompany, textViewFav and textViewFollows get no listener, so none
		// of the cases below ever receives them.
		textViewAboutUs.setOnClickListener(this);
		textViewContactUs.setOnClickListener(this);
		textViewFacebook.setOnClickListener(this);
		textViewTwitter.setOnClickListener(this);
		textViewWhatsapp.setOnClickListener(this);
		textViewFavHealth.setOnClickListener(this);
		textViewFavFight.setOnClickListener(this);
		textViewCompanyfav.setOnClickListener(this);
		textViewHealthFollow.setOnClickListener(this);
		textViewFightFollows.setOnClickListener(this);
		textViewCompanyFollows.setOnClickListener(this);
		textViewInstagram.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		// Hands the click to ActivityBase before this screen's own ids are checked.
		super.onClick(v);
		
		// Built before the switch so the six list cases differ only in the "type" extra they add.
		// It goes unused for the other ids.
		Intent favFollowIntent=new Intent(ActivityMore.this,ActivityfavFollowListingData.class);
		
		switch (v.getId()) {
		case R.id.textViewAboutUs: 
			Intent i = new Intent(this,ActivityAbout.class);
			// Both About and Contact open ActivityAbout, and the "1" or "2" extra selects which
			// content it shows.
			i.putExtra("id", "1");
			startActivity(i);
			break;
			
		case R.id.textViewContactUs: 
			Intent i1 = new Intent(this,ActivityAbout.class);
			i1.putExtra("id", "2");
			startActivity(i1);
			break;

		case R.id.textViewFacebook: 	try {
			// getPackageInfo throws when the Facebook app is not installed, which sends control to
			// the catch and the web profile instead.
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);

			Intent iii1 = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/100000000000000")); // for using Page ID
			 startActivity(Intent.createChooser(iii1, ""));
		} catch (Exception e) {

			// if the Facebook app is not installed, use the web url
			Intent iii1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/ExampleGym/100000000000000"));
			 startActivity(Intent.createChooser(iii1, ""));
		}
				// Runs after either chooser, so ActivitySharingSocialAuth is started with the
				// "status" and "fb" extras on every Facebook tap.
				Intent i2 = new Intent(ActivityMore.this, ActivitySharingSocialAuth.class);
				i2.putExtra("status", "status");
				i2.putExtra("fb", "fb");
				startActivity(i2);
			
			break;
		case R.id.textViewTwitter: 	
			// Promotional text and a store link, joined by newline characters.
			String tweetText = "هو برنامج متخصص بالنوادي الصحية والفنون القتالية من حيث اسماء المدربين والمقاتلين والدورات التدريبيه وافضل عروض للمعاهد الصحيه والمدربين للفنون القتاليه" + '\n' + "لتحميل البرنامج للاندرويد" + '\n' + "https://play.google.com/store/apps/details?id=com.teldevo";
			String tweetUrl = "https://twitter.com/intent/tweet?source=webclient&text= " + tweetText;
			
			// A plain-text ACTION_SEND behind a chooser lets the user pick any app that can share
			// text.
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, tweetText);
			startActivity(Intent.createChooser(share, "Send Using"));


			break;
		case R.id.textViewInstagram: 	
			
			// This returns null when Instagram is not installed. That null decides between showing
			// the dialog and opening the web profile directly.
			final Intent iIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
			
			if (iIntent != null) {
				textView3.setText("Instagram App");
				imageView2.setImageDrawable(getResources().getDrawable(R.drawable.instagram123));
				r1.setOnClickListener(new View.OnClickListener() {

			 	    	@Override
			 	    	public void onClick(View v) {
			 
			 	    		// Reuses the launch intent but pins it to a handler component and sets
			 	    		// a post URL, so the post opens inside the app.
			 	    		iIntent.setComponent(new ComponentName("com.instagram.android", "com.instagram.android.activity.UrlHandlerActivity"));
			 				iIntent.setData(Uri.parse("http://instagram.com/p/examplepost/"));
			 	    		startActivity(iIntent);
			 				// Dismissed after launching, so the dialog is closed when the user
			 				// returns.
			 				d.dismiss();
			 	    	}
			 	    });
				 r2.setOnClickListener(new View.OnClickListener() {

			 	    	@Override
			 	    	public void onClick(View v) {
			 
			 				Intent iii = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://instagram.com/examplegym#"));
			 				startActivity(Intent.createChooser(iii, ""));
			 				d.dismiss();
			 	    	}
			 	    });
				 d.show();
			}else{
				// Without the app, the profile URL goes to whatever handles web links, chosen
				// through a chooser.
				Intent iii = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://instagram.com/examplegym#"));
				startActivity(Intent.createChooser(iii, ""));
			}
			
			break;
		case R.id.textViewWhatsapp: 	Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");

        String whatsAppText = "هو برنامج متخصص بالنوادي الصحية والفنون القتالية من حيث اسماء المدربين والمقاتلين والدورات التدريبيه وافضل عروض للمعاهد الصحيه والمدربين للفنون القتاليه" + '\n' + "لتحميل البرنامج للاندرويد" + '\n' + "https://play.google.com/store/apps/details?id=com.teldevo";
        // Restrict the share to WhatsApp
        waIntent.setPackage("com.whatsapp");
        
        if (waIntent != null) {
            waIntent.putExtra(Intent.EXTRA_TEXT, whatsAppText);
            startActivity(Intent.createChooser(waIntent, "Share with"));
	
        }
        else {
            Toast.makeText(this, "WhatsApp not Installed",
                    Toast.LENGTH_SHORT).show();
    		Uri uri = Uri.parse("market://details?id=com.whatsapp");
    		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    		startActivity(goToMarket);
        }
	
	

			break;
		case R.id.textViewFavHealth:
			
			// The "type" values pair a category (health, fight, company) with a list kind, "fav"
			// for favourites or "flw" for follows.
			favFollowIntent.putExtra("type", "health_fav");
			startActivity(favFollowIntent);
			
		break;
		case R.id.textViewFavFight:
			favFollowIntent.putExtra("type", "fight_fav");
			startActivity(favFollowIntent);
			
			
		break;
		case R.id.textViewCompanyfav:favFollowIntent.putExtra("type", "company_fav");
		startActivity(favFollowIntent);
			
			
			break;

		case R.id.textViewHealthFollow:favFollowIntent.putExtra("type", "health_flw");
		startActivity(favFollowIntent);
		break;

		case R.id.textViewFightFollows:favFollowIntent.putExtra("type", "fight_flw");
		startActivity(favFollowIntent);
		break;
		case R.id.textViewCompanyFollows:favFollowIntent.putExtra("type", "company_flw");
		startActivity(favFollowIntent);
		break;
		default:
			
			break;

		}
	}

}
