/*
 * Fetches SimpleListFactory.getFAVFOLLOWData for a type and device behind a modal progress dialog,
 * then builds a FavFollowAdapter from the list and sets it on the ListView. A cancel closes the
 * dialog in onCancelled and drops the adapter.
 */
package module.favfollow.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ListView;

import com.teldevo.R;

import java.util.List;

import module.common.http.factory.SimpleListFactory;
import module.common.task.BaseTask;
import module.favfollow.adapter.FavFollowAdapter;
import module.favfollow.bean.FAvFollowBean;

/**
 * Loads the device's favourites or follows of one type into the list.
 */
public class RetriveFavfollowTask extends BaseTask {

	protected ProgressDialog progressDialog;
	private List<FAvFollowBean> list;
	private Context context;
	private FavFollowAdapter adapter;
	private ListView listView;
	String type, device_id;

	public RetriveFavfollowTask(Context ctx, ListView listView, String type, String device_id) {
		this.context = ctx;
		this.listView = listView;
		this.type = type;
		this.device_id = device_id;
	}

	@Override
	public FAvFollowBean getData(int pos) {
		return list.get(pos);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		// Neither back nor an outside touch closes the dialog; only onPostExecute or onCancelled
		// does.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(context.getString(R.string.LoadingData));
		progressDialog.setTitle(context.getString(R.string.Please_Wait));
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		list = SimpleListFactory.getInstance().getFAVFOLLOWData(type, device_id);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Failed entries are shown by the adapter with their message.
		if (list.size() > 0) {
			adapter = new FavFollowAdapter(context, list, type);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onCancelled(Void result) {
		// Runs instead of onPostExecute after a cancel, so it has to dismiss the dialog itself.
		release();
		super.onCancelled(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void release() {
		// Only the adapter reference is dropped; the fetched list stays for getData.
		adapter = null;
	}
}
