/*
 * Collects a payment amount, creates an order on the server for it, then offers payment channels
 * in a dialog. Tapping lt_zhifu checks the amount and calls subOrder, which posts an AddOrders
 * command only when no order number is cached. The returned OrderNum and the amount are kept in
 * oderno and odermoney, so repeat taps with the same amount reopen the dialog instead of creating
 * a new order. The dialog starts PayDemoActivity or PayWxActivity with request code 1, and
 * onActivityResult closes the screen when payState comes back true. A local broadcast receiver,
 * live from onCreate to onDestroy, reports "YGPAYRESULT" outcomes to the server through
 * paySucessCharge.
 */
package com.dorvalin.mobileshop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.alipay.PayDemoActivity;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.BaseBean;
import com.dorvalin.mobileshop.cart.payActivity;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;
import com.zaldelix.PayWxActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInputMoneyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set by the pay dialog's click handlers to the channel tapped last and used in their toast
	 * texts; NOSELECT until a channel is tapped.
	 */
	private payActivity.PAYTYPE paytype = payActivity.PAYTYPE.NOSELECT;
	/**
	 * Clicks on this view are routed to onClick, which starts the order and payment flow.
	 */
	@ZyInjector(id = R.id.lt_zhifu, click = "onClick")
	private LinearLayout lt_zhifu;

	@ZyInjector(id = R.id.et_money)
	private EditText et_money; // 金额要求输入框

	/**
	 * Filled from the intent extra of the same name and sent as ServiceType; stays empty if the
	 * extra is absent.
	 */
	private String orderServiceType = "";
	/**
	 * These three prices are not assigned anywhere in this class, so CarPrice, SUVPrice and
	 * SUVSPrice are always posted as "0".
	 */
	private String orderCarPrice = "0";
	private String orderSuvPrice = "0";
	private String orderSuvsPrice = "0";
	/**
	 * Cached order number and amount; an empty oderno means no order exists yet for the current
	 * amount, and subOrder then creates one.
	 */
	private String oderno = "";
	private String odermoney = "";

	private String shoMobile = ""; // 商家手机号码
	private String businesShopName; // 商家店铺名

	/**
	 * Sent as ServiceId when an order is created.
	 */
	private String listId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_inputmoney);
		setTitle("填写信息");
		// Each extra is read only when present, so a missing one leaves the field at its default.
		if (getIntent().hasExtra("shoMobile")) {
			this.shoMobile = getIntent().getStringExtra("shoMobile");
		}
		if (getIntent().hasExtra("orderServiceType")) {
			this.orderServiceType = getIntent().getStringExtra("orderServiceType");
		}
		if (getIntent().hasExtra("businessname")) { //暂时没有用
			this.businesShopName = getIntent().getStringExtra("businessname");
		}

		if (getIntent().hasExtra("listId")) {
			listId = getIntent().getStringExtra("listId");
		}

		// 微信支付返回
		bcrpayresult = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int resuttype = intent.getIntExtra("wxresulttype", -1);
				String msg = intent.getStringExtra("msg");
				if (resuttype == 0) {
					paySucessCharge(oderno, "android微信支付", "1", odermoney, odermoney, SharePreferenceUtil.getSharedStringData(PayInputMoneyActivity.this, "mobile"), "");
				} else {
					paySucessCharge(oderno, "android微信支付", "2", odermoney, odermoney, SharePreferenceUtil.getSharedStringData(PayInputMoneyActivity.this, "mobile"), "");
					Toast.makeText(mcontext, msg, Toast.LENGTH_SHORT).show();
				}
			}
		};
		// Registered with LocalBroadcastManager, so only broadcasts sent inside this app with
		// action "YGPAYRESULT" reach the receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("YGPAYRESULT");
		LocalBroadcastManager.getInstance(this).registerReceiver(bcrpayresult, filter);

	}

	BroadcastReceiver bcrpayresult;


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops the receiver from running against this activity after it is
		// destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(bcrpayresult);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("---------+++++++++++-------", "jaisjaisjia");
		// Both payment activities are started with request code 1; only resultCode 1 with payState
		// true closes this screen, so false or a missing flag leaves it open for another attempt.
		if (resultCode == 1) {
			Log.e("-------------------", "jaisjaisjia");
			if (data.hasExtra("payState")) {
				boolean ispaySuccess = data.getBooleanExtra("payState", false);
				if (ispaySuccess) {
					finish();
				}
			}

		}
	}

	void showDialoagPay(final String payMoneyNum, final String orserNo) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_bindcard, null);

		// The dialog is shown first and its window content is then replaced with the inflated
		// layout.
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(layout);

		LinearLayout lt_zhifubao = (LinearLayout) layout.findViewById(R.id.lt_zhifubao);
		ImageView iv_zhifubao = (ImageView) layout.findViewById(R.id.iv_zhifubao);
		LinearLayout lt_yinlian = (LinearLayout) layout.findViewById(R.id.lt_yinlian);
		ImageView iv_yinlian = (ImageView) layout.findViewById(R.id.iv_yinlian);
		LinearLayout lt_weixin = (LinearLayout) layout.findViewById(R.id.lt_weixin);
		ImageView iv_weixin = (ImageView) layout.findViewById(R.id.iv_weixin);
		LinearLayout lt_sure = (LinearLayout) layout.findViewById(R.id.lt_sure);
		// The confirm row is hidden, so tapping a channel row acts at once.
		lt_sure.setVisibility(View.GONE);

		lt_zhifubao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				paytype = payActivity.PAYTYPE.ZHIFUBAO;
				paytype = payActivity.PAYTYPE.ZHIFUBAO;
				// The order number and amount travel as "ordersNo" and "oderZmoney"; request code
				// 1 is the code onActivityResult expects.
				Intent intent = new Intent();
				intent.setClass(PayInputMoneyActivity.this, PayDemoActivity.class);
				intent.putExtra("ordersNo", orserNo);
				intent.putExtra("oderZmoney", payMoneyNum);
				startActivityForResult(intent, 1);
				dialog.dismiss();
			}
		});
		lt_yinlian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				paytype = payActivity.PAYTYPE.YINLIAN;
				// Shows a toast when this channel is unavailable; the dialog is dismissed either
				// way.
				if (!UrlUtil.isYinlianPayAvalible()) { // 银联支付
					Toast.makeText(PayInputMoneyActivity.this, paytype + "银联还不能支付" + orserNo, Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}
		});
		lt_weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				paytype = payActivity.PAYTYPE.WEIXIN;
				// PayWxActivity is started only when UrlUtil reports the channel as available;
				// otherwise a toast is shown. Its outcome can reach this screen through the
				// YGPAYRESULT broadcast as well as onActivityResult.
				if (UrlUtil.isWeixinPayAvalible()) {

					Intent intent = new Intent();
					intent.setClass(mcontext, PayWxActivity.class);
					intent.putExtra("ordersNo", orserNo);
					intent.putExtra("oderZmoney", payMoneyNum);
					startActivityForResult(intent, 1);
				} else {
					Toast.makeText(PayInputMoneyActivity.this, paytype + "微信还不能支付" + orserNo, Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}
		});
		// Closing the dialog keeps the cached order, so the next tap on lt_zhifu with the same
		// amount reuses it.
		ImageButton bnclose = (ImageButton) layout.findViewById(R.id.dialog_close);
		bnclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	public void subOrder(String orderServiceType, String shoMobile, String orderCarPrice, String orderSuvPrice, String orderSuvsPrice, final String orderMoney) {

		// onClick always sets odermoney first, so in practice an empty oderno decides this.
		// Example: first tap with "50" creates an order; a second tap with "50" skips straight to
		// the dialog; a tap with "60" had oderno cleared, so a new order is created.
		if (odermoney.equals("") || oderno.equals("")) {

			RequestParams params = new RequestParams();
			params.addBodyParameter("Command", "AddOrders");
			params.addBodyParameter("ServiceType", orderServiceType); //商家类型
			params.addBodyParameter("UserMobile", SharePreferenceUtil.getSharedStringData(this, "mobile"));
			params.addBodyParameter("ShopMobile", shoMobile); //商家电话
			params.addBodyParameter("CarPrice", orderCarPrice);
			params.addBodyParameter("SUVPrice", orderSuvPrice);
			params.addBodyParameter("SUVSPrice", orderSuvsPrice);
			params.addBodyParameter("OrderMoney", orderMoney); //订单金额
			params.addBodyParameter("ServiceId", listId); //服务ID
			// Both callbacks call dismissProgress, so the progress indicator is closed on success
			// and on failure.
			showProgress();
			new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8000//Handler/App.ashx", params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String message) {
					dismissProgress();
					Toast.makeText(PayInputMoneyActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissProgress();
					Log.e("-----------------------subOrder --------------------", responseInfo.result);
					Gson gson = new Gson();
					// BaseBean supplies the "ok" status, and a separate JSONObject parse reads
					// result.OrderNum; a non-ok reply or a missing OrderNum leaves the cache
					// unchanged and opens no dialog.
					BaseBean baseBean = gson.fromJson(responseInfo.result, BaseBean.class);
					if ("ok".equals(baseBean.getError())) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result).getJSONObject("result");
							oderno = obj.getString("OrderNum");
							// The cached amount is the amount this order was created with, which
							// the next click compares against.
							odermoney = orderMoney;
							showDialoagPay(odermoney, oderno);
						} catch (JSONException e) {

							e.printStackTrace();
						}

					}

				}
			});
		} else {
			showDialoagPay(odermoney, oderno);
		}
	}

	/**
	 * 提交支付记录
	 */

	public void paySucessCharge(String OrderNum, String PayType, String PayStatus, String OrderMoney, String PayMoey, String Mobile, String Remark) {
		// Posts a PayRecord command; the receiver uses PayStatus "1" for success and "2" for
		// failure. The server's message is shown whatever its status, and a connection failure
		// closes this screen.
		RequestParams params = new RequestParams();
		params.addBodyParameter("Command", "PayRecord");
		params.addBodyParameter("OrderNum", OrderNum);
		params.addBodyParameter("PayType", PayType);
		params.addBodyParameter("PayStatus", PayStatus);
		params.addBodyParameter("OrderMoney", OrderMoney);
		params.addBodyParameter("PayMoey", PayMoey);
		params.addBodyParameter("Mobile", Mobile);
		params.addBodyParameter("Remark", Remark);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8000//Handler/App.ashx", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String message) {
				Log.e(exception.getMessage(), message);
				Toast.makeText(PayInputMoneyActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("paySucessCharge----------", responseInfo.result);
				Gson gson = new Gson();
				BaseBean baseBean = gson.fromJson(responseInfo.result, BaseBean.class);
				if ("ok".equals(baseBean.getError())) {
					Toast.makeText(PayInputMoneyActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(PayInputMoneyActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lt_zhifu://重新发起支付等
			// The amount is trimmed before the empty check, so input of only spaces counts as
			// empty.
			if (et_money.getText().toString().trim().equals("")) {
				Toast.makeText(PayInputMoneyActivity.this, "请输入金额！！", Toast.LENGTH_SHORT).show();
			} else {
				// A changed amount drops the cached order number, forcing subOrder to create a new
				// order for the new amount.
				if (!odermoney.equals(et_money.getText().toString().trim())) oderno = "";
				odermoney = et_money.getText().toString().trim();
				subOrder(orderServiceType, shoMobile, orderCarPrice, orderSuvPrice, orderSuvsPrice, odermoney);
			}
			break;
		// The back button closes the screen without any server call.
		case R.id.btn_back:
			finish();
			break;
		}

	}
}
