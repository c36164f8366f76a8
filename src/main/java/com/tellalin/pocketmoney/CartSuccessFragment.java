/*
 * Shows the ordered items after a payment succeeds. onCreateView reads the order id from the
 * arguments, wires the go-to-deals and continue-shopping buttons, and asks the server for the
 * order status with this fragment as callback. A type 33 reply fills a CartAdapter and the footer
 * total and logs a "Local Coupon Success" analytics event. A failed or unreadable reply shows a
 * retry dialog whose retry button repeats the same request with the stored orderId.
 * GoToDealsListener passes that id on to the deals screen.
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

import com.google.gson.Gson;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.bean.CartBean;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.MixpanelTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class CartSuccessFragment extends Fragment implements InstallCallback {

    /**
     * Footer row with the grand total; it is hidden along with successLayout when there are no
     * items or the reply cannot be read.
     */
    private View footerView;
    private ListView cartList;
    private TextView footerAmount;
    private CartBean cart;
    private CartAdapter adapter;
    private TextView continueShoppingButton;
    com.android.volley.toolbox.ImageLoader imageLoader;
    /**
     * Package-visible bar that is hidden when the order has no items or the reply cannot be read.
     */
    RelativeLayout successLayout;
    private RelativeLayout goToDealsLayout;

    private DialogInterface.OnClickListener retryListener;
    private DialogInterface.OnClickListener cancelListener;
    String orderId;

    /**
     * Used by the platform when it recreates the fragment. Arguments holding orderId must be
     * present before onCreateView, which reads them without a check.
     */
    public CartSuccessFragment()
    {
    }

    /**
     * orderId is used for the status request, the retry, and the extra passed to the deals screen.
     * It is kept in the arguments, so the fragment the platform makes again has it too.
     */
    public CartSuccessFragment(String id)
    {
        this.orderId = id;
        Bundle arguments = new Bundle();
        arguments.putString("orderId", id);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mycart_success, container,
                false);
        orderId = getArguments().getString("orderId");
        // The host must be MyCartActivityPaymentSuccess, which supplies the image loader.
        imageLoader = ((MyCartActivityPaymentSuccess) getActivity()).imageLoader;
        cartList = (ListView) rootView.findViewById(R.id.list);
        goToDealsLayout = (RelativeLayout) rootView.findViewById(R.id.goTodeals);
        successLayout = (RelativeLayout) rootView.findViewById(R.id.rlEarnButton);
        continueShoppingButton = (TextView) rootView.findViewById(R.id.continue_shopping);
        // Added before any adapter is set, since older ListView versions reject footers added
        // after setAdapter.
        footerView  = inflater.inflate(R.layout.cart_list_footer, null);
        cartList.addFooterView(footerView);
        footerAmount = (TextView) footerView.findViewById(R.id.footer_amount);

        goToDealsLayout.setOnClickListener(new GoToDealsListener(this));
        continueShoppingButton.setOnClickListener(new ContinueShoppingListener(this));

        // Built before the status request so they exist when an error dialog appears.
        retryListener = new RetrySuccessListener(this);
        cancelListener = new DismissSuccessDialogListener(this);
        
        // The reply arrives later in onRequestResult.
        ApiClient.getInstance().requestOrderStatus(getActivity(), this, "my_cart_sucess",orderId);
        return rootView;
    }



    @Override
    public void onRequestResult(int status, int requestType, String data) {

       // A reply that comes after the screen has gone is dropped.
       if (getActivity() == null)
           return;
       // The whole handler sits inside one try, so a JSON or Gson failure anywhere below reaches
       // the catch at the end.
       try
        {
            // Replies of any other type are ignored.
            if(requestType==33) {

                JSONObject obj = new JSONObject(data);
                if (obj.getInt("success") == 1) {
                    cart = new Gson().fromJson(obj.getString("response"),
                            CartBean.class);


                    if (cart.getList() != null && cart.getList().size() > 0) {


                        // An adapter is built only for the first reply with items; a later one
                        // only asks the existing adapter to redraw.
                        if (adapter == null) {
                            adapter = new CartAdapter(this,getActivity(), cart, footerView);
                            cartList.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        String amount = AppUtils.formatCurrency(cart.getGrand_total() + "");
                        footerAmount.setText(amount);

                        // The item count is sent as an event property. A JSONException leaves the
                        // property out, but the event is still logged. The three tracker calls run
                        // once per reply with items, so each repeated status reply counts again.
                        JSONObject props = new JSONObject();
                        try {
                            props.put("Coupon Total Quantity",cart.getTotal_item_count());
                        } catch (JSONException e) {
                        }
                        MixpanelTracker.getInstance().trackEventWithData("Local Coupon Success",props);
                        MixpanelTracker.getInstance().incrementCounter("Local Coupon Success");
                        MixpanelTracker.getInstance().incrementProperty("Local Coupon Success");
                    } else {
                        // An order with no items hides the footer and success bar without showing
                        // any dialog.
                        footerView.setVisibility(View.GONE);
                        successLayout.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // Retry repeats the status request through RetrySuccessListener; cancel only
                    // closes the dialog.
                    DialogHelper.showConfirmAlert(getActivity(),getString(
                            R.string.app_name),getString(R.string.txtSomeErrorOccurred,
                            getString(R.string.app_name)),getString(
                            R.string.Retry),getString(R.string.btnTxtCancel),retryListener,cancelListener);

                }
            }
        }
        catch(Exception e)
        {
            // The footer and success bar are hidden before the dialog, so a failed read leaves no
            // total on screen.
            footerView.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
                DialogHelper.showConfirmAlert(getActivity(),getString(
                        R.string.app_name),getString(R.string.txtSomeErrorOccurred,
                        getString(R.string.app_name)),getString(
                        R.string.Retry),getString(R.string.btnTxtCancel),retryListener,cancelListener);
        }
    }

    @Override
    public void onViewRequestResult(int status, int requestType, String data,
                                ResponseData responseData, TextView view) {

    }

}
