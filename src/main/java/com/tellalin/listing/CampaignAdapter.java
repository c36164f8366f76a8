/*
 * Binds a list of offers to list rows, choosing a bind routine from the campaign type string:
 * "contest" goes to bindContest, "nearby" and "couponsonline" go to bindHyperLocal, and every
 * other type goes to bindCampaign. getView creates a CampaignViewHolder once for each new row, and
 * the holder's bind call shows the matching sub-layout and calls back into this adapter's routine.
 * Rows store their position as a view tag and share one CampaignClickListener. Hyper-local rows
 * start an asynchronous distance lookup, and its answer is cached on the item so later binds skip
 * the request.
 */
package com.tellalin.listing;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.analytics.Tracker;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.ApiClient;
import com.tellalin.pocketmoney.CampaignListFragment;
import com.tellalin.pocketmoney.model.ContestOffer;
import com.tellalin.pocketmoney.model.OfferBase;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.UiHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Adapter for the campaign list. Every row inflates one layout holding three sub-layouts
 * (campaign, contest, hyper-local), and only the one matching the item's type is shown. It
 * implements InstallCallback so that distance results come back to onViewRequestResult.
 */
public class CampaignAdapter extends BaseAdapter implements InstallCallback {

    /**
     * Taken from the fragment at construction and kept for inflation, string lookup and requests,
     * and for the click listener to start screens.
     */
    Activity activity;

    Tracker tracker;

    /**
     * Backing list that the click listener and the view holder both index by position; getCount
     * reports its size.
     */
    ArrayList<OfferBase> campaigns;

    /**
     * Passed on unchanged to whichever screen the click listener opens.
     */
    int currentIndex = -1;

    /**
     * Obtained from RequestManager.getInstance and used by every NetworkImageView this adapter
     * binds.
     */
    private ImageLoader imageLoader;

    /**
     * Its lastLocation supplies the user's coordinates for hyper-local distance lookups.
     */
    private CampaignListFragment fragment;

    CampaignViewHolder vHolder = null;

    /**
     * One listener serves every row; it finds the item through the Integer tag set on the clicked
     * view.
     */
    View.OnClickListener clickListener = new CampaignClickListener(this);

    /**
     * Reads the fragment's activity once, here, and keeps it for the adapter's lifetime.
     */
    public CampaignAdapter(CampaignListFragment fragment,
                           ArrayList<OfferBase> items, Tracker tracker,
                           int currentIndex) {
        this.currentIndex = currentIndex;
        this.activity = fragment.getActivity();
        this.tracker = tracker;
        this.campaigns = items;
        this.fragment = fragment;
        imageLoader = RequestManager.getInstance(activity).getImageLoader();
    }

    /**
     * The result arrives in onViewRequestResult with the same item and text view. String.valueOf turns
     * a null location into the text "null".
     */
    private void fetchDistance(double latitude, double longitude,
                               String offerLatitude, String offerLongitude, TextView textView,
                               ResponseData cItem) {
        // The user's coordinates come first and the offer's coordinates second, and the request
        // runs at normal Volley priority.
        ApiClient.getInstance().requestDirections(activity, this,
                Request.Priority.NORMAL, "getDistance",
                String.valueOf(latitude), String.valueOf(longitude),
                String.valueOf(offerLatitude), String.valueOf(offerLongitude), cItem,
                textView);

    }

    /**
     * Left empty because this adapter reads only the callback below, which carries the item and
     * its text view.
     */
    @Override
    public void onRequestResult(int status, int requestType, String response) {
        //ignore
    }

