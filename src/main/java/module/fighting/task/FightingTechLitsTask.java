/*
 * Loads fighting techniques through SimpleListFactory.getFightingData under a modal progress
 * dialog; a keyword narrows them, and a null keyword is passed on unchanged. When rows come back,
 * the search bar and the message are hidden and a FightingListingAdapter fills the list; otherwise
 * a no_data_found toast appears and the views stay as they were.
 */
package module.fighting.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.R;

import java.util.List;

import module.common.http.factory.SimpleListFactory;
import module.common.task.BaseTask;
import module.fighting.adapter.FightingListingAdapter;
import module.fighting.bean.Fighting;

/**
 * Loads the fighting techniques, all or those matching keyword, into the list.
 */
public class FightingTechLitsTask extends BaseTask {

	protected ProgressDialog progressDialog;
	private List<Fighting> list;
	private Context context;
	private FightingListingAdapter adapter;
	private ListView listView;
	TextView textViewMessage;
	RelativeLayout searchRelativeLayout;
	String device_id, keyword;

	public FightingTechLitsTask(Context ctx, ListView listView, TextView textViewMessage,
			String device_id, String keyword, RelativeLayout searchRelativeLayout) {
		this.context = ctx;
		this.listView = listView;
		this.textViewMessage = textViewMessage;
		this.device_id = device_id;
		this.keyword = keyword;
		this.searchRelativeLayout = searchRelativeLayout;
	}

	@Override
	public Fighting getData(int pos) {
		return list.get(pos);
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
		// The id argument is null here; FightingTechSpecificTask makes the same call with a null
		// keyword and an id instead.
		list = SimpleListFactory.getInstance().getFightingData(device_id, keyword, null);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (list.size() > 0) {
			// searchRelativeLayout may be null, in which case only the message is hidden.
			if (searchRelativeLayout != null) {
				searchRelativeLayout.setVisibility(View.GONE);
			}
			textViewMessage.setVisibility(View.GONE);
			adapter = new FightingListingAdapter(context, list);
			listView.setAdapter(adapter);
		} else {
			// The previous adapter and message stay visible, and only the toast is added.
			Toast.makeText(context, context.getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCancelled(Void result) {
		// onPostExecute does not run after a cancel, so the dialog is closed here as well.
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
