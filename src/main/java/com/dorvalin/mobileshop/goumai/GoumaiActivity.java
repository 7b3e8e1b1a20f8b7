/*
 * Reads the chosen goods id, size id, colour id and quantity from the launching Intent in
 * onCreate, keeping each as a string. payGoodsCart then posts these four values and the user id
 * from shared preferences to the server's payGoodsCart action. The fields are filled only in
 * onCreate, so payGoodsCart has to run after it. An extra missing from the Intent leaves its field
 * null.
 */
package com.dorvalin.mobileshop.goumai;

import android.os.Bundle;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;

public class GoumaiActivity extends BaseActivity{
    String goodsId;
    String goodsSizeId;
    String goodsColorId;
    String goodsNums;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_goumai);
				setTitle("订单确认");
				// All four extras are read as strings, so the sender must put them with putExtra
				// of String values; getStringExtra returns null for an int or long extra.
				goodsId = getIntent().getStringExtra("goodsId");
				goodsNums = getIntent().getStringExtra("goodsNums");
				goodsSizeId = getIntent().getStringExtra("goodsSizeId");
				goodsColorId = getIntent().getStringExtra("goodsColorId");
				
	}
	public void payGoodsCart() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("goodsId", goodsId);
		params.addBodyParameter("goodsSizeId", goodsSizeId);
		params.addBodyParameter("goodsColorId", goodsColorId);
		params.addBodyParameter("goodsNums", goodsNums);
		// The user id is whatever was last stored under the preference key "userid".
		params.addBodyParameter("usersId", SharePreferenceUtil.getSharedStringData(GoumaiActivity.this, "userid"));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8000//app/payGoodsCart.action", params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> resp) {
				
			
			}
		});
	}
}
