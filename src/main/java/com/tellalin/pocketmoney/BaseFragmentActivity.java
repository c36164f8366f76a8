/*
 * Base activity for the app's screens. Subclasses call setContentView and then setupDrawer, which
 * stores the screen flags, binds the drawer views and shows the wallet balance. It also builds the
 * navigation items and installs the drawer toggle and toolbar. Those stored flags later decide
 * what toolbar home does in onOptionsItemSelected and whether onPostCreate syncs the toggle. The
 * class also keeps event records in AppPreferences, offers a language picker, and ties lifecycle
 * callbacks to Facebook app events, a Google API client, the shared image loader and the App42
 * push service.
 */
package com.tellalin.pocketmoney;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.plus.PlusOneButton;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.WalletBalance;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.util.AppConfig;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;
import com.beltenor.app42.paas.sdk.android.c.PushNotificationService;

import java.util.ArrayList;
import java.util.Locale;

public class BaseFragmentActivity extends AppCompatActivity
{

	protected DrawerLayout drawerLayout;
	protected ActionBarDrawerToggle drawerToggle;
	protected ListView drawerList;
	LinearLayout drawerContainer;

	/**
	 * Rebuilt from scratch by each buildMenuItems call; the adapter shows items in this list's
	 * order.
	 */
	ArrayList<NavItem> menuItems = null;

	public NavDrawerAdapter drawerAdapter = null;

	/**
	 * When false, toolbar home finishes the activity instead of working the drawer.
	 */
	protected boolean navigationDrawerEnabled;

	private com.google.android.gms.common.api.GoogleApiClient plusClient;

	/**
	 * When true, finishing through toolbar home also plays the slide-left animation.
	 */
	protected boolean exitOnFinish;

	protected boolean showBackButton;

	/**
	 * Compared with MenuItemType strings: HOME and INVITE_TO_EARN get the drawer icon, and only
	 * HOME leaves the drawer unlocked.
	 */
	protected String currentScreen;

	PlusOneButton plusOneButton;

	/**
	 * Handed to UiHelper.setupToolbar when the drawer is set up.
	 */
	String screenName;

	/**
	 * Appends an event record to the stored app details unless one for the same class name is already stored.
	 */
	public static void saveEvent(Context context, String className, String eventType, String eventCategory, String eventAction,
			String eventLabel)
	{
		// Records are joined with "#" and their five fields with ";". A null argument is
		// concatenated as the text "null".
		AppPreferences appPrefs = AppPreferences.getInstance(context);
		String prefValue = appPrefs.getAppDetails();
		// Worked example: stored "A;x;y;z;w" and className "B" gives "A;x;y;z;w#B;...". A later
		// call for "A" finds "#A;" inside "#A;x;..." and stores nothing, because the added leading
		// "#" lets the first record match too.
		if (prefValue == null)
			appPrefs.setAppDetails(className + ";" + eventType + ";" + eventCategory + ";" + eventAction + ";" + eventLabel);
		else
		{
			// The duplicate check looks for a record that starts with this class name followed by
			// its field separator.
			if (!("#" + prefValue).contains("#" + className + ";"))
				appPrefs.setAppDetails(prefValue + "#" + className + ";" + eventType + ";" + eventCategory + ";" + eventAction
						+ ";" + eventLabel);
		}
	}


