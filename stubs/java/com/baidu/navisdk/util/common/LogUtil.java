/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the SDK's log helper. */
package com.baidu.navisdk.util.common;

import android.util.Log;

public class LogUtil {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
