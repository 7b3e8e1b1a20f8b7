/*
 * List adapter that shows YanseBean.Yanse titles and highlights one chosen position. getView
 * inflates a fresh item_prd_select row on every call, ignoring any recycled view. It gives the
 * selected position one background and text style and every other position a second pair.
 * setSelection stores the position and calls notifyDataSetChanged so all rows redraw with the new
 * highlight. selection starts at 0, so the first item is highlighted until changed; a position
 * outside the list highlights nothing.
 */
package com.dorvalin.mobileshop.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.bean.YanseBean;

import java.util.List;

public class YanseAdapter extends BaseAdapter {
	private List<YanseBean.Yanse> yanseList;
	Context context;
	private int selection=0;

	public YanseAdapter(Context c, List<YanseBean.Yanse> dataList) {
		context = c;
		this.yanseList = dataList;
	}

	@Override
	public int getCount() {
		// The list is used as given, so changes made to it by the caller show up after the next
		// notifyDataSetChanged.
		return yanseList.size();
	}

	@Override
	public Object getItem(int position) {
		return yanseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View itemView = mInflater.inflate(R.layout.item_prd_select, null);
		TextView tv_name=(TextView) itemView.findViewById(R.id.tv_name);
		if(position==selection){
			tv_name.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj);
			tv_name.setTextAppearance(context, com.baidu.navisdk.R.style.RGRouteDescWinAnimation);
		}else{
			tv_name.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_viliage);
			tv_name.setTextAppearance(context, com.baidu.navisdk.R.style.NSDK_Text_downloadManageListHeader);
		}
		tv_name.setText(yanseList.get(position).getTitle());	
		return itemView;
	}
	
	public void setSelection(int position) {  
		selection = position; 
        this.notifyDataSetChanged();
	 }  
	public int getSelection(){
		return selection;
	}

}
