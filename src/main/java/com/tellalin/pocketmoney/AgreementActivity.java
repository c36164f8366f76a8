package com.tellalin.pocketmoney;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.AppConfig;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.PreferenceStore;
import com.tellalin.pocketmoney.util.UiHelper;

/**
 * Shows the user agreement. Accepting leads either to user verification or to the offer list. It
 * registers itself as the ApiClient callback, so replies arrive in onRequestResult.
 */
public class AgreementActivity extends BaseFragmentActivity implements View.OnClickListener, InstallCallback
{

	private Button acceptButton;
	private PreferenceStore userSession;

	/**
	 * Shared by both error dialogs in onRequestResult. Retry and cancel behave the same for the
	 * no-connection and generic error cases.
	 */
	DialogInterface.OnClickListener retryListener = new AgreementRetryNetworkListener(this);
	DialogInterface.OnClickListener cancelListener = new AgreementCancelListener(this);

	private void buildLanguageList()
	{
	}

	private void setupViews()
	{
		TextView agreementText = (TextView) findViewById(R.id.agreement_text);
		agreementText.setText(getString(R.string.agreement, getString(R.string.app_name)));
		Typeface myriadProFont = Typeface.createFromAsset(getAssets(), "fonts/myriad_pro_reg.otf");
		acceptButton = (Button) findViewById(R.id.accept);
		acceptButton.setTypeface(myriadProFont);

		String termsText = getString(R.string.Txt_terms_about);

		TextView textView = (TextView) findViewById(R.id.terms);
		SpannableString spannableString = new SpannableString(termsText);
		spannableString.setSpan(new TermsClickableSpan(this), 0, termsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);

		textView.setMovementMethod(LinkMovementMethod.getInstance());
		acceptButton.setOnClickListener(this);
	}

	private void setupFooter()
	{
	}

	@Override
	public void onRequestResult(int status, int requestType, String response)
	{
		// Only request type 1 is handled; every other type is ignored. Status 42 shows the
		// no-connection dialog. Otherwise a non-null response is stored as the first tag and offers are
		// marked loaded, and a null response shows the generic error dialog.
		switch (requestType)
		{

		case 1:
			if (status == 42)
			{
				DialogHelper.showConfirmAlert(this, getString(R.string.app_name), getString(R.string.txt_no_connection),
						getString(R.string.Retry), getString(R.string.btnTxtCancel), retryListener, cancelListener);
			}
			else if (response != null)
			{
				OfferDTOListActivity.walletUploaded = true;
				PreferenceStore.getInstance(this).setFirstTag(response);
				PreferenceStore.getInstance(this).setOfferLoaded(true);
			}
			else
			{
				DialogHelper.showConfirmAlert(this, getString(R.string.app_name),
						getString(R.string.txtSomeErrorOccurred, getString(R.string.app_name)), getString(R.string.Retry),
						getString(R.string.btnTxtCancel), retryListener, cancelListener);
			}
			break;

		default:
			break;

		}
	}

	@Override
	public void onViewRequestResult(int status, int type, String response, ResponseData data, TextView view)
	{
	}

	@Override
	public void onBackPressed()
	{
		// Pending requests are cancelled before the activity finishes.
		RequestManager.getInstance(this).cancelAllRequests();
		super.onBackPressed();
		UiHelper.animateCircle(this);
	}

	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();
		switch (viewId)
		{
		case R.id.accept:
			MixpanelTracker.getInstance().trackEvent("User Agreement Accepted");
			// The agreement flag is saved before either navigation path is taken.
			userSession.setUserAgreed(true);
			// Verification is required only when the user is unverified and AppConfig has it
			// enabled. Everyone else goes straight to the offer list.
			if (!userSession.isVerified() && AppConfig.getInstance().enabled)
			{
				startActivity(new Intent(this, VerifyUserActivity.class));
				finish();
				UiHelper.animateSlideRight(this);
			}
			else
			{
				Intent dashboardIntent = new Intent(this, OfferDTOListActivity.class);
				dashboardIntent.putExtra("from_splash", true);
				startActivity(dashboardIntent);
				finish();
				UiHelper.animateSlideRight(this);
				// The first-time flag is cleared only on the offer-list path; a user sent to
				// verification keeps it set.
				userSession.setFirstTime(false);
			}
			break;
		default:
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		super.setupDrawer(false, getString(R.string.app_name), true, false, MenuItemType.AGREEMENT.toString());
		// Must be registered before any reply can arrive, or onRequestResult here would
		// not be called.
		ApiClient.getInstance().callback = this;
		// userSession must be assigned before the accept button can be clicked, because onClick
		// uses it without a null check.
		userSession = PreferenceStore.getInstance(this);
		buildLanguageList();
		setupViews();
		setupFooter();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		switch (item.getItemId())
		{
		case android.R.id.home:

			// The home button finishes without the slide animation that BaseFragmentActivity would
			// otherwise apply.
			finish();

			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
}
