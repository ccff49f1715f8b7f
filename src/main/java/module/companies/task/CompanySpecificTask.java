/*
 * Runs a company lookup under a modal progress dialog: doInBackground asks
 * SimpleListFactory.getCompanies for the id, and onPostExecute opens ActivityDetailPage with the
 * first result or shows a no_data_found toast. A cancel goes to onCancelled, which closes the
 * dialog instead.
 */
package module.companies.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldevo.ActivityDetailPage;
import com.teldevo.R;

import java.util.List;

import module.common.bean.AllOffer;
import module.common.constants.AppConstants;
import module.common.http.Response;
import module.common.http.factory.SimpleListFactory;
import module.common.task.BaseTask;

/**
 * Loads one company by its id and opens its detail page, as a tap on its row does.
 */
public class CompanySpecificTask extends BaseTask {

	protected ProgressDialog progressDialog;
	private List<AllOffer> list;
	private Context context;
	String type, id, device_id;

	public CompanySpecificTask(Context ctx, String type, String id, String device_id) {
		this.context = ctx;
		this.type = type;
		this.id = id;
		this.device_id = device_id;
	}

	@Override
	public AllOffer getData(int pos) {
		return list.get(pos);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		// Neither back nor a touch outside closes the dialog, so it stays until onPostExecute or
		// onCancelled dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(context.getString(R.string.LoadingData));
		progressDialog.setTitle(context.getString(R.string.Please_Wait));
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		// Only type, id and device_id go into the lookup; the fourth argument is passed as null.
		list = SimpleListFactory.getInstance().getCompanies(type, id, device_id, null);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Only the first entry counts, and only if its result is success; a failed entry shows the
		// same toast as an empty list.
		if (list.size() > 0 && list.get(0).result == Response.RESPONSE_RESULT.success) {
			AllOffer data = list.get(0);
			Intent i = new Intent(context, ActivityDetailPage.class);
			i.putExtra("data", data);
			i.putExtra("company", "company");
			// The first image path goes into the shared AppConstants.company_main_image before the
			// detail page starts.
			AppConstants.company_main_image = data.image_path.get(0);
			context.startActivity(i);
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCancelled(Void result) {
		// onPostExecute never runs after a cancel, so the dialog is dismissed here too.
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
