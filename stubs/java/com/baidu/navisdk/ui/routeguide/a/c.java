/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the route-guide view controller; it records the calls made on it, in order. */
package com.baidu.navisdk.ui.routeguide.a;

import java.util.ArrayList;
import java.util.List;

public class c {
	private static final c sInstance = new c();
	public final List<String> calls = new ArrayList<String>();

	public static c a() {
		return sInstance;
	}

	public void F() {
		calls.add("F");
	}

	public void k() {
		calls.add("k");
	}

	public void a(int ms) {
		calls.add("a" + ms);
	}

	public void l() {
		calls.add("l");
	}

	public void m() {
		calls.add("m");
	}
}
