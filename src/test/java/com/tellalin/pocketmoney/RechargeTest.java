package com.tellalin.pocketmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.util.AppConfig;
import com.tellalin.pocketmoney.util.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/** Recharges paid from the wallet (India and international), the plans, and the wallet history. */
public class RechargeTest extends AppTest {

	@After
	public void resetConfig() {
		ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
	}

	@Test
	public void internationalRechargeFromDrawerLowersWalletAndShowsInHistory() throws Exception {
		OfferDTOListActivity wall = openWithCredit();
		drawerRow(wall, R.drawable.open_store).performClick();
		RechargeActivity_int recharge = next(RechargeActivity_int.class);
		fill(recharge, "812345678", "Indosat", "20");
		button(recharge, "Recharge").performClick();
		waitFor(() -> "5".equals(wallet()));
		recharge.onBackPressed();
		drawerRow(wall, R.drawable.user_history).performClick();
		UserHistoryActivity history = next(UserHistoryActivity.class);
		waitFor(() -> rows(history).contains("Mobile recharge 20"));
		assertEquals("Rp 5", ((TextView) history.findViewById(R.id.tvAmount)).getText().toString());
	}

	@Test
	public void historyShowsTheChosenRange() throws Exception {
		OfferDTOListActivity wall = openWithCredit();
		drawerRow(wall, R.drawable.user_history).performClick();
		UserHistoryActivity history = next(UserHistoryActivity.class);
		waitFor(() -> rows(history).equals("Notes Keeper 10|"));
		history.findViewById(R.id.rb3Months).performClick();
		waitFor(() -> rows(history).equals("Notes Keeper 10|Daily Weather 15|"));
	}

	@Test
	public void indiaRechargeFromStoreDrawerDetectsOperatorAndConfirms() throws Exception {
		RechargeActivity recharge = openIndia();
		type(recharge, "9810012345");
		waitFor(() -> "Airtel".equals(((Spinner) recharge.findViewById(R.id.spOperator)).getSelectedItem()));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Airtel"));
		((EditText) recharge.findViewById(R.id.etTopup)).setText("10");
		button(recharge, "Recharge").performClick();
		AlertDialog dialog = dialog(recharge.getString(R.string.successful_recharge));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(recharge::isFinishing);
		assertEquals("15", wallet());
	}

