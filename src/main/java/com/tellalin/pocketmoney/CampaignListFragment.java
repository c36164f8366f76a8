/*
 * Shows one offer category's list, chosen by a 1-based index into OfferManager's tags, with
 * pull-to-refresh and page-by-page loading. When a category becomes visible, setUserVisibleHint
 * either replays a response cached in PreferenceStore or requests fresh data. For tags that need a
 * location, it first gets a position through Google Play services or LocationManager. Results come
 * back through onRequestResult: type 1 goes to handleApiResponse, which parses into the shared
 * OfferManager and binds or refreshes the CampaignAdapter, and type 26 updates the host activity's
 * static cart state. SessionStore's user id and auth token mark which category is loading, and no
 * new load starts while another category is marked. The fragment also runs a four-step tutorial
 * overlay and switches the host activity's sliding drawer header between states.
 */
package com.tellalin.pocketmoney;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.ncashapp.indo1.R;
import com.tellalin.listing.CampaignAdapter;
import com.tellalin.pocketmoney.bean.TagsBean;
import com.tellalin.pocketmoney.model.OfferBase;
import com.tellalin.pocketmoney.model.OfferList;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.d.ShowcaseView;
import com.tellalin.pocketmoney.d.c.ViewCenterProvider;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.ui.LoadMoreListView;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.Callback;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.OnTriggerListener;
import com.tellalin.pocketmoney.util.PreferenceStore;
import com.tellalin.pocketmoney.util.SessionStore;
import com.tellalin.pocketmoney.util.Theme;
import com.tellalin.pocketmoney.util.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Play services connection and location callbacks to get a single position, and
 * InstallCallback because this fragment is passed as the callback to every ApiClient request it
 * makes.
 */
public class CampaignListFragment extends Fragment implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener, InstallCallback{
	private ShowcaseView showcaseView;
	/**
	 * Counts tutorial steps: startShowcase sets it to 1, and advanceShowcase reads it and then
	 * increments it.
	 */
	private int showcaseStep=0;
	CampaignAdapter adapter;	
	/**
	 * The OfferList that OfferManager holds for this category, at index currentIndex-1. It stays
	 * null until onCreateView finds it or handleApiResponse picks it up after a parse; paging
	 * reads its current page.
	 */
	OfferList offerPageState=null;

	/**
	 * The 1-based category position; every tag and manager lookup uses currentIndex-1. Category 1
	 * is bound eagerly in setupViews and sends the wallet broadcast.
	 */
	int currentIndex;
	View rootView;
	LoadMoreListView listView;
	
	/**
	 * An inflated list row that is never added to the list; tutorial step 3 uses it as its anchor.
	 */
	View campaignItemView;
	AppPreferences userSettings;
	
	private boolean pendingRefresh;
	
	/**
	 * Each listener below is built with this fragment so it can call back into it.
	 */
	View.OnTouchListener showcaseTouchListener=new FragmentTouchListener(this);

	View.OnClickListener showcaseNextListener=new RefreshClickListener(this);

	OnTriggerListener drawerCloseListener=new ShowLoadingCallback(this);

	Callback drawerOpenListener=new DrawerOpenCallback(this);

	View.OnClickListener headerClickListener=new HintDrawerClickListener(this);

	DialogInterface.OnClickListener dialogListener=new CampaignRetryNetworkListener(this);
	private LocationRequest locationRequest;
	DialogInterface.OnClickListener secondaryDialogListener =new LogCancelNetworkListener(this);

	
	AdapterView.OnItemClickListener itemClickListener=new CouponItemClickListener(this);
	
	public SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * The first position obtained; loadOffers reuses it for every later page.
	 */
	public Location lastLocation;

