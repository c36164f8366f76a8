/*
 * Holds a wallet's balance as text fields read from a JSON object, plus float copies of two of
 * them. parseJson turns a string into a JSONObject and hands it to applyJson, which copies only
 * the keys present. parseNumbers must run afterwards to refresh the floats, since applyJson does
 * not touch them. The getters map empty or literal "null" text to null or "0".
 */
package com.tellalin.pocketmoney.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletBalance {
    private String currency = "";
    /**
     * Defaults to "0" so parseNumbers works on a fresh object. walletCredit starts empty and
     * reaches the parser as "0" through getWalletCredit.
     */
    private String credit = "0";
    private String walletId = "";
    private String walletType = "";
    private String userId = "";
    private String appId = "";
    private String walletCredit = "";
    private String conversionRatio = "";
    private float walletCreditValue = 0;
    private float creditValue = 0;

    /**
     * An empty value or the text "null" counts as 0. Any other text must hold a number, or
     * Float.parseFloat throws NumberFormatException. If credit fails, walletCreditValue keeps its
     * old value.
     */
    public void parseNumbers() {
        creditValue = Float.parseFloat(getCredit() != null ? credit : "0");
        walletCreditValue = Float.parseFloat(getWalletCredit());
    }

    public void parseJson(String result) {
        // Malformed text prints a stack trace and leaves every field as it was.
        try {
            JSONObject resObj = new JSONObject(result);
            applyJson(resObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void applyJson(JSONObject resObj) {
        if (resObj != null) {
            try {
                // Each key is copied only if present, so absent keys keep their earlier values. If
                // a getString call throws, fields set before it stay updated and the later ones do
                // not.
                if (resObj.has("currency"))
                    this.currency = resObj.getString("currency");
                if (resObj.has("credit"))
                    this.credit = resObj.getString("credit");
                if (resObj.has("id"))
                    this.walletId = resObj.getString("id");
                if (resObj.has("wallet_type"))
                    this.walletType = resObj.getString("wallet_type");
                if (resObj.has("user_id"))
                    this.userId = resObj.getString("user_id");
                if (resObj.has("app_id"))
                    this.appId = resObj.getString("app_id");
                if (resObj.has("wallet_credit"))
                    this.walletCredit = resObj.getString("wallet_credit");
                if (resObj.has("conversion_ratio"))
                    this.conversionRatio = resObj.getString("conversion_ratio");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getCredit() {
        if (credit.equals("") || credit.equals("null"))
            return null;
        else
            return credit;
    }

    public String getWalletType() {
        if (walletType.equals("") || walletType.equals("null"))
            return null;
        else
            return walletType;
    }

    /**
     * Returns "0" rather than null, unlike getCredit and getWalletType, so its result can go
     * straight into Float.parseFloat.
     */
    public String getWalletCredit() {
        if (walletCredit.equals("") || walletCredit.equals("null"))
            return "0";
        else
            return walletCredit;
    }

    public float getWalletCreditValue() {
        return walletCreditValue;
    }

}
