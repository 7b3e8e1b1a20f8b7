/*
 * Renders product rows with the first image, title, subtitle, current price and struck-through
 * original price, using the list it shares with PrdListActivity. Images load asynchronously
 * through the Universal Image Loader singleton with one set of options built in the constructor.
 */
package com.dorvalin.mobileshop.product;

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
import com.dorvalin.mobileshop.bean.PrdListBean;

import java.util.List;

public class PrdListAdapter extends BaseAdapter {
   private List<PrdListBean.PrdList> prdList;
   private Context context;
   private ImageLoader imageLoader;
   private DisplayImageOptions options;//图片显示选项
   public PrdListAdapter(Context context,List<PrdListBean.PrdList> prdList){
       this.context=context;
       this.prdList=prdList;
       imageLoader=ImageLoader.getInstance();
       // The launcher icon is shown while loading, for an empty URI and on failure. Loaded images
       // are cached both in memory and on disc.
       options = new DisplayImageOptions.Builder().cacheInMemory()
			.showStubImage(R.drawable.ic_launcher)
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
			.cacheOnDisc(true).build();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on each call and ignores convertView.
		View view=LayoutInflater.from(context).inflate(R.layout.prd_list_item,null);
		//商品图片
		String[] strs=prdList.get(position).getImgUrl().split(";");
		if(strs.length>=1){
			ImageView image=(ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage("http://203.0.113.10:8000/"+strs[0], image,options);
		}
		//简短描述
		TextView briefName=(TextView)view.findViewById(R.id.briefName);
		briefName.setText(prdList.get(position).getTitle());
		//描述
		TextView stitle=(TextView)view.findViewById(R.id.stitle);
		stitle.setText(prdList.get(position).getStitle());
		//现价
		TextView pricetxt=(TextView)view.findViewById(R.id.pricetxt);
		// Puts the fullwidth currency sign U+FFE5 in front of the raw price value. The original
		// price below gets the same prefix.
		pricetxt.setText("\uffe5"+prdList.get(position).getPrice1());
		//原价
		TextView origPrice=(TextView)view.findViewById(R.id.origPrice);
		origPrice.setText("\uffe5"+prdList.get(position).getPrice0());
		// setFlags replaces the paint's whole flag set with strike-through only.
		origPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		return view;
	}

}
