/*
 * Restarts the deals list from page 1 when the user pulls to refresh. If the session store marks a
 * refresh (user id) or a load (auth token) as running, the spinner stops and a toast names it.
 * Otherwise the refresh is marked with the tab name and page 1 is requested, and its result
 * replaces the list.
 */
package com.tellalin.pocketmoney;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.SessionStore;

/**
 * Listener for pull to refresh
 */
class DealsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyDealsListFragment fragment;

    DealsRefreshListener(MyDealsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The spinner started by the pull is stopped here because no request follows.
        if (SessionStore.getInstance().getUserId() != null) {
            fragment.refreshLayout.setRefreshing(false);
            Toast.makeText(
                    fragment.getActivity(),
                    String.format(
                            fragment.getString(R.string.already_refreshing_category),
                            SessionStore.getInstance().getUserId()),
                    Toast.LENGTH_SHORT).show();
        } else if (SessionStore.getInstance().getAuthToken() != null) {
            fragment.refreshLayout.setRefreshing(false);
            Toast.makeText(
                    fragment.getActivity(),
                    String.format(
                            fragment.getString(R.string.already_loading_category),
                            SessionStore.getInstance().getAuthToken()),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Marks the refresh in the user-id slot, while load-more uses the auth-token slot;
            // onRequestResult clears both.
            SessionStore
                    .getInstance()
                    .setUserId(
                            fragment.currentIndex == 1 ? fragment
                                    .getString(R.string.online_tab_text)
                                    : fragment
                                    .getString(R.string.nearby_tab_text));
            // Page 1 makes onRequestResult clear the old rows before adding the new ones.
            fragment.page = 1;
            ApiClient.getInstance().requestOrderPage(fragment.getActivity(),
                    fragment.page, fragment, Request.Priority.HIGH,
                    "my_deals", fragment.orderId,fragment.orderType);
        }
    }
}
