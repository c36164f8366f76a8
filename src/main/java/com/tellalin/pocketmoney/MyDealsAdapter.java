/*
 * Binds each deal in a shared list to a recycled row of the deals screen. getView looks up the
 * row's views once and keeps them in a MyDealsViewHolder. It then fills text, logo, end date and a
 * status-dependent look, and attaches click listeners that read the adapter's list and fragment.
 * Parsing the end date can change the item's status and stores detail-screen text on the item, so
 * binding also writes to the data. A runnable posted after each bind sizes the row's cover from
 * the holder's coverShown flag.
 */
package com.tellalin.pocketmoney;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.bean.MyDealsBean;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.util.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyDealsAdapter extends BaseAdapter {

	private Activity activity;

	/**
	 * The caller's list itself, not a copy; click listeners look items up in it by the position
	 * captured when the row was bound.
	 */
	ArrayList<MyDealsBean.List> items;

	private LayoutInflater inflater = null;
	public Resources resources;
	int selectedIndex = 0;
	private ImageLoader imageLoader;

	/**
	 * Listeners reach the host activity, strings, activity results and location state through this
	 * fragment.
	 */
	final MyDealsListFragment fragment;

	public MyDealsAdapter(MyDealsListFragment fragment, Activity activity, ArrayList list) {
		this.fragment = fragment;
		this.activity = activity;
		items = list;
		resources = activity.getResources();
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = RequestManager.getInstance(activity).getImageLoader();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		
		final MyDealsViewHolder holder;
		// A new row is inflated and its views looked up once. Recycled rows reuse the holder kept
		// in the tag, so every view state below is set again on each bind to replace the previous
		// item's values.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mydeal_list_item, null);
			holder = new MyDealsViewHolder(this);

			holder.dateView = (TextView) convertView
					.findViewById(R.id.showDate);
			holder.campaignItemView = (RelativeLayout) convertView
					.findViewById(R.id.rlCampaignItem);

			holder.badgeLayout = (LinearLayout) convertView
					.findViewById(R.id.imageView1);

			holder.dateLeftImage = (ImageView) convertView
					.findViewById(R.id.showDateLeft);
			holder.actionView = (TextView) convertView
					.findViewById(R.id.txtMiddleEarn);

			holder.detailsView = (TextView) convertView
					.findViewById(R.id.tvCampDetails);
			holder.locationView = (TextView) convertView
					.findViewById(R.id.tvCampShortLoaction);

			holder.useBeforeView = (TextView) convertView
					.findViewById(R.id.use_before);

			holder.logoView = (NetworkImageView) convertView
					.findViewById(R.id.imgCampaign);
		
			holder.directionsButton = (ImageView) convertView
					.findViewById(R.id.dir);
			holder.coverLayout = (LinearLayout) convertView
					.findViewById(R.id.cover);

			convertView.setTag(holder);

		} else {
			holder = (MyDealsViewHolder) convertView.getTag();
		}

		
			if (items.get(position).getOffer_description() != null) {
				holder.detailsView.setText(items.get(position)
						.getOffer_description().toString());
			} else {
				holder.detailsView.setText("");
			}

			
			// Directions need both coordinates. Without them the button is hidden while keeping
			// its space, and the location text's listener is cleared so a recycled row drops the
			// old one.
			if (items.get(position).getLat() != null
					&& items.get(position).getLong() != null) {

				holder.directionsButton.setVisibility(View.VISIBLE);
				holder.directionsButton
						.setOnClickListener(new ShowLocationClickListener(this,
								position));

				holder.locationView.setOnClickListener(new DirectionsClickListener(
						this, holder));

			} else {
				holder.directionsButton.setVisibility(View.INVISIBLE);
				holder.locationView.setOnClickListener(null);
			}
			if (items.get(position).getShort_location() != null) {
				holder.locationView.setText(items.get(position)
						.getShort_location().toString());
				// The location text is underlined over its full length, from index 0 to its end.
				SpannableString content = new SpannableString(items
						.get(position).getShort_location().toString());
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				holder.locationView.setText(content);

			} else {
				holder.locationView.setText("");
			}

			Object imageUrl = items.get(position).getOffer_logo();

			// The logo height is set to half the screen width on every bind, whatever image
			// follows.
			holder.logoView.getLayoutParams().height = UiHelper
					.getHalfScreenWidth(activity);
			
			// The default image is set before the URL so NetworkImageView has it to show while
			// loading.
			holder.logoView.setDefaultImageResId(R.drawable.default_img);

			if (imageUrl != null) {

				holder.logoView.setImageUrl(items.get(position)
						.getOffer_logo().toString(), imageLoader);
			} else {
				
				holder.logoView.setImageResource(R.drawable.default_img);
			}

			// The action text always opens this position's details; its look and clickability are
			// chosen below by status.
			holder.actionView
					.setOnClickListener(new DealDetailsClickListener(this,
							position));

			// hasDate stays false when the end date is null or fails to parse, which selects the
			// blank red look further down.
			boolean hasDate = false;
			if (items.get(position).getCoupon_end_date() != null) {

				// The end date must be text in the form yyyy-MM-dd HH:mm:ss; it is read in the
				// device's default time zone.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				try {
					Date d = sdf.parse(items.get(position)
							.getCoupon_end_date().toString());
					
					
					int day = d.getDate();
					
					String monthName = new SimpleDateFormat("MMM").format(d
							.getTime());
					
					// The date badge shows the month abbreviation on one line and the day of month
					// on the next.
					holder.dateView.setText(monthName + "\n" + day);

					if(DateUtils.isToday(d.getTime())){
						// 12-hour label without minutes: hour 0 gives "0 am", 9 gives "9 am", 12
						// gives "12 pm", and 15 becomes 3, giving "3 pm".
						int hour = d.getHours();
						String time;
						if(hour < 12){
							time = hour + " am";
						}else{
							if(hour>12){
								hour = hour - 12;
								time = hour + " pm";
							}else{
								time = hour + " pm";
							}
							
						}
						
						holder.useBeforeView.setText(fragment.getString(R.string.my_deals_expire_on_today,time));
						holder.useBeforeView.setTextColor(fragment.getResources().getColor(R.color.hyper_local_offer_list_item_desc));
						
						//offer expiry date for detail screen
						items.get(position).setUseBeforeDateForDeatilScreen(fragment.getString(R.string.my_deals_expire_on_today,time));
						
						// already past today's expiry time: mark as expired
						if(System.currentTimeMillis() > d.getTime()){
							// Because this runs before the status branch below, the same bind
							// already shows the expired look.
							items.get(position).setStatus(2);
						}
						
						// DealDetailsClickListener passes the stored expiry text and this flag to
						// the details screen.
						items.get(position).setToday(true);
						
					}else{
						
						// Other days show the day of month followed by the month abbreviation in
						// black.
						holder.useBeforeView.setTextColor(fragment.getResources().getColor(R.color.black));
						
						holder.useBeforeView.setText(fragment.getString(
								R.string.my_deals_expire_on,
								day + " " + monthName));
						
						items.get(position).setUseBeforeDateForDeatilScreen(fragment.getString(
								R.string.my_deals_expire_on,
								day + " " + monthName));
						
						items.get(position).setToday(false);
					}
					
					hasDate = true;

				} catch (Exception e) {
					// A parse failure is only logged; hasDate stays false.
					e.printStackTrace();
				}

			} 

			// Status must be numeric text: 0 gets the view look, 1 the redeemed look, and any
			// other value the expired look.
			if (Integer.parseInt(items.get(position).getStatus()
					.toString()) == 0) {
				holder.actionView.setClickable(true);
				holder.actionView
						.setBackgroundResource(R.color.mydeals_view_view);
				holder.actionView
						.setText(fragment.getString(R.string.my_deals_view_text));
				holder.dateLeftImage.setImageResource(R.drawable.date_blue_left);
				holder.dateView
						.setBackgroundResource(R.drawable.date_blue_right);
				// Status 0 gets no cover, and it keeps the expiry text set in the date block.
				holder.coverShown = false;

				holder.logoView
						.setOnClickListener(new ActionButtonClickListener(this,
								holder));

			} else if (Integer.parseInt(items.get(position).getStatus()
					.toString()) == 1) {
				holder.actionView.setClickable(true);
				holder.actionView
						.setBackgroundResource(R.color.mydeals_view_redeemed);
				holder.actionView
						.setText(fragment.getString(R.string.my_deals_redeem_text));
				holder.dateLeftImage.setImageResource(R.drawable.date_green_left);
				holder.dateView
						.setBackgroundResource(R.drawable.date_green_right);
				// The redeemed text replaces the expiry text set in the date block.
				holder.useBeforeView
						.setText(fragment.getString(R.string.my_deals_use_before_redeemed));
				holder.useBeforeView.setTextColor(fragment.getResources().getColor(android.R.color.darker_gray));
				
				holder.coverShown = true;
				
				holder.logoView
						.setOnClickListener(new UseButtonClickListener(this,
								holder));
			} else {
				holder.actionView.setClickable(false);
				holder.actionView
						.setBackgroundResource(R.color.mydeals_view_expired);
				holder.actionView
						.setText(fragment.getString(R.string.my_deals_expiry_text));
				holder.dateLeftImage.setImageResource(R.drawable.date_red_left);
				holder.dateView
						.setBackgroundResource(R.drawable.date_red_right);
				holder.useBeforeView
						.setText(fragment.getString(R.string.my_deals_use_before_expired));
				holder.useBeforeView.setTextColor(fragment.getResources().getColor(android.R.color.darker_gray));

				holder.coverShown = true;
				
				// Expired rows still replace the logo listener, so a listener left by an earlier
				// bind cannot forward to the action text.
				holder.logoView
					.setOnClickListener(new ExpiredClickListener(this));
			}

			// A missing or unreadable date overrides every status look: blank texts, red badge,
			// cover shown and the action unclickable.
			if (!hasDate) {
				holder.actionView.setClickable(false);
				holder.actionView
						.setBackgroundResource(R.color.mydeals_view_expired);
				holder.actionView.setText("");
				
				holder.dateView.setText("");
				holder.dateLeftImage.setImageResource(R.drawable.date_red_left);
				holder.dateView
						.setBackgroundResource(R.drawable.date_red_right);
				holder.useBeforeView.setText("");
				holder.coverShown = true;
				
				holder.logoView
					.setOnClickListener(new NoDateClickListener(this));
			}

			// size the cover overlay once the item has been laid out
			holder.campaignItemView
					.postDelayed(new CampaignLayoutRunnable(this, holder), 1);
	

		return convertView;
	}

}
