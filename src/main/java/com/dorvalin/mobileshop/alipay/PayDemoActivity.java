/*
 * Starts an Alipay payment as soon as it opens and reports the outcome to the caller. onCreate
 * builds an order string from the ordersNo and oderZmoney extras and runs PayTask.pay on a
 * background thread. The result string is posted back to the main thread, where payResult parses
 * its resultStatus, shows a message, sets the result and finishes.
 */
package com.dorvalin.mobileshop.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.zydroid.util.ZyInjector;

/**
 * 支付宝支付：extra ordersNo 订单号、oderZmoney 金额；支付后返回结果码1，extra payState 是否支付成功
 */
public class PayDemoActivity extends BaseActivity {
	@ZyInjector(id = R.id.tv_pay_info)
	private TextView tv_pay_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_demo);
		setTitle("支付宝支付");
		String ordersNo = getIntent().getStringExtra("ordersNo");
		String money = getIntent().getStringExtra("oderZmoney");
		tv_pay_info.setText("订单编号：" + ordersNo + "\n支付金额：￥" + money);
		// Each value is quoted, as in out_trade_no="A1"&...&total_fee="9.9"; a missing extra
		// becomes the text null.
		final String orderInfo = "out_trade_no=\"" + ordersNo + "\"&subject=\"车友会订单\"&total_fee=\"" + money + "\"";
		// 支付宝的支付调用会阻塞，放在子线程
		new Thread() {
			@Override
			public void run() {
				final String result = new PayTask(PayDemoActivity.this).pay(orderInfo);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						payResult(result);
					}
				});
			}
		}.start();
	}

	private void payResult(String result) {
		// For resultStatus={9000};memo=... this yields 9000; if the string does not match the
		// pattern, it is left whole and counts as a failure.
		String status = result.replaceAll("^resultStatus=\\{(\\d*)\\}.*$", "$1");
		boolean paid = "9000".equals(status);
		String msg = paid ? "支付成功" : "6001".equals(status) ? "支付取消" : "支付失败";
		tv_pay_info.append("\n" + msg);
		Tmsg(msg);
		// Result code 1 is sent whether or not the payment succeeded; callers tell the outcomes
		// apart by payState.
		setResult(1, new Intent().putExtra("payState", paid));
		finish();
	}
}
