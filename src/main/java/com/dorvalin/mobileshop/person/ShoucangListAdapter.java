/*
 * Turns the collected-goods list into rows showing an image, title, subtitle, member price and
 * struck-through original price. It reads the list object the activity passes in, so it shows
 * whatever that list holds when the views are rebuilt. Images load through the shared ImageLoader,
 * using display options built once in the constructor.
 */
package com.dorvalin.mobileshop.person;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;

import java.util.List;

public class ShoucangListAdapter extends BaseAdapter{
	/**
	 * This is the activity's own list, which the activity fills.
	 */
	private List<ShoucangListBean.GoodsList> prdList;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	public ShoucangListAdapter(Context context,List<ShoucangListBean.GoodsList> prdList){
		this.context=context;
		this.prdList=prdList;
		 imageLoader = ImageLoader.getInstance(); 
		// ic_launcher is shown while an image loads, for an empty URI and on failure; images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		
		.showStubImage(R.drawable.ic_launcher)//设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.ic_launcher)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.ic_launcher)//设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
		.build();
	}
	@Override
	public int getCount() {
		return prdList.size();
	}

	@Override
	public Object getItem(int position) {
		return prdList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, replacing the incoming convertView.
		convertView=LayoutInflater.from(context).inflate(R.layout.prd_list_item, null);
		// imgUrl may hold several paths joined by ';'. Only the first path is shown, appended to
		// the server's base address.
		String[] strs=prdList.get(position).getGoods().getImgUrl().split(";");
		if(strs.length>=1){
			ImageView image=(ImageView) convertView.findViewById(R.id.image);		
		    imageLoader.displayImage("http://203.0.113.10:8000/"+strs[0], image,options);
		}
		TextView briefName=(TextView) convertView.findViewById(R.id.briefName);
		briefName.setText(prdList.get(position).getGoods().getTitle());
		TextView stitle=(TextView) convertView.findViewById(R.id.stitle);
		stitle.setText(prdList.get(position).getGoods().getStitle());
		TextView pricetxt=(TextView) convertView.findViewById(R.id.pricetxt);
		pricetxt.setText("￥"+prdList.get(position).getGoods().getVipprice());
		TextView origPrice=(TextView) convertView.findViewById(R.id.origPrice);
		origPrice.setText("￥"+prdList.get(position).getGoods().getPrice());
		// The strike-through sets the original price apart from the member price above it.
		origPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		return convertView;
	}

}
