package com.tellalin.pocketmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.Backend;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/** Phone verification for a user who has agreed but not verified yet. */
public class VerifyUserTest extends AppTest {

	private static final String PHONE = "9810012345";

	@Test
	public void codeArrivingBySmsVerifiesTheNumber() throws Exception {
		VerifyUserActivity verify = enterPhone();
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp")
				.putExtra("pdus", new Object[] {deliverPdu("5550100", "Your verification code is " + backend.verificationCode(PHONE))});
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		shadowOf(Looper.getMainLooper()).idle();
		Intent code = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VerifyUserActivity.class.getName(), code.getComponent().getClassName());
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(verify, code);
		next(OfferDTOListActivity.class);
		assertTrue(PreferenceStore.getInstance(verify).isVerified());
	}

	@Test
	public void refusedCodesAndTheScreensLinks() throws Exception {
		VerifyUserActivity verify = enterPhone();
		EditText code = (EditText) verify.findViewById(R.id.edtTextEnterCode);
		verify.findViewById(R.id.next).performClick();
		assertEquals(verify.getString(R.string.enter_code_warning), ShadowToast.getTextOfLatestToast());

		code.setText(backend.verificationCode(PHONE).equals("0000") ? "1111" : "0000");
		verify.findViewById(R.id.next).performClick();
		waitFor(() -> "The verification code is not correct".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!PreferenceStore.getInstance(verify).isVerified());

		verify.findViewById(R.id.txtResendCode).performClick();
		waitFor(() -> code.getText().length() == 0);
		verify.findViewById(R.id.txtContactUs).performClick();
		assertEquals(TellalinSupport.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
		verify.findViewById(R.id.edit).performClick();
		assertEquals(View.VISIBLE, verify.findViewById(R.id.before).getVisibility());
		assertEquals(View.GONE, verify.findViewById(R.id.after).getVisibility());
	}

	@Test
	public void codeEnteredAfterRetryingTheOffersMovesOn() throws Exception {
		PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
		store.setUserAgreed(true);
		VerifyUserActivity verify;
		synchronized (backend) {
			// The offers the splash asked for are still on their way when the phone check opens; then the server goes down.
			Robolectric.buildActivity(ScreenSplash.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
			verify = next(VerifyUserActivity.class);
			new Thread(backend::stop).start();
			Thread.sleep(500);
		}
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(ProfileTest.alert().startsWith("Some error occurred"));
		backend = Backend.start(0);
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> store.isOfferLoaded());

		((EditText) verify.findViewById(R.id.edtTextPhoneNumber)).setText(PHONE);
		waitFor(() -> verify.findViewById(R.id.after).getVisibility() == View.VISIBLE);
		((EditText) verify.findViewById(R.id.edtTextEnterCode)).setText(backend.verificationCode(PHONE));
		verify.findViewById(R.id.next).performClick();
		next(OfferDTOListActivity.class);
	}

	/** From the launcher to the code entry: the splash sends an agreed, unverified user to the phone check. */
	private VerifyUserActivity enterPhone() throws Exception {
		PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setUserAgreed(true);
		Robolectric.buildActivity(ScreenSplash.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		VerifyUserActivity verify = next(VerifyUserActivity.class);
		((EditText) verify.findViewById(R.id.edtTextPhoneNumber)).setText(PHONE);
		waitFor(() -> verify.findViewById(R.id.after).getVisibility() == View.VISIBLE);
		return verify;
	}

	/** An SMS as the radio hands it over: a GSM deliver PDU with a 7-bit text. */
	private static byte[] deliverPdu(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00);
		pdu.write(0x04);
		pdu.write(from.length());
		pdu.write(0x81);
		for (int i = 0; i < from.length(); i += 2)
			pdu.write((i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF) << 4 | (from.charAt(i) - '0'));
		pdu.write(0x00);
		pdu.write(0x00);
		for (int b : new int[] {0x42, 0x10, 0x10, 0x00, 0x00, 0x00, 0x00})
			pdu.write(b);
		pdu.write(text.length());
		int bits = 0, value = 0;
		for (char c : text.toCharArray()) {
			value |= c << bits;
			bits += 7;
			while (bits >= 8) {
				pdu.write(value & 0xFF);
				value >>= 8;
				bits -= 8;
			}
		}
		if (bits > 0)
			pdu.write(value);
		return pdu.toByteArray();
	}
}
