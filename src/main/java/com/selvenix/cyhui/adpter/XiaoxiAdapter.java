/*
 * Binds HistoryMesBean.Data messages to rows of R.layout.item_xiaoxi_list, showing each message's
 * content and its create_tm time formatted by StaticUtil.getStandardDate.
 */
package com.selvenix.cyhui.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.bean.HistoryMesBean;
import com.dorvalin.mobileshop.util.StaticUtil;

import java.util.List;

@SuppressLint("ResourceAsColor") public class XiaoxiAdapter extends BaseAdapter {	
	private Context context;
	/**
	 * Held by reference from the constructor and must be non-null; changes need
	 * notifyDataSetChanged before the view shows them.
	 */
	private List<HistoryMesBean.Data> jyzhanList;
	
	
	public XiaoxiAdapter(Context context, List<HistoryMesBean.Data> shangjiaList) {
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
		return position;
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on every call and convertView is not used, so both text views
		// start from the layout's defaults.
		View view = LayoutInflater.from(context).inflate(R.layout.item_xiaoxi_list, null);
		TextView tv_commentdata = (TextView) view.findViewById(R.id.tv_commentdata);
		TextView tv_comment_time = (TextView) view.findViewById(R.id.tv_comment_time);
		tv_commentdata.setText(jyzhanList.get(position).getContent());
		tv_comment_time.setText(StaticUtil.getStandardDate(jyzhanList.get(position).getCreate_tm()));
		return view;
	}

	
	

}
