/*
 * Runs the support screen: it logs the visit, fills a category spinner from the arrCategory string
 * array through CategoryAdapter, watches the selection with CategorySpinnerListener and hands the
 * send button to SendEmailClickListener, which works with the message box field.
 */
package com.tellalin.pocketmoney;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.flurry.android.FlurryAgent;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

public class TellalinSupport extends BaseFragmentActivity {

	EditText messageBox;

	Spinner categorySpinner;

	private String[] categories;

	private ArrayAdapter<String> categoryAdapter;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The slide animation is applied after super.onBackPressed closes the screen.
		UiHelper.animateSlideLeft(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_support);

		super.setupDrawer(false, MenuItemType.SUPPORT.toString(), true, true,MenuItemType.SUPPORT.toString());

		MixpanelTracker.getInstance().trackEvent("Open Support");
		// track screen view

      ((PocketMoneyApp) this.getApplication()).trackScreenEvent(TellalinSupport.class.getName(),"Event","Support screen","Support Screen Opened", null);
		
        DeviceUtils.trackEvent(this, "Support Screen", "Support screen opened");

		categorySpinner = (Spinner) findViewById(R.id.spnrCategory);
		// The same array feeds the adapter, so spinner positions match indexes in categories.
		categories = getResources().getStringArray(R.array.arrCategory);

		categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(
				this));

		categoryAdapter = new CategoryAdapter(this, this,
				R.layout.item_spinner_profile, categories);

		categorySpinner.setAdapter(categoryAdapter);
		messageBox = (EditText) findViewById(R.id.msgbox);

		findViewById(R.id.btnSend).setOnClickListener(
				new SendEmailClickListener(this));

	}

    @Override
    protected void onStart() {
        super.onStart();
		AppUtils.initFlurry(this);
        // Paired with onStop, so analytics sessions cover exactly the time the screen is visible.
        PocketMoneyApp.getGlobalTracker(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
		FlurryAgent.onEndSession(this);
        PocketMoneyApp.getGlobalTracker(this).reportActivityStop(this);
    }
}
