package com.tellalin.pocketmoney.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The lock-screen overlay: started, it shows above the lock screen when the screen comes on and goes when tapped or the screen goes off. */
public class TellalinLockOverlayServiceTest extends AppTest {

	@Test
	public void overlayFollowsTheScreenAndHidesOnTap() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		TellalinLockOverlayService service = Robolectric.buildService(TellalinLockOverlayService.class,
				new Intent(app, TellalinLockOverlayService.class)).create().startCommand(0, 1).get();
		ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) service.getSystemService(Context.WINDOW_SERVICE));

		screen(Intent.ACTION_SCREEN_ON);
		assertEquals(1, windows.getViews().size());
		screen(Intent.ACTION_SCREEN_OFF);
		assertEquals(0, windows.getViews().size());

		screen(Intent.ACTION_USER_PRESENT);
		windows.getViews().get(0).findViewById(R.id.textView1).performClick();
		assertEquals("Tellalin Click", ShadowToast.getTextOfLatestToast());
		assertEquals(0, windows.getViews().size());
	}

	private static void screen(String action) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
