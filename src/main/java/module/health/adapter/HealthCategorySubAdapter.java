/*
 * Builds rows for the branches of one health club, each with branch name, location, an image and a
 * detail button. The constructor stores the club's main image path and id. Each button forwards
 * both to ActivityHealthDetail along with its branch item, so the detail screen receives the
 * branch together with its parent club's image and id. Rows are inflated fresh on every call, and
 * the typeface is reloaded each time.
 */
package module.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevo.ActivityHealthDetail;
import com.teldevo.ImageLoader;
import com.teldevo.R;

import java.util.List;

import module.health.bean.HomeCategory;

public class HealthCategorySubAdapter extends BaseAdapter 
{
    Context mContext;
    private List<HomeCategory> list;
	
	public ImageLoader imageLoader;
	String type;
public	Typeface myTypeface;
String Main_image_Path;
String health_id;
	public HealthCategorySubAdapter(Context context,List<HomeCategory> li,String image_path,String health_id) 
	{
	    mContext = context;
	    list = li;
	    
	    imageLoader = new ImageLoader(mContext.getApplicationContext());
	    Main_image_Path="";
	    Main_image_Path=image_path;
	    
	    this.health_id=health_id;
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
			    
		  // convertView is not reused, so each call inflates a new row.
		  View row = inflater.inflate(R.layout.item_health_sub, parent, false);
		  
		  ImageView imageViewHealthSub = (ImageView) row.findViewById(R.id.imageViewHealthSub);
		  TextView textViewName=(TextView)row.findViewById(R.id.textViewName);
		 
		  TextView textViewDesc=(TextView)row.findViewById(R.id.textViewDesc);
		  Button imageViewHealthDetail = (Button) row.findViewById(R.id.textViewDetail);
		  
		  
		  // data is final so the click listener below captures this row's item, not whichever
		  // position was bound last.
		  final HomeCategory data =list.get(position);
		  textViewName.setText(data.branch_name);
		  textViewDesc.setText(data.location);
		  
		  // The typeface is loaded from assets on every row; the public field keeps the latest
		  // one.
		  myTypeface=Typeface.createFromAsset(mContext.getAssets(),"Helvetica Neue_1.ttf");
			
			textViewName.setTypeface(myTypeface);
			textViewDesc.setTypeface(myTypeface);
		  
		  // FIT_XY is set only when an image is loaded, and it stretches the image to the view's
		  // bounds without keeping its aspect ratio.
		  if(data.image_path != null && data.image_path.length() > 0)
		  {
			  imageLoader.DisplayImage(data.image_path, imageViewHealthSub);
			  imageViewHealthSub.setScaleType(ImageView.ScaleType.FIT_XY);
		  }
		  
		  imageViewHealthDetail.setOnClickListener(new View.OnClickListener() 
		  {
			
			@Override
			public void onClick(View v) 
			{
				Intent i1 = new Intent(mContext, ActivityHealthDetail.class);
				// With this flag, startActivity also works when mContext is not an Activity
				// context.
				i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i1.putExtra("data", data);
				i1.putExtra("main_image", Main_image_Path);
				i1.putExtra("health_id", health_id);
				mContext.startActivity(i1);
			}
		});
		  
		return row;
	}
	
	public void release()
	{
		
	}
	
}
