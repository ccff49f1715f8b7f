/*
 * Sends a favourite or follow change for companies, fights, health entries and their offers
 * through getFavFollowdata, with the progress bar shown during the call. On success, a and b
 * choose the reaction. With a at 0, the task opens a screen: ActivityfavFollowListingData when b
 * is 1, otherwise a screen chosen by type. With a nonzero, it stays on the current screen: add
 * types store the returned id in a static AppConstants field and swap txt_add for txt_rmv, and the
 * listed remove types swap them back. Only the constructor that takes two TextViews sets a, and
 * the a-nonzero branch uses those views.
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

import com.teldevo.ActivityCompany;
import com.teldevo.ActivityListingData;
import com.teldevo.ActivityOffer;
import com.teldevo.ActivityfavFollowListingData;

import module.common.bean.SimpleData;
import module.common.constants.AppConstants;
import module.common.http.Response;
import module.common.http.factory.SimpleObjectFactory;
import module.common.task.BaseTask;
import module.companies.bean.CompanyBean;
import module.fighting.bean.Fighting;
import module.health.bean.HomeCategory;

public class FavFollowTask extends BaseTask {
	String id_to_add = null, id_to_remove = null, type = " ";
	String offer_name;
	int  flg = 0;
	/**
	 * A nonzero a means stay on the current screen and toggle the two text views.
	 */
	int a = 0; 
	/**
	 * b equal to 1 sends every a-0 success to the favourites listing screen; only the first
	 * constructor sets b.
	 */
	int b = 0; 
	CompanyBean  cmpny; HomeCategory hlth;
	ImageView img_on, img_off;
	Fighting fight;
	TextView txt_add, txt_rmv;
	private SimpleData data;
	protected ProgressDialog progressDialog;
	ProgressBar bar;
	private Context context;
	String id_data, device_id;

	/**
	 * Removal-only constructor: id_to_add and the text views stay null, and a stays 0, so only the
	 * navigation paths can run.
	 */
	public FavFollowTask(Context ctx, String device_id, String id_to_remove, String type, ProgressBar bar, int b, String offer_name) {
		this.context = ctx;
		this.device_id = device_id;
		this.id_to_remove = id_to_remove;
		this.type = type;
		this.bar = bar;
		this.b = b;
		this.offer_name = offer_name;
	}
	
	

	/**
	 * The only constructor that supplies txt_add, txt_rmv and a, which the a-nonzero branch needs.
	 */
	public FavFollowTask(Context ctx, String device_id, String id_to_add, String id_to_remove, String type, ProgressBar bar, String id_data, TextView t1, TextView t2, int a, String offer_name) {
		this.context = ctx;
		this.device_id = device_id;
		this.id_to_remove = id_to_remove;
		this.id_to_add = id_to_add;
		this.type = type;
		this.bar = bar;
		this.txt_add = t1;
		this.txt_rmv = t2;
		this.id_data = id_data;
		this.offer_name = offer_name;
		this.a = a;
	}
	public FavFollowTask(Context ctx, String device_id, String id_to_add, String id_to_remove, String type, ProgressBar bar, String id_data, String offer_name) {
		this.context = ctx;
		this.device_id = device_id;
		this.id_to_remove = id_to_remove;
		this.id_to_add = id_to_add;
		this.type = type;
		this.bar = bar;
		this.id_data = id_data;
		this.offer_name = offer_name;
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
		data = fasctory.getFavFollowdata(type, device_id,
				id_to_add, id_to_remove);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The bar is hidden before the result is checked, so it goes away on failure too.
		bar.setVisibility(View.GONE);
		Log.e("TYPE",type);
		if (data.result == Response.RESPONSE_RESULT.success) {
						
			// company
			if (a == 0 && b != 1 && (type.equalsIgnoreCase("company_add_fav")
					|| type.equalsIgnoreCase("company_rmv_fav"))) {
				Intent i = new Intent(context, ActivityCompany.class);
				i.putExtra("Company", "Company");
				context.startActivity(i);
			}
			// fight
			if (a == 0 && b != 1 && (type.equalsIgnoreCase("fight_add_fav")
					|| type.equalsIgnoreCase("fight_rmv_fav"))) {
				Intent i = new Intent(context, ActivityListingData.class);
				i.putExtra("fight", "fight");
				context.startActivity(i);
			}
			
			
		if(a==0)
			{
						if(b==1)
						{
							// The request type is forwarded under the "type" extra.
							Intent i = new Intent(context, ActivityfavFollowListingData.class);
							i.putExtra("type", type);
							Log.e("TYPE_FavFollowTask", type);
							context.startActivity(i);
						}
				
						else
						{
							// health
							if (type.equalsIgnoreCase("health_add_fav")
									|| type.equalsIgnoreCase("health_rmv_fav")) {
								Intent i = new Intent(context, ActivityCompany.class);
								context.startActivity(i);
							}
							// fight offer fav / follow
							if (type.equalsIgnoreCase("fight_offer_add_fav")
									|| type.equalsIgnoreCase("fight_offer_rmv_fav")
									|| type.equalsIgnoreCase("fight_offer_add_flw")
									|| type.equalsIgnoreCase("fight_offer_rmv_flw")) {
								// The four fight-offer types open the offer screen with the
								// "Fight" marker, the offer id and its name.
								Intent i = new Intent(context, ActivityOffer.class);
								i.putExtra("Fight", "Fight");
								i.putExtra("id", id_data);
								i.putExtra("name", offer_name);
								context.startActivity(i);
							}
									
							// health offer fav / follow
							if (type.equalsIgnoreCase("health_offer_add_fav")
									|| type.equalsIgnoreCase("health_offer_rmv_fav")  
									|| type.equalsIgnoreCase("health_offer_rmv_flw")
									|| type.equalsIgnoreCase("health_offer_add_flw")
									) {
								// Health-offer types open the same screen, but with the "health"
								// marker.
								Intent i = new Intent(context, ActivityOffer.class);
								i.putExtra("id", id_data);
								i.putExtra("health", "health");
								i.putExtra("name", offer_name);
								context.startActivity(i);
							}
							// company offer fav / follow
							if (type.equalsIgnoreCase("company_offer_add_fav") || type.equalsIgnoreCase("company_offer_rmv_fav") || type.equalsIgnoreCase("company_offer_rmv_flw") || type.equalsIgnoreCase("company_offer_add_flw")) {
								// Company-offer types use the "company" marker, with the same name
								// and id extras.
								Intent i = new Intent(context, ActivityOffer.class);
								i.putExtra("company", "company");
								i.putExtra("name", offer_name);
								i.putExtra("id", id_data);
								
								context.startActivity(i);
								
							}
								
								
						}
			}
			else {
				
						//fight offer add to fav
						if (type.equalsIgnoreCase("fight_offer_add_fav")) {
							
							// The returned id goes into a static AppConstants field, so it
							// outlives this task. The add view is hidden and the remove view
							// shown.
							AppConstants.fight_offer_fav_id=data.id;
							txt_add.setVisibility(View.GONE);
							txt_rmv.setVisibility(View.VISIBLE);
						}
						//company add to fav
						if (type.equalsIgnoreCase("company_add_fav")) {
							AppConstants.cmpny_fav_id=data.id;
							txt_add.setVisibility(View.GONE);
							txt_rmv.setVisibility(View.VISIBLE);
						}
						
						//health offer add to fav
						if (type.equalsIgnoreCase("health_offer_add_fav")) {
							AppConstants.health_offer_fav_id=data.id;
							txt_add.setVisibility(View.GONE);
							txt_rmv.setVisibility(View.VISIBLE);
						}
						
						//fight offer add to follow
						if (type.equalsIgnoreCase("fight_offer_add_flw")) {
							AppConstants.fight_offer_flw_id=data.id;
							txt_add.setVisibility(View.GONE);
							txt_rmv.setVisibility(View.VISIBLE);
						}
									
						// removing from fav
						if (type.equalsIgnoreCase("health_rmv_fav")
								|| type.equalsIgnoreCase("fight_offer_rmv_fav")
								||type.equalsIgnoreCase("health_offer_rmv_fav")
								||type.equalsIgnoreCase("company_offer_rmv_fav")
								||type.equalsIgnoreCase("health_branch_rmv_fav")
								||type.equalsIgnoreCase("company_rmv_fav")) {
							
							txt_add.setVisibility(View.VISIBLE);
							txt_rmv.setVisibility(View.GONE);
							
						}
						
					// health branch add to fav
						if (type.equalsIgnoreCase("health_branch_add_fav")) {
							AppConstants.health_brnch_fav_id=data.id;
							txt_add.setVisibility(View.GONE);
							txt_rmv.setVisibility(View.VISIBLE);
						}
						
						//Health offer add to follw
						if (type.equalsIgnoreCase("health_offer_add_flw")) {
							AppConstants.health_offer_flw_id=data.id;
							txt_add.setVisibility(View.GONE);
							txt_rmv.setVisibility(View.VISIBLE);
						}
						
						// Company-offer follow stores its id in cmpny_offer_flw_id and swaps the
						// views like the other add types.
						if (type.equalsIgnoreCase("company_offer_add_flw")) {
							AppConstants.cmpny_offer_flw_id=data.id;
							txt_add.setVisibility(View.GONE);
							txt_rmv.setVisibility(View.VISIBLE);
						}
						
						//company offer add to fav
						if (type.equalsIgnoreCase("company_offer_add_fav")) {
							AppConstants.cmpny_offer_fav_id=data.id;
							txt_add.setVisibility(View.GONE);
							txt_rmv.setVisibility(View.VISIBLE);
						}
						//health add to fav
						if (type.equalsIgnoreCase("health_add_fav")) {
							// Health favourite add is the last of the add types; each one stores
							// the id in its own AppConstants field.
							AppConstants.health_fav_id=data.id;
							txt_add.setVisibility(View.GONE);
							txt_rmv.setVisibility(View.VISIBLE);
						}
				
			}
		}

		else {
			// On failure the views and AppConstants are left unchanged and the server message is
			// toasted.
			Toast.makeText(context, data.resultMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void release() {

	}
	
	@Override
	protected void onCancelled(Void result) {
		// release is empty, so cancelling only dismisses progressDialog when it is set and
		// showing.
		release();
		super.onCancelled(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
