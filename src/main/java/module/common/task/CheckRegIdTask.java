/*
 * Runs the registration-id check in the background and re-registers the id when the server reports
 * it as failed. doInBackground stores the factory's SimpleData in data. onPostExecute then reads
 * data.name and, for "failed", starts a second AsyncTask that calls ServerUtilities.register with
 * the id off the UI thread.
 */
package module.common.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.teldevo.ServerUtilities;

import module.common.bean.SimpleData;
import module.common.http.factory.SimpleObjectFactory;

public class CheckRegIdTask extends BaseTask {

	SimpleData data;
	private ProgressDialog dialog;
    private Context context;
	String id, device_id;
	AsyncTask<Void, Void, Void> mRegisterTask;

    public CheckRegIdTask(Context context, String id, String device_id) {
        this.context=context;
        this.id = id;
        this.device_id = device_id;
	}

	@Override
	public SimpleData getData(int pos) {
		return data;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Void doInBackground(String... params) {

		SimpleObjectFactory factory = SimpleObjectFactory.getInstance();
		data = factory.getRegId(id, device_id);

		return null;
	}

	@Override
	protected void onPostExecute(Void TaskResult) {
		super.onPostExecute(TaskResult);

        // Only a name of "failed", case ignored, triggers registration. A null, empty or "success"
        // name does nothing.
        if (data.name != null && data.name.length() > 0) {
            if (data.name.equalsIgnoreCase("failed")) {
                mRegisterTask = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Register on our server
                        ServerUtilities.register(context, "", "", id);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Clears the reference once registration has finished.
                        mRegisterTask = null;
                    }

                };
                mRegisterTask.execute(null, null, null);
            }
        }
	}

	@Override
	protected void onCancelled(Void result) {
		release();
		super.onCancelled(result);
	}

	@Override
	public void release()
	{
	}

}
