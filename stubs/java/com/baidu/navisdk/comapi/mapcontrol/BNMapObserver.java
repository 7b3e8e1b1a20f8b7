/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the map observer (type 2 gestures, e.g. 514 single tap with its MotionEvent; type 1 map events, e.g. 263 popup confirmed). */
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.BNObserver;

public interface BNMapObserver extends BNObserver {
}
