// Stands in for the Facebook share dialog: with no Facebook here, the link and its words go to Android's share chooser.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

	public static void show(Activity activity, ShareLinkContent content) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, String.valueOf(content.getContentUrl()));
		share.putExtra(Intent.EXTRA_TEXT, content.getContentDescription());
		activity.startActivity(Intent.createChooser(share, null));
	}
}