    @Override
    public void onViewRequestResult(int status, int requestType,
                                String response, ResponseData responseData, TextView textView) {
        // Only request type 49 is handled. Any other type leaves the text view as it was.
        if (requestType == 49) {
            String distance = null;
            try {
                JSONObject object = new JSONObject(response);
                // Reads routes[0].legs[0].distance.text; for example, a reply whose first leg has
                // the distance text "3.2 km" yields "3.2 km". A missing key, an empty array or
                // JSON that does not parse throws and leaves distance null.
                distance = object.getJSONArray("routes").getJSONObject(0)
                        .getJSONArray("legs").getJSONObject(0)
                        .getJSONObject("distance")
                        .getString("text");
            } catch (Exception e) {

            }
            // A blank value or the literal text "null" is ignored, so nothing is cached and the
            // next bind of this item requests again.
            if (distance != null && !distance.equals("null")
                    && !distance.equals("")) {
                // A row recycled for another item in the meantime keeps that item's text.
                if (textView.getTag() == responseData) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(distance + "(" + responseData.getLocationName() + ")");
                }
                // Cached even when the row has moved on to another item, so the next
                // bindHyperLocal for this item shows the distance without a new request.
                responseData.setDistance(distance);

            }
        }
    }

    @Override
    public int getCount() {
        return campaigns.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the campaign type to a layout code: "contest" gives 1, "nearby" or "couponsonline"
        // gives 2, and any other type gives 0, so "app_nonincent" gives 0. CampaignViewHolder.bind
        // switches on these same codes. A null campaign type throws here.
        if (campaigns.get(position).getCampaignType()
                .equals("contest")) {
            return 1;
        } else if (campaigns.get(position).getCampaignType()
                .equals("nearby")
                || campaigns.get(position).getCampaignType()
                .equals("couponsonline")) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // With a single view type, any recycled row can serve any item, because the holder shows
        // the right sub-layout again on every bind.
        return 1;
    }

    @Override
    public synchronized View getView(int position, View convertView,
                                     ViewGroup parent) {

        // A new row inflates the full three-part layout once; a recycled row already carries its
        // holder in the view tag.
        if (convertView == null) {
            convertView = View
                    .inflate(activity, R.layout.campaign_list_layout, null);

            // the holder attaches itself to the view as its tag
            new CampaignViewHolder(this, convertView);
        }
        int type = getItemViewType(position);
        ((CampaignViewHolder) convertView.getTag()).bind(position, type);
        return convertView;
    }

    final void bindCampaign(int position, CampaignViewHolder holder, OfferBase offer) {
        // The cast succeeds only for ResponseData items; bind sends contest-type items to
        // bindContest instead.
        ResponseData citem = (ResponseData) offer;

        String title = citem.getTitle();
        holder.title.setText(title);

        String description = citem.getDescription();
        holder.details.setText(description);

        String type = citem.getCampaignType();
        // Earning texts, price, colour and icon are set only for a type that is not blank and not
        // the literal "null"; otherwise those views keep whatever the recycled row last showed.
        if (type != null && !type.equals("") && !type.equals("null")) {
            String topEarn = citem.getTopEarnText();
            holder.topEarn.setText(topEarn);
            String middlePrice = citem.getPrice();
            // Prices of "app_nonincent" offers are shown as given; prices of every other type go
            // through AppUtils.formatAmount.
            if (!type.equals("app_nonincent")) {
                middlePrice = AppUtils.formatAmount(middlePrice);
            }
            int color = UiHelper.getColorForCategory(type);

            holder.middleEarn.setText(middlePrice);
            holder.middleEarn.setBackgroundColor(color);
            int resId = UiHelper.getIconForCategory(type);
            // A zero resource id means no icon for this category; INVISIBLE keeps the icon's
            // space, so the row's layout does not shift.
            if (resId != 0) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.downloadIcon.setImageResource(resId);
            } else {
                holder.downloadIcon.setVisibility(View.INVISIBLE);
            }
        }
        String lowerEarn = citem.getBottomEarnText();
        if (lowerEarn != null) {
            holder.bottomEarn.setVisibility(View.VISIBLE);
            holder.bottomEarn.setText(lowerEarn);
        } else {
            holder.bottomEarn.setVisibility(View.GONE);
        }
        String typeLabel = citem.getTypeLabel();
        holder.type.setText(typeLabel);

        holder.itemLayout.setTag(Integer.valueOf(position));
        // The tag on middleEarn is what CampaignClickListener reads when the view is tapped.
        holder.middleEarn.setTag(Integer.valueOf(position));
        holder.middleEarn.setOnClickListener(clickListener);

        String image = citem.getImageUrl();
        // The default image is shown until the loader delivers the image at the URL.
        holder.image.setDefaultImageResId(R.drawable.default_img_sq);
        holder.image.setImageUrl(image, imageLoader);

    }

    final void bindContest(int position, CampaignViewHolder holder, OfferBase offer) {
        ContestOffer item = (ContestOffer) offer;
        // The whole contest card is clickable, and its tag is the boxed position that the listener
        // reads.
        holder.contestLayout.setTag(position);
        holder.contestLayout.setOnClickListener(clickListener);
        String featureImage = item.getFeatureImage();
        holder.contestImage.setDefaultImageResId(R.drawable.default_img_sq);
        holder.contestImage.setImageUrl(featureImage, imageLoader);

        String instructions = item.getContestSteps();
        // Steps are HTML; a blank value or the text "null" hides the web view but keeps its space.
        if (instructions != null && !instructions.equals("")
                && !instructions.equals("null")) {
            holder.instructions.setVisibility(View.VISIBLE);
            // A transparent background lets the card show through the web view in both branches.
            holder.instructions.setBackgroundColor(Color.TRANSPARENT);
            holder.instructions.loadData(instructions,
                    "text/html; charset=UTF-8", null);

        } else {
            holder.instructions.setBackgroundColor(Color.TRANSPARENT);
            holder.instructions.setVisibility(View.INVISIBLE);
        }
        holder.instructions.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A signedUp value of 0 shows the sign-up button; any other value hides the button and
        // frees its space.
        if (item.getSignedUp() == 0) {
            holder.signUpButton.setVisibility(View.VISIBLE);
        } else {
            holder.signUpButton.setVisibility(View.GONE);
        }
    }

    /**
     * Distance is hidden first. It is fetched only when both coordinates are present, a last
     * location is known and no distance is stored yet. onViewRequestResult makes it visible later.
     */
    final void bindHyperLocal(int position, CampaignViewHolder holder, OfferBase offer) {
        ResponseData citem = (ResponseData) offer;
        String latitude = citem.getLatitude();
        String longitude = citem.getLongitude();
        holder.distance.setVisibility(View.INVISIBLE);
        // onViewRequestResult shows a distance only on the row still bound to its item.
        holder.distance.setTag(citem);
        // For example, latitude "12.9" and longitude "77.6", with a known location and no cached
        // distance, start a request with the text cleared. Once a distance is cached, later binds
        // take the else branch and show "distance(location name)" at once. With missing
        // coordinates and nothing cached, the view stays hidden.
        if (latitude != null && !latitude.equals("") && !latitude.equals("null") && longitude != null
                && !longitude.equals("") && !longitude.equals("null")
                && fragment.lastLocation != null && citem.getDistance() == null) {
            holder.distance.setText("");
            fetchDistance(fragment.lastLocation.getLatitude(),
                    fragment.lastLocation.getLongitude(), latitude, longitude, holder.distance,
                    citem);
        } else if (citem.getDistance() != null) {
            holder.distance
                    .setText(citem.getDistance() + "(" + citem.getLocationName() + ")");
            holder.distance.setVisibility(View.VISIBLE);
        }
        String title = citem.getTitle();
        holder.title.setText(title);

        String description = citem.getDescription();
        holder.details.setText(description);

        String type = citem.getCampaignType();
        if (type != null && !type.equals("") && !type.equals("null")) {
            String topEarn = citem.getOriginalPrice();
            if (topEarn != null && !topEarn.equals("") && !topEarn.equals("null")) {
                holder.topEarn.setVisibility(View.VISIBLE);
                // The original price is struck through; the flag is combined with OR so the other
                // paint flags stay set.
                holder.topEarn.setPaintFlags(holder.topEarn.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.topEarn.setText(AppUtils
                        .formatAmount(topEarn));
            } else {
                holder.topEarn.setVisibility(View.INVISIBLE);
            }
            String middlePrice = citem.getPrice();
            // A null, empty or "0" price shows the localized free string; for example, "0" shows
            // that string and "150" goes through formatAmount.
            if (middlePrice == null || middlePrice.equals("0")
                    || middlePrice.equals("")) {
                middlePrice = activity.getString(R.string.free);
            } else {
                middlePrice = AppUtils.formatAmount(
                        middlePrice);
            }

            holder.middleEarn.setText(middlePrice);
        }

        holder.itemLayout.setTag(Integer.valueOf(position));
        holder.middleEarn.setTag(Integer.valueOf(position));
        holder.middleEarn.setOnClickListener(clickListener);

        String image = citem.getImageUrl();
        // Hyper-local rows use the non-square default image, unlike the other two kinds of row.
        holder.image.setDefaultImageResId(R.drawable.default_img);
        holder.image.setImageUrl(image, imageLoader);

    }

}
