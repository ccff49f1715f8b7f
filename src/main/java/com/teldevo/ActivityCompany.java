/*
 * Lists companies or health-club categories in a featured and a standard list, depending on
 * whether the launching intent has a "Company" extra. Each branch sets a tab index and a bold
 * title, then starts its loading task (CompanyTask or HomeCategoryTask) with both list views. It
 * also installs three listeners: one on the logo, one on the search icon and one on the Enter key
 * in the search box. A search with a non-empty keyword reruns the same task type with that keyword
 * and sets seacrh_flag. While that flag is set, the logo clears the search and reloads the
 * unfiltered lists instead of closing the activity.
 */
package com.teldevo;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.activity.ActivityBase;

import module.common.application.ApplicationHandler;
import module.common.task.BaseTask;
import module.companies.task.CompanyTask;
import module.health.task.HomeCategoryTask;

public class ActivityCompany extends ActivityBase {

	ApplicationHandler hand;
	ListView ListViewFeatured, ListViewStandard;
	TextView standard, featured;
	long id;
	LayoutInflater inflaterMain;
	ScrollView screenMain;
	/**
	 * name holds the last keyword taken from the search icon; it starts as null, so the first
	 * company load passes no keyword.
	 */
	String location = null, name = null;
	BaseTask task;

	/**
	 * True while search results are shown; it decides whether a logo click resets the lists or
	 * finishes the activity.
	 */
	boolean seacrh_flag = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflaterMain = getLayoutInflater();
		screenMain = (ScrollView) inflaterMain.inflate(
				R.layout.activity_company, null);
		relativeLayoutWrapper.addView(screenMain);

		featured = (TextView) findViewById(R.id.textViewTitleFeatured);
		standard = (TextView) findViewById(R.id.textViewTitleStandard);

		ListViewFeatured = (ListView) findViewById(R.id.ListViewFeatured);
		ListViewStandard = (ListView) findViewById(R.id.ListViewStandard);

		hand = ApplicationHandler.getInstance();

		featured.setTypeface(myTypeface);
		standard.setTypeface(myTypeface);

