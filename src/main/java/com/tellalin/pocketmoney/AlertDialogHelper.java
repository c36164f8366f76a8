/*
 * Shows non-cancelable alerts whose button finishes the host activity, plus a one-time custom
 * dialog for a pending offer message. Each static entry point builds a throwaway helper with show
 * set to true and calls one private method on it. The constructor must create the click listener
 * first, because the alerts pass it on.
 */
package com.tellalin.pocketmoney;

import android.content.Context;
import android.content.DialogInterface;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.util.DialogHelper;

/*
 * Helper class for showing alert dialogs, such as the message shown when there is no Internet connectivity
 */
public class AlertDialogHelper {
    boolean showDialog = false;
    DialogInterface.OnClickListener clickListener = null;
    Context context;

    public AlertDialogHelper(Context context, boolean show) {
        this.showDialog = show;
        this.context = context;
        // Only a helper built with show true gets a listener. showMessage passes whatever is
        // stored here, even null.
        if (showDialog)
            clickListener = new FinishOnClickListener(this);
    }

    private void showConnectionErrorDialog() {
        if (showDialog && clickListener != null) {
            DialogHelper.showNonCancelableAlert(context,
                context.getString(R.string.app_name), context.getString(R.string.txt_connection_msg),
                clickListener);
        }
    }

    public static void showConnectionError(Context context) {
        new AlertDialogHelper(context, true).showConnectionErrorDialog();
    }

    public static void showMessageFor(Context context, String message) {
        new AlertDialogHelper(context, true).showMessage(message);
    }

    private void showMessage(String message) {
        DialogHelper.showNonCancelableAlert(context,
            context.getString(R.string.app_name), message,
            clickListener);
    }

    private void showPendingMessage() {
        String msg = OfferManager.getInstance().getMessage();
        // The message must be non-null, non-empty and not the literal text "null", and the shared
        // walletUploaded flag must be set. Clearing the flag afterwards makes the dialog appear
        // once per upload.
        if (msg != null && !(msg.equals("")) && !(msg.equals("null"))) {
            if (OfferDTOListActivity.walletUploaded) {
                DialogHelper.showCustomDialog(context, context.getString(R.string.app_name), msg);
                OfferDTOListActivity.walletUploaded = false;
            }
        }

    }

    public static void showPendingMessageFor(Context context) {
        new AlertDialogHelper(context, true).showPendingMessage();
    }
}
