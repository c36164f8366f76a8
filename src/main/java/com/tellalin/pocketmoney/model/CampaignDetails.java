/*
 * Holds one campaign offer. It is either built empty and filled through setters, or built directly
 * from a response string through parseJson. parseJson takes the first element of the others array
 * as the offer object and the second element as an integer response code. The offer fields are
 * copied only when status is "1" and the offer's active value is not "1". Any exception stops
 * parsing at that point and is only logged, so a partly filled object can result.
 */
package com.tellalin.pocketmoney.model;

import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.UiHelper;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class CampaignDetails implements Serializable {
    /**
     * Starts as an empty string and stays so until a status "1" response or setOfferId supplies a
     * value.
     */
    private String offerId = "";
    /**
     * Package-private; stays 0 when skip is absent or is not an integer.
     */
    int skipSeconds = 0;
    /**
     * This field and the others without an initializer stay null until their setter runs.
     */
    private String campaignFormCityOff;
    private String campDispCircle;
    private String campaignFormCountry;
    private String userTarget;
    private String networkType;
    private String productType;
    private String limitReached;
    private String dayOfWeek;
    /**
     * Kept as the raw text of vc, never parsed; empty until a non-null value is set.
     */
    String videoCount = "";
    private String dayTimeStart;
    private String dayTimeEnd;
    private String targetOperators;
    private String campaignId = "";
    private String offerTitle = "";
    private String campaignDescription = "";
    private String campaignFormUrl = "";
    private String maxLead = "";
    private String videoTime = "";
    private String campSuccessLimit = "";
    private String videoType = "";
    private String adId = "";
    private String trackId = "";
    private String bannerSrc = "";
    private String bannerClickUrl = "";
    private String campaignEndDateTime;
    private String campaignStartDateTime;
    private String campaignDisplayOn;
    private String campaignMusermoney;
    private String campaignFormType;
    private String videoBannerSrc;
    private String videoBannerClickThru;
    private String campaignPlatform;
    private String campaignOfferType;
    private String campaignFormCity;
    private String videoClickThru;
    /**
     * Stays 0 unless parseJson reaches the second element of others.
     */
    private int responseCode = 0;

    public CampaignDetails() {

    }

    /**
     * Parse failures do not escape the constructor; the object keeps whatever defaults and fields
     * were set before the failure.
     */
    public CampaignDetails(String offerInfo) {
        parseJson(offerInfo);
    }

    public void setCampaignFormCityOff(String campaignFormCityOff) {
        this.campaignFormCityOff = campaignFormCityOff;
    }

    public void setCampDispCircle(String campDispCircle) {
        this.campDispCircle = campDispCircle;
    }

    public void setCampaignFormCountry(String campaignFormCountry) {
        this.campaignFormCountry = campaignFormCountry;
    }

    public void setUserTarget(String userTarget) {
        this.userTarget = userTarget;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }


    public void setLimitReached(String limitReached) {
        this.limitReached = limitReached;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setDayTimeStart(String dayTimeStart) {
        this.dayTimeStart = dayTimeStart;
    }

    public void setDayTimeEnd(String dayTimeEnd) {
        this.dayTimeEnd = dayTimeEnd;
    }

    public void setTargetOperators(String targetOperators) {
        this.targetOperators = targetOperators;
    }

    public void setVideoClickThru(String videoClickThru) {
        this.videoClickThru = videoClickThru;
    }

    public String getOfferId() {
        return offerId;
    }


    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Later steps depend on earlier ones, because every failure jumps to the single catch at the
     * end. A missing key read with getString, or a missing second array element, therefore skips
     * everything after it.
     */
    public void parseJson(String response) {


        JSONObject mainObject = null;
        try {
            mainObject = new JSONObject(response);

            // A missing status key throws here, so no fields and no response code get set.
            String status = mainObject.getString("status");
            JSONArray otherArr = mainObject.getJSONArray("others");
            // A non-object first element throws ClassCastException, which is caught below like the
            // JSON errors.
            JSONObject objOthers = (JSONObject) otherArr.get(0);
            // Defaults to "0", so an offer without an active key counts as not active.
            String videoFree = "0";
            if (objOthers.has("active")) {
                videoFree = objOthers.getString("active").trim();
            }
            // The value is trimmed and compared case-insensitively: " 1 " skips all offer fields,
            // while "0" falls through to the status check. In both cases the response code is
            // still read afterwards.
            if (UiHelper.isValidString(videoFree) && videoFree.equalsIgnoreCase("1")) {
            } else {
                // Any status other than "1" leaves the offer fields at their defaults.
                if (status.equalsIgnoreCase("1")) {

                    // offer_id, campaign_id and campaign_description are read with getString, so
                    // if one is missing, all later fields and the response code are skipped. The
                    // other keys go through AppUtils.getJsonString.
                    this.setOfferId(objOthers.getString("offer_id").trim());
                    this.setCampaignId(objOthers.getString("campaign_id").trim());
                    this.setOfferTitle(AppUtils.getJsonString(objOthers, "offer_title"));
                    this.setCampaignDescription(objOthers.getString("campaign_description").trim());
                    this.setCampaignFormUrl(AppUtils.getJsonString(objOthers, "campaign_form_url"));
                    this.setMaxLead(AppUtils.getJsonString(objOthers, "maxlead"));
                    this.setVideoTime(AppUtils.getJsonString(objOthers, "video_time"));
                    this.setCampSuccessLimit(AppUtils.getJsonString(objOthers, "camp_success_limit"));
                    this.setVideoType(AppUtils.getJsonString(objOthers, "video_type"));
                    this.setAdId(AppUtils.getJsonString(objOthers, "adid"));
                    String skipSeconds = AppUtils.getJsonString(objOthers, "skip");


                    // setSkipSeconds keeps the previous value for non-integer text. For example,
                    // "5" gives 5, while "5s" leaves 0 and prints a stack trace.
                    setSkipSeconds(skipSeconds);
                    // The value is parsed again only when it passes UiHelper.isValidString. A
                    // failure is only printed and leaves skipSeconds as already set.
                    if (UiHelper.isValidString(skipSeconds)) {

                        try {
                            this.skipSeconds = Integer.parseInt(skipSeconds);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    this.setTrackId(AppUtils.getJsonString(objOthers, "track_id"));
                    this.setVideoBannerSrc(AppUtils.getJsonString(objOthers, "video_banner_src"));
                    this.setVideoBannerClickThru(AppUtils.getJsonString(objOthers, "video_banner_click_thru"));
                    this.setVideoClickThru(AppUtils.getJsonString(objOthers, "video_click_thru"));
                    // setVideoCount ignores null, so the empty default survives a null result.
                    this.setVideoCount(AppUtils.getJsonString(objOthers, "vc"));
                    this.setBannerSrc(AppUtils.getJsonString(objOthers, "banner_src"));
                    this.setBannerClickUrl(AppUtils.getJsonString(objOthers, "banner_click_url"));
                    this.setCampaignEndDateTime(AppUtils.getJsonString(objOthers, "campaign_enddatetime"));
                    this.setCampaignStartDateTime(AppUtils.getJsonString(objOthers, "campaign_startdatetime"));
                    this.setCampaignDisplayOn(AppUtils.getJsonString(objOthers, "campaign_display_on"));
                    this.setCampaignMusermoney(AppUtils.getJsonString(objOthers, "campaign_musermoney"));
                    this.setCampaignFormType(AppUtils.getJsonString(objOthers, "campaign_form_type"));
                    this.setCampaignPlatform(AppUtils.getJsonString(objOthers, "campaign_platform"));
                    this.setCampaignOfferType(AppUtils.getJsonString(objOthers, "campaign_offer_type"));
                    this.setCampaignFormCity(AppUtils.getJsonString(objOthers, "campaign_form_city"));
                    this.setCampaignFormCityOff(AppUtils.getJsonString(objOthers, "campaign_form_city_off"));
                    this.setCampDispCircle(AppUtils.getJsonString(objOthers, "campaign_disp_circle"));
                    this.setCampaignFormCountry(AppUtils.getJsonString(objOthers, "campaign_form_country"));
                    this.setUserTarget(AppUtils.getJsonString(objOthers, "user_target"));
                    this.setNetworkType(AppUtils.getJsonString(objOthers, "network_type"));
                    this.setProductType(AppUtils.getJsonString(objOthers, "product_type"));
                    this.setLimitReached(AppUtils.getJsonString(objOthers, "limit_reached"));
                    this.setDayOfWeek(AppUtils.getJsonString(objOthers, "day_of_week"));
                    this.setDayTimeStart(AppUtils.getJsonString(objOthers, "day_time_start"));
                    this.setDayTimeEnd(AppUtils.getJsonString(objOthers, "day_time_end"));
                    this.setTargetOperators(AppUtils.getJsonString(objOthers, "target_operators"));

                }
            }

            // The second element of others is the response code; for example, others [{...}, 200]
            // gives 200. A one-element array throws here and leaves responseCode at 0.
            int responseCode = otherArr.getInt(1);

            this.setResponseCode(responseCode);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Besides the printed stack trace, the exception text also goes to TellalinLogger.
            TellalinLogger.logInfo(ex.toString());
        }
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setOfferId(final String offerId) {
        this.offerId = offerId;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignFormUrl() {
        return campaignFormUrl;
    }

    public void setOfferTitle(final String offerTitle) {
        this.offerTitle = offerTitle;
    }

    /**
     * Returns 0 when skip was absent or not an integer.
     */
    public int getSkipSeconds() {
        return skipSeconds;
    }

    public void setCampaignDescription(String campaignDescription) {
        this.campaignDescription = campaignDescription;
    }

    /**
     * Returns the raw vc text, which is empty by default.
     */
    public String getVideoCount() {
        return videoCount;
    }

    public void setCampaignFormUrl(final String campaignFormUrl) {
        this.campaignFormUrl = campaignFormUrl;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setMaxLead(String maxLead) {
        this.maxLead = maxLead;
    }

    public String getVideoBannerSrc() {
        return videoBannerSrc;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoBannerClickThru() {
        return videoBannerClickThru;
    }

    public void setCampSuccessLimit(final String campSuccessLimit) {
        this.campSuccessLimit = campSuccessLimit;
    }

    /**
     * Returns 0 until a parse has read the second element of others.
     */
    public int getResponseCode() {
        return responseCode;
    }

    public void setVideoType(final String videoType) {
        this.videoType = videoType;
    }

    public String getVideoClickThru() {
        return videoClickThru;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * A null argument is ignored. Text that is not an integer is caught and printed, keeping the
     * previous value; for example, "10" sets 10, and "ten" changes nothing.
     */
    public void setSkipSeconds(String skipSeconds) {
        if (skipSeconds != null)
            try {
                this.skipSeconds = Integer.parseInt(skipSeconds);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    /**
     * A null count is ignored, so the previous value (initially empty) is kept.
     */
    public void setVideoCount(String videoCount) {
        if (videoCount != null)
            try {
                this.videoCount = videoCount;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    public void setTrackId(final String trackId) {
        this.trackId = trackId;
    }

    public void setBannerSrc(String bannerSrc) {
        this.bannerSrc = bannerSrc;
    }

    public void setBannerClickUrl(String bannerClickUrl) {
        this.bannerClickUrl = bannerClickUrl;
    }

    public void setCampaignEndDateTime(String campaignEndDateTime) {
        this.campaignEndDateTime = campaignEndDateTime;
    }

    public void setCampaignStartDateTime(String campaignStartDateTime) {
        this.campaignStartDateTime = campaignStartDateTime;
    }

    public void setCampaignDisplayOn(String campaignDisplayOn) {
        this.campaignDisplayOn = campaignDisplayOn;
    }

    public void setCampaignMusermoney(String campaignMusermoney) {
        this.campaignMusermoney = campaignMusermoney;
    }

    public void setCampaignFormType(String campaignFormType) {
        this.campaignFormType = campaignFormType;
    }

    public void setVideoBannerSrc(String videoBannerSrc) {
        this.videoBannerSrc = videoBannerSrc;
    }

    public void setVideoBannerClickThru(String videoBannerClickThru) {
        this.videoBannerClickThru = videoBannerClickThru;
    }

    public void setCampaignPlatform(String campaignPlatform) {
        this.campaignPlatform = campaignPlatform;
    }

    public void setCampaignOfferType(String campaignOfferType) {
        this.campaignOfferType = campaignOfferType;
    }

    public void setCampaignFormCity(String campaignFormCity) {
        this.campaignFormCity = campaignFormCity;
    }
}
