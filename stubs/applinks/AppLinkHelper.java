// Stands in for the App Links helper: the target of an inbound link is the URL the activity was opened with.
package applinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppLinkHelper {

	public static Uri getTargetUrl(Context context, Intent intent) {
		return intent == null ? null : intent.getData();
	}
}
