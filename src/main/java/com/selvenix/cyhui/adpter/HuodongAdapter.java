/*
 * List adapter for activity items backed by the caller's list of HomeactivityBean.Data. Each row
 * shows the first image from a comma-separated URL string, a title prefixed by its category in 【】,
 * a participant line, and the formatted creation time. The participant line's text and styling
 * depend on whether the current time is past the item's end date.
 */
package com.selvenix.cyhui.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.bean.HomeactivityBean;
import com.dorvalin.mobileshop.ui.CircleImageView2;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.mobileshop.util.UrlUtil;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class HuodongAdapter extends BaseAdapter {
	private List<HomeactivityBean.Data> jyzhanList;
	private Context context;

	public HuodongAdapter(Context context, List<HomeactivityBean.Data> shangjiaList) {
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
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated on every call, so the ended-activity styling set below cannot
        // carry over into another row.
        view = LayoutInflater.from(context).inflate(R.layout.item_home_rmhdong,null);
        
        CircleImageView2 iv_txiang = (CircleImageView2) view.findViewById(R.id.txiang);
        String pictrueStr = jyzhanList.get(position).getImg_url();
        // A null or empty string leaves the avatar unset; otherwise only the first comma-separated
        // URL is loaded.
        if(pictrueStr!=null&&!"".equals(pictrueStr)){
        	String[] images = pictrueStr.split(",");
        	ImageLoader.getInstance().displayImage(images[0], iv_txiang, UrlUtil.getImageOption());
        }
        
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_renshu = (TextView) view.findViewById(R.id.tv_renshu);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
       
        tv_title.setText("【"+jyzhanList.get(position).getCategory_name()+"】"+jyzhanList.get(position).getTitle());
        
        // Current time in whole seconds, so getEnd_date is compared as seconds since the epoch.
        long nowTime = System.currentTimeMillis()/1000;
        // Ended items get the hdong_bg background, white text and "已完成，共N人", with N the total
        // count. Otherwise the text is "total人/limit人", so 12 and 30 give "12人/30人".
        if(nowTime>jyzhanList.get(position).getEnd_date()){
        	tv_renshu.setBackgroundResource(R.color.hdong_bg);
        	tv_renshu.setTextColor(Color.rgb(255, 255, 255));
        	tv_renshu.setText("已完成，共"+jyzhanList.get(position).getTotal_count()+"人");
        }else{
        	tv_renshu.setText(jyzhanList.get(position).getTotal_count()+"人/"+jyzhanList.get(position).getLimit_count()+"人");
        }
        
        // The creation time is formatted with StaticUtil.getStandardDate.
        tv_time.setText(StaticUtil.getStandardDate(jyzhanList.get(position).getCreate_time()));
		return view;
	}
}
