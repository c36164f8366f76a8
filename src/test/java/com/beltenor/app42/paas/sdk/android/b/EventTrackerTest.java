package com.beltenor.app42.paas.sdk.android.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltenor.app42.paas.sdk.android.AnalyticsCallback;
import com.beltenor.app42.paas.sdk.android.AnalyticsResponse;
import com.beltenor.app42.paas.sdk.android.App42Initializer;
import com.beltenor.app42.paas.sdk.android.a.NetworkClient;
import com.beltenor.app42.paas.sdk.android.App42API;
import com.tellalin.pocketmoney.AppTest;
import com.tellalin.pocketmoney.util.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Named events, installs and user properties, sent as the app's splash sets the SDK up. */
public class EventTrackerTest extends AppTest {

	@Test
	public void eventReachesTheServerWithItsProperties() throws Exception {
		EventTracker tracker = startSdk("asha@mail.example");
		Reply reply = send(tracker, "Purchase", new JSONObject().put("item", "coupon"));
		assertTrue(((AnalyticsResponse) reply.response).isSuccess());
		JSONObject event = lastEvent("/1.0/event/session");
		assertEquals("Purchase", event.getString("eventName"));
		assertEquals("START", event.getString("action"));
		assertEquals("coupon", event.getJSONObject("userProperties").getString("item"));
		assertEquals("Android", event.getJSONObject("superProperties").getString("app42_os"));
		assertEquals("", event.getString("app42_lastCommunicatedAt"));
		// The reply's time is kept per event and sent with the next one.
		send(tracker, "Purchase", new JSONObject());
		assertFalse(lastEvent("/1.0/event/session").getString("app42_lastCommunicatedAt").isEmpty());
	}

	@Test
	public void refusalsSendNothing() throws Exception {
		App42Initializer.analyticsEnabled = false;
		Reply reply = send(new EventTracker("key", "secret", NetworkClient.BASE_URL), "Purchase", new JSONObject());
		assertEquals("Please enable Analytics tracking.", reply.error.getMessage());
		EventTracker tracker = startSdk(null);
		assertEquals("eventName can not be blank", send(tracker, " ", new JSONObject()).error.getMessage());
		assertEquals("Properties parameter can not be null", send(tracker, "Purchase", null).error.getMessage());
		reply = new Reply();
		tracker.setUserAsync(new JSONObject(), reply);
		assertEquals("loggedInUser parameter can not be null", reply.await().error.getMessage());
		assertTrue(backend.analyticsPosts().isEmpty());
	}

	@Test
	public void installAndUserProperties() throws Exception {
		EventTracker tracker = startSdk("ravi@mail.example");
		Reply reply = new Reply();
		tracker.trackInstallAsync(reply);
		reply.await();
		assertEquals("INSTALL", lastEvent("/1.0/event").getString("eventName"));
		reply = new Reply();
		tracker.trackInstallAsync(reply);
		assertEquals("Application install event is already tracked", reply.await().error.getMessage());

		reply = new Reply();
		tracker.setUserAsync(new JSONObject().put("plan", "gold"), reply);
		reply.await();
		JSONObject set = lastEvent("/1.0/event/userproperties");
		assertEquals("gold", set.getJSONObject("installProperties").getString("plan"));
		assertFalse(set.getString("app42_installAt").isEmpty());

		// The same user again keeps the properties the server merged; another user starts afresh.
		App42API.setLoggedInUser("Ravi@mail.example");
		JSONObject update = update(tracker);
		assertEquals("gold", update.getJSONObject("oldProperties").getString("plan"));
		assertFalse(update.getString("app42_userUpdatedOn").isEmpty());
		App42API.setLoggedInUser("meera@mail.example");
		update = update(tracker);
		assertEquals(0, update.getJSONObject("oldProperties").length());
		assertEquals("", update.getString("app42_userUpdatedOn"));
	}

	/** Sets the SDK up as the splash does: the app's key and secret, then the user's account. */
	private static EventTracker startSdk(String user) {
		AppUtils.initApp42(RuntimeEnvironment.getApplication());
		App42API.setLoggedInUser(user);
		return App42Initializer.getEventTracker();
	}

	private static Reply send(EventTracker tracker, String name, JSONObject properties) throws Exception {
		Reply reply = new Reply();
		tracker.startEventAsync(name, properties, reply);
		return reply.await();
	}

	private JSONObject update(EventTracker tracker) throws Exception {
		Reply reply = new Reply();
		tracker.updateUserAsync("Upgrade", new JSONObject().put("level", 2), reply);
		reply.await();
		return lastEvent("/1.0/event/updateuserproperties");
	}

	private JSONObject lastEvent(String path) throws Exception {
		List<String> posts = backend.analyticsPosts();
		String post = posts.get(posts.size() - 1);
		assertTrue(post, post.startsWith(path + " "));
		return new JSONObject(post.substring(path.length() + 1)).getJSONObject("app42").getJSONObject("event");
	}

	private static class Reply implements AnalyticsCallback {
		volatile Object response;
		volatile Exception error;

		public void onSuccess(Object response) {
			this.response = response;
		}

		public void onFailure(Exception ex) {
			error = ex;
		}

		Reply await() throws Exception {
			waitFor(() -> response != null || error != null);
			return this;
		}
	}
}
