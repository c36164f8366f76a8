/*
 * Resolves the email sent with requests: the name of the first Google account on the device, or an
 * empty string if there is none.
 */
package com.tellalin.pocketmoney.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.tellalin.pocketmoney.PocketMoneyApp;

public class AccountHelper {
	private static Account getGoogleAccount(AccountManager accountMngr) {
		// First Google account on the device, or null if there is none
		Account[] accounts = accountMngr.getAccountsByType("com.google");
		return accounts.length == 0 ? null : accounts[0];
	}
	
	public static String getUserEmail(Context context) {
		AccountManager accountMngr = AccountManager.get(context);
		Account account = getGoogleAccount(accountMngr);
		String email = account == null ? "" : account.name;
		
		// Debug mode replaces even a real account's name with the configured test email.
		if(PocketMoneyApp.debugEnabled){
			email = AppConfig.getInstance().getTestEmail();
		}
		
		return email;
	}
}
