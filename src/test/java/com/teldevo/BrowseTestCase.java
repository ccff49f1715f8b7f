/*
 * Shared helpers for the list and detail screen tests. They read the intent a screen started,
 * build list rows straight from the adapters, collect row texts and run a search through the
 * search box. Each helper that triggers loading calls idle, so results are on screen when it
 * returns.
 */
package com.teldevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;


/** Launching, reading and tapping the list and detail screens. */
public abstract class BrowseTestCase extends AppTestCase {

	protected Intent next(Activity a) {
		// Robolectric hands out each started intent once, so a second call gives the next one or
		// null.
		return shadowOf(a).getNextStartedActivity();
	}

	protected View row(Activity a, int list, int i) {
		AdapterView<?> l = (AdapterView<?>) a.findViewById(list);
		// Passing a null convertView makes the adapter build a fresh row, even for rows the list
		// has not laid out.
		return l.getAdapter().getView(i, null, l);
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of one view of each row of a visible list. */
	protected List<String> names(Activity a, int list, int text) {
		AdapterView<?> l = (AdapterView<?>) a.findViewById(list);
		List<String> r = new ArrayList<>();
		// The condition stops the loop at once for a hidden list or one without an adapter, so
		// such a list reads as empty: a featured list hidden after a search yields List.of().
		for (int i = 0; l.getVisibility() == View.VISIBLE && l.getAdapter() != null && i < l.getAdapter().getCount(); i++)
			r.add(((TextView) row(a, list, i).findViewById(text)).getText().toString());
		return r;
	}

	protected void search(Activity a, String s) {
		((EditText) a.findViewById(R.id.editText1)).setText(s);
		a.findViewById(R.id.imageViewSearchIconvffhjdfh).performClick();
		idle();
	}
}
