package com.tellalin.pocketmoney.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Build settings of the Indonesian app: ids and keys, languages, country and recharge values.
 */
public class AppConfig {

	private static AppConfig instance;

	/**
	 * Phone number verification is required.
	 */
	public boolean enabled = true;

	public String appId = "indo1";
	public String appKey = "indo1-app-key";
	public String appSecret = "indo1-app-secret";
	public String gcmId = "100000000001";
	public String partnerId = "indo1-partner";
	public String partnerKey = "indo1-partner-key";

	/**
	 * Language codes and their locale names, index for index.
	 */
	public boolean hasCountryLists = true;
	public ArrayList<String> languageCodes = new ArrayList<String>(Arrays.asList(LocaleConfig.languageCodes));
	public ArrayList<String> localeNames = new ArrayList<String>(Arrays.asList(LocaleConfig.localeTags));

	public String countryCode = "62";
	private int countryId = 62;
	public String currencySymbol = "Rp";
	public int minMobileDigits = 9;
	public int maxMobileDigits = 12;
	public int minRechargeAmount = 10000;

	/**
	 * The splash slides.
	 */
	public int[] splashImages = LocaleConfig.splashImages;

	public static AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public int getCountryId() {
		return countryId;
	}

	/**
	 * Test identities, used only while PocketMoneyApp.debugEnabled is on.
	 */
	public String getTestEmail() {
		return "tester@mail.example";
	}

	public String getTestDeviceId() {
		return "test-device-id";
	}

	public String getTestAccountKey() {
		return "000000000000000";
	}
}
