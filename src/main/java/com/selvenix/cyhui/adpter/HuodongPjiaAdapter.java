/*
 * List adapter for review messages backed by the caller's list of HomehdpjiaBean.Data. Each row
 * shows an avatar, nickname, formatted time, text, and up to two thumbnails taken from a
 * comma-separated list. Taps on a thumbnail go to the optional PhotoClickLisner, with the row
 * position.
 */
package com.selvenix.cyhui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.bean.HomehdpjiaBean;
import com.dorvalin.mobileshop.ui.CircleImageView;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.mobileshop.util.UrlUtil;

import java.util.List;

public class HuodongPjiaAdapter extends BaseAdapter {
	private List<HomehdpjiaBean.Data> jyzhanList;
	private Context context;
	/**
	 * May stay null: click handlers read this field when a tap happens, so a listener set after
	 * rows are built still receives later taps.
	 */
	private PhotoClickLisner mlisner = null;

	public PhotoClickLisner getMlisner() {
		return mlisner;
	}

	public void setMlisner(PhotoClickLisner mlisner) {
		this.mlisner = mlisner;
	}

	public HuodongPjiaAdapter(Context context,
			List<HomehdpjiaBean.Data> shangjiaList) {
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
	public View getView(final int position, View view, ViewGroup parent) {
		// A new row is inflated on every call and the recycled view is ignored, so visibility
		// changes below never carry over between rows.
		view = LayoutInflater.from(context).inflate(R.layout.item_pjiamsg, null);

		CircleImageView iv_txiang = (CircleImageView) view.findViewById(R.id.iv_txiang);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
		ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
		ImageLoader.getInstance().displayImage(jyzhanList.get(position).getThumbhead_url(), iv_txiang, UrlUtil.getImageOption());
		tv_name.setText(jyzhanList.get(position).getNick_name());
		
		String imgStr = jyzhanList.get(position).getThumbimg_list();
		// Thumbnail cases: "a,b,c" shows a and b and ignores c. "a" shows a on the left and makes
		// the right INVISIBLE, which keeps its space. "," splits to zero entries, and that case,
		// like null or empty, hides both with GONE.
		if(imgStr!=null&&!"".equals(imgStr)){
			String[] strs = imgStr.split(",");
			if (strs.length >= 2) {
				ImageLoader.getInstance().displayImage(strs[0], iv_left, UrlUtil.getImageOption());
				ImageLoader.getInstance().displayImage(strs[1], iv_right, UrlUtil.getImageOption());
			} else if(strs.length==1){
				iv_right.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(strs[0], iv_left, UrlUtil.getImageOption());
			}else{
				iv_left.setVisibility(View.GONE);
				iv_right.setVisibility(View.GONE);
			}
		}else{
			iv_left.setVisibility(View.GONE);
			iv_right.setVisibility(View.GONE);
		}
		
		tv_time.setText(StaticUtil.getStandardDate(jyzhanList.get(position).getCreate_tm()));
		tv_content.setText(jyzhanList.get(position).getContent());
		// position is final so each listener reports the row it was created for; both listeners
		// are set even when their image is hidden.
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mlisner != null) {
					mlisner.LeftPhotoClick(position);
				}
			}
		});

		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mlisner != null) {
					mlisner.RightPhotoClick(position);
				}
			}
		});
		return view;
	}

	/**
	 * Callbacks for taps on the left or right thumbnail, each given the adapter position of the
	 * row.
	 */
	public interface PhotoClickLisner {
		public void LeftPhotoClick(int position);

		public void RightPhotoClick(int position);
	}

}
