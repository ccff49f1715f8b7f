/*
 * Binds favourite or followed items (FAvFollowBean) to rows of a list view. getView inflates a
 * fresh row for each call, applies a font from the assets to the text views and fills the row from
 * the bean at that position. A failed bean turns the row into a message row. Otherwise the type
 * string given at construction decides whether a tapped row shows an offer logo and opens the
 * offer detail screen, or opens the general detail screen. Images load through an ImageLoader
 * built on the application context.
 */
package module.favfollow.adapter;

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

import com.teldevo.ActivityDetailPage;
import com.teldevo.ActivityOfferDetail;
import com.teldevo.ImageLoader;
import com.teldevo.R;

import java.util.List;

import module.common.application.ApplicationHandler;
import module.common.application.Session;
import module.common.http.Response;
import module.common.task.DownloadImageTask;
import module.favfollow.bean.FAvFollowBean;

//implementation for list view
public class FavFollowAdapter extends BaseAdapter {

	private ProgressBar progressBarForItemImage;
	DownloadImageTask taskDownload;

	/**
	 * Holds the caller's list itself, so getCount and getView see the caller's later changes once
	 * notifyDataSetChanged is called.
	 */
	private List<FAvFollowBean> list;
	Context mContext;
	/**
	 * Matched by case-sensitive substring in getView, so exact spelling matters.
	 */
	String type;
	private ApplicationHandler handler;
	private Session session;
	public ImageLoader imageLoader;
	public Typeface myTypeface;


	public FavFollowAdapter(Context context, List<FAvFollowBean> items,
			String type) {
		this.mContext = context;
		this.list = items;
		this.type = type;

		session = Session.getInstance();
		handler = ApplicationHandler.getInstance();

		// Built on the application context rather than on the context passed in.
		imageLoader = new ImageLoader(
				mContext.getApplicationContext());
		
		

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the row id, so ids shift when items are added, removed or
		// reordered.
		return pos;
	}

    @Override
    public View getView(final int position, View mView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row from item_product_sub, and every view below is looked up
		// within that row.
		final View vi = inflater.inflate(R.layout.item_product_sub, parent, false);

		final ImageView imageViewProduct2 = (ImageView) vi
				.findViewById(R.id.imageViewHealthSub);
		final TextView textViewName = (TextView) vi
				.findViewById(R.id.textViewName);
		final RelativeLayout r1 = (RelativeLayout) vi.findViewById(R.id.r1);
		final RelativeLayout r2 = (RelativeLayout) vi.findViewById(R.id.r2);
		final TextView textViewNoData = (TextView) vi
				.findViewById(R.id.textViewNoData);
		final TextView textViewLocation = (TextView) vi
				.findViewById(R.id.textViewLocation);
		final TextView textViewPrice = (TextView) vi
				.findViewById(R.id.textViewPrice);
		final TextView textViewContactNo = (TextView) vi
				.findViewById(R.id.textViewContactNo);
		final TextView textViewAddFav = (TextView) vi
				.findViewById(R.id.textViewAddFav);
		final ImageView img_delete = (ImageView) vi
				.findViewById(R.id.imageView2);
		
		final Button imageViewDetail=(Button)vi.findViewById(R.id.textViewDetail);
		final TextView textViewDesc=(TextView)vi.findViewById(R.id.textViewDesc);
		
		// The add-favourite text and the detail button are hidden on every row of this adapter.
		textViewAddFav.setVisibility(View.GONE);
		imageViewDetail.setVisibility(View.GONE);
		final ImageView imageViewOfferLogo = (ImageView) vi
				.findViewById(R.id.imageViewOfferLogo);

		// Loaded from the assets on each getView call and kept in the public myTypeface field.
		myTypeface = Typeface.createFromAsset(mContext.getAssets(), "GE SS Text Light.otf");
		textViewName.setTypeface(myTypeface);
		textViewNoData.setTypeface(myTypeface);
		textViewLocation.setTypeface(myTypeface);
		textViewPrice.setTypeface(myTypeface);
		textViewContactNo.setTypeface(myTypeface);
		textViewAddFav.setTypeface(myTypeface);
		textViewDesc.setTypeface(myTypeface);

		final FAvFollowBean data = list.get(position);

		// A failed bean is a message row: the content block r1 and the delete icon are hidden, and
		// block r2 shows resultMsg.
		if (data.result == Response.RESPONSE_RESULT.failed) {
			r1.setVisibility(View.GONE);
			img_delete.setVisibility(View.GONE);
			r2.setVisibility(View.VISIBLE);
			textViewNoData.setText(data.resultMsg);
		} else {

			textViewName.setText(data.name);
			textViewLocation.setText(data.location);
			// The description is rendered as HTML; a null or empty description leaves the text
			// view as inflated.
			if(data.description!=null && data.description.length()>0)
			{
				textViewDesc.setText(Html.fromHtml(data.description));
			}

			// Example: type "flw_list" or "offer" takes this branch, while "fav" or "Offer" goes
			// to the general detail screen.
			if (type.contains("flw") || type.contains("offer")) {
				imageViewOfferLogo.setVisibility(View.VISIBLE);

				// The logo is loaded only when a non-empty URL is present; otherwise the view
				// stays visible without a new image.
				if (data.logo != null && data.logo.length() > 0) {
					imageLoader.DisplayImage(data.logo, imageViewOfferLogo);
				}
                vi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent i = new Intent(mContext,
								ActivityOfferDetail.class);
						i.putExtra("fav", "fav");
						i.putExtra("type", type);
						// The bean travels as an Intent extra, which needs FAvFollowBean to be
						// Serializable or Parcelable; the screen also gets the "fav" marker and
						// the type.
						i.putExtra("data_fav", data);
						mContext.startActivity(i);
					}
				});
			} 
			else
			{

				vi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent i = new Intent(mContext, ActivityDetailPage.class);
						i.putExtra("fav", "fav");
						i.putExtra("type", type);
						i.putExtra("data_fav", data);
						mContext.startActivity(i);
					}
				});
			}

			// Only the first image path is shown, stretched to fill the view by FIT_XY.
			if (data.image_path != null && data.image_path.size() > 0) {
				imageLoader.DisplayImage(data.image_path.get(0),
						imageViewProduct2);
				imageViewProduct2.setScaleType(ImageView.ScaleType.FIT_XY);
			}

		}
		return vi;
	}

	public void release() {
		// Hands the taskDownload field to the shared handler's releaseTask.
		handler.releaseTask(taskDownload);

	}
}
