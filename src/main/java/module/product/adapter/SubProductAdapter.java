/*
 * Builds list rows for sub products from item_product_sub. A ProductBean whose result is failed
 * becomes a message row: r1 is hidden and r2 shows resultMsg. This is how the error bean that
 * ProductProcessor.parseList returns reaches the screen. Other beans show name, location, HTML
 * description and image, and their detail button opens ActivityProductDetailPage with the bean as
 * the "data" extra. Price and imageView2 are hidden on every row.
 */
package module.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.ActivityProductDetailPage;
import com.teldevo.ImageLoader;
import com.teldevo.R;

import java.util.List;

import module.common.application.ApplicationHandler;
import module.common.application.Session;
import module.common.http.Response;
import module.common.task.DownloadImageTask;
import module.product.bean.ProductBean;

public class SubProductAdapter extends BaseAdapter {

       

	private List<ProductBean> list;

	Context mContext;

	private Session session;

	private ApplicationHandler handler;
	DownloadImageTask taskDownload;
	String type;
	public ImageLoader imageLoader;

	private ProgressBar progressBarForItemImage;
	/**
	 * The caller's list is kept by reference, and the image loader uses the application context.
	 */
	public SubProductAdapter(Context context, List<ProductBean> li) {
		mContext = context;
		list = li;
		session = Session.getInstance();
		handler = ApplicationHandler.getInstance();
		imageLoader = new ImageLoader(mContext.getApplicationContext());
		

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
		// The id is the position, so ids change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View row;
		
			// Every call inflates a new row and convertView is ignored, so the failure branch does
			// not have to reset anything it leaves out.
			row = inflater.inflate(R.layout.item_product_sub, parent, false);

		ImageView imageViewProduct2 = (ImageView) row
		        .findViewById(R.id.imageViewHealthSub);
		
		TextView textViewName = (TextView) row
		        .findViewById(R.id.textViewName);
		ImageView imageView2 = (ImageView) row.findViewById(R.id.imageView2);
		TextView textViewLocation = (TextView) row
		        .findViewById(R.id.textViewLocation);
		TextView textViewPrice = (TextView) row
		        .findViewById(R.id.textViewPrice);
		TextView textViewContactNo = (TextView) row
		        .findViewById(R.id.textViewContactNo);
		TextView textViewAddFav = (TextView) row
		        .findViewById(R.id.textViewAddFav);
		Button imageViewDetail = (Button) row
		        .findViewById(R.id.textViewDetail);
		TextView textViewDesc = (TextView) row.findViewById(R.id.textViewDesc);
		RelativeLayout r1 = (RelativeLayout) row.findViewById(R.id.r1);
		RelativeLayout r2 = (RelativeLayout) row.findViewById(R.id.r2);
		TextView textViewNoData = (TextView) row.findViewById(R.id.textViewNoData);

		// The font file is loaded from assets for every row.
		Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(),
		        "Helvetica Neue_1.ttf");
		textViewName.setTypeface(myTypeface);
		textViewLocation.setTypeface(myTypeface);
		textViewPrice.setTypeface(myTypeface);
		textViewContactNo.setTypeface(myTypeface);
		textViewAddFav.setTypeface(myTypeface);
		textViewDesc.setTypeface(myTypeface);
		textViewNoData.setTypeface(myTypeface);
		// These visibility settings are applied before the result is checked, so they hold for
		// error rows and data rows alike.
		imageView2.setVisibility(View.GONE);
		imageViewDetail.setVisibility(View.VISIBLE);
		textViewPrice.setVisibility(View.GONE);

		// Final so the click listener captures this row's own bean rather than whatever position
		// holds when the click happens.
		final ProductBean data = list.get(position);

		// Only failed selects the message row; any other result value takes the data branch.
		if (data.result == Response.RESPONSE_RESULT.failed) {
			r1.setVisibility(View.GONE);
			r2.setVisibility(View.VISIBLE);
			textViewNoData.setText(data.resultMsg);
		}

		else {
			// Limits the description to one line, so the full text is only seen on the detail
			// page.
			textViewDesc.setSingleLine(true);
			textViewName.setText(data.name);
			textViewLocation.setText(data.location);

			// A null or empty description leaves the text view as the layout defines it.
			if (data.description != null && data.description.length() > 0) {
				// Html.fromHtml applies the markup in the description, so tags are rendered rather
				// than shown as text.
				textViewDesc.setText(Html.fromHtml(data.description));
			}

			// The ProductProcessor prefixes this path with a base URL, so here it is a full image
			// address.
			if (data.image_path != null && data.image_path.length() > 0) {
				
				imageLoader.DisplayImage(data.image_path, imageViewProduct2);
				imageViewProduct2.setScaleType(ImageView.ScaleType.FIT_XY);

			}

			imageViewDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(mContext,
					        ActivityProductDetailPage.class);
					// "prdct" is sent with itself as the value, next to the bean under "data".
					i.putExtra("prdct", "prdct");
					i.putExtra("data", data);

					
					mContext.startActivity(i);
				}
			});

		}

		return row;
	}

	public void release() {

		handler.releaseTask(taskDownload);
	}
	


}
