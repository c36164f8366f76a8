/*
 * Starts a location lookup toward one deal's coordinates, but only when GPS is enabled. It leaves
 * its state on the fragment: a non-cancelable progress dialog, the pending row position and the
 * destination latitude and longitude, which the fragment's location callbacks then use. The first
 * click builds and connects a location API client with the fragment as its callback target; later
 * clicks ask the fragment for updates directly.
 */
package com.tellalin.pocketmoney;

import android.view.View;
import android.view.View.OnClickListener;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.tellalin.pocketmoney.util.UiHelper;

class ShowLocationClickListener implements OnClickListener {
	
	private final int position;
	final MyDealsAdapter adapter;
	
	ShowLocationClickListener(MyDealsAdapter adapter, int position){
		
		this.adapter = adapter;
		this.position = position;

	}

	@Override
	public void onClick(View v) {

		if (UiHelper.checkGpsEnabled(adapter.fragment.getActivity(),
				0, null)) {

			adapter.fragment.progressDialog = UiHelper.createProgressDialog(adapter.fragment
					.getActivity());
			adapter.fragment.progressDialog.setCancelable(false);

			// The position and the coordinates replace any earlier pending request; the
			// coordinates must be String values.
			adapter.fragment.pendingRequests = position;

			adapter.fragment.destinationLatitude = (String) adapter.items.get(position)
					.getLat();
			adapter.fragment.destinationLongitude = (String) adapter.items.get(position)
					.getLong();

			// createLocationRequest runs only on this first path, before the client is created and
			// connected.
			if (adapter.fragment.apiClient == null) {
				adapter.fragment.createLocationRequest();
				adapter.fragment.apiClient = new GoogleApiClient.Builder(
						adapter.fragment.getActivity())
						.addApi(LocationServices.API)
						.addConnectionCallbacks(adapter.fragment)
						.addOnConnectionFailedListener(adapter.fragment)
						.build();
				adapter.fragment.apiClient.connect();
			} else {
				adapter.fragment.requestLocationUpdates();
			}

		}
	}
}
