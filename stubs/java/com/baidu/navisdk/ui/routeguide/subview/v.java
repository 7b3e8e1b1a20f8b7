/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the pick-point view's back button listener. */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

class v implements View.OnClickListener {
	final u a;

	v(u host) {
		a = host;
	}

	@Override
	public void onClick(View view) {
		a.f();
	}
}
