/*
 * Shows spec options as text rows with a single highlighted position. setSelection stores the
 * chosen position and triggers a redraw. getView gives the matching row one background and text
 * style and every other row another.
 */
package com.dorvalin.mobileshop.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.bean.GuigeBean;

import java.util.List;

public class GuigeAdapter extends BaseAdapter {
	private List<GuigeBean.Guige> guigeList;
	Context context;
	/**
	 * Starts at 0, so the first row is highlighted before any choice is made. A value outside 0 to
	 * count-1 highlights no row.
	 */
	private	int selection = 0;

	public GuigeAdapter(Context context, List<GuigeBean.Guige> guigeList) {
		this.context = context;
		this.guigeList = guigeList;
	}

	@Override
	public int getCount() {
		return guigeList.size();
	}

	@Override
	public Object getItem(int position) {
		return guigeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row, so the style of each row is applied again on each
		// redraw.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_prd_select, null);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_name.setText(guigeList.get(position).getTitle());
		
		if (position == selection) {
			tv_name.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj);
			tv_name.setTextAppearance(context, com.baidu.navisdk.R.style.RGRouteDescWinAnimation);

		} else {
			tv_name.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_viliage);
			tv_name.setTextAppearance(context, com.baidu.navisdk.R.style.NSDK_Text_downloadManageListHeader);
		}

		return view;
	}
	
	public void setSelection(int position) {
		selection = position;
		// Redraws all rows so the old highlight is cleared. For example, moving from 0 to 2
		// restyles row 0 as unselected and row 2 as selected.
		notifyDataSetChanged();
	}

	public int getSelection() {
		return selection;
	}
}
