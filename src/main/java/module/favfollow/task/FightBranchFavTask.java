/*
 * Adds or removes a fighting-branch favourite through getFightingTechBranchFavdata, showing a
 * modal progress dialog during the request. On success, an "add" type copies the returned id onto
 * the passed Fighting bean, and then txt1 is hidden and txt2 shown. Failure shows the server
 * message as a toast. The dialog is dismissed after either outcome, and on cancel.
 */
package module.favfollow.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.R;

import module.common.bean.SimpleData;
import module.common.http.Response;
import module.common.http.factory.SimpleObjectFactory;
import module.common.task.BaseTask;
import module.companies.bean.CompanyBean;
import module.fighting.bean.Fighting;
import module.health.bean.HomeCategory;

public class FightBranchFavTask extends BaseTask {
	String fight_branch_id = null, device_id = null, type;
	int flg = 0, a = 0,b = 0;
	CompanyBean cmpny;
	HomeCategory hlth;
	ImageView img_on, img_off;
	Fighting data_fight_branch;
	Fighting fight;
	TextView txt1, txt2;
	private SimpleData data;
	protected ProgressDialog progressDialog;
	ProgressBar bar;
	private Context context;

	public FightBranchFavTask(Context ctx, String device_id, String fight_branch_id, String type,
			TextView t1, TextView t2, Fighting data) {
		this.context = ctx;
		this.device_id = device_id;
		this.fight_branch_id = fight_branch_id;
		this.type = type;
		this.txt1 = t1;
		this.data_fight_branch = data;
		this.txt2 = t2;
	}

	@Override
	public SimpleData getData(int pos) {
		return data;
	}

	@Override
	protected void onPreExecute() {
		// The dialog cannot be closed by back or an outside touch, so it stays until onPostExecute
		// or onCancelled dismisses it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(context.getString(R.string.LoadingData));
		progressDialog.setTitle(context.getString(R.string.Please_Wait));
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		SimpleObjectFactory fasctory = SimpleObjectFactory.getInstance();
		// The factory takes type, branch id and device id in that order, which differs from the
		// constructor's argument order.
		data = fasctory.getFightingTechBranchFavdata(type, fight_branch_id, device_id);
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Log.e("TYPE", type);
		if (data.result == Response.RESPONSE_RESULT.success) {
			// Only "add" stores the returned id on the bean; any other successful type keeps the
			// old favourite_id but still swaps the views.
			if (type.equalsIgnoreCase("add")) data_fight_branch.favourite_id = data.id;
			txt1.setVisibility(View.GONE);
			txt2.setVisibility(View.VISIBLE);
		}

		else {
			Toast.makeText(context, data.resultMsg, Toast.LENGTH_SHORT).show();
		}

		// Dismissal comes after both branches, so the dialog closes on success and on failure
		// alike.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
	}

	@Override
	public void release() {

	}
	
	@Override
	protected void onCancelled(Void result) {
		// release is empty, so cancelling only closes the dialog opened in onPreExecute.
		release();
		super.onCancelled(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
