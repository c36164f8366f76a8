package com.tellalin.pocketmoney.model;

import com.tellalin.pocketmoney.bean.TagsBean;
import com.tellalin.pocketmoney.util.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a single instance class that holds the offers to be shown along
 * with the wallet and referral details.
 */
public class OfferManager {
	// the only instance
	private static OfferManager instance = null;
	private OfferList offerList = null;
	// wallet stats
	private WalletBalance wallet = null;
	private ReferralInfo referral = null;
	private String message = "";
	boolean unverified = true;
	private String currencyCode = "";
	private String sessionId = "";
	private String rewardKey = "update_profile_reward";
	private String updateReward = "";
	private ArrayList<TagsBean> tags;
	/**
	 * One manager per tag; the entry at index 0 is the singleton itself.
	 */
	private ArrayList<OfferManager> managers;
	private boolean hasTags;
    private OfferSettings settings = null;
	/**
	 * The constructor is private to prevent the initialization of this class
	 */
	private OfferManager() {
		// Creates initial structures
		getOfferList();
		// These are created up front so parseResponse and updateWallet can use offerList, wallet
		// and referral without null checks.
		getWallet();
		getReferral();
	}

	/**
	 * Returns null if newTags is missing or any entry lacks title, tag or location. One bad entry
	 * discards the whole list.
	 */
	private ArrayList<TagsBean> parseTags(JSONObject resName) {
		try {
			ArrayList<TagsBean> tags = new ArrayList<TagsBean>();

			JSONArray arr = resName.getJSONArray("newTags");
			for (int i = 0; i < arr.length(); i++) {
				TagsBean tagsBean = new TagsBean();
				JSONObject obj = arr.getJSONObject(i);
				tagsBean.setTitle(obj.getString("title"));
				tagsBean.setTag(obj.getString("tag"));
				tagsBean.setLocation(obj.getInt("location"));
				tags.add(tagsBean);
			}
			return tags;
		} catch (Exception e) {
			e.toString();
		}
		return null;
	}

	/**
	 * Retrieve the instance reference of the singleton object
	 * 
	 * @return A reference with the only instance of the OfferManager class
	 */
	public static OfferManager getInstance() {
		// Built lazily on first call. After reset(), the next call builds a fresh instance.
		if (instance == null) {
			instance = new OfferManager();
		}
		return instance;
	}

	public ArrayList<TagsBean> getTags() {
		return tags;
	}

	public void setSessionId(String s) {
		sessionId = s;
	}

	public void updateWallet(JSONObject resObject) {
		wallet.applyJson(resObject);
		wallet.parseNumbers();
	}

	public void setHasTags(boolean has) {
		hasTags = has;
	}

