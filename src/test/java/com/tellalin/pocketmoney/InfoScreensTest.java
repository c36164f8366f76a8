package com.tellalin.pocketmoney;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ncashapp.indo1.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The drawer's information screens: help, support, about and the notifications inbox (the rate row is in OfferWallTest). */
public class InfoScreensTest extends AppTest {

	@Test
	public void helpShowsTheFaqPage() throws Exception {
		tapDrawerRow(openOfferWall(), R.string.Help);
		WebView web = next(TellalinFAQ.class).findViewById(R.id.web);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("How do I earn?"));
	}

	@Test
	public void helpOffersRetryWhenOffline() throws Exception {
		OfferDTOListActivity wall = openOfferWall();
		setWifi(NetworkInfo.State.DISCONNECTED);
		tapDrawerRow(wall, R.string.Help);
		WebView web = next(TellalinFAQ.class).findViewById(R.id.web);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(wall.getString(R.string.txtSomeErrorOccurred, wall.getString(R.string.app_name)), shadowOf(dialog).getMessage());
		setWifi(NetworkInfo.State.CONNECTED);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("How do I earn?"));
	}

	@Test
	public void supportSendsTheEmail() throws Exception {
		TellalinSupport support = openSupport();
		((Spinner) support.findViewById(R.id.spnrCategory)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) support.findViewById(R.id.msgbox)).setText("My recharge failed");
		support.findViewById(R.id.btnSend).performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Recharge", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("My recharge failed", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void supportAsksForCategoryAndMessage() throws Exception {
		TellalinSupport support = openSupport();
		support.findViewById(R.id.btnSend).performClick();
		assertEquals(support.getString(R.string.please_select_category), ShadowToast.getTextOfLatestToast());
		((Spinner) support.findViewById(R.id.spnrCategory)).setSelection(1);
		((EditText) support.findViewById(R.id.msgbox)).setText(" ");
		support.findViewById(R.id.btnSend).performClick();
		assertEquals(support.getString(R.string.please_enter_message), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aboutShowsVersionTermsAndFeedback() throws Exception {
		tapDrawerRow(openOfferWall(), R.string.About);
		AboutScreen about = next(AboutScreen.class);
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());
		tap(about.findViewById(R.id.txt_terms));
		next(ScreenTandC.class);
		tap(about.findViewById(R.id.txt_feedback));
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"support@appmail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Feedback V - 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void notificationsListsTheLastWeek() throws Exception {
		ListView list = openNotifications("{\"" + System.currentTimeMillis() + "\":\"Recharge done\"}").findViewById(R.id.lstViewNotifications);
		assertEquals(1, list.getChildCount());
		assertEquals("Recharge done", ((TextView) list.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void notificationsDropsOlderThanAWeek() throws Exception {
		TellalinNotifications inbox = openNotifications("{\"" + (System.currentTimeMillis() - 8 * 86400000L) + "\":\"Old offer\"}");
		assertEquals(View.VISIBLE, inbox.findViewById(R.id.empty).getVisibility());
		assertEquals("{}", inbox.getSharedPreferences("com.tellalin.app.pocketmoney", Context.MODE_PRIVATE).getString("notifications", null));
	}

	/** Opens the inbox from the drawer with the notifications that pushes have kept. */
	private static TellalinNotifications openNotifications(String kept) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.tellalin.app.pocketmoney", Context.MODE_PRIVATE).edit()
				.putString("notifications", kept).commit();
		tapDrawerRow(openOfferWall(), R.string.Notifications);
		TellalinNotifications inbox = next(TellalinNotifications.class);
		shadowOf(Looper.getMainLooper()).idle();
		return inbox;
	}

	@After
	public void useShadowSpinnerSelection() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Opens the support screen from the help page's footer, with the spinner selecting as on a phone. */
	private static TellalinSupport openSupport() throws Exception {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		tapDrawerRow(openOfferWall(), R.string.Help);
		next(TellalinFAQ.class).findViewById(R.id.txtFooter).performClick();
		TellalinSupport support = next(TellalinSupport.class);
		shadowOf(Looper.getMainLooper()).idle();
		return support;
	}

	/** Scrolls the drawer's list to the row with this title and taps it. */
	private static void tapDrawerRow(Activity activity, int title) {
		ListView list = activity.findViewById(R.id.left_drawer);
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			View row = list.getChildAt(i - list.getFirstVisiblePosition());
			if (((TextView) row.findViewById(R.id.tvItemName)).getText().toString().equals(activity.getString(title))) {
				row.findViewById(R.id.rlItem).performClick();
				return;
			}
		}
		throw new AssertionError("no drawer row " + activity.getString(title));
	}

	/** A finger's tap on the view's first character, which reaches a link span in its text. */
	private static void tap(View view) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 2, 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 2, 2, 0));
	}

	private static void setWifi(NetworkInfo.State state) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, state));
	}
}
