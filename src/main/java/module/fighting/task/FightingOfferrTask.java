/*
 * Loads offers on a background thread and shows them in a Gallery, newest first. onPreExecute
 * shows a blocking progress dialog. doInBackground fetches either a company offer list or a
 * fighting offer list, depending on type. onPostExecute dismisses the dialog, fills in missing
 * dates, sorts whichever list came back by add_date in descending order and hands both lists to
 * FightingOfferAdapter. If neither list has entries, only the no-data TextView is made visible.
 */
package module.fighting.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.teldevo.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import module.common.bean.AllOffer;
import module.common.http.factory.SimpleListFactory;
import module.common.task.BaseTask;
import module.fighting.adapter.FightingOfferAdapter;

public class FightingOfferrTask extends BaseTask 
{

	protected ProgressDialog progressDialog;
	/**
	 * Assigned only when type is not "company"; otherwise it stays null.
	 */
	private List<AllOffer> list;
	/**
	 * Assigned only when type equals "company" ignoring case; otherwise it stays null.
	 */
	private List<AllOffer> list_cmpny;

	private Gallery grid;
	private Context context;

	private FightingOfferAdapter adapter;
	String id;
	String type;
	TextView textViewNoData;
	String device_id;

	public FightingOfferrTask(Context ctx, Gallery galleryProduct,
			String id,String type, String device_id, TextView textViewNoData) {
		this.context = ctx;
		this.grid = galleryProduct;
		this.id=id;
		this.type=type;

		this.textViewNoData=textViewNoData;
		this.device_id=device_id;
	}

	 

	@Override
	public AllOffer getData(int i) 
	{
		// Reads from the list that is loaded when type is not "company".
		return list.get(i);
	}

	@Override
	protected void onPreExecute() 
	{
		progressDialog = new ProgressDialog(context);
		// The dialog cannot be dismissed by back or an outside touch, so it stays up until
		// onPostExecute or onCancelled dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(context.getString(R.string.LoadingData));
		progressDialog.setTitle(context.getString(R.string.Please_Wait));
		progressDialog.show();
	}

	/**
	 * We use the SimpleListFactory to retrieve either the company offers or the Fighting Offers, depending on the type
	 */
	@Override
	protected Void doInBackground(String... params) 
	{
		SimpleListFactory factory = SimpleListFactory.getInstance();
		// equalsIgnoreCase means "Company" or "COMPANY" also selects the company path.
		if(type.equalsIgnoreCase("company")){
			list_cmpny =  factory.getCompanies("offer",id, device_id,null);	
		}else{
			list = factory.getFightingOfferData(id, device_id);
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) 
	{
		 super.onPostExecute(result);
		 if(progressDialog != null && progressDialog.isShowing())
		 {
		 progressDialog.dismiss();
		 }
		 
		 if((list != null && list.size() > 0) || ((list_cmpny != null && list_cmpny.size() > 0)))
		 {
			 grid.setVisibility(View.VISIBLE);
			 
			 
				
			 
				if(list!=null && list.size() > 0)
					{
						for(int u=0;u<list.size();u++)
						{
							
							// Null or empty dates get an all-zero timestamp so the comparator
							// never sees null. In a descending sort that value lands after any
							// timestamp starting with a nonzero digit, so undated offers end up at
							// the end.
							if(list.get(u).add_date==null || list.get(u).add_date.length()<=0)
							{
								list.get(u).add_date="0000-00-00 00:00:00";
								
							}
							
						}
						
						// a2 is compared to a1, which gives descending text order. This matches
						// newest-first only because the format is fixed-width, with year, month
						// and day first.
						Collections.sort(list, new Comparator<AllOffer>(){
							 public int compare(AllOffer a1, AllOffer a2) {
								 return a2.add_date.compareTo(a1.add_date);
	                }});
					}
				
				
				if(list_cmpny!=null && list_cmpny.size() > 0)
				{
					for(int u=0;u<list_cmpny.size();u++)
					{
						
						if(list_cmpny.get(u).add_date==null || list_cmpny.get(u).add_date.length()<=0)
						{
							list_cmpny.get(u).add_date="0000-00-00 00:00:00";
							
						}
						
					}
					
					Collections.sort(list_cmpny, new Comparator<AllOffer>(){
						 public int compare(AllOffer a1, AllOffer a2) {
							 return a2.add_date.compareTo(a1.add_date);
             }});
				}
			 
				
			 // Exactly one of the two lists is non-null here, depending on type, and the adapter
			 // receives both plus type to tell them apart.
			 adapter = new FightingOfferAdapter(context, list,list_cmpny,type);
			 grid.setAdapter(adapter);
			 
		 }
		 else
		 {
			 textViewNoData.setVisibility(View.VISIBLE);
		 }
		
	}

	@Override
	protected void onCancelled(Void result) 
	{
		 // Clears the adapter reference before the dialog is dismissed, because onPostExecute does
		 // not run after a cancel.
		 release();
		 super.onCancelled(result);
		 if(progressDialog != null && progressDialog.isShowing())
		 {
		 progressDialog.dismiss();
		 }
	}

	@Override
	public void release() 
	{
		adapter = null;
	}

}
