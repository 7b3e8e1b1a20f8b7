/*
 * Click handler that first calls k() and a(5000) on the shared controller. If the guide state
 * machine is not in "SpaceSearch", it calls one of two host routines, chosen by whether
 * BNavConfig.pRGLocateMode is 2. In that state it calls the host's j() instead.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

class l implements View.OnClickListener {
    final Context a;
    final i b;

    l(i host, Context context) {
        this.b = host;
        this.a = context;
    }

    @Override
    public void onClick(View v) {
        com.baidu.navisdk.ui.routeguide.a.c.a().k();
        com.baidu.navisdk.ui.routeguide.a.c.a().a(5000);
        if (!"SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState())) {
            if (BNavConfig.pRGLocateMode == 2) {
                i.access$2800(this.b, this.a);
            } else {
                i.access$3000(this.b, this.a);
            }
        } else {
            this.b.j();
        }
    }
}
