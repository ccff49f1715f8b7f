/*
 * Fetches a single technique by id through SimpleListFactory.getFightingData behind a modal
 * progress dialog, then starts ActivityListingData with the first result and a fight_branch marker
 * extra, or shows a no_data_found toast when nothing comes back.
 */
package module.fighting.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldevo.ActivityListingData;
import com.teldevo.R;

import java.util.List;

import module.common.http.factory.SimpleListFactory;
import module.common.task.BaseTask;
import module.fighting.bean.Fighting;

/**
 * Loads one fighting technique by its id and opens its branches, as its detail button in the
 * techniques list does.
 */
public class FightingTechSpecificTask extends BaseTask {

	protected ProgressDialog progressDialog;
	private List<Fighting> list;
	private Context context;
	String id, device_id;

	public FightingTechSpecificTask(Context ctx, String id, String device_id) {
		this.context = ctx;
		this.id = id;
		this.device_id = device_id;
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
		// This is the same call as in FightingTechLitsTask, with the keyword null and this id as
		// the last argument.
		list = SimpleListFactory.getInstance().getFightingData(device_id, null, id);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (list.size() > 0) {
			Intent i1 = new Intent(context, ActivityListingData.class);
			// NEW_TASK lets the activity start from a context that is not an Activity, such as the
			// application context.
			i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Only the first entry goes on as the data extra; any later entries are ignored.
			i1.putExtra("data", list.get(0));
			i1.putExtra("fight_branch", "fight_branch");
			context.startActivity(i1);
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCancelled(Void result) {
		release();
		// Dismissal here covers the cancelled path, where onPostExecute is skipped.
		super.onCancelled(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void release() {
	}
}
