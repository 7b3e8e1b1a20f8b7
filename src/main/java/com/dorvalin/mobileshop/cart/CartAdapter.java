/*
 * Renders each CartItem as a row with an image, title, spec/price/count line, colour and a tick
 * box, and keeps the total of the selected rows. Ticking a row or calling selectAll sets the
 * items' selected flags. priceChange then sums price × count over the ticked items and reports the
 * sum through the OnPriceChange listener given to the constructor. The adapter reads the list it
 * was handed, so changes the owner makes appear after notifyDataSetChanged.
 */
package com.dorvalin.mobileshop.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvalin.cyhui.R;

import java.util.List;

public class CartAdapter extends BaseAdapter {

    private Context context;
    /**
     * The owner's list, not a copy; row count and contents follow whatever the owner puts in it.
     */
    private List<CartItem> cartList;   
    private double totalPrice = 0;  
    private double allPrice = 0;
    private ImageLoader imageLoader ;
	private DisplayImageOptions options;
    
    public CartAdapter(Context context, List<CartItem> cartList, OnPriceChange onPriceChange) {
        this.context = context;
        this.cartList = cartList;
        this.onPriceChange = onPriceChange;
		       imageLoader = ImageLoader.getInstance();
		       // The launcher icon is shown while loading, for an empty URL and on failure; loaded
		       // images are cached in memory and on disc.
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
        // Every call inflates a fresh row view, so no listener from an earlier binding is attached
        // to this checkbox.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cart, null);
		CheckBox checkBox=(CheckBox)view.findViewById(R.id.cb_cart);
		ImageView imageView=(ImageView)view.findViewById(R.id.iv_cart);
		TextView title=(TextView)view.findViewById(R.id.tv_title);
		TextView size=(TextView)view.findViewById(R.id.tv_size);
		TextView color=(TextView)view.findViewById(R.id.tv_color);
		final CartItem item = cartList.get(position);
		imageLoader.displayImage(item.getImageUrl(), imageView, options);
		title.setText(item.getTitle());
		size.setText(item.getGuige() + "  ￥" + item.getPrice() + " x" + item.getCount());
		color.setText("颜色:" + item.getYanse());
		// The flag is restored before the listener is attached, so drawing a row does not itself
		// trigger a recompute.
		checkBox.setChecked(item.isSelected());
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.setSelected(isChecked);
				priceChange();
			}
		});
        return view;

    }
	/**
	 * Sets every item's flag, reports the new total, then redraws so visible rows show the new
	 * tick state.
	 */
	public void selectAll(boolean ischecked) {
		for (CartItem item : cartList)
			item.setSelected(ischecked);
		priceChange();
		 notifyDataSetChanged();

	}

	// 选中商品的合计
	private void priceChange() {
		// Reset before summing. For example, a ticked row priced "12.50" with count "2" and an
		// unticked row give 25.0. Both strings must parse as numbers, or NumberFormatException is
		// thrown.
		totalPrice = 0;
		for (CartItem item : cartList)
			if (item.isSelected())
				totalPrice += Double.parseDouble(item.getPrice()) * Double.parseDouble(item.getCount());
		onPriceChange.priceChange(totalPrice);
	}

	/**
	 * Callbacks the owner implements; priceChange receives each recomputed total.
	 */
	public  interface OnPriceChange{
		void allpriceSeletChange(boolean isSelect);
		void priceChange(double price);	  
	}
	/**
	 * Set once in the constructor and used by every recompute.
	 */
	private OnPriceChange onPriceChange;

}
