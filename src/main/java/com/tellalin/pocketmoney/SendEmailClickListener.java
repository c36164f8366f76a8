/*
 * Validates the support form and hands it to an email app chooser. A category must be picked and
 * the message must pass UiHelper.isValidString, and each failure shows a toast instead of sending.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

class SendEmailClickListener implements View.OnClickListener {
    // Send the email via intent
	final TellalinSupport support;
	SendEmailClickListener(TellalinSupport support) {
		this.support = support;
	}
    @Override
	public void onClick(View v) {
        // Position 0 is the category spinner's hint item, so it counts as no selection.
        if (support.categorySpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(support, support.getString(R.string.please_select_category), Toast.LENGTH_SHORT).show();
        } else if (!UiHelper.isValidString(support.messageBox.getText().toString())) {
            Toast.makeText(support, support.getString(R.string.please_enter_message), Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(Intent.ACTION_SEND);
            final String[] TO = {"support@helpdesk.example"};
            i.putExtra(Intent.EXTRA_EMAIL, TO);
            
            i.putExtra(Intent.EXTRA_SUBJECT, (String) support.categorySpinner.getSelectedItem());
            i.putExtra(Intent.EXTRA_TEXT, support.messageBox.getText().toString());

            // The message/rfc822 type limits the chooser to apps that handle email.
            i.setType("message/rfc822");

            // The event name joins the category and "Email Sent" with no space, as in
            // "BillingEmail Sent".
            MixpanelTracker.getInstance().trackEvent((String) support.categorySpinner.getSelectedItem() + "Email Sent");  
            
            support.startActivity(Intent.createChooser(i, support.getString(R.string.choose_email_client)));
        }
	}
}
