package com.tellalin.pocketmoney;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.ncashapp.indo1.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The contest, opened from the offer wall's drawer: its terms, the sign-up (first signed out), earnings and rank; then the last contest's winners. */
public class ContestTest extends AppTest {

	@After
	public void signOut() {
		com.google.android.gms.plus.Plus.signIn(null);
		LoginManager.signIn(null);
	}

	@Test
	public void termsThenGooglePlusSignUpShowsEarningsAndRank() throws Exception {
		ContestScreen contest = ProfileTest.fromDrawer(openOfferWall(), R.drawable.contest, ContestScreen.class);
		contest.findViewById(R.id.link).performClick();
		assertEquals(View.VISIBLE, contest.findViewById(R.id.wvTermCondition).getVisibility());
		contest.onBackPressed();
		assertEquals(View.VISIBLE, contest.findViewById(R.id.mainScrollView).getVisibility());
		assertEquals(View.GONE, contest.findViewById(R.id.llButtons).getVisibility());
		contest.findViewById(R.id.check).performClick();
		assertEquals(View.VISIBLE, contest.findViewById(R.id.llButtons).getVisibility());

		contest.findViewById(R.id.btnGPlus).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(View.VISIBLE, contest.findViewById(R.id.layoutSignup).getVisibility());

		com.google.android.gms.plus.Plus.signIn(new JSONObject("{\"givenName\":\"Asha\",\"displayName\":\"Asha R\",\"gender\":1}"));
		contest.findViewById(R.id.btnGPlus).performClick();
		TextView rank = (TextView) contest.findViewById(R.id.rank);
		waitFor(() -> rank.getText().toString().equals("# 1"));
		assertEquals("Rp 0", ((TextView) contest.findViewById(R.id.earn)).getText().toString());
	}

	@Test
	public void winnersOfTheLastContestAreListed() throws Exception {
		ContestScreen contest = ProfileTest.fromDrawer(openOfferWall(), R.drawable.contest, ContestScreen.class);
		contest.findViewById(R.id.check).performClick();
		LoginManager.signIn(new JSONObject("{\"id\":\"4711\",\"name\":\"Ravi K\",\"gender\":\"male\"}"));
		contest.findViewById(R.id.btnFacebook).performClick();
		waitFor(() -> contest.findViewById(R.id.layoutSignedIn).getVisibility() == View.VISIBLE);
		contest.findViewById(R.id.cnt_his).performClick();

		ContestWinnerScreen winners = next(ContestWinnerScreen.class);
		ListView list = (ListView) winners.findViewById(R.id.ListWinner);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, winners.findViewById(R.id.imgTrophy).getVisibility());
	}
}
