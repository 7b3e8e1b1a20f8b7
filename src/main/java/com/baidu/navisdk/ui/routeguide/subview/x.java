/*
 * Map observer for u. Type 2 event 514 passes its MotionEvent argument to u's tap handler. Type 1
 * event 263 calls u.g(). Every other type and event is ignored.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

class x implements BNMapObserver {
    final u a;

    x(u host) {
        this.a = host;
    }

    @Override
    public void update(BNSubject o, int type, int event, Object arg) {
        if (2 == type) {
            switch (event) {
                case 514:
                    // arg must be a MotionEvent here, or the cast throws ClassCastException.
                    u.access$2800(this.a, (MotionEvent) arg);
                    return;
                default:
                    return;
            }
        }
        if (1 == type) {
            switch (event) {
                case 263:
                    this.a.g();
                    return;
                default:
                    return;
            }
        }
    }
}
