/*
 * Supplies pages for a deals pager owned by MyDealsActivity. Each page is a new
 * MyDealsListFragment whose arguments carry a one-based page number and the activity's order id.
 * Page titles come from string resources.
 */
package com.tellalin.pocketmoney;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ncashapp.indo1.R;

import java.util.ArrayList;

public class MyDealsPagerAdapter extends FragmentStatePagerAdapter {

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private MyDealsActivity activity;
	
	public MyDealsPagerAdapter(FragmentManager fm,MyDealsActivity activity) {
		super(fm);
		this.activity=activity;
	}	
	@Override
	public int getCount() {
		if(activity.orderId != null && !activity.orderId.equals("")) {
		}
		// The count is always one, so the pager only asks for position 0, whose title is the
		// online tab text.
		return 1;
	}
	@Override
	public Fragment getItem(int position) {
		MyDealsListFragment fragment = new MyDealsListFragment();
		Bundle bundle = new Bundle();
		// The page number is the position plus one, so the first page gets 1 under
		// CURRENT_FRAGMENT_KEY.
		bundle.putInt(MyDealsActivity.CURRENT_FRAGMENT_KEY, position + 1);
		bundle.putString("orderId", activity.orderId);
		fragment.setArguments(bundle);
		fragments.add(fragment);
		return fragment;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		if(position == 0)
			return activity.getString(R.string.online_tab_text);
		else
			return activity.getString(R.string.nearby_tab_text);
	}
}
