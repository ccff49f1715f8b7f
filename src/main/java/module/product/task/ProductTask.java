/*
 * Loads products in one of two modes and binds them to a view, with a blocking progress dialog
 * shown from onPreExecute until the result arrives. The grid constructor searches by keyword and
 * fills a GridView, and the sub constructor loads sub products of one id into a ListView.
 * doInBackground stores the factory's list in the shared field, which onPostExecute and getData
 * then read. When the response does not report success, sub mode opens the detail page for the
 * parent product and grid mode shows a toast.
 */
package module.product.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.ActivityProductDetailPage;
import com.teldevo.R;

import java.util.List;

import module.common.http.Response;
import module.common.http.factory.SimpleListFactory;
import module.common.task.BaseTask;
import module.product.adapter.ProductAdapter;
import module.product.adapter.SubProductAdapter;
import module.product.bean.ProductBean;

public class ProductTask extends BaseTask {

    protected ProgressDialog progressDialog;
    TextView textViewMessage;
    /**
     * Stays " " for the grid constructor, so only the sub constructor's "sub" routes onPostExecute
     * to the list branch.
     */
    String type = " ";
    SubProductAdapter sub_adt;
    ProductBean dat_prdct;
    /**
     * Null in grid mode and passed to the factory as is.
     */
    String id = null;
    /**
     * Null until doInBackground assigns it, so getData and onPostExecute depend on that step
     * having run.
     */
    private List<ProductBean> list;
    private ProductAdapter adapter;
    /**
     * declare variable for hold GridView
     */
    private GridView grid;
    private Context context;
    String keyword;
    RelativeLayout searchRelativeLayout;
    /**
     * declare variable for ListView
     */
    ListView listview_subproduct;


    /**
     * Constructor of Product Task
     *
     * @param ctx
     * @param galleryProduct
     *            (GridView for showing Product)
     *
     */
    public ProductTask(Context ctx, GridView galleryProduct,
                       TextView textViewMessage,String keyword,RelativeLayout searchRelativeLayout) {
        // Grid mode leaves type as " ", id null and the ListView unset.
        this.context = ctx;
        this.grid = galleryProduct;
        this.keyword = keyword;
        this.textViewMessage = textViewMessage;
        this.searchRelativeLayout=searchRelativeLayout;
    }

    /**
     * Constructor of Sub Product Task
     *
     * @param ctx
     * @param listview_subproduct
     * @param textViewMessage
     */
    public ProductTask(Context ctx, ListView listview_subproduct,
                       TextView textViewMessage, String id,ProductBean data) {
        // Sub mode leaves keyword, grid and searchRelativeLayout null, which is only sound because
        // the "sub" branch never touches them.
        this.context = ctx;
        this.listview_subproduct = listview_subproduct;
        type = "sub";
        this.id = id;
        this.textViewMessage = textViewMessage;
        this.dat_prdct=data;
    }


    /**
     * Get ProductBean of Position
     *
     * @param pos
     *            (Position of ProductBean)
     * @return ProductBean of Corresponding position
     *
     */
    @Override
    public ProductBean getData(int pos) {
        // Valid only after doInBackground has filled the list and for pos within its size.
        return this.list.get(pos);
    }

    @Override
    protected void onPreExecute() {

        progressDialog = new ProgressDialog(context);
        // The user cannot dismiss the dialog, so it closes only in onPostExecute or onCancelled.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(context.getString(R.string.LoadingData));
        progressDialog.setTitle(context.getString(R.string.Please_Wait));
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        SimpleListFactory factory = SimpleListFactory.getInstance();
        // Sub mode calls this with ("sub", id, null) and grid mode with (" ", null, keyword).
        list = factory.getProductData(type, id,keyword);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Guarded so an already dismissed or never shown dialog is not dismissed again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if(type.equalsIgnoreCase("sub")) {
            // The first element's result stands for the whole response, so the factory must return
            // at least one element.
            if (list.get(0).result == Response.RESPONSE_RESULT.success) {
                /**
                 * set adapter to the List view
                 */
                sub_adt = new SubProductAdapter(context, list);
                listview_subproduct.setAdapter(sub_adt);
            } else {
                // With no sub products, the parent bean from the constructor is handed to the
                // detail page under "data".
                Intent i=new Intent(context,ActivityProductDetailPage.class);
                i.putExtra("prdct","prdct");
                i.putExtra("data",dat_prdct);
                context.startActivity(i);

            }
        } else {
            if (list.get(0).result == Response.RESPONSE_RESULT.success) {
                // The search panel is hidden only once results are shown.
                searchRelativeLayout.setVisibility(View.GONE);
                /**
                 * set adapter to the Grid view
                 */
                adapter = new ProductAdapter(context, list);
                grid.setAdapter(adapter);
            } else {
                Toast.makeText(context,context.getResources().getString(R.string.no_data_found),Toast.LENGTH_SHORT).show();
            }

        }


    }

    @Override
    protected void onCancelled(Void result) {
        // Clears the adapter before the dialog is dismissed.
        release();
        super.onCancelled(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void release() {
        // Only the grid adapter is dropped, and list and sub_adt are kept.
        adapter = null;
    }
}
