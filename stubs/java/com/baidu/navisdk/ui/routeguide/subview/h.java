/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the base of the route-guide sub views (show d(), hide e()). */
package com.baidu.navisdk.ui.routeguide.subview;

public class h {
	protected b listener;

	protected void d() {
	}

	protected void e() {
	}
}
