/* Stand-in for the old WeChat SDK's WXAPIFactory. No payment is made: sendReq(PayReq) answers at once the way
 * WeChat does, by starting <package>.wxapi.WXPayEntryActivity with the PayResp in the extras below, and
 * handleIntent reads them back into onResp. errCode is -2 (cancelled) unless a test has called setPaid(true)
 * (errCode 0) (stubs/, see README) */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
	public static final String EXTRA_COMMAND = "_wxapi_command_type";
	public static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
	public static final String EXTRA_ERRSTR = "_wxapi_baseresp_errstr";
	public static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	public static final String EXTRA_PREPAYID = "_wxapi_payresp_prepayid";
	public static final String EXTRA_EXTDATA = "_wxapi_payresp_extdata";

	private static boolean paid;

	/** For tests: whether a PayReq is answered paid (errCode 0) rather than cancelled (-2). */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			// Always true here; the SDK gives false when WeChat is not installed.
			public boolean registerApp(String id) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				// Only a PayReq is answered here; the SDK also sends other requests.
				if (!(req instanceof PayReq)) {
					return false;
				}
				PayReq pay = (PayReq) req;
				Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
						.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX)
						.putExtra(EXTRA_ERRCODE, paid ? 0 : -2)
						.putExtra(EXTRA_ERRSTR, paid ? null : "用户取消")
						.putExtra(EXTRA_TRANSACTION, pay.transaction)
						.putExtra(EXTRA_PREPAYID, pay.prepayId)
						.putExtra(EXTRA_EXTDATA, pay.extData);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, -2);
				resp.errStr = intent.getStringExtra(EXTRA_ERRSTR);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				resp.prepayId = intent.getStringExtra(EXTRA_PREPAYID);
				resp.extData = intent.getStringExtra(EXTRA_EXTDATA);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
