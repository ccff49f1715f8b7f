/*
 * Shows offer cards built from AllOffer items: name, logo, HTML description, date and first image.
 * When an item's result is not success, it reveals textView2 instead. The two-argument constructor
 * creates both image loaders, while the three-argument one also stores mode but leaves imageLoader
 * null. All image loading in getView goes through img_loader, so both constructors render the same
 * way. Tapping textView1 opens a dialog with the full description.
 */
package module.health.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevo.ImageLoader;
import com.teldevo.ImageLoaderLargeImage;
import com.teldevo.R;

import java.util.List;

import module.common.bean.AllOffer;
import module.common.http.Response;

public class HealthClubOfferAdapter extends BaseAdapter 
{
    Context mContext;
    private List<AllOffer> list;
	
	public ImageLoader imageLoader;
	ImageLoaderLargeImage img_loader;
	String type;
int mode=0;

	public HealthClubOfferAdapter(Context context,List<AllOffer> li ) 
	{
	    mContext = context;
	    list = li;
	    img_loader=new ImageLoaderLargeImage(mContext);
	    imageLoader = new ImageLoader(mContext.getApplicationContext());
	   
	    
	}
	/**
	 * With this constructor the public imageLoader field stays null, so outside code that reads it
	 * must check for that.
	 */
	public HealthClubOfferAdapter(Context context,List<AllOffer> li,int mode) 
	{
	    mContext = context;
	    list = li;
	    this.mode=mode;
	    img_loader=new ImageLoaderLargeImage(mContext);
	    
	   
	    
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
			    
		 // A new row is inflated per call, so visibility changes made below never carry over
		 // between positions.
		 View row = inflater.inflate(R.layout.temp, parent, false);
		  
		  ImageView imageViewHealthSub = (ImageView) row.findViewById(R.id.my_image);
		  
		 
		  TextView textViewName=(TextView)row.findViewById(R.id.textViewName);
		 
		  TextView textViewDesc=(TextView)row.findViewById(R.id.textViewDesc);
		  TextView textViewDate=(TextView)row.findViewById(R.id.textViewDate);
		  TextView textView1=(TextView)row.findViewById(R.id.textView1);
		  TextView textView2=(TextView)row.findViewById(R.id.textView2);
		  ImageView imageViewLogo=(ImageView)row.findViewById(R.id.fsdfjlkdfjlk);
			Typeface myTypeface=Typeface.createFromAsset(mContext.getAssets(),"Helvetica Neue_1.ttf");
			textViewDesc.setTypeface(myTypeface);
			textViewName.setTypeface(myTypeface);
			textViewDate.setTypeface(myTypeface);
			 textView1.setTypeface(myTypeface);
			 textView2.setTypeface(myTypeface);
		 
		 
		  
		  final AllOffer data =list.get(position);
		  // The == comparison works on the enum constant. A null or any other result goes to the
		  // else branch and shows textView2.
		  if(data.result==Response.RESPONSE_RESULT.success)
		  {
			  textViewName.setText(data.name);
			  if(data.logo!=null && data.logo.length()>0)
			  {
				  // Logs every logo URL at error level each time a row is bound.
				  Log.e("HEALTH_LOGO", data.logo+"");
				  img_loader.DisplayImage(data.logo, imageViewLogo);
			  }
			  if(data.description != null && data.description.length() > 0)
			  {
				 // Html.fromHtml renders the description's markup instead of showing raw tags.
				 textViewDesc.setText(Html.fromHtml(data.description));
				 // textView1 appears only when there is a description. Its listener captures this
				 // row's data, so the dialog shows the matching text.
				 textView1.setVisibility(View.VISIBLE);
				 textView1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A new dialog is built on each tap, and its text is rendered from HTML
						// again.
						Dialog d=new Dialog(mContext);
			            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			            d.setContentView(R.layout.item_simple_text); 
			            TextView textViewItem = (TextView) d.findViewById(R.id.textViewItem); 
			            textViewItem.setText(Html.fromHtml(data.description));
			            d.show(); 
						
					}
				});
			  }
			  
			  if(data.add_date!=null){
				  // Keeps the text before the first space, so "A B" becomes "A". A value with no
				  // space is shown whole.
				  String date=data.add_date.split(" ")[0];
				  textViewDate.setText(date);
			  }
			  // image_path is a list for offers, and only its first entry is displayed.
			  if(data.image_path != null && data.image_path.size()>0)
			  {
				  img_loader.DisplayImage(data.image_path.get(0), imageViewHealthSub);
			  }
		  }
		  else
		  {
			  textView2.setVisibility(View.VISIBLE);
		  }
		  
		return row;
	}
	
	public void release()
	{
		
	}
	
}
