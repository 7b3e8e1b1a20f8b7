/*
 * Binds a list of address entries to rows that show the name, phone and address, and sends taps
 * back to the hosting activity. The context passed in is cast to both Activity and OnClickEdit, so
 * the host must be an Activity that implements the interface. When result mode is on, tapping a
 * row returns that entry as the activity result and closes the activity. Tapping the edit area
 * reports the row position through editClick. Set setIsNeedResult and setIntentActType before the
 * user can tap, because the row listener reads both at click time.
 */
package com.dorvalin.mobileshop.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalin.cyhui.R;

import java.util.List;

/**
 * 地址列表的适配器
 */
public class AddressAdapter extends BaseAdapter {
	private Context context;
	private List<AddressListBean.AddressInfo> addressList;
	private boolean isNeedResult=false;
	private Activity act;
	private String intent_act_type;
	private OnClickEdit editClickBack;
	
	
	public AddressAdapter(Context context,List<AddressListBean.AddressInfo> addressList){
		this.addressList=addressList;
		this.context=context;
		// These casts throw ClassCastException if the context is not an Activity or does not
		// implement OnClickEdit.
		act=(Activity) this.context;
		editClickBack=(OnClickEdit) context;
		
	}
	/**设置Intent要去的activity的类型名称
	 * 	@param type 为需要跳转到的Activity的类型名称
	 */
	public void setIntentActType(String type){
		// Read only in result mode, where the row click compares it with "PrdOrderActivity" to
		// choose the target class of the result intent.
		this.intent_act_type=type;
	}
	
	
	/**设置是否需要将地址传递到上一定Activity.如果此为false，默认为false。
	 * 	@param isNdRult 如果需要，为true；否则为false
	 */
	public void setIsNeedResult(boolean isNdRult){
		this.isNeedResult=isNdRult;
	}
	
	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and never reuses convertView.
		View view = LayoutInflater.from(context).inflate(R.layout.item_addresslist, null);
		TextView name=(TextView)view.findViewById(com.baidu.navisdk.R.id.bnav_rg_tv_item_status);
		TextView tel=(TextView)view.findViewById(com.baidu.navisdk.R.id.route_desc_time);
		TextView address=(TextView)view.findViewById(com.baidu.navisdk.R.id.end_image);
		LinearLayout editView=(LinearLayout)view.findViewById(com.baidu.navisdk.R.id.bnav_rg_iv_item_image);
		
		name.setText(addressList.get(position).getNames());
		tel.setText(addressList.get(position).getTel());
		address.setText(addressList.get(position).getAddress());
		
		
		// Copied into a final local so that both anonymous listeners capture this row's position.
		final int nowPosition=position;		//记录当前点击是第几项
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("---------------++++++++", "sjiosjoisjwiosjwio");
				if(isNeedResult){//如果需要将地址传递到前一页面
					Intent intent=null;
					if(intent_act_type.equals("PrdOrderActivity")){
						intent=new Intent(act,PrdOrderActivity.class);
					}
					Bundle bundle =new Bundle();
					//传递选中的地址
					bundle.putSerializable("addressInfo", addressList.get(nowPosition));
					Log.e("eeeeeeeeee", addressList.get(nowPosition).getNames()+addressList.get(nowPosition).getProvinceId().getName());
					intent.putExtras(bundle);
					// Result code 1 carries the entry under the key "addressInfo" back to the
					// activity that started this one for a result.
					act.setResult(1, intent);
					act.finish();
				}
				
			}
			
		});
		
		editView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// The host receives only the position and must look up the entry itself.
				editClickBack.editClick(nowPosition);
			}
		});
		
		return view;
	}
	/**
	* 接口回调，在编辑选项的点击事件中做处理
	* 请在需要跳转的activity上实现此接口
	*/
	public interface OnClickEdit {
		public void editClick(int position);
	}

	
}
