/*
 * Binds Homehdpjiaru.Data entries to rows of R.layout.item_yibaoming. Each row shows an avatar
 * from the first comma-separated image URL, a name, a time and, when one is present, a quantity
 * line styled through StringFormatUtil. Taps on the avatar are forwarded with the row position to
 * a PhotoClickLisner set through setMlisner. The list is held by reference from the constructor.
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
import com.dorvalin.mobileshop.bean.Homehdpjiaru;
import com.dorvalin.mobileshop.ui.CircleImageView2;
import com.dorvalin.mobileshop.util.StringFormatUtil;
import com.dorvalin.mobileshop.util.UrlUtil;

import java.util.List;

public class YibaomingAdapter extends BaseAdapter {	
	private Context context;
	private List<Homehdpjiaru.Data> jyzhanList;
	
	public YibaomingAdapter(Context context, List<Homehdpjiaru.Data> shangjiaList) {
		super();
		this.context = context;
		this.jyzhanList = shangjiaList;
	}

	
	
	
	public PhotoClickLisner getMlisner() {
		return mlisner;
	}

	public void setMlisner(PhotoClickLisner mlisner) {
		this.mlisner = mlisner;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.item_yibaoming, null);
		CircleImageView2 iv_txiang = (CircleImageView2) view.findViewById(R.id.iv_txiang);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
		// A null quantity skips this line, leaving tv_number with the text the freshly inflated
		// layout gives it.
		if(jyzhanList.get(position).getNum()!=null){
			// The quantity string is passed both inside the full text and on its own, as the
			// substring to color with R.color.red.
			StringFormatUtil spanStr = new StringFormatUtil(context, "购买数量： "
			+ jyzhanList.get(position).getNum(), 
			jyzhanList.get(position).getNum(),
			R.color.red).fillColor();
			tv_number.setText(spanStr.getResult());
		}
		tv_name.setText(jyzhanList.get(position).getName());
		String imgStr = jyzhanList.get(position).getImage_url(); 
		// split(",") on a string of commas alone yields no element, so strs[0] is read only
		// when there is one.
		if(imgStr!=null&&!"".equals(imgStr)){
			String[] strs = imgStr.split(",");
			if(strs.length>0){
				ImageLoader.getInstance().displayImage(strs[0], iv_txiang, UrlUtil.getImageOption());
			}
		}
		
		tv_time.setText(jyzhanList.get(position).getTime());
		iv_txiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is looked up when the tap happens, so it may be set or replaced
				// after rows are built. With none set, the tap is ignored.
				if(mlisner!=null){
					mlisner.LeftPhotoClick(position);
				}
			}
		});
		return view;
	}
	private PhotoClickLisner mlisner=null;
	/**
	 * Callbacks for photo taps on a row; in getView, only LeftPhotoClick is invoked, for the
	 * avatar.
	 */
	public interface PhotoClickLisner {
		void LeftPhotoClick(int position);

		void RightPhotoClick(int position);
	}


}
