/*
 * Static Android UI helpers for dialogs, toolbar and status bar styling, the keyboard, transition
 * animations, category icons and colors, and logout. Dialogs are built on createThemedContext, and
 * their buttons use this package's listener classes: VersionUpdateClickListener,
 * NoOpClickListener, FinishOnCancelListener and FinishOnClickListener. setupToolbar ends by
 * calling setTransparentStatusBar.
 */
package com.tellalin.pocketmoney.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.ncashapp.indo1.R;

public class UiHelper {
	
	public static float convertDpToPixel(float dp,Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales against the 160 dpi baseline: 10 dp at 480 dpi gives 10 * 3 = 30 px. The result
        // is not rounded.
        return dp * (metrics.densityDpi / 160f);
    }
	
	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public static void showVersionUpdateDialog(Context context) {
		// Yes is handled by VersionUpdateClickListener; No only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(createThemedContext(context));
		builder.setTitle(context.getString(R.string.version_update_title));
		builder.setMessage(context.getString(R.string.version_update_text));
		builder.setPositiveButton(android.R.string.yes, new VersionUpdateClickListener(context));
		builder.setNegativeButton(android.R.string.no, new NoOpClickListener());
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.show();
	}
	
	@SuppressLint({ "NewApi", "InlinedApi" })
	public static void setTransparentStatusBar(AppCompatActivity activity){
			// Below API 21 the window is left unchanged. Otherwise setStatusBarColor needs the
			// window to draw system bar backgrounds and not be translucent, hence the two flag
			// calls first.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		        Window window = activity.getWindow();
		        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		        window.setStatusBarColor(activity.getResources().getColor(R.color.constant_actionBarStatusBG));
		    }
	}
	
	public static void setupToolbar(AppCompatActivity activity, String title) {
		
		  // The layout must contain the toolbar and toolbar_title ids, and fonts/neuropol.ttf must
		  // be in assets, or this throws.
		  Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		  toolbar.setNavigationIcon(R.drawable.nav_back);
		    
	      TextView titleTextView = (TextView) activity.findViewById(R.id.toolbar_title);
	      Typeface face = Typeface.createFromAsset(activity.getResources().getAssets(), "fonts/neuropol.ttf");
	      titleTextView.setTextColor(activity.getResources().getColor(R.color.constant_titleTextColor));
	      // getDimensionPixelSize already returns pixels, so PX units keep the size from being
	      // scaled again.
	      titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.titleTextSize));
	      titleTextView.setTypeface(face);
	      titleTextView.setText(title);
	      titleTextView.setSingleLine(true);
	        
	      activity.setSupportActionBar(toolbar);
	      // Must come after setSupportActionBar, which is what makes getSupportActionBar non-null.
	      // Hiding the default title leaves only the custom title view.
	      activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
	      activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.constant_actionBarBG)));
	      
	      
	      UiHelper.setTransparentStatusBar(activity);
	}
	
	public static boolean checkGpsEnabled(Activity activity, int requestCode, DialogInterface.OnCancelListener cancelListener) {
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// When GPS is off, shows DialogHelper's alert with the given requestCode and
		// cancelListener, and false is returned.
		if (!gpsEnabled) {
			DialogHelper.showAlertWithCancel(activity, activity.getString(R.string.app_name), activity.getString(R.string.turn_location), requestCode, cancelListener);
		}		
		return gpsEnabled;
	}
	
	public static boolean isValidString(String text) {
		// Trims before testing, so null, blank and "null" in any case are invalid: "  NULL " fails
		// and " a " passes.
		if (text != null && !text.trim().equalsIgnoreCase("") && !text.trim().equalsIgnoreCase("null")) {
			return true;
		}
		else {
			return false;
		}
	}
	

	public static int getIconForCategory(String category){
		// Unlisted categories return 0, meaning no drawable; a null category throws on equals.
		int icon = 0;
		if(category.equals("App")||category.equals("Partner")||category.equals("app_nonincent")||category.equals("app_retention")){
				icon = R.drawable.download_icon;
		}	
		else if(category.equals("app_share")){
				icon = R.drawable.share_icon;
		}
		else if(category.equals("Video")){
			icon = R.drawable.video_icon;
		}
		else if(category.equals("Self")){
			icon = R.drawable.surveys_icon;
		}
	
		return icon;
	}
	
	public static ContextThemeWrapper createThemedContext(Context context) {
		return new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light);
	}
	
	public static boolean isPlayServicesAvailable(Activity activity) {
		return com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == 0;
	}
	
	public static int getColorForCategory(String category){
		// Unlisted categories, Partner included, give 0; App and Self share the same color.
		int color = 0;
		if(category.equals("App")){
			color = Color.parseColor("#0288D1");
		}else if(category.equals("app_retention")){
			color = Color.parseColor("#4CAF50");
		}else if(category.equals("app_share")){
			color = Color.parseColor("#9C27B0");
		}else if(category.equals("app_nonincent")){
			color = Color.parseColor("#F44336");
		}else if(category.equals("Video")){
			color = Color.parseColor("#00BCD4");
		}else if(category.equals("Self")){
			color = Color.parseColor("#0288D1");
		}
		
		return color;
		
	}
	
	public static ProgressDialog createProgressDialog(Context context) {
		ProgressDialog alertDialog = new ProgressDialog(context,R.style.tellalin_dialoge);
		
		// ProgressDialog builds its default layout when first shown, so show() comes first and
		// setContentView then replaces that layout. In the reverse order, show would overwrite the
		// custom layout.
		alertDialog.show();
		alertDialog.setContentView(R.layout.progress_dialog);
		ProgressBar progressBar = (ProgressBar)alertDialog.findViewById(R.id.progressBar1);
		// The color resource is read as text, parsed, and multiplied into the spinner drawable.
		// The dialog is returned already showing.
		progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(context.getString(R.color.constant_progress)), PorterDuff.Mode.MULTIPLY);
		return alertDialog;
	}
	
	public static void animateSlideLeft(Activity activity) {
		// Affects the transition only when called right after startActivity or finish.
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	
	public static void animateSlideRight(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	public static void logout(Context context) {
		PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
		// Ends the Facebook login session first, then updates PreferenceStore so the app no longer
		// counts the user as logged in.
		LoginManager.getInstance().logOut();
		preferenceStore.setLoggedIn(false);
		preferenceStore.setLoginBy(-1);
	}
	
	public static void animateCircle(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_circle_in, R.anim.slide_circle_out);
	}

	public static void showPlayServicesError(Context context) {
		AlertDialog errorDialog = new AlertDialog.Builder(UiHelper.createThemedContext(context)).create();
		errorDialog.setTitle(context.getString(R.string.app_name));
		errorDialog.setMessage(context.getString(R.string.no_play_service));
		// Both cancelling and pressing OK finish the caller, so the context must be an Activity.
		errorDialog.setOnCancelListener(new FinishOnCancelListener(context));
		errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), new FinishOnClickListener(context));
		errorDialog.show();
	}
	
	public static int getHalfScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Truncates toward zero: a display 1081 px wide gives 540.
		return (int) (metrics.widthPixels * 0.5f);
	}
	
}
