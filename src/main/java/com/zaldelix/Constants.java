/*
 * Static config strings; APP_ID is what AppRegister and WeiXinUtils register.
 */
package com.zaldelix;

public class Constants {

	// APP_ID 替换为你的应用从官方网站申请到的合法appId
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	public static final String MCH_ID = ""; // 微信支付商户号

	public static final String API_KEY = ""; // API密钥

}
