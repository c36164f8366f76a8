/*
 * Package-private holder for a referral text and value, both public and mutable.
 */
package com.tellalin.pocketmoney.model;

class ReferralInfo {
	public String text = "";
	public int value = 0;

	public void setReferral(String referralText, int referralValue) {
		text = referralText;
		value = referralValue;
	}

}
