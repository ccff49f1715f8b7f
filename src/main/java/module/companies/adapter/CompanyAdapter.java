/*
 * Feeds a list of AllOffer records to a ListView, building one row view per item. getView inflates
 * a fresh row on each call and fills in the name, the HTML description, the featured marker and
 * the logo. Both the row and its arrow open ActivityDetailPage with the record. On click, the
 * handler also stores the record's first image path in the shared AppConstants.company_main_image
 * field.
 */
package module.companies.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldevo.ActivityDetailPage;
import com.teldevo.ImageLoader;
import com.teldevo.R;

import java.util.List;

import module.common.application.ApplicationHandler;
import module.common.application.Session;
import module.common.bean.AllOffer;
import module.common.constants.AppConstants;
import module.common.task.BaseTask;
import module.common.task.DownloadImageTask;

public class CompanyAdapter extends BaseAdapter {

    Context mContext;
    private List<AllOffer> list;
    ListView l_featured, l_stndrd;
    private Session session;
    private ApplicationHandler handler;
    public ImageLoader imageLoader;
    private ProgressBar progressBarForItemImage;
    public Typeface myTypeface;
    String type;
    DownloadImageTask taskDownload;
    BaseTask task;

    public CompanyAdapter(Context context, List<AllOffer> list, ListView l_featured, ListView l_stndrd) {
        super();
        this.mContext = context;
        this.list = list;
        session = Session.getInstance();
        this.l_featured = l_featured;
        this.l_stndrd = l_stndrd;
        handler = ApplicationHandler.getInstance();
        imageLoader = new ImageLoader(mContext.getApplicationContext());
    }

    @Override
    public int getCount() {
        // The row count follows the backing list, which the adapter holds by reference rather than
        // copying.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v1;
             // A new row is inflated on every call and convertView is not reused, so no view keeps
             // values from an earlier item. Fields left unset below show the layout's defaults.
             v1=inflater.inflate(R.layout.screen_companies, parent,false);
        ImageView companylogo = (ImageView) v1.findViewById(R.id.ImageViewLogo);
        ImageView imageViewArrow = (ImageView) v1.findViewById(R.id.imageViewArrow);
        ImageView imageViewStar = (ImageView) v1.findViewById(R.id.imageViewStar);
        TextView companyname = (TextView) v1.findViewById(R.id.textViewCompanyName);
        TextView offername = (TextView) v1.findViewById(R.id.textViewDiscriptions);
        TextView textViewIsFeatured = (TextView) v1.findViewById(R.id.textViewIsFeatured);
        ProgressBar progressBar1 = (ProgressBar) v1.findViewById(R.id.progressBar1);
        ImageView imageViewStarOff = (ImageView) v1.findViewById(R.id.imageViewStarOff);

        final AllOffer data = list.get(position);
        // Records the row index on the bean itself, so the same object passed to the detail screen
        // carries its list position.
        data.position = position;

        String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);


        companyname.setText(data.name);
        //SET-FONTS
        myTypeface = Typeface.createFromAsset(mContext.getAssets(),"Helvetica Neue_1.ttf");
        companyname.setTypeface(myTypeface);
        offername.setTypeface(myTypeface);
        textViewIsFeatured.setTypeface(myTypeface);

        // The description is rendered as HTML only when it is non-empty. Otherwise the text view
        // keeps whatever the layout defines.
        if (data.description != null && data.description.length() > 0) {
            offername.setText(Html.fromHtml(data.description));
        }

        // Only the string "1", case ignored, marks a featured company. Any other value, for
        // example "0", clears the label and hides both star images.
        if (data.is_featured.equalsIgnoreCase("1")) {

            textViewIsFeatured.setText(mContext.getResources().getString(R.string.Featured));
            imageViewStar.setVisibility(View.VISIBLE);
            imageViewStarOff.setVisibility(View.GONE);

        }
        else {
            textViewIsFeatured.setText("");
            imageViewStar.setVisibility(View.GONE);
            imageViewStarOff.setVisibility(View.GONE);
        }


        // Only the first image path is used as the logo. An empty or null list leaves the logo
        // view as inflated.
        if (data.image_path != null && data.image_path.size() > 0) {
            imageLoader.DisplayImage(data.image_path.get(0), companylogo);
        }
        // The arrow and the whole row share the same action. It opens the detail page with the
        // record and a company flag, then sets the shared main-image field from image_path entry
        // 0.
        imageViewArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ActivityDetailPage.class);
                i.putExtra("data", data);
                i.putExtra("company", "company");
                mContext.startActivity(i);
                AppConstants.company_main_image = data.image_path.get(0);
                Log.e("company_main_imageADT", AppConstants.company_main_image);
            }
        });

        v1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ActivityDetailPage.class);
                i.putExtra("data", data);
                i.putExtra("company", "company");
                mContext.startActivity(i);
                AppConstants.company_main_image = data.image_path.get(0);
                Log.e("company_main_imageADT", AppConstants.company_main_image);
            }
        });


        return v1;
    }

    public void release() {
        handler.releaseTask(taskDownload);
    }

}
