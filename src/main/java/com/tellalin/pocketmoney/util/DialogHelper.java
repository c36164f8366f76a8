package com.tellalin.pocketmoney.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Alert dialogs on the Holo Light wrapper that UiHelper gives.
 */
public class DialogHelper {

	public static void showAlert(Context context, String title, String message) {
		showSingleButtonAlert(context, title, message, context.getString(android.R.string.ok), null);
	}

	public static void showSingleButtonAlert(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(UiHelper.createThemedContext(context));
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(buttonText, listener);
		builder.show();
	}

	public static void showCustomDialog(Context context, String title, String message) {
		showAlert(context, title, message);
	}

	/**
	 * Back and outside taps do not close it, so the listener always runs.
	 */
	public static void showNonCancelableAlert(Context context, String title, String message, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(UiHelper.createThemedContext(context));
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(context.getString(android.R.string.ok), listener);
		builder.show();
	}

	public static void showConfirmAlert(Context context, String title, String message, String positiveText, String negativeText,
			DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(UiHelper.createThemedContext(context));
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positiveText, positiveListener);
		builder.setNegativeButton(negativeText, negativeListener);
		builder.show();
	}

	/**
	 * OK opens the location settings, whose result comes back under requestCode. Cancel, back or
	 * an outside tap run cancelListener, which may be null.
	 */
	public static void showAlertWithCancel(final Activity activity, String title, String message, final int requestCode, DialogInterface.OnCancelListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(UiHelper.createThemedContext(activity));
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setOnCancelListener(cancelListener);
		builder.setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
			}
		});
		builder.setNegativeButton(activity.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}
}
