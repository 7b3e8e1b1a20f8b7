/*
 * Screen for picking a point on the map during guidance. The constructor inflates the layout into
 * the container, adds a popup widget bound to the map controller, and wires the back and confirm
 * buttons. d() shows the screen and registers observer x. Through x, map event 514 reaches the
 * private tap handler, which turns screen coordinates into a GeoPoint and shows it in the popup
 * with a label chosen by RGCacheStatus.sPickPointType. g() reads the popup's point and passes it
 * on as a via point (type 1) or an end point (type 2). c() removes the layout and unregisters x.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.a.a;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class u extends h implements View.OnClickListener {
    private Activity activity = null;
    private ViewGroup container = null;
    /**
     * Set to true by the tap handler once a point has been shown; h() confirms only when it is
     * true.
     */
    private boolean e = false;
    /**
     * Added to the map controller in d() and deleted in c().
     */
    private BNMapObserver k = new x(this);
    private com.baidu.navisdk.ui.routeguide.subview.widget.b f = null;
    private View d = null;
    private RelativeLayout i;
    private TextView j;
    private ImageButton g;
    private ImageButton h;

    /**
     * Static bridge that lets observer x call the private tap handler.
     */
    static void access$2800(u target, MotionEvent event) {
        target.a(event);
    }

    public u(Activity activity, ViewGroup container, b listener) {
        this.activity = activity;
        this.listener = listener;
        this.container = container;
        // The layout is inflated with no parent and then added to the container explicitly.
        this.d = JarUtils.inflate(activity, com.baidu.navisdk.R.layout.nsdk_layout_rg_selectpt_view, null);
        this.container.addView(this.d);
        this.f = new com.baidu.navisdk.ui.routeguide.subview.widget.b(activity);
        this.f.a(false);
        this.f.a(BNMapController.getInstance().getMapController());
        // The popup's view is added after the layout, so it comes later in the container's child
        // order.
        container.addView(this.f.d());
        // These lookups search the whole container, not just the inflated layout, because
        // findViewById is called on the container.
        this.i = (RelativeLayout) this.container.findViewById(com.baidu.navisdk.R.id.pickpoint_title_layout);
        this.j = (TextView) this.container.findViewById(com.baidu.navisdk.R.id.pickpoint_title_tv);
        this.g = (ImageButton) this.container.findViewById(com.baidu.navisdk.R.id.btn_pickpoint_back);
        this.g.setOnClickListener(new v(this));
        this.h = (ImageButton) this.container.findViewById(com.baidu.navisdk.R.id.btn_confirm_pickpoint);
        this.h.setOnClickListener(new w(this));
    }

    @Override
    protected void d() {
        super.d();
        // The observer is added each time the screen is shown; e() hides the layout without
        // removing the observer.
        BNMapController.getInstance().addObserver(this.k);
        if (this.d != null) {
            this.d.setVisibility(View.VISIBLE);
        }
        a.b().b(4);
    }

    @Override
    protected void e() {
        super.e();
        if (this.d != null) {
            // INVISIBLE keeps the layout's space, unlike GONE; b(3) here mirrors the b(4) call
            // made when showing.
            this.d.setVisibility(View.INVISIBLE);
        }
        a.b().b(3);
    }

    public void c() {
        // d is nulled after removal, so a second call skips removeView; d() and e() null-check d
        // for the same reason.
        if (!(this.container == null || this.d == null)) {
            this.container.removeView(this.d);
            this.d = null;
        }
        BNMapController.getInstance().deleteObserver(this.k);
    }

    @Override
    public void onClick(View arg0) {
    }

    /**
     * Each of the four views gets a day or night drawable from isDay. The title background starts
     * as the day selector and changes only for night.
     */
    public void a(boolean isDay) {
        int i;
        int titleBackground = com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_prj_card_selector;
        // Restyling happens only once all four views have been found. Day mode uses dark text
        // (0xFF333333), night mode uses light text (0xFFB2BDC1).
        if (this.g != null && this.h != null && this.i != null && this.j != null) {
            if (isDay) {
                i = 0xFF333333;
            } else {
                i = 0xFFB2BDC1;
            }
            this.j.setTextColor(i);
            if (isDay) {
                i = com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_prj_card_selector;
            } else {
                i = com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_prj_card_night;
            }
            this.g.setBackgroundDrawable(JarUtils.getResources().getDrawable(i));
            if (isDay) {
                i = com.baidu.navisdk.R.drawable.nsdk_drawable_common_ic_map_back;
            } else {
                i = com.baidu.navisdk.R.drawable.nsdk_drawable_common_ic_map_back_night;
            }
            this.g.setImageDrawable(JarUtils.getResources().getDrawable(i));
            if (isDay) {
                i = com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_prj_card_selector;
            } else {
                i = com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_prj_card_night;
            }
            this.h.setBackgroundDrawable(JarUtils.getResources().getDrawable(i));
            if (!isDay) {
                titleBackground = com.baidu.navisdk.R.drawable.nsdk_drawable_common_bg_prj_card_night;
            }
            this.i.setBackgroundDrawable(JarUtils.getResources().getDrawable(titleBackground));
        }
    }

    private void a(MotionEvent event) {
        LogUtil.e("RouteGuide", "handleSingleClick START");
        // Touch coordinates are truncated to whole pixels before conversion, so x = 120.7 becomes
        // 120.
        GeoPoint pt = BNMapController.getInstance().getGeoPosByScreenPos((int) event.getX(), (int) event.getY());
        ((RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel")).getPointSelectNode().setFrom(4);
        String popInfo = JarUtils.getResources().getString(com.baidu.navisdk.R.string.nsdk_string_rg_pick_point);
        // The label defaults to the generic pick-point string; type 1 switches it to the via-point
        // string and type 2 to the end-point string.
        if (RGCacheStatus.sPickPointType == 1) {
            popInfo = JarUtils.getResources().getString(com.baidu.navisdk.R.string.nsdk_string_rg_pick_via_point);
        } else if (RGCacheStatus.sPickPointType == 2) {
            popInfo = JarUtils.getResources().getString(com.baidu.navisdk.R.string.nsdk_string_rg_pick_end_point);
        }
        if (this.f != null) {
            this.f.a(pt, popInfo, null, 0, true, null);
        }
        this.e = true;
    }

    /**
     * Acts only when the popup reports b() true. It calls c() first, then reads the point from
     * a(). For any type other than 1 or 2, the popup is still closed but no point is passed on.
     */
    final void g() {
        LogUtil.e("RouteGuide", "BNPoiSearcherObserver");
        if (this.f != null && this.f.b()) {
            this.f.c();
            GeoPoint pt = this.f.a();
            switch (RGCacheStatus.sPickPointType) {
                case 1:
                    com.baidu.navisdk.ui.routeguide.a.b.a().a(pt);
                    LogUtil.e("RouteGuide", "PICK_VIA_POINT");
                    return;
                case 2:
                    com.baidu.navisdk.ui.routeguide.a.b.a().b(pt);
                    LogUtil.e("RouteGuide", "PICK_END_POINT ");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Guards confirmation until at least one tap has placed a point.
     */
    final void h() {
        if (this.e) {
            g();
        }
    }

    /**
     * Back action: sends the back-button event string to the guide state machine, calls l() and
     * m() on the shared controller, then closes the popup if it reports b() true.
     */
    public void f() {
        RouteGuideFSM.getInstance().run("[返回]按钮点击");
        com.baidu.navisdk.ui.routeguide.a.c.a().l();
        com.baidu.navisdk.ui.routeguide.a.c.a().m();
        if (this.f != null && this.f.b()) {
            this.f.c();
        }
    }
}
