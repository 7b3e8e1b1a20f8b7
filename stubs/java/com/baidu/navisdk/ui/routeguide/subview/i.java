/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the toolbox view with the space-search button (l handles it); it records what the button led to: a search at the simulated ('sim') or GPS ('gps') position, or its end ('end'). */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.widget.Button;

public class i {
	public final Button button;
	public String last;

	public i(Context context) {
		button = new Button(context);
		button.setText("空间搜索");
		button.setOnClickListener(new l(this, context));
	}

	static void access$2800(i view, Context context) {
		view.last = "sim";
	}

	static void access$3000(i view, Context context) {
		view.last = "gps";
	}

	void j() {
		last = "end";
	}
}
