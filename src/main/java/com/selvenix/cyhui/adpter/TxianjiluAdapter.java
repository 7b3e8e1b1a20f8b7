/*
 * Binds TxjiluBean.TixianData records to rows of R.layout.item_txjlu. Each row shows an avatar,
 * the contact name, the creation date as given, an amount line styled through StringFormatUtil,
 * and a status label with its own color. The caller's list is held by reference and read afresh on
 * each getView call.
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
import com.dorvalin.mobileshop.bean.TxjiluBean;
import com.dorvalin.mobileshop.ui.CircleImageView2;
import com.dorvalin.mobileshop.util.StringFormatUtil;
import com.dorvalin.mobileshop.util.UrlUtil;

import java.util.List;

@SuppressLint("ResourceAsColor") public class TxianjiluAdapter extends BaseAdapter {	
	private Context context;
	/**
	 * Must be non-null; every adapter method indexes or sizes it directly.
	 */
	private List<TxjiluBean.TixianData> jyzhanList;
	
	
	public TxianjiluAdapter(Context context,  List<TxjiluBean.TixianData> shangjiaList) {
		super();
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

	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Each call inflates a fresh row and ignores convertView, so a status label left unset
		// further down keeps the layout's own text rather than another row's.
		View view = LayoutInflater.from(context).inflate(R.layout.item_txjlu, null);
		CircleImageView2 iv_txiang = (CircleImageView2) view.findViewById(R.id.txiang);
		String pictrueStr = jyzhanList.get(position).getHead_url();
		if(pictrueStr!=null&&!"".equals(pictrueStr)){
			// only the first of the comma-separated image URLs is shown
			String[] images = pictrueStr.split(",");  
			ImageLoader.getInstance().displayImage(images[0], iv_txiang, UrlUtil.getImageOption());
		}
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_stitle = (TextView) view.findViewById(R.id.tv_stitle);
		TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_time.setText(jyzhanList.get(position).getCreate_date());
		tv_title.setText(jyzhanList.get(position).getContactors());
		 // The amount is concatenated twice: once into the full line, and once with a trailing
		 // space as the substring handed to StringFormatUtil along with R.color.tixiancolor. For
		 // example, a money value of 50 gives a full text ending in "50 元" and the substring "50
		 // ".
		 StringFormatUtil spanStr = new StringFormatUtil(context, "提现金额："
					+ jyzhanList.get(position).getMoney()+" 元",jyzhanList.get(position).getMoney()+" ",
					R.color.tixiancolor).fillColor();
		tv_money.setText(spanStr.getResult());
		// Status codes "0", "1" and "2" each pick a label and an RGB color. Any other code leaves
		// tv_stitle untouched, and a null status throws NullPointerException at equals.
		if(jyzhanList.get(position).getStatus().equals("0")){
			tv_stitle.setText("提现中");
			tv_stitle.setTextColor(Color.rgb(225, 60, 116));
		}else if(jyzhanList.get(position).getStatus().equals("1")){
			tv_stitle.setText("提现完成");
			tv_stitle.setTextColor(Color.rgb(243, 169, 60));
		}else if(jyzhanList.get(position).getStatus().equals("2")){
			tv_stitle.setText("提现失败");
			tv_stitle.setTextColor(Color.rgb(97, 193, 8));
		}
		return view;
	}

	
	

}
