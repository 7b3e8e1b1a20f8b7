/*
 * Backs a list view with review entries, showing for each position the user name, content, submit
 * time and star rating.
 */
package com.dorvalin.mobileshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.bean.PlunListBean;

import java.util.List;

public class PlunAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list itself, so changes the caller makes followed by notifyDataSetChanged
	 * show up in the list.
	 */
	private List<PlunListBean.PlunInfo> jyzhanList;
	private Context context;

	public PlunAdapter(Context context, List<PlunListBean.PlunInfo> jyzhanList) {
		super();
		this.context = context;
		this.jyzhanList = jyzhanList;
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
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so no view state carries over from an earlier
		// position.
		View v = LayoutInflater.from(context).inflate(R.layout.item_plun_list, null);
		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		RatingBar rb_plun = (RatingBar) v.findViewById(R.id.rb_plun);
		TextView tv_stitle = (TextView) v.findViewById(R.id.tv_stitle);
		TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
		tv_title.setText(jyzhanList.get(position).getUserName());
		tv_stitle.setText(jyzhanList.get(position).getContent());
		tv_time.setText(jyzhanList.get(position).getSubmitTime());
		rb_plun.setRating(jyzhanList.get(position).getStarlevel());
		return v;
	}

}
