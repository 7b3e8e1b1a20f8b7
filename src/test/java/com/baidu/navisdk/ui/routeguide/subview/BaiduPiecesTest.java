/*
 * Drives navigation SDK pieces by calling notifyObservers with event codes on the singletons they
 * listen to: the map controller, the POI searcher and the day/night manager. Each test then checks
 * the fields those pieces expose, such as popup text and position, planner points, searcher
 * arguments, toasts, map style and the names recorded in views.calls. setUp gives each test a
 * fresh Activity, starts the engine on its files directory and empties views.calls, so the
 * expected call list in a test counts only that test's calls.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.commontool.BNDayNightManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver.SearchArg;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * The Baidu navigation pieces, driven as the SDK drives them, through its stand-in (stubs/java).
 * MainActivity starting the engine is tested with the main screen (MainTest), which brings MainActivity in.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduPiecesTest {
	/**
	 * These fields keep whatever getInstance and a() return, and the tests read and reset those
	 * objects' public fields directly.
	 */
	private final BNMapController map = BNMapController.getInstance();
	private final com.baidu.navisdk.ui.routeguide.a.b planner = com.baidu.navisdk.ui.routeguide.a.b.a();
	private final com.baidu.navisdk.ui.routeguide.a.c views = com.baidu.navisdk.ui.routeguide.a.c.a();
	private Activity act;

	@Before
	public void setUp() {
		// setup() takes the Activity through create, start and resume, so it can serve as a
		// Context with a files directory.
		act = Robolectric.buildActivity(Activity.class).setup().get();
		BNaviEngineManager.getInstance().initEngine(act, act.getFilesDir().getPath(), null);
		views.calls.clear();
	}

	private void tap(int x, int y) {
		// Builds an ACTION_UP event at the given screen point, with zero down and event times and
		// no meta state, and sends it with codes 2 and 514, the form this test uses for a map tap.
		map.notifyObservers(2, 514, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	// Pick a point on the map, hand it on as via point or end point, go back, restyle, close.
	@Test
	public void pickPoint() {
		FrameLayout box = new FrameLayout(act);
		u view = new u(act, box, null);
		// The observer count is kept as a baseline, so the checks compare against it rather than
		// against a fixed number.
		int observers = map.countObservers();
		view.d();
		assertEquals(observers + 1, map.countObservers());
		assertEquals(4, com.baidu.navisdk.ui.routeguide.a.a.b().mode);
		View confirm = box.findViewById(R.id.btn_confirm_pickpoint);
		// Cleared first, so the assertNull below shows that a confirm click with nothing tapped
		// leaves viaPoint unset.
		planner.viaPoint = null;
		confirm.performClick();
		assertNull(planner.viaPoint); // nothing tapped yet

		TextView popup = (TextView) box.getChildAt(1);
		// sPickPointType is static and is set before each tap; with 1 the test expects the
		// via-point caption, with 2 the end-point caption.
		RGCacheStatus.sPickPointType = 1;
		tap(120, 200);
		assertEquals("设为途经点", popup.getText().toString());
		assertEquals(View.VISIBLE, popup.getVisibility());
		// The popup's translation must equal the tap coordinates exactly (delta 0), so a tap at
		// (120, 200) puts it at 120f, 200f.
		assertEquals(120f, popup.getTranslationX(), 0);
		assertEquals(200f, popup.getTranslationY(), 0);
		assertEquals(4, ((RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel")).getPointSelectNode().mFrom);
		confirm.performClick();
		// The expected point comes from the same map call on the same coordinates, so the check
		// holds whatever conversion getGeoPosByScreenPos uses.
		assertEquals(map.getGeoPosByScreenPos(120, 200), planner.viaPoint);
		assertEquals(View.GONE, popup.getVisibility());

		RGCacheStatus.sPickPointType = 2;
		tap(30, 40);
		assertEquals("设为终点", popup.getText().toString());
		// Here a map notification with codes 1 and 263 stores the end point; the confirm button is
		// not pressed.
		map.notifyObservers(1, 263, null);
		assertEquals(map.getGeoPosByScreenPos(30, 40), planner.endPoint);

		tap(50, 60);
		// A tap is pending when back is pressed, and the test expects the popup hidden afterwards
		// as well as the FSM event and the two view calls.
		box.findViewById(R.id.btn_pickpoint_back).performClick();
		assertEquals("[返回]按钮点击", RouteGuideFSM.getInstance().lastEvent);
		assertEquals(Arrays.asList("l", "m"), views.calls);
		assertEquals(View.GONE, popup.getVisibility());

		TextView title = (TextView) box.findViewById(R.id.pickpoint_title_tv);
		view.a(false);
		// The expected colours are full ARGB ints with alpha 0xFF, as getCurrentTextColor returns
		// them.
		assertEquals(0xFFB2BDC1, title.getCurrentTextColor());
		view.a(true);
		assertEquals(0xFF333333, title.getCurrentTextColor());
		view.c();
		// After c() the count must be back at the baseline and the title view gone from box.
		assertEquals(observers, map.countObservers());
		assertNull(box.findViewById(R.id.pickpoint_title_tv));
	}

	// Space-search results reach the view; failures retry online or show their tip.
	@Test
	public void spaceSearchResults() {
		L view = new L(act);
		// The same GeoPoint instance must come back in searcher.centre, which assertSame checks
		// later.
		GeoPoint centre = new GeoPoint(116400000, 39900000);
		view.search(5, centre);
		BNPoiSearcher searcher = BNPoiSearcher.getInstance();
		// The names in the SearchArg must reach view.results in the order given.
		searcher.notifyObservers(3, 258, new SearchArg(0, "中石化加油站", "中石油加油站"));
		assertEquals(Arrays.asList("中石化加油站", "中石油加油站"), view.results);
		assertTrue(view.F && view.z.isClickable());
		assertEquals(1, view.G);
		assertEquals(R.drawable.nsdk_drawable_rg_space_search_refresh_normal, shadowOf(view.z.getDrawable()).getCreatedFromResId());

		// The network is still up here, so the test expects a retry whose netMode is 1, with the
		// catalog 5 and the centre passed to search.
		searcher.notifyObservers(3, 259, new SearchArg(0)); // offline failed, network up
		assertEquals(1, searcher.netMode);
		assertEquals(5, searcher.catalog);
		assertSame(centre, searcher.centre);
		searcher.notifyObservers(3, 259, new SearchArg(1)); // online failed
		assertEquals("搜索失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		// Clearing the active network through the Robolectric shadow makes the same failure
		// produce the connection toast instead of a retry.
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		searcher.notifyObservers(3, 259, new SearchArg(0)); // offline failed, no network
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		// views.calls is checked only at the end, so the three "F" entries cover the whole test.
		assertEquals(Arrays.asList("F", "F", "F"), views.calls);
	}

	// The space-search button starts a search, or ends the one on show.
	@Test
	public void spaceSearchButton() {
		i tools = new i(act);
		// State and locate mode are set before each click: mode 2 expects "sim", mode 1 expects
		// "gps", and the SpaceSearch state expects "end".
		RouteGuideFSM.getInstance().state = "Guide";
		BNavConfig.pRGLocateMode = 2;
		tools.button.performClick();
		assertEquals("sim", tools.last);
		BNavConfig.pRGLocateMode = 1;
		tools.button.performClick();
		assertEquals("gps", tools.last);
		RouteGuideFSM.getInstance().state = "SpaceSearch";
		tools.button.performClick();
		assertEquals("end", tools.last);
		// Three clicks, so three "k", "a5000" pairs.
		assertEquals(Arrays.asList("k", "a5000", "k", "a5000", "k", "a5000"), views.calls);
	}

	// A day/night change restyles the map and tells the navigator.
	@Test
	public void dayNight() {
		BNavigator navigator = new BNavigator();
		// Code 3 sets style 3 and night; code 2 sets style 2 and day.
		BNDayNightManager.getInstance().notifyObservers(1, 3, null);
		assertEquals(3, map.styleMode);
		assertEquals(Boolean.FALSE, navigator.day);
		BNDayNightManager.getInstance().notifyObservers(1, 2, null);
		assertEquals(2, map.styleMode);
		assertEquals(Boolean.TRUE, navigator.day);
		BNDayNightManager.getInstance().notifyObservers(1, 1, null); // other modes restyle only the map
		assertEquals(1, map.styleMode);
		// day keeps the TRUE left by the previous notification, which shows that code 1 did not
		// touch the navigator.
		assertEquals(Boolean.TRUE, navigator.day);
	}
}
