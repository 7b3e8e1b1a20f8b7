/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the route planner; it records the via point and the end point handed to it. */
package com.baidu.navisdk.ui.routeguide.a;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class b {
	private static final b sInstance = new b();
	public GeoPoint viaPoint, endPoint;

	public static b a() {
		return sInstance;
	}

	public void a(GeoPoint pt) {
		viaPoint = pt;
	}

	public void b(GeoPoint pt) {
		endPoint = pt;
	}
}
