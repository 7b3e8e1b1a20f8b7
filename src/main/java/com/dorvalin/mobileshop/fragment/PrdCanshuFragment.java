/*
 * Shows a product's specification values: the constructor keeps the detail bean, and onCreateView
 * inflates the layout and copies the bean's fields into the text views one by one.
 */
package com.dorvalin.mobileshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseFragment;
import com.dorvalin.mobileshop.bean.PrdDetailBean;

public class PrdCanshuFragment  extends BaseFragment{
 private View view;
 private PrdDetailBean.PrdDetail prdDetail;
 private TextView tv_wangluozhishi,
	tv_pingmuchicun,
	tv_cpu,
	tv_shexiangtou,
	tv_kamoleixing,
	tv_neicun,
	tv_caozuoxitong,
	tv_fenbianlv;

	/**
	 * prdDetail must be non-null, since onCreateView calls its getters without checking.
	 */
	public PrdCanshuFragment(PrdDetailBean.PrdDetail prdDetail) {
	this.prdDetail=prdDetail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState) {
	super.onCreateView(inflater, container, savedInstanceState);
	view = inflater.inflate(R.layout.fragment_prd_canhu, container, false);
	// Each text view is looked up and filled straight away, with the getter's value used as-is,
	// without formatting or a default for empty values.
	tv_wangluozhishi=(TextView) view.findViewById(R.id.tv_wangluozhishi);
	tv_wangluozhishi.setText(prdDetail.getNetwork());
	tv_pingmuchicun=(TextView) view.findViewById(R.id.tv_pingmuchicun);
	tv_pingmuchicun.setText(prdDetail.getScreenSize());
	tv_cpu=(TextView) view.findViewById(R.id.tv_cpu);
	tv_cpu.setText(prdDetail.getGoodsCode());
	tv_shexiangtou=(TextView) view.findViewById(R.id.tv_shexiangtou);
	tv_shexiangtou.setText(prdDetail.getGoodsCode());
	tv_caozuoxitong=(TextView) view.findViewById(R.id.tv_caozuoxitong);
	tv_caozuoxitong.setText(prdDetail.getSystem());
	tv_fenbianlv=(TextView) view.findViewById(R.id.tv_fenbianlv);
	tv_fenbianlv.setText(prdDetail.getRatio());
	tv_neicun=(TextView) view.findViewById(R.id.tv_neicun);
	tv_neicun.setText(prdDetail.getRam());
	tv_kamoleixing=(TextView) view.findViewById(R.id.tv_kamoleixing);
	tv_kamoleixing.setText(prdDetail.getStitle());
	return view;

}

}
