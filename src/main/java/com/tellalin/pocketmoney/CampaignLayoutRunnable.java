/*
 * Sizes a row's cover overlay after layout. When the holder's coverShown flag is set, the cover
 * takes the row's measured height and the badge and action views are raised above it; otherwise
 * the cover collapses to zero height.
 */
package com.tellalin.pocketmoney;

class CampaignLayoutRunnable implements Runnable{
	
	final MyDealsAdapter adapter;
	private final MyDealsViewHolder holder;
	
	CampaignLayoutRunnable(MyDealsAdapter adapter, MyDealsViewHolder holder){

		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void run() {
		
		// The row's height is read only after the adapter's bind has been laid out, which is why
		// this runs as a posted task.
		holder.campaignItemView.invalidate();
		
		if(holder.coverShown){
			holder.coverLayout.getLayoutParams().height = holder.campaignItemView
					.getHeight();
			holder.badgeLayout.bringToFront();
			holder.actionView.bringToFront();
		}else{
			holder.coverLayout.getLayoutParams().height = 0;
		}
		holder.coverLayout.requestLayout();
		
		
	}

}
