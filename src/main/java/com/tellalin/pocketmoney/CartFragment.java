/*
 * Shows the user's cart as a list with a footer total and reacts to server replies. onCreateView
 * wires the views, click listeners and dialog listeners, then calls loadCart. Replies come back
 * through onRequestResult: type 28 builds or refreshes the CartListAdapter, and type 27 also
 * copies the returned offer ids and item count into static fields of OfferDTOListActivity before
 * building a new adapter. The adapter, the row listeners and LocalCouponCheckoutListener reach
 * back into this fragment's package-visible fields. showPaymentFailure swaps the checkout bar for
 * the failed bar until the next type 28 reply with items.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.bean.CartBean;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.UiHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class CartFragment.
 */
public class CartFragment extends Fragment implements InstallCallback {

    /**
     * Footer row holding the formatted grand total; CartListAdapter.getCount shows it for a
     * non-empty list and hides it for an empty one.
     */
    private View footerView;
    private ListView cartList;
    private TextView footerAmount;
    private TextView emptyView;
    private CartBean cart;
    private TextView retryButton;

    
    /**
     * Both dialog listeners are built once in onCreateView and shared by every error dialog this
     * fragment shows; retry asks for the cart again, and cancel only dismisses.
     */
    private DialogInterface.OnClickListener retryListener;
    private DialogInterface.OnClickListener cancelListener;
    

    /**
     * Taken from the host MyCartActivity; CartListAdapter passes it to each row's NetworkImageView
     * to load logos.
     */
    com.android.volley.toolbox.ImageLoader imageLoader;

    /**
     * The adapter.
     */
    CartListAdapter adapter;

    private RelativeLayout cancelLayout;
    
    
    /**
     * Package-visible so CartListAdapter.getCount can hide both bars when the list is empty; the
     * code here never makes both visible at once.
     */
    RelativeLayout checkoutLayout,failedLayout;

    
    /**
     * On create view.
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the saved instance state
     * @return the view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mycart, container,
                false);
        // The casts to MyCartActivity here and below mean this fragment can only live in that
        // activity.
        imageLoader = ((MyCartActivity) getActivity()).imageLoader;
        cartList = (ListView) rootView.findViewById(R.id.list);
        emptyView = (TextView) rootView.findViewById(R.id.empty);
        checkoutLayout = (RelativeLayout) rootView.findViewById(R.id.rlEarnButton);
        failedLayout = (RelativeLayout) rootView.findViewById(R.id.rlEarnButton_failed);
        cancelLayout = (RelativeLayout) rootView.findViewById(R.id.cancel);

        retryButton = (TextView)rootView.findViewById(R.id.retry);
        // Inflated without a parent and added before any adapter is set, since older ListView
        // versions reject footers added after setAdapter.
        footerView  = inflater.inflate(R.layout.cart_list_footer, null);
        cartList.addFooterView(footerView);
        footerAmount = (TextView) footerView.findViewById(R.id.footer_amount);
        cancelLayout.setOnClickListener(new CloseCartListener(this));
        // The retry text opens the payment screen the same way as the checkout bar, but without
        // the analytics that LocalCouponCheckoutListener sends.
        retryButton.setOnClickListener(new CheckoutClickListener(this));
        
        checkoutLayout.setOnClickListener(new LocalCouponCheckoutListener(this));
	 

        // Made before loadCart so they exist by the time any error dialog is shown.
        retryListener = new RetryCartListener(this);
        cancelListener = new DismissCartDialogListener(this);
        loadCart();
        return rootView;
    }

   
    /**
     * Loads the cart.
     */
    public void loadCart() {

        // The reply comes back later through onRequestResult, because this fragment is passed as
        // the callback.
        ApiClient.getInstance().requestCart(getActivity(), this, "my_cart");

    }

