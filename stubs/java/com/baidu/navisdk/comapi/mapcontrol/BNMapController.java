/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the map controller. No renderer: it keeps the style mode, its observers, and a flat projection (screen origin at 116.397E 39.909N, 10 micro-degrees a pixel). */
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class BNMapController extends BNSubject {
	private static final BNMapController sInstance = new BNMapController();
	private static final int LON0 = 116397000, LAT0 = 39909000, STEP = 10;
	public int styleMode;

	public static BNMapController getInstance() {
		return sInstance;
	}

	public void setStyleMode(int mode) {
		styleMode = mode;
	}

	/** The stand-in has no separate map view: it is its own map controller. */
	public BNMapController getMapController() {
		return this;
	}

	public GeoPoint getGeoPosByScreenPos(int x, int y) {
		return new GeoPoint(LON0 + STEP * x, LAT0 - STEP * y);
	}

	public int[] getScreenPosByGeoPos(GeoPoint pt) {
		return new int[] { (pt.getLongitudeE6() - LON0) / STEP, (LAT0 - pt.getLatitudeE6()) / STEP };
	}
}
