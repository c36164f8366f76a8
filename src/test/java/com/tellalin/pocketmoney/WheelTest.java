package com.tellalin.pocketmoney;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The daily wheel, opened on the offer wall of a user who has seen the tutorial when the offers reply carries a reward. */
public class WheelTest extends AppTest {

	@Before
	public void tutorialSeen() {
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setShowcaseDisplay(true);
	}

	@Test
	public void spinClaimsTheRewardAndRefreshesTheWallet() throws Exception {
		OfferDTOListActivity wall = openOfferWall();
		WheelActivity wheel = next(WheelActivity.class);
		TextView wallet = (TextView) wall.findViewById(R.id.tvWallet);
		assertEquals("Rp 0", wallet.getText().toString());
		spin(wheel);
		assertEquals("Congratulations! " + wheel.reward + " credited to your wallet", ShadowToast.getTextOfLatestToast());
		assertEquals("Rp " + wheel.reward, wallet.getText().toString());
	}

	@Test
	public void secondClaimOfTheDayIsRefused() throws Exception {
		openOfferWall();
		WheelActivity first = next(WheelActivity.class);
		openOfferWall();
		WheelActivity second = next(WheelActivity.class);
		spin(first);
		spin(second);
		assertEquals("You have already claimed today's reward", ShadowToast.getTextOfLatestToast());
	}

	/** Taps spin and waits for the wheel to stop, claim and close. */
	private static void spin(WheelActivity wheel) throws Exception {
		wheel.findViewById(R.id.imageView3).performClick();
		waitFor(() -> wheel.isFinishing());
	}
}
