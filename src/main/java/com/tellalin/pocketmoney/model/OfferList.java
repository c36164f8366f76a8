package com.tellalin.pocketmoney.model;

import com.tellalin.pocketmoney.PocketMoneyApp;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.PositionStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The list of items that are needed in the current context are stored in here */
public class OfferList {
	private int totalCount = 0;
	private String message = "";
	private int currentPage = 0;
	private int rewardCount = 0;
	private int pageCount = 0;
	private int pageSize = 10;
	private int latestVersion = 0;
	private ArrayList<OfferBase> offers = null;
	private boolean needsRefresh = true;
	// position of the contest offer in the list
	private int contestPosition = 0;
	private boolean removedPending = false;

	public OfferList() {
		offers = new ArrayList<OfferBase>();
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNeedsRefresh(boolean needsRefresh) {
		this.needsRefresh = needsRefresh;
	}


	/**
	 * Load the offers into memory, skipping the ones that are not relevant
	 *
	 * @param mTotalIndex
	 *            The index passed on to the position store for a contest
	 * @param detailsJson
	 *            A string with the JSON array of campaigns
	 */
	public boolean loadOffers(int mTotalIndex, String detailsJson) {
		// Returns false when the JSON cannot be parsed.
		boolean status = false;
		int totalIndex = -1;
		PocketMoneyApp plugin = PocketMoneyApp.getInstance();
		// Wraps the bare array in an object so it can be read back with getJSONArray.
		String listName = "{\"campaign_list\":" + detailsJson + "}";
		// clear the list when the first page is loaded
		if (currentPage == 1) {
			if (offers != null) {
				offers.clear();
			}
			// reset the contest offer because a new position will have to be
			// laid out
			needsRefresh = false;
			contestPosition = 0;
		}
		JSONObject mainObject = null;
		try {
			mainObject = new JSONObject(listName);
			JSONArray detailsName = mainObject.getJSONArray("campaign_list");

			for (int idx = 0; idx < detailsName.length(); idx++) {
				JSONObject offerInfo = detailsName.getJSONObject(idx);
				TellalinLogger.logInfo("Offer" + idx + ":"
						+ offerInfo.toString());
				TellalinLogger.logInfo("\n");
				status = false;
				String type = "";
				if (offerInfo.has("camp_type")) {
					type = offerInfo.getString("camp_type");
				}
				OfferBase offerItem;
				if (type.equals("contest")) {
					offerItem = new ContestOffer(offerInfo);
					// totalIndex + 1 equals the number of offers kept in this call before the
					// contest. For example, two kept and one skipped gives 2. contestPosition is
					// the index in the whole list, across pages.
					PositionStore.getInstance().setPosition(mTotalIndex + 1);
					PositionStore.getInstance().setPreviousPosition(
							totalIndex + 1);
					needsRefresh = true;
					contestPosition = offers.size();
					TellalinLogger.logInfo("mPosContestOffer In OfferList:"
							+ contestPosition);
				} else {
					offerItem = new ResponseData(offerInfo);
					String pkgName = ((ResponseData) offerItem).getPackageName();
					// skip the offer when its package checks pass and it is not a nearby or coupon offer
					if ((pkgName != null) && (!pkgName.equals(""))
							&& (!pkgName.equals("null"))
							&& (DeviceUtils.isPackageInstalled(plugin, pkgName))
							&& (DeviceUtils.matchesInstalledVersion(plugin,
							(ResponseData) offerItem, pkgName))
							&& (!offerItem.getCampaignType().equals("nearby")) && (!offerItem.getCampaignType().equals("couponsonline"))) {
						status = true;
					}
				}
				// status is reset for each entry, so contest offers are always added.
				if (!status) {
					offers.add(offerItem);
					totalIndex += 1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public String getMessage() {
		return message;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(int latestValue) {
		latestVersion = latestValue;
	}

	public int getRewardCount() {
		return rewardCount;
	}

	public void setRewardCount(int rewardCount) {
		this.rewardCount = rewardCount;
	}

	/**
	 * Ceiling division: 25 offers with a page size of 10 give 3 pages, and 20 give 2. A page size
	 * of 0 throws ArithmeticException.
	 */
	public void computePageCount() {
		if ((totalCount % pageSize) == 0) {
			pageCount = totalCount / pageSize;
		} else {
			pageCount = (totalCount / pageSize) + 1;
		}
	}

	public int getPageCount() {
		return pageCount;
	}

	public boolean isNeedsRefresh() {
		return needsRefresh;
	}

	public ArrayList<OfferBase> getOffers() {
		return offers;
	}

	public boolean hasOffers() {
		return (offers != null) & (offers.size() > 0);
	}

	/**
	 * Removes the first regular offer whose app is already installed on the
	 * device
	 */
	public void removeLocalOffer() {
		if (offers == null || (offers != null && offers.size() == 0) ) {
			return;
		}
		PocketMoneyApp plugin = PocketMoneyApp.getInstance();
		for (int idx = 0; idx < offers.size(); idx++) {
			OfferBase current = offers.get(idx);
			// Skip contest and nearby offers
			String type = current.getCampaignType();
			// Every entry that is not contest or nearby, including couponsonline, is cast to
			// ResponseData here.
			if ((type == null) || type.equals("") || type.equals("null")
					|| (!type.equals("contest") && !type.equals("nearby"))) {
				String pkgName = ((ResponseData) current).getPackageName();
				if ((pkgName != null) && (!pkgName.equals(""))
						&& (!pkgName.equals("null"))
						&& (DeviceUtils.isPackageInstalled(plugin, pkgName))) {
					offers.remove(current);
					removedPending = true;
					// At most one offer goes per call. Stopping here avoids walking the list after
					// it has shifted.
					break;
				}
			}
		}
	}
}
