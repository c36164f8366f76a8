/*
 * Handles taps on navigation drawer rows. It closes the drawer, reads the NavItem from the tapped
 * view's tag and chooses the action by comparing the item's icon drawable, so rows with the same
 * icon act alike. Most entries open a screen only when it is not already the activity's
 * currentScreen. They play a slide-right transition and then finish the current activity unless it
 * shows a back button. The rate, contest, profile, language and deals entries skip the
 * current-screen check and never finish the current activity.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.AppConfig;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

class NavItemClickListener implements View.OnClickListener {

    private final NavDrawerAdapter adapter;

    NavItemClickListener(NavDrawerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {

        // drawerLayout may be null, in which case there is no drawer to close.
        if (adapter.activity.drawerLayout != null)
            adapter.activity.drawerLayout
                 .closeDrawer(adapter.activity.drawerContainer);
        NavItem data = (NavItem) v.getTag();
        int iconRes = data.iconRes;

        // The offers entry starts no activity. It only finishes the current screen when that
        // screen is not home and shows no back button.
        if (iconRes == R.drawable.offers) {
            if (!adapter.activity.currentScreen
                    .equals(MenuItemType.HOME.toString())) {
                // Screens that show a back button stay on the stack; others are finished.
                if (!adapter.activity.showBackButton)
                    adapter.activity.finish();
            }

        } else if (iconRes == R.drawable.open_store && !adapter.activity.currentScreen
                .equals(MenuItemType.MOBILE_RECHARGE.toString())) {
            // Recharge opens RechargeActivity when the country id is 1, and RechargeActivity_int
            // for any other id.
            if (AppConfig.getInstance().getCountryId() == 1)
                adapter. context.startActivity (new Intent(adapter. context,
                        RechargeActivity.class));
            else
                adapter. context.startActivity (new Intent(adapter. context,
                        RechargeActivity_int.class));

            UiHelper.animateSlideRight(adapter.activity);

            if (!adapter.activity.showBackButton)
                adapter.activity.finish();

        } else if (iconRes == R.drawable.invite) {

            if (!adapter.activity.currentScreen
                    .equals(MenuItemType.INVITE_TO_EARN.toString())) {
                Intent intent = new Intent(adapter. context, ScreenSocialIncent.class);
                adapter.activity.startActivity(intent);
                UiHelper.animateSlideRight(adapter.activity);
                if (!adapter.activity.showBackButton)
                    adapter.activity.finish();
            }

        } else if (iconRes == R.drawable.user_history) {
            if (!adapter.activity.currentScreen
                    .equals(MenuItemType.USER_HISTORY.toString())) {

                Intent intent = new Intent(adapter. context, UserHistoryActivity.class);
                adapter.activity.startActivity(intent);
                UiHelper.animateSlideRight(adapter.activity);
                if (!adapter.activity.showBackButton)
                    adapter.activity.finish();
            }

        } else if (iconRes == R.drawable.icon_help) {
            if (!adapter.activity.currentScreen
                    .equals(MenuItemType.FAQ.toString())) {
                MixpanelTracker.getInstance().trackEvent("Open Help");
                Intent intent = new Intent(adapter. context, TellalinFAQ.class);
                adapter.activity.startActivity(intent);
                UiHelper.animateSlideRight(adapter.activity);
                if (!adapter.activity.showBackButton)
                    adapter.activity.finish();
            }

        } else if (iconRes == R.drawable.open_store) {
            if (!adapter.activity.currentScreen
                    .equals(MenuItemType.MOBILE_RECHARGE.toString())) {
                Intent intent;
                if (AppConfig.getInstance().getCountryId() == 1)
                    intent = new Intent(adapter.activity, RechargeActivity.class);
                else
                    intent = new Intent(adapter.activity,
                            RechargeActivity_int.class);

                adapter.activity.startActivity(intent);
                if (!adapter.activity.showBackButton)
                    adapter.activity.finish();
            }

        } else if (iconRes == R.drawable.icon_notification) {
            if (!adapter.activity.currentScreen
                    .equals(MenuItemType.NOTIFICATIONS.toString())) {
                Intent intent = new Intent(adapter. context, TellalinNotifications.class);
                adapter.activity.startActivity(intent);
                UiHelper.animateSlideRight(adapter.activity);
                if (!adapter.activity.showBackButton)
                    adapter.activity.finish();
            }
        } else if (iconRes == R.drawable.icon_about) {
            if (!adapter.activity.currentScreen.equals(MenuItemType.ABOUT
                    .toString())) {
                Intent intent = new Intent(adapter. context, AboutScreen.class);
                adapter.activity.startActivity(intent);
                UiHelper.animateSlideRight(adapter.activity);
                if (!adapter.activity.showBackButton)
                    adapter.activity.finish();
            }
        } else if (iconRes == R.drawable.rate) {
            MixpanelTracker.getInstance().trackEvent("Open Rate this App");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id="
                    + adapter.activity.getPackageName()));
            adapter.activity.startActivityForResult(intent, 5);
            UiHelper.animateSlideRight(adapter.activity);

        } else if (iconRes == R.drawable.contest) {
            // Contest, profile and deals screens open over the current one without the
            // current-screen check and without finishing it.
            Intent intent = new Intent(adapter. context, ContestScreen.class);
            adapter.activity.startActivity(intent);
            UiHelper.animateSlideRight(adapter.activity);
        } else if (iconRes == R.drawable.profile_icon) {
            Intent intent = new Intent(adapter.activity, ProfileScreen.class);
            adapter.activity.startActivity(intent);
            UiHelper.animateSlideRight(adapter.activity);
        } else if (iconRes == R.drawable.icon_lang) {
            // The language entry opens no screen; it hands over to the activity's showAlert.
            adapter.activity.showAlert();
        } else if (iconRes == R.drawable.deals) {
            Intent intent = new Intent(adapter. context, MyDealsActivity.class);
            adapter.activity.startActivity(intent);
            UiHelper.animateSlideRight(adapter.activity);
        }
    }

}
