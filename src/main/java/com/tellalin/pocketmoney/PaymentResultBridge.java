/*
 * The page script calls payuResponse with a status and a data string. Status "1" clears the cart
 * globals and finishes with result 31, carrying the order id. Any other status finishes with
 * result 32, carrying the error message. Both paths run the slide-left animation after finish.
 */
package com.tellalin.pocketmoney;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.tellalin.pocketmoney.util.UiHelper;

// JavaScript bridge through which the PayU payment page reports its result back to CartPayment
public class PaymentResultBridge {

    final CartPayment cartPayment;

    Context context;

    PaymentResultBridge(CartPayment cartPayment, Context context) {
        this.cartPayment = cartPayment;
        this.context = context;
    }

    @JavascriptInterface
    public void payuResponse(String status, String data) {
        if (status.equals("1")) {
            // After a successful payment, the cart is reset: the offer id list is dropped and the
            // displayed count returns to "0".
            OfferDTOListActivity.offerIdList = null;
            OfferDTOListActivity.cartCountText = "0";
            Intent intent = new Intent();
            intent.putExtra("orderId", data);
            cartPayment.setResult(31, intent);
            cartPayment.finish();
            UiHelper.animateSlideLeft(cartPayment);
        } else {
            Intent intent = new Intent();
            intent.putExtra("errorMessage", data);
            cartPayment.setResult(32, intent);
            cartPayment.finish();
            UiHelper.animateSlideLeft(cartPayment);
        }
    }
}