	/**
	 * Needs an OfferDTOListActivity host, since every view here belongs to it. Open hides the
	 * wallet recharge text, down arrow and hint layout and shows the get-recharge text with the up
	 * arrow. Closed reverses this and swaps the arrow image to the down arrow.
	 */
	void setDrawerOpen(boolean isOpen){
		if(isOpen){
			
			((OfferDTOListActivity)getActivity()).walletTypeRechargeText.setVisibility(View.GONE);
			((OfferDTOListActivity)getActivity()).downArrowImage.setVisibility(View.GONE);
			
			((OfferDTOListActivity)getActivity()).getRechargeText.setVisibility(View.VISIBLE);
			((OfferDTOListActivity)getActivity()).upArrowSecondImage.setVisibility(View.VISIBLE);
			
			((OfferDTOListActivity)getActivity()).hintDrawerLayout.setVisibility(View.GONE);
			
			((OfferDTOListActivity)getActivity()).upArrowSecondImage.setImageResource(R.drawable.uparrow);
			((OfferDTOListActivity)getActivity()).hintDrawerLayout.setVisibility(View.GONE);
			((OfferDTOListActivity)getActivity()).slidingDrawer.getHandle().invalidate();
			// The handle, the drawer and the root view are invalidated so they redraw with the new
			// visibility.
			rootView.invalidate();
			((OfferDTOListActivity)getActivity()).slidingDrawer.invalidate();
		} else {
			
			// After the store hint has been displayed once, the hint layout stays hidden when the
			// drawer closes.
			if(userSettings.isStoreHintDisplay()==true){
				((OfferDTOListActivity)getActivity()).hintDrawerLayout.setVisibility(View.GONE);
			}
			else
			{
				((OfferDTOListActivity)getActivity()).hintDrawerLayout.setVisibility(View.VISIBLE);
			}
			((OfferDTOListActivity)getActivity()).slidingDrawer.getHandle().invalidate();
			((OfferDTOListActivity)getActivity()).slidingDrawer.invalidate();
			rootView.invalidate();
			
			((OfferDTOListActivity)getActivity()).getRechargeText.setVisibility(View.GONE);
			((OfferDTOListActivity)getActivity()).upArrowSecondImage.setImageResource(R.drawable.downarrow);
			
			((OfferDTOListActivity)getActivity()).walletTypeRechargeText.setVisibility(View.VISIBLE);
			((OfferDTOListActivity)getActivity()).downArrowImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns false for a null response or success 0. For a response with a tag, the raw JSON is
	 * stored under that tag string so setUserVisibleHint can replay it later, and the manager at
	 * the tag's index parses it. A response without a tag goes to OfferManager at index 0, and
	 * that parse's result is returned. Any exception, such as a missing key, bad JSON or an index
	 * out of range, is printed and still yields true.
	 */
	private boolean parseOfferResponse(String response){

		if(response!=null){
			try {
				JSONObject offerRoot = new JSONObject(response);
				if (offerRoot.getInt("success") == 0) {
					return false;
				}
				JSONObject offerInside = offerRoot.getJSONObject("response");

				if(offerInside.has("tag")){
						PreferenceStore.getInstance(getActivity()).setString(offerInside.getString("tag"), response);
						// An unknown tag maps to index 0, so its response is parsed by the first
						// manager, yet it is still cached under its own tag.
						int index=indexOfTag(offerInside.getString("tag"));
						OfferManager.getInstance().getManagers().get(index).parseResponse(index,response);
				} else {
                    return OfferManager.getInstance().parseResponse(0,response);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return true;

		}
		return false; 
	}

	/**
	 * Sends one analytics event whose only property is the category title.
	 */
	private void trackCategoryOpened(String currentCategory) {
		
		JSONObject passedData = new JSONObject();
		try {
			passedData.put("Open Offerwall Category Name", currentCategory);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MixpanelTracker.getInstance().trackEventWithData("Open Offerwall Category", passedData);
		
	}

	/**
	 * Requests page getCurrentPage()+1 for this category's tag. When ignoreLocation is false and no
	 * location is held yet, the last known fix is tried. If there is still none, null coordinates
	 * are sent. Coordinates are turned into strings by appending "". Once set, lastLocation is
	 * reused for later pages.
	 */
	void loadOffers(boolean ignoreLocation){
		if(lastLocation==null&&!ignoreLocation){
			lastLocation=getLastKnownLocation();
		}
		if(lastLocation==null){
			// The tag comes from currentIndex-1 and the page number is one past the current page.
			// For example, currentIndex 3 on page 1 asks for page 2 of the tag at list position 2.
			ApiClient.getInstance().requestNearby(getActivity(), offerPageState.getCurrentPage()+1,this,com.android.volley.Request.Priority.HIGH,OfferManager.getInstance().getTags().get(currentIndex-1).getTag(),null,null);
		}
		else {
			ApiClient.getInstance().requestNearby(getActivity(), offerPageState.getCurrentPage()+1,this,com.android.volley.Request.Priority.HIGH,OfferManager.getInstance().getTags().get(currentIndex-1).getTag(),lastLocation.getLatitude()+"",lastLocation.getLongitude()+"");
		}
	}

	/**
	 * A linear search by exact string match. With duplicate tags the first wins, and a missing tag
	 * returns 0 rather than -1.
	 */
	private int indexOfTag(String tagId) {
		ArrayList<TagsBean>tags=OfferManager.getInstance().getTags();
		for(int n=0;n<tags.size();n++){
			if(tags.get(n).getTag().equals(tagId)){
				return n;
			}
		}
		return 0;
	}

	/**
	 * Needs rootView inflated and currentIndex set, and is called once from onCreateView. Wires
	 * the list, pull-to-refresh and the host activity's drawer and header views.
	 */
	private void setupViews() {
		((OfferDTOListActivity)getActivity()).upArrowView.setOnClickListener(headerClickListener);
		((OfferDTOListActivity)getActivity()).closeDrawerImage.setOnClickListener(headerClickListener);
		
		listView = (LoadMoreListView)rootView.findViewById(R.id.listFragment);
		listView.setOnItemClickListener(itemClickListener);
		LayoutInflater.from(getActivity()).inflate(R.layout.list_load_more_row, null);
		
		View view=LayoutInflater.from(getActivity()).inflate(R.layout.list_header, null);
		// The header is added here, before bindAdapter sets the adapter further down; ListView
		// before API 19 rejects headers added after setAdapter. List positions given to item
		// clicks count this header as position 0.
		listView.addHeaderView(view);
		
		swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.ptr_layout);
		swipeRefreshLayout.setColorSchemeResources(R.color.bg_blue_dark, R.color.bg_blue_dark, R.color.bg_blue_dark, R.color.bg_blue_dark);
		swipeRefreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));
		
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// The recharge banner is half the screen width tall: 1080 px wide gives 540 px.
		int width = getActivity().getResources().getDisplayMetrics().widthPixels;
		((OfferDTOListActivity)getActivity()).rechargeImageLayout.getLayoutParams().height = (int) (width*0.5f);

		((OfferDTOListActivity)getActivity()).downArrowImage.setOnClickListener(headerClickListener);
		((OfferDTOListActivity)getActivity()).rechargeImageLayout.setOnClickListener(headerClickListener);
		((OfferDTOListActivity)getActivity()).slidingDrawer.setOnDrawerCloseListener(drawerCloseListener);
		((OfferDTOListActivity)getActivity()).slidingDrawer.setOnDrawerOpenListener(drawerOpenListener);
		((OfferDTOListActivity)getActivity()).hintDrawerLayout.setVisibility(View.GONE);

		
		((OfferDTOListActivity)getActivity()).slidingDrawer.setActivity(getActivity());
		((OfferDTOListActivity)getActivity()).slidingDrawer.setButton(((OfferDTOListActivity)getActivity()).closeDrawerImage);
		((OfferDTOListActivity)getActivity()).slidingDrawer.setRelativeLayout((((OfferDTOListActivity)getActivity()).hintDrawerLayout));
		((OfferDTOListActivity)getActivity()).slidingDrawer.setRelativeLayoutMain((((OfferDTOListActivity)getActivity()).hintLayout));
		((OfferDTOListActivity)getActivity()).drawerToggle.setDrawerIndicatorEnabled(false);
		
		// Category 1 loads here because the loading branch of setUserVisibleHint skips index 1.
		// The spinner and the user-id marker are set only when offers are not yet flagged as
		// loaded and the argument index is positive. The marker holds the tag, or an empty string
		// when there are no tags.
		if(currentIndex==1){			
			if(PreferenceStore.getInstance(getActivity()).isOfferLoaded()==false&&(getArguments().getInt(OfferDTOListActivity.currentFragmentKey))>0)
			{
				// 24 dp turned into pixels lowers the spinner: at density 3.0 that is 72 px.
				swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
				swipeRefreshLayout.setRefreshing(true);

				if(OfferManager.getInstance().getTags()!=null){
					SessionStore.getInstance().setUserId(OfferManager.getInstance().getTags().get(currentIndex-1).getTag());
				}
				else{
					SessionStore.getInstance().setUserId("");
				}
			}
			// bindAdapter reads offerPageState, so the lookup in onCreateView must have found it.
			// Any failure here is caught by onCreateView's outer try.
			bindAdapter();			
			startShowcase();
		}
		// The drawer header starts in its open layout.
		setDrawerOpen(true);
		listView.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(getString(R.color.bg_blue_dark)), PorterDuff.Mode.MULTIPLY);
		
		listView.footerView.setBackgroundColor(Color.WHITE);
		listView.setOnLoadMoreListener(new CampaignLoadMoreListener(this));
		


		((OfferDTOListActivity)getActivity()).cartTopLayout.setOnClickListener(new CampaignCartClickListener(this));
		
	}
	
	/**
	 * The first call builds the CampaignAdapter over the OfferList's offers and attaches the empty
	 * view; later calls only notify the adapter. Each call hides the featured flipper and
	 * schedules LoadMoreChecker. Category 1 also sends the wallet_uploaded broadcast each time.
	 */
	private void bindAdapter(){
		if(this.currentIndex==1){
			getActivity().sendBroadcast(new Intent("com.tellalin.app.pocketmoney.wallet_uploaded"));
        }
		final ArrayList<OfferBase> offers=offerPageState.getOffers();

        if(adapter==null){
        	// The analytics tracker comes from the application's APP_TRACKER.
        	com.google.android.gms.analytics.Tracker appTracker = ((PocketMoneyApp) getActivity().getApplication()).getTracker(TrackerType.APP_TRACKER);
        	adapter=new CampaignAdapter(this, offers, appTracker, currentIndex);
			
			listView.setAdapter(adapter);
			listView.setEmptyView(rootView.findViewById(R.id.empty));

			// The pending message shows here only once the tutorial has finished; before that,
			// tutorial step 4 shows it.
			if(userSettings.isShowcaseDisplay()){
				AlertDialogHelper.showPendingMessageFor(getActivity());
			}			
		}
		else {			
			adapter.notifyDataSetChanged();
		}

		((RelativeLayout)rootView.findViewById(R.id.rlViewFlipperFeatured)).setVisibility(View.GONE);
		postDelayedRefresh();
	}

	/**
	 * Runs the tutorial only when the preference says it has not been shown, the list exists and
	 * there are offers. Step one is anchored at viewRef. Otherwise it opens the reward wheel when
	 * the reward count is nonzero, and shows the pending message when offers are flagged as
	 * loaded.
	 */
	private void startShowcase(){
		if(userSettings.isShowcaseDisplay()==false&&listView!=null&&offerPageState.hasOffers()){
			campaignItemView=((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_campaigns, null);
			showcaseView=ShowcaseView.insertShowcaseView(new ViewCenterProvider(rootView.findViewById(R.id.viewRef)), getActivity());
			showcaseView.setButtonText(getString(R.string.Next));
			showcaseView.setText(getActivity().getString(R.string.txtShowcaseOffer), getActivity().getString(R.string.txtShowcaseOfferContent));

			showcaseView.show();
			showcaseView.overrideButtonClick(showcaseNextListener);
			// Marks the tutorial as in progress; step 4 clears this flag and records that the
			// tutorial has been shown.
			userSettings.setShowcaseDisplaying(true);
			showcaseView.setOnTouchListener(showcaseTouchListener);
			((OfferDTOListActivity)getActivity()).slidingDrawer.onShowcaseStarted();
			// showcaseStep becomes 1, so the first Next press runs case 1 of advanceShowcase.
			showcaseStep++;
		}
		else {
			if(offerPageState.getRewardCount()!=0){
				Intent wheelIntent = new Intent(getActivity(), WheelActivity.class);
				wheelIntent.putExtra("reward", offerPageState.getRewardCount());
				getActivity().startActivity(wheelIntent);
			}
			
			if(PreferenceStore.getInstance(getActivity()).isOfferLoaded()){
				AlertDialogHelper.showPendingMessageFor(getActivity());
			}
		}
	}

	// Moves the showcase tutorial on to its next step
	final void advanceShowcase(){
		// Steps run 1 to 4, one per Next press, and the counter rises after each. After step 4 it
		// reaches 5 and later calls match no case. The anchors are the wallet image, then the
		// drawer handle with a swipe animation, then txtTopEarn on the row held in
		// campaignItemView.
		switch(showcaseStep){
		case 1:
			showcaseView.hide();
			showcaseView = ShowcaseView.insertShowcaseView(new ViewCenterProvider(getActivity().findViewById(R.id.imgWallet)), getActivity());
			showcaseView.overrideButtonClick(showcaseNextListener);
			showcaseView.setText(getActivity().getString(R.string.txtShowcaseMoney), getActivity().getString(R.string.txtShowcaseMoneyContent));
			showcaseView.setOnTouchListener(showcaseTouchListener);
			showcaseView.setButtonText(getString(R.string.Next));		
			break;
		case 2:			
			showcaseView.hide();
			showcaseView = ShowcaseView.insertShowcaseView(new ViewCenterProvider(((OfferDTOListActivity)getActivity()).slidingDrawer.getHandle()), getActivity());
			showcaseView.overrideButtonClick(showcaseNextListener);
			showcaseView.setText(getActivity().getString(R.string.txtShowcaseStore), getActivity().getString(R.string.txtShowcaseStoreContent));
			showcaseView.setButtonText(getString(R.string.Next));
			showcaseView.setOnTouchListener(showcaseTouchListener);		
			showcaseView.show();
			DisplayMetrics displaymetrics = new DisplayMetrics();
			displaymetrics=getActivity().getResources().getDisplayMetrics();
			int width=displaymetrics.widthPixels;
			int height=displaymetrics.heightPixels;
			// toolbarBottomOffset is used as a vertical offset from both ends of the screen. For
			// 1080x1920 with toolbarBottomOffset 100 the points are (540,1820) and (540,100).
			showcaseView.animateGesture(width/2, height-((BaseFragmentActivity)getActivity()).toolbarBottomOffset, width/2,((BaseFragmentActivity)getActivity()).toolbarBottomOffset);
			break;
		case 3:
			showcaseView.hide();
			showcaseView = ShowcaseView.insertShowcaseView(new ViewCenterProvider((TextView)campaignItemView.findViewById(R.id.txtTopEarn)), getActivity());
			showcaseView.overrideButtonClick(showcaseNextListener);
			showcaseView.setText(getActivity().getString(R.string.txtShowcaseMore), getActivity().getString(R.string.txtShowcaseMoreContent));
			showcaseView.setOnTouchListener(showcaseTouchListener);
			showcaseView.setButtonText(getString(R.string.see_offers));
			break;
		case 4:
			showcaseView.hide();
			// Both flags change before the pending message, so neither startShowcase nor this case
			// runs the tutorial again.
			userSettings.setShowcaseDisplaying(false);
			userSettings.setShowcaseDisplay(true);
			((OfferDTOListActivity)getActivity()).slidingDrawer.onShowcaseFinished();
			AlertDialogHelper.showPendingMessageFor(getActivity());
			// The same reward wheel as in startShowcase, started only once the tutorial ends.
			if(offerPageState.getRewardCount()!=0){
				Intent wheelIntent = new Intent(getActivity(), WheelActivity.class);
				wheelIntent.putExtra("reward", offerPageState.getRewardCount());
				getActivity().startActivity(wheelIntent);
			}
			break;
		}
		showcaseStep++;
	}

	/**
	 * Runs LoadMoreChecker with this fragment once, 500 ms later. new Handler() binds to the
	 * calling thread's Looper, so this must be called on a thread that has one.
	 */
	private void postDelayedRefresh(){
		new Handler().postDelayed(new LoadMoreChecker(this), 500);
	}

    /**
     * Prefers the last GPS position and falls back to the network provider; it returns null when
     * neither has one. On API 23 and later it throws SecurityException without location
     * permission.
     */
    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		Location gpsPosition = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (gpsPosition != null) return gpsPosition;
		return mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

	/**
	 * Needs apiClient connected; it is called from onConnected, or directly when an existing
	 * client is reused.
	 */
	final void requestLocationUpdates() {
	    com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient,locationRequest, this);
	}

	/**
	 * Updates every 2 s, never faster than 1 s, at high accuracy. onLocationChanged removes the
	 * updates after the first position.
	 */
	final void createLocationRequest() {
		locationRequest= new LocationRequest();
	    locationRequest.setInterval(2000L);
	    locationRequest.setFastestInterval(1000L);
	    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	/**
	 * Resets paging to page 1 before the request, so handleApiResponse takes its page-1 path when
	 * the result arrives. Needs offerPageState to be non-null.
	 */
	public void loadFirstPage(){
		offerPageState.setCurrentPage(1);		
		ApiClient.getInstance().requestWithReferralCallback(getActivity(), 1, this, com.android.volley.Request.Priority.HIGH, "");		
	}

	/**
	 * When the Play services connection is suspended, the load falls back to loadOffers with the
	 * last known position or none.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
		swipeRefreshLayout.setRefreshing(true);
		loadOffers(false);
	}

	/**
	 * Results of type 26 carry an item count and comma-separated offer ids. Type 1 results go to
	 * handleApiResponse, and all other types are ignored.
	 */
	@Override
	public void onRequestResult(int responseStatus, int type, String response) {
		
		if(type==26){
			try{
				JSONObject jsonObject=new JSONObject(response);
				if ( jsonObject.getString("success").equals("1")) {
					
					String cartCountValue=jsonObject.getJSONObject("response").getString("itemCount");
					// A nonzero count fills the static id list and shows the badge. For example,
					// itemCount "3" with offerList "a,b,c" gives a three-element list and a badge
					// reading 3.
					if(!cartCountValue.equals("0")){
						String []offerIds=jsonObject.getJSONObject("response").getString("offerList").split(",");
						OfferDTOListActivity.offerIdList=Arrays.asList(offerIds);
						OfferDTOListActivity.cartCountText=cartCountValue;
						((OfferDTOListActivity)getActivity()).cartCountView.setText(cartCountValue);
						((OfferDTOListActivity)getActivity()).cartCountView.setVisibility(View.VISIBLE);				
					}
					else{
						// The badge text is not changed here; setUserVisibleHint later sets it
						// from cartCountText. A null id list makes the next onResume ask for the
						// count again.
						OfferDTOListActivity.offerIdList=null;
						OfferDTOListActivity.cartCountText="0";					
					}

				}
				else{
					OfferDTOListActivity.offerIdList=null;	
					OfferDTOListActivity.cartCountText="0";					
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		
		else if(type==1){
			handleApiResponse(responseStatus,response);	
		}
		
	}

	@Override
	public void onViewRequestResult(int responseStatus, int type,	String response, ResponseData responseData,TextView textView) {
		
	}

	/**
	 * Both SessionStore markers are cleared first, so another category may start loading even if
	 * this response fails. Spinners stop on every outcome. responseStatus 42 shows the connection dialog
	 * and a null result shows the generic error; neither advances the page.
	 */
	public void handleApiResponse(int responseStatus,String result){
		SessionStore.getInstance().setAuthToken(null);
		SessionStore.getInstance().setUserId(null);
		swipeRefreshLayout.setRefreshing(false);
		listView.onLoadComplete();
			if (responseStatus == 42) {
				AlertDialogHelper.showConnectionError(getActivity());
			}
			else if (result == null) {
				DialogHelper.showSingleButtonAlert(getActivity(), getString(R.string.app_name),
						getString(R.string.txtSomeErrorOccurred, getString(R.string.app_name)), getString(android.R.string.ok), new EmptyDialogListener(this));
			}
			else
			{
				// Fills the shared OfferManager lists; the adapter is refreshed from them below.
				parseOfferResponse(result);				
				// Page 1 either refreshes the adapter and schedules LoadMoreChecker, or binds the
				// adapter for the first time. Later pages only notify the adapter.
				if(offerPageState!=null&&offerPageState.getCurrentPage()==1){
					
					if(adapter!=null){
						if(currentIndex==1){
							getActivity().sendBroadcast(new Intent("com.tellalin.app.pocketmoney.wallet_uploaded"));
                        }
						adapter.notifyDataSetChanged();
						postDelayedRefresh();
						if(userSettings.isShowcaseDisplay()){
							AlertDialogHelper.showPendingMessageFor(getActivity());
						}
					}
					else{
						bindAdapter();						
					}
				}
				else {
					
					if(offerPageState==null){						
						// The manager lookup failed in onCreateView; the response just parsed has built it.
						offerPageState=OfferManager.getInstance().getManagers().get(currentIndex-1).getOfferList();
						bindAdapter();						
						return;
					}
					else{
						if(adapter!=null){
							if(currentIndex==1){
								getActivity().sendBroadcast(new Intent("com.tellalin.app.pocketmoney.wallet_uploaded"));
                            }
							adapter.notifyDataSetChanged();
							
							if(userSettings.isShowcaseDisplay()){
								AlertDialogHelper.showPendingMessageFor(getActivity());
							}
						}					
					}
				}
			}
		
	}

	@Override
	public void onLocationChanged(Location location) {
		// locationReceived lets only the first non-null position request page 1; updates are then
		// removed. The position is kept in lastLocation, and a latitude of 12.5 is sent as "12.5".
		if (location != null&&!locationReceived) {
			locationReceived=true;
			lastLocation=location;
			ApiClient.getInstance().requestNearby(getActivity(), 1,this,com.android.volley.Request.Priority.HIGH,OfferManager.getInstance().getTags().get(currentIndex-1).getTag(),location.getLatitude()+"",location.getLongitude()+"");
			removeLocationUpdates();
		}
	}
	
	/**
	 * Location updates can start only after the asynchronous connect finishes.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
        requestLocationUpdates();
    }

	/**
	 * A failed connection falls back to loadOffers, which uses the last known position or sends
	 * none.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
		swipeRefreshLayout.setRefreshing(true);
		loadOffers(false);
	}

	protected void removeLocationUpdates() {
        // Needs apiClient to be non-null; onDestroy checks for this before calling.
        com.google.android.gms.location.LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient,this);
	}

	/**
	 * Request code 24 matches the one given to UiHelper.checkGpsEnabled in setUserVisibleHint, and
	 * only tags with location 1 are handled. The same marker checks as in setUserVisibleHint run
	 * first; a marker for this same tag does nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(requestCode==24&&OfferManager.getInstance().getTags().get(currentIndex-1).getLocation()==1){
			
			if(SessionStore.getInstance().getUserId()!=null){
				if(!SessionStore.getInstance().getUserId().equals(OfferManager.getInstance().getTags().get(currentIndex-1).getTag())){
					swipeRefreshLayout.setRefreshing(false);
					Toast.makeText(getActivity(), String.format(getString(R.string.already_refreshing_category), SessionStore.getInstance().getUserId()), Toast.LENGTH_SHORT).show();
				}
			}
			else if(SessionStore.getInstance().getAuthToken()!=null){
				if(!SessionStore.getInstance().getAuthToken().equals(OfferManager.getInstance().getTags().get(currentIndex-1).getTag())){
					swipeRefreshLayout.setRefreshing(false);
					Toast.makeText(getActivity(), String.format(getString(R.string.already_loading_category), SessionStore.getInstance().getAuthToken()), Toast.LENGTH_SHORT).show();
				}
			}
			else if(!((LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)){
				// With GPS off, loadOffers and requestCampaigns are both sent, and the category is
				// marked as loading.
				loadOffers(false);
				swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
				swipeRefreshLayout.setRefreshing(true);
				ApiClient.getInstance().requestCampaigns(getActivity(), 1, this, com.android.volley.Request.Priority.HIGH, OfferManager.getInstance().getTags().get(currentIndex-1).getTag());
				SessionStore.getInstance().setUserId(OfferManager.getInstance().getTags().get(currentIndex-1).getTag());
			}
			else{
				if(!UiHelper.isPlayServicesAvailable(getActivity())){
					// Cancels requests queued under "getDistance" before the load without location
					// updates starts.
					RequestManager.getInstance(getActivity()).cancelRequests("getDistance");
					loadOffers(false);
					swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
					swipeRefreshLayout.setRefreshing(true);
					SessionStore.getInstance().setUserId(OfferManager.getInstance().getTags().get(currentIndex-1).getTag());
				} else {
					// Reset so the next position from the new updates is accepted.
					locationReceived=false;
					if(apiClient==null)
					{						
						createLocationRequest();
						// This fragment is both connection listener and failure listener. connect
						// is asynchronous, and onConnected starts the updates.
						apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(getActivity()).addApi(com.google.android.gms.location.LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();		
						apiClient.connect();						
					} else
					{
						requestLocationUpdates();
					}
					
					RequestManager.getInstance(getActivity()).cancelRequests("getDistance");
					swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
					swipeRefreshLayout.setRefreshing(true);
					SessionStore.getInstance().setUserId(OfferManager.getInstance().getTags().get(currentIndex-1).getTag());
				}
			}
		}
		
	}

	/**
	 * Built on the first location-based load and reused afterwards.
	 */
	com.google.android.gms.common.api.GoogleApiClient apiClient;
    boolean locationReceived;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		try {
			// The retained instance keeps fields such as adapter, offerPageState and apiClient
			// across configuration changes, while the view is inflated again.
			setRetainInstance(true);

			if (savedInstanceState != null) {
				// Without saved state, currentIndex is the value setUserVisibleHint read from the
				// arguments, which it reads even before the fragment is attached.
				currentIndex = savedInstanceState.getInt("currentIndex");
			}
			try{				
				// A failed lookup leaves offerPageState null, and handleApiResponse fills it after
				// the first parse.
				offerPageState = OfferManager.getInstance().getManagers().get(currentIndex-1).getOfferList();
			}
			catch(Exception e){
				e.printStackTrace();
			}
			userSettings = AppPreferences.getInstance(getActivity());
			rootView = inflater.inflate(R.layout.fragment_campaigns_list, container, false);
			// Any exception during setup is printed, and whatever rootView holds is returned.
			setupViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Location updates are removed only if a client was ever built.
		if(apiClient!=null)
		{
			removeLocationUpdates();
		}
		RequestManager.getInstance(getActivity()).cancelAllRequests();

	}
	/**
	 * Re-reads preferences, and notifies the adapter so rows show changes made while away.
	 */
	@Override
	public void onResume() {
		
		userSettings = AppPreferences.getInstance(getActivity());
		if(pendingRefresh){
			loadFirstPage();
		}
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		super.onResume();
		
		// A null static id list means the cart state has not been fetched. If any tag is NEARBY,
		// one count request is sent. The list is then set to an empty list so no further request
		// goes out until a type-26 result resets it to null.
		if(OfferDTOListActivity.offerIdList==null&&OfferManager.getInstance().getTags()!=null)
		{
			for(TagsBean tb :OfferManager.getInstance().getTags()){
				if(tb.getTag().equals("NEARBY")){
					ApiClient.getInstance().requestItemQuantity(getActivity(), this, "");
					break;
				}
			}
			
			OfferDTOListActivity.offerIdList=new ArrayList<String>();
		}
	}
	/**
	 * Saves the theme's primary colour and the category index; onCreateView restores the index.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentColor", Theme.primaryColor);
		outState.putInt("currentIndex", currentIndex);
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Read before the attach check below, so currentIndex is set even on calls made before
		// attachment.
		currentIndex = getArguments().getInt(OfferDTOListActivity.currentFragmentKey);
		// The pager calls this before the fragment is attached; the rest needs the activity.
		if (getActivity() == null)
			return;
		// If the title lookup throws, for example when the tag list is shorter than currentIndex,
		// the state is reset. Offers are flagged as loaded, all requests are cancelled, both
		// markers are cleared, and the activity relaunches its own intent as a new cleared task.
		if(isVisibleToUser){
		try
			{
				if(OfferManager.getInstance().getTags()!=null){
					trackCategoryOpened(OfferManager.getInstance().getTags().get(currentIndex-1).getTitle());
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				PreferenceStore.getInstance(getActivity()).setOfferLoaded(true);
				RequestManager.getInstance(getActivity()).cancelAllRequests();
			 	SessionStore.getInstance().setAuthToken(null);
				SessionStore.getInstance().setUserId(null);
				Intent refresh = getActivity().getIntent();    
				refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(refresh);
				getActivity().finish();
			}
		}
		// Categories other than 1 load here, only the first time they are shown while no adapter
		// exists.
		if(currentIndex!=1){
		
		
		if(isVisibleToUser&&adapter==null){
			// A cached response for this tag is parsed and bound at once, before any network
			// request.
			if(PreferenceStore.getInstance(getActivity()).getString(OfferManager.getInstance().getTags().get(currentIndex-1).getTag())!=null){
				parseOfferResponse(PreferenceStore.getInstance(getActivity()).getString(OfferManager.getInstance().getTags().get(currentIndex-1).getTag()));
				bindAdapter();
			}
			
			// The user id marks a category that is refreshing and the auth token one that is
			// loading. A marker for another tag stops the load with a toast; a marker for this tag
			// does nothing.
			if(SessionStore.getInstance().getUserId()!=null){
				if(!SessionStore.getInstance().getUserId().equals(OfferManager.getInstance().getTags().get(currentIndex-1).getTag())){
					swipeRefreshLayout.setRefreshing(false);
					Toast.makeText(getActivity(), String.format(getString(R.string.already_refreshing_category), SessionStore.getInstance().getUserId()), Toast.LENGTH_SHORT).show();
					
				}
			}
			else if(SessionStore.getInstance().getAuthToken()!=null){
				if(!SessionStore.getInstance().getAuthToken().equals(OfferManager.getInstance().getTags().get(currentIndex-1).getTag())){
					swipeRefreshLayout.setRefreshing(false);
					Toast.makeText(getActivity(), String.format(getString(R.string.already_loading_category), SessionStore.getInstance().getAuthToken()), Toast.LENGTH_SHORT).show();
					
				}
				
			}
			else {
			int location=OfferManager.getInstance().getTags().get(currentIndex-1).getLocation();
			// A location tag whose GPS check returns false matches neither branch here;
			// onActivityResult continues with request code 24.
			if(location==1&&UiHelper.checkGpsEnabled(getActivity(), 24, new RefreshCancelListener(this))){
                // Without Play services, the load uses loadOffers with the last known position.
                if(!UiHelper.isPlayServicesAvailable(getActivity())){
					loadOffers(false);
					swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
					
					swipeRefreshLayout.setRefreshing(true);
					SessionStore.getInstance().setUserId(OfferManager.getInstance().getTags().get(currentIndex-1).getTag());
				}
				else{
					locationReceived=false;
					if(apiClient==null)
					{						
						createLocationRequest();
						apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(getActivity()).addApi(com.google.android.gms.location.LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();		
						apiClient.connect();						
					} else
					{
						requestLocationUpdates();
					}
					
					swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
					
					swipeRefreshLayout.setRefreshing(true);
					SessionStore.getInstance().setUserId(OfferManager.getInstance().getTags().get(currentIndex-1).getTag());
				}
			}
			else if(location!=1)
			{
				// Tags without location go straight to requestCampaigns for page 1.
				swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
				swipeRefreshLayout.setRefreshing(true);				
				ApiClient.getInstance().requestCampaigns(getActivity(), 1, this, com.android.volley.Request.Priority.HIGH, OfferManager.getInstance().getTags().get(currentIndex-1).getTag());
				SessionStore.getInstance().setUserId(OfferManager.getInstance().getTags().get(currentIndex-1).getTag());
			}
			}
		}
		}
		
		// The cart badge and cart bar show only on the NEARBY tag. Exceptions here, such as a null
		// tag list, are ignored.
		if(isVisibleToUser){
		try{
			if(!OfferManager.getInstance().getTags().get(currentIndex-1).getTag().equals("NEARBY"))
			{
				((OfferDTOListActivity)getActivity()).cartCountView.setText(OfferDTOListActivity.cartCountText);
				((OfferDTOListActivity)getActivity()).cartCountView.setVisibility(View.GONE);
				((OfferDTOListActivity)getActivity()).cartTopLayout.setVisibility(View.GONE);
			}
			else{				
				((OfferDTOListActivity)getActivity()).cartCountView.setText(OfferDTOListActivity.cartCountText);
				((OfferDTOListActivity)getActivity()).cartCountView.setVisibility(View.VISIBLE);
				((OfferDTOListActivity)getActivity()).cartTopLayout.setVisibility(View.VISIBLE);
			}
			}
		catch(Exception e){
			
		}
		}
		
		// Cleared each time any category becomes visible.
		if(isVisibleToUser){
			((OfferDTOListActivity)getActivity()).exitPending=false;
		}
		
		// Category 1 sends the wallet_uploaded broadcast each time it is shown.
		if(currentIndex == 1 && isVisibleToUser)
		{
			getActivity().sendBroadcast(new Intent("com.tellalin.app.pocketmoney.wallet_uploaded"));
		}
	}
}
