/*
 * Broadcast receiver that creates an IWXAPI for whatever intent arrives and registers the app with
 * the SDK.
 */
package com.zaldelix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {

		// 将该app注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);

		// Uses the same APP_ID as WeiXinUtils.init.
		api.registerApp(Constants.APP_ID);
	}
}
