package com.tellalin.pocketmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.d.ShowcaseView;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The offer wall a returning user reaches from the launcher: its drawer, wallet, tutorial, language and leaving. */
public class OfferWallTest extends AppTest {

	@Test
	public void drawerRowsOpenTheirScreens() throws Exception {
		OfferDTOListActivity wall = openOfferWall();
		Class<?>[] screens = {null, null, RechargeActivity_int.class, ProfileScreen.class, MyDealsActivity.class, ScreenSocialIncent.class,
				null, ContestScreen.class, UserHistoryActivity.class, TellalinFAQ.class, AboutScreen.class};
		for (int row = 1; row < screens.length; row++) {
			row(wall, row).performClick();
			Intent started = shadowOf(wall).getNextStartedActivity();
			if (row == 1)
				assertNull(started);
			else if (row == 6)
				assertEquals("market://details?id=" + wall.getPackageName(), started.getDataString());
			else
				assertEquals(screens[row].getName(), started.getComponent().getClassName());
		}
		wall.findViewById(R.id.btnInvite).performClick();
		assertEquals(ScreenSocialIncent.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
		assertFalse(wall.isFinishing());
	}

	@Test
	public void walletBroadcastFillsTheWalletViews() throws Exception {
		OfferDTOListActivity wall = openOfferWall();
		waitFor(() -> ((TextView) wall.findViewById(R.id.tvMoney)).getText().length() > 0);
		String balance = ((TextView) wall.findViewById(R.id.tvWallet)).getText().toString();
		assertEquals(balance, ((TextView) wall.findViewById(R.id.tvMoney)).getText().toString());
		assertEquals(balance, ((TextView) wall.findViewById(R.id.tvWalletRecharge)).getText().toString());
	}

	@Test
	public void tutorialRunsFourStepsOnce() throws Exception {
		OfferDTOListActivity wall = openOfferWall();
		for (int step = 0; step < 4; step++) {
			waitFor(() -> showcase(wall) != null);
			ShowcaseView shown = showcase(wall);
			button(shown).performClick();
			waitFor(() -> showcase(wall) != shown);
		}
		assertNull(showcase(wall));
		assertTrue(AppPreferences.getInstance(wall).isShowcaseDisplay());
	}

	@Test
	public void languageChoiceRestartsTheWall() throws Exception {
		OfferDTOListActivity wall = openOfferWall();
		assertEquals(new Locale("in").getLanguage(), wall.getResources().getConfiguration().locale.getLanguage());
		row(wall, 0).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(1);
		assertTrue(wall.isFinishing());
		OfferDTOListActivity restarted = next(OfferDTOListActivity.class);
		assertEquals("en", restarted.getResources().getConfiguration().locale.getLanguage());
		assertEquals("en", AppPreferences.getInstance(wall).getLanguage());
		next(OfferDTOListActivity.class);
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
		store.setUserAgreed(true);
		store.setVerified(true);
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setShowcaseDisplay(true);
		Robolectric.buildActivity(ScreenSplash.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		OfferDTOListActivity wall = Robolectric.buildActivity(OfferDTOListActivity.class, started[0]).setup().get();
		wall.slidingDrawer.getHandle().performClick();
		waitFor(() -> wall.slidingDrawer.isOpened());
		wall.onBackPressed();
		assertFalse(wall.slidingDrawer.isOpened());
		wall.onBackPressed();
		assertEquals(wall.getString(R.string.please_click_again_for_back), ShadowToast.getTextOfLatestToast());
		assertFalse(wall.isFinishing());
		wall.onBackPressed();
		assertTrue(wall.isFinishing());
	}

	/** The drawer row at this position, scrolled into view as the user would. */
	private static View row(OfferDTOListActivity wall, int position) {
		wall.drawerList.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return wall.drawerList.getChildAt(position - wall.drawerList.getFirstVisiblePosition()).findViewById(R.id.rlItem);
	}

	private static ShowcaseView showcase(OfferDTOListActivity wall) {
		ViewGroup decor = (ViewGroup) wall.getWindow().getDecorView();
		for (int i = decor.getChildCount() - 1; i >= 0; i--)
			if (decor.getChildAt(i) instanceof ShowcaseView)
				return (ShowcaseView) decor.getChildAt(i);
		return null;
	}

	private static Button button(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++)
			if (group.getChildAt(i) instanceof Button)
				return (Button) group.getChildAt(i);
		return null;
	}
}
