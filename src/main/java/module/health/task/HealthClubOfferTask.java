/*
 * Loads a health club's offers through SimpleListFactory.getHealthClubOfferData behind a modal
 * progress dialog. With offers, it shows the gallery, sorts the offers by add_date in descending
 * order and sets a HealthClubOfferAdapter; otherwise it shows the no-data text.
 */
package module.health.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.teldevo.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import module.common.bean.AllOffer;
import module.common.http.factory.SimpleListFactory;
import module.common.task.BaseTask;
import module.health.adapter.HealthClubOfferAdapter;

/**
 * Loads one health club's offers and shows them in the gallery, newest first; with none, the
 * no-data text shows.
 */
public class HealthClubOfferTask extends BaseTask {

	protected ProgressDialog progressDialog;
	private List<AllOffer> list;
	private Gallery gallery;
	private Context context;
	private HealthClubOfferAdapter adapter;
	String id, device_id;
	TextView textViewNoData;

	public HealthClubOfferTask(Context ctx, Gallery gallery, String id, String device_id,
			TextView textViewNoData) {
		this.context = ctx;
		this.gallery = gallery;
		this.id = id;
		this.device_id = device_id;
		this.textViewNoData = textViewNoData;
	}

	@Override
	public AllOffer getData(int i) {
		return list.get(i);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(context.getString(R.string.LoadingData));
		progressDialog.setTitle(context.getString(R.string.Please_Wait));
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		list = SimpleListFactory.getInstance().getHealthClubOfferData(id, device_id);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// A null list and an empty one both lead to the no-data text.
		if (list != null && list.size() > 0) {
			gallery.setVisibility(View.VISIBLE);
			for (AllOffer offer : list) {
				if (offer.add_date == null || offer.add_date.length() <= 0) {
					// Blank dates get an all-zero timestamp so the comparator never sees null; in
					// descending order it falls after any date string that starts with a nonzero
					// digit, which puts undated offers last.
					offer.add_date = "0000-00-00 00:00:00";
				}
			}
			Collections.sort(list, new Comparator<AllOffer>() {
				public int compare(AllOffer a1, AllOffer a2) {
					// Compares the strings with a2 first, giving descending order; this follows
					// time order only while every date uses the same yyyy-MM-dd HH:mm:ss layout.
					return a2.add_date.compareTo(a1.add_date);
				}
			});
			adapter = new HealthClubOfferAdapter(context, list);
			gallery.setAdapter(adapter);
		} else {
			// The gallery keeps its existing visibility here; only the no-data text is shown.
			textViewNoData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCancelled(Void result) {
		// onPostExecute is skipped after a cancel, so the dialog is closed here.
		release();
		super.onCancelled(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void release() {
		adapter = null;
	}
}
