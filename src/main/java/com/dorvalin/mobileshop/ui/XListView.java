/*
 * Adds a text header and footer to a ListView and turns a vertical drag, or a tap on the footer,
 * into refresh or load-more callbacks. dispatchTouchEvent records where a press began, and
 * onTouchEvent compares that point with the release point. The refreshing and loading flags block
 * repeat callbacks until the caller ends each one with stopRefresh or stopLoadMore.
 */
package com.dorvalin.mobileshop.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView；头部占用第0行
 */
public class XListView extends ListView {
	/**
	 * In raw pixels, not scaled by density, so the physical drag needed differs between screens.
	 */
	private static final int PULL_DISTANCE = 120;

	private final TextView header;
	private final TextView footer;
	private IXListViewListener listener;
	private boolean pullRefresh = true;
	private boolean pullLoad = true;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means no press is recorded. It is set on each DOWN and reset after each UP, so an old
	 * press can never trigger a pull.
	 */
	private float downY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context, "下拉刷新");
		footer = row(context, "查看更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Added in the constructor, before any adapter is set, because ListView on older platforms
		// rejects header views added after setAdapter.
		addHeaderView(header, null, false);
	}

	private TextView row(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		return tv;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Added only once, and always before super.setAdapter for the same reason as the header.
		// Later adapters reuse it.
		if (getFooterViewsCount() == 0) {
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
		// Reapplies the saved load state to the footer, which may have just been added.
		setPullLoadEnable(pullLoad);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		show(header, enable);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		show(footer, enable);
	}

	/** A list lays out hidden header and footer rows too, so a hidden one is also given no height. */
	private static void show(TextView row, boolean enable) {
		row.setVisibility(enable ? VISIBLE : GONE);
		row.setMaxHeight(enable ? Integer.MAX_VALUE : 0);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	/**
	 * Only resets the flag and the text. The caller must call it once the onRefresh work finishes,
	 * or later pulls are ignored.
	 */
	public void stopRefresh() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	private void startLoadMore() {
		// The loading flag stops a second request while one is running, whether that one began
		// from a tap or a drag.
		if (pullLoad && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	/** The list sees every DOWN here, also one that a row such as the footer takes. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Uses raw screen coordinates, so the distance stays correct while the list scrolls
			// under the finger.
			downY = ev.getRawY();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// Refresh fires on release only when the first row is showing and the finger moved
			// down more than 120 px. For example, down at 300 and up at 450 gives 150, which is
			// over 120.
			if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > PULL_DISTANCE
					&& pullRefresh && !refreshing && listener != null) {
				refreshing = true;
				header.setText("正在刷新...");
				listener.onRefresh();
			} else if (downY >= 0 && downY - ev.getRawY() > PULL_DISTANCE
					&& getLastVisiblePosition() >= getCount() - 1) {
				startLoadMore();
			}
			// Cleared on every UP, whether or not a callback fired.
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
