/*
 * List adapter for service items backed by the caller's list of HomefuwuBean.Data. Each row shows
 * the first image from a comma-separated URL string, the title prefixed by its category in 【】, and
 * the price with the "元/次" suffix. The adapter keeps the list reference it was given, so getCount
 * and getItem read that list directly; getItemId is the position.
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
import com.dorvalin.mobileshop.bean.HomefuwuBean;
import com.dorvalin.mobileshop.util.UrlUtil;

import java.util.List;

public class FuwuAdapter extends BaseAdapter {
	private List<HomefuwuBean.Data> jyzhanList;
	private Context context;

	public FuwuAdapter(Context context, List<HomefuwuBean.Data> shangjiaList) {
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
        // A new row is inflated on every call and the recycled view argument is ignored, so each
        // row starts from the layout's defaults.
        view = LayoutInflater.from(context).inflate(R.layout.item_product,null);
        
        ImageView iv_txiang = (ImageView) view.findViewById(R.id.txiang);
        
        String pictrueStr = jyzhanList.get(position).getImg_url();
        // A null or empty string leaves the image unset; "a.jpg,b.jpg" loads only a.jpg.
        if(pictrueStr!=null&&!"".equals(pictrueStr)){
        	String[] images = pictrueStr.split(",");
        	 ImageLoader.getInstance().displayImage(images[0],
                     iv_txiang, UrlUtil.getImageOption());
        }
        
        
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        TextView tv_buy = (TextView) view.findViewById(R.id.tv_buy);
       
        // Category "餐饮" and title "X" give "【餐饮】X".
        tv_title.setText("【"+jyzhanList.get(position).getCategory_name()+"】"+jyzhanList.get(position).getTitle());
       
        // A price of 30 is shown as "30元/次".
        tv_price.setText(jyzhanList.get(position).getPrice()+"元/次");
		return view;
	}
	

}
