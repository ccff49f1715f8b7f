/*
 * Shows one of two screens chosen by the "id" intent extra: an about page when id is "1",
 * otherwise a contact form. The layout is inflated into the base activity's wrapper, and a
 * StaicDataTask is started with the id and two text views. The same id then picks the title and
 * which section is visible. Submitting the form starts a ContactUsTask with the typed email and
 * message, but only when both are non-empty.
 */
package com.teldevo;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.activity.ActivityBase;

import module.common.task.BaseTask;
import module.more.task.ContactUsTask;
import module.more.task.StaicDataTask;

public class ActivityAbout extends ActivityBase {
	ProgressBar progressBar1;
	TextView textViewDescription, textViewSubmit, aboutDiscription;

	/**
	 * r1 is made visible for id "1" and r2 for any other id; the other one is always set to GONE.
	 */
	RelativeLayout r1, r2;
	LayoutInflater inflaterMain;
	RelativeLayout screenMain;
	EditText editTextEmail, editTextMsg;
	String id;
	/**
	 * Holds the most recently started task; a valid submit replaces the StaicDataTask reference
	 * with a ContactUsTask.
	 */
	BaseTask task;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflaterMain = getLayoutInflater();
		screenMain = (RelativeLayout) inflaterMain.inflate(
				R.layout.activity_about, null);
		// Inflated with a null parent and then added to the wrapper; the findViewById lookups
		// below come after this so they can reach the new views.
		relativeLayoutWrapper.addView(screenMain);

		aboutDiscription = (TextView) findViewById(R.id.aboutDiscription);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		r1 = (RelativeLayout) findViewById(R.id.r1);
		r2 = (RelativeLayout) findViewById(R.id.r2);
		editTextEmail = (EditText) findViewById(R.id.editTextEmailswfa);
		editTextMsg = (EditText) findViewById(R.id.editTextMsg);
		textViewSubmit = (TextView) findViewById(R.id.textViewSubmit);
		textViewDescription = (TextView) findViewById(R.id.textViewDescription);

		imageViewSearch.setVisibility(View.GONE);
		aboutDiscription.setTypeface(myTypeface);

		textViewTitle.setTypeface(myTypeface);
		textViewDescription.setTypeface(myTypeface);
		textViewSubmit.setTypeface(myTypeface);
		editTextEmail.setTypeface(myTypeface);
		editTextMsg.setTypeface(myTypeface);
		Bundle b = getIntent().getExtras();
		// The launching intent must carry extras with an "id" string, since id is dereferenced
		// below without a check.
		id = b.getString("id");

		// Started before the id branch, so it runs for both the about and the contact variant; the
		// id and both text views are handed to it.
		task = new StaicDataTask(ActivityAbout.this, aboutDiscription, textViewDescription, id);
		task.execute();
		editTextEmail.setHint(getResources().getString(
				R.string.Enteryouremailaddress));
		editTextMsg.setHint(getResources()
				.getString(R.string.Writeyourmessagehere));

		// Case-insensitive match on "1"; for example, id "2" gets the contact title and shows r2.
		if (id.equalsIgnoreCase("1")) {

			String hh = "<b>"
					+ getResources().getString(R.string.about_the_program)
					+ "</b>";
			if (hh != null && hh.length() > 0)
				textViewTitle.setText(Html.fromHtml(hh));

			r2.setVisibility(View.GONE);
			r1.setVisibility(View.VISIBLE);

		} else {

			String hh = "<b>"
					+ getResources().getString(R.string.contactus) + "</b>";
			if (hh != null && hh.length() > 0)
				textViewTitle.setText(Html.fromHtml(hh));

			r1.setVisibility(View.GONE);
			r2.setVisibility(View.VISIBLE);

		}

		textViewSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String msg = editTextMsg.getText().toString();
				String email = editTextEmail.getText().toString();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    // The keyboard is hidden before validation, so it is dismissed whether or not a
			    // task is started.
			    imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
				// Both fields must be non-empty; for example, an email with a blank message shows
				// the required-fields toast and starts nothing. No email format check is made
				// here.
				if (msg != null && msg.length() > 0 && email != null
						&& email.length() > 0) {
					task = new ContactUsTask(ActivityAbout.this, email, msg);
					task.execute();
				} else {
					Toast.makeText(
							ActivityAbout.this,
							getResources()
									.getString(
											R.string.SorryPleaseEnteralltherequiredfields),
							Toast.LENGTH_SHORT).show();

				}

			}
		});
	}

}
