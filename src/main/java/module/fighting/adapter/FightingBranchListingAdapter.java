/*
 * Binds a list of Fighting records to rows of the item_health_sub layout, showing each record's
 * name, location and image. Each row's button opens ActivityDetailPage with that record under
 * "data" plus a "branch" extra. The adapter reads the caller's list directly, so counts and
 * positions follow that list's current order.
 */
package module.fighting.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.teldevo.ActivityDetailPage;
import com.teldevo.ImageLoader;
import com.teldevo.R;

import java.util.List;

import module.common.constants.AppConstants;
import module.fighting.bean.Fighting;

public class FightingBranchListingAdapter extends BaseAdapter
{
	private List<Fighting> list;
	Context mContext;
	public ImageLoader imageLoader;
	public Typeface myTypeface;
	String type;

	public FightingBranchListingAdapter(Context context, List<Fighting> li)
	{
		mContext = context;
		list = li;
		// Created once per adapter, so every row shares one loader.
		imageLoader=new ImageLoader(mContext.getApplicationContext());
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
		// The position serves as the id, so an id matches a record only while the list order stays
		// the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is not reused, so nothing carries
		// over from an earlier row.
		View row = inflater.inflate(R.layout.item_health_sub, parent, false);
		ImageView imageViewHealthSub = (ImageView) row.findViewById(R.id.imageViewHealthSub);
		TextView textViewName = (TextView) row.findViewById(R.id.textViewName);
		TextView textViewDesc = (TextView) row.findViewById(R.id.textViewDesc);
		Button imageViewHealthDetail = (Button) row.findViewById(R.id.textViewDetail);

		// Declared final so the click listener below can capture this row's record.
		final Fighting data = list.get(position);
		textViewName.setText(data.name);

		textViewDesc.setText(data.location);
		
		myTypeface = Typeface.createFromAsset(mContext.getAssets(), "Helvetica Neue_1.ttf");
		
		textViewName.setTypeface(myTypeface);
		textViewDesc.setTypeface(myTypeface);
		
		// A row whose image_path is null or empty keeps the layout's default image and scale type.
		if (data.image_path!=null && data.image_path.length()>0)
		{
			imageLoader.DisplayImage(data.image_path, imageViewHealthSub);
			imageViewHealthSub.setScaleType(ScaleType.FIT_XY);
			// Every row bound with an image overwrites this shared value, so after scrolling it
			// holds the path of the last such row, not necessarily the one clicked.
			AppConstants.fight_main_image = data.image_path;
		}
		
		imageViewHealthDetail.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent i1 = new Intent(mContext,ActivityDetailPage.class);
				// NEW_TASK lets the start succeed when mContext is not an Activity.
				i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i1.putExtra("data",data);
				i1.putExtra("branch","branch");
				mContext.startActivity(i1);
			}
		});
		return row;
	}

	public void release()
	{
	}
}
