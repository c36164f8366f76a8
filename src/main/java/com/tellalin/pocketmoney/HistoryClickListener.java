/*
 * On click, opens UserHistoryActivity and applies the slide-right transition. The fragment must be
 * attached, because getActivity supplies both the intent context and the animation target.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;

import com.tellalin.pocketmoney.util.UiHelper;

class HistoryClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    HistoryClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), UserHistoryActivity.class);
        fragment.startActivity(intent);
        UiHelper.animateSlideRight(fragment.getActivity());
    }
}
