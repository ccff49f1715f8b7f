/*
 * Sends a company, health, fight or health-branch favourite change to the server through
 * SimpleObjectFactory.getFavFollowdata, with the progress bar shown while the request runs. The
 * response is stored in data by doInBackground and read by onPostExecute. On success for company
 * or health types with a nonzero a, the bean at pos is updated, the list is split by is_featured,
 * and new adapters are set on l_fe and l_stn. Otherwise the task opens another activity, and a
 * failed response shows its message as a toast. Only the two constructors that take a list and
 * list views set a, so only they can reach the in-place refresh.
 */
package module.favfollow.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.ActivityCompany;
import com.teldevo.ActivityListingData;

import java.util.ArrayList;
import java.util.List;

import module.common.application.ApplicationHandler;
import module.common.bean.AllOffer;
import module.common.bean.SimpleData;
import module.common.http.Response;
import module.common.http.factory.SimpleObjectFactory;
import module.common.task.BaseTask;
import module.companies.adapter.CompanyAdapter;
import module.fighting.bean.Fighting;
import module.health.adapter.HealthAdapter;
import module.health.bean.HomeCategory;

public class FavFollowModifiedTask extends BaseTask {
	/**
	 * type picks both the server action and which success branch runs, matched case-insensitively;
	 * the default " " matches no branch.
	 */
	String id_to_add = null, id_to_remove = null, type = " ";
	int  flg = 0;
	AllOffer cmpny;
	HomeCategory data_hlth;
	CompanyAdapter adapter, adapter2;
	HealthAdapter adapterh, adapter2h;
	List<AllOffer> cmpny_list;
	ListView l_fe, l_stn;
	/**
	 * A nonzero a makes company and health successes refresh the lists in place instead of opening
	 * ActivityCompany.
	 */
	int a = 0, b = 0; 
	int pos = 0;
	/**
	 * The featured and standard health lists start empty and are filled only in onPostExecute from
	 * hlth_list.
	 */
	List<HomeCategory> hlth_list, listFeatured_hlth = new ArrayList<HomeCategory>(), listStandard_hlth = new ArrayList<HomeCategory>();
	List<AllOffer>  listFeatured = new ArrayList<AllOffer>(), listStandard = new ArrayList<AllOffer>();
	Fighting data_fight; ImageView img_on, img_off; TextView txt_add, txt_rmv;
	List<Fighting> fight_list, listFeatured_fight = new ArrayList<Fighting>(), listStandard_fight = new ArrayList<Fighting>();
	private SimpleData data;
	Fighting fight;
	 protected ProgressDialog progressDialog;
	ProgressBar bar;
	private Context context;
	String id_data, device_id;

	/**
	 * Used when success should only navigate: a stays 0, so a company or health success opens
	 * ActivityCompany.
	 */
	public FavFollowModifiedTask(Context ctx, String device_id,
			String id_to_add, String id_to_remove, String type,
			ProgressBar bar, String id_data) {
		this.context = ctx;
		this.device_id = device_id;
		this.id_to_remove = id_to_remove;
		this.id_to_add = id_to_add;
		this.type = type;
		this.bar = bar;
		this.id_data = id_data;
	}

	/**
	 * Also keeps the company bean, but a stays 0, so the in-place branch is still skipped.
	 */
	public FavFollowModifiedTask(Context ctx, String device_id,
			String id_to_add, String id_to_remove, String type,
			ProgressBar bar, String id_data, AllOffer data_cmpny) {
		this.context = ctx;
		this.device_id = device_id;
		this.id_to_remove = id_to_remove;
		this.id_to_add = id_to_add;
		this.type = type;
		this.bar = bar;
		this.id_data = id_data;
		this.cmpny = data_cmpny;
	}

