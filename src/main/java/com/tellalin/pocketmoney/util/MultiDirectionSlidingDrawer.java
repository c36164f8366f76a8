package com.tellalin.pocketmoney.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ncashapp.indo1.R;

/**
 * A drawer of two children, a handle and a content, that slides in the direction given by the
 * direction attribute (topToBottom, bottomToTop, leftToRight, rightToLeft). Closed, only the handle
 * shows at the edge the drawer starts from; open, the content fills the rest of the drawer. A tap
 * on the handle opens or closes it unless it is locked.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {

	private static final int TOP_TO_BOTTOM = 0;
	private static final int BOTTOM_TO_TOP = 1;
	private static final int LEFT_TO_RIGHT = 2;
	private static final int RIGHT_TO_LEFT = 3;

	private static final int ANIMATION_DURATION = 300;
	private static final int ANIMATION_FRAME = 16;

	private final int handleId;
	private final int contentId;
	private final int direction;
	private final boolean vertical;

	private View handle;
	private View content;

	boolean locked;
	boolean expanded;

	private final DrawerHandler handler = new DrawerHandler(this);
	private boolean animating;
	private boolean opening;
	private int position;
	private int animationStart;
	private long animationStartTime;

	private OnTriggerListener onDrawerCloseListener;
	private Callback onDrawerOpenListener;

	private FragmentActivity activity;
	private ImageView button;
	private RelativeLayout relativeLayout;
	private RelativeLayout relativeLayoutMain;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer);
		handleId = attributes.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
		contentId = attributes.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
		direction = attributes.getInt(R.styleable.MultiDirectionSlidingDrawer_direction, BOTTOM_TO_TOP);
		attributes.recycle();
		vertical = direction == TOP_TO_BOTTOM || direction == BOTTOM_TO_TOP;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(handleId);
		content = findViewById(contentId);
		handle.setOnClickListener(new DrawerClickListener(this));
		content.setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		if (vertical) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height - handle.getMeasuredHeight(), MeasureSpec.EXACTLY));
		} else {
			content.measure(MeasureSpec.makeMeasureSpec(width - handle.getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!animating) {
			position = expanded ? openPosition() : closedPosition();
		}
		int handleWidth = handle.getMeasuredWidth();
		int handleHeight = handle.getMeasuredHeight();
		int contentWidth = content.getMeasuredWidth();
		int contentHeight = content.getMeasuredHeight();
		// position is the handle's top (vertical) or left (horizontal) edge; the content sits on
		// the side of the handle that the drawer opens from.
		if (vertical) {
			int left = (getWidth() - handleWidth) / 2;
			handle.layout(left, position, left + handleWidth, position + handleHeight);
			int top = direction == TOP_TO_BOTTOM ? position - contentHeight : position + handleHeight;
			content.layout(0, top, contentWidth, top + contentHeight);
		} else {
			int top = (getHeight() - handleHeight) / 2;
			handle.layout(position, top, position + handleWidth, top + handleHeight);
			int left = direction == LEFT_TO_RIGHT ? position - contentWidth : position + handleWidth;
			content.layout(left, 0, left + contentWidth, contentHeight);
		}
	}

	private int closedPosition() {
		switch (direction) {
		case BOTTOM_TO_TOP:
			return getHeight() - handle.getMeasuredHeight();
		case RIGHT_TO_LEFT:
			return getWidth() - handle.getMeasuredWidth();
		default:
			return 0;
		}
	}

	private int openPosition() {
		switch (direction) {
		case TOP_TO_BOTTOM:
			return getHeight() - handle.getMeasuredHeight();
		case LEFT_TO_RIGHT:
			return getWidth() - handle.getMeasuredWidth();
		default:
			return 0;
		}
	}

	public View getHandle() {
		return handle;
	}

	public boolean isOpened() {
		return expanded;
	}

	public void animateOpen() {
		startAnimation(true);
	}

	public void animateClose() {
		startAnimation(false);
	}

	private void startAnimation(boolean open) {
		opening = open;
		animating = true;
		animationStart = position;
		animationStartTime = SystemClock.uptimeMillis();
		content.setVisibility(View.VISIBLE);
		handler.removeMessages(1000);
		handler.sendEmptyMessage(1000);
	}

	/**
	 * One step of the slide; DrawerHandler runs it every frame until the drawer has arrived.
	 */
	void doAnimation() {
		if (!animating) {
			return;
		}
		float fraction = Math.min(1f, (SystemClock.uptimeMillis() - animationStartTime) / (float) ANIMATION_DURATION);
		int target = opening ? openPosition() : closedPosition();
		position = animationStart + Math.round((target - animationStart) * fraction);
		if (fraction < 1f) {
			requestLayout();
			handler.sendEmptyMessageDelayed(1000, ANIMATION_FRAME);
		} else if (opening) {
			open();
		} else {
			close();
		}
	}

	private void open() {
		handler.removeMessages(1000);
		animating = false;
		expanded = true;
		content.setVisibility(View.VISIBLE);
		requestLayout();
		if (onDrawerOpenListener != null) {
			onDrawerOpenListener.onCallback();
		}
	}

	public void close() {
		handler.removeMessages(1000);
		animating = false;
		expanded = false;
		content.setVisibility(View.GONE);
		requestLayout();
		if (onDrawerCloseListener != null) {
			onDrawerCloseListener.onTrigger();
		}
	}

	public void setOnDrawerOpenListener(Callback onDrawerOpenListener) {
		this.onDrawerOpenListener = onDrawerOpenListener;
	}

	public void setOnDrawerCloseListener(OnTriggerListener onDrawerCloseListener) {
		this.onDrawerCloseListener = onDrawerCloseListener;
	}

	// The handle does not toggle the drawer while the tutorial shows
	public void onShowcaseStarted() {
		locked = true;
	}

	public void onShowcaseFinished() {
		locked = false;
	}

	public void setActivity(FragmentActivity activity) {
		this.activity = activity;
	}

	public void setButton(ImageView button) {
		this.button = button;
	}

	public void setRelativeLayout(RelativeLayout relativeLayout) {
		this.relativeLayout = relativeLayout;
	}

	public void setRelativeLayoutMain(RelativeLayout relativeLayoutMain) {
		this.relativeLayoutMain = relativeLayoutMain;
	}
}
