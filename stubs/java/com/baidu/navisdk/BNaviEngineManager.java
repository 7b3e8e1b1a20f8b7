/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the navigation engine. Starting it hands the SDK its resources and reports to the listener: start, then success (fail without a data folder). */
package com.baidu.navisdk;

import android.app.Activity;

import com.baidu.navisdk.util.jar.JarUtils;

public class BNaviEngineManager {
	private static final BNaviEngineManager sInstance = new BNaviEngineManager();

	public interface NaviEngineInitListener {
		void engineInitSuccess();

		void engineInitStart();

		void engineInitFail();
	}

	public static BNaviEngineManager getInstance() {
		return sInstance;
	}

	public void initEngine(Activity activity, String sdcardDir, NaviEngineInitListener listener) {
		JarUtils.init(activity);
		if (listener == null) {
			return;
		}
		listener.engineInitStart();
		if (sdcardDir == null) {
			listener.engineInitFail();
		} else {
			listener.engineInitSuccess();
		}
	}
}
