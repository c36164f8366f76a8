/*
 * Handles clicks on the invite-to-earn screen. A click on the referral-link text opens that text
 * as a URI. Any other view carries a String tag, either a target package or "other", that picks
 * the share path. The listener reads referralLinkView and referralLink from the activity, logs
 * analytics through the application's trackScreenEvent, DeviceUtils.trackEvent and Mixpanel, then
 * starts a text/plain SEND chooser.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.MixpanelTracker;

import org.json.JSONException;
import org.json.JSONObject;

class InviteShareClickListener implements View.OnClickListener {
    final ScreenSocialIncent activity;

    InviteShareClickListener(ScreenSocialIncent screensocialincent) {
        activity = screensocialincent;
    }

    public void onClick(View view) {
        // This path opens whatever text the link view shows and does not check its visibility.
        if (view.getId() == R.id.tvReferrelLink) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(activity.referralLinkView.getText().toString()));
            activity.startActivity(intent);
        } else {
            // Sharing needs the referral link view visible; otherwise a message appears.
            if (activity.referralLinkView.getVisibility() == View.VISIBLE) {
                // The share_text resource takes the app name as its format argument, so the result
                // reads "<formatted share_text> - <referralLink>".
                String shareText = activity.getString(R.string.share_text, activity.getResources().getString(R.string.app_name)) + " - " + activity.referralLink;
                // The tag must be a String; a view without a tag leaves shareTarget null, and the
                // equals calls below then throw a NullPointerException.
                String shareTarget = (String) view.getTag();
                Intent targetIntent;
                if (shareTarget.equals("com.facebook.katana")) {
                    // nothing is shared for Facebook here
                } else if (shareTarget.equals("com.twitter.android")) {
                    ((PocketMoneyApp) activity.getApplication()).trackScreenEvent(ScreenSocialIncent.class.getName(), "Event", "User Invite Screen", "Share to Twitter", null);
                    DeviceUtils.trackEvent(activity, "Invite to earn: Share to Twitter", "Share to Twitter");
                    // The Twitter path uses its own text resource and logs no Mixpanel "Invite
                    // Sent" event, unlike the package paths further down.
                    targetIntent = new Intent("android.intent.action.SEND");
                    targetIntent.setType("text/plain");
                    targetIntent.setPackage(shareTarget);
                    String twitterText = activity.getString(R.string.share_text_twitter) + " - " + activity.referralLink;
                    // For example, the extra text becomes "<share_text_twitter> - <referralLink>"
                    // followed by a newline and "#pocketmoney #reward".
                    targetIntent.putExtra("android.intent.extra.TEXT", twitterText + "\n" + "#pocketmoney #reward");
                    activity.startActivity(Intent.createChooser(targetIntent, activity.getResources().getString(R.string.txtShareWith)));
                } else if (shareTarget.equals("other")) {
                    ((PocketMoneyApp) activity.getApplication()).trackScreenEvent(ScreenSocialIncent.class.getName(), "Event", "User Invite Screen", "Share to Gmail", null);
                    DeviceUtils.trackEvent(activity, "Invite to earn: Share to Gmail", "Share to Gmail");
                    // No package is set here, so the chooser lists every app that accepts
                    // text/plain, and the app name is sent as the subject.
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.app_name));
                    shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.txtShareWith)));
                } else {
                    // medium labels the Mixpanel event. Only the WhatsApp tag gets its own value;
                    // every other package tag that reaches this block logs "No App".
                    String medium;
                    if (shareTarget.equals("com.whatsapp")) {
                        ((PocketMoneyApp) activity.getApplication()).trackScreenEvent(ScreenSocialIncent.class.getName(), "Event", "User Invite Screen", "Share to Whats app", null);
                        DeviceUtils.trackEvent(activity, "Invite to earn: Share to Whats app", "Share to Whats app");
                        medium = "Whatsapp";
                    } else if (shareTarget.equals("com.twitter.android")) {
                        ((PocketMoneyApp) activity.getApplication()).trackScreenEvent(ScreenSocialIncent.class.getName(), "Event", "User Invite Screen", "Share to Twitter", null);
                        DeviceUtils.trackEvent(activity, "Invite to earn: Share to Twitter", "Share to Twitter");
                        medium = "Twitter";
                    } else if (shareTarget.equals("jp.naver.line.android")) {
                        ((PocketMoneyApp) activity.getApplication()).trackScreenEvent(ScreenSocialIncent.class.getName(), "Event", "User Invite Screen", "Share to Line", null);
                        medium = "No App";
                    } else {
                        // An unrecognised package tag still gets a SEND intent aimed at that
                        // package, but it logs no screen event.
                        if (shareTarget.equals("com.kakao.talk")) {
                            ((PocketMoneyApp) activity.getApplication()).trackScreenEvent(ScreenSocialIncent.class.getName(), "Event", "User Invite Screen", "Share to KakaoTalk", null);
                        }
                        medium = "No App";
                    }

                    // If put throws, the exception is only printed and "Invite Sent" is still
                    // sent, with an empty object.
                    JSONObject jsonobject = new JSONObject();
                    try {
                        jsonobject.put("Medium of Share", medium);
                    } catch (JSONException jsonexception) {
                        jsonexception.printStackTrace();
                    }
                    MixpanelTracker.getInstance().trackEventWithData("Invite Sent", jsonobject);
                    targetIntent = new Intent("android.intent.action.SEND");
                    targetIntent.setType("text/plain");
                    // setPackage limits the chooser to the tagged package, so the share goes to
                    // that app alone.
                    targetIntent.setPackage(shareTarget);
                    targetIntent.putExtra("android.intent.extra.TEXT", shareText);
                    activity.startActivity(Intent.createChooser(targetIntent, activity.getString(R.string.txtShareWith)));

                }
            } else {
                AppUtils.showMessage(activity, activity.getString(R.string.alt_refrrel_link_not_available));
            }
        }
    }
}
