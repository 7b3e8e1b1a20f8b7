/*
 * Shows each AreaItem as one row, putting its name in the tv_area view of item_area_list. It keeps
 * the caller's list by reference, so the owner refills that list in place and then calls
 * notifyDataSetChanged.
 */
package com.dorvalin.jchui.shengshiqu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalin.cyhui.R;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
	private Context context;
	private List<AreaItem> jyzhanList;

	public AreaAdapter(Context context, List<AreaItem> shangjiaList) {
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

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are reused; only a missing row is inflated, and its text is reset below
		// either way.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_area_list, null);
		}
		TextView tv_title = (TextView) view.findViewById(R.id.tv_area);
		tv_title.setText(jyzhanList.get(position).getAreaName());
		return view;
	}

}
