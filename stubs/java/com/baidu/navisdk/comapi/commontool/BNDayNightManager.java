/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the source of day/night changes (the SDK switches by time of day); observers get (1, style mode). */
package com.baidu.navisdk.comapi.commontool;

import com.baidu.navisdk.comapi.base.BNSubject;

public class BNDayNightManager extends BNSubject {
	private static final BNDayNightManager sInstance = new BNDayNightManager();

	public static BNDayNightManager getInstance() {
		return sInstance;
	}
}
