/*
 * Sends a special-offer favourite or follow change through getFavFollowdata, with the progress bar
 * shown during the request. A successful response opens ActivityOffer with the "offer" marker
 * extra, whatever the type. A failed response shows the server message as a toast. onPostExecute
 * reads only type and the response, so the constructors differ only in what they pass to the
 * request.
 */
package module.favfollow.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.ActivityOffer;

import module.common.bean.SimpleData;
import module.common.http.Response;
import module.common.http.factory.SimpleObjectFactory;
import module.common.task.BaseTask;
import module.companies.bean.CompanyBean;
import module.fighting.bean.Fighting;
import module.health.bean.HomeCategory;

public class FavFollowSpecialOfferTask extends BaseTask {
	String id_to_add = null, id_to_remove = null, type = " ";
	String offre_name; int  flg = 0, a = 0, b = 0; 
	CompanyBean cmpny; HomeCategory hlth; ImageView img_on, img_off; Fighting fight;
	TextView txt_add, txt_rmv;
	private SimpleData data; protected ProgressDialog progressDialog;
	ProgressBar bar;
	private Context context;
	String id_data, device_id;

	/**
	 * id_to_add is left null and is sent as null in the request.
	 */
	public FavFollowSpecialOfferTask(Context ctx, String device_id, String id_to_remove, String type, ProgressBar bar, int b) {
		this.context = ctx;
		this.device_id = device_id;
		this.id_to_remove = id_to_remove;
		this.type = type;
		this.bar = bar;
		this.b = b;
	}
	
	public FavFollowSpecialOfferTask(Context ctx, String device_id, String id_to_add, String id_to_remove, String type, ProgressBar bar, String id_data) {
		this.context = ctx;
		this.device_id = device_id;
		this.id_to_remove = id_to_remove;
		this.id_to_add = id_to_add;
		this.type = type;
		this.bar = bar;
		this.id_data = id_data;
	}
	
	public FavFollowSpecialOfferTask(Context ctx, String device_id,
			String id_to_add, String id_to_remove, String type,
			ProgressBar bar, String id_data, TextView t1, TextView t2, int a) {
		this.context = ctx;
		this.device_id = device_id;
		this.id_to_remove = id_to_remove;
		this.id_to_add = id_to_add;
		this.type = type;
		this.bar = bar;
		this.txt_add = t1;
		this.txt_rmv = t2;
		this.id_data = id_data;
		this.a = a;
	}

	@Override
	public SimpleData getData(int pos) {
		return data;
	}

	@Override
	protected void onPreExecute() {
		bar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(String... params) {
		SimpleObjectFactory fasctory = SimpleObjectFactory.getInstance();
		// The response is kept in data, which onPostExecute reads and getData returns.
		data = fasctory.getFavFollowdata(type, device_id,
				id_to_add, id_to_remove);
		return null;
	}

	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The bar is hidden before the result check, so it disappears on both outcomes.
		bar.setVisibility(View.GONE);
		Log.e("TYPE",type);
		if (data.result == Response.RESPONSE_RESULT.success) {
			Log.e("DATA_ID", data.id);
			
			// Navigation does not depend on type, so any successful add or remove returns to the
			// offer screen.
			Intent i = new Intent(context, ActivityOffer.class);
			i.putExtra("offer", "offer");
			context.startActivity(i);
			
		}

		else {
			// Failure keeps the user on the current screen and shows only the server's resultMsg.
			Toast.makeText(context, data.resultMsg, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void release() {

	}
	
	@Override
	protected void onCancelled(Void result) {
		// release is empty here, so cancelling only dismisses progressDialog when it exists and is
		// showing.
		release();
		super.onCancelled(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