	/**
	 * pos must be the index of data_cmpny inside cmpny_list, and a must be nonzero for
	 * onPostExecute to rewrite that entry and rebuild both lists.
	 */
	public FavFollowModifiedTask(Context ctx, String device_id,
			String id_to_add, String id_to_remove, String type,
			ProgressBar bar, String id_data, AllOffer data_cmpny,
			List<AllOffer> cmpny_list, ListView l_fe, ListView l_stn, int pos,
			int a) {
		this.context = ctx;
		this.device_id = device_id;
		this.id_to_remove = id_to_remove;
		this.id_to_add = id_to_add;
		this.type = type;
		this.bar = bar;
		this.id_data = id_data;
		this.cmpny = data_cmpny;
		this.cmpny_list = cmpny_list;
		this.l_fe = l_fe;
		this.l_stn = l_stn;
		this.a = a;
		this.pos = pos;

	}

	/**
	 * Health counterpart of the list constructor; data_hlth is also sent as the "data" extra in
	 * the health-branch case.
	 */
	public FavFollowModifiedTask(Context ctx, String device_id,
			String id_to_add, String id_to_remove, String type,
			ProgressBar bar, String id_data, HomeCategory data_hlth,
			List<HomeCategory> hlth_list, ListView l_fe, ListView l_stn,
			int pos, int a) {
		this.context = ctx;
		this.device_id = device_id;
		this.id_to_remove = id_to_remove;
		this.id_to_add = id_to_add;
		this.type = type;
		this.bar = bar;
		this.id_data = id_data;
		this.data_hlth = data_hlth;
		this.hlth_list = hlth_list;
		this.l_fe = l_fe;
		this.l_stn = l_stn;
		this.a = a;
		this.pos = pos;

	}

	@Override
	public SimpleData getData(int pos) {
		return data;
	}

