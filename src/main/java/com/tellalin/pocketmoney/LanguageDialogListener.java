/*
 * Handles a choice in the language dialog. It stores the chosen language code app-wide and logs
 * the choice. It then relaunches the current screen so the screen is drawn in the new language.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;
import android.content.Intent;

import com.tellalin.pocketmoney.util.AppConfig;

class LanguageDialogListener implements DialogInterface.OnClickListener {
    private final BaseFragmentActivity activity;

    LanguageDialogListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppConfig appConfig = AppConfig.getInstance();
        // which is an index into languageCodes, in the order the dialog lists them.
        PocketMoneyApp.getInstance().setLanguage(appConfig.languageCodes.get(which));
        dialog.dismiss();
        PocketMoneyApp.getInstance().trackScreenEvent(BaseFragmentActivity.class.getName(), "Event", "Selected language", "selected language: " + appConfig.languageCodes.get(which), null);
        // Reuses the activity's own intent, flagged with lang_change, so the relaunched screen
        // starts the same way and can tell it came from a language switch.
        Intent intent = activity.getIntent();
        intent.putExtra("lang_change", true);
        activity.finish();
        activity.startActivity(intent);
    }
}
