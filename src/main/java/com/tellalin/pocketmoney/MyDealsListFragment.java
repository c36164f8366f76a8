/*
 * Shows the user's bought deals as a paged list inside a tab, fetching pages from the order API
 * and appending them as results reach onRequestResult. Tab 1 loads its first page when its view is
 * created; other tabs load theirs when they become visible. Pull-to-refresh, load-more and a
 * delayed last-row check then drive later pages through the listener and task classes, which share
 * this fragment's fields. The session store's user-id and auth-token slots mark a running refresh
 * or load and are cleared on every deals result. Location callbacks turn the first fix into a
 * driving route to the destination fields.
 */
package com.tellalin.pocketmoney;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.bean.MyDealsBean;
import com.tellalin.pocketmoney.bean.MyDealsBean.List;
import com.tellalin.pocketmoney.model.OfferList;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.ui.LoadMoreListView;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.SessionStore;
import com.tellalin.pocketmoney.util.UiHelper;

import java.util.ArrayList;

public class MyDealsListFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener, InstallCallback{
	/**
	 * Tab position from the arguments; 1 picks the online tab text and loads at once, while any
	 * other value waits until the tab is visible.
	 */
	int currentIndex;

	MyDealsAdapter adapter;
	LoadMoreListView listView;

		SwipeRefreshLayout refreshLayout;

	private View rootView;

	/**
	 * Last parsed response; its total page count decides whether more pages can be requested.
	 */
	MyDealsBean dealsBean;

	ProgressDialog progressDialog;

	GoogleApiClient apiClient;
	private LocationRequest locationRequest;

	String destinationLatitude,destinationLongitude;

	OfferList loader = null;
	/**
	 * Last page requested. It is raised before each request and lowered again when that request
	 * fails, so it names the page that loaded or is loading.
	 */
	int page = 0;

	String orderType = "";

	/**
	 * Every loaded deal across pages; a result for page 1 empties it first, and the adapter is
	 * built over it.
	 */
	private ArrayList<List> deals = new ArrayList<List>();

	String orderId = null;
	int pendingRequests = 0;

	/**
	 * Built once with the fragment, so every error dialog reuses the same retry and cancel
	 * handlers.
	 */
	DialogInterface.OnClickListener retryListener = new RetryNetworkListener(this);
	DialogInterface.OnClickListener cancelListener = new CancelNetworkListener(this);

	private void initViews() {
		listView = (LoadMoreListView) rootView.findViewById(R.id.listFragment);
		// A retained fragment keeps its deals across rotation; the new list view shows them again.
		if (adapter != null) {
			adapter = new MyDealsAdapter(this, getActivity(), deals);
			listView.setAdapter(adapter);
			listView.setEmptyView(rootView.findViewById(R.id.empty));
		}
		View.inflate(getActivity(),R.layout.list_load_more_row, null);
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout);
		// Refresh is turned off when a non-empty order id was passed; an empty or null id leaves
		// it on.
		if(orderId != null && !orderId.equals("")) {
			refreshLayout.setEnabled(false);
		}else{
			refreshLayout.setEnabled(true);
		}
		refreshLayout.setColorSchemeResources(R.color.bg_blue_dark, R.color.bg_blue_dark, R.color.bg_blue_dark, R.color.bg_blue_dark);

		refreshLayout.setOnRefreshListener(new DealsRefreshListener(this));
		if(currentIndex == 1){
			// 24 dp in pixels, e.g. 48 on a screen with density 2, so the spinner is drawn below
			// the top edge.
			int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
			refreshLayout.setProgressViewOffset(false, 0, pixels);
			refreshLayout.setRefreshing(true);
			// From 0 this becomes page 1, so the result clears the list before adding rows.
			page = page + 1;
			ApiClient.getInstance().requestOrderPage(getActivity(),
					page, this, Request.Priority.HIGH, "my_deals", orderId,orderType);
		}else if(getUserVisibleHint()){
			// Shown before its view existed: the first page loads now.
			setUserVisibleHint(true);
		}

