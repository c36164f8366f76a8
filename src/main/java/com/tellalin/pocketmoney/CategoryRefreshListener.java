/*
 * Handles a pull-to-refresh on one category page. If SessionStore holds a user id or auth token
 * that differs from this page's tag, the spinner stops and a toast shows the held value; if the
 * held value matches, nothing changes. With neither held, the tag's location flag picks the path.
 * A flag of 1 with GPS on and Play Services present waits for location through a Google API
 * client. A flag of 1 without Play Services loads offers at once. Any other value stores the tag
 * as the auth token and requests page 1.
 */
package com.tellalin.pocketmoney;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.util.SessionStore;
import com.tellalin.pocketmoney.util.UiHelper;

class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CampaignListFragment fragment;

    CategoryRefreshListener(CampaignListFragment campaignListFragment) {
        this.fragment = campaignListFragment;
    }

    @Override
    public void onRefresh() {
        // A location refresh stores its tag as the user id, so a different held tag means another
        // category's refresh is still marked in SessionStore.
        if (SessionStore.getInstance().getUserId() != null) {
            if (!SessionStore.getInstance().getUserId().equals(OfferManager.getInstance().getTags().get(this.fragment.currentIndex - 1).getTag())) {
                this.fragment.swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(this.fragment.getActivity(), String.format(this.fragment.getString(R.string.already_refreshing_category), SessionStore.getInstance().getUserId()), Toast.LENGTH_SHORT).show();
            }
        } else if (SessionStore.getInstance().getAuthToken() != null) {
            if (!SessionStore.getInstance().getAuthToken().equals(OfferManager.getInstance().getTags().get(this.fragment.currentIndex - 1).getTag())) {
                this.fragment.swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(this.fragment.getActivity(), String.format(this.fragment.getString(R.string.already_loading_category), SessionStore.getInstance().getAuthToken()), Toast.LENGTH_SHORT).show();
            }
        } else {
            // If reading the flag throws, for example when there is no tag list, the flag stays 0
            // and the plain page-1 path below runs.
            int distanceNeeded = 0;
            try {
                distanceNeeded = OfferManager.getInstance().getTags().get(this.fragment.currentIndex - 1).getLocation();
            } catch (Exception e) {
            }
            // Every path past the guards drops the previous fix, so CouponItemClickListener sends
            // 0.0 coordinates until lastLocation is set again.
            this.fragment.lastLocation = null;
            // With a flag of 1 and checkGpsEnabled returning false, only the final else runs and
            // it stops the spinner. The DistanceCancelListener passed in loads offers if its
            // dialog is cancelled.
            if (distanceNeeded == 1 && UiHelper.checkGpsEnabled(this.fragment.getActivity(), 24, new DistanceCancelListener(this))) {
                if (UiHelper.isPlayServicesAvailable(this.fragment.getActivity())) {
                    RequestManager.getInstance(this.fragment.getActivity()).cancelRequests("getDistance");
                    this.fragment.locationReceived = false;
                    // The client is built and connected on the first location refresh, with the
                    // fragment as its connection callbacks; later refreshes reuse it through
                    // requestLocationUpdates.
                    if (this.fragment.apiClient == null) {
                        this.fragment.createLocationRequest();
                        this.fragment.apiClient = new GoogleApiClient.Builder(this.fragment.getActivity())
                                .addApi(LocationServices.API)
                                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this.fragment)
                                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this.fragment)
                                .build();
                        this.fragment.apiClient.connect();
                    } else {
                        this.fragment.requestLocationUpdates();
                    }
                    // The stored tag is what the user id guard above compares against, and the
                    // return keeps the no-Play-Services steps below from also running.
                    SessionStore.getInstance().setUserId(OfferManager.getInstance().getTags().get(this.fragment.currentIndex - 1).getTag());
                    return;
                }
                // Without Play Services the location step is skipped and the spinner is shown 24
                // dp down, the same steps DistanceCancelListener runs.
                RequestManager.getInstance(this.fragment.getActivity()).cancelRequests("getDistance");
                this.fragment.loadOffers(false);
                this.fragment.swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, this.fragment.getResources().getDisplayMetrics()));
                this.fragment.swipeRefreshLayout.setRefreshing(true);
                SessionStore.getInstance().setUserId(OfferManager.getInstance().getTags().get(this.fragment.currentIndex - 1).getTag());
            } else if (distanceNeeded != 1) {
                if (OfferManager.getInstance().getTags() != null) {
                    // For a plain load, the tag is stored as the auth token, which blocks
                    // other loads, and page 1 is requested for the tag.
                    SessionStore.getInstance().setAuthToken(OfferManager.getInstance().getTags().get(this.fragment.currentIndex - 1).getTag());
                } else {
                    SessionStore.getInstance().setAuthToken("");
                }
                if (OfferManager.getInstance().getTags() != null) {
                    ApiClient.getInstance().requestCampaigns(this.fragment.getActivity(), 1, this.fragment, Request.Priority.HIGH, OfferManager.getInstance().getTags().get(this.fragment.currentIndex - 1).getTag());
                } else {
                    ApiClient.getInstance().requestCampaigns(this.fragment.getActivity(), 1, this.fragment, Request.Priority.HIGH, "");
                }
            } else {
                this.fragment.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
