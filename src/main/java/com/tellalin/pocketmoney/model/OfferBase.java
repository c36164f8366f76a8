/*
 * Base type for offers, holding only a campaign type, which defaults to empty.
 */
package com.tellalin.pocketmoney.model;

public class OfferBase {
	private String campaignType = "";

	public String getCampaignType() {
		return campaignType;
	}

	public void setCampaignType(String campaignType) {
		this.campaignType = campaignType;
	}
}
