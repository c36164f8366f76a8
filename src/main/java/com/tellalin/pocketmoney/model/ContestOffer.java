/*
 * Builds a contest offer from one JSON object. It first reads the offer fields, then derives the
 * date range and time slot texts from the start and end times. Finally it tags itself through
 * OfferBase with its camp_type, so list code can tell it from other offers.
 */
package com.tellalin.pocketmoney.model;

import com.tellalin.pocketmoney.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContestOffer extends OfferBase {
	private String campType = "";
	private String offerId = "";
	private String campId = "";
	private int signedUp = 0;
	private String signupSteps = "";
	private String startDateTime = "";
	private String endDateTime = "";
	private String contestSteps = "";
	private String featureImage = "";
	private String message = "";
	private String tc = "";
	private String dateRange = "";
	private String timeSlots = "";

	/**
	 * Order matters: computeDateInfo needs the start and end times from parseFields, and
	 * setCampaignType needs the parsed campType.
	 */
	public ContestOffer(JSONObject offerInfo) {
		parseFields(offerInfo);
		computeDateInfo();
		setCampaignType(campType);
	}

	/**
	 * Parse the mandatory fields from the offer details
	 */
	private void parseFields(JSONObject offerInfo) {
		if (offerInfo != null) {
			try {
				// camp_type is required and read first. If it is missing, the exception skips
				// every other field, so the campaign type stays empty.
				campType = offerInfo.getString("camp_type");
				if (offerInfo.has("offer_id")) {
					offerId = offerInfo.getString("offer_id");
				}
				if (offerInfo.has("camp_id")) {
					campId = offerInfo.getString("camp_id");
				}
				if (offerInfo.has("feature_img")) {
					featureImage = offerInfo.getString("feature_img");
				}
				if (offerInfo.has("signedUp")) {
					// signedUp that is not numeric throws here, so message, tc, the steps and both
					// dates keep their empty defaults.
					signedUp = offerInfo.getInt("signedUp");
				}
				if (offerInfo.has("message")) {
					message = offerInfo.getString("message");
				}
				if (offerInfo.has("tc")) {
					tc = offerInfo.getString("tc");
				}
				if (offerInfo.has("signup_steps")) {
					signupSteps = offerInfo.getString("signup_steps");
				}
				if (offerInfo.has("contest_steps")) {
					contestSteps = offerInfo.getString("contest_steps");
				}
				if (offerInfo.has("campaign_startdatetime")) {
					startDateTime = offerInfo.getString("campaign_startdatetime");
				}
				if (offerInfo.has("campaign_enddatetime")) {
					endDateTime = offerInfo.getString("campaign_enddatetime");
				}
			} catch (JSONException je) {
				je.printStackTrace();
			}
		}
	}

	/**
	 * Compute the date range and time slot texts from the campaign start and end times
	 */
	private void computeDateInfo() {
		// When the campaign times were absent, AppUtils receives empty strings for them.
		dateRange = AppUtils.getDaysBetween(startDateTime, endDateTime);
		timeSlots = AppUtils.getDaysSince(startDateTime);
	}

	public String getOfferId() {
		return offerId;
	}

	public void setSignedUp(int signedUp) {
		this.signedUp = signedUp;
	}

	public String getFeatureImage() {
		// Empty text and the literal "null" are both reported as null, so callers check a single
		// value for a missing image.
		if (featureImage.equals("") || featureImage.equals("null")) {
			return null;
		}
		return featureImage;
	}

	public int getSignedUp() {
		return signedUp;
	}

	public String getTc() {
		return tc;
	}

	public String getSignupSteps() {
		return signupSteps;
	}

	public String getContestSteps() {
		return contestSteps;
	}

	public String getDateRange() {
		return dateRange;
	}

	public String getTimeSlots() {
		return timeSlots;
	}
}
