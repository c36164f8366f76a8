/*
 * Handles the offer page's continue and earn buttons: it takes the offer shown in the view pager
 * and starts the flow its campaign type calls for. Online coupons copy their code to the clipboard
 * and open the coupon screen. App campaigns get a tracking token and either open their link
 * outside or hand it to the fragment's loadDetail and loadRedirect. Video campaigns request a
 * video list, and other types except gplus open the redirect screen for a result. Each path reads
 * and writes state on the fragment, chiefly currentOffer and the saved pager position, and records
 * analytics before acting.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.ClipboardUtils;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.UrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

class ContinueClickListener implements View.OnClickListener {
    final OfferDetailFragment fragment;

    ContinueClickListener(OfferDetailFragment offerDetailFragment) {
        this.fragment = offerDetailFragment;
    }

    @Override
    public void onClick(View v) {
        // Only the three earn or continue buttons act, and only with a non-empty offer list. Any
        // other view id or an empty list makes the click do nothing.
        if ((v.getId() == R.id.rlEarnButton1 || v.getId() == R.id.tvContinue || v.getId() == R.id.rlEarnButton) && this.fragment.offers != null && this.fragment.offers.size() > 0) {
            // The pager index is saved as text, so page 2 is stored as "2", before the offer at
            // that index becomes currentOffer.
            this.fragment.sessionStore.setPosition(this.fragment.viewPager.getCurrentItem()+"");
            this.fragment.currentOffer = this.fragment.offers.get(this.fragment.viewPager.getCurrentItem());
            if (this.fragment.currentOffer != null) {
                String campaignType = this.fragment.currentOffer.getCampaignType();
                String httpUrl = this.fragment.currentOffer.getHttpUrl();
                String campaignId = this.fragment.currentOffer.getCampaignId();
                String camp_url = this.fragment.currentOffer.getCampUrl();
                // A missing, empty or literal "null" campaign type ends the click with no action.
                if (campaignType != null && !campaignType.equals("") && !campaignType.equals("null")) {
                    // The coupon type is matched ignoring case, while the later type checks are
                    // case-sensitive.
                    if (campaignType.equalsIgnoreCase("couponsonline")) {
                        JSONObject pushToMixPanel = new JSONObject();
                        try {
                            pushToMixPanel.put("Coupons Name", this.fragment.currentOffer.getTitle());
                        } catch (JSONException e) {
                        }
                        MixpanelTracker.getInstance().trackEventWithData("Online Coupon Continue ", pushToMixPanel);
                        MixpanelTracker.getInstance().incrementCounter("Online Coupon Continue ");
                        MixpanelTracker.getInstance().incrementProperty("Online Coupon Continue ");
                        // If copying fails, the user is told to retry. If it works, the clipboard
                        // is read back to confirm the code landed there.
                        if (ClipboardUtils.copyToClipboard(this.fragment.getActivity(), this.fragment.currentOffer.getCouponCode())) {
                            String clipboardText = ClipboardUtils.getClipboardText(this.fragment.getActivity());
                            // An empty read-back is accepted only when the offer has no code at
                            // all. A real code that cannot be read back is reported as not copied.
                            if (clipboardText == null || clipboardText.equals("null") || clipboardText.equals("")) {
                                // Without a coupon code there is nothing to copy, so the coupon page opens directly
                                if (this.fragment.currentOffer.getCouponCode() == null || this.fragment.currentOffer.getCouponCode().equals("") || this.fragment.currentOffer.getCouponCode().equals("null")) {
                                    Intent intent = new Intent(this.fragment.getActivity(), CouponActivity.class);
                                    intent.putExtra("camp_url", camp_url);
                                    intent.putExtra("package_name", this.fragment.currentOffer.getPackageName());
                                    this.fragment.startActivity(intent);
                                } else {
                                    TellalinLogger.logError("Text is not read from clipboard");
                                    Toast.makeText(this.fragment.getActivity(), "Coupon code is not copied, please try again", Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                            int i = 0;
                            // The same message is queued three times and shown one after another.
                            while (i < 3) {
                                Toast.makeText(this.fragment.getActivity(), R.string.txt_coupon_code_copied, Toast.LENGTH_LONG).show();
                                i++;
                            }
                            Intent intent2 = new Intent(this.fragment.getActivity(), CouponActivity.class);
                            intent2.putExtra("camp_url", camp_url);
                            intent2.putExtra("package_name", this.fragment.currentOffer.getPackageName());
                            this.fragment.startActivity(intent2);
                            TellalinLogger.logDebug("Clipboard Text======= " + clipboardText);
                            TellalinLogger.logDebug("PACKAGE NAME======= " + this.fragment.currentOffer.getPackageName());
                            return;
                        }
                        TellalinLogger.logError("Text is not read from clipboard");
                        Toast.makeText(this.fragment.getActivity(), "Coupon code is not copied, please try again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ((PocketMoneyApp) this.fragment.getActivity().getApplication()).trackScreenEvent(this.fragment.getActivity().getClass().getName(), "Event", "Campaign continue", "Continue button pressed", null);
                    JSONObject pushToMixPanel2 = new JSONObject();
                    try {
                        pushToMixPanel2.put("Campaign Type", this.fragment.currentOffer.getCampaignType());
                        pushToMixPanel2.put("Campaign Name", this.fragment.currentOffer.getTitle());
                        pushToMixPanel2.put("Campaign Price", this.fragment.currentOffer.getPrice());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    MixpanelTracker.getInstance().trackEventWithData("Campaign Continue", pushToMixPanel2);
                    DeviceUtils.trackEvent(this.fragment.getActivity(), "Campaign continue", "Continue button pressed");
                    // Failures in showRandomOffer are logged and ignored, so they never block the
                    // campaign flow.
                    try {
                        this.fragment.showRandomOffer();
                    } catch (Exception e3) {
                        TellalinLogger.logError("error in extra click ", e3);
                    }
                    // App campaigns record the event for the offer's package and build a hash
                    // token from the campaign id before any link is opened.
                    if (campaignType.equals("App") || campaignType.equals("app_retention") || campaignType.equals("app_nonincent")) {
                        String redirectMode = this.fragment.currentOffer.getRedirectMode();
                        String httpCookie = DeviceUtils.createHashToken(this.fragment.getActivity(), campaignId);
                        String phToken = "&ph=" + httpCookie;
                        BaseFragmentActivity.saveEvent(this.fragment.getActivity(), this.fragment.currentOffer.getPackageName(), this.fragment.currentOffer.getTitle(), this.fragment.currentOffer.getCampaignId(), this.fragment.currentOffer.getCampaignType(), this.fragment.currentOffer.getEventValue());
                        String clientId = "cid=" + this.fragment.app.getTracker(TrackerType.APP_TRACKER).get("&cid");
                        // The tracker client id and the token are appended, so a link ending in
                        // ?a=1 becomes ?a=1&cid=<id>&ph=<token>. A null link first turns into the
                        // text null through String.valueOf.
                        httpUrl = new StringBuilder(String.valueOf(httpUrl)).append("&").append(clientId).append(phToken).toString();
                        // The campaign URL carries the hash token in place of its [tid] placeholder
                        camp_url = camp_url.replace("[tid]", httpCookie);
                        // Any redirect mode other than "internal", including none, opens the built
                        // link in an outside app and stops here. "internal" loads the link and the
                        // campaign URL in the fragment instead.
                        if (redirectMode == null || !redirectMode.equals("internal")) {
                            Intent install = new Intent("android.intent.action.VIEW");
                            install.setData(Uri.parse(httpUrl));
                            this.fragment.startActivity(install);
                            return;
                        }
                        TellalinLogger.logInfo("redirection msg: " + httpUrl);
                        this.fragment.loadDetail(httpUrl);
                        this.fragment.loadRedirect(camp_url);
                    } else if (campaignType.equals("Video")) {
                        String shortUrl = this.fragment.currentOffer.getShortUrl();
                        // Videos are fetched by short URL, and the results go to the fragment's
                        // callback under the detail_fragment tag.
                        ApiClient.getInstance().requestVideoList(shortUrl, OfferDetailFragment.class.getSimpleName(), this.fragment.getActivity(), this.fragment.callback, "detail_fragment");
                    } else if (!campaignType.equals("gplus")) {
                        String url = UrlBuilder.buildRedirectionUrl(this.fragment.getActivity(), this.fragment.currentOffer.getShortUrl());
                        TellalinLogger.logInfo("url:" + url);
                        Intent detailIntent = new Intent(this.fragment.getActivity(), ScreenRedirect.class);
                        detailIntent.putExtra("title", this.fragment.currentOffer.getTitle());
                        detailIntent.putExtra("request", url);
                        detailIntent.putExtra("payout", this.fragment.currentOffer.getPrice());
                        // The redirect screen gets the title, the built request URL and the
                        // payout, and reports back under request code 38.
                        this.fragment.startActivityForResult(detailIntent, 38);
                    }
                }
            }
        }
    }
}
