package com.tellalin.pocketmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ncashapp.indo1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPowerManager;

import java.net.URL;

/** Push messages as GCM delivers them to the manifest's receiver, through the service to the shown notification and its tap. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest extends AppTest {

	@Test
	public void plainMessageShowsAndOpensSplash() throws Exception {
		Notification shown = push("message", "Your reward is waiting");
		assertEquals("Your reward is waiting", shown.extras.getString(Notification.EXTRA_TEXT));
		shown.contentIntent.send();
		next(ScreenSplash.class);
	}

	@Test
	public void hashMessageShowsTitleTextAndPictureAndIsKept() throws Exception {
		Notification shown = push("message", "Weekend bonus##Double rewards today##http://www.rewardapp.example/rewardapp2/images/bonus.png");
		assertEquals("Weekend bonus", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Double rewards today", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(64, ((Bitmap) shown.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
		// the app keeps one push manager for its process; its context holds the inbox's preference
		assertTrue(PocketMoneyApp.getInstance().getPushManager().context.getSharedPreferences("com.tellalin.app.pocketmoney", Context.MODE_PRIVATE)
				.getString("notifications", "").contains("Double rewards today"));
	}

	@Test
	public void hashMessageWithOfferShowsTheOffersNotificationInItsLayout() throws Exception {
		Notification shown = push("message", "Survey##Earn more##http://www.rewardapp.example/rewardapp2/images/survey.png##106");
		assertEquals(R.layout.custom_notification, shown.contentView.getLayoutId());
		View content = shown.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
		assertEquals("Quick Survey", ((TextView) content.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("Answer five short questions and earn 8", ((TextView) content.findViewById(R.id.notification_text)).getText().toString());
	}

	@Test
	public void jsonMessageFetchesOfferNotificationThatOpensItsDetails() throws Exception {
		Notification shown = push("message", "{\"json_type\":1,\"notification_type\":2,\"extra_data\":\"101\"}");
		assertEquals("New offer", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Install Notes Keeper and earn 10", shown.extras.getString(Notification.EXTRA_TEXT));
		shown.contentIntent.send();
		OfferDTODetailActivity details = next(OfferDTODetailActivity.class);
		assertTrue(shows(details.getWindow().getDecorView(), "Notes Keeper"));
	}

	@Test
	public void transactionalPushRefreshesTheWallet() throws Exception {
		// on a carrier whose name has a space
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Indosat Ooredoo");
		OfferDTOListActivity wall = openOfferWall();
		TextView wallet = (TextView) wall.findViewById(R.id.tvWallet);
		assertEquals("Rp 0", wallet.getText().toString());
		String os = Settings.Secure.getString(wall.getContentResolver(), Settings.Secure.ANDROID_ID);
		new URL("http://www.rewardapp.example/rewardapp2/thankyou?os_id=" + os + "&camp_id=1006").openStream().close();
		push("type", "transactional", "message", "8 credited for Quick Survey");
		waitFor(() -> wallet.getText().toString().equals("Rp 8"));
	}

	@Test
	public void registrationAndBrokenJsonShowNothing() throws Exception {
		for (Intent gcm : new Intent[] {new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"),
				new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "{Reward credited}")}) {
			ServiceController<App42GCMService> service = deliver(gcm);
			waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
		}
		assertEquals(0, shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void handledPushReleasesTheReceiversWakeLock() throws Exception {
		ServiceController<App42GCMService> service = deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Your reward is waiting"));
		waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/** Sends the GCM broadcast, runs the service the receiver starts, and waits for the notification it shows. */
	private Notification push(String... extras) throws Exception {
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE");
		for (int i = 0; i < extras.length; i += 2)
			gcm.putExtra(extras[i], extras[i + 1]);
		deliver(gcm);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(manager).size() > 0);
		return shadowOf(manager).getAllNotifications().get(0);
	}

	private static ServiceController<App42GCMService> deliver(Intent gcm) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(gcm.addCategory(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		return Robolectric.buildService(App42GCMService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}
}
