/*
 * Base screen that other activities extend. onCreate inflates a shared template with a header, a
 * search bar and a row of five tab icons, binds them to fields, applies a font from assets, and
 * starts push registration through register. Clicks on the tab icons and the more icon go through
 * onClick, which updates tab highlighting via set_tab_images and starts the matching activity. The
 * flg field is shared by the logo and search listeners to track whether the search bar is shown.
 * Helper methods check strings and views for data, run the shared animation and show toasts, and
 * onDestroy clears the singleton references.
 */
package com.teldevo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.ActivityCompany;
import com.teldevo.ActivityListingData;
import com.teldevo.ActivityMore;
import com.teldevo.ActivityOffer;
import com.teldevo.ActivityProduct;
import com.teldevo.AlertDialogManager;
import com.teldevo.ConnectionDetector;
import com.teldevo.FontsOverride;
import com.teldevo.R;
import com.teldevo.ServerUtilities;
import com.google.android.gcm.GCMRegistrar;

import module.common.application.ApplicationHandler;
import module.common.application.Session;
import module.common.task.BaseTask;
import module.common.task.CheckRegIdTask;
import module.common.view.ViewHandler;

public class ActivityBase extends Activity implements View.OnClickListener
{	
	/**
	 * Search bar state shared by the logo and search listeners: 0 means hidden and 1 means shown.
	 * Both listeners keep it in step with searchRelativeLayout's visibility.
	 */
	protected int flg=0;
	/**
	 * context is the application context, used for toasts, animation loading and the server call;
	 * viewContext is this activity instance.
	 */
	protected Context context,viewContext;
	protected ViewHandler handler;	
	protected ApplicationHandler appHandler;
	/**
	 * Each instance loads its own animation in onCreate and nulls it in its onDestroy.
	 */
	protected Animation anim;
	protected Session session;
	/**
	 * Device identifier read in onCreate. It must be set before register runs, because the
	 * already-registered branch passes it to CheckRegIdTask.
	 */
	protected String android_id;
	ConnectionDetector cd;
	/**
	 * Holds the background registration task while it runs; onPostExecute sets it back to null.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	AlertDialogManager alert = new AlertDialogManager();
	protected Typeface myTypeface;
	protected RelativeLayout relativeLayoutWrapper,searchRelativeLayout;
	/**
	 * Each tab has two icons: the plain one, such as imageViewOffer, and a second one ending in 2.
	 * set_tab_images shows one icon of each pair for tabs 1 to 5.
	 */
	protected ImageView imageViewLogo,imageViewMore,imageViewSearch,imageViewSave,imageViewHelth,imageViewArts,imageViewOffer,imageViewProduct,imageViewCompany,imageViewSearchIcon,imageViewHelth2,imageViewArts2,imageViewOffer2,imageViewProduct2,imageViewCompany2,imageViewHome;
	protected TextView textViewTitle;
	protected EditText editTextSearch;
	protected ProgressBar progressBarLoading;
	protected Spinner spinner1,spinner2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		handler = ViewHandler.getInstance();
		appHandler = ApplicationHandler.getInstance();		
		context = getApplicationContext();
		viewContext = this;
		anim = AnimationUtils.loadAnimation(context, R.anim.image_background);
		session = Session.getInstance();

