/*
 * Sets the dropdown drawable as the background of the spinner's selected view each time an item is
 * selected; clearing the selection does nothing.
 */
package com.tellalin.pocketmoney;

import android.view.View;
import android.widget.AdapterView;

import com.ncashapp.indo1.R;

class CategorySpinnerListener implements AdapterView.OnItemSelectedListener  {
	final TellalinSupport support;
	CategorySpinnerListener(TellalinSupport support) {
		this.support = support;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		view.setBackgroundDrawable(support.getResources().getDrawable(R.drawable.dropdown));
		
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
