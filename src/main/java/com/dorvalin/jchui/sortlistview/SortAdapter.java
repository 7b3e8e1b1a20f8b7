/*
 * Backs a ListView with SortModel rows, showing each row's name and a letter header on the first
 * row of each letter group. Headers assume the list is already sorted by PinyinComparator: getView
 * asks getPositionForSection for the first row with the same letter and shows the header only on
 * that row. updateListView replaces the whole list and refreshes.
 */
package com.dorvalin.jchui.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalin.cyhui.R;

import java.util.List;

/**
 * 按首字母分组的列表，每组第一行显示字母（setShowSetter(false)时不显示）
 */
public class SortAdapter extends BaseAdapter {
	private Context mContext;
	private List<SortModel> list;
	private boolean showSetter = true;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setShowSetter(boolean showSetter) {
		this.showSetter = showSetter;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflated with a null parent, so the layout params of the row's XML root are not
			// applied.
			view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_list, null);
		}
		TextView tvLetter = (TextView) view.findViewById(R.id.tv_catalog);
		String letter = PinyinComparator.letter(list.get(position));
		// For rows with letters B, B, C the header shows at positions 0 and 2 only; each row scans
		// from the top, so the work grows with the list's length.
		if (showSetter && position == getPositionForSection(letter.charAt(0))) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(letter);
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.tv_sortname)).setText(list.get(position).getName());
		return view;
	}

	/** 首字母为section的第一行，没有时为-1 */
	public int getPositionForSection(int section) {
		// section is compared as a char code, such as 'C' (67); the first matching row wins, even
		// if the list is unsorted.
		for (int i = 0; i < getCount(); i++) {
			if (PinyinComparator.letter(list.get(i)).charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
