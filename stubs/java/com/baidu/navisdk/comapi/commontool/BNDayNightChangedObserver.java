/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): the day/night observer (type 1 = style changed, event = style mode: 2 day, 3 night). */
package com.baidu.navisdk.comapi.commontool;

import com.baidu.navisdk.comapi.base.BNObserver;

public interface BNDayNightChangedObserver extends BNObserver {
}
