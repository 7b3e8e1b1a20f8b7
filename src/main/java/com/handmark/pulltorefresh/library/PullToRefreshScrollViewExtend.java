/*
 * Supplies a vertically scrolling pull-to-refresh body. Its inner ScrollView lets go of any move
 * whose sideways travel exceeds its vertical travel, so a horizontally paging child keeps that
 * swipe. The two readiness checks compare the scroll offset with the first child's height.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 下拉刷新的ScrollView，横向滑动不拦截，留给里面的ViewPager
 */
public class PullToRefreshScrollViewExtend extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context, attrs) {
			private float downX, downY;

			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					downX = ev.getX();
					downY = ev.getY();
				} else if (ev.getAction() == MotionEvent.ACTION_MOVE
						&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
					// Measured from the down point: 40 px across and 10 px down returns false, so
					// the move is not intercepted.
					return false;
				}
				return super.onInterceptTouchEvent(ev);
			}
		};
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// getHeight() is this wrapper's height, so a 1500 px child in an 800 px wrapper counts as
		// at its end from scrollY 700.
		return mRefreshableView.getChildCount() > 0 && mRefreshableView.getScrollY()
				>= mRefreshableView.getChildAt(0).getHeight() - getHeight();
	}
}
