/*
 * Compound view with three clickable tabs whose labels can be replaced, reporting each click to an
 * optional SelectChangeInterface listener with the tab's number and its layout view. Every click
 * is reported, including repeated clicks on the same tab, and nothing happens while no listener is
 * set.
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
 * 产品筛选条件
 * 
 * 
 */
public class PrdshaixuanCell extends LinearLayout implements View.OnClickListener {

	private LinearLayout lt_paiming1;
	private LinearLayout lt_paiming2;
	private LinearLayout lt_paiming3;
	private TextView tv_paiming1;
	private TextView tv_paiming2;
	private TextView tv_paiming3;

	private Context mContext;

	private SelectChangeInterface mSelectChange = null;

	public PrdshaixuanCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.item_ltshaixuan, this,
				true);
		mContext = context;
		// Runs after inflation so the ids resolve among this view's children.
		init();
	}

	private void init() {
		lt_paiming1 = (LinearLayout) findViewById(R.id.lt_paiming1);
		lt_paiming2 = (LinearLayout) findViewById(R.id.lt_paiming2);
		lt_paiming3 = (LinearLayout) findViewById(R.id.lt_paiming3);
		lt_paiming1.setOnClickListener(this);
		lt_paiming2.setOnClickListener(this);
		lt_paiming3.setOnClickListener(this);
		tv_paiming1 = (TextView) findViewById(R.id.tv_paiming1);
		tv_paiming2 = (TextView) findViewById(R.id.tv_paiming2);
		tv_paiming3 = (TextView) findViewById(R.id.tv_paiming3);

	}

	private static enum SELECTTYPE {
		LT1, LT2, LT3
	};

	private SELECTTYPE mselectType = SELECTTYPE.LT1;

	/**
	 * A null or empty argument leaves its label as it was, so setTvText(null, "A", "") changes
	 * only the second label.
	 */
	public void setTvText(String text1, String text2, String text3) {

		if (null != text1 && !text1.equals("")) {
			tv_paiming1.setText(text1);
		}
		if (null != text2 && !text2.equals("")) {
			tv_paiming2.setText(text2);
		}
		if (null != text3 && !text3.equals("")) {
			tv_paiming3.setText(text3);
		}
	}

	public interface SelectChangeInterface {
		public void SelectSXItem(int index, View v);

	}

	/**
	 * A null argument is ignored rather than clearing the listener, so once set it cannot be
	 * removed here.
	 */
	public void setSelectIterfice(SelectChangeInterface mintefice) {
		if (null != mintefice) {
			mSelectChange = mintefice;
		}

	}

	/**
	 * Passes the tab's LinearLayout with its number 1 to 3; without a listener the call does
	 * nothing.
	 */
	public void initactonStatus(SELECTTYPE hyType) {
		switch (hyType) {
		case LT1:

			if (null != mSelectChange) {
				mSelectChange.SelectSXItem(1, lt_paiming1);
			}
			break;
		case LT2:

			if (null != mSelectChange) {
				mSelectChange.SelectSXItem(2, lt_paiming2);
			}
			break;
		case LT3:

			if (null != mSelectChange) {
				mSelectChange.SelectSXItem(3, lt_paiming3);
			}
			break;

		}
	}

	@Override
	public void onClick(View v) {
		// mselectType is recorded but never compared, so repeated clicks on one tab fire each
		// time.
		switch (v.getId()) {
		case R.id.lt_paiming1:

			mselectType = SELECTTYPE.LT1;
			initactonStatus(SELECTTYPE.LT1);
			break;
		case R.id.lt_paiming2:

			mselectType = SELECTTYPE.LT2;
			initactonStatus(SELECTTYPE.LT2);
			break;
		case R.id.lt_paiming3:

			mselectType = SELECTTYPE.LT3;
			initactonStatus(SELECTTYPE.LT3);
			break;
		}
	}

}
