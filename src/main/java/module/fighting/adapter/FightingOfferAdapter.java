/*
 * Shows offers in rows of the temp layout, taking its rows from one of two lists chosen by the
 * type passed in. For "company", the adapter reads the company list: rows show the offer or
 * company name, the date and images, but the row itself does not respond to clicks. For any other
 * type it reads the main list: tapping a row marks the offer viewed and opens ActivityOfferDetail.
 * In both modes, offers whose result is not success show only textView2. A description, when
 * present, reveals textView1, which opens a dialog with the full text.
 */
package module.fighting.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.teldevo.ActivityOfferDetail;
import com.teldevo.ImageLoader;
import com.teldevo.ImageLoaderLargeImage;
import com.teldevo.R;

import java.util.List;

import module.common.bean.AllOffer;
import module.common.http.Response;

public class FightingOfferAdapter extends BaseAdapter
{
	private List<AllOffer> list;
	private List<AllOffer> list_cmpny;
	Context mContext;
	/**
	 * Loads every logo, and the company-mode offer image.
	 */
	ImageLoaderLargeImage img_loader;
	
	/**
	 * Used only for the offer image in the non-company mode.
	 */
	public ImageLoader imageLoader;
	public Typeface myTypeface;
	// "company" shows list_cmpny, any other type shows list
	String type;

	public FightingOfferAdapter(Context context, List<AllOffer> li, List<AllOffer>cmpny_list, String type)
	{
		mContext = context;
		list = li;
		list_cmpny = cmpny_list;
		this.type = type;
		img_loader = new ImageLoaderLargeImage(mContext);
		imageLoader=new ImageLoader(mContext.getApplicationContext());
	}

	@Override
	public int getCount()
	{
		// The comparison ignores case, so "Company" also picks the company list; getItem and
		// getView make the same choice, which keeps positions consistent.
		if (type.equalsIgnoreCase("company"))
		{
			return list_cmpny.size();
		}
		else
		{
			return list.size();
		}
	}

	@Override
	public Object getItem(int position)
	{
		if (type.equalsIgnoreCase("company"))
			return list_cmpny.get(position);
		else
			return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.temp, parent, false);
		ImageView imageViewHealthSub = (ImageView) row.findViewById(R.id.my_image);
		TextView textView2 = (TextView) row.findViewById(R.id.textView2);
		TextView textViewName = (TextView) row.findViewById(R.id.textViewName);
		TextView textViewDesc = (TextView) row.findViewById(R.id.textViewDesc);
		TextView textViewDate = (TextView) row.findViewById(R.id.textViewDate);
		TextView textView1 = (TextView) row.findViewById(R.id.textView1);		
		
		myTypeface = Typeface.createFromAsset(mContext.getAssets(), "Helvetica Neue_1.ttf");

		textViewDesc.setTypeface(myTypeface);
		
		textViewDate.setTypeface(myTypeface);
		 		
		textView1.setTypeface(myTypeface);
		
		textView2.setTypeface(myTypeface);
		textViewName.setTypeface(myTypeface);
		ImageView imageViewLogo = (ImageView) row.findViewById(R.id.fsdfjlkdfjlk);
		
		if (type.equalsIgnoreCase("company"))
		{
			// Company offers have no row click listener, so tapping the row does nothing.
			final AllOffer data = list_cmpny.get(position);
			
			if (data.result==Response.RESPONSE_RESULT.success)
			{
				// The offer name is preferred; if it is null or empty, the company name is shown
				// instead.
				if (data.offer_name!=null && data.offer_name.length()>0)
				{
					textViewName.setText(data.offer_name);
				}
				else
				{
					textViewName.setText(data.company_name);
				}
				if (data.description!=null && data.description.length()>0)
				{
					// Html.fromHtml renders the description's markup as styled text rather than
					// showing the raw tags.
					textViewDesc.setText(Html.fromHtml(data.description));
					textView1.setVisibility(View.VISIBLE);
					// The dialog is built fresh on each tap and shows the same HTML-rendered
					// description at full length.
					textView1.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Dialog d = new Dialog(mContext);
							d.requestWindowFeature(Window.FEATURE_NO_TITLE);
							d.setContentView(R.layout.item_simple_text);
							TextView textViewItem = (TextView) d.findViewById(R.id.textViewItem);
							textViewItem.setText(Html.fromHtml(data.description));
							d.show();
						}
					});
				}
				// Keeps only the text before the first space, so "day time" becomes "day". A value
				// with no space is shown whole, and a null add_date throws here.
				String date = data.add_date.split(" ")[0];
				Log.e("datra", date+" \n"+data.add_date);
				textViewDate.setText(date);
				
				// Only the first path in image_path is shown; an empty or null list leaves the
				// layout's default image.
				if (data.image_path!=null && data.image_path.size()>0)
				{
					img_loader.DisplayImage(data.image_path.get(0), imageViewHealthSub);
				}
				if (data.logo!=null && data.logo.length()>0)
				{
					img_loader.DisplayImage(data.logo, imageViewLogo);
				}
			}
			else
			{
				// Any non-success result shows only this message view; every field of that offer
				// is left unbound.
				textView2.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			final AllOffer data = list.get(position);
			
			if (data.result==Response.RESPONSE_RESULT.success)
			{
				row.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						// This sets the flag on the same object that is passed in the intent
						// below, so the detail screen and any later redraw both see it marked as
						// viewed.
						list.get(position).is_viewed_f=1;
						Intent i = new Intent(mContext,ActivityOfferDetail.class);
						// This start sets no NEW_TASK flag, so mContext needs to be able to start
						// activities on its own.
						i.putExtra("data_fight",data);
						mContext.startActivity(i);
					}
				});
				textViewName.setText(data.name);

				if (data.logo!=null && data.logo.length()>0)
				{
					Log.e("2_LOGO",data.logo+"");
					img_loader.DisplayImage(data.logo, imageViewLogo);
				}
				
				if (data.description!=null && data.description.length()>0)
				{
					textViewDesc.setText(Html.fromHtml(data.description));
					textView1.setVisibility(View.VISIBLE);
					textView1.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Dialog d = new Dialog(mContext);
							d.requestWindowFeature(Window.FEATURE_NO_TITLE);
							d.setContentView(R.layout.item_simple_text);
							TextView textViewItem = (TextView) d.findViewById(R.id.textViewItem);
							textViewItem.setText(Html.fromHtml(data.description));
							d.show();
						}
					});
				}
				String date = data.add_date.split(" ")[0];
				Log.e("datra", date+" \n"+data.add_date);
				textViewDate.setText(date);
				
				if (data.image_path!=null && data.image_path.size()>0)
				{
					// Unlike company mode, this image loads through imageLoader and is stretched
					// with FIT_XY to fill the view.
					imageLoader.DisplayImage(data.image_path.get(0), imageViewHealthSub);
					imageViewHealthSub.setScaleType(ScaleType.FIT_XY);
				}
			}
			else
			{
				// Offers that did not succeed only show the textView2 message.
				textView2.setVisibility(View.VISIBLE);
			}
		}
		
		return row;
	}

	public void release()
	{
	}
}
