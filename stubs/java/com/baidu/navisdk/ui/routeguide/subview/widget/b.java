/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the map popup: a label shown at a map point, placed on screen through the map controller. */
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class b {
	private final TextView view;
	private BNMapController map;
	private GeoPoint point;
	public boolean option;

	public b(Activity activity) {
		view = new TextView(activity);
		view.setBackgroundColor(0xFFFFFFFF);
		view.setVisibility(View.GONE);
	}

	public void a(boolean option) {
		this.option = option;
	}

	public void a(BNMapController map) {
		this.map = map;
	}

	public View d() {
		return view;
	}

	public void a(GeoPoint pt, String label, Object icon, int style, boolean show, Object listener) {
		point = pt;
		view.setText(label);
		if (map != null) {
			int[] xy = map.getScreenPosByGeoPos(pt);
			view.setTranslationX(xy[0]);
			view.setTranslationY(xy[1]);
		}
		view.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public boolean b() {
		return view.getVisibility() == View.VISIBLE;
	}

	public void c() {
		view.setVisibility(View.GONE);
	}

	public GeoPoint a() {
		return point;
	}
}
