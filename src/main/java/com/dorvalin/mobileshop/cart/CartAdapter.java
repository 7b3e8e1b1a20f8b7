package com.dorvalin.mobileshop.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.bean.DealListBean;

import java.util.List;

public class CartAdapter extends BaseAdapter {

    private Context context;
    private List<DealListBean.Data> cartList;   
    private double totalPrice = 0;  
    private double allPrice = 0;
    private ImageLoader imageLoader ;
	private DisplayImageOptions options;
    
    public CartAdapter(Context context, List<DealListBean.Data> cartList, OnPriceChange onPriceChange) {
        this.context = context;
        this.cartList = cartList;
        this.onPriceChange = onPriceChange;
		       imageLoader = ImageLoader.getInstance();
		       options = new DisplayImageOptions.Builder()
					.cacheInMemory()
					.showStubImage(R.drawable.ic_launcher)
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.showImageOnFail(R.drawable.ic_launcher)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.build();
    }
    
    @Override
    public int getCount() {
        return cartList.size();
    }

    @Override
    public Object getItem(int position) {
        return cartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=null;
		view = LayoutInflater.from(context).inflate(R.layout.item_cart, null);
		CheckBox checkBox=(CheckBox)view.findViewById(R.id.cb_cart);
		ImageView imageView=(ImageView)view.findViewById(R.id.iv_cart);
		TextView title=(TextView)view.findViewById(R.id.tv_title);
		TextView size=(TextView)view.findViewById(R.id.tv_size);
		TextView color=(TextView)view.findViewById(R.id.tv_color);
        return view;

    }
	public void selectAll(boolean ischecked) {
		 notifyDataSetChanged();

	}

	public  interface OnPriceChange{
		void allpriceSeletChange(boolean isSelect);
		void priceChange(double price);	  
	}
	private OnPriceChange onPriceChange;

}
