/*
 * Fetches one static page by its id on a background thread while a progress dialog the user cannot
 * dismiss covers the screen. On success it shows the page's HTML in both given text views, and on
 * failure it shows the returned message as a toast. The fetched object is kept in data:
 * doInBackground writes it on the worker thread, and onPostExecute reads it afterwards on the main
 * thread. Either onPostExecute or onCancelled closes the dialog, and release clears data.
 */
package module.more.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.R;

import module.common.bean.SimpleData;
import module.common.http.Response;
import module.common.http.factory.SimpleObjectFactory;
import module.common.task.BaseTask;

/**
 * Loads a static page (1 About, 2 Contact) and shows its content in both text views.
 */
public class StaicDataTask extends BaseTask {

	private Context context;
	/**
	 * Stays null until doInBackground has run, and release sets it back to null.
	 */
	private SimpleData data;
	protected ProgressDialog progressDialog;
	TextView aboutDiscription, textViewDescription;
	String page_id;

	public StaicDataTask(Context ctx, TextView aboutDiscription, TextView textViewDescription,
			String page_id) {
		this.context = ctx;
		this.aboutDiscription = aboutDiscription;
		this.textViewDescription = textViewDescription;
		this.page_id = page_id;
	}

	@Override
	public SimpleData getData(int pos) {
		return data;
	}

	@Override
	protected void onPreExecute() {
		// Built in onPreExecute on the main thread, so the dialog is already showing when the
		// request starts.
		progressDialog = new ProgressDialog(context);
		// With both cancel switches off, neither the back key nor a touch outside closes the
		// dialog; only the task's own callbacks do.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(context.getString(R.string.LoadingData));
		progressDialog.setTitle(context.getString(R.string.Please_Wait));
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		// Ignores the execute arguments and uses the page id given to the constructor.
		data = SimpleObjectFactory.getInstance().getStaticPagedata(page_id);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Uses the name field for both outcomes: it holds the page on success and the message to
		// show on failure.
		if (data.result == Response.RESPONSE_RESULT.success) {
			// The page's content is in name.
			aboutDiscription.setText(Html.fromHtml(data.name));
			textViewDescription.setText(Html.fromHtml(data.name));
		} else {
			Toast.makeText(context, data.name, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCancelled(Void result) {
		// A cancelled task never reaches onPostExecute, so the dialog has to be dismissed here as
		// well.
		release();
		super.onCancelled(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void release() {
		data = null;
	}
}
