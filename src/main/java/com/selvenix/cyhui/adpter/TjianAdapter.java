/*
 * Binds TuijianBean.TuijianData records to rows of R.layout.item_mytjian, each showing a round
 * avatar loaded by ImageLoader, a name, a time formatted by StaticUtil.getStandardDate and an
 * amount prefixed with ￥. The adapter keeps the caller's list by reference, so the caller calls
 * notifyDataSetChanged after changing it for the view to pick up new rows.
 */
package com.selvenix.cyhui.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.bean.TuijianBean;
import com.dorvalin.mobileshop.ui.CircleImageView2;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.mobileshop.util.UrlUtil;

import java.util.List;

@SuppressLint("ResourceAsColor") public class TjianAdapter extends BaseAdapter {	
	private Context context;
	/**
	 * Must be non-null, because getCount, getItem and getView all index it directly.
	 */
	private List<TuijianBean.TuijianData> jyzhanList;
	
	
	public TjianAdapter(Context context, List<TuijianBean.TuijianData> shangjiaList) {
		super();
		this.context = context;
		this.jyzhanList = shangjiaList;
	}

	
	@Override
	public int getCount() {
		return jyzhanList.size();
	}

	@Override
	public Object getItem(int position) {
		 return jyzhanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an id follows the slot rather than the record when the
		// list changes.
		return position;
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is ignored, so no avatar or text
		// from an earlier row carries over into this one.
		View view = LayoutInflater.from(context).inflate(R.layout.item_mytjian, null);
		CircleImageView2 iv_txiang = (CircleImageView2) view.findViewById(R.id.txiang);
		String pictrueStr = jyzhanList.get(position).getThumbhead_url();
		if(pictrueStr!=null&&!"".equals(pictrueStr)){
			// only the first of the comma-separated image URLs is shown
			String[] images = pictrueStr.split(",");  
			ImageLoader.getInstance().displayImage(images[0], iv_txiang, UrlUtil.getImageOption());
		}
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
		tv_time.setText(StaticUtil.getStandardDate(jyzhanList.get(position).getCreate_time()));
		tv_name.setText(jyzhanList.get(position).getUname());
		tv_money.setText("￥"+jyzhanList.get(position).getIncrease());
		return view;
	}

	
	

}
