/*
 * Builds a request URL for each server call and hands it to the shared RequestManager. Each
 * request carries an integer type code that comes back in the callback, so one listener can tell
 * the responses apart. Every request method catches any failure while building or queueing and
 * reports it at once as status 0, the same type code and a null body. Campaign-list replies routed
 * through this singleton are parsed into OfferManager before they are forwarded to the stored
 * callback.
 */
package com.tellalin.pocketmoney;

import android.content.Context;
import android.widget.TextView;

import com.android.volley.Request;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.UrlBuilder;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class ApiClient implements InstallCallback {

    /**
     * Single shared instance, so the callback and isLoading fields on it are shared by every
     * caller.
     */
    private static ApiClient instance = null;
    /**
     * Receiver for replies this object handles on a caller's behalf. requestWithReferralCallback
     * sets it, and each later call overwrites it, so only the latest caller is notified.
     */
    InstallCallback callback = null;
    boolean isLoading = false;

    private ApiClient() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * View-bound results are ignored here, because requestDirections delivers them straight to the
     * caller's callback.
     */
    @Override
    public void onViewRequestResult(int responseStatus, int type, String response,
                                ResponseData responseData, TextView textView) {
    }

    /**
     * Only type 1 and type 23 get further handling here; replies of any other type are dropped.
     */
    @Override
    public void onRequestResult(int responseStatus, int type, String response) {
        if (type == 1) {
            // For type 1, the body is parsed into OfferManager unless the status is 42. The
            // callback is told in both cases, and only after parsing, so it already sees the
            // updated data.
            if (responseStatus != 42)
                this.handleJsonResponse(response);
            if (callback != null) {
                callback.onRequestResult(responseStatus, type, response);
            }
        } else if (type == 23 && callback != null)
            callback.onRequestResult(responseStatus, type, response);
    }

    /**
     * Referral lookup is sent as type 22. On any failure the caller hears back at once with status
     * 0 and a null body.
     */
    public void requestReferral(Context context, InstallCallback installCallback, String TAG) {
        try {
            String referealUrl = UrlBuilder.buildReferralUrl(context);
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, referealUrl, null, "GET", false, "", installCallback, 22, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 22, null);
        }
    }

    public void requestUserHistory(long timestamp, Context context, InstallCallback installCallback, String TAG) {
        try {
            // Both ends of the history window go out as decimal strings: the given timestamp and
            // the millisecond clock read at call time.
            String userHistoryUrl = UrlBuilder.buildUserHistoryUrl(context, timestamp + "", System.currentTimeMillis() + "");
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, true, userHistoryUrl, null, "GET", false, "", installCallback, 9, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 9, null);
        }
    }

    /**
     * Cart contents are requested as type 28.
     */
    public void requestCart(Context context, final InstallCallback installCallback, String TAG) {
        try {
            String cartUrl = UrlBuilder.buildCartUrl(context);
            RequestManager.getInstance(context).request(Request.Priority.NORMAL, context, false, cartUrl, null, "GET", false, "", installCallback, 28, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 28, null);
        }

    }

    /**
     * Item quantity is requested as type 26.
     */
    public void requestItemQuantity(Context context, final InstallCallback installCallback, String TAG) {
        try {
            String itemQuantityUrl = UrlBuilder.buildItemQuantityUrl(context);
            RequestManager.getInstance(context).request(Request.Priority.NORMAL, context, false, itemQuantityUrl, null, "GET", true, "", installCallback, 26, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 26, null);

        }
    }

    public void requestRedeem(Context context, final InstallCallback installCallback, String TAG,
                                   String offerId, String couponCode) {
        try {
            String redeemUrl = UrlBuilder.buildRedeemUrl(context);
            // Coupon and offer are appended as raw query parameters. For example, couponCode "A1"
            // and offerId "5" add "&coupon_id=A1&offer_id=5". The values are concatenated exactly
            // as given.
            redeemUrl += "&coupon_id=" + couponCode + "&offer_id=" + offerId;
            RequestManager.getInstance(context).request(Request.Priority.NORMAL, context, false, redeemUrl, null, "GET", false, "", installCallback, 36, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 36, null);


        }
    }

    public void requestDealDetails(String offerId, String couponId, Context context,
                                   InstallCallback installCallback, String TAG) {
        try {
            String dealsDetailsUrl = UrlBuilder.buildDealsDetailsUrl(context);
            // For offer 5 and coupon A1, the URL ends up as base + "&offer_id=5&coupon_id=A1". The
            // request uses type 35.
            dealsDetailsUrl += "&offer_id=" + offerId + "&";
            dealsDetailsUrl += "coupon_id=" + couponId;
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, dealsDetailsUrl, null, "GET", false, "", installCallback, 35, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 35, null);


        }

    }

    public void requestOfferQuantity(Context context, final InstallCallback installCallback, String TAG,
                                     String offerId, String quantity, boolean buyNow) {
        try {
            String cartAddUrl = UrlBuilder.buildCartAddUrl(context);
            cartAddUrl += "&offer_id=" + offerId + "&quantity=" + quantity;
            // The same cart-add URL is sent either way. buyNow only changes the type code, 29
            // instead of 27, so the callback can branch on it, and the failure path makes the same
            // choice.
            if (buyNow)
                RequestManager.getInstance(context).request(Request.Priority.NORMAL, context, false, cartAddUrl, null, "GET", false, "", installCallback, 29, false, TAG);

            else
                RequestManager.getInstance(context).request(Request.Priority.NORMAL, context, false, cartAddUrl, null, "GET", false, "", installCallback, 27, false, TAG);

        } catch (Exception e) {
            if (buyNow) {
                installCallback.onRequestResult(0, 29, null);

            } else {
                installCallback.onRequestResult(0, 27, null);

            }

        }
    }

    public void requestOrderStatus(Context context, final InstallCallback installCallback, String TAG,
                                   String orderId) {
        try {
            String ordersUrl = UrlBuilder.buildOrdersUrl(context);
            // Order status is requested as type 33, with the order id appended as given.
            ordersUrl += "&order_id=" + orderId;
            RequestManager.getInstance(context).request(Request.Priority.NORMAL, context, false, ordersUrl, null, "GET", false, "", installCallback, 33, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 33, null);

        }
    }

    public void requestOrderPage(Context context, int page, final InstallCallback installCallback,
                                 Request.Priority requestPriority, String TAG, String requestId, String category) {
        try {
            String couponsListUrl = UrlBuilder.buildCouponsListUrl(context, page, category);
            // A null requestId still sends an empty order_id, so the parameter is always present.
            // Page 2 with no id yields base + "&order_id=&page_no=2". The page number also goes to
            // the URL builder along with the category.
            if (requestId == null) {
                couponsListUrl += "&order_id=";
            } else couponsListUrl += "&order_id=" + requestId;
            couponsListUrl += "&page_no=" + page;
            RequestManager.getInstance(context).request(requestPriority, context, false, couponsListUrl, null, "GET", true, null, installCallback, 34, true, TAG);
        } catch (Exception e) {
            installCallback.onRequestResult(0, 34, null);

        }
    }

    /**
     * Last contest is requested as type 8.
     */
    public void requestLastContest(Context context, InstallCallback installCallback, String TAG) {
        try {
            String lastContest = UrlBuilder.buildLastContestUrl(context);
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, lastContest, null, "GET", false, "", installCallback, 8, false, TAG);
        } catch (Exception e) {
            installCallback.onRequestResult(0, 8, null);

        }

    }

    /**
     * Wallet fetch uses type 23 and an empty request tag. The reply goes to installCallback
     * directly, not through this object.
     */
    public void requestWallet(Context context, final InstallCallback installCallback) {
        try {

            String walletURL = UrlBuilder.buildWalletUrl(context);
            RequestManager.getInstance(context).request(Request.Priority.NORMAL, context, false, walletURL, null, "GET", true, "", installCallback, 23, false, "");

        } catch (Exception e) {
            installCallback.onRequestResult(0, 23, null);
        }

    }

    /**
     * Terms are requested as type 25.
     */
    public void requestTnc(Context context, final InstallCallback installCallback, String TAG) {
        try {

            String tncUrl = UrlBuilder.buildTncUrl(context);

            RequestManager.getInstance(context).request(Request.Priority.NORMAL, context, false, tncUrl, null, "GET", true, "", installCallback, 25, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 25, null);
        }

    }

    /**
     * Daily wheel is requested as type 6 with an empty request tag.
     */
    public void requestDailyWheel(Context context, final InstallCallback installCallback) {

        try {
            String dailyWheelUrl = UrlBuilder.buildDailyWheelUrl(context);
            RequestManager.getInstance(context).request(Request.Priority.NORMAL, context, false, dailyWheelUrl, null, "GET", false, "", installCallback, 6, false, "");

        } catch (Exception e) {
            installCallback.onRequestResult(0, 6, null);
        }
    }

    public void requestRecharge(String mobile, String recType, String amount, String operator, Context context, final InstallCallback installCallback, String TAG) {

        try {

            // The builder takes mobile, recharge type, amount and operator. The request uses type
            // 7.
            String rechargeUrl = UrlBuilder.buildRechargeUrl(context, mobile, recType, amount, operator);
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, rechargeUrl, null, "GET", false, "", installCallback, 7, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 7, null);

        }
    }

    /**
     * Code lookup uses type 45 with an empty request tag.
     */
    public void requestCodeLookup(Context context, String code, final InstallCallback installCallback) {
        try {
            String verifyCodeUrl = UrlBuilder.buildVerifyCodeUrl(context, code);
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, verifyCodeUrl, null, "GET", false, "", installCallback, 45, false, "");
        } catch (Exception e) {
            installCallback.onRequestResult(0, 45, null);
        }
    }

    public void requestUpdateProfile(String suffixString, Context context, InstallCallback installCallback, String TAG) {
        try {
            // suffixString is joined with "&", so it must already hold formatted key=value pairs.
            // For example, "name=A" gives base + "&name=A". The request uses type 19.
            String updateProfile = UrlBuilder.buildUpdateProfileUrl(context) + "&" + suffixString;
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, updateProfile, null, "GET", false, "", installCallback, 19, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 19, null);

        }

    }

    public void requestUpdateSocial(String profileQuery, Context context, InstallCallback installCallback, String TAG) {

        try {
            // Same joining as the profile update, using profileQuery. The request uses type 16.
            String updateSocial = UrlBuilder.buildUpdateSocialUrl(context) + "&" + profileQuery;

            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, updateSocial, null, "GET", false, "", installCallback, 16, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 16, null);

        }
    }

    public void requestAddPackage(Context context, String campaignIdOrPackage, boolean isCampaignId, final InstallCallback installCallback, String TAG) {
        try {
            // The builder receives the flag that says whether the value is a campaign id or a
            // package name. The request uses type 13.
            String addPackage = UrlBuilder.buildAddPackageUrl(context, campaignIdOrPackage, isCampaignId);
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, addPackage, null, "GET", true, "", installCallback, 13, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 13, null);

        }
    }

    public void requestRemovePackage(String packageName, Context context, final InstallCallback installCallback, String TAG) {
        try {
            // The built URL is logged before sending. The request uses type 14.
            String removePackage = UrlBuilder.buildRemovePackageUrl(context, packageName);
            TellalinLogger.logInfo("sam " + removePackage);
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, removePackage, null, "GET", true, "", installCallback, 14, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 14, null);

        }

    }

    /**
     * Returns true only when the body parses, has a nonzero success field and the chosen parser
     * accepts it. A null input or any exception returns false, for example malformed JSON, a
     * missing key, or a tag with no match.
     */
    public boolean handleJsonResponse(String response) {
        if (response != null) {

            try {
                JSONObject obj = new JSONObject(response);
                if (obj.getInt("success") != 0) {
                    if (obj.getJSONObject("response").has("tag")) {
                        String tag = obj.getJSONObject("response").getString("tag");
                        int tagPosition = -1;
                        // This is a linear scan over OfferManager's tags in which the last match
                        // wins. With tags [a, b, a] and tag "a", the position is 2. With no match
                        // it stays -1, get(-1) throws, and the catch returns false.
                        for (int i = 0; i < OfferManager.getInstance().getTags().size(); i++) {
                            if (OfferManager.getInstance().getTags().get(i).getTag().equals(tag))
                                tagPosition = i;
                        }
                        // The manager at the same index as the tag parses the whole body, so
                        // getManagers must stay aligned with getTags. A tagged body always returns
                        // true once its parser runs without throwing.
                        OfferManager.getInstance().getManagers().get(tagPosition).parseResponse(tagPosition, response);
                        return true;
                    } else {
                        // A body without a tag is parsed by OfferManager itself at position 0, and
                        // that call's result is returned.
                        return OfferManager.getInstance().parseResponse(0, response);
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    public void requestOfferInfo(String offerId, Context context, InstallCallback installCallback, String TAG) {
        try {
            String userEarningUrl = UrlBuilder.buildUserEarningUrl(context);
            // Offer info is requested as type 21, with offer_id appended after the builder's URL.
            userEarningUrl += "&offer_id=" + offerId;
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, userEarningUrl, null, "GET", false, "", installCallback, 21, false, TAG);
        } catch (Exception e) {
            installCallback.onRequestResult(0, 21, null);

        }
    }

    /**
     * FAQ is requested as type 5.
     */
    public void requestFaq(Context context, final InstallCallback installCallback, String TAG) {
        try {
            String faqUrl = UrlBuilder.buildFaqUrl(context);
            RequestManager.getInstance(context).request(Request.Priority.NORMAL, context, false, faqUrl, null, "GET", true, "", installCallback, 5, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 5, null);
        }

    }

    /**
     * Operator circle lookup for the given mobile number uses type 3.
     */
    public void requestOperatorCircle(String mobile, Context context, InstallCallback installCallback, String TAG) {
        try {
            String operatorUrl = UrlBuilder.buildOperatorCircleUrl(context, mobile);
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, operatorUrl, null, "GET", true, "", installCallback, 3, false, TAG);
        } catch (Exception e) {
            installCallback.onRequestResult(0, 3, null);

        }
    }

    public void requestNotifications(Context context, int type, String offerId, final InstallCallback installCallback, String TAG) {
        try {
            // The notification type and offerId go into the URL builder. The request uses type 17.
            String notifaceUrl = UrlBuilder.buildNotificationUrl(context, type, offerId);
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, notifaceUrl, null, "GET", true, "", installCallback, 17, false, TAG);


        } catch (Exception e) {
            installCallback.onRequestResult(0, 17, null);

        }
    }

    /**
     * Video list for the offer and screen uses type 10.
     */
    public void requestVideoList(String offerId, String screen, Context context, final InstallCallback installCallback, String TAG) {
        try {
            String videoListUrl = UrlBuilder.buildVideoListUrl(context, offerId, screen);
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, videoListUrl, null, "GET", false, "", installCallback, 10, false, TAG);
        } catch (Exception e) {
            installCallback.onRequestResult(0, 10, null);
        }
    }

    public void requestOperatorPlans(String circle, String operator, String mobile,
                                     Context context, final InstallCallback installCallback, String TAG, boolean oneTab) {
        try {
            String operatorPlansUrl = UrlBuilder.buildOperatorPlansUrl(context, circle, operator, mobile);
            // oneTab is forwarded as the seventh argument, where the other calls pass a fixed
            // flag. The request uses type 4.
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, operatorPlansUrl, null, "GET", oneTab, "", installCallback, 4, false, TAG);

        } catch (Exception e) {
            installCallback.onRequestResult(0, 4, null);

        }
    }

    public void requestCampaigns(Context context, int page, final InstallCallback installCallback,
                               Request.Priority requestPriority, String TAG) {
        try {
            // TAG here goes into the URL builder, and the request itself is tagged with an empty
            // string. The type 1 reply goes straight to installCallback, so handleJsonResponse
            // does not parse it here.
            String couponsListUrl = UrlBuilder.buildCampaignsListUrl(context, page, TAG);
            RequestManager.getInstance(context).request(requestPriority, context, false, couponsListUrl, null, "GET", true, null, installCallback, 1, true, "");
        } catch (Exception e) {
            installCallback.onRequestResult(0, 1, null);

        }

    }

    public void requestNearby(Context context, int page, final InstallCallback installCallback,
                              Request.Priority requestPriority, String TAG, String latitude, String longitude) {
        try {
            String nearByUrl = UrlBuilder.buildCampaignsListUrl(context, page, TAG);
            // Coordinates are appended as given, for example "&lat=12.9&long=77.6". The full URL
            // is logged, and the reply comes back as type 1.
            nearByUrl += "&lat=" + latitude + "&long=" + longitude;
            TellalinLogger.logInfo("NearBy API " + nearByUrl);
            RequestManager.getInstance(context).request(requestPriority, context, false, nearByUrl, null, "GET", true, null, installCallback, 1, true, "");
        } catch (Exception e) {
            installCallback.onRequestResult(0, 1, null);

        }
    }

    public void requestVerificationCode(boolean isResend, Context context, String msisdn, final InstallCallback installCallback) {
        try {
            String sendVerificationCodeUrl = UrlBuilder.buildSendVerificationCodeUrl(context, msisdn);
            // A resend only adds "&resend=1"; otherwise the URL is identical. The request uses
            // type 44.
            if (isResend) {
                sendVerificationCodeUrl += "&resend=1";
            }
            RequestManager.getInstance(context).request(Request.Priority.HIGH, context, false, sendVerificationCodeUrl, null, "GET", false, "", installCallback, 44, false, "");

        } catch (Exception e) {
            installCallback.onRequestResult(0, 44, null);
        }
    }

    public void requestWithReferral(Context context, int page, Request.Priority requestPriority, String TAG) {
        try {
            String couponsListUrl = UrlBuilder.buildCampaignsListUrl(context, page, TAG);
            TellalinLogger.logInfo("url with reffrel " + couponsListUrl);
            // This object is passed as the callback, so the reply goes through onRequestResult.
            // There it is parsed into OfferManager and then forwarded to the stored callback.
            RequestManager.getInstance(context).request(requestPriority, context, false, couponsListUrl, null, "GET", true, null, this, 1, true, "");
        } catch (Exception e) {
            // The failure path reports to the stored callback, which requestWithReferralCallback
            // sets beforehand.
            callback.onRequestResult(0, 1, null);

        }

    }

    public void requestWithReferralCallback(Context context, int page, InstallCallback installCallback, Request.Priority requestPriority, String TAG) {
        // The callback must be stored before the request goes out, because both the reply and the
        // failure path read it.
        callback = installCallback;
        this.requestWithReferral(context, page, requestPriority, TAG);
    }

    public void requestDirections(Context context, InstallCallback installCallback,
                                         Request.Priority requestPriority, String TAG, String latitude, String longitude,
                                         String destinationLatitude, String destinationLongitude, ResponseData responseData, TextView textView) {
        try {
            String directionsUrl = UrlBuilder.buildDirectionsUrl(context, latitude, longitude, destinationLatitude, destinationLongitude);
            // requestWithView carries the response data holder and the text view along with the
            // request. The reply comes back as type 49.
            RequestManager.getInstance(context).requestWithView(requestPriority, context, false, directionsUrl, null, "GET", true, null, installCallback, 49, true, "", responseData, textView);

        } catch (Exception e) {
            // On failure, the same responseData and textView are handed back so the caller can
            // still update that view.
            installCallback.onViewRequestResult(0, 49, null, responseData, textView);

        }

    }

}
