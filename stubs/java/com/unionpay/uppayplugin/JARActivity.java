/* Stand-in for the UnionPay plug-in's JARActivity: no payment is made; it finishes at once with result code 1,
 * boolean extra "payState" and String extra "pay_result" ("cancel", or "success" after a test's setPaid(true))
 * (stubs/, see README) */
package com.unionpay.uppayplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class JARActivity extends Activity {
	private static boolean paid;

	/** For tests: whether the activity answers paid ("success") rather than cancelled ("cancel"). */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(1, new Intent().putExtra("payState", paid).putExtra("pay_result", paid ? "success" : "cancel"));
		finish();
	}
}
