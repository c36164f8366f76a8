package com.tellalin.pocketmoney.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built from a campaign entry of any type but "contest". The entry travels between screens as
 * its toString() text, which is the JSON it was built from.
 */
public class ResponseData extends OfferBase {
	private JSONObject offerInfo = new JSONObject();
	private String offerId = "";
	private String campId = "";
	private String title = "";
	private String description = "";
	private String topEarnText = "";
	private String bottomEarnText = null;
	private String price = "";
	private String originalPrice = "";
	private String typeLabel = "";
	private String imageUrl = "";
	private String featureImageUrl = "";
	private String packageName = "";
	private String version = "";
	private String httpUrl = "";
	private String campUrl = "";
	private String redirectMode = "";
	private String shortUrl = "";
	private String eventValue = "";
	private String couponCode = "";
	private String shareUrl = "";
	private String clickUrl = "";
	private String category = "";
	private String trackId = "";
	private int reward = 0;
	private String videoId = null;
	private String offerIds = "";
	private String objectIds = "";
	private String firstVideoPayout = "";
	private String payoutLists = "";
	private String latitude = "";
	private String longitude = "";
	private String locationName = "";
	private String phone = "";
	private String callingText = "";
	private String website = "";
	private String instructions = "";
	private String boughtQuantity = "";
	private String expiryDate = "";
	// set once the driving distance is known, never read from the JSON
	private String distance = null;

	/**
	 * Text that isn't valid JSON is only printed, and every field keeps its default.
	 */
	public ResponseData(String offer) {
		try {
			parseFields(new JSONObject(offer));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ResponseData(JSONObject offerInfo) {
		parseFields(offerInfo);
	}

	/**
	 * Every key is optional. A missing key keeps "", except bottom_earn_text and video_id, which
	 * stay null: a null video id plays the offer in the own video screen instead of YouTube.
	 */
	private void parseFields(JSONObject offerInfo) {
		this.offerInfo = offerInfo;
		setCampaignType(offerInfo.optString("camp_type"));
		offerId = offerInfo.optString("offer_id");
		campId = offerInfo.optString("camp_id");
		title = offerInfo.optString("title");
		description = offerInfo.optString("description");
		topEarnText = offerInfo.optString("top_earn_text");
		bottomEarnText = offerInfo.optString("bottom_earn_text", null);
		price = offerInfo.optString("price");
		originalPrice = offerInfo.optString("original_price");
		typeLabel = offerInfo.optString("type_label");
		imageUrl = offerInfo.optString("image_url");
		featureImageUrl = offerInfo.optString("feature_img");
		packageName = offerInfo.optString("package_name");
		version = offerInfo.optString("version");
		httpUrl = offerInfo.optString("http_url");
		campUrl = offerInfo.optString("camp_url");
		redirectMode = offerInfo.optString("redirect_mode");
		shortUrl = offerInfo.optString("short_url");
		eventValue = offerInfo.optString("event_value");
		couponCode = offerInfo.optString("coupon_code");
		shareUrl = offerInfo.optString("share_url");
		clickUrl = offerInfo.optString("click_url");
		category = offerInfo.optString("category");
		trackId = offerInfo.optString("track_id");
		reward = offerInfo.optInt("reward");
		videoId = offerInfo.optString("video_id", null);
		offerIds = offerInfo.optString("offer_ids");
		objectIds = offerInfo.optString("object_ids");
		firstVideoPayout = offerInfo.optString("first_video_payout");
		payoutLists = offerInfo.optString("payout_lists");
		latitude = offerInfo.optString("latitude");
		longitude = offerInfo.optString("longitude");
		locationName = offerInfo.optString("location_name");
		phone = offerInfo.optString("phone");
		callingText = offerInfo.optString("calling_text");
		website = offerInfo.optString("website");
		instructions = offerInfo.optString("instructions");
		boughtQuantity = offerInfo.optString("bought_quantity");
		expiryDate = offerInfo.optString("expiry_date");
	}

	@Override
	public String toString() {
		return offerInfo.toString();
	}

	public String getOfferId() {
		return offerId;
	}

	public String getCampaignId() {
		return campId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getTopEarnText() {
		return topEarnText;
	}

	public String getBottomEarnText() {
		return bottomEarnText;
	}

	public String getPrice() {
		return price;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public String getTypeLabel() {
		return typeLabel;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getFeatureImageUrl() {
		return featureImageUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * The versionCode the offer is meant for, as a decimal string; "" means any.
	 */
	public String getVersion() {
		return version;
	}

	public String getHttpUrl() {
		return httpUrl;
	}

	public String getCampUrl() {
		return campUrl;
	}

	public String getRedirectMode() {
		return redirectMode;
	}

	public String getShortUrl() {
		return shortUrl;
	}

	public String getEventValue() {
		return eventValue;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public String getCategory() {
		return category;
	}

	public String getTrackId() {
		return trackId;
	}

	public int getReward() {
		return reward;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getOfferIds() {
		return offerIds;
	}

	public String getObjectIds() {
		return objectIds;
	}

	public String getFirstVideoPayout() {
		return firstVideoPayout;
	}

	public String getPayoutLists() {
		return payoutLists;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLocationName() {
		return locationName;
	}

	public String getPhone() {
		return phone;
	}

	public String getCallingText() {
		return callingText;
	}

	public String getWebsite() {
		return website;
	}

	public String getInstructions() {
		return instructions;
	}

	public String getBoughtQuantity() {
		return boughtQuantity;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
