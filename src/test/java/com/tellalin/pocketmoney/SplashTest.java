package com.tellalin.pocketmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ncashapp.indo1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The splash when the network fails: a retry or a way out. */
public class SplashTest extends AppTest {

	@Test
	public void networkFailureOffersRetryOrLeave() throws Exception {
		wifi(NetworkInfo.State.DISCONNECTED);
		ScreenSplash offline = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(offline.getString(R.string.txt_no_connection), shadowOf(dialog).getMessage().toString());
		wifi(NetworkInfo.State.CONNECTED);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		next(AgreementActivity.class);
		assertTrue(offline.isFinishing());

		backend.stop();
		ScreenSplash failing = launch();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(error).getMessage().toString().startsWith("Some error occurred"));
		error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> failing.isFinishing());
	}

	private static ScreenSplash launch() {
		return Robolectric.buildActivity(ScreenSplash.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
	}

	private static void wifi(NetworkInfo.State state) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, state));
	}
}
