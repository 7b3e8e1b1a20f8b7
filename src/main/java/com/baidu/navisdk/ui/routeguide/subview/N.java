/*
 * Shows the result of a catalog-based space search on the host panel. Every notification's event
 * code is logged, but only type 3 is acted on. Event 258 (success) passes the result list to the
 * host, switches the refresh icon, sets F, makes z clickable again and increments G. Event 259
 * (failure) either ends with a toast and a call to F() on the shared controller, or, when the
 * failed search ran with net mode 0 and the network is available, starts the same search again
 * with mode 1.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.jar.JarUtils;

class N implements BNPoiSearcherObserver {
    final L a;

    N(L host) {
        this.a = host;
    }

    @Override
    public void update(BNSubject o, int type, int event, Object arg) {
        LogUtil.e("RouteGuide", "event:" + event);
        if (3 == type) {
            String tip;
            switch (event) {
                case 258:
                    // arg is cast to SearchArg in both handled events, so any other argument type
                    // throws ClassCastException here.
                    LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog success, netmode = " + ((SearchArg) arg).mNetMode);
                    // The tip is head text + count + tail text, so five results give the head
                    // string, then "5", then the tail string; an empty list picks the no-result
                    // string.
                    if (((SearchArg) arg).mPoiList.size() > 0) {
                        tip = JarUtils.getResources().getString(com.baidu.navisdk.R.string.nsdk_string_rg_space_search_result_tip_head) + ((SearchArg) arg).mPoiList.size() + JarUtils.getResources().getString(com.baidu.navisdk.R.string.nsdk_string_rg_space_search_result_tip_tail);
                    } else {
                        tip = JarUtils.getResources().getString(com.baidu.navisdk.R.string.nsdk_string_rg_space_search_no_result);
                    }
                    // The list goes to the host even when it is empty, so an empty result still
                    // replaces what the host held.
                    L.access$2800(this.a, ((SearchArg) arg).mPoiList);
                    com.baidu.navisdk.ui.routeguide.a.c.a().F();
                    this.a.a(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_refresh_normal);
                    // These three steps run only on success: F becomes true, z accepts clicks
                    // again for a new request, and G counts successful results.
                    this.a.F = true;
                    this.a.z.setClickable(true);
                    this.a.G++;
                    return;
                case 259:
                    LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog failed, netmode = " + ((SearchArg) arg).mNetMode);
                    // A nonzero net mode is logged as an online failure and ends with the failure
                    // toast; no retry is tried from that mode.
                    if (((SearchArg) arg).mNetMode != 0) {
                        LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog failed when ONLINE");
                        TipTool.onCreateToastDialog(this.a.context, JarUtils.getResources().getString(com.baidu.navisdk.R.string.nsdk_string_rg_space_search_failed));
                        com.baidu.navisdk.ui.routeguide.a.c.a().F();
                        return;
                    } else if (!NetworkUtils.isNetworkAvailable(this.a.context)) {
                        TipTool.onCreateToastDialog(this.a.context, JarUtils.getResources().getString(com.baidu.navisdk.R.string.nsdk_string_rg_space_search_network_error));
                        com.baidu.navisdk.ui.routeguide.a.c.a().F();
                        return;
                    } else {
                        LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog try ONLINE");
                        // Retry with the host's stored E and D, 20 and mode 1; F() runs only when
                        // the call returns false, and on true this method just returns.
                        if (!BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(this.a.E, this.a.D, 20, 1)) {
                            com.baidu.navisdk.ui.routeguide.a.c.a().F();
                            return;
                        }
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
