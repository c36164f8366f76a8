package com.tellalin.pocketmoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import backend.Backend;

import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Starts the backend stand-in for each test and points the app's HTTP traffic at it, as a phone on Wi-Fi would reach its servers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		// Each test is a fresh install.
		freshInstall("device-" + System.nanoTime());
		backend = Backend.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Installs the app afresh on the phone with this id: the stores made for the last install's app forget it. */
	protected static void freshInstall(String androidId) throws Exception {
		for (Class<?> store : new Class<?>[] {PreferenceStore.class, AppPreferences.class}) {
			Field instance = store.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Context app = RuntimeEnvironment.getApplication();
		for (String prefs : new String[] {app.getPackageName() + "_preferences", "tellalin_preference", "com.tellalin.app.pocketmoney"}) {
			app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
		}
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Runs the main looper until the condition holds, as the app's network replies arrive there. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** Opens the app from the launcher as a user who has agreed and verified, and follows the splash to the offer wall. */
	protected static OfferDTOListActivity openOfferWall() throws Exception {
		PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
		store.setUserAgreed(true);
		store.setVerified(true);
		Robolectric.buildActivity(ScreenSplash.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		return next(OfferDTOListActivity.class);
	}

	/** Waits for the activity the app starts next and brings it up as the platform would. */
	protected static <T extends Activity> T next(Class<T> type) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		if (!started[0].getComponent().getClassName().equals(type.getName()))
			throw new AssertionError("started " + started[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}
}
