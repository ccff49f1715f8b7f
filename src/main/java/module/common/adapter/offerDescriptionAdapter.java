/*
 * Adapter that shows a list of image URL strings as rows. Each getView call inflates a new row and
 * loads the string into a SmartImageView when it is non-null and non-empty. It also wires the zoom
 * icon to open ActivityZoomingImage, passing the same string as the image_path extra.
 */
package module.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teldevo.ActivityZoomingImage;
import com.teldevo.ImageLoader;
import com.teldevo.R;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;

public class offerDescriptionAdapter extends BaseAdapter {

	Context mContext ; 
	private ArrayList<String> list;
	public ImageLoader imageLoader;
	public Typeface myTypeface;
	String type;
	public offerDescriptionAdapter(Context ctx, ArrayList<String> list){
		mContext = ctx;
		this.list = list;
		imageLoader = new ImageLoader(mContext);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row =inflater.inflate(R.layout.item_offer_detail, parent, false);
		// Final so the click listener below can capture this position's string.
		final String data=list.get(position);	
		SmartImageView imageViewHealthSubBelow=(SmartImageView) row.findViewById(R.id.imageViewHealthSubBelow);
		ImageView imageViewZoom = (ImageView) row.findViewById(R.id.imageViewZoom);
		// A null or empty string leaves the image unset, but the zoom icon still opens the viewer
		// with that value.
		if(null!=data && data.length()>0)imageViewHealthSubBelow.setImageUrl(data);
		imageViewZoom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent=new Intent(mContext, ActivityZoomingImage.class);
				intent.putExtra("image_path", data);
				// Started from the context given to the constructor.
				mContext.startActivity(intent);
			}
		});
		return row;	}

}
