/*
 * Answers the list's load-more request by fetching the next page of deals, reading and changing
 * the fragment's fields. A running refresh or load, marked in the session store, blocks the fetch
 * with a toast naming it. Otherwise the load is marked with the tab name, the page advances and
 * the request goes out. Each branch that sends nothing ends the list footer.
 */
package com.tellalin.pocketmoney;

import android.widget.Toast;

import com.android.volley.Request;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.SessionStore;

class DealsLoadMoreListener implements com.tellalin.pocketmoney.ui.LoadMoreListener {
    final MyDealsListFragment fragment;

    DealsLoadMoreListener(MyDealsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // More pages exist only while totalPage exceeds page; with totalPage 3 and page 3, nothing
        // is sent.
        if (fragment.adapter != null
                && fragment.dealsBean.getResponse()
                .getTotalPage() > fragment.page) {
            if (SessionStore.getInstance().getUserId() != null) {
                fragment.listView.onLoadComplete();
                Toast.makeText(
                        fragment.getActivity(),
                        String.format(
                                fragment.getString(R.string.already_refreshing_category),
                                SessionStore.getInstance().getUserId()),
                        Toast.LENGTH_SHORT).show();
            } else if (SessionStore.getInstance().getAuthToken() != null) {
                fragment.listView.onLoadComplete();
                Toast.makeText(
                        fragment.getActivity(),
                        String.format(
                                fragment.getString(R.string.already_loading_category),
                                SessionStore.getInstance().getAuthToken()),
                        Toast.LENGTH_SHORT).show();
            } else {
                // The load is marked in the auth-token slot: currentIndex 1 stores the online tab
                // text and any other value the nearby text. onRequestResult clears it.
                SessionStore
                        .getInstance()
                        .setAuthToken(
                                fragment.currentIndex == 1 ? fragment
                                        .getString(R.string.online_tab_text)
                                        : fragment
                                        .getString(R.string.nearby_tab_text));
                // Raised before sending, so a failed result can lower it again.
                fragment.page = fragment.page + 1;
                ApiClient.getInstance().requestOrderPage(fragment.getActivity(),
                        fragment.page, fragment, Request.Priority.HIGH,
                        "my_deals", fragment.orderId, fragment.orderType);
            }
        } else {
            fragment.listView.onLoadComplete();
        }
    }
}