	@Override
	protected void onPreExecute() {
		// Every constructor takes the bar, and it is hidden again at the start of onPostExecute.
		bar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(String... params) {
		SimpleObjectFactory fasctory = SimpleObjectFactory.getInstance();
		// Sends type, device id and both ids as given; the result is kept in data for
		// onPostExecute and getData.
		data = fasctory.getFavFollowdata(type, device_id,
				id_to_add, id_to_remove);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The bar is hidden before the result check, so it also disappears when the request fails.
		bar.setVisibility(View.GONE);
		if (data.result == Response.RESPONSE_RESULT.success) {
			Log.e("DATA_ID", data.id);
			// company
			if (type.equalsIgnoreCase("company_add_fav")
					|| type.equalsIgnoreCase("company_rmv_fav")) {
				if (a != 0) {

					if (type.equalsIgnoreCase("company_add_fav")) {
					
						// Removing and then re-adding at pos keeps the order and the size: with
						// pos 2 in a five-item list, the bean goes back at index 2 and the size
						// stays 5.
						cmpny_list.remove(pos);
						// updated is the same object as cmpny, so the caller's bean is changed as
						// well.
						AllOffer updated = cmpny;
						// The add case stores the server-returned id as the new favourite_id and
						// sets is_favourite to "1".
						updated.favourite_id = new StringBuilder().append(
								data.id).toString();
						updated.is_favourite = "1";
						cmpny_list.add(pos, updated);

					} else {
						cmpny_list.remove(pos);
						AllOffer updated = cmpny;
						// The remove case also takes favourite_id from the response, and sets
						// is_favourite to "0".
						updated.favourite_id = data.id;
						updated.is_favourite = "0";
						cmpny_list.add(pos, updated);

					}

					// split the updated list into featured and standard entries
					for (int i = 0; i < cmpny_list.size(); i++) {
						// Each entry goes to exactly one list, and "1" in any case means featured:
						// flags [1, 0, 1] give 2 featured entries and 1 standard.
						if (cmpny_list.get(i).is_featured
								.equalsIgnoreCase("1")) {
							listFeatured.add(cmpny_list.get(i));
						} else {
							listStandard.add(cmpny_list.get(i));
						}

					}

					ApplicationHandler hand = ApplicationHandler.getInstance();
					// An adapter is replaced only when its list is non-empty, so if every entry is
					// standard, l_fe keeps its earlier adapter.
					if (listFeatured != null && listFeatured.size() > 0) {
						adapter = new CompanyAdapter(context, listFeatured,
								l_fe, l_stn);
						l_fe.setAdapter(adapter);
						Log.e("fREATURED",
								new StringBuilder().append(
										listFeatured.size()).toString());
						// The height is recalculated after setAdapter, so it is measured from the
						// new rows.
						hand.setListViewHeightBasedOnChildren(l_fe);
					}
					if (listStandard != null && listStandard.size() > 0) {
						adapter2 = new CompanyAdapter(context, listStandard,
								l_fe, l_stn);
						l_stn.setAdapter(adapter2);
						Log.e("sTNDRD", new StringBuilder().append(
								listStandard.size()).toString());
						hand.setListViewHeightBasedOnChildren(l_stn);
					}

				}

				else {

					// With a at 0, a company change reopens ActivityCompany with the "Company"
					// marker extra.
					Intent i = new Intent(context, ActivityCompany.class);
					i.putExtra("Company", "Company");
					context.startActivity(i);
				}
			}

			// health
			if (type.equalsIgnoreCase("health_add_fav")
					|| type.equalsIgnoreCase("health_rmv_fav")) {
				if (a != 0) {

					hlth_list.remove(pos);
					HomeCategory updated = data_hlth;
					// Unlike the company path, the health path always sets favourite_id from the
					// response before choosing the flag.
					updated.favourite_id = new StringBuilder()
							.append(data.id).toString();

					if (type.equalsIgnoreCase("health_add_fav")) {
						updated.is_favourite = "1";
					} else {
						updated.is_favourite = "0";
					}
					hlth_list.add(pos, updated);
					for (int i = 0; i < hlth_list.size(); i++) {
						if (hlth_list.get(i).is_featured
								.equalsIgnoreCase("1")) {
							listFeatured_hlth.add(hlth_list.get(i));
						} else {
							listStandard_hlth.add(hlth_list.get(i));
						}
					}
					ApplicationHandler hand = ApplicationHandler.getInstance();
					if (listFeatured_hlth != null
							&& listFeatured_hlth.size() > 0) {
						adapterh = new HealthAdapter(context,
								listFeatured_hlth, l_fe, l_stn);
						l_fe.setAdapter(adapterh);
						Log.e("fREATURED",
								new StringBuilder().append(
										listFeatured_hlth.size()).toString());
						hand.setListViewHeightBasedOnChildren(l_fe);
					}
					if (listStandard_hlth != null && listStandard_hlth.size() > 0) {
						adapter2h = new HealthAdapter(context,
								listStandard_hlth, l_fe, l_stn);
						l_stn.setAdapter(adapter2h);
						Log.e("sTNDRD", new StringBuilder().append(
								listStandard_hlth.size()).toString());
						hand.setListViewHeightBasedOnChildren(l_stn);
					}

				} else {

					// A health change with a at 0 opens ActivityCompany without the "Company"
					// extra.
					Intent i = new Intent(context, ActivityCompany.class);
					context.startActivity(i);

				}
			}
			// fight
			if (type.equalsIgnoreCase("fight_add_fav")
					|| type.equalsIgnoreCase("fight_rmv_fav")) {

				// Fight types always navigate after success, whatever a is.
				Intent i = new Intent(context, ActivityListingData.class);
				i.putExtra("fight", "fight");
				context.startActivity(i);
			}
			// health branch
			if (type.equalsIgnoreCase("health_branch_add_fav")
					|| type.equalsIgnoreCase("health_branch_rmv_fav")) {

				Intent i = new Intent(context, ActivityListingData.class);
				i.putExtra("health_branch", "health_branch");
				i.putExtra("data", data_hlth);
				context.startActivity(i);
			}
		}

		else {
			// On failure the server message is shown and the lists and beans are left untouched.
			Toast.makeText(context, data.resultMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void release() {

	}

	@Override
	protected void onCancelled(Void result) {
		// release is empty, so cancelling only dismisses progressDialog, and only when it exists
		// and is showing.
		release();
		super.onCancelled(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
