/*
 * Builds one row per HomeCategory for a list of health clubs, showing the club name, location, a
 * featured marker and a logo. Each getView call inflates a fresh row and loads the typeface from
 * assets again. It also wires both the arrow image and the whole row to open ActivityListingData
 * with that item. Before starting the activity, the item's image path is written into the static
 * AppConstants.health_main_image, so the image travels outside the intent.
 */
package module.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldevo.ActivityListingData;
import com.teldevo.ImageLoader;
import com.teldevo.R;

import java.util.List;

import module.common.application.ApplicationHandler;
import module.common.application.Session;
import module.common.constants.AppConstants;
import module.common.task.BaseTask;
import module.common.task.DownloadImageTask;
import module.health.bean.HomeCategory;

public class HealthAdapter extends BaseAdapter 
{
    Context mContext;
    private List<HomeCategory> list;
	private Session session;
	private ApplicationHandler handler;
	BaseTask task;
	DownloadImageTask taskDownload;
	public ImageLoader imageLoader;
	String type;
public	Typeface myTypeface;
ListView l_featd,l_stndrd;
	public HealthAdapter(Context context,List<HomeCategory> li,ListView l_fea,ListView l_stndrd) 
	{
	    mContext = context;
	    list = li;
	    session = Session.getInstance();
	    handler = ApplicationHandler.getInstance();
	    imageLoader = new ImageLoader(mContext.getApplicationContext());
	    
	    l_featd=l_fea;
	    this.l_stndrd=l_stndrd;
	  
	    
	}
	
	@Override
	public int getCount() 
	{
	    return list.size();
	}
	
	@Override
	public Object getItem(int position) 
	{
	    return list.get(position);
	}
	
	@Override
	public long getItemId(int position) 
	{
	    return position;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		 LayoutInflater inflater = (LayoutInflater) mContext
			        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    
		  // convertView is ignored, so every call inflates a new row instead of recycling one.
		  View row = inflater.inflate(R.layout.screen_companies, parent, false);
		  
		  ImageView companylogo = (ImageView) row.findViewById(R.id.ImageViewLogo);
		  ImageView imageViewArrow=(ImageView)row.findViewById(R.id.imageViewArrow);
		  ImageView  imageViewStarOff=(ImageView)row.findViewById(R.id.imageViewStarOff);
		 
		  TextView companyname = (TextView) row.findViewById(R.id.textViewCompanyName);
		  TextView  offername = (TextView) row.findViewById(R.id.textViewDiscriptions);
		  
		  TextView  textViewIsFeatured = (TextView) row.findViewById(R.id.textViewIsFeatured);
		  ProgressBar homepage_loading = (ProgressBar) row.findViewById(R.id.progressBar1);
		  ImageView imageViewStar = (ImageView) row.findViewById(R.id.imageViewStar);
		 
		  // The typeface is recreated on every row. Because it is stored in a public field,
		  // callers see the one from the most recently built row.
		  myTypeface=Typeface.createFromAsset(mContext.getAssets(),"Helvetica Neue_1.ttf");
			
			companyname.setTypeface(myTypeface);
			offername.setTypeface(myTypeface);
			textViewIsFeatured.setTypeface(myTypeface);
			
		  
		  final HomeCategory data =list.get(position);
		
		
		  companyname.setText(data.health_club_name);
		  int size = 0;
		  if(data.description != null)
		  {
		  size = data.description.length();
		  }
		 // The location is shown only when it is non-empty; otherwise the layout's default text
		 // stays in place.
		 if(data.location != null && data.location.length() > 0)
		 {
			 offername.setText(data.location);
		 }
		  
		 // is_featured must not be null, or this line throws. Only "1" counts as featured. Both
		 // branches hide the off-star, so it is never shown.
		 if(data.is_featured.equalsIgnoreCase("1"))
		 {
			 imageViewStar.setVisibility(View.VISIBLE);
			 imageViewStarOff.setVisibility(View.GONE);
			 textViewIsFeatured.setText(mContext.getResources().getString(R.string.Featured));
			 
		 }
		 else
		 {
			 imageViewStarOff.setVisibility(View.GONE);
			 imageViewStar.setVisibility(View.GONE);
			 textViewIsFeatured.setText("");
		 }
		 
		  // Without an image path, the logo view keeps whatever the layout defines.
		  if(data.image_path != null && data.image_path.length() > 0)
		  {
			  imageLoader.DisplayImage(data.image_path, companylogo);
		  }
		  String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                  Settings.Secure.ANDROID_ID); 
		  
		  // The arrow and the row start the same activity. The arrow's own listener handles taps
		  // on it, so those taps do not also reach the row listener.
		  imageViewArrow.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					Intent i1 =new Intent(mContext,ActivityListingData.class );
	  				i1.putExtra("health", "health");
	  	        	// putExtra accepts the item because HomeCategory is Serializable or
	  	        	// Parcelable; the target receives a serialized copy, not this instance.
	  	        	i1.putExtra("data", data);
	  	        	AppConstants.health_main_image=data.image_path;
	  	        	mContext.startActivity(i1);
				}
			});
		  
		  row.setOnClickListener(new View.OnClickListener() 
		  {
			@Override
			public void onClick(View v) 
			{
				Intent i1 =new Intent(mContext,ActivityListingData.class );
				i1.putExtra("health", "health");
	        	i1.putExtra("data", data);
	        	// The image path goes through a static field that any later row tap overwrites, so
	        	// it holds the path of the last club tapped.
	        	AppConstants.health_main_image=data.image_path;
	        	mContext.startActivity(i1);
			}
		});
		  
		return row;
	}
	
	public void release()
	{
		handler.releaseTask(taskDownload);
	}
	
}
