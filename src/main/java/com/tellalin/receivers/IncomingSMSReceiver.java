package com.tellalin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.tellalin.pocketmoney.VerifyUserActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered by VerifyUserActivity while it waits for the verification SMS. The code, the first
 * run of digits in the message, goes back to that screen as key_verification_code, and its
 * onNewIntent checks it.
 */
public class IncomingSMSReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null) {
			return;
		}
		for (SmsMessage message : messages) {
			Matcher matcher = Pattern.compile("\\d+").matcher(message.getMessageBody());
			if (matcher.find()) {
				// SINGLE_TOP hands the code to the waiting screen instead of opening a new one.
				Intent codeIntent = new Intent(context, VerifyUserActivity.class);
				codeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				codeIntent.putExtra("key_verification_code", matcher.group());
				context.startActivity(codeIntent);
				return;
			}
		}
	}
}
