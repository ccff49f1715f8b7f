/*
 * Fetches health clubs in a background step and splits them into featured and standard groups,
 * each shown in its own ListView. onPreExecute shows a blocking progress dialog, doInBackground
 * loads the list through SimpleListFactory, and onPostExecute hides the search layout and fills
 * both list views. When type is "offer" the lists are not built, and an empty result shows a toast
 * instead.
 */
package module.health.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teldevo.R;

import java.util.ArrayList;
import java.util.List;

import module.common.application.ApplicationHandler;
import module.common.http.factory.SimpleListFactory;
import module.common.task.BaseTask;
import module.health.adapter.HealthAdapter;
import module.health.bean.HomeCategory;

public class HomeCategoryTask extends BaseTask {
    private Context context;
    private List<HomeCategory> list;
    private HealthAdapter adapter;
    private ListView listView;
    private ListView  listViewfeatured,listViewStndrd;
    protected ProgressDialog progressDialog;
    /**
     * Created once per task and only appended to, so each group holds the clubs from this task's
     * single load.
     */
    List<HomeCategory> listFeatured = new ArrayList<HomeCategory>();
    List<HomeCategory> listStandard = new ArrayList<HomeCategory>();
    /**
     * android_id and name are passed to the fetch; type decides whether the lists are built.
     */
    String type,android_id=null,name;
    /**
     * Optional; when present it is hidden as soon as any clubs arrive.
     */
    RelativeLayout searchRelativeLayout=null;
    ApplicationHandler hand;
    public HomeCategoryTask(Context context_, ListView listViewStndrd, ListView listViewfeatured, String type,  String android_id,String name,RelativeLayout searchRelativeLayout ) {
        this.context = context_;
        this.listViewfeatured=listViewfeatured;
        this.listViewStndrd=listViewStndrd;
        this.type=type;
        this.android_id=android_id;
        this.name = name;
        this.searchRelativeLayout=searchRelativeLayout;
        // The shared ApplicationHandler instance is used to resize each list view after its
        // adapter is set.
        hand=ApplicationHandler.getInstance();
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
        SimpleListFactory factory = SimpleListFactory.getInstance();
        // The third filter argument is always null here.
        list = factory.getHealthClubData(android_id, name, null);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (list.size()>0) {
        	if(searchRelativeLayout!=null)
        		searchRelativeLayout.setVisibility(View.GONE);
        	
            // For "offer", ignoring case, only the search layout is hidden and neither list view
            // changes.
            if (!type.equalsIgnoreCase("offer")) {
                adapter = null;
                for(int i=0;i< list.size();i++)
                {
                	// Only the exact value "1", ignoring case, counts as featured; any other value
                	// puts the club in the standard group.
                	if(list.get(i).is_featured.equalsIgnoreCase("1")){
                	listFeatured.add(list.get(i));	
                	}else
                	{listStandard.add(list.get(i));
                	}
                }
                if(listFeatured!=null && listFeatured.size()>0){
                	// Each adapter receives both list views, so it can reach the other group's
                	// view.
                	adapter = new HealthAdapter(context, listFeatured, listViewfeatured, listViewStndrd);
                	listViewfeatured.setVisibility(View.VISIBLE);
                	listViewfeatured.setAdapter(adapter);
                	// The height is recomputed from the rows just bound, so this must follow
                	// setAdapter.
                	hand.setListViewHeightBasedOnChildren(listViewfeatured);
                }else{
                	listViewfeatured.setVisibility(View.GONE);
                }
                if(listStandard!=null && listStandard.size()>0){
                	// When both groups exist, the adapter field ends up referring to this
                	// standard-group adapter.
                	adapter = new HealthAdapter(context, listStandard, listViewfeatured, listViewStndrd);
                	listViewStndrd.setVisibility(View.VISIBLE);
                	listViewStndrd.setAdapter(adapter);
                	hand.setListViewHeightBasedOnChildren(listViewStndrd);
                }else{
                	// A group with no clubs has its list view hidden rather than left empty.
                	listViewStndrd.setVisibility(View.GONE);
                }
              
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_data_found),Toast.LENGTH_LONG).show();
          
        }
    }

    @Override
    protected void onCancelled(Void result) {
        release();
        super.onCancelled(result);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void release() {
        // Clears only the adapter reference; lists and views stay as they are.
        adapter = null;
    }
}
