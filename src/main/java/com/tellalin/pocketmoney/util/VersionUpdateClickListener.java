package com.tellalin.pocketmoney.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's store listing so the user can update it.
 */
class VersionUpdateClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	VersionUpdateClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
		context.startActivity(intent);
	}
}
