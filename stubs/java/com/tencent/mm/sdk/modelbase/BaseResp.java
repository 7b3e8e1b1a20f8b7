/* Stand-in for the old WeChat SDK's BaseResp: errCode 0 paid, -1 failed, -2 cancelled (stubs/, see README) */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();
}
