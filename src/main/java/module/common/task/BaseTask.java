/*
 * Fixes the AsyncTask types the app's tasks share: String parameters, no progress and no result,
 * since each task keeps its data in fields.
 */
package module.common.task;

import android.os.AsyncTask;

import module.common.bean.ResponseData;

/**
 * A background job of the app: it fetches in doInBackground and binds in onPostExecute.
 */
public abstract class BaseTask extends AsyncTask<String, Void, Void> {

	public abstract <T extends ResponseData> T getData(int pos);

	public abstract void release();
}
