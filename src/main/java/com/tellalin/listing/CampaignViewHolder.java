/*
 * Holds the three alternative sub-layouts of a campaign row and the child views of whichever one
 * is shown. The constructor finds the three containers and stores the holder as the row's tag,
 * which is how CampaignAdapter.getView gets it back. Each bind hides all three containers, shows
 * the one for the type code, looks up the child views again inside that container and calls the
 * adapter's matching bind routine. As a result, the fields always point into the visible
 * sub-layout.
 */
package com.tellalin.listing;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ncashapp.indo1.R;

public class CampaignViewHolder {

    public CampaignViewHolder(CampaignAdapter adapter, View view) {

        this.adapter = adapter;
        this.campaignLayout = (RelativeLayout) view
                .findViewById(R.id.layoutCompaign);
        this.contestRowLayout = (RelativeLayout) view
                .findViewById(R.id.layoutContest);
        this.hyperLocalLayout = (RelativeLayout) view
                .findViewById(R.id.layoutHyperLocal);
        // getView reads the holder back through this tag, both right after construction and on
        // every recycled row.
        view.setTag(this);
    }



        /**
         * Found once in the constructor; after a bind, only one of them is VISIBLE.
         */
        private RelativeLayout hyperLocalLayout, contestRowLayout,
                campaignLayout;

        // campaign views
        TextView topEarn, title, details, type, distance;
        TextView middleEarn, bottomEarn;
        ImageView downloadIcon;
        NetworkImageView image;
        RelativeLayout itemLayout;

        // contest views

        LinearLayout contestLayout;
        NetworkImageView contestImage;
        WebView instructions;
        Button signUpButton;

        /**
         * Gives bind access to the item list and to the three bind routines.
         */
        final CampaignAdapter adapter;

        /**
         * Lookups run inside the given container, so each id resolves to that container's own copy
         * of the view; an id the container lacks leaves its field null.
         */
        private void bindViews(View view) {

            this.title = (TextView) view.findViewById(R.id.tvCamptitle);
            this.details = (TextView) view.findViewById(R.id.tvCampDetails);
            this.type = (TextView) view.findViewById(R.id.tvCampType);
            this.image = (NetworkImageView) view.findViewById(R.id.imgCampaign);
            this.itemLayout = (RelativeLayout) view
                    .findViewById(R.id.rlCampaignItem);
            this.topEarn = (TextView) view.findViewById(R.id.txtTopEarn);
            this.middleEarn = (TextView) view.findViewById(R.id.txtMiddleEarn);
            this.bottomEarn = (TextView) view.findViewById(R.id.txtBottomEarn);
            this.downloadIcon = (ImageView) view.findViewById(R.id.ivDownloadIcon);
            this.distance = (TextView) view.findViewById(R.id.distance);

            this.contestLayout = (LinearLayout) view
                    .findViewById(R.id.llContestItem);
            this.contestImage = (NetworkImageView) view
                    .findViewById(R.id.imgContest);
            this.instructions = (WebView) view
                    .findViewById(R.id.itemInstructions);
            this.signUpButton = (Button) view.findViewById(R.id.btnSignUp);

        }

        public void bind(int position, int type) {
            // All three containers are hidden first, because a recycled row may still show another
            // type's container.
            this.hyperLocalLayout.setVisibility(View.GONE);
            this.contestRowLayout.setVisibility(View.GONE);
            this.campaignLayout.setVisibility(View.GONE);
            // Type codes come from CampaignAdapter.getItemViewType: 1 is a contest, 2 is
            // hyper-local, and any other value uses the standard campaign layout.
            if (type == 1) {
                this.contestRowLayout.setVisibility(View.VISIBLE);
                bindViews(this.contestRowLayout);
                adapter.bindContest(position, this, adapter.campaigns.get(position));
            } else if (type == 2) {
                this.hyperLocalLayout.setVisibility(View.VISIBLE);
                bindViews(this.hyperLocalLayout);
                adapter.bindHyperLocal(position, this, adapter.campaigns.get(position));
            } else {
                this.campaignLayout.setVisibility(View.VISIBLE);
                bindViews(this.campaignLayout);
                adapter.bindCampaign(position, this, adapter.campaigns.get(position));
            }
        }

}
