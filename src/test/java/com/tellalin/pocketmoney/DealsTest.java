package com.tellalin.pocketmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.AppPreferences;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Local deals from the Nearby tab: buying, the cart, payment, the order, my deals and redeeming. */
public class DealsTest extends AppTest {
	private OfferDTOListActivity wall;
	private OfferDTODetailActivity detail;
	private MyCartActivity cart;

	@Test
	public void buyDealWithQuantityAddToCartAndBuyNow() throws Exception {
		openDeal(1);
		View coffee = page("Coffee for two");
		View minus = coffee.findViewById(R.id.decrease_qnty);
		assertFalse(minus.isEnabled());
		coffee.findViewById(R.id.increase_qnty).performClick();
		coffee.findViewById(R.id.increase_qnty).performClick();
		minus.performClick();
		assertEquals("2", text(coffee, R.id.qnty));
		assertTrue(minus.isEnabled());
		coffee.findViewById(R.id.add).performClick();
		waitFor(() -> "2".equals(detail.cartCountView.getText().toString()));
		assertEquals(detail.getString(R.string.item_camp_hyperbolic_detail_remove), text(page("Coffee for two"), R.id.myTextViewBold1));
		page("Coffee for two").findViewById(R.id.add).performClick();
		waitFor(() -> "0".equals(detail.cartCountView.getText().toString()));
		assertEquals(detail.getString(R.string.item_camp_hyperbolic_detail_add_to_cart), text(page("Coffee for two"), R.id.myTextViewBold1));
		page("Haircut").findViewById(R.id.buy).performClick();
		cart = next(MyCartActivity.class);
		assertEquals("1", detail.cartCountView.getText().toString());
		assertEquals("Haircut", text(rows(cart, R.id.list).getChildAt(0), R.id.title));
	}

