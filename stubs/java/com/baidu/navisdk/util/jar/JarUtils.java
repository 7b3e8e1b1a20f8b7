/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the SDK's resource access. The SDK reads its own jar's resources; here they are the app's (com.baidu.navisdk.R), handed over at engine start. */
package com.baidu.navisdk.util.jar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class JarUtils {
	private static Resources sResources;

	public static void init(Context context) {
		sResources = context.getResources();
	}

	public static Resources getResources() {
		return sResources;
	}

	public static View inflate(Activity activity, int layoutId, ViewGroup root) {
		return activity.getLayoutInflater().inflate(layoutId, root);
	}
}
