package com.beltenor.app42.paas.sdk.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tellalin.pocketmoney.AppTest;
import com.tellalin.pocketmoney.OfferDTOListActivity;
import com.tellalin.pocketmoney.ScreenSplash;
import com.tellalin.pocketmoney.util.PreferenceStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The app's session as the analytics server sees it, from the launcher to the user leaving the offer wall. */
public class SessionTest extends AppTest {

	@Test
	public void openingAndLeavingTheAppSendsSessionStartAndEnd() throws Exception {
		PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
		store.setUserAgreed(true);
		store.setVerified(true);
		ActivityController<ScreenSplash> splash = Robolectric.buildActivity(ScreenSplash.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// The platform resumes the offer wall before it stops the finished splash.
		splash.pause();
		ActivityController<OfferDTOListActivity> wall = Robolectric.buildActivity(OfferDTOListActivity.class, started[0]).setup();
		splash.stop().destroy();
		App42Application app = (App42Application) RuntimeEnvironment.getApplication();
		waitFor(() -> app.sessionStarted);
		List<String> posts = backend.analyticsPosts();
		assertTrue(posts.get(0).startsWith("/1.0/event/session "));
		JSONObject start = event(posts.get(0));
		assertEquals("APPSESSION", start.getString("eventName"));
		assertEquals("START", start.getString("action"));
		int sent = posts.size();
		wall.pause().stop();
		waitFor(() -> backend.analyticsPosts().size() > sent);
		String end = backend.analyticsPosts().get(sent);
		assertTrue(end.startsWith("/1.0/event/session "));
		assertEquals("APPSESSION", event(end).getString("eventName"));
		assertEquals("END", event(end).getString("action"));
	}

	private static JSONObject event(String post) throws Exception {
		return new JSONObject(post.substring(post.indexOf(' ') + 1)).getJSONObject("app42").getJSONObject("event");
	}
}
