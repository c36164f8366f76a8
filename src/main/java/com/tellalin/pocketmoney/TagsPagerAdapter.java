/*
 * Pager adapter that gives one CampaignListFragment per offer manager, or a single page when there
 * are none. Each fragment receives its 1-based page number under
 * OfferDTOListActivity.currentFragmentKey, and each page title comes from the matching tag.
 */
package com.tellalin.pocketmoney;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tellalin.pocketmoney.model.OfferManager;

import java.util.ArrayList;

public class TagsPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    public TagsPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return OfferManager.getInstance().getManagers() == null ? 1 : OfferManager.getInstance().getManagers().size();
    }

    @Override
    public Fragment getItem(int position) {
        CampaignListFragment fragment = new CampaignListFragment();
        Bundle bundle = new Bundle();
        // Pages are numbered from 1, so position 0 is stored as 1; the listeners index tags with
        // currentIndex - 1.
        bundle.putInt(OfferDTOListActivity.currentFragmentKey, position + 1);
        fragment.setArguments(bundle);
        this.fragments.add(fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles read tags at the 0-based position directly; with no tag list, every title is
        // empty.
        return OfferManager.getInstance().getTags() != null ? OfferManager.getInstance().getTags().get(position).getTitle() : "";
    }
}
