/*
 * Builds and shows a one-button dialog on the given context; tapping OK dismisses it, and status
 * never changes what appears.
 */
package com.teldevo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a simple message dialog with an OK button.
 */
public class AlertDialogManager {

	/**
	 * status is kept for callers that tell success from failure; the dialog shows no icon.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener only dismisses, so OK carries no result back to the caller.
						dialog.dismiss();
					}
				}).show();
	}
}
