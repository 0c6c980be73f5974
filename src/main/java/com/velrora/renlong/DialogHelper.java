/*
 * Builds one confirmation dialog from either string resource ids or ready text. Both overloads end
 * in the same AlertDialog.Builder chain, using the theme CustomDialog cached.
 */
package com.velrora.renlong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a two-button confirmation dialog in CustomDialog's theme. A null listener only closes it.
 */
public class DialogHelper {

	public static void Confirm(Context context, int title, int message, int positive,
			DialogInterface.OnClickListener onPositive, int negative,
			DialogInterface.OnClickListener onNegative, boolean cancelable) {
		// Each id is resolved with getText, which keeps styled text. The result is handed to the
		// CharSequence overload, so both paths build the same dialog.
		Confirm(context, context.getText(title), context.getText(message), context.getText(positive),
				onPositive, context.getText(negative), onNegative, cancelable);
	}

	public static void Confirm(Context context, CharSequence title, CharSequence message,
			CharSequence positive, DialogInterface.OnClickListener onPositive,
			CharSequence negative, DialogInterface.OnClickListener onNegative, boolean cancelable) {
		// The dialog is shown at once and not returned, so a caller cannot dismiss it. With
		// cancelable false, the back key does not close it and only the buttons do.
		new AlertDialog.Builder(context, CustomDialog.getTheme())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positive, onPositive)
				.setNegativeButton(negative, onNegative)
				.setCancelable(cancelable)
				.show();
	}
}
