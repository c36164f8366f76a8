/*
 * Runs once after a page is shown, to see whether the list's last row fits fully on screen. If so
 * and more pages remain, it requests the next one, since no scroll would fire load-more. When no
 * pages remain and the list is empty, it records an empty-deals analytics event.
 */
package com.tellalin.pocketmoney;

import com.android.volley.Request;
import com.tellalin.pocketmoney.util.DeviceUtils;

/**
* Task to check for load more
*/
class LoadMoreCheckTask implements Runnable {
    final MyDealsListFragment fragment;

    LoadMoreCheckTask(MyDealsListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {

        try{
            // Only act when the last row of the list is fully visible
            if (fragment.listView.getAdapter() != null
                    && fragment.listView.getLastVisiblePosition() == fragment.listView.getAdapter().getCount() - 1
                    && fragment.listView.getChildAt(
                    fragment.listView.getChildCount() - 1)
                    .getBottom() <= fragment.listView.getHeight()) {


                if (fragment.adapter != null
                        && fragment.dealsBean.getResponse()
                        .getTotalPage() > fragment.page) {
                    // Raised before sending, so a failed result can step it back.
                    fragment.page = fragment.page + 1;
                    ApiClient.getInstance().requestOrderPage(fragment.getActivity(),
                            fragment.page, fragment, Request.Priority.HIGH,
                            "my_deals", fragment.orderId, fragment.orderType);
                }
                else if (fragment.adapter != null
                        && fragment.adapter.getCount()==0) {


                    ((PocketMoneyApp) fragment.getActivity().getApplication())
                            .trackScreenEvent(
                                    fragment.getActivity().getClass()
                                            .getName(), "Event",
                                    "Record Event", "MyDeals 0", null);

                    // The same empty-list event is also sent through DeviceUtils tracking.
                    DeviceUtils.trackEvent(fragment.getActivity(),
                            "Record event: MyDeals 0", "MyDeals 0");
                }
            }
        }catch(Exception e){
            // Any exception from the measurements or the response is printed, and the check ends
            // without a request.
            e.printStackTrace();
        }
    }
}
