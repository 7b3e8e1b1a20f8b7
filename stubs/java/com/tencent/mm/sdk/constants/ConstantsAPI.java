/* Stand-in for the old WeChat SDK's ConstantsAPI: the pay command type (stubs/, see README) */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
	public static final int COMMAND_PAY_BY_WX = 5;
}
