package com.tellalin.pocketmoney;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.ncashapp.indo1.R;

import java.util.ArrayList;

/**
 * Data for one push notification. It starts hidden, with no action, the default state and the
 * default icon.
 */
public class PushNotificationData {

	boolean enabled = true;

	public static int TYPE_NONE = 0;
	public static int TYPE_LINK = 1;
	public static int TYPE_SHARE = 2;
	public static int TYPE_CALL = 3;
	
	public static int STATE_DEFAULT = 0;
	public static int STATE_ACTIVE = 1;
	public static int STATE_DISABLED = 2;
	
	public int actionType = TYPE_NONE;
	
	public int actionState = STATE_DEFAULT;
	
	public int badgeCount = 0;
	public int iconResId = 0;
	Uri soundUri;

	
	ArrayList<MessageResponse> clickActions = null;

	public String bigPictureUrl = "";
	public String iconUrl = "";

	String appNameOverride = "";
	public String message = "";
	String info = "";
	
	boolean visible = false;

	/**
	 * Set for a push that only names the notification to fetch; App42GCMService does not show it.
	 */
	boolean silent = false;
	
	
	
	Context context;
	public PushNotificationData(Context context) {
		this.context = context;
		
		clickActions = new ArrayList<MessageResponse>();
		
	    iconResId = R.drawable.tellalin_nav;
	    visible = false;
	}

	public String getAppName() {
		// The override is used only when it is longer than one character. Null, empty or
		// single-character values fall back to the app name.
		if (appNameOverride != null && appNameOverride.length() > 1) {
			return appNameOverride;
		}

		return context.getString(R.string.app_name);
	}
	
	public void setSoundResource(int resId) {
		soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + context.getPackageName()
                + "/" + R.raw.tone1);
	}
	
	public String getMessage() {
		// An empty string, null and the literal text "null" all return null.
		if (message != null && !message.equals("") && !message.equals("null")) {
			return message;
		}

		return null;
	}

}