		listView.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(getString(R.color.bg_blue_dark)), PorterDuff.Mode.MULTIPLY);
		listView.footerView.setBackgroundColor(Color.WHITE);
		listView.setOnLoadMoreListener(new DealsLoadMoreListener(this));
		
		((TextView)rootView.findViewById(R.id.empty)).setText(getString(R.string.no_deals));
	}

	private void scheduleLoadMoreCheck(){
		// Gives the list 500 ms to lay out the new rows before LoadMoreCheckTask measures them.
		new Handler().postDelayed(new LoadMoreCheckTask(this), 500);
	}

	/**
	 * Polls every 2 s, at most every 1 s, at high accuracy. This must run before
	 * requestLocationUpdates, which passes locationRequest on.
	 */
	final void createLocationRequest() {
		locationRequest = new LocationRequest();
		locationRequest.setInterval(2000L);
		locationRequest.setFastestInterval(1000L);
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	/**
	 * Requests location updates from the FusedLocationApi.
	 */
	final void requestLocationUpdates() {
		// Updates arrive in onLocationChanged on this fragment; onConnected calls this once
		// apiClient is connected.
		LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
	}

	/**
	 * Removes location updates from the FusedLocationApi.
	 */
	protected void removeLocationUpdates() {
		LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
	}

	@Override
	public void onConnectionSuspended(int i) {
		// Lost location service is reported and the wait dialog closed; no retry is made.
		Toast.makeText(getActivity(), getString(R.string.loc_not_avail),
				Toast.LENGTH_SHORT).show();
		progressDialog.dismiss();

	}

	@Override
	public void onRequestResult(int statusCode, int requestType, String response) {
		// Only responses to the deals request (type 34) are handled here
		if (requestType == 34) {
			// Clearing both markers on every deals result, success or failure, lets the next
			// refresh or load start. The spinner and the load-more footer stop here too.
			SessionStore.getInstance().setAuthToken(null);
			SessionStore.getInstance().setUserId(null);
			refreshLayout.setRefreshing(false);
			listView.onLoadComplete();
			// 42: no network connection
			if (statusCode == 42) {
				// Stepping back undoes the raise made before the request, so Retry asks for the
				// same page: page 3 fails and drops to 2, and Retry makes it 3 again.
				page = page - 1;
				DialogHelper.showConfirmAlert(getActivity(),
						getString(R.string.app_name),
						getString(R.string.txt_no_connection),
						getString(R.string.Retry),
						getString(R.string.btnTxtCancel), retryListener,
						cancelListener);
			} else if (response == null) {
				page = page - 1;
				DialogHelper
						.showConfirmAlert(
								getActivity(),
								getString(R.string.app_name),
								getString(R.string.txtSomeErrorOccurred,
										getString(R.string.app_name)),
								getString(R.string.Retry),
								getString(R.string.btnTxtCancel),
								retryListener, cancelListener);
			} else {
				try {
					Gson gson = new Gson();
					dealsBean = gson
							.fromJson(response, MyDealsBean.class);
					// Any success value other than 1 is treated as an error; a parse failure or a
					// null response holder throws into the catch below.
					if (dealsBean.getSuccess() == 1) {
						ArrayList<List> deals = dealsBean.getResponse()
								.getList();
						// Page 1 comes from a first load or a refresh, so the old rows are dropped
						// rather than duplicated.
						if (page == 1)
							this.deals.clear();
						if (deals != null)
							for (List deal : deals) {
								this.deals.add(deal);
							}

						// The adapter is created on the first successful page, which also ends the
						// first-load condition in setUserVisibleHint.
						if (adapter == null) {
							adapter = new MyDealsAdapter(this,getActivity(),
									MyDealsListFragment.this.deals);
							listView.setAdapter(adapter);
							listView.setEmptyView(rootView
									.findViewById(R.id.empty));
							
						}
						adapter.notifyDataSetChanged();
						// Checks after layout whether the last row is fully visible and, if more
						// pages remain, asks for the next one without any scrolling.
						scheduleLoadMoreCheck();
					} else {
						page = page - 1;
						DialogHelper
								.showConfirmAlert(
										getActivity(),
										getString(R.string.app_name),
										getString(R.string.txtSomeErrorOccurred,
												getString(R.string.app_name)),
										getString(R.string.Retry),
										getString(R.string.btnTxtCancel),
										retryListener, cancelListener);
					}
				} catch (Exception e) {
					e.printStackTrace();
					page = page - 1;
					DialogHelper
							.showConfirmAlert(
									getActivity(),
									getString(R.string.app_name),
									getString(R.string.txtSomeErrorOccurred,
											getString(R.string.app_name)),
									getString(R.string.Retry),
									getString(R.string.btnTxtCancel),
									retryListener, cancelListener);
				}
			}
		}
	}

	@Override
	public void onViewRequestResult(int statusCode, int requestType, String response,
			ResponseData responseData, TextView view) {
	}

	@Override
	public void onLocationChanged(Location location) {
		// Only the first non-null fix is used, because updates are removed right after it.
		if (location != null) {

			progressDialog.dismiss();
			removeLocationUpdates();
			// Driving route from the current fix to destinationLatitude and destinationLongitude,
			// opened in the maps app's activity by its explicit class name.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?mode=driving&saddr=" +location.getLatitude()+","+location.getLongitude()+  "&daddr="+destinationLatitude+","+destinationLongitude));
			i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
			startActivity(i);
			UiHelper.animateSlideRight(getActivity());
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		requestLocationUpdates();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Toast.makeText(getActivity(), getString(R.string.loc_not_avail),
				Toast.LENGTH_SHORT).show();
		progressDialog.dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Needs request code 37, a result extra of 1 and a pos extra; pos indexes deals, and that
		// deal's status becomes 1.
		if (requestCode == 37 && data != null
				&& data.getIntExtra("result", -1) == 1
				&& data.getIntExtra("pos", -1) != -1) {
			deals.get(data.getIntExtra("pos", -1))
					.setStatus(1);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		try {

			// Retaining the instance keeps adapter, deals and page across rotation, which is why
			// initViews rebuilds an adapter when one exists.
			setRetainInstance(true);

			// Saved state takes priority for orderId; currentIndex is restored only here and
			// otherwise comes from setUserVisibleHint.
			if (savedInstanceState != null) {
				currentIndex = savedInstanceState.getInt("currentIndex");
				orderId = savedInstanceState.getString("orderId");
			} else {
				orderId = getArguments().getString("orderId");
			}
			if (currentIndex == 1)
				orderType = "NEARBY";
			else
				orderType = "NEARBY";
			rootView = inflater.inflate(R.layout.fragment_campaigns_list,
					container, false);
			initViews();
		} catch (Exception e) {
			// A failure during setup is printed, and rootView is still returned even if it was
			// never inflated.
			e.printStackTrace();
		}
		return rootView;
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the two keys that onCreateView reads back.
		outState.putInt("currentIndex", currentIndex);
		outState.putString("orderId", orderId);
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);

		// Both reads need the arguments to be set, since this can run before onCreateView.
		currentIndex = getArguments().getInt(
				OfferDTOListActivity.currentFragmentKey);
		orderId = getArguments().getString("orderId");

		// Other tabs load their first page once, when shown with no adapter yet and their view
		// exists. If another load is running, a toast names it instead.
		if (currentIndex != 1
				&& visible
				&& adapter == null
				&& refreshLayout != null) {
			// A non-null user id marks a running refresh and an auth token a running load; either
			// one blocks this load, and its value is shown in the toast.
			if (SessionStore.getInstance().getUserId() != null) {
				refreshLayout.setRefreshing(false);
				Toast.makeText(
						getActivity(),
						String.format(
								getString(R.string.already_refreshing_category),
								SessionStore.getInstance().getUserId()),
						Toast.LENGTH_SHORT).show();
			} else if (SessionStore.getInstance().getAuthToken() != null) {
				refreshLayout.setRefreshing(false);
				Toast.makeText(
						getActivity(),
						String.format(
								getString(R.string.already_loading_category),
								SessionStore.getInstance().getAuthToken()),
						Toast.LENGTH_SHORT).show();
			} else {
				int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
				refreshLayout.setProgressViewOffset(false, 0, pixels);
				refreshLayout.setRefreshing(true);
				page = page + 1;
				ApiClient.getInstance().requestOrderPage(getActivity(),
						page, this, Request.Priority.HIGH, "my_deals", orderId,orderType);
				// Marks the refresh slot with this tab's tag, e.g. the tag at index 1 for
				// currentIndex 2, after the request is sent.
				SessionStore
						.getInstance()
						.setUserId(
								OfferManager
										.getInstance()
										.getTags()
										.get(currentIndex - 1)
										.getTag());
			}
		}
	}
}
