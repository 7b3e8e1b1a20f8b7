/*
 * Receives the outcome of a WeChat payment and relays it. onCreate passes the launching intent to
 * the API from WeiXinUtils, with this activity as the handler, and then finishes at once without
 * showing anything. onResp acts only on pay responses: it passes the error code to the WeiXinUtils
 * callback and broadcasts it inside the app.
 */
package com.dorvalin.cyhui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.zaldelix.WeiXinUtils;

/**
 * 微信支付结果回调：交给WeiXinUtils的回调，并在应用内发送YGPAYRESULT广播（wxresulttype 0成功 -1失败 -2取消，msg）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WeiXinUtils.getWeiXinApi(this);
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Any code other than 0 or -2 gets the failure text.
			String msg = resp.errCode == 0 ? "支付成功" : resp.errCode == -2 ? "支付取消" : "支付失败";
			WeiXinUtils.getInstance().payCallBack(resp.errCode);
			// The broadcast is local to the app, so only receivers registered with
			// LocalBroadcastManager for YGPAYRESULT get it.
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("YGPAYRESULT").putExtra("wxresulttype", resp.errCode)
					.putExtra("msg", msg));
		}
	}
}
