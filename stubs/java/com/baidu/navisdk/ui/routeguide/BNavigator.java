/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the route-guide navigator. It registers its day/night observer (BNavigator$4) and records the day (true) or night (false) it is told. */
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.comapi.commontool.BNDayNightManager;

public class BNavigator {
	public Boolean day;

	public BNavigator() {
		BNDayNightManager.getInstance().addObserver(new BNavigator$4(this));
	}

	static void access$2800(BNavigator navigator, boolean isDay) {
		navigator.day = isDay;
	}
}
