/*
 * Loads a company list for a given type, device id and name, then shows it in two list views: one
 * for featured entries and one for standard entries. onPreExecute shows a blocking progress
 * dialog. doInBackground fetches the list through the SimpleListFactory singleton into the shared
 * list field. onPostExecute dismisses the dialog and fills the views. Success is judged from the
 * first returned item only; an empty list or a non-success first item gives a "no data" toast, and
 * onCancelled drops the adapter reference and dismisses the dialog.
 */
package module.companies.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teldevo.R;

import java.util.ArrayList;
import java.util.List;

import module.common.application.ApplicationHandler;
import module.common.bean.AllOffer;
import module.common.http.Response;
import module.common.http.factory.SimpleListFactory;
import module.common.task.BaseTask;
import module.companies.adapter.CompanyAdapter;

public class CompanyTask extends BaseTask {
	protected ProgressDialog progressDialog;
	private Context context;
	/**
	 * Filled by doInBackground and null until then, so getData only works after the fetch has run.
	 */
	private List<AllOffer> list;

	private CompanyAdapter adapter, adapter2;
	RelativeLayout search_relative;
	String name;
	private ListView listViewfeatured, listViewStndrd;
	
	List<AllOffer> listFeatured = new ArrayList<>();
	List<AllOffer> listStandard = new ArrayList<>();
	String location = null, type, device_id;
	ApplicationHandler hand;

	public CompanyTask(Context ctx, ListView listViewStndrd,
			ListView listViewfeatured, String type, String device_id,String name,
			RelativeLayout search_relative) {
		this.context = ctx;
		this.listViewfeatured = listViewfeatured;
		this.listViewStndrd = listViewStndrd;
		this.type = type;
		this.device_id = device_id;
		this.name = name;
		this.search_relative = search_relative;
		hand = ApplicationHandler.getInstance();
	}

	/**
	 * Indexes straight into the fetched list, so pos must lie between 0 and size minus one of that
	 * result.
	 */
	@Override
	public AllOffer getData(int pos) {
		return list.get(pos);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		// The dialog cannot be dismissed by the back key or by touches outside it, so it stays up
		// until onPostExecute or onCancelled closes it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(context.getString(R.string.LoadingData));
		progressDialog.setTitle(context.getString(R.string.Please_Wait));
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		SimpleListFactory factory = SimpleListFactory.getInstance();
		// The location argument is passed as null, and the params given to the task are not read.
		list = factory.getCompanies(type, null, device_id, name);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result); 
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (list.size() > 0) {
			Log.e("ListSize", list.size() + " ");
			// Only the first item's result is checked; when that is success, every item in the
			// list is treated as a data row.
			if (list.get(0).result == Response.RESPONSE_RESULT.success) {
				if (search_relative != null) {
					search_relative.setVisibility(View.GONE);
				}
				// For type "offer" in any letter case, the search bar is hidden but neither list
				// view is filled.
				if (!type.equalsIgnoreCase("offer")) {
					adapter=  null;
					adapter2 = null;
					// split the results into featured and standard companies
					for (int i = 0; i < list.size(); i++) {
						// Example: is_featured "1" goes to the featured list, while "0", "" or
						// "true" goes to the standard list.
						if (list.get(i).is_featured.equalsIgnoreCase("1")) {
							listFeatured.add(list.get(i));
						} else {
							listStandard.add(list.get(i));
						}
					}
					if (listFeatured != null && listFeatured.size() > 0) {
						 // Each adapter receives both list views, not only the one it is set on.
						 adapter = new CompanyAdapter(context, listFeatured,
								 listViewfeatured, listViewStndrd);
						listViewfeatured.setAdapter(adapter);
						listViewfeatured.setVisibility(View.VISIBLE);
						// Called after setAdapter so the handler's height helper works on the new
						// adapter.
						hand.setListViewHeightBasedOnChildren(listViewfeatured);
					} else {
						// An empty group hides its list view instead of showing it blank.
						listViewfeatured.setVisibility(View.GONE);
					}

					if (listStandard != null && listStandard.size() > 0) {
						 adapter2 = new CompanyAdapter(context, listStandard,
								 listViewfeatured, listViewStndrd);
						listViewStndrd.setAdapter(adapter2);
						listViewStndrd.setVisibility(View.VISIBLE);
						hand.setListViewHeightBasedOnChildren(listViewStndrd);
					} else {
						listViewStndrd.setVisibility(View.GONE);
					}
				}
			} else {
				Toast.makeText(context, context.getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
	
		}
	}

	@Override
	protected void onCancelled(Void result) {
		// Drops the adapter reference before closing the dialog; the dialog check matches the one
		// in onPostExecute.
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
