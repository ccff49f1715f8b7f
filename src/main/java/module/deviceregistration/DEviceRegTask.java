/*
 * Sends the device id and mode through SimpleObjectFactory.getDeviceRegdata on a worker thread and
 * afterwards only logs the result and id; there is no dialog or callback.
 */
package module.deviceregistration;

import android.content.Context;
import android.util.Log;

import module.common.bean.SimpleData;
import module.common.http.factory.SimpleObjectFactory;
import module.common.task.BaseTask;

/**
 * Registers this device with the server in the background; nothing is shown.
 */
public class DEviceRegTask extends BaseTask {

	private Context context;
	private SimpleData data;
	String device_id, mode;

	public DEviceRegTask(Context ctx, String device_id, String mode) {
		this.context = ctx;
		this.device_id = device_id;
		this.mode = mode;
	}

	@Override
	public SimpleData getData(int pos) {
		return data;
	}

	@Override
	protected Void doInBackground(String... params) {
		data = SimpleObjectFactory.getInstance().getDeviceRegdata(mode, device_id);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Log.i("DEviceRegTask", data.result + " " + data.id);
	}

	@Override
	public void release() {
		// Clears the result, after which getData returns null.
		data = null;
	}
}
