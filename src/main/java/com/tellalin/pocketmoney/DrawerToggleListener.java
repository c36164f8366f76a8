/*
 * Ties the navigation drawer to the toolbar toggle and refreshes the options menu whenever the
 * drawer opens or closes. On opening, it writes the current wallet credit, formatted as currency,
 * into the drawer's wallet label. It also closes the activity's sliding drawer if that drawer is
 * open.
 */
package com.tellalin.pocketmoney;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.WalletBalance;
import com.tellalin.pocketmoney.util.AppUtils;

class DrawerToggleListener extends ActionBarDrawerToggle {

    private final BaseFragmentActivity activity;


    /**
     * activity is the screen whose menu and views are updated, while hostActivity is what the base
     * toggle is built with.
     */
    DrawerToggleListener(BaseFragmentActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        WalletBalance bal = OfferManager.getInstance().getWallet();

        // The wallet can be null before it is loaded; the label then keeps its previous text.
        if (bal != null) {
            String text = AppUtils.formatCurrency(bal.getWalletCredit());
            ((TextView) activity.findViewById(R.id.tvWallet)).setText(text);
        }
        activity.supportInvalidateOptionsMenu();
        // The cast fails on screens that are not an OfferDTOListActivity, and the empty catch lets
        // those screens skip this step.
        try {
            if (((OfferDTOListActivity) activity).slidingDrawer.isOpened()) {
                ((OfferDTOListActivity) activity).slidingDrawer.close();
            }
        } catch (Exception e) {
        }
    }
}
