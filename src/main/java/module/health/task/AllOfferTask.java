/*
 * Loads gym and company offers together with fighting offers, merges them into one list, and shows
 * it in a Gallery. onPreExecute shows a blocking progress dialog, doInBackground runs three
 * fetches through the SimpleListFactory singleton, and onPostExecute appends the extra lists,
 * sorts all offers newest first and moves the offer matching id1 and type to the front. It then
 * binds the list to a HealthClubOfferAdapter and, if a message was given, shows it in a dialog.
 * The list field is shared across these steps, so it is complete only after onPostExecute.
 */
package module.health.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Gallery;
import android.widget.Toast;

import com.teldevo.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import module.common.bean.AllOffer;
import module.common.http.factory.SimpleListFactory;
import module.common.task.BaseTask;
import module.health.adapter.HealthClubOfferAdapter;

public class AllOfferTask extends BaseTask {
    private Context context;
    private List<AllOffer> list;
 	/**
 	 * Fetched separately from the main offers, then appended to list in onPostExecute, so list
 	 * ends up holding all three sources.
 	 */
 	private List<AllOffer> list_cmpny;
 	private List<AllOffer> list_fight;
    private HealthClubOfferAdapter adapter;
    private Gallery grid;
    protected ProgressDialog progressDialog;
    /**
     * id and device_id go to every fetch; id1 and type pick the offer to pin first; a non-empty
     * message is shown in a dialog after loading.
     */
    String id,device_id,id1,type,message;
    
    public AllOfferTask(Context context_, Gallery galleryProduct,String id,String device_id,String id1,String type,String message) {
        this.context = context_;
        this.grid = galleryProduct;
        this.id=id;
        this.device_id=device_id;
        this.id1=id1;
        this.type=type;
        this.message=message;
    }

    @Override
    public AllOffer getData(int pos) {
        // list is null until doInBackground assigns it, and it gains the company and fighting
        // offers only in onPostExecute.
        return list.get(pos);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        // The user cannot dismiss the dialog, so only onPostExecute or onCancelled closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(context.getString(R.string.LoadingData));
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        SimpleListFactory factory = SimpleListFactory.getInstance();
        // The three fetches run one after another with the same id and device_id; company offers
        // use the "offer" category with a null final argument.
        list = factory.getHealthClubOfferData(id,device_id);
        list_cmpny = factory.getCompanies("offer",id,device_id,null);
   		list_fight = factory.getFightingOfferData(id,device_id);
   		Log.e("LISTSize", ""+list.size());
		Log.e("list_cmpny", ""+list_cmpny.size());
		Log.e("list_fight", ""+list_fight.size());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Log.e("idIN",id1);
		Log.e("typeIN",type);
        int I;
		 // Null or empty extra lists are skipped; otherwise their entries go after the main offers
		 // in fetch order.
		 if(list_cmpny!=null && list_cmpny.size()>0){
         	for(I=0;I<list_cmpny.size();I++){
         		list.add(list_cmpny.get(I));
         	}
         }
         if(list_fight!=null && list_fight.size()>0){
          	for(I=0;I<list_fight.size();I++){
          		list.add(list_fight.get(I));
          	}
         }
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (list != null && list.size() > 0) {
        	for(int u=0;u<list.size();u++){
        		// Missing dates get an all-zero placeholder so the comparator never sees null, and
        		// such offers sort to the end of the descending order.
        		if(list.get(u).add_date==null || list.get(u).add_date.length()<=0){
        			list.get(u).add_date="0000-00-00 00:00:00";
        		}
        	}
        	// Dates are compared as strings in descending order, so an entry whose date starts
        	// with "2" comes before one holding "0000-00-00 00:00:00".
        	Collections.sort(list, new Comparator<AllOffer>() {
                public int compare(AllOffer f1, AllOffer f2) {
                   return f2.add_date.compareTo(f1.add_date);
                }
             });
        	Log.e("id", id1);
            Log.e("type", type);
            // After sorting, the entry whose id equals id1 and whose kind matches type is moved to
            // index 0 so the gallery opens on it.
            for(int i=0;i<list.size();i++){
         	   AllOffer a;
         	   // "Fighting" is matched ignoring case, while "Company" and "Health" below must
         	   // match exactly.
         	   if(list.get(i).type.equals("fight") && type.equalsIgnoreCase("Fighting")){
         		   if(list.get(i).id.equals(id1)){
         			   a = list.get(i);
                       // Removing at i and inserting at 0 shifts the earlier entries right by one,
                       // so index i+1 still holds the entry that followed the moved one and none
                       // is skipped.
                       list.remove(i);
                       list.add(0, a);
                       Log.e("Fight_id", list.get(i).id);
                       Log.e("id1", id1);
                    }
         	   }
         	   if(list.get(i).type.equals("company") && type.equals("Company")){
         		   if(list.get(i).id.equals(id1)){
         			   a = list.get(i);
                       list.remove(i);
                       list.add(0, a);
                       Log.e("company_id", list.get(i).id);
                       Log.e("id1", id1);
                    }
         	   }
         	   if(list.get(i).type.equals("health") && type.equals("Health")){
         		   if(list.get(i).id.equals(id1)){
         			   a = list.get(i);
                       list.remove(i);
                       list.add(0, a);
                       Log.e("health_id", list.get(i).id);
                       Log.e("id1", id1);
                    }
         	   }
         }
            Log.e("TOTAL", ""+list.size());
            grid.setVisibility(View.VISIBLE);
            // The adapter is built over the sorted, reordered list, so gallery positions match
            // getData positions.
            adapter = new HealthClubOfferAdapter(context, list);
            grid.setAdapter(adapter);
           
            // The dialog appears only for a non-empty message; its Close button just cancels it.
            if(message!=null && message.length()>0){
            	 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
 	                    context);
 	 			// set title
 	 			alertDialogBuilder.setTitle("GYM & MMA");
 	 			// set dialog message
 	 			alertDialogBuilder
 	 					.setMessage(message)
 	 					.setIcon(R.drawable.of_logo_new)
 	 					.setCancelable(false)
 	 					.setNegativeButton("Close",
 	 							new DialogInterface.OnClickListener() {
 	 								public void onClick(DialogInterface dialog,
 	 										int id) {
 	 									dialog.cancel();
 	 								}
 	 							});
 	 			// create alert dialog
 	 			AlertDialog alertDialog = alertDialogBuilder.create();
 	 			// show it
 	 			alertDialog.show();
            	
            }
        } else {
            // Shown when no offers from any source were loaded.
            Toast.makeText(context, context.getResources().getString(R.string.NoOfferFound),Toast.LENGTH_SHORT).show();
           
        }
    }

    @Override
    protected void onCancelled(Void result) {
        // Drops the adapter before the parent's handling, then closes the progress dialog if it is
        // still up.
        release();
        super.onCancelled(result);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void release() {
        // Only the adapter reference is cleared; the list and gallery keep their contents.
        adapter = null;
    }
}