	@Test
	public void indiaSpinnerHoldsTheDetectedOperator() throws Exception {
		RechargeActivity recharge = openIndia();
		type(recharge, "9811012345");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("Vodafone"));
		assertEquals("Vodafone", ((Spinner) recharge.findViewById(R.id.spOperator)).getSelectedItem());
	}

	@Test
	public void internationalContactKeepsTheCountryCodeDigitsInsideTheNumber() throws Exception {
		OfferDTOListActivity wall = openWithCredit();
		drawerRow(wall, R.drawable.open_store).performClick();
		RechargeActivity_int recharge = next(RechargeActivity_int.class);
		button(recharge, "Contacts").performClick();
		Intent pick = shadowOf(recharge).getNextStartedActivityForResult().intent;
		Uri contact = Uri.parse("content://com.android.contacts/data/1");
		RoboCursor number = new RoboCursor();
		number.setColumnNames(Arrays.asList(Phone.NUMBER));
		number.setResults(new Object[][] {{"+62 812-3462-789"}});
		shadowOf(recharge.getContentResolver()).setCursor(contact, number);
		shadowOf(recharge).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
		assertEquals("8123462789", ((EditText) recharge.findViewById(R.id.autoCompleteTv)).getText().toString());
	}

	@Test
	public void planPickedFillsTheAmount() throws Exception {
		RechargeActivity recharge = openIndia();
		type(recharge, "9810012345");
		waitFor(() -> "Airtel".equals(((Spinner) recharge.findViewById(R.id.spOperator)).getSelectedItem()));
		recharge.findViewById(R.id.btn_plan).performClick();
		PlanActivity plans = next(PlanActivity.class);
		ListView list = (ListView) plans.findViewById(R.id.lvPlan);
		waitFor(() -> list.getChildCount() > 0);
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("Rp 10", ((TextView) row.findViewById(R.id.tvRs)).getText().toString());
		row.findViewById(R.id.llPlanItem).performClick();
		assertTrue(plans.isFinishing());
		shadowOf(recharge).receiveResult(plans.getIntent(), shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
		assertEquals("10", ((EditText) recharge.findViewById(R.id.etTopup)).getText().toString());
	}

	@Test
	public void indiaRefusesShortNumberAndAmountAboveBalanceAndReportsNoNetwork() throws Exception {
		RechargeActivity recharge = openIndia();
		type(recharge, "9810012345");
		waitFor(() -> "Airtel".equals(((Spinner) recharge.findViewById(R.id.spOperator)).getSelectedItem()));
		((EditText) recharge.findViewById(R.id.etTopup)).setText("50");
		button(recharge, "Recharge").performClick();
		dialog("Insufficient balance").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("25", wallet());
		((EditText) recharge.findViewById(R.id.autoCompleteTv)).setText("98100");
		button(recharge, "Recharge").performClick();
		assertEquals(recharge.getString(R.string.errorMsgValidMobile), ShadowToast.getTextOfLatestToast());
		shadowOf((ConnectivityManager) recharge.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		((EditText) recharge.findViewById(R.id.autoCompleteTv)).setText("9810012345");
		((EditText) recharge.findViewById(R.id.etTopup)).setText("10");
		button(recharge, "Recharge").performClick();
		dialog(recharge.getString(R.string.Error_in_recharge));
	}

	@Test
	public void internationalRefusesShortNumberAmountAboveBalanceAndWalletBelowMinimum() throws Exception {
		OfferDTOListActivity wall = openWithCredit();
		drawerRow(wall, R.drawable.open_store).performClick();
		RechargeActivity_int recharge = next(RechargeActivity_int.class);
		fill(recharge, "81234", "Telkomsel", "10");
		button(recharge, "Recharge").performClick();
		assertEquals(recharge.getString(R.string.errorMsgValidMobile), ShadowToast.getTextOfLatestToast());
		fill(recharge, "812345678", "Telkomsel", "50");
		button(recharge, "Recharge").performClick();
		assertEquals(recharge.getString(R.string.errorMessage), ShadowToast.getTextOfLatestToast());
		select((Spinner) recharge.findViewById(R.id.spOperator), "Indosat");
		select((Spinner) recharge.findViewById(R.id.spRechargeAmt), "20");
		button(recharge, "Recharge").performClick();
		waitFor(() -> "5".equals(wallet()));
		select((Spinner) recharge.findViewById(R.id.spOperator), "Telkomsel");
		select((Spinner) recharge.findViewById(R.id.spRechargeAmt), "10");
		button(recharge, "Recharge").performClick();
		dialog(String.format(recharge.getString(R.string.alert_recharge), "Rp 10"));
	}

	/**
	 * The offer wall of the phone whose user the stand-in's seed credits with two completed offers (25), past the
	 * tutorial; the day's wheel opens over it and the user closes it.
	 */
	private OfferDTOListActivity openWithCredit() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-with-credit");
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setShowcaseDisplay(true);
		OfferDTOListActivity wall = openOfferWall();
		next(WheelActivity.class).findViewById(R.id.imageView5).performClick();
		return wall;
	}

	private RechargeActivity openIndia() throws Exception {
		ReflectionHelpers.setField(AppConfig.getInstance(), "countryId", 1);
		OfferDTOListActivity wall = openWithCredit();
		wall.findViewById(R.id.rlRechargeImg).performClick();
		return next(RechargeActivity.class);
	}

	/** The drawer's row with this icon, scrolled into view. */
	private static View drawerRow(BaseFragmentActivity activity, int icon) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.left_drawer);
		for (int i = 0; i < activity.menuItems.size(); i++) {
			if (activity.menuItems.get(i).iconRes == icon)
				list.setSelection(i);
		}
		View[] row = new View[1];
		waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (((NavItem) list.getChildAt(i).findViewById(R.id.rlItem).getTag()).iconRes == icon)
					row[0] = list.getChildAt(i).findViewById(R.id.rlItem);
			}
			return row[0] != null;
		});
		return row[0];
	}

	private static View button(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text);
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Types the number one key at a time, as the operator lookup follows each key. */
	private static void type(Activity activity, String digits) {
		EditText field = (EditText) activity.findViewById(R.id.autoCompleteTv);
		for (char c : digits.toCharArray())
			field.append(String.valueOf(c));
	}

	private static void fill(Activity activity, String number, String operator, String amount) throws Exception {
		Spinner operators = (Spinner) activity.findViewById(R.id.spOperator);
		waitFor(() -> operators.getCount() > 1);
		((EditText) activity.findViewById(R.id.autoCompleteTv)).setText(number);
		select(operators, operator);
		Spinner amounts = (Spinner) activity.findViewById(R.id.spRechargeAmt);
		waitFor(() -> amounts.getCount() > 1);
		select(amounts, amount);
	}

	/** Picks the item once the spinner lists it, after the choice made before has filled the lists. */
	private static void select(Spinner spinner, String item) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> {
			for (int i = 0; i < spinner.getCount(); i++) {
				if (item.equals(spinner.getItemAtPosition(i)))
					spinner.setSelection(i);
			}
			return item.equals(spinner.getSelectedItem());
		});
	}

	private static AlertDialog dialog(String message) throws Exception {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String wallet() {
		return OfferManager.getInstance().getWallet().getWalletCredit();
	}

	private static String rows(UserHistoryActivity history) {
		ListView list = (ListView) history.findViewById(R.id.lvUserHistory);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			b.append(((TextView) row.findViewById(R.id.tvAppName)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.tvSubText)).getText()).append('|');
		}
		return b.toString();
	}
}