	@Test
	public void dealPageCallsShowsDirectionsAndOpensWebsite() throws Exception {
		openDeal(1);
		View coffee = page("Coffee for two");
		coffee.findViewById(R.id.call_frame).performClick();
		assertEquals("tel:1123456789", started(Intent.ACTION_DIAL).getDataString());
		coffee.findViewById(R.id.direction_frame).performClick();
		assertTrue(started(Intent.ACTION_VIEW).getDataString().endsWith("daddr=28.6315,77.2167"));
		coffee.findViewById(R.id.website_frame).performClick();
		assertEquals("http://www.shop.example/cafe", started(Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void cartChangesQuantityShowsDetailsAndRemoves() throws Exception {
		openDeal(1);
		page("Coffee for two").findViewById(R.id.add).performClick();
		waitFor(() -> "1".equals(detail.cartCountView.getText().toString()));
		pager().setCurrentItem(1);
		detail.cartTopLayout.performClick();
		cart = next(MyCartActivity.class);
		ListView items = rows(cart, R.id.list);
		assertEquals("Rp 99", text(cart, R.id.footer_amount));
		items.getChildAt(0).findViewById(R.id.increase_qnty).performClick();
		waitFor(() -> text(cart, R.id.footer_amount).equals("Rp 198"));
		assertEquals("2", text(items.getChildAt(0), R.id.qnty));
		items.getChildAt(0).findViewById(R.id.decrease_qnty).performClick();
		waitFor(() -> text(cart, R.id.footer_amount).equals("Rp 99"));
		items.getChildAt(0).findViewById(R.id.view_details).performClick();
		back(cart, detail);
		assertEquals(0, pager().getCurrentItem());
		detail.cartTopLayout.performClick();
		cart = next(MyCartActivity.class);
		rows(cart, R.id.list).getChildAt(0).findViewById(R.id.remove).performClick();
		waitFor(() -> cart.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, cart.findViewById(R.id.rlEarnButton).getVisibility());
	}

	@Test
	public void unpaidCheckoutShowsFailureAndPaidRetryConfirmsOrder() throws Exception {
		openDeal(1);
		page("Coffee for two").findViewById(R.id.add).performClick();
		waitFor(() -> "1".equals(detail.cartCountView.getText().toString()));
		detail.finish();
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(wall);
		assertEquals("1", wall.cartCountView.getText().toString());
		wall.cartTopLayout.performClick();
		cart = next(MyCartActivity.class);
		rows(cart, R.id.list);
		cart.findViewById(R.id.rlEarnButton).performClick();
		pay(next(CartPayment.class));
		assertEquals(View.VISIBLE, cart.paymentStatusLayout.getVisibility());
		assertEquals("Payment was not completed", cart.paymentStatusText.getText().toString());
		assertEquals(View.VISIBLE, cart.findViewById(R.id.rlEarnButton_failed).getVisibility());
		cart.findViewById(R.id.retry).performClick();
		backend.setPaid(true);
		pay(next(CartPayment.class));
		MyCartActivityPaymentSuccess order = next(MyCartActivityPaymentSuccess.class);
		ListView bought = rows(order, R.id.list);
		assertEquals("Coffee for two", text(bought.getChildAt(0), R.id.title));
		assertEquals(order.getString(R.string.qnty_cart_success_fragment) + " - 1", text(bought.getChildAt(0), R.id.ll));
		assertEquals("Rp 99", text(order, R.id.footer_amount));
	}

	@Test
	public void cartPaidButLeftBeforeTheAnswerShowsItEmpty() throws Exception {
		openDeal(1);
		page("Coffee for two").findViewById(R.id.buy).performClick();
		cart = next(MyCartActivity.class);
		rows(cart, R.id.list);
		cart.findViewById(R.id.rlEarnButton).performClick();
		CartPayment payment = next(CartPayment.class);
		backend.setPaid(true);
		new URL(shadowOf((WebView) payment.findViewById(R.id.webView1)).getLastLoadedUrl().replaceFirst("^https:", "http:")).openStream().close();
		payment.onBackPressed();
		back(payment, cart);
		waitFor(() -> cart.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		ListView list = (ListView) cart.findViewById(R.id.list);
		assertEquals(list.getFooterViewsCount(), list.getCount());
		assertFalse(cart.findViewById(R.id.footer_amount).isShown());
	}

	@Test
	public void cartTurnedWhileLoadingShowsTheCart() throws Exception {
		openDeal(1);
		page("Coffee for two").findViewById(R.id.buy).performClick();
		Intent opening = opening(MyCartActivity.class);
		// The stand-in answers the cart only once the phone has been turned.
		synchronized (backend) {
			cart = Robolectric.buildActivity(MyCartActivity.class, opening).setup().recreate().get();
		}
		assertEquals("Coffee for two", text(rows(cart, R.id.list).getChildAt(0), R.id.title));
	}

	@Test
	public void cartTurnedWhilePayingShowsThePaymentResult() throws Exception {
		openDeal(1);
		page("Coffee for two").findViewById(R.id.buy).performClick();
		ActivityController<MyCartActivity> screen = opened(MyCartActivity.class);
		rows(screen.get(), R.id.list);
		screen.get().findViewById(R.id.rlEarnButton).performClick();
		CartPayment payment = next(CartPayment.class);
		cart = screen.recreate().get();
		rows(cart, R.id.list);
		pay(payment);
		assertEquals("Payment was not completed", cart.paymentStatusText.getText().toString());
	}

	@Test
	public void orderTurnedStillShowsWhatWasBought() throws Exception {
		MyCartActivityPaymentSuccess order = paidOrder().recreate().get();
		assertEquals("Coffee for two", text(rows(order, R.id.list).getChildAt(0), R.id.title));
	}

	@Test
	public void orderLeadsToItsDealsAndClosesTheShopping() throws Exception {
		MyCartActivityPaymentSuccess order = buy();
		rows(order, R.id.list).getChildAt(0).findViewById(R.id.redeem).performClick();
		assertEquals(1, rows(next(MyDealsActivity.class), R.id.listFragment).getAdapter().getCount() - 1);
		order.findViewById(R.id.goTodeals).performClick();
		assertEquals(1, rows(next(MyDealsActivity.class), R.id.listFragment).getAdapter().getCount() - 1);
		back(order, cart);
		back(cart, detail);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void myDealsFromDrawerShowStatusAndDirections() throws Exception {
		buy();
		MyDealsActivity deals = fromDrawer();
		View row = rows(deals, R.id.listFragment).getChildAt(0);
		assertEquals(deals.getString(R.string.my_deals_view_text), text(row, R.id.txtMiddleEarn));
		assertEquals("Connaught Place", text(row, R.id.tvCampShortLoaction));
		row.findViewById(R.id.dir).performClick();
		here();
		assertTrue(started(Intent.ACTION_VIEW).getDataString().endsWith("saddr=28.6,77.2&daddr=28.6315,77.2167"));
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void myDealsTurnedStillListTheDeals() throws Exception {
		buy();
		ActivityController<MyDealsActivity> screen = dealsFromDrawer();
		rows(screen.get(), R.id.listFragment);
		MyDealsActivity deals = screen.recreate().get();
		assertEquals(deals.getString(R.string.my_deals_view_text), text(rows(deals, R.id.listFragment).getChildAt(0), R.id.txtMiddleEarn));
	}

	@Test
	public void orderDealsTurnedKeepPullToRefreshOff() throws Exception {
		buy().findViewById(R.id.goTodeals).performClick();
		ActivityController<MyDealsActivity> screen = opened(MyDealsActivity.class);
		assertFalse(screen.get().findViewById(R.id.ptr_layout).isEnabled());
		assertFalse(screen.recreate().get().findViewById(R.id.ptr_layout).isEnabled());
	}

	@Test
	public void dealRedeemsOnceAndSecondRedeemIsRefused() throws Exception {
		buy();
		MyDealsActivity deals = fromDrawer();
		View row = rows(deals, R.id.listFragment).getChildAt(0);
		row.findViewById(R.id.txtMiddleEarn).performClick();
		row.findViewById(R.id.txtMiddleEarn).performClick();
		MyDealsDetailsScreen first = next(MyDealsDetailsScreen.class);
		MyDealsDetailsScreen second = next(MyDealsDetailsScreen.class);
		waitFor(() -> text(second, R.id.coupon).length() == 8);
		assertEquals("Valid at Connaught Place", text(second, R.id.textView2));
		redeem(second);
		assertEquals("Deal redeemed", ShadowToast.getTextOfLatestToast());
		assertEquals(second.getString(R.string.my_deals_redeem_text), text(second, R.id.button1));
		redeem(first);
		assertEquals("This deal has already been redeemed", ShadowToast.getTextOfLatestToast());
		assertEquals(first.getString(R.string.my_deals_details_use_deal), text(first, R.id.button1));
		second.finish();
		back(second, deals);
		assertEquals(deals.getString(R.string.my_deals_redeem_text), text(rows(deals, R.id.listFragment).getChildAt(0), R.id.txtMiddleEarn));
	}

	@Test
	public void dealDetailsValidAtShowsDirections() throws Exception {
		buy();
		View row = rows(fromDrawer(), R.id.listFragment).getChildAt(0);
		row.findViewById(R.id.txtMiddleEarn).performClick();
		MyDealsDetailsScreen screen = next(MyDealsDetailsScreen.class);
		waitFor(() -> text(screen, R.id.coupon).length() == 8);
		screen.findViewById(R.id.validat).performClick();
		here();
		assertTrue(started(Intent.ACTION_VIEW).getDataString().endsWith("daddr=28.6315,77.2167"));
	}

	@Test
	public void addingMoreThanLeftIsRefused() throws Exception {
		openDeal(2);
		View haircut = page("Haircut");
		for (int i = 0; i < 5; i++)
			haircut.findViewById(R.id.increase_qnty).performClick();
		haircut.findViewById(R.id.add).performClick();
		waitFor(() -> "Only 5 left of Haircut".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", detail.cartCountView.getText().toString());
	}

	@Test
	public void cartWithoutNetworkOffersRetry() throws Exception {
		openNearby();
		network(false);
		wall.cartTopLayout.performClick();
		cart = next(MyCartActivity.class);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		network(true);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> cart.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
	}

	@Test
	public void myDealsWithoutPurchasesSayNoDeals() throws Exception {
		openNearby();
		MyDealsActivity deals = fromDrawer();
		waitFor(() -> deals.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		assertEquals(deals.getString(R.string.no_deals), text(deals, R.id.empty));
	}

	/** Opens the offer wall's Nearby tab at the phone's place, as a returning user who has seen the tutorial; each tab offers the daily wheel, left unspun. */
	private ListView openNearby() throws Exception {
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setShowcaseDisplay(true);
		wall = openOfferWall();
		((ViewGroup) ((ViewGroup) wall.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(3).performClick();
		here();
		View tab = null;
		for (Fragment f : wall.getSupportFragmentManager().getFragments())
			if (f.getArguments().getInt("currentFragment") == 4)
				tab = f.getView();
		final ListView list = (ListView) tab.findViewById(R.id.listFragment);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		Intent wheel;
		while ((wheel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			assertEquals(WheelActivity.class.getName(), wheel.getComponent().getClassName());
		return list;
	}

	private void openDeal(int row) throws Exception {
		shadowOf(openNearby()).performItemClick(row);
		detail = next(OfferDTODetailActivity.class);
	}

	/** Buys one coffee deal with the test's paid checkout and returns the order confirmation. */
	private MyCartActivityPaymentSuccess buy() throws Exception {
		return paidOrder().get();
	}

	/** As buy, keeping the confirmation's controller so the phone can be turned. */
	private ActivityController<MyCartActivityPaymentSuccess> paidOrder() throws Exception {
		openDeal(1);
		page("Coffee for two").findViewById(R.id.buy).performClick();
		cart = next(MyCartActivity.class);
		rows(cart, R.id.list);
		cart.findViewById(R.id.rlEarnButton).performClick();
		backend.setPaid(true);
		pay(next(CartPayment.class));
		return opened(MyCartActivityPaymentSuccess.class);
	}

	/** Loads the checkout page from the stand-in and makes its bridge call, as the page's script would in the web view. */
	private void pay(CartPayment payment) throws Exception {
		WebView web = (WebView) payment.findViewById(R.id.webView1);
		String url = shadowOf(web).getLastLoadedUrl().replaceFirst("^https:", "http:");
		String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
		Matcher call = Pattern.compile("Android\\.payuResponse\\(\"([^\"]*)\", \"([^\"]*)\"\\)").matcher(page);
		assertTrue(call.find());
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		((PaymentResultBridge) shadowOf(web).getJavascriptInterface("Android")).payuResponse(call.group(1), call.group(2));
		back(payment, cart);
	}

	private void redeem(MyDealsDetailsScreen screen) throws Exception {
		ShadowToast.reset();
		screen.findViewById(R.id.button1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	private MyDealsActivity fromDrawer() throws Exception {
		return dealsFromDrawer().get();
	}

	private ActivityController<MyDealsActivity> dealsFromDrawer() throws Exception {
		ListView drawer = (ListView) wall.findViewById(R.id.left_drawer);
		for (int i = 0; i < drawer.getChildCount(); i++) {
			View row = drawer.getChildAt(i).findViewById(R.id.rlItem);
			if (row != null && ((NavItem) row.getTag()).iconRes == R.drawable.deals)
				row.performClick();
		}
		return opened(MyDealsActivity.class);
	}

	/** Brings up the screen the app starts next, as next does, keeping its controller so the phone can be turned. */
	private static <T extends Activity> ActivityController<T> opened(Class<T> type) throws Exception {
		return Robolectric.buildActivity(type, opening(type)).setup();
	}

	/** Waits for the app to start this screen and returns what it was started with. */
	private static Intent opening(Class<? extends Activity> type) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	private ViewPager pager() {
		return (ViewPager) detail.findViewById(R.id.pagerDetails);
	}

	/** The page of the deal pager that shows this title. */
	private View page(String title) {
		for (int i = 0; i < pager().getChildCount(); i++)
			if (text(pager().getChildAt(i), R.id.title).equals(title))
				return pager().getChildAt(i);
		throw new AssertionError("no page " + title);
	}

	private static ListView rows(Activity activity, int id) throws Exception {
		final ListView list = (ListView) activity.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	/** The phone reports its place near Connaught Place to whoever asks for it. */
	private static void here() {
		shadowOf(Looper.getMainLooper()).idle();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(28.6);
		here.setLongitude(77.2);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands a finished screen's result to the screen that started it, as the platform does. */
	private static void back(Activity child, Activity parent) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private static Intent started(String action) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		return intent;
	}

	private static void network(boolean up) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
