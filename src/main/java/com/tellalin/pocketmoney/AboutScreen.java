/*
 * Shows the about screen. On creation it logs the open with several analytics trackers and turns
 * the terms and feedback labels into whole-label clickable spans. It also appends the installed
 * version name to the version label and gives that same version string to the feedback span.
 * onStart and onStop pair a Flurry session and global tracker activity reporting.
 */
package com.tellalin.pocketmoney;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.MixpanelTracker;

public class AboutScreen extends BaseFragmentActivity
{

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Runs after super.onBackPressed so these slide animations replace the default transition
		// of the finishing activity.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		// The drawer is disabled and exitOnFinish is true, so BaseFragmentActivity makes toolbar
		// home finish this screen with a slide-left animation. Because ABOUT is not HOME, the
		// drawer is also locked closed and shows the back icon.
		super.setupDrawer(false, MenuItemType.ABOUT.toString(), true, false, MenuItemType.ABOUT.toString());
		MixpanelTracker.getInstance().trackEvent("Open About Us");
		((PocketMoneyApp) getApplication()).trackScreenEvent(AboutScreen.class.getName(), "Event", "About screen",
				"About Screen Opened", null);
		DeviceUtils.trackEvent(AboutScreen.this, "About Screen", "About screen opened");
		TextView textView = (TextView) findViewById(R.id.txt_terms);
		SpannableString spannableString = new SpannableString(textView.getText().toString());
		// The span runs from 0 to the full text length, so a tap anywhere on the label reaches
		// AboutTermsSpan.
		spannableString.setSpan(new AboutTermsSpan(this), 0, textView.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
		// Without LinkMovementMethod the TextView does not pass taps to its clickable spans.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		PackageInfo pInfo = null;
		try
		{
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e1)
		{
			e1.printStackTrace();
		}
		String version = pInfo.versionName;
		textView = (TextView) findViewById(R.id.txt_version);
		// Keeps the label text from the layout and adds a space and the version name after it.
		textView.setText(textView.getText().toString() + " " + version);
		textView = (TextView) findViewById(R.id.txt_feedback);
		spannableString = new SpannableString(textView.getText().toString());
		// The version name read above is passed in, so the feedback action has it available.
		spannableString.setSpan(new FeedbackEmailSpan(this, version), 0, textView.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Flurry is initialised here; onStop ends the session.
		AppUtils.initFlurry(this);
		PocketMoneyApp.getGlobalTracker(this).reportActivityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Ends the Flurry session that began after initFlurry in onStart.
		com.flurry.android.FlurryAgent.onEndSession(this);
		PocketMoneyApp.getGlobalTracker(this).reportActivityStop(this);
	}
}
