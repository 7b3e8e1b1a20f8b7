/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the route-guide status cache (pick point type: 1 via point, 2 end point, -1 none). */
package com.baidu.navisdk.ui.routeguide.model;

public class RGCacheStatus {
	public static int sPickPointType = -1;
}
