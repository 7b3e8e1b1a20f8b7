/*
 * Keeps one shared IWXAPI, registered with Constants.APP_ID and created on the first getWeiXinApi
 * call, plus a singleton that passes payment results to the single listener set through
 * setCallBack.
 */
package com.zaldelix;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinUtils {

	private static WeiXinUtils utils;
	static IWXAPI msgApi;

	private WeiXinUtils() {
	}

	public static WeiXinUtils getInstance() {
		if (utils == null) {
			utils = new WeiXinUtils();
		}

		return utils;
	}

	public static IWXAPI init(Context context) {
		// Calling init again replaces msgApi with a newly registered instance.
		msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp(Constants.APP_ID);
		return msgApi;
	}

	public static IWXAPI getWeiXinApi(Context context) {
		if (msgApi == null) {
			init(context);
		}
		return msgApi;
	}

	public interface onPayBack {
		void onPayback(int result);
	}

	onPayBack onBack;

	public void setCallBack(onPayBack onBack) {
		this.onBack = onBack;
	}

	public void payCallBack(int result) {
		// Results that arrive before a listener is set are dropped.
		if (onBack != null) {
			onBack.onPayback(result);
		}
	}
}
