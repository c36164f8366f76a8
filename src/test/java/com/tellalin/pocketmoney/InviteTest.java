package com.tellalin.pocketmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Invite to earn, opened from the offer wall's drawer: the referral link from the server, opened and shared. */
public class InviteTest extends AppTest {

	@Test
	public void referralLinkIsShownOpenedAndShared() throws Exception {
		ScreenSocialIncent invite = ProfileTest.fromDrawer(openOfferWall(), R.drawable.invite, ScreenSocialIncent.class);
		TextView link = (TextView) invite.findViewById(R.id.tvReferrelLink);
		waitFor(() -> link.getVisibility() == View.VISIBLE);
		String url = link.getText().toString();
		assertTrue(url, url.startsWith("http://www.rewardapp.example/r/ref"));

		link.performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(url, opened.getDataString());

		shareRow(invite).performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Earn free recharge with " + ProfileTest.string(R.string.app_name) + " - " + url, shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void beforeTheLinkArrivesShareWaitsAndBackCancelsTheRequest() throws Exception {
		OfferDTOListActivity wall = openOfferWall();
		ScreenSocialIncent invite;
		synchronized (backend) {
			// The server is slow: its answer comes only after the user has left.
			invite = ProfileTest.fromDrawer(wall, R.drawable.invite, ScreenSocialIncent.class);
			shareRow(invite).performClick();
			assertEquals(ProfileTest.string(R.string.alt_refrrel_link_not_available), ShadowToast.getTextOfLatestToast());
			invite.onBackPressed();
		}
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		assertNull(AppPreferences.getInstance(invite).getReferralUrl());
	}

	@Test
	public void withoutNetworkTheScreenOpensWithoutALink() throws Exception {
		OfferDTOListActivity wall = openOfferWall();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		ScreenSocialIncent invite = ProfileTest.fromDrawer(wall, R.drawable.invite, ScreenSocialIncent.class);
		assertEquals(View.GONE, invite.findViewById(R.id.tvReferrelLink).getVisibility());
		shareRow(invite).performClick();
		assertEquals(ProfileTest.string(R.string.alt_refrrel_link_not_available), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void friendInstallingFromTheLinkCreditsTheInviter() throws Exception {
		String inviter = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
		ScreenSocialIncent invite = ProfileTest.fromDrawer(openOfferWall(), R.drawable.invite, ScreenSocialIncent.class);
		TextView link = (TextView) invite.findViewById(R.id.tvReferrelLink);
		waitFor(() -> link.getVisibility() == View.VISIBLE);
		// The friend follows the link to its page, whose store link names the inviter as the referrer.
		Matcher store;
		try (Scanner page = new Scanner(new URL(link.getText().toString()).openStream(), "UTF-8")) {
			store = Pattern.compile("market://details\\?id=com\\.ncashapp\\.indo1&referrer=(\\w+)").matcher(page.useDelimiter("\\A").next());
		}
		assertTrue(store.find());

		// The friend's phone installs the app; the store tells it the referrer before its first start.
		freshInstall("friend-device");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", store.group(1)));
		shadowOf(Looper.getMainLooper()).idle();
		openOfferWall();

		freshInstall(inviter);
		TextView wallet = (TextView) openOfferWall().findViewById(R.id.tvWallet);
		waitFor(() -> wallet.getText().toString().equals("Rp 10"));
	}

	/** The share row for any app, the last one. */
	private static View shareRow(ScreenSocialIncent invite) {
		LinearLayout rows = (LinearLayout) invite.findViewById(R.id.llShareComponents);
		return rows.getChildAt(rows.getChildCount() - 1);
	}
}
