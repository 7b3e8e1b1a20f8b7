/*
 * Turns a list of SearchType entries into one button each, labelled with the entry's title.
 * Entries whose strId is -1 are drawn with no compound drawables and the searbnback background,
 * while all others keep the layout's defaults.
 */
package com.dorvalin.mobileshop.fragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.SearchType;

import java.util.List;

public class searchBnAdapter extends BaseAdapter {
	private Context context;

	private List<SearchType> typeList;

	/**
	 * The list is stored by reference, so changes the caller makes to it show up after
	 * notifyDataSetChanged.
	 */
	public searchBnAdapter(Context context, List<SearchType> typeLis) {
		super();
		this.context = context;
		this.typeList = typeLis;
	}

	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public Object getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, and the convertView passed in is not reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.searchflbn, null);
		Button btn = (Button) convertView.findViewById(R.id.bnsearch1);
		btn.setText(typeList.get(position).getTitle());
		if (typeList.get(position).getstrId() == -1) {
			btn.setCompoundDrawables(null, null, null, null);
			btn.setBackgroundResource(R.drawable.searbnback);
			Log.e("----", typeList.get(position).getstrId()+"--"+typeList.get(position).getTitle());
		}

		return convertView;
	}

}
