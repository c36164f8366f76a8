/*
 * Builds the pages of the offer detail pager from the fragment's offers list, choosing one of two
 * layouts per offer by campaign type. Nearby and online coupon offers get the shopping layout with
 * a quantity stepper, cart and buy buttons, contact shortcuts and an expiry row. All other types
 * get the campaign layout, with an earn button and a price strip tinted by category. Each page
 * wires the listener classes, which keep a reference back to this adapter to reach the fragment.
 * The host activity's cart bar is shown or hidden as pages are built, and again whenever a page
 * becomes the primary one.
 */
package com.tellalin.pocketmoney;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.ui.MyTextViewBold;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OfferDetailPagerAdapter extends PagerAdapter{
	/**
	 * Owning fragment; it supplies offers, imageLoader and clickListener, and receives offerTitle
	 * and offerDescription for each page built.
	 */
	final OfferDetailFragment fragment;
	LayoutInflater inflater = null;

	public OfferDetailPagerAdapter(OfferDetailFragment fragment,Context context){
		this.fragment= fragment;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Fills expiresTV from a "yyyy-MM-dd HH:mm:ss" string as the day followed by the full month
	 * name in the default locale. When that moment falls today, it shows only the hour on a
	 * 12-hour clock and switches to the list description colour: hour 9 gives "9 am", 12 gives "12
	 * pm" and 15 gives "3 pm". A null or unparsable date is caught and leaves the text empty,
	 * which later hides the expiry row.
	 */
	@SuppressWarnings("deprecation")
	private void showDate(String date, TextView expiresTV) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date coupionDate = format.parse(date);
			int day = coupionDate.getDate();
			SimpleDateFormat TheDate = new SimpleDateFormat("MMMM");
			String Month = TheDate.format((coupionDate.getTime()));
			expiresTV.setText(day+" "+Month);
			if(android.text.format.DateUtils.isToday(coupionDate.getTime())){
				int hour= coupionDate.getHours();
				if(hour<12){
					expiresTV.setText(hour+" am");
				}else if(hour>12){
					hour= hour-12;
					expiresTV.setText(hour+" pm");
				}else {
					expiresTV.setText(hour+" pm");
				}
				expiresTV.setTextColor(fragment.getResources().getColor(R.color.hyper_local_offer_list_item_desc));
			}
		} catch (Exception e) {
			e.printStackTrace();
			expiresTV.setText("");
		}
	}

	/**
	 * Removes the page view; this works because instantiateItem returns the view itself as the
	 * page key.
	 */
	@Override
	public void destroyItem(ViewGroup pager, int position, Object obj) {
		((ViewPager) pager).removeView((View)obj);
	}

	@Override
	public int getCount() {
		return fragment.offers.size();
	}

	/**
	 * Inflates and fills one page, adds it to the container and returns the view itself as the
	 * key. The campaign type must be non-null, since it is compared with equals before any null
	 * check.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int pos) {
		View itemView = null;
		ResponseData item=fragment.offers.get(pos);
		// Shopping layout for nearby and online coupons; the cart bar is shown here and hidden
		// again further down for online coupons.
		if(item.getCampaignType().equals("nearby") || item.getCampaignType().equals("couponsonline")){
			((OfferDTODetailActivity)fragment.getActivity()).cartTopLayout.setVisibility(View.VISIBLE);
			itemView = View.inflate(fragment.getActivity(), R.layout.item_camp_hyperbolic_detail, null);
			final LinearLayout callingFramelayout = (LinearLayout) itemView.findViewById(R.id.call_frame);
			LinearLayout contact_frame = (LinearLayout) itemView.findViewById(R.id.contact_frame);
			final LinearLayout directionFrameLayout = (LinearLayout) itemView.findViewById(R.id.direction_frame);
			LinearLayout websiteFrame = (LinearLayout) itemView.findViewById(R.id.website_frame);
			MyTextViewBold decreaseQuntityButton = (MyTextViewBold)itemView.findViewById(R.id.decrease_qnty);
			MyTextViewBold increaseQuntityButton = (MyTextViewBold)itemView.findViewById(R.id.increase_qnty);
			final MyTextViewBold qntyTV = (MyTextViewBold)itemView.findViewById(R.id.qnty);
			RelativeLayout quantityLayout = (RelativeLayout)itemView.findViewById(R.id.qnty_rl);
			final TextView callingText = (TextView) itemView.findViewById(R.id.callingLayerText);
			LinearLayout llLisrView = (LinearLayout) itemView.findViewById(R.id.ll);
			LinearLayout boughtLL = (LinearLayout) itemView.findViewById(R.id.boughtLL);
			LinearLayout expiresLL = (LinearLayout) itemView.findViewById(R.id.expiresLL);
			ImageView dividerImageView = (ImageView) itemView.findViewById(R.id.dividerImageView);
			TextView expiresTV = (TextView) itemView.findViewById(R.id.expires);
			TextView boughtQntyTV = (TextView) itemView.findViewById(R.id.boughtQtyTV);
			String qntyStr= item.getBoughtQuantity();
			showDate(item.getExpiryDate(), expiresTV);

			// The literal "null" counts as absent, just like null and empty; the same three-way
			// test recurs throughout this method.
			if (qntyStr != null && !qntyStr.equals("") && !qntyStr.equals("null")) {
				boughtQntyTV.setText(qntyStr);
			}else {
				boughtQntyTV.setText("");
			}

			// Row layout: when both values are empty the whole row is hidden; when only one is
			// empty, its half and the divider are hidden, because the divider only sits between
			// two values.
			if(boughtQntyTV.getText().toString().equals("") && expiresTV.getText().toString().equals("")){
				llLisrView.setVisibility(View.GONE);

			}else if(boughtQntyTV.getText().toString().equals("")){
				boughtLL.setVisibility(View.GONE);
				dividerImageView.setVisibility(View.GONE);

			}else if(expiresTV.getText().toString().equals("")){
				expiresLL.setVisibility(View.GONE);
				dividerImageView.setVisibility(View.GONE);
			}

			// Both stepper listeners share qntyTV, whose text is the quantity that the cart and
			// buy handlers later send.
			increaseQuntityButton.setOnClickListener(new QuantityIncrementListener(this, qntyTV, decreaseQuntityButton));
			decreaseQuntityButton.setOnClickListener(new QuantityDecrementListener(this, qntyTV, decreaseQuntityButton));
			RelativeLayout cartButton=(RelativeLayout)itemView.findViewById(R.id.add);
			MyTextViewBold cartText = (MyTextViewBold)itemView.findViewById(R.id.myTextViewBold1);
			RelativeLayout buyNowButton=(RelativeLayout)itemView.findViewById(R.id.buy);
			cartButton.setOnClickListener(new AddToCartClickListener(this, cartText, item, qntyTV));
			buyNowButton.setOnClickListener(new BuyNowClickListener(this, cartText, item, qntyTV));

			String calling_number = item.getPhone();
			// Accepts digits with an optional leading minus, optionally followed by any single
			// character and more digits; "555-1234" passes, while "+1 555" fails and hides the
			// call button.
			if (calling_number != null && !calling_number.equals("") && !calling_number.equals("null") && (calling_number.matches("-?\\d+(.\\d+)?"))) { 
				callingFramelayout.setVisibility(View.VISIBLE);
				callingFramelayout.setOnClickListener(new DialClickListener(this, item));
			} else {
				callingFramelayout.setVisibility(View.GONE);
			}

			String lattitude = item.getLatitude();
			String longitude = item.getLongitude();
			// Directions need both coordinates; if either one is missing, the button is hidden.
			if (lattitude != null && !lattitude.equals("") && !lattitude.equals("null") && longitude != null && !longitude.equals("") && !longitude.equals("null")) {
				directionFrameLayout.setVisibility(View.VISIBLE);
				directionFrameLayout.setOnClickListener(new DirectionClickListener(this, lattitude, longitude));
			} else {
				directionFrameLayout.setVisibility(View.GONE);
			}

			String address = item.getCallingText();
			if (address != null && !address.equals("") && !address.equals("null")) {
				callingText.setText(address);
			}else {
				callingText.setText("");
			}

			String url = item.getWebsite();
			if (url != null && !url.equals("") && !url.equals("null")) {
				websiteFrame.setVisibility(View.VISIBLE);
				websiteFrame.setOnClickListener(new WebsiteClickListener(this, item));
			}else {
				websiteFrame.setVisibility(View.GONE);
			}

			NetworkImageView networkImageView = (NetworkImageView) itemView.findViewById(R.id.img_feature);
			TextView title = (TextView) itemView.findViewById(R.id.title);
			TextView desc = (TextView) itemView.findViewById(R.id.desc);
			TextView earnText = (TextView) itemView.findViewById(R.id.txtTopEarn);
			TextView price = (TextView) itemView.findViewById(R.id.txtMiddleEarn);
			WebView instructions = (WebView) itemView.findViewById(R.id.wv_instruction);
			TextView earnTV = (TextView)itemView.findViewById(R.id.tvInstructction);
			LinearLayout earnButton = (LinearLayout) itemView.findViewById(R.id.llEarnBtn);
			// The earn button just replays a tap on the cart button.
			earnButton.setOnClickListener(new EarnButtonClickListener(this, cartButton));

			String camp_type = item.getCampaignType();
			item.getPrice();
			// The original price is struck through and the sale price shown beside it; a missing
			// price becomes INVISIBLE, so its space is kept.
			if (camp_type != null && !camp_type.equals("") && !camp_type.equals("null")) {

				String oldPriceText = item.getOriginalPrice();
				if (oldPriceText != null && !oldPriceText.equals("") && !oldPriceText.equals("null")) {
					earnText.setVisibility(View.VISIBLE);
					earnText.setPaintFlags(earnText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					earnText.setText(AppUtils.formatCurrency(oldPriceText));
				}else {
					earnText.setVisibility(View.INVISIBLE);
				}
				String priceText = item.getPrice();
				if (priceText != null && !priceText.equals("") && !priceText.equals("null")) {
					price.setVisibility(View.VISIBLE);
					price.setText(AppUtils.formatCurrency(priceText));
				}else {
					price.setVisibility(View.INVISIBLE);
				}

			}

			// Drag moves are consumed and focus is refused, so the instructions WebView neither
			// scrolls nor takes focus inside the pager page.
			instructions.setOnTouchListener(new CouponWebViewTouchListener(this));
			instructions.setFocusable(false);
			instructions.setFocusableInTouchMode(false);
			try {
				// These fragment fields are overwritten by every page built, including the
				// neighbours the pager prepares, so they hold the most recently built page rather
				// than necessarily the shown one.
				fragment.offerDescription=item.getDescription();
				fragment.offerTitle=item.getTitle();
				String instructionsStr = item.getInstructions();  


				if(fragment.offerTitle!=null){
					title.setText(fragment.offerTitle);

				} else {
					title.setVisibility(View.INVISIBLE);
				}
				if(fragment.offerDescription!=null){
					desc.setText(fragment.offerDescription);
				} else {
					desc.setVisibility(View.INVISIBLE);
				}

				// The instructions go both to the WebView, with JavaScript and popup windows
				// enabled, and to earnTV as text from Html.fromHtml; a colour with zero alpha
				// makes the WebView background transparent.
				if(instructionsStr != null && !instructionsStr.equals("") && !instructionsStr.equals("null")){
					instructions.getSettings().setUseWideViewPort(true);
					instructions.getSettings().setLoadWithOverviewMode(true);
					instructions.getSettings().setDomStorageEnabled(true);
					instructions.getSettings().setJavaScriptEnabled(true);
					instructions.getSettings().setSupportMultipleWindows(true);
					instructions.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
					earnTV.setText(Html.fromHtml(instructionsStr));
					instructions.setVisibility(View.VISIBLE);
					instructions.setBackgroundColor(0x00000000);
					instructions.loadData(instructionsStr, "text/html; charset=UTF-8",null);

				}else {
					instructions.setBackgroundColor(0x00000000);
					instructions.setVisibility(View.INVISIBLE);
					earnTV.setVisibility(View.INVISIBLE);
				}
				instructions.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				String featureImage = item.getFeatureImageUrl();
				// The banner height comes from UiHelper.getHalfScreenWidth, and the default image
				// shows until imageLoader delivers the URL.
				int height = UiHelper.getHalfScreenWidth(fragment.getActivity());
				networkImageView.getLayoutParams().height = height;
				networkImageView.setDefaultImageResId(R.drawable.default_img);
				networkImageView.setImageUrl(featureImage, fragment.imageLoader);

			} catch (Exception e) {
				e.printStackTrace();
			}
			container.addView(itemView);

			// Cart count and membership come from static fields on OfferDTOListActivity; when
			// offerIdList is null, the label keeps its layout text.
			if (OfferDTOListActivity.offerIdList != null) {
				((OfferDTODetailActivity)fragment.getActivity()).cartCountView.setText(OfferDTOListActivity.cartCountText);
				((OfferDTODetailActivity)fragment.getActivity()).cartCountView.setVisibility(View.VISIBLE);
				// An offer already in the cart gets the remove label and loses its quantity
				// stepper; the cart and buy listeners compare against this exact string to choose
				// their path.
				if (OfferDTOListActivity.offerIdList.contains(item.getOfferId())) {
					itemView.findViewById(R.id.imageView1).setVisibility(View.GONE);
					MyTextViewBold CartAddText1 = (MyTextViewBold)itemView.findViewById(R.id.myTextViewBold1);
					CartAddText1.setText(fragment.getString(R.string.item_camp_hyperbolic_detail_remove));
					quantityLayout.setVisibility(View.GONE);
				} else {
					itemView.findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
					MyTextViewBold CartAddText1 = (MyTextViewBold)itemView.findViewById(R.id.myTextViewBold1);
					CartAddText1.setText(fragment.getString(R.string.item_camp_hyperbolic_detail_add_to_cart));
				}
			}

			LinearLayout btm=(LinearLayout)itemView.findViewById(R.id.btm);
			RelativeLayout earnBtnRL = (RelativeLayout) itemView.findViewById(R.id.rlEarnButton1);
			TextView continueTV = (TextView) itemView.findViewById(R.id.tvContinue);
			earnBtnRL.setOnClickListener(fragment.clickListener);
			// Online coupons use a single activate button instead of the cart bar, contact row and
			// bottom buttons; its text says coupon when a code exists and deal otherwise.
			if(camp_type.equalsIgnoreCase("couponsonline")){
				((OfferDTODetailActivity)fragment.getActivity()).cartTopLayout.setVisibility(View.GONE);
				contact_frame.setVisibility(View.GONE);
				earnBtnRL.setVisibility(View.VISIBLE);
				btm.setVisibility(View.GONE);
				earnBtnRL.bringToFront();
				
				if(item.getCouponCode() != null && !item.getCouponCode().equals("")  && !item.getCouponCode().equals("null")){
					continueTV.setText(fragment.getString(R.string.txt_activate_coupon));
				} else {
					continueTV.setText(fragment.getString(R.string.txt_activate_deal));
				}

			} else {
				((OfferDTODetailActivity)fragment.getActivity()).cartTopLayout.setVisibility(View.VISIBLE);
				contact_frame.setVisibility(View.VISIBLE);
				earnBtnRL.setVisibility(View.GONE);
				btm.setVisibility(View.VISIBLE);
			}
		}
		else{
			((OfferDTODetailActivity)fragment.getActivity()).cartTopLayout.setVisibility(View.GONE);
			// Campaign layout, used for every other type; the cart bar is hidden for these pages.
			itemView = View.inflate(fragment.getActivity(), R.layout.item_camp_detail,null);
			NetworkImageView campImageView =  (NetworkImageView) itemView.findViewById(R.id.imgCampaign);
			NetworkImageView featureImageView =  (NetworkImageView) itemView.findViewById(R.id.img_feature);
			TextView campTitle = (TextView) itemView.findViewById(R.id.tvCamptitle);
			TextView campDetail = (TextView) itemView.findViewById(R.id.tvCampDetails);
			TextView earnTv = (TextView)itemView.findViewById(R.id.tvInstructction);
			WebView instructions = (WebView) itemView.findViewById(R.id.wv_instruction);
			TextView topEarn = (TextView) itemView.findViewById(R.id.txtTopEarn);
			TextView bottomEarn = (TextView) itemView.findViewById(R.id.txtMiddleEarn);
			TextView timeEarn = (TextView) itemView.findViewById(R.id.txtBottomEarn);
			ImageView timerIv = (ImageView) itemView.findViewById(R.id.ivDownloadIcon); 
			TextView campTypeTV = (TextView) itemView.findViewById(R.id.tvCampType);  
			TextView continueTV = (TextView) itemView.findViewById(R.id.tvContinue);
			// continueTV and its button share the fragment's click listener, and focus on the
			// button recolours the label.
			continueTV.setOnClickListener(fragment.clickListener);
			RelativeLayout earnBtnRL = (RelativeLayout) itemView.findViewById(R.id.rlEarnButton);
			earnBtnRL.setOnClickListener(fragment.clickListener);
			earnBtnRL.setOnFocusChangeListener(new ContinueFocusChangeListener(this, continueTV));

			bottomEarn.setText("");
			String earn = item.getPrice();

			String offerType = item.getCampaignType();

			//to decide whether to use formateCurrency or not
			if(!offerType.equals("app_nonincent"))
			{
				earn = AppUtils.formatCurrency(earn);
			}

			if (offerType != null && !offerType.equals("") && !offerType.equals("null")) {

				// Share campaigns hide the continue button; their page gets the share layout
				// filled in further down by the fragment.
				if(offerType.equals("app_share")){
					continueTV.setVisibility(View.GONE);
					earnBtnRL.setVisibility(View.GONE);
				} else {
					continueTV.setVisibility(View.VISIBLE);
					earnBtnRL.setVisibility(View.VISIBLE);
					continueTV.setText("Continue");
				}
				topEarn.setText(item.getTopEarnText());
				// The price strip colour and the icon are both chosen by UiHelper from the
				// campaign type.
				int valueForCategory = UiHelper.getColorForCategory(offerType);
				bottomEarn.setText(earn);
				bottomEarn.setBackgroundColor(valueForCategory);
				String timeText = item.getBottomEarnText();
				// A null bottom text leaves the time view as the layout set it.
				if (timeText != null) {
					timeEarn.setVisibility(View.VISIBLE);
					timeEarn.setText(timeText);
				}
				timerIv.setImageResource(UiHelper.getIconForCategory(offerType));
			}

			String campType = item.getTypeLabel();
			if (campType != null) {
				campTypeTV.setText(campType);
				campTypeTV.setVisibility(View.VISIBLE);
			}else {
				campTypeTV.setVisibility(View.INVISIBLE);
			}
			// Same drag and focus blocking as on the shopping layout.
			instructions.setOnTouchListener(new WebViewTouchListener(this));
			instructions.setFocusable(false);
			instructions.setFocusableInTouchMode(false);
			try {
				fragment.offerDescription=item.getDescription();
				fragment.offerTitle=item.getTitle();
				String instructionsStr = item.getInstructions();   


				if(fragment.offerTitle!=null){
					campTitle.setText(fragment.offerTitle);

				} else {
					campTitle.setVisibility(View.INVISIBLE);
				}
				if(fragment.offerDescription!=null){
					campDetail.setText(fragment.offerDescription);
				} else {
					campDetail.setVisibility(View.INVISIBLE);
				}

				if(instructionsStr != null && !instructionsStr.equals("") && !instructionsStr.equals("null")){
					earnTv.setText(Html.fromHtml(instructionsStr));
					instructions.setVisibility(View.VISIBLE);
					instructions.setBackgroundColor(0x00000000);
					instructions.loadData(instructionsStr, "text/html; charset=UTF-8",null);

				}else {
					instructions.setBackgroundColor(0x00000000);
					instructions.setVisibility(View.INVISIBLE);
					earnTv.setVisibility(View.INVISIBLE);
				}
				instructions.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				if (offerType != null && !offerType.equals("") && !offerType.equals("null")) {
					if(offerType.equals("app_share")){
						fragment.populateShareLayout(itemView);
					}

				}
				// The square campaign image always loads; the wide feature image is shown only
				// when a URL is present and is otherwise removed from the layout.
				String image = item.getImageUrl();
				campImageView.setDefaultImageResId(R.drawable.default_img_sq);
				campImageView.setImageUrl(image, fragment.imageLoader);
				String featureImage = item.getFeatureImageUrl();
				if(featureImage != null && !featureImage.equals("")  && !featureImage.equals("null")){
					featureImageView.setVisibility(View.VISIBLE);
					int height = UiHelper.getHalfScreenWidth(fragment.getActivity());
					featureImageView.getLayoutParams().height = height;
					featureImageView.setDefaultImageResId(R.drawable.default_img);
					featureImageView.setImageUrl(featureImage, fragment.imageLoader);
				}else {
					featureImageView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			container.addView(itemView);
		}
		return itemView;
	}

	// The pager also creates the pages beside the shown one, so the cart bar follows the page shown.
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Only nearby pages show the cart bar; online coupons and campaigns hide it, just as
		// instantiateItem does.
		super.setPrimaryItem(container, position, object);
		// An empty pager has no page shown.
		if (object != null)
			((OfferDTODetailActivity)fragment.getActivity()).cartTopLayout.setVisibility(fragment.offers.get(position).getCampaignType().equals("nearby") ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Pages are keyed by their own view, matching what instantiateItem returns.
		return view.equals(obj);
	}
}
