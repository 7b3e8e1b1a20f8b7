/*
 * List adapter for forum posts backed by the caller's list of HometiebaBean.Data. Each row shows
 * the first image from a comma-separated picture list, a title with an optional category prefix in
 * 【】, like and comment counts, and the formatted creation time.
 */
package com.selvenix.cyhui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.bean.HometiebaBean;
import com.dorvalin.mobileshop.ui.CircleImageView;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.mobileshop.util.UrlUtil;

import java.util.List;

public class TiebaAdapter extends BaseAdapter {
	private List<HometiebaBean.Data> jyzhanList;
	private Context context;

	public TiebaAdapter(Context context,
			List<HometiebaBean.Data> shangjiaList) {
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
		// A new row is inflated for every position; the recycled view argument is not reused.
		view = LayoutInflater.from(context).inflate(R.layout.item_home_rmtba,null);

		CircleImageView iv_txiang = (CircleImageView) view.findViewById(R.id.iv_txiang);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_zan = (TextView) view.findViewById(R.id.tv_zan);
		TextView tv_plun = (TextView) view.findViewById(R.id.tv_plun);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

		String imgStr = jyzhanList.get(position).getPic_list();
		// Only null skips the image. Otherwise the first comma-separated entry is loaded, so
		// "x.png,y.png" loads x.png, while "," splits to zero entries and loads nothing.
		if (imgStr != null) {
			String[] strs = imgStr.split(",");
			if (strs.length >= 1) {
				ImageLoader.getInstance().displayImage(strs[0], iv_txiang, UrlUtil.getImageOption());
			}
		}

		tv_time.setText(StaticUtil.getStandardDate(jyzhanList.get(position).getCreate_tm()));
		// An empty category shows the bare title; any other value is wrapped in 【】 before the
		// title.
		if("".equals(jyzhanList.get(position).getCategory_name())){
			tv_title.setText(jyzhanList.get(position).getTitle());
		}else{
			tv_title.setText("【" + jyzhanList.get(position).getCategory_name() + "】" + jyzhanList.get(position).getTitle());
		}
		
		// Like and comment counts are passed to setText exactly as the getters return them.
		tv_zan.setText(jyzhanList.get(position).getZ_num());
		tv_plun.setText(jyzhanList.get(position).getP_num());
		return view;
	}

}
