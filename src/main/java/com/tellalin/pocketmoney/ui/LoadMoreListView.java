package com.tellalin.pocketmoney.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ncashapp.indo1.R;

/**
 * ListView with a progress footer that calls LoadMoreListener when the user scrolls to the end.
 * Callers must call onLoadComplete before another load can start.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	private LayoutInflater inflater;
	public RelativeLayout footerView;
	public ProgressBar progressBar;
	private LoadMoreListener loadMoreListener; // User defined load more method.
	private AbsListView.OnScrollListener scrollListener;
	private boolean loading = false; // true if already loading. We need it in
										// order not to load if already loading
	public LoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = (RelativeLayout) inflater.inflate(
				R.layout.load_more_footer, this, false);

		progressBar = (ProgressBar) footerView
				.findViewById(R.id.load_more_progressBar);
		addFooterView(footerView);
		// Calls super because the override below only stores the caller's listener, which the two
		// callbacks here forward to.
		super.setOnScrollListener(this);
	}

	public void triggerLoadMore() {
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	private int scrollState;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		if (loadMoreListener != null) {
			// When every item fits on screen the list cannot scroll, so no load starts and the
			// spinner is hidden.
			if (visibleItemCount == totalItemCount) {
				progressBar.setVisibility(View.GONE);
			} else {

				// Example: first 10, visible 6, total 16 gives 16 >= 16, so the last row, counting
				// the footer, is shown.
				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

				// loading blocks repeat triggers until onLoadComplete. The non-idle check stops
				// onScroll calls made without user scrolling from starting a load.
				if (!loading && loadMore && scrollState != SCROLL_STATE_IDLE) {
					progressBar.setVisibility(View.VISIBLE);
					loading = true;
					triggerLoadMore();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// Redraws all rows once scrolling stops.
			view.invalidateViews();
		}
		this.scrollState = scrollState;
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/**
	 * Notify the loading more operation has finished
	 */
	public void onLoadComplete() {
		loading = false;
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.scrollListener = listener;
	}
}
