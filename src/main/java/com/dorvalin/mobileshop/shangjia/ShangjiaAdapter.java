/*
 * Backs a list view with shop entries: each row shows an entry's address and phone number, and
 * tapping the row's phone icon starts a call to that number through an ACTION_CALL intent on the
 * stored context. The list is kept by reference, so entries its owner adds or clears appear after
 * notifyDataSetChanged.
 */
package com.dorvalin.mobileshop.shangjia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalin.cyhui.R;

import java.util.List;

public class ShangjiaAdapter extends BaseAdapter {

	private Context context;
	private List<ShangjiaBean.Shangjia> shangjiaList;

	public ShangjiaAdapter(Context context, List<ShangjiaBean.Shangjia> shangjiaList) {
		this.context=context;
		this.shangjiaList=shangjiaList;
	}

	@Override
	public int getCount() {
		return shangjiaList.size();
	}

	@Override
	public Object getItem(int position) {
		return shangjiaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the id, so an id follows the slot, not the entry, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so each row gets
		// its own listener bound to its own number.
		View view=LayoutInflater.from(context).inflate(R.layout.item_shangjia_list, null);
		TextView tv_shangjia_name=(TextView) view.findViewById(R.id.tv_shangjia_name);
		tv_shangjia_name.setText(shangjiaList.get(position).getAddress());
		TextView tv_shangjia_phone=(TextView) view.findViewById(R.id.tv_shangjia_phone);
		tv_shangjia_phone.setText(shangjiaList.get(position).getTel());
		// Kept as a final local so the click listener below dials this row's number.
		final String number=shangjiaList.get(position).getTel();
		ImageView iv_phone=(ImageView) view.findViewById(R.id.iv_phone);
		iv_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
				context.startActivity(intent);
			}
		});
		return view;
	}

}
