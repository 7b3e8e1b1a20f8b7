/*
 * Shows the order number and amount from the intent, builds a PayReq from them and the app
 * constants, and sends it through WeiXinUtils. It registers itself as the callback first. When
 * onPayback is called, it returns result code 1 with a boolean payState and closes.
 */
package com.zaldelix;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.zydroid.util.ZyInjector;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 微信支付：extra ordersNo 订单号、oderZmoney 金额；经WeiXinUtils发起支付，结果由WXPayEntryActivity回调，
 * 返回结果码1，extra payState 是否支付成功
 */
public class PayWxActivity extends BaseActivity implements WeiXinUtils.onPayBack {
	@ZyInjector(id = R.id.tv_pay_info)
	private TextView tv_pay_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_demo);
		setTitle("微信支付");
		String ordersNo = getIntent().getStringExtra("ordersNo");
		String money = getIntent().getStringExtra("oderZmoney");
		tv_pay_info.setText("订单编号：" + ordersNo + "\n支付金额：￥" + money);
		WeiXinUtils.getInstance().setCallBack(this);
		PayReq req = new PayReq();
		req.appId = Constants.APP_ID;
		req.partnerId = Constants.MCH_ID;
		req.prepayId = ordersNo;
		// The nonce is the hex form of the nanosecond clock, so two requests from one process get
		// different values.
		req.nonceStr = Long.toHexString(System.nanoTime());
		// Whole seconds since the epoch, e.g. 1700000000123 ms gives "1700000000".
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		req.extData = money;
		WeiXinUtils.init(this).sendReq(req);
	}

	@Override
	public void onPayback(int result) {
		// Only a result of 0 counts as paid; any other value, negative included, gives payState
		// false.
		setResult(1, new Intent().putExtra("payState", result == 0));
		finish();
	}
}
