/*
 * Sends a contact-us message in the background and reports the outcome. onPreExecute shows a
 * progress dialog the user cannot dismiss, doInBackground asks the shared SimpleObjectFactory to
 * send the stored mail and message and keeps the returned SimpleData, and onPostExecute closes the
 * dialog, shows a toast and opens ActivityMore. On cancellation the dialog is closed, but no toast
 * is shown and no screen is opened.
 */
package module.more.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldevo.ActivityMore;
import com.teldevo.R;

import module.common.bean.SimpleData;
import module.common.http.Response;
import module.common.http.factory.SimpleObjectFactory;
import module.common.task.BaseTask;

public class ContactUsTask extends BaseTask {
	
	
	String mail =null;
	
	String msg;
	
	/**
	 * Needed both to build the dialog and to start ActivityMore, so it must be able to host an
	 * activity launch.
	 */
	private Context context;
	private SimpleData data;
	/**
	 * Created only in onPreExecute, so it is null until the task starts; the null checks before
	 * dismiss rely on this.
	 */
	protected ProgressDialog progressDialog;

	
	public ContactUsTask(Context ctx,String mail, String massage) {
		this.context = ctx;
		this.mail = mail;
		this.msg = massage;
		
	}
	
	/**
	 * Returns the single stored result whatever pos is, and null until doInBackground has
	 * finished.
	 */
	@Override
	public SimpleData getData(int pos) {
		return data;
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		// Both flags keep the dialog up until onPostExecute or onCancelled dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(context.getString(R.string.LoadingData));
		progressDialog.setTitle(context.getString(R.string.Please_Wait));
		progressDialog.show();
	}
	
	@Override
	protected Void doInBackground(String... params) {
		// params is ignored; the inputs come from the constructor.
		SimpleObjectFactory fasctory = SimpleObjectFactory.getInstance();
		data = fasctory.getContactUsdata(mail,msg);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (progressDialog!=null&&progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		// Any result other than success shows the resultMsg supplied in the returned data.
		if(data.result == Response.RESPONSE_RESULT.success){
			Toast.makeText(context, context.getResources().getString(R.string.email_sent_successfully), Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(context, data.resultMsg, Toast.LENGTH_SHORT).show();
			
		}
		// ActivityMore is opened after both success and failure.
		Intent intent =new Intent(context, ActivityMore.class);
		context.startActivity(intent);
		
	}
	
	@Override
	public void release() {

	}
	
	@Override
	protected void onCancelled(Void result) {
		// release is empty here, so cancelling only dismisses the dialog.
		release();
		super.onCancelled(result);
		if (progressDialog!=null&&progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	
}
