package com.tellalin.pocketmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.AppInstallService;
import com.tellalin.pocketmoney.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** A tag's offer list, the offer details, and each kind of campaign, from the offer wall. */
public class OffersTest extends AppTest {

	@Test
	public void tagListShowsItsOffersRefreshesAndLoadsMore() throws Exception {
		install("com.example.dailyweather");
		OfferDTOListActivity wall = wall();
		CampaignListFragment top = tab(wall, 0);
		pull(top.swipeRefreshLayout);
		CampaignListFragment apps = tab(wall, 1);
		assertEquals(wall.getString(R.string.already_loading_category, "TOP"), ShadowToast.getTextOfLatestToast());
		loaded(top);
		pull(apps.swipeRefreshLayout);
		loaded(apps);
		assertEquals(1, apps.adapter.getCount());
		assertTrue(shown(apps.listView).contains("Notes Keeper | Install Notes Keeper and open it once"));

		tab(wall, 0);
		assertEquals(4, top.adapter.getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drag(top.listView, -1500);
		waitFor(() -> top.adapter.getCount() == 5);
		assertTrue(shown(top.adapter.getView(4, null, top.listView)).contains("Quick Survey"));
	}

	@Test
	public void nearbyTagAsksForTheLocationAndShowsDistances() throws Exception {
		OfferDTOListActivity wall = wall();
		LocationManager location = (LocationManager) wall.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		CampaignListFragment nearby = tab(wall, 3);
		AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(wall.getString(R.string.turn_location), shadowOf(gps).getMessage());
		gps.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		loaded(nearby);
		assertTrue(shown(nearby.listView).contains("Coffee for two | Two cups of coffee at Corner Cafe"));

		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		pull(nearby.swipeRefreshLayout);
		tab(wall, 4);
		assertEquals(wall.getString(R.string.already_refreshing_category, "NEARBY"), ShadowToast.getTextOfLatestToast());
		tab(wall, 3);
		shadowOf(Looper.getMainLooper()).idle();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(28.57);
		here.setLongitude(77.24);
		shadowOf(location).simulateLocation(here);
		waitFor(() -> shown(nearby.listView).contains("7.2 km(Connaught Place)"));
		String rows = shown(nearby.listView);
		assertTrue(rows, rows.matches(".*0.4 km\\(Lajpat Nagar\\).*Haircut.*Coffee for two.*"));
	}

	@Test
	public void emptyTagAndFailedLoadsTellTheUser() throws Exception {
		install("com.example.dailyweather");
		install("com.example.noteskeeper");
		OfferDTOListActivity wall = wall();
		CampaignListFragment apps = loaded(tab(wall, 1));
		assertEquals(View.VISIBLE, apps.getView().findViewById(R.id.empty).getVisibility());

		backend.stop();
		pull(apps.swipeRefreshLayout);
		loaded(apps);
		assertEquals(wall.getString(R.string.txtSomeErrorOccurred), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		ConnectivityManager connectivity = (ConnectivityManager) wall.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		pull(apps.swipeRefreshLayout);
		assertEquals(wall.getString(R.string.txt_connection_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void rowOpensTheDetailsOfItsTagsOffers() throws Exception {
		OfferDTOListActivity wall = wall();
		CampaignListFragment top = tab(wall, 0);
		OfferDetailFragment details = details(top, 1);
		assertTrue(shown(current(details.viewPager)).startsWith("Earn | Rp 10 | Notes Keeper | Install Notes Keeper and open it once | Install | Continue"));
		details.viewPager.setCurrentItem(1, false);
		assertTrue(shown(current(details.viewPager)).contains("Share Photo Frames | Share Photo Frames with your friends | Share | Share with | Share"));

		top.adapter.getView(3, null, top.listView).findViewById(R.id.txtMiddleEarn).performClick();
		details = (OfferDetailFragment) next(OfferDTODetailActivity.class).getSupportFragmentManager().getFragments().get(0);
		assertTrue(shown(current(details.viewPager)).contains("Watch and Earn"));
	}

	@Test
	public void newVersionIsOfferedOnceADay() throws Exception {
		backend.setCurrentVersion(2);
		OfferDTOListActivity wall = wall();
		CampaignListFragment top = tab(wall, 0);
		details(top, 1);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(wall.getString(R.string.version_update_text), shadowOf(update).getMessage());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.ncashapp.indo1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		details(top, 2);
		assertEquals(update, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void appInstallCampaignIsCreditedWhenTheAppArrives() throws Exception {
		OfferDTOListActivity wall = wall();
		OfferDetailFragment details = details(loaded(pulled(tab(wall, 1))), 0);
		current(details.viewPager).findViewById(R.id.tvContinue).performClick();
		String campaign = shadowOf(details.webView).getLastLoadedUrl();
		assertTrue(campaign.matches(".*/click\\?camp_id=1001&tid=[0-9a-f]{32}"));
		String store = fetch(campaign).replaceAll("(?s).*href=\"(market:[^\"]*)\".*", "$1");
		shadowOf(details.webView).getWebViewClient().onPageStarted(details.webView, store, null);
		assertEquals(store, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		install("com.example.noteskeeper");
		// The system hands the install to the receivers the manifest declares for it.
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.noteskeeper"));
		for (ResolveInfo receiver : wall.getPackageManager().queryBroadcastReceivers(added, 0))
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(wall, added);
		Robolectric.buildIntentService(AppInstallService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
		DialogActivity launch = next(DialogActivity.class);
		assertEquals("Launch Notes Keeper to complete the offer and earn. | Launch | ", shown(launch.getWindow().getDecorView()));
		launch.findViewById(R.id.button1).performClick();
		assertEquals("com.example.noteskeeper", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
		assertEquals("Rp 10", walletAfterCredit(wall));
	}

	@Test
	public void continuingNudgesTowardsAnotherRewardedOffer() throws Exception {
		OfferDTOListActivity wall = wall();
		OfferDetailFragment details = details(loaded(pulled(tab(wall, 1))), 0);
		current(details.viewPager).findViewById(R.id.tvContinue).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		NotificationManager notifications = (NotificationManager) wall.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification nudge = shadowOf(notifications).getNotification(1);
		assertEquals(wall.getString(R.string.txtEarn) + " - Daily Weather", shadowOf(nudge).getContentText());
		nudge.contentIntent.send();
		OfferDetailFragment single = (OfferDetailFragment) next(OfferDTODetailActivity.class).getSupportFragmentManager().getFragments().get(0);
		assertEquals(1, single.viewPager.getAdapter().getCount());
		assertTrue(shown(current(single.viewPager)).contains("Daily Weather | Install Daily Weather and keep it for three days"));

		install("com.example.dailyweather");
		nudge.contentIntent.send();
		assertTrue(next(OfferDTODetailActivity.class).isFinishing());
	}

	@Test
	public void installCampaignRules() throws Exception {
		OfferDTOListActivity wall = wall();
		OfferDetailFragment details = details(loaded(pulled(tab(wall, 1))), 1);
		current(details.viewPager).findViewById(R.id.tvContinue).performClick();
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().matches(".*/click\\?camp_id=1002&cid=[^&]+&ph=[0-9a-f]{32}"));

		install("com.example.noteskeeper");
		Robolectric.buildIntentService(AppInstallService.class, new Intent().setData(Uri.parse("package:com.example.noteskeeper"))).create().handleIntent();
		assertEquals("Rp 10", walletAfterCredit(wall));
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void surveyRunsInTheRedirectPageUntilThankYou() throws Exception {
		OfferDTOListActivity wall = wall();
		CampaignListFragment top = tab(wall, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drag(top.listView, -1500);
		waitFor(() -> top.adapter.getCount() == 5);
		OfferDetailFragment details = details(top, 4);
		current(details.viewPager).findViewById(R.id.tvContinue).performClick();
		ScreenRedirect redirect = next(ScreenRedirect.class);
		WebViewClient browser = shadowOf(redirect.webView).getWebViewClient();
		String done = fetch(shadowOf(redirect.webView).getLastLoadedUrl()).replaceAll("(?s).*href=\"([^\"]*thankyou[^\"]*)\".*", "$1");
		assertFalse(browser.shouldOverrideUrlLoading(redirect.webView, done));
		assertTrue(fetch(done).contains("8 credited"));
		browser.onPageFinished(redirect.webView, done);
		assertTrue(redirect.isFinishing());
		shadowOf(details.getActivity()).receiveResult(redirect.getIntent(), 38, null);
		assertTrue(details.getActivity().isFinishing());

		details = details(top, 4);
		current(details.viewPager).findViewById(R.id.tvContinue).performClick();
		redirect = next(ScreenRedirect.class);
		browser = shadowOf(redirect.webView).getWebViewClient();
		assertTrue(browser.shouldOverrideUrlLoading(redirect.webView, fetch(shadowOf(redirect.webView).getLastLoadedUrl())));
		AlertDialog availed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(wall.getString(R.string.self_url_msg_already_avail), shadowOf(availed).getMessage());
		availed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(redirect.isFinishing());
		assertEquals("Rp 8", walletAfterCredit(wall));
	}

	@Test
	public void onlineCouponCopiesTheCodeAndOpensTheMerchant() throws Exception {
		OfferDTOListActivity wall = wall();
		OfferDetailFragment details = details(loaded(tab(wall, 4)), 0);
		View page = current(details.viewPager);
		assertTrue(shown(page).matches(".*10% off books \\| Use the code at the book shop \\|.*" + wall.getString(R.string.txt_activate_coupon) + ".*"));
		page.findViewById(R.id.rlEarnButton1).performClick();
		assertEquals(wall.getString(R.string.txt_coupon_code_copied), ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) wall.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("BOOKS10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		CouponActivity coupon = next(CouponActivity.class);
		assertEquals("http://www.rewardapp.example/rewardapp2/click?camp_id=1007", shadowOf(coupon.webView).getLastLoadedUrl());

		shadowOf(coupon.webView).getWebViewClient().shouldOverrideUrlLoading(coupon.webView, "https://play.google.com/store/apps/details?id=com.example.books");
		assertEquals("market://details?id=com.example.books", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		assertTrue(coupon.isFinishing());
	}

	@Test
	public void shareCampaignOffersTheInstalledShareApps() throws Exception {
		install("com.whatsapp");
		install("com.facebook.katana");
		OfferDTOListActivity wall = wall();
		View page = current(details(tab(wall, 0), 2).viewPager);
		assertEquals(View.GONE, page.findViewById(R.id.tvContinue).getVisibility());
		ViewGroup apps = (ViewGroup) page.findViewById(R.id.LayoutShareAppIcon);
		assertEquals("WhatsApp | Facebook | Share | ", shown(apps));
		apps.getChildAt(0).performClick();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", share.getPackage());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" Share Photo Frames -Share Photo Frames with your friends. "
				+ wall.getString(R.string.get_it_here) + "http://www.rewardapp.example/rewardapp2/click?camp_id=1003"));
		apps.getChildAt(1).performClick();
		share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("click?camp_id=1003"));
	}

	@Test
	public void recycledRowDropsTheBottomEarnTextOfItsLastOffer() throws Exception {
		OfferDTOListActivity wall = wall();
		CampaignListFragment apps = loaded(pulled(tab(wall, 1)));
		View row = apps.adapter.getView(1, null, apps.listView);
		assertTrue(shown(row).contains("3 days"));
		assertEquals("Earn | Rp 10 | Notes Keeper | Install Notes Keeper and open it once | Install | ", shown(apps.adapter.getView(0, row, apps.listView)));
	}

	@Test
	public void distanceArrivingAfterItsRowIsRecycledStaysOffTheRow() throws Exception {
		backend.addTag("107", "NEARBY");
		OfferDTOListActivity wall = wall();
		LocationManager location = (LocationManager) wall.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		CampaignListFragment nearby = tab(wall, 3);
		shadowOf(Looper.getMainLooper()).idle();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(28.57);
		here.setLongitude(77.24);
		shadowOf(location).simulateLocation(here);
		// The row shows the coffee deal as soon as the list from here arrives, asking for its distance, and is then scrolled on to the coupon.
		View[] row = new View[1];
		stepUntil(() -> nearby.lastLocation != null && nearby.adapter != null && nearby.adapter.getCount() == 3
				&& ((ResponseData) nearby.offerPageState.getOffers().get(0)).getTitle().equals("Haircut") && (row[0] = nearby.adapter.getView(1, null, nearby.listView)) != null);
		nearby.adapter.getView(2, row[0], nearby.listView);
		waitFor(() -> shown(nearby.listView).contains("7.2 km(Connaught Place)"));
		long later = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > later);
		assertEquals(wall.getString(R.string.free) + " | 10% off books | Use the code at the book shop | ", shown(row[0]));
	}

	@Test
	public void detailsOpenOnTheTappedOfferPastTwoContests() throws Exception {
		backend.addTag("201", "APPS");
		backend.addTag("202", "APPS");
		OfferDTOListActivity wall = wall();
		OfferDetailFragment details = details(loaded(pulled(tab(wall, 1))), 2);
		assertTrue(shown(current(details.viewPager)).contains("Notes Keeper | Install Notes Keeper and open it once"));
	}

	@Test
	public void cartBarFollowsTheShownPageNotItsNeighbour() throws Exception {
		backend.addTag("108", "COUPONS");
		OfferDTOListActivity wall = wall();
		OfferDetailFragment details = details(loaded(tab(wall, 4)), 0);
		assertTrue(shown(current(details.viewPager)).contains("10% off books"));
		assertEquals(View.GONE, ((OfferDTODetailActivity) details.getActivity()).cartTopLayout.getVisibility());
	}

	@Test
	public void cartDetailsLeadToTheirOfferPastAContest() throws Exception {
		backend.addTag("201", "COUPONS");
		backend.addTag("108", "COUPONS");
		OfferDTOListActivity wall = wall();
		OfferDetailFragment details = details(loaded(tab(wall, 4)), 1);
		OfferDTODetailActivity screen = (OfferDTODetailActivity) details.getActivity();
		for (int i = 0; i < details.viewPager.getChildCount(); i++)
			if (shown(details.viewPager.getChildAt(i)).contains("Coffee for two"))
				details.viewPager.getChildAt(i).findViewById(R.id.add).performClick();
		waitFor(() -> "1".equals(screen.cartCountView.getText().toString()));
		screen.cartTopLayout.performClick();
		MyCartActivity cart = next(MyCartActivity.class);
		ListView items = (ListView) cart.findViewById(R.id.list);
		waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() > 1);
		shadowOf(Looper.getMainLooper()).idle();
		items.getChildAt(0).findViewById(R.id.view_details).performClick();
		shadowOf(screen).receiveResult(cart.getIntent(), shadowOf(cart).getResultCode(), shadowOf(cart).getResultIntent());
		assertEquals(1, details.viewPager.getCurrentItem());
	}

	@Test
	public void recreatedDetailsStillTakeTheSurveyResult() throws Exception {
		survey(wall());
		ActivityController<OfferDTODetailActivity> screen = Robolectric.buildActivity(OfferDTODetailActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		current(((OfferDetailFragment) screen.get().getSupportFragmentManager().getFragments().get(0)).viewPager).findViewById(R.id.tvContinue).performClick();
		ScreenRedirect redirect = next(ScreenRedirect.class);
		screen.recreate();
		WebViewClient browser = shadowOf(redirect.webView).getWebViewClient();
		String done = fetch(shadowOf(redirect.webView).getLastLoadedUrl()).replaceAll("(?s).*href=\"([^\"]*thankyou[^\"]*)\".*", "$1");
		browser.onPageFinished(redirect.webView, done);
		shadowOf(screen.get()).receiveResult(redirect.getIntent(), 38, null);
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void storeLinkWithoutAStoreAppOpensTheStoreWebPage() throws Exception {
		install("com.example.browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.browser", "com.example.browser.Main"), web);
		ScreenRedirect redirect = surveyRedirect();
		assertTrue(shadowOf(redirect.webView).getWebViewClient().shouldOverrideUrlLoading(redirect.webView, "market://details?id=com.example.books"));
		assertEquals("https://play.google.com/store/apps/details?id=com.example.books", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		assertTrue(redirect.isFinishing());
	}

	@Test
	public void installLinkThatNoAppOpensClosesTheRedirect() throws Exception {
		ScreenRedirect redirect = surveyRedirect();
		assertTrue(shadowOf(redirect.webView).getWebViewClient().shouldOverrideUrlLoading(redirect.webView, "http://www.rewardapp.example/appinstall?id=com.example.books"));
		assertTrue(redirect.isFinishing());
	}

	/** Opens the survey's redirect page; starting an activity that no app handles then throws. */
	private static ScreenRedirect surveyRedirect() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		survey(wall());
		OfferDetailFragment details = (OfferDetailFragment) next(OfferDTODetailActivity.class).getSupportFragmentManager().getFragments().get(0);
		current(details.viewPager).findViewById(R.id.tvContinue).performClick();
		return next(ScreenRedirect.class);
	}

	/** A returning user who has seen the tutorial opens the offer wall; the day's wheel it starts is left aside. */
	private static OfferDTOListActivity wall() throws Exception {
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setShowcaseDisplay(true);
		OfferDTOListActivity wall = openOfferWall();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return wall;
	}

	/** Runs the main looper's tasks one at a time until the condition holds, so that what the last task queued has not run yet. */
	private static void stepUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			if (shadowOf(Looper.getMainLooper()).isIdle())
				Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	/** Loads the top tag's second page and taps its survey row. */
	private static void survey(OfferDTOListActivity wall) throws Exception {
		CampaignListFragment top = tab(wall, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drag(top.listView, -1500);
		waitFor(() -> top.adapter.getCount() == 5);
		top.listView.performItemClick(top.adapter.getView(4, null, top.listView), 5, 4);
	}

	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = 1;
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
	}

	/** Taps the tag's tab and gives its page. */
	private static CampaignListFragment tab(OfferDTOListActivity wall, int index) {
		((ViewGroup) ((ViewGroup) wall.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(index).performClick();
		for (Fragment page : wall.getSupportFragmentManager().getFragments())
			if (page.getArguments().getInt(OfferDTOListActivity.currentFragmentKey) == index + 1)
				return (CampaignListFragment) page;
		throw new AssertionError("no page " + index);
	}

	private static CampaignListFragment pulled(CampaignListFragment page) throws Exception {
		pull(page.swipeRefreshLayout);
		return page;
	}

	/** Taps the offer's row and gives the details screen it opens. */
	private static OfferDetailFragment details(CampaignListFragment page, int offer) throws Exception {
		page.listView.performItemClick(page.adapter.getView(offer, null, page.listView), offer + 1, offer);
		return (OfferDetailFragment) next(OfferDTODetailActivity.class).getSupportFragmentManager().getFragments().get(0);
	}

	private static View current(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return pager.getChildAt(i);
		throw new AssertionError("no page shown");
	}

	/** The wallet the offer wall shows once the credit has reached the server and the top tag is pulled again. */
	private static String walletAfterCredit(OfferDTOListActivity wall) throws Exception {
		TextView wallet = (TextView) wall.findViewById(R.id.tvWalletRecharge);
		String before = wallet.getText().toString();
		waitFor(() -> !loaded(pulled(tab(wall, 0))).getActivity().isFinishing() && !wallet.getText().toString().equals(before));
		return wallet.getText().toString();
	}

	private static CampaignListFragment loaded(CampaignListFragment page) throws Exception {
		waitFor(() -> page.adapter != null && !page.swipeRefreshLayout.isRefreshing());
		return page;
	}

	/** The pull-down gesture ends in the layout's refresh listener, which Robolectric's undrawn spinner never reaches. */
	private static void pull(SwipeRefreshLayout layout) throws Exception {
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		layout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
	}

	private static void drag(View view, float dy) {
		long time = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Fetches the page as the WebView would; a redirect gives its target. */
	private static String fetch(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setInstanceFollowRedirects(false);
		if (connection.getHeaderField("Location") != null)
			return connection.getHeaderField("Location");
		try (Scanner page = new Scanner(connection.getInputStream(), "UTF-8")) {
			return page.useDelimiter("\\A").next();
		}
	}

	/** The texts the view shows, in order, joined by " | ". */
	private static String shown(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView)
			return ((TextView) view).getText() + " | ";
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			texts.append(shown(((ViewGroup) view).getChildAt(i)));
		return texts.toString();
	}
}
