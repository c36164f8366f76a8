package com.tellalin.pocketmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.PreferenceStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile, opened from the offer wall's drawer: the form saved to the server, edited and logged out; sign-in through Google+ and Facebook. */
public class ProfileTest extends AppTest {

	/** Spinners tell their listener of a choice once laid out, as on a phone. */
	@Before
	public void realSpinners() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void signOut() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
		com.google.android.gms.plus.Plus.signIn(null);
		LoginManager.signIn(null);
	}

	@Test
	public void formSavesProfileThenEditsAndLogsOut() throws Exception {
		View form = openProfile();
		PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(View.VISIBLE, form.findViewById(R.id.layoutLogin).getVisibility());
		form.findViewById(R.id.btnCreateProfile).performClick();
		form.findViewById(R.id.btnSave).performClick();
		assertEquals(string(R.string.all_field_mendatory), alert());

		form.findViewById(R.id.txtDOB).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(1990, 2, 14);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		((Spinner) form.findViewById(R.id.spnrGender)).setSelection(2);
		((Spinner) form.findViewById(R.id.spnrEmploymentStatus)).setSelection(2);
		((Spinner) form.findViewById(R.id.spnrAnnualSalary)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.btnSave).performClick();
		waitFor(() -> store.isLoggedIn());
		assertEquals("5 credited to your wallet for completing your profile", ShadowToast.getTextOfLatestToast());
		assertEquals(string(R.string.txtProfileSubmittedSuccessfully), alert());
		assertEquals(View.VISIBLE, form.findViewById(R.id.layoutLogout).getVisibility());

		form.findViewById(R.id.txtEditProfile).performClick();
		assertEquals("03/14/1990", ((TextView) form.findViewById(R.id.txtDOB)).getText().toString());
		assertEquals("Female", ((Spinner) form.findViewById(R.id.spnrGender)).getSelectedItem());
		assertEquals("Salaried", ((Spinner) form.findViewById(R.id.spnrEmploymentStatus)).getSelectedItem());
		assertEquals("3 to 5 lakh", ((Spinner) form.findViewById(R.id.spnrAnnualSalary)).getSelectedItem());
		((Activity) form.getContext()).onBackPressed();
		form.findViewById(R.id.txtLogOut).performClick();
		assertFalse(store.isLoggedIn());
		assertEquals(View.VISIBLE, form.findViewById(R.id.layoutLogin).getVisibility());
	}

	@Test
	public void signedOutSignInShowsErrors() throws Exception {
		View form = openProfile();
		form.findViewById(R.id.btn_sign_in).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(alert().contains("could not connect"));
		form.findViewById(R.id.btnFacebook).performClick();
		waitFor(() -> string(R.string.txtSomeErrorOccurred).equals(alert()));
		assertFalse(PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn());
	}

	@Test
	public void signedInProfilesFillAndSend() throws Exception {
		View form = openProfile();
		PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
		com.google.android.gms.plus.Plus.signIn(new JSONObject("{\"givenName\":\"Asha\",\"displayName\":\"Asha R\",\"gender\":1,"
				+ "\"birthday\":\"1992-05-01\",\"currentLocation\":\"Delhi\"}"));
		form.findViewById(R.id.btn_sign_in).performClick();
		waitFor(() -> store.isLoggedIn());
		assertEquals("Asha R", ((TextView) form.findViewById(R.id.txtUserName)).getText().toString());
		assertEquals("Female", store.getGender());
		form.findViewById(R.id.txtLogOut).performClick();

		LoginManager.signIn(new JSONObject("{\"id\":\"4711\",\"name\":\"Ravi K\",\"gender\":\"male\",\"birthday\":\"02/03/1988\"}"));
		form.findViewById(R.id.btnFacebook).performClick();
		waitFor(() -> store.isLoggedIn());
		assertEquals("02/03/1988", store.getDob());
		assertEquals("http://graph.facebook.com/4711/picture?type=large", store.getImage());
		ImageView picture = (ImageView) form.findViewById(R.id.imgViewProfileImage);
		waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap() != null);
	}

	private static View openProfile() throws Exception {
		ProfileScreen screen = fromDrawer(openOfferWall(), R.drawable.profile_icon, ProfileScreen.class);
		return screen.getSupportFragmentManager().findFragmentByTag("profile").getView();
	}

	/** Taps the drawer row with the given icon and brings up the screen it starts. */
	static <T extends Activity> T fromDrawer(BaseFragmentActivity screen, int icon, Class<T> type) throws Exception {
		ListView drawer = (ListView) screen.findViewById(R.id.left_drawer);
		for (int i = 0; i < drawer.getCount(); i++) {
			// Scrolls the row into view.
			drawer.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			View row = drawer.getChildAt(i - drawer.getFirstVisiblePosition()).findViewById(R.id.rlItem);
			if (((NavItem) row.getTag()).iconRes == icon) {
				row.performClick();
				break;
			}
		}
		return next(type);
	}

	static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		return shadowOf(dialog).getMessage().toString();
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
