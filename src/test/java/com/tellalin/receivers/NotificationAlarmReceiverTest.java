package com.tellalin.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tellalin.pocketmoney.AppTest;
import com.tellalin.pocketmoney.OfferDTOListActivity;
import com.tellalin.pocketmoney.ScreenSplash;
import com.tellalin.pocketmoney.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The 8-hour reminder: set when the offer wall closes, shown when it fires, cancelled when the app is opened again. */
public class NotificationAlarmReceiverTest extends AppTest {

	@Test
	public void closedOfferWallRemindsEveryEightHoursUntilReopened() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceStore.getInstance(app).setUserAgreed(true);
		PreferenceStore.getInstance(app).setVerified(true);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Robolectric.buildActivity(ScreenSplash.class, launcher).setup();
		Intent[] wallIntent = new Intent[1];
		waitFor(() -> (wallIntent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		ActivityController<OfferDTOListActivity> wall = Robolectric.buildActivity(OfferDTOListActivity.class, wallIntent[0]).setup();
		wall.pause().stop().destroy();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(8 * 60 * 60 * 1000L, alarm.getIntervalMs());
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Complete an offer to earn money.", shown.extras.getString(Notification.EXTRA_TEXT));

		Robolectric.buildActivity(ScreenSplash.class, launcher).setup();
		assertNull(alarms.getNextScheduledAlarm());
	}
}
