/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): a route-guide controller; it records the mode the sub views set (4 while picking a point, 3 after). */
package com.baidu.navisdk.ui.routeguide.a;

public class a {
	private static final a sInstance = new a();
	public int mode;

	public static a b() {
		return sInstance;
	}

	public void b(int mode) {
		this.mode = mode;
	}
}
