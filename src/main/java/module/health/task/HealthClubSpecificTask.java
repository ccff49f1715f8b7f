/*
 * Fetches one health club by id through SimpleListFactory.getHealthClubData behind a modal
 * progress dialog, then opens ActivityListingData with the first result and a health marker extra,
 * or shows a no_data_found toast. The club's image_path is stored in
 * AppConstants.health_main_image before the screen starts.
 */
package module.health.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldevo.ActivityListingData;
import com.teldevo.R;

import java.util.List;

import module.common.constants.AppConstants;
import module.common.http.factory.SimpleListFactory;
import module.common.task.BaseTask;
import module.health.bean.HomeCategory;

/**
 * Loads one health club by its id and opens its branches, as a tap on its row does.
 */
public class HealthClubSpecificTask extends BaseTask {

	protected ProgressDialog progressDialog;
	private List<HomeCategory> list;
	private Context context;
	String type, id, device_id;

	public HealthClubSpecificTask(Context ctx, String type, String id, String device_id) {
		this.context = ctx;
		this.type = type;
		this.id = id;
		this.device_id = device_id;
	}

	@Override
	public HomeCategory getData(int pos) {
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
		// The keyword is null and the id is the last argument, the same pattern as
		// FightingTechSpecificTask's lookup.
		list = SimpleListFactory.getInstance().getHealthClubData(device_id, null, id);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (list.size() > 0) {
			// Only the first club is used; any further entries are dropped.
			HomeCategory data = list.get(0);
			Intent i1 = new Intent(context, ActivityListingData.class);
			i1.putExtra("health", "health");
			i1.putExtra("data", data);
			// Set before startActivity, so the value is already in place when the next screen is
			// created.
			AppConstants.health_main_image = data.image_path;
			context.startActivity(i1);
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCancelled(Void result) {
		// Runs in place of onPostExecute after a cancel, so the dialog is dismissed here too.
		release();
		super.onCancelled(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void release() {
	}
}