	/**
	 * Returns false for null input or a success value of 0. A JSONException in the first block
	 * returns false. Otherwise the result comes from loadOffers, or is true when there is no
	 * campaign_list.
	 */
	public boolean parseResponse(int index, String detailsJson) {
		boolean result = false;
		if (detailsJson != null) {
			JSONObject mainObject = null;
			JSONObject resName;
			try {
				mainObject = new JSONObject(detailsJson);
				boolean status = mainObject.getInt("success") != 0;
				if (!status) {
					return false;
				}

				resName = mainObject.getJSONObject("response");
				if (resName.has("limit")) {
					offerList.setPageSize(resName.getInt("limit"));
				}
				setHasTags(resName.has("newTags"));
				if (resName.has("newTags")) {
					tags = parseTags(resName);

					if (tags != null) {
						// Slot 0 reuses the singleton and each further tag gets a new manager. For
						// example, 3 tags give the singleton plus two new managers. The new ones
						// are not stored in instance.
						managers = new ArrayList<OfferManager>(tags.size());
						managers.add(instance);
						for (int idx = 1; idx < tags.size(); idx++) {
							managers.add(new OfferManager());
						}
					}
				} else if (!resName.has("tag")) {
					managers = new ArrayList<OfferManager>(1);
					managers.add(instance);
				}
				if (resName.has(rewardKey)) {
					String update_reward_amount = resName.getString(rewardKey);
					if (update_reward_amount != null
							&& !update_reward_amount.equals("")) {
						setUpdateReward(resName.getString(rewardKey));
					} else {
						setUpdateReward("");
					}
				} else {
					setUpdateReward("");
				}
				// The minimum recharge value is stored through setSessionId. A missing or empty
				// value falls back to AppConfig minRechargeAmount.
				if (resName.has("minimum_recharge")) {
					String min = resName.getString("minimum_recharge");
					if (min != null && !min.equals("")) {
						setSessionId(min);
					} else {
						setSessionId(AppConfig.getInstance().minRechargeAmount
								+ "");
					}
				} else {
					setSessionId(AppConfig.getInstance().minRechargeAmount + "");
				}
				// A current_version that is not an integer is ignored, and latestVersion keeps its
				// previous value.
				if (resName.has("current_version")) {
					try {
						offerList.setLatestVersion(resName.getInt("current_version"));
					} catch (Exception e) {

					}
				}
				if (resName.has("camp_count")) {
					offerList.setTotalCount(resName.getInt("camp_count"));
				}
				if (resName.has("daily_reward_text")) {
					offerList.setMessage(resName.getString("daily_reward_text"));
				}
				if (resName.has("page")) {
					offerList.setCurrentPage(resName.getInt("page"));
				}
				if (resName.has("reward")) {
					offerList.setRewardCount(resName.getInt("reward"));
				}
				// This runs after limit and camp_count are applied, so the page count uses this
				// response's values where present.
				offerList.computePageCount();

				if (resName.has("campaign_list")) {
					JSONArray listName = resName.getJSONArray("campaign_list");
					result = getOfferList().loadOffers(index, listName.toString());
				} else {
					result = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
			// This block runs only if the first one finished. A JSONException here skips the rest
			// of the fields but leaves result as it was.
			try {
				if (resName.has("message")) {
					message = resName.getString("message");
				}
				// This only ever sets unverified to true; no response clears it.
				if (resName.has("unverified")) {
					String verify = resName.getString("unverified");
					if (verify.equals("1")) {
						unverified = true;
					}
				}
				if (resName.has("currency_code"))
					currencyCode = resName.getString("currency_code");
				if (resName.has("currency_code")) {
					currencyCode = resName.getString("currency_code");
				}
				if (resName.has("wallet")) {
					JSONObject walletObject = resName.getJSONObject("wallet");
					wallet.applyJson(walletObject);
					wallet.parseNumbers();
				}
				// Both text and value must be present, or the referral is left unchanged.
				if (resName.has("referral")) {
					JSONObject referralObject = resName
							.getJSONObject("referral");
					String text = referralObject.getString("text");
					int value = referralObject.getInt("value");
					referral.setReferral(text, value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public ArrayList<OfferManager> getManagers() {
		return managers;
	}

	public void setUpdateReward(String update_reward_amount) {
		this.updateReward = update_reward_amount;
	}

	public OfferList getOfferList() {
		if (offerList == null) {
			offerList = new OfferList();
		}

		return offerList;
	}

	public WalletBalance getWallet() {
		if (wallet == null) {
			wallet = new WalletBalance();
		}
		return wallet;
	}

	public ReferralInfo getReferral() {
		if (referral == null) {
			referral = new ReferralInfo();
		}

		return referral;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * An empty text or the literal "null" both count as no referral.
	 */
	public String getReferralText() {
		if (referral.text.equals("") || referral.text.equals("null")) {
			return null;
		}
		return referral.text;
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Refreshes the stored offers by removing one that no longer applies
	 */
	public void refreshOffers() {
		getOfferList().removeLocalOffer();
	}

	public String getUpdateReward() {
		return updateReward;
	}

	/**
	 * Drop the singleton instance so that a new one is created on next use
	 */
	public void reset() {
		// References already held elsewhere keep pointing at the old instance.
		instance = null;
	}
}
