/*
 * Supplies grid cells for a list of ProductBean objects. For each position it inflates
 * item_home_grid, shows the product name in a font loaded from the app's assets, and hands a
 * non-empty image_path to the ImageLoader, which fills the cell's image view. Count, item and id
 * all come from the list, with the position used as the id.
 */
package module.product.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldevo.ImageLoader;
import com.teldevo.R;

import java.util.List;

import module.common.application.ApplicationHandler;
import module.common.application.Session;
import module.common.task.DownloadImageTask;
import module.product.bean.ProductBean;

public class ProductAdapter extends BaseAdapter {

       

	private List<ProductBean> list;

	Context mContext;

	private Session session;

	private ApplicationHandler handler;
	DownloadImageTask taskDownload;
	String type;
	public ImageLoader imageLoader;

	private ProgressBar progressBarForItemImage;
	public ProductAdapter(Context context, List<ProductBean> li) {
		mContext = context;
		// The caller's list is kept by reference, so changes to it show up on the next refresh.
		list = li;
		session = Session.getInstance();
		handler = ApplicationHandler.getInstance();
		// The application context is used so the loader does not hold on to the activity passed
		// in.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View row;
		
			// A fresh row is inflated on every call and convertView is ignored, so no earlier
			// row's state carries over.
			row = inflater.inflate(R.layout.item_home_grid, parent, false);

		ImageView imageViewProduct2 = (ImageView) row
		        .findViewById(R.id.imageView1);
		
		
		// The field is overwritten on each call and ends up holding the progress bar of the most
		// recently built row.
		progressBarForItemImage = (ProgressBar) row.findViewById(R.id.progressBar1);
		TextView textViewProduct = (TextView) row.findViewById(R.id.textView1);
		
		ProductBean data = list.get(position);

		textViewProduct.setText(data.name);
		// The font file is loaded from assets again for every row.
		Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(),
		        "Helvetica Neue_1.ttf");
		textViewProduct.setTypeface(myTypeface);

		// A null or empty path leaves the image view as the layout defines it.
		if (data.image_path != null && data.image_path.length() > 0) {
			
			imageLoader.DisplayImage(data.image_path, imageViewProduct2);
			imageViewProduct2.setScaleType(ImageView.ScaleType.FIT_XY);

		}

		return row;
	}

	public void release() {

		handler.releaseTask(taskDownload);
	}


}
