/*
 * Compound view for a three-tab selector: it inflates its own layout, routes the three tab clicks
 * to itself, and tells the hosting Context through SelectChangeInterface which tab became active.
 * Only one underline view is left visible after a change, and the listener hears only real changes
 * of tab.
 */
package com.dorvalin.mobileshop.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalin.cyhui.R;

/**
 * 产品排序
 *
 */
public class PrdpaimingCell extends LinearLayout implements View.OnClickListener {

	private LinearLayout lt_paiming1;
	private LinearLayout lt_paiming2;
	private LinearLayout lt_paiming3;
	private TextView tv_paiming1;
	private TextView tv_paiming2;
	private TextView tv_paiming3;

	private Context mContext;
	private View view_paiming1;
	private View view_paiming2;
	private View view_paiming3;

	private SelectChangeInterface mSelectChange = null;

	public PrdpaimingCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.item_ltpaixu, this, true);
		mContext = context;
		// The cast throws ClassCastException unless the Context implements SelectChangeInterface,
		// so this view only works inside such a host.
		mSelectChange = (SelectChangeInterface) context;
		init();
	}

	private static enum SELECTTYPE {
		LT1, LT2, LT3
	};

	/**
	 * Starts at LT1 without calling initactonStatus, so the host is not told of the initial choice
	 * and the underlines stay as the layout sets them.
	 */
	private SELECTTYPE mselectType = SELECTTYPE.LT1;

	/**
	 * Must run after inflation, since it looks up this view's children by id.
	 */
	public void init() {
		lt_paiming1 = (LinearLayout) findViewById(R.id.lt_paiming1);
		lt_paiming2 = (LinearLayout) findViewById(R.id.lt_paiming2);
		lt_paiming3 = (LinearLayout) findViewById(R.id.lt_paiming3);
		lt_paiming1.setOnClickListener(this);
		lt_paiming2.setOnClickListener(this);
		lt_paiming3.setOnClickListener(this);
		tv_paiming1 = (TextView) findViewById(R.id.tv_paiming1);
		tv_paiming2 = (TextView) findViewById(R.id.tv_paiming2);
		tv_paiming3 = (TextView) findViewById(R.id.tv_paiming3);
		view_paiming1 = findViewById(R.id.view_paiming1);
		view_paiming2 = findViewById(R.id.view_paiming2);
		view_paiming3 = findViewById(R.id.view_paiming3);

	}

	public interface SelectChangeInterface {
		void SelectChange(int index);

	}

	/**
	 * Shows the chosen tab's underline, hides the other two, then reports the tab as 1, 2 or 3 to
	 * the host.
	 */
	public void initactonStatus(SELECTTYPE hyType) {
		switch (hyType) {
		case LT1:

			view_paiming1.setVisibility(View.VISIBLE);
			view_paiming2.setVisibility(View.GONE);
			view_paiming3.setVisibility(View.GONE);
			mSelectChange.SelectChange(1);
			break;
		case LT2:

			view_paiming2.setVisibility(View.VISIBLE);
			view_paiming1.setVisibility(View.GONE);
			view_paiming3.setVisibility(View.GONE);
			mSelectChange.SelectChange(2);
			break;
		case LT3:

			view_paiming3.setVisibility(View.VISIBLE);
			view_paiming2.setVisibility(View.GONE);
			view_paiming1.setVisibility(View.GONE);
			mSelectChange.SelectChange(3);
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lt_paiming1:
			// A click on the tab already selected is ignored, so the host is called only on a
			// change.
			if (mselectType != SELECTTYPE.LT1) {
				mselectType = SELECTTYPE.LT1;
				initactonStatus(SELECTTYPE.LT1);
			}
			break;
		case R.id.lt_paiming2:
			if (mselectType != SELECTTYPE.LT2) {
				mselectType = SELECTTYPE.LT2;
				initactonStatus(SELECTTYPE.LT2);
			}
			break;
		case R.id.lt_paiming3:
			if (mselectType != SELECTTYPE.LT3) {
				mselectType = SELECTTYPE.LT3;
				initactonStatus(SELECTTYPE.LT3);
			}

			break;
		}
	}

}