    @Override
    public void onRequestResult(int status, int requestType, String data) {

        // A reply that comes after the screen has gone is dropped.
        if (getActivity() == null)
            return;
        // Task 28 carries the whole cart. The adapter is built on a non-empty reply when none is
        // shown, and is given the cart of each later one.
        if(requestType==28) {
            // A parse error, a missing key or a Gson failure all fall to the catch below, which
            // shows the same retry dialog as a reply whose success is not 1.
            try {
                JSONObject obj = new JSONObject(data);
                if (obj.getInt("success") == 1) {
                    cart = new Gson().fromJson(obj.getString("response"),
                            CartBean.class);

                    if (cart.getList() != null && cart.getList().size() > 0) {
                        checkoutLayout.setVisibility(View.VISIBLE);
                        failedLayout.setVisibility(View.GONE);
                        ((MyCartActivity) getActivity()).paymentStatusLayout.setVisibility(View.GONE);
                        UiHelper.setupToolbar((MyCartActivity) getActivity(), getString(R.string.my_cart_title));

                        if (adapter == null) {
                            adapter = new CartListAdapter(this, getActivity(), cart, footerView);
                            cartList.setAdapter(adapter);
                        } else {
                            adapter.cart = cart;
                            adapter.notifyDataSetChanged();
                        }

                        // The total is turned into text by concatenation before formatting, and
                        // the footer is refreshed on every non-empty reply.
                        String amount = AppUtils.formatCurrency(cart.getGrand_total() + "");
                        footerAmount.setText(amount);

                        emptyView.setVisibility(View.GONE);
                    } else {
                        // A null or empty list shows the empty message, hides both the checkout
                        // and failed bars, and drops the rows and total shown before.
                        emptyView.setVisibility(View.VISIBLE);
                        footerView.setVisibility(View.GONE);
                        // With adapter null, the next non-empty reply takes the build path above
                        // instead of reusing the old adapter.
                        adapter = null;
                        cartList.setAdapter(null);
                        checkoutLayout.setVisibility(View.GONE);
                        failedLayout.setVisibility(View.GONE);
                        ((MyCartActivity) getActivity()).paymentStatusLayout.setVisibility(View.GONE);
                        UiHelper.setupToolbar((MyCartActivity) getActivity(), getString(R.string.my_cart_title));

                    }
                }
                else
                {
                    // Retry runs RetryCartListener, which repeats the cart request; Cancel only
                    // closes the dialog and leaves the screen unchanged.
                    DialogHelper.showConfirmAlert(getActivity(),getString(
                            R.string.app_name),getString(R.string.txtSomeErrorOccurred,
                            getString(R.string.app_name)),getString(
                            R.string.Retry),getString(R.string.btnTxtCancel),retryListener,cancelListener);

                }
            } catch (Exception e) {
                DialogHelper.showConfirmAlert(getActivity(), getString(
                        R.string.app_name), getString(R.string.txtSomeErrorOccurred,
                        getString(R.string.app_name)), getString(
                        R.string.Retry), getString(R.string.btnTxtCancel), retryListener, cancelListener);
            }
        }
        else if (requestType==27)
        {
            try {



                // Type 27 replies carry a cart as well, plus the offer ids behind it.
                JSONObject object = new JSONObject(data);

                // Here success is read as a string and must equal "1" exactly.
                if(object.getString("success").equals("1")){
                    // Collects each item's offer_id in list order, so items with ids "5" and "9"
                    // give ["5", "9"]. The new list replaces the static one on
                    // OfferDTOListActivity, and the item count goes there as text.
                    JSONArray array = object.getJSONObject("response").getJSONArray("list");
                    ArrayList<String> offerIdList = new ArrayList<String>();

                    for(int i=0;i<array.length();i++)
                    {

                        offerIdList.add(array.getJSONObject(i).getString("offer_id"));
                    }

                    OfferDTOListActivity.offerIdList = offerIdList;
                    OfferDTOListActivity.cartCountText = object.getJSONObject("response").getString("total_item_count");

                    // The same response object is then parsed a second time into a CartBean for
                    // the list.
                    cart = new Gson().fromJson(object.getString("response"),CartBean.class);

                    // Unlike type 28, neither branch touches the footer or the adapter. An adapter
                    // is built below in both cases, and its getCount hides the footer when the
                    // list is empty.
                    if (cart.getList() != null && cart.getList().size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        checkoutLayout.setVisibility(View.VISIBLE);
                        failedLayout.setVisibility(View.GONE);
                        ((MyCartActivity) getActivity()).paymentStatusLayout.setVisibility(View.GONE);
                        UiHelper.setupToolbar((MyCartActivity) getActivity(), getString(R.string.my_cart_title));

                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        checkoutLayout.setVisibility(View.GONE);
                        failedLayout.setVisibility(View.GONE);
                        ((MyCartActivity) getActivity()).paymentStatusLayout.setVisibility(View.GONE);
                        UiHelper.setupToolbar((MyCartActivity) getActivity(), getString(R.string.my_cart_title));
                    }

                    String amount = AppUtils.formatCurrency(cart.getGrand_total() + "");
                    footerAmount.setText(amount);
                    // A new adapter is made on every successful type 27 reply rather than reusing
                    // the old one.
                    adapter = new CartListAdapter(this, getActivity(), cart, footerView);
                    cartList.setAdapter(adapter);

                }
                else
                {
                    // On failure only the server's message is shown as a toast, skipped when it is
                    // null, the text "null" or empty. No retry dialog is offered and the screen
                    // keeps its last state.
                    String message = object.getJSONObject("response").getString("message");
                    if (message!=null && !message.equals("null") && !message.equals(""))
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();


                }

            }
            catch(Exception e)
            {
                // Any exception here is only printed, so the list keeps showing the previous cart.
                e.printStackTrace();
            }


        }

    }

    @Override
    public void onViewRequestResult(int status, int requestType, String data,
                                ResponseData responseData, TextView view) {

    }



    /**
     * Switches the screen to its failed state. It shows the host's status banner with the given
     * message, falling back to the default failed text when the message is null, "null" or empty.
     * It then sets the failed toolbar title and shows the failed bar in place of the checkout bar.
     * The next type 28 reply with items undoes all of this.
     */
    public void showPaymentFailure(String message)
    {
        ((MyCartActivity) getActivity()).paymentStatusLayout.setVisibility(View.VISIBLE);
        if (message!=null && !message.equals("null") && !message.equals(""))
            ((MyCartActivity) getActivity()).paymentStatusText.setText(message);
        else
            ((MyCartActivity) getActivity()).paymentStatusText.setText(getString(R.string.payment_failed_status));

        UiHelper.setupToolbar((MyCartActivity) getActivity(), getString(R.string.my_cart_title_failed));

        checkoutLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.VISIBLE);

    }

}
