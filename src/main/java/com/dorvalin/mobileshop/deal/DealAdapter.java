/*
 * Turns each order in the shared list into a row showing title, price, quantity, formatted
 * creation time, status-dependent action buttons and the first image. In isshangjia mode it also
 * shows car_num and moves quantity to another field. The list is held by reference, so the owning
 * activity changes it and then calls notifyDataSetChanged. Clicks on a row's cancel view go back
 * to the context through OnDealPriceChange, which the constructor requires the context to
 * implement.
 */
package com.dorvalin.mobileshop.deal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.bean.DealListBean;
import com.dorvalin.mobileshop.util.StaticUtil;
import com.dorvalin.mobileshop.util.StringFormatUtil;
import com.dorvalin.mobileshop.util.UrlUtil;

import java.util.List;

public class DealAdapter extends BaseAdapter {
	/**
	 * The caller's list object, stored without copying.
	 */
	private List<DealListBean.Data> dealList;
	private Context context;
	/**
	 * Cast from the context at construction; a context that does not implement the interface
	 * throws ClassCastException there.
	 */
	private OnDealPriceChange onPriceChange;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private double allPrice = 0;
	/**
	 * Set by the activity before the adapter is attached; it switches which fields getView fills.
	 */
	private boolean isshangjia = false;

	public boolean isIsshangjia() {
		return isshangjia;
	}

	public void setIsshangjia(boolean isshangjia) {
		this.isshangjia = isshangjia;
	}

	public DealAdapter(Context context,
			List<DealListBean.Data> dealListinparam) {
		this.context = context;
		this.onPriceChange = (OnDealPriceChange) context;
		this.dealList = dealListinparam;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		return dealList.size();
	}

	@Override
	public Object getItem(int position) {
		return dealList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so nothing set on an earlier row carries over.
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.item_my_deal, null);
		TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
		TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
		TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
		TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
		TextView tv_shlsjia = (TextView) itemView.findViewById(R.id.tv_shlsjia);
		LinearLayout lt_pay = (LinearLayout) itemView
				.findViewById(R.id.lt_pay);
		TextView tv_quxiao = (TextView) itemView.findViewById(R.id.tv_quxiao);
		TextView tv_pay = (TextView) itemView.findViewById(R.id.tv_pay);
		ImageView iv_deal = (ImageView) itemView.findViewById(R.id.iv_deal);

		tv_title.setText(dealList.get(position).getTitle());
		// In this mode price goes to tv_price, quantity to tv_shlsjia and car_num to tv_number,
		// and the pay row is hidden. Otherwise quantity goes to tv_number and tv_shlsjia is
		// hidden. Each label has its value part colored red.
		if (isshangjia) {
			StringFormatUtil spanStr = new StringFormatUtil(context, "价格：￥"
					+ dealList.get(position).getPrice(), "￥"
					+ dealList.get(position).getPrice(), R.color.red)
					.fillColor();
			StringFormatUtil spanStr2 = new StringFormatUtil(context, "数量："
					+ dealList.get(position).getNum(), dealList.get(position)
					.getNum() + "", R.color.red).fillColor();
			StringFormatUtil spanStr3 = new StringFormatUtil(context, "车架号："
					+ dealList.get(position).getCar_num(), dealList
					.get(position).getCar_num(), R.color.red).fillColor();
			if (spanStr != null
					&& spanStr.getResult() != null) {
				tv_price.setText(spanStr.getResult());
			}
			if (spanStr2 != null
					&& spanStr2.getResult() != null) {
				tv_shlsjia.setText(spanStr2.getResult());
			}
			if (spanStr3 != null
					&& spanStr3.getResult() != null) {
				tv_number.setText(spanStr3.getResult());
			}
			lt_pay.setVisibility(View.GONE);
		} else {
			StringFormatUtil spanStr = new StringFormatUtil(context, "价格：￥"
					+ dealList.get(position).getPrice(), "￥"
					+ dealList.get(position).getPrice(), R.color.red)
					.fillColor();
			StringFormatUtil spanStr2 = new StringFormatUtil(context, "数量："
					+ dealList.get(position).getNum(), dealList.get(position)
					.getNum() + "", R.color.red).fillColor();
			tv_price.setText(spanStr.getResult());
			tv_number.setText(spanStr2.getResult());
			tv_shlsjia.setVisibility(View.GONE);
		}
		tv_time.setText(StaticUtil.getFormatedDateTime("yyyy-MM-dd HH:mm:ss",
				dealList.get(position).getCreate_tm()));
		// Status "1" hides the whole action row; "2" relabels the cancel view and hides pay; any
		// other status keeps the layout unchanged.
		if ("0".equals(dealList.get(position).getStatus())) {
			// status "0": the cancel and pay actions stay as laid out
		} else if ("1".equals(dealList.get(position).getStatus())) {
			lt_pay.setVisibility(View.GONE);
		} else if ("2".equals(dealList.get(position).getStatus())) {
			tv_quxiao.setText("删除");
			tv_pay.setVisibility(View.GONE);
		}
		String pictrueStr = dealList.get(position).getImg_url();
		if (pictrueStr != null && !"".equals(pictrueStr)) {
			// img_url is comma-separated and only the first entry is shown; for example,
			// "a.jpg,b.jpg" loads a.jpg. A null or empty value leaves the image as laid out.
			String[] images = pictrueStr.split(",");
			ImageLoader.getInstance().displayImage(images[0], iv_deal,
					UrlUtil.getImageOption());
		}

		tv_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onPriceChange != null) {
					// Reports the adapter position, which is a direct index into the activity's
					// dealList.
					onPriceChange.dealQuxiao(position);
				}
			}
		});

		return itemView;
	}

	/**
	 * Implemented by the context given to the constructor; the adapter calls dealQuxiao from the
	 * cancel view's click.
	 */
	public interface OnDealPriceChange {
		public void priceChange(double priceAmt);

		public void linOderClick(int position);

		public void dealQuxiao(int position);
	}
}
