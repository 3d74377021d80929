/*
 * Shows modal alert dialogs whose OK button closes the calling activity. The instance method
 * builds the dialog directly and can add a success or failure icon. The static method uses a
 * builder, cannot be dismissed with back or an outside touch, and casts its context to Activity,
 * so it must be given an activity.
 */
package com.fennevex.pernodricard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {
	
	public void showAlertDialog(final Activity activity, String title, String message,Boolean status) {
		
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		// Setting Dialog Title
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// A null status shows no icon; true picks the success drawable and false the fail
		// drawable.
		if(status != null)
			alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});
		// Showing Alert Message
		alertDialog.show();
	}

	public static void showSyncStatusDialog(String title, String message,final Context context) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						((Activity)context).finish();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}
}
