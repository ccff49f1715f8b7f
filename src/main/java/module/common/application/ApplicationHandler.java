/*
 * Holds one shared ApplicationHandler with two helpers: one sizes a ListView to fit all its rows,
 * the other stops and clears a running BaseTask.
 */
package module.common.application;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import module.common.task.BaseTask;

/**
 * App-wide helpers shared by the screens, tasks and adapters; a lazy singleton.
 */
public class ApplicationHandler {
	private static ApplicationHandler handler;

	private ApplicationHandler() {
	}

	public static ApplicationHandler getInstance() {
		if (handler == null) {
			handler = new ApplicationHandler();
		}
		return handler;
	}

	/**
	 * Gives a ListView that sits inside a ScrollView the height of all its rows, so that the
	 * ScrollView scrolls them instead of the list.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		// AT_MOST with the list's width lets each row wrap to that width, while an UNSPECIFIED
		// height lets it report its full height.
		int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(width, View.MeasureSpec.UNSPECIFIED);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so n rows take n - 1 of them; three rows of 50 px with 2
		// px dividers give 154.
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Cancels and releases a task that may still run; a null task is ignored.
	 */
	public void releaseTask(BaseTask task) {
		if (task != null) {
			// cancel(true) may interrupt doInBackground and sends the task to onCancelled instead
			// of onPostExecute; release then drops what the task holds.
			task.cancel(true);
			task.release();
		}
	}
}
