package com.tellalin.pocketmoney;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ncashapp.indo1.R;

/**
 * Listener for redeeming a coupon button.
 */
class RedeemButtonClickListener implements View.OnClickListener {
    final MyDealsDetailsScreen screen;

    RedeemButtonClickListener(MyDealsDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final View v) {
        // The layout is inflated without a parent because the dialog provides the window. Its
        // button1 acts as cancel and button2 as confirm.
        View alertView = screen.getLayoutInflater().inflate(R.layout.reedem_dialog, null);
        final Button cancel = (Button) alertView.findViewById(R.id.button1);
        final Button ok = (Button) alertView.findViewById(R.id.button2);
        final Dialog dialog = new Dialog(screen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(alertView);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Dimming is cleared and the background made transparent, so only the inflated layout
        // shows, sized to its content.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Cancel only closes the dialog. Only the confirm button sends the redeem request.
        cancel.setOnClickListener(new DismissDialogListener(this, dialog));

        ok.setOnClickListener(new RedeemConfirmListener(this, dialog));

        dialog.show();
    }
}