		// The layout must be set before any findViewById below, or every lookup returns null and
		// the later setTypeface and setOnClickListener calls throw.
		setContentView(R.layout.activity_main_template);
		android_id=Settings.Secure.getString(viewContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		relativeLayoutWrapper=(RelativeLayout) findViewById(R.id.relativeLayoutWrapper);
		searchRelativeLayout=(RelativeLayout) findViewById(R.id.searchRelativeLayout);
		imageViewLogo=(ImageView) findViewById(R.id.imageViewLogo);
		imageViewSearch=(ImageView) findViewById(R.id.imageViewSearch);
		imageViewMore=(ImageView) findViewById(R.id.imageViewMore);
		editTextSearch=(EditText) findViewById(R.id.editText1);
		imageViewSave=(ImageView) findViewById(R.id.imageViewSave);		
		// Must be created before the title and search field get it through setTypeface below.
		myTypeface = Typeface.createFromAsset(getAssets(),"Helvetica Neue_1.ttf"); 
		FontsOverride.setDefaultFont(ActivityBase.this, "MONOSPACE", "Helvetica Neue_1.ttf");
		imageViewSearchIcon=(ImageView) findViewById(R.id.imageViewSearchIconvffhjdfh);
		
		imageViewHelth=(ImageView) findViewById(R.id.imageView1);
		imageViewArts=(ImageView) findViewById(R.id.imageViewArts);
		imageViewOffer=(ImageView) findViewById(R.id.imageViewOffer);
		imageViewProduct=(ImageView) findViewById(R.id.imageViewProduct);
		imageViewCompany=(ImageView) findViewById(R.id.imageViewCompany);
		
		imageViewHelth2=(ImageView) findViewById(R.id.imageView22);
		imageViewArts2=(ImageView) findViewById(R.id.imageViewArts22);
		imageViewOffer2=(ImageView) findViewById(R.id.imageViewOffer22);
		imageViewProduct2=(ImageView) findViewById(R.id.imageViewProduct22);
		imageViewCompany2=(ImageView) findViewById(R.id.imageViewCompany22);
		
		textViewTitle=(TextView) findViewById(R.id.textViewTitle);
		textViewTitle.setTypeface(myTypeface);
		editTextSearch.setTypeface(myTypeface);
		
		// Keeps the soft keyboard hidden when the screen opens, even though the layout contains
		// the search field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		//Register listeners
		imageViewLogo.setOnClickListener(this);
		imageViewMore.setOnClickListener(this);
		imageViewHelth.setOnClickListener(this);
		imageViewArts.setOnClickListener(this);
		imageViewOffer.setOnClickListener(this);
		imageViewProduct.setOnClickListener(this);
		imageViewCompany.setOnClickListener(this);
		// These views all route to onClick, but only ids with a case there do anything; the
		// title's id has no case, so its clicks fall through the switch.
		textViewTitle.setOnClickListener(this);
		
		// Runs after android_id is read, which the already-registered path depends on.
		register();
		
		// Logo closes the search bar if open, otherwise finishes the activity
		imageViewLogo.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// This listener replaces the activity as the logo's listener, so logo clicks come
				// here rather than to onClick. Example: with the search bar open (flg 1), one
				// click hides it and a second click finishes the activity.
				if(flg==1)
				{
					flg=0;
					searchRelativeLayout.setVisibility(View.GONE);
				}
				else
				{
					finish();
				}			
			}
		});
		// Toggles the search bar
		imageViewSearch.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// Each click flips flg between 0 and 1 and sets the bar's visibility to match, so
				// after two clicks the bar is GONE again.
				if(flg==0)
				{
					flg=1;
					searchRelativeLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					flg=0;
					searchRelativeLayout.setVisibility(View.GONE);
				}			
			}
		});
	}
	
	/**
	 * With no connection it shows an alert and skips all push setup; nothing in this class retries
	 * later. With a connection, GCMRegistrar checks the device and the manifest. It then either
	 * requests a new id or, if an id is already cached, runs CheckRegIdTask with that id and
	 * android_id.
	 */
	public void register() {
		
		cd = new ConnectionDetector(getApplicationContext());
		// Check if Internet present
				if (!cd.isConnectingToInternet()) {
					alert.showAlertDialog(this, "Internet Connection Error","Please connect to Internet", false);
				}
				else
				{
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		String regId = GCMRegistrar.getRegistrationId(this);	
		// An empty id means none is cached yet, so a new registration is requested.
		if(regId.equals("")){
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			regId = GCMRegistrar.getRegistrationId(this);
			mRegisterTask = new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					// Runs on a background thread and reads the registration id again at that
					// point rather than reusing regId. GCM may not have delivered it yet; then
					// GCMIntentService.onRegistered registers it with the server when it arrives.
					String id = GCMRegistrar.getRegistrationId(ActivityBase.this);
					if (!id.equals(""))
						ServerUtilities.register(context, "", "", id);
					
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					mRegisterTask = null;
				}

			};
			// AsyncTask.execute has to be called on the UI thread; the three nulls fill the Void
			// varargs.
			mRegisterTask.execute(null, null, null);
		}else{
			// Kept in the task field declared just below register.
			task = new CheckRegIdTask(this, GCMRegistrar.getRegistrationId(this),android_id);
			task.execute();
		}
				}
	}
	BaseTask task;
	/**
	 * Highlights one of five tabs: for tab n it hides the plain icon at position n and shows its
	 * second icon, and does the reverse for the other four. Example: tab 4 sets imageViewProduct
	 * GONE and imageViewProduct2 VISIBLE, with every other plain icon VISIBLE and its second icon
	 * GONE. Only tab 1 also sets the title text. Any value outside 1 to 5 leaves all views
	 * unchanged.
	 */
	public void set_tab_images(int tab)
	{
		if(tab==1)
		{
			imageViewHelth.setVisibility(View.GONE);
			imageViewArts.setVisibility(View.VISIBLE);
			imageViewOffer.setVisibility(View.VISIBLE);
			imageViewProduct.setVisibility(View.VISIBLE);
			imageViewCompany.setVisibility(View.VISIBLE);
			
			imageViewHelth2.setVisibility(View.VISIBLE);
			imageViewArts2.setVisibility(View.GONE);
			imageViewOffer2.setVisibility(View.GONE);
			imageViewProduct2.setVisibility(View.GONE);
			imageViewCompany2.setVisibility(View.GONE);
			
			textViewTitle.setText(getResources().getString(R.string.health_club));
		}	
		else if(tab==2)
		{
			imageViewHelth.setVisibility(View.VISIBLE);
			imageViewArts.setVisibility(View.GONE);
			imageViewOffer.setVisibility(View.VISIBLE);
			imageViewProduct.setVisibility(View.VISIBLE);
			imageViewCompany.setVisibility(View.VISIBLE);
			
			imageViewHelth2.setVisibility(View.GONE);
			imageViewArts2.setVisibility(View.VISIBLE);
			imageViewOffer2.setVisibility(View.GONE);
			imageViewProduct2.setVisibility(View.GONE);
			imageViewCompany2.setVisibility(View.GONE);
					
		}	
		else if(tab==3)
		{
			imageViewHelth.setVisibility(View.VISIBLE);
			imageViewArts.setVisibility(View.VISIBLE);
			imageViewOffer.setVisibility(View.GONE);
			imageViewProduct.setVisibility(View.VISIBLE);
			imageViewCompany.setVisibility(View.VISIBLE);
			
			imageViewHelth2.setVisibility(View.GONE);
			imageViewArts2.setVisibility(View.GONE);
			imageViewOffer2.setVisibility(View.VISIBLE);
			imageViewProduct2.setVisibility(View.GONE);
			imageViewCompany2.setVisibility(View.GONE);
		}	
		else if(tab==4)
		{
			imageViewHelth.setVisibility(View.VISIBLE);
			imageViewArts.setVisibility(View.VISIBLE);
			imageViewOffer.setVisibility(View.VISIBLE);
			imageViewProduct.setVisibility(View.GONE);
			imageViewCompany.setVisibility(View.VISIBLE);
			
			imageViewHelth2.setVisibility(View.GONE);
			imageViewArts2.setVisibility(View.GONE);				
			imageViewOffer2.setVisibility(View.GONE);
			imageViewProduct2.setVisibility(View.VISIBLE);
			imageViewCompany2.setVisibility(View.GONE);
		}				
		else if(tab==5)
		{
			imageViewHelth.setVisibility(View.VISIBLE);
			imageViewArts.setVisibility(View.VISIBLE);
			imageViewOffer.setVisibility(View.VISIBLE);
			imageViewProduct.setVisibility(View.VISIBLE);
			imageViewCompany.setVisibility(View.GONE);
			
			imageViewHelth2.setVisibility(View.GONE);
			imageViewArts2.setVisibility(View.GONE);
			imageViewOffer2.setVisibility(View.GONE);
			imageViewProduct2.setVisibility(View.GONE);
			imageViewCompany2.setVisibility(View.VISIBLE);
		}	
		
	}
	
	
	@Override
	public void onClick(View v) 
	{
		// Dispatches on the clicked view's id. The imageView1, offer, product and company cases
		// update tab highlighting before starting their activity; the more and arts cases start
		// theirs directly. Each extra uses the same string as key and value.
		switch(v.getId())
		{
			case R.id.imageViewMore:
				Intent intent =new Intent(ActivityBase.this,ActivityMore.class);
				startActivity(intent);
				break;
			
			case R.id.imageView1:
				set_tab_images(1);
				Intent intent2 =new Intent(ActivityBase.this,ActivityCompany.class);
				startActivity(intent2);
				break;
				
			case R.id.imageViewArts:
				Intent intent3 =new Intent(ActivityBase.this,ActivityListingData.class);
				intent3.putExtra("fight", "fight");
				startActivity(intent3);
				break;
				
			case R.id.imageViewOffer:
				set_tab_images(3);
				Intent intent4 =new Intent(ActivityBase.this,ActivityOffer.class);
				intent4.putExtra("offer", "offer");
				startActivity(intent4);
				break;
				
			case R.id.imageViewProduct:
				set_tab_images(4);
				Intent intent5 =new Intent(ActivityBase.this,ActivityProduct.class);
				startActivity(intent5);
				break;
				
			case R.id.imageViewCompany:
				set_tab_images(5);
				Intent intent6 =new Intent(ActivityBase.this,ActivityCompany.class);
				intent6.putExtra("Company", "Company");
				startActivity(intent6);
				break;
		}
	}
	
	// For Boolean Operator to true if no string value is null Or Zero Length
		public boolean hasData(String... datas) {
			// True only when every argument has data; it stops at the first null or empty one.
			// With no arguments the loop never runs and the result is true. Example: hasData("a",
			// "") returns false on the second string.
			for (String data : datas) {
				if (!hasData(data)) {
					return false;
				}
			}
			return true;
		}

		// For Boolean Operator to true if no string value is null Or Zero Length
		public boolean hasData(String data) {

			// A string of only spaces has a length above zero, so it counts as data.
			if (null != data && data.length() != 0) {
				return true;
			}
			return false;
		}

		// For Boolean Operator to true if neither view nor animation is null
		public boolean hasData(View v, Animation o) {

			// Used by both startAnimation overloads to skip a null view or an animation already
			// cleared in onDestroy.
			if (null != o && null != v) {
				return true;
			}
			return false;

		}

		// For Animate TextView
		public void startAnimation(TextView textView) {

			// anim is null here once this instance has been destroyed.
			if (hasData(textView, anim)) {
				textView.startAnimation(anim);
			}

		}

		// For Animate ImageView
		public void startAnimation(ImageView imageView) {

			// Same null guard as the TextView overload; both use the single anim loaded in
			// onCreate.
			if (hasData(imageView, anim)) {
				imageView.startAnimation(anim);
			}
		}

		// For show short toast message
		public void showMessage(String message) {
			// Relies on the context field set in onCreate.
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}

		// For show short toast message through string resource id
		public void showMessage(int message) {
			// The int is a string resource id, not a value to display; passing a plain number here
			// makes Android look it up as a resource.
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
		
	@Override
	protected void onDestroy() 
	{
		// These references are cleared before super.onDestroy.
		appHandler=null;
		handler=null;
		session=null;
		anim=null;
		super.onDestroy();
		// Runs after super.onDestroy, so the fields cleared above no longer reach the singletons
		// when collection is requested.
		callGC();
	}
	
	public void callGC()
	{
		// Both calls only request a collection; the VM decides whether one actually runs.
		System.gc();
		Runtime.getRuntime().gc();
	}
}