	/**
	 * choiceList is in the same order as languageCodes, so the checked index is the saved code's
	 * position there. The index is -1, meaning nothing is checked, when no code is saved or the
	 * code is not in the list.
	 */
	private void showLanguageDialog(ArrayList<String> languageNames)
	{
		final PocketMoneyApp app = PocketMoneyApp.getInstance();
		ArrayList<String> languages = AppConfig.getInstance().languageCodes;
		final CharSequence[] choiceList = languageNames.toArray(new CharSequence[languageNames.size()]);
		String savedLanguageCode = app.loadLanguage();
		boolean languageFound = false;

		if (savedLanguageCode != null && !savedLanguageCode.equals(""))
			languageFound = true;

		int selected = -1;
		// get the last selected language from storage
		if (languageFound)
		{
			// indexOf gives -1 when the saved code is not in the list. With codes ["en", "hi"] and
			// saved "hi", the selection is 1.
			selected = languages.indexOf(savedLanguageCode);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(UiHelper.createThemedContext(this));

		builder.setTitle(R.string.title_lang_selection);
		// LanguageDialogListener handles the chosen index, which lines up with languageCodes.
		builder.setSingleChoiceItems(choiceList, selected, new LanguageDialogListener(BaseFragmentActivity.this));

		AlertDialog alert = builder.create();

		alert.show();
	}

	void showAlert()
	{

		final PocketMoneyApp app = PocketMoneyApp.getInstance();
		ArrayList<String> languageNames = new ArrayList<String>();
		ArrayList<String> languages = AppConfig.getInstance().languageCodes;

		String code = app.loadLanguage();
		Locale locale = null;

		// if language exists in prefs, create locale, use it later to translate text
		if (code != null && !code.equals(""))
		{
			// With a saved code, language names are shown in that language; for example "en" under
			// a saved "fr" displays as "anglais". Without one, the device default locale is used.
			locale = new Locale(code);
		}

		((PocketMoneyApp) getApplication()).trackScreenEvent(BaseFragmentActivity.class.getName(), "Event", "Open Language",
				"language selection", null);

		// Builds one name per code in the same order, which showLanguageDialog relies on to map
		// the checked index back to a code.
		for (int index = 0; index < languages.size(); index++)
		{
			Locale tLocale = new Locale(languages.get(index));
			if (locale != null)
			{
				languageNames.add(tLocale.getDisplayLanguage(locale));
			}
			else
			{
				languageNames.add(tLocale.getDisplayLanguage());
			}
		}

		showLanguageDialog(languageNames);

	}

	/**
	 * The language entry is added first, and only when country lists exist and languageCodes is
	 * non-null. Every later item's position therefore shifts by one depending on that config.
	 */
	protected void buildMenuItems()
	{

		menuItems = new ArrayList<NavItem>();

		AppConfig appConfig = AppConfig.getInstance();

		if (appConfig.hasCountryLists && appConfig.languageCodes != null)
		{
			NavItem loadLanguageItem = new NavItem(this, getString(R.string.Language), R.drawable.icon_lang);
			menuItems.add(loadLanguageItem);
		}

		// The remaining items are always added in this fixed order. Offers is at index 0, or at
		// index 1 when the language item was added.
		NavItem offersItem = new NavItem(this, getString(R.string.Offers), R.drawable.offers);
		menuItems.add(offersItem);

		NavItem storeItem = new NavItem(this, getString(R.string.Open_store), R.drawable.open_store);
		menuItems.add(storeItem);

		NavItem profileItem = new NavItem(this, getString(R.string.profile), R.drawable.profile_icon);
		menuItems.add(profileItem);

		NavItem dealsItem = new NavItem(this, getString(R.string.my_deals_txt), R.drawable.deals);
		menuItems.add(dealsItem);

		NavItem inviteItem = new NavItem(this, getString(R.string.Invite_to_Earn), R.drawable.invite);
		menuItems.add(inviteItem);

		NavItem rateItem = new NavItem(this, getString(R.string.Rate_this_App), R.drawable.rate);
		menuItems.add(rateItem);

		NavItem contestItem = new NavItem(this, getString(R.string.contest), R.drawable.contest);
		menuItems.add(contestItem);

		NavItem userHistoryItem = new NavItem(this, getString(R.string.User_History), R.drawable.user_history);
		menuItems.add(userHistoryItem);

		NavItem helpItem = new NavItem(this, getString(R.string.Help), R.drawable.icon_help);
		menuItems.add(helpItem);

		NavItem aboutItem = new NavItem(this, getString(R.string.About), R.drawable.icon_about);
		menuItems.add(aboutItem);

		NavItem notificationItem = new NavItem(this, getString(R.string.Notifications), R.drawable.icon_notification);
		menuItems.add(notificationItem);
	}

	protected void setupDrawer(boolean navigationDrawerEnabled, String screenName, boolean exitOnFinish, boolean showBackButton,
			String currentScreen)
	{

		this.navigationDrawerEnabled = navigationDrawerEnabled;
		this.showBackButton = showBackButton;
		this.screenName = screenName;
		this.exitOnFinish = exitOnFinish;
		this.currentScreen = currentScreen;
		// These lookups use the layout the subclass set with setContentView before calling here,
		// as AboutScreen and CartPayment do.
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerContainer = (LinearLayout) findViewById(R.id.drawerItems);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		plusOneButton.setSize(1);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

		// The wallet can be null, for example before it is loaded; the wallet labels then keep
		// their layout text.
		WalletBalance w = OfferManager.getInstance().getWallet();
		if (w != null)
		{
			String balance = w.getWalletCredit();

			String walletType = w.getWalletType();

			TextView tvWalletType = (TextView) findViewById(R.id.tvWalletType);
			tvWalletType.setText(walletType);

			TextView tvWallet = (TextView) findViewById(R.id.tvWallet);
			Typeface myriadProFont = Typeface.createFromAsset(getAssets(), "fonts/rupee.ttf");
			tvWallet.setTypeface(myriadProFont);
			tvWallet.setText(AppUtils.formatCurrency(balance));

		}

		// Items are built before the adapter is created, because the adapter takes this list.
		buildMenuItems();

		drawerAdapter = new NavDrawerAdapter(this, BaseFragmentActivity.this, menuItems);
		drawerList.setAdapter(drawerAdapter);
		drawerList.setCacheColorHint(Color.TRANSPARENT);
		drawerList.setScrollingCacheEnabled(false);
		drawerList.setScrollContainer(false);
		drawerList.setFastScrollEnabled(true);
		drawerList.setSmoothScrollbarEnabled(true);

		int drawerToggleIconId;

		// Only HOME and INVITE_TO_EARN get the drawer icon; every other screen gets the back
		// arrow.
		if (currentScreen.equals(MenuItemType.HOME.toString()) || currentScreen.equals(MenuItemType.INVITE_TO_EARN.toString()))
			drawerToggleIconId = R.drawable.drawer_icon1;
		else
			drawerToggleIconId = R.drawable.nav_back;

		// The same icon id is passed for both the open and close descriptions.
		drawerToggle = new DrawerToggleListener(this, BaseFragmentActivity.this, drawerLayout, (Toolbar) findViewById(R.id.toolbar),
				drawerToggleIconId, drawerToggleIconId);
		drawerLayout.setDrawerListener(drawerToggle);

		// On any screen except HOME the drawer cannot be swiped open.
		if (!currentScreen.equals(MenuItemType.HOME.toString()))
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		// A disabled drawer hides the toggle's drawer indicator instead of syncing it.
		if (navigationDrawerEnabled)
			drawerToggle.syncState();
		else
			drawerToggle.setDrawerIndicatorEnabled(false);

		UiHelper.setupToolbar(this, screenName);

		final Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
		// Posting defers ToolbarLayoutTask until the toolbar has been laid out.
		toolBar.post(new ToolbarLayoutTask(this));
	}

	protected void refreshWalletInfo()
	{

		// An exception while updating, such as a null from findViewById when the current layout
		// lacks one of these views, is printed and ignored.
		try
		{
			WalletBalance w = OfferManager.getInstance().getWallet();

			if (w != null)
			{
				String balance = w.getWalletCredit();
				String walletType = w.getWalletType();
				String currency = AppUtils.formatCurrency(balance);

				TextView tvWalletType = (TextView) findViewById(R.id.tvWalletType);
				TextView tvWallet = (TextView) findViewById(R.id.tvWallet);
				TextView tvMoney = (TextView) findViewById(R.id.tvMoney);
				TextView tvWalletRecharge = (TextView) findViewById(R.id.tvWalletRecharge);

				tvWalletType.setText(walletType);
				tvWallet.setText(currency);
				// The same formatted value fills three labels; only the recharge label gets the
				// rupee font here.
				tvMoney.setText(currency);

				Typeface myriadProFont = Typeface.createFromAsset(getAssets(), "fonts/rupee.ttf");
				tvWalletRecharge.setTypeface(myriadProFont);
				tvWalletRecharge.setText(currency);

			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed()
	{
		// With no fragments in the back stack: close the drawer if open, else call super. With
		// fragments in it, super pops the top one.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			// drawerLayout is null when setupDrawer was never called; the default back behaviour
			// applies then.
			if (drawerLayout == null || !drawerLayout.isDrawerOpen(drawerContainer))
				super.onBackPressed();
			else
				drawerLayout.closeDrawer(drawerContainer);
		}
		else
			super.onBackPressed();
	}

	protected com.android.volley.toolbox.ImageLoader imageLoader;

	PushNotificationService app42Service;

	AppPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Subclasses load network images through this loader from RequestManager.
		imageLoader = RequestManager.getInstance(this).getImageLoader();
		AppUtils.initApp42(this);
		app42Service = com.beltenor.app42.paas.sdk.android.App42API.buildPushNotificationService();
		prefs = AppPreferences.getInstance(this);
	}

	int toolbarBottomOffset;

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// Stays true for the finish path and for a drawer toggle that consumed the click.
		boolean handled = true;
		if (!navigationDrawerEnabled)
		{
			finish();
			if (exitOnFinish)
			{
				UiHelper.animateSlideLeft(BaseFragmentActivity.this);
			}
		}
		else
		{
			// Logged only when the drawer is already open at the time of the tap.
			if (drawerLayout.isDrawerOpen(Gravity.LEFT))
				MixpanelTracker.getInstance().trackEvent("Open Sidewall");
			// Fragments on the back stack are popped before the drawer toggle gets the click.
			if (getSupportFragmentManager().getBackStackEntryCount() > 0)
			{
				handled = getSupportFragmentManager().popBackStackImmediate();
			}
			else if (!drawerToggle.onOptionsItemSelected(item))
				handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Syncs again after the activity state is restored so the indicator matches the drawer's
		// actual open state.
		if (navigationDrawerEnabled)
			drawerToggle.syncState();
	}

	@Override
	protected void onResume()
	{
		try
		{
			// drawerAdapter and plusOneButton are null if setupDrawer was not called. The
			// resulting exception is swallowed so resume still continues.
			drawerAdapter.notifyDataSetChanged();
			plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + getPackageName(), 0);
		}
		catch (Exception e)
		{

		}
		super.onResume();
		AppEventsLogger.activateApp(this);
	}


	@Override
	protected void onStart()
	{
		super.onStart();
		try
		{
			plusClient.connect();
		}
		catch (Exception e)
		{
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		try
		{
			// disconnect is called only for a connected client.
			if (plusClient.isConnected())
				plusClient.disconnect();

		}
		catch (Exception e)
		{
		}
	}
}
