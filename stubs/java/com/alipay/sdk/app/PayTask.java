/* Stand-in for Alipay's PayTask: no payment is made; pay() answers at once in Alipay's result format,
 * cancelled (resultStatus 6001) unless a test has called setPaid(true) (resultStatus 9000) (stubs/, see README) */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid;

	/** For tests: whether pay() answers paid (9000) rather than cancelled (6001). */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
