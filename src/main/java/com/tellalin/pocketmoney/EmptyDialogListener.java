/*
 * Dialog button handler with an empty onClick, so a click runs no code beyond what the dialog
 * itself does.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final CampaignListFragment fragment;

    EmptyDialogListener(CampaignListFragment campaignListFragment) {
        this.fragment = campaignListFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
