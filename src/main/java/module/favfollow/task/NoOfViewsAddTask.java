/*
 * Posts one view of an offer through SimpleObjectFactory.getNoofviewsdata in the background and,
 * when done, writes the count into the given TextView.
 */
package module.favfollow.task;

import android.content.Context;
import android.widget.TextView;

import com.teldevo.R;

import module.common.bean.SimpleData;
import module.common.http.Response;
import module.common.http.factory.SimpleObjectFactory;
import module.common.task.BaseTask;

/**
 * Counts one view of an offer ("fighting", "health" or "company") and shows the new count; when
 * counting fails, the count the offer came with is shown.
 */
public class NoOfViewsAddTask extends BaseTask {

	private Context context;
	private SimpleData data;
	String id, no_of_views, offer_name, device_id;
	TextView textView;

	public NoOfViewsAddTask(Context ctx, String id, String no_of_views, String offer_name,
			TextView textView, String device_id) {
		this.context = ctx;
		this.id = id;
		this.no_of_views = no_of_views;
		this.offer_name = offer_name;
		this.textView = textView;
		this.device_id = device_id;
	}

	@Override
	public SimpleData getData(int pos) {
		return data;
	}

	@Override
	protected Void doInBackground(String... params) {
		data = SimpleObjectFactory.getInstance().getNoofviewsdata(id, offer_name, device_id);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// On success data.id holds the new count; otherwise the count passed in is kept, so a
		// passed count of 41 and a failed call still show 41.
		String count = data.result == Response.RESPONSE_RESULT.success ? data.id : no_of_views;
		// The label is the noofview string, then a colon, then the count.
		textView.setText(context.getResources().getString(R.string.noofview) + ": " + count);
	}

	@Override
	public void release() {
		data = null;
	}
}
