/*
 * A ViewPager page that shows one splash image from AppConfig. newInstance stores the page number
 * in the fragment arguments. onCreate reads that number together with the image array, and
 * onCreateView picks the layout and drawable from page modulo the array length.
 */
package com.tellalin.pocketmoney;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.AppConfig;

public class SplashPageFragment extends Fragment {

	private int[] themes;
	private int page;

	/**
	 * Passing the page through arguments lets the system rebuild the fragment with the same page
	 * after recreation.
	 */
	public static SplashPageFragment newInstance(int page) {
		SplashPageFragment fragment = new SplashPageFragment();
		Bundle args = new Bundle();
		args.putInt("page", page);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty splashImages array makes the modulo in onCreateView throw an
		// ArithmeticException.
		themes = AppConfig.getInstance().splashImages;
		page = getArguments().getInt("page");
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup root = (ViewGroup) layoutInflater.inflate(R.layout.fragment_screen_slide_page, container, false);
		
		ImageView slideImageView = (ImageView) root.findViewById(R.id.imageView);
		// Pages wrap around the images; for example, with 3 images page 4 shows index 1.
		int currentIndex = page % themes.length;
		// The first slide fills the parent, centred, and always uses the theme_splash drawable
		// instead of an entry from the array.
		if (currentIndex == 0) {
			RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			imageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			slideImageView.setLayoutParams(imageParam);
			int resId = themes[currentIndex];
			slideImageView.setBackgroundResource(R.drawable.theme_splash);
			
		}else{
			// The other slides keep their natural size, anchored bottom-centre, with themes[index]
			// as the background.
			RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			imageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			slideImageView.setLayoutParams(imageParam);
			int resId = themes[currentIndex];
			slideImageView.setBackgroundResource(resId);
		}
		return root;
	}
}
