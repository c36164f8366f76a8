package com.tellalin.pocketmoney;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Backend;

import com.ncashapp.indo1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The terms a new user opens from the agreement's link. */
public class TermsTest extends AppTest {

	@Test
	public void termsLinkShowsTheTermsKeptForADay() throws Exception {
		Robolectric.buildActivity(ScreenSplash.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		AgreementActivity agreement = next(AgreementActivity.class);
		ScreenTandC terms = openTerms(agreement);
		waitFor(() -> shown(terms).contains("Terms and conditions"));

		int port = backend.port();
		backend.stop();
		assertTrue(shown(openTerms(agreement)).contains("Terms and conditions"));

		agreement.getSharedPreferences("com.tellalin.app.pocketmoney", 0).edit()
				.putLong("t_c_time", System.currentTimeMillis() - 25 * 60 * 60 * 1000L).commit();
		ScreenTandC stale = openTerms(agreement);
		assertTrue(shown(stale).contains(stale.getString(R.string.please_wait)));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Some error occurred"));
		backend = Backend.start(port);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shown(stale).contains("Terms and conditions"));
	}

	private static ScreenTandC openTerms(AgreementActivity agreement) throws Exception {
		TextView link = (TextView) agreement.findViewById(R.id.terms);
		((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
		return next(ScreenTandC.class);
	}

	private static String shown(ScreenTandC terms) {
		return shadowOf((WebView) terms.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
	}
}