		// Only the presence of the key decides the branch; its value is not read.
		if (getIntent().hasExtra("Company")) {

			// Tab index 5 is used here and 1 in the health-club branch.
			set_tab_images(5);

			String hh = "<b>"
					+ getResources().getString(R.string.companies) + "</b>";
			if (hh != null && hh.length() > 0)
				textViewTitle.setText(Html.fromHtml(hh));

			// First load: name is still null at this point, so the lists come back unfiltered.
			task = new CompanyTask(ActivityCompany.this, ListViewStandard, ListViewFeatured,
					"", android_id, name,
					searchRelativeLayout);

			task.execute();

			imageViewLogo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// First logo press after a search returns to the full list; a second press,
					// with the flag now false, closes the screen.
					if (seacrh_flag) {
						searchRelativeLayout.setVisibility(View.GONE);
						// The search layout is hidden and flg set to 0 before the unfiltered
						// reload.
						flg = 0;

						seacrh_flag = false;

						// Passes null explicitly rather than name, so the reload ignores the last
						// keyword even though name still holds it.
						task = new CompanyTask(ActivityCompany.this, ListViewStandard, ListViewFeatured,
								"", android_id, null,
								searchRelativeLayout);

						task.execute();
					} else {
						finish();
					}
				}
			});

			imageViewSearchIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Saved to the field, unlike the Enter handler's local search_keyword, so only
					// icon searches update name.
					name = editTextSearch.getText().toString();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							editTextSearch.getWindowToken(), 0);

					// On an empty keyword only a toast appears; seacrh_flag keeps its earlier
					// value, so the logo behaves as before.
					if (name != null && name.length() > 0) {

						seacrh_flag = true;

						task = new CompanyTask(ActivityCompany.this, ListViewStandard, ListViewFeatured,
								"", android_id, name,
								searchRelativeLayout);

						task.execute();
					} else {
						Toast.makeText(
								ActivityCompany.this,
								getResources()
										.getString(
												R.string.SorryPleaseEnteralltherequiredfields),
								Toast.LENGTH_SHORT).show();

					}
				}
			});

			editTextSearch.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {

					// Only key-down is handled; key-up events and other keys return false so the
					// EditText processes them normally.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {

						switch (keyCode) {
						case KeyEvent.KEYCODE_ENTER:

							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									editTextSearch.getWindowToken(), 0);

							String search_keyword = editTextSearch.getText()
									.toString();

							if (search_keyword != null
									&& search_keyword.length() > 0) {

								seacrh_flag = true;

								task = new CompanyTask(ActivityCompany.this, ListViewStandard,
										ListViewFeatured, "", android_id,
										search_keyword,
										searchRelativeLayout);

								task.execute();
							} else {
								Toast.makeText(
										ActivityCompany.this,
										getResources()
												.getString(
														R.string.SorryPleaseEnteralltherequiredfields),
										Toast.LENGTH_SHORT).show();

							}
							// Returning true consumes the Enter key-down whether or not the search
							// ran.
							return true;
						}
					}
					return false;
				}
			});
		} else {
			// Health-club branch: it uses HomeCategoryTask throughout but has the same flag and
			// listener flow as the company branch.
			set_tab_images(1);

			String hh = "<b>"
					+ getResources().getString(R.string.health_club) + "</b>";
			if (hh != null && hh.length() > 0)
				textViewTitle.setText(Html.fromHtml(hh));

			// The initial load passes null for both the keyword and the search layout, whereas
			// searches below pass searchRelativeLayout.
			task = new HomeCategoryTask(ActivityCompany.this, ListViewStandard,
					ListViewFeatured, "", android_id, null, null);

			task.execute();

			imageViewLogo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same reset rule: a search in progress is cleared first, otherwise the
					// activity finishes.
					if (seacrh_flag) {
						searchRelativeLayout.setVisibility(View.GONE);
						flg = 0;

						seacrh_flag = false;

						task = new HomeCategoryTask(ActivityCompany.this,
								ListViewStandard, ListViewFeatured, "",
								android_id, null, null);

						task.execute();
					} else {
						finish();
					}
				}
			});

			imageViewSearchIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					name = editTextSearch.getText().toString();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							editTextSearch.getWindowToken(), 0);

					if (name != null && name.length() > 0) {

						seacrh_flag = true;

						// The keyword and search layout are passed together; this is the only
						// place this branch's task gets the layout from an icon search.
						task = new HomeCategoryTask(ActivityCompany.this,
								ListViewStandard, ListViewFeatured, "",
								android_id, name, searchRelativeLayout);

						task.execute();
					} else {
						Toast.makeText(
								ActivityCompany.this,
								getResources()
										.getString(
												R.string.SorryPleaseEnteralltherequiredfields),
								Toast.LENGTH_SHORT).show();

					}
				}
			});

			editTextSearch.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {

					if (event.getAction() == KeyEvent.ACTION_DOWN) {

						switch (keyCode) {
						case KeyEvent.KEYCODE_ENTER:

							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									editTextSearch.getWindowToken(), 0);

							String search_keyword = editTextSearch.getText()
									.toString();

							// Same non-empty rule as the icon search; for example, pressing Enter
							// on a blank box shows the toast and leaves the current lists in
							// place.
							if (search_keyword != null
									&& search_keyword.length() > 0) {

								seacrh_flag = true;

								task = new HomeCategoryTask(ActivityCompany.this,
										ListViewStandard, ListViewFeatured, "",
										android_id, search_keyword,
										searchRelativeLayout);

								task.execute();
							} else {
								Toast.makeText(
										ActivityCompany.this,
										getResources()
												.getString(
														R.string.SorryPleaseEnteralltherequiredfields),
										Toast.LENGTH_SHORT).show();

							}
							return true;
						}
					}
					// Keys other than Enter, and any key-up, fall through here unconsumed.
					return false;
				}
			});
		}
	}
}
