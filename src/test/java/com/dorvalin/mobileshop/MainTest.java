/*
 * Covers the main screen, its tab switching and back-key handling, the home page blocks and banner
 * built from StubServer data, the update prompt, and the signed-in personal tab. The helpers
 * switch tabs by clicking, read the fragment in fragment_container, and count list items through
 * any header wrapper. opens checks which screen a tap starts. Tests add or edit rows in the server
 * tables before opening MainActivity, so the screen shows them.
 */
package com.dorvalin.mobileshop;

import static com.dorvalin.mobileshop.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.RadioGroup;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.bean.HomeactivityBean;
import com.dorvalin.mobileshop.bean.HomefuwuBean;
import com.dorvalin.mobileshop.bean.HometiebaBean;
import com.dorvalin.mobileshop.deal.DealActivity;
import com.dorvalin.mobileshop.fragment.FuwuFragment;
import com.dorvalin.mobileshop.fragment.HomeFragment;
import com.dorvalin.mobileshop.fragment.HuodongFragment;
import com.dorvalin.mobileshop.fragment.TiebaFragment;
import com.dorvalin.mobileshop.person.MySpinActivity;
import com.dorvalin.mobileshop.person.SettingActivity;
import com.dorvalin.mobileshop.person.TixianActivity;
import com.dorvalin.mobileshop.person.WdtjianListActivity;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.selvenix.cyhui.fuwu.FuwuDetailActivity;
import com.selvenix.cyhui.huodong.HdongDetailActivity;
import com.selvenix.cyhui.huodong.HdongListActivity;
import com.selvenix.cyhui.tieba.TbaDetailActivity;
import com.selvenix.cyhui.tieba.TbaListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;
import wst.webview.ShowWebImageActivity;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = start();
	}

	private static View tab(MainActivity a, int id) {
		click(a, id);
		// The fragment is read straight after the click, so the tab's fragment must already be in
		// the container by then.
		return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
	}

	private static Fragment shown(MainActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/** Items of the first list or grid in the view (headers and footers left out), -1 when there is none. */
	private static int items(View v) {
		// Searches depth first and stops at the first AdapterView: a layout holding a text view
		// and then a list of 3 rows plus a header gives 3.
		if (v instanceof AdapterView) {
			Adapter ad = ((AdapterView<?>) v).getAdapter();
			return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter().getCount() : ad.getCount();
		}
		// A child is searched twice when it matches, once to test it and once for the result.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (items(((ViewGroup) v).getChildAt(i)) >= 0)
				return items(((ViewGroup) v).getChildAt(i));
		return -1;
	}

	/** Taps the view and returns the screen it started, checking its class. */
	private static Intent opens(MainActivity a, View v, Class<?> screen) {
		v.performClick();
		Intent i = next(a);
		// next gives the Intent of the screen that was started, which must name exactly the given
		// class.
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	private static View first(View root, int id) {
		return ((ViewGroup) root.findViewById(id)).getChildAt(0);
	}

	@Test
	public void startSwitchesTabsAndGoesBackHome() {
		// Storage is marked mounted before the activity opens, and the test then expects the
		// engine flag, read by reflection, to be true.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity a = open(MainActivity.class, null);
		assertTrue((Boolean) org.robolectric.util.ReflectionHelpers.getField(a, "mIsEngineInitSuccess"));
		assertTrue(shown(a) instanceof HomeFragment);
		// Each tab must show at least one item and put the expected fragment in the container.
		assertTrue(items(tab(a, R.id.rb_search)) > 0 && shown(a) instanceof TiebaFragment);
		assertTrue(items(tab(a, R.id.rb_hdong)) > 0 && shown(a) instanceof HuodongFragment);
		assertTrue(items(tab(a, R.id.rb_gwche)) > 0 && shown(a) instanceof FuwuFragment);
		// Back from another tab returns to home, and the footer's checked button follows.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertTrue(shown(a) instanceof HomeFragment);
		RadioGroup bar = (RadioGroup) a.findViewById(R.id.footer_bar);
		assertEquals(R.id.rb_home, bar.getCheckedRadioButtonId());

		// Signed out, the person tab starts login while home stays checked and shown.
		opens(a, a.findViewById(R.id.rb_person), LoginActivity.class);
		settle();
		assertEquals(R.id.rb_home, bar.getCheckedRadioButtonId());
		assertTrue(shown(a) instanceof HomeFragment);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on home gives a toast instead of finishing.
		assertEquals("再按一次退出程序", toast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void homePageShowsBannerAndHotBlocksFromTheServer() {
		long now = System.currentTimeMillis() / 1000;
		// The added rows carry a current create time, an end date one day ahead and large counts,
		// values the test expects to put each of them first in its home block.
		server.table("activities").add(StubServer.map("id", server.nextId("activities"), "category_name", "自驾游",
				"title", "首页热门自驾", "total_count", 9000L, "limit_count", 9999L, "end_date", now + 86400, "create_time", now));
		server.table("bbs_posts").add(StubServer.map("id", server.nextId("bbs_posts"), "cid", "1", "uid", "2",
				"title", "首页热帖", "content", "内容", "pic_list", "", "z_num", 100000L, "create_tm", now));
		server.table("services").add(StubServer.map("ser_id", server.nextId("services"), "category_name", "洗车美容",
				"title", "首页推荐精洗", "price", 25.0, "max_count", 1L, "left_count", 5L));
		MainActivity a = open(MainActivity.class, null);
		View home = shown(a).getView();
		ViewPager banner = (ViewPager) home.findViewById(R.id.viewpager);
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.ll_point);
		int n = server.table("banners").size();
		assertEquals(n, banner.getAdapter().getCount());
		assertEquals(n, dots.getChildCount());
		// A disabled dot marks the page on show, so the first dot starts disabled.
		assertFalse(dots.getChildAt(0).isEnabled());
		// Four seconds of looper time move the banner one page, to item 1, and the disabled dot
		// moves with it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, banner.getCurrentItem());
		assertTrue(dots.getChildAt(0).isEnabled() && !dots.getChildAt(1).isEnabled());

		View event = first(home, R.id.ltrmhdong);
		assertEquals("【自驾游】首页热门自驾", text(event, R.id.tv_title));
		// The count reads total_count/limit_count, e.g. 9000 of 9999.
		assertEquals("9000人/9999人", text(event, R.id.tv_renshu));
		assertEquals("首页热门自驾",
				((HomeactivityBean.Data) opens(a, event, HdongDetailActivity.class).getSerializableExtra("list")).getTitle());
		View post = first(home, R.id.ltrmtba);
		assertEquals("首页热帖", ((HometiebaBean.Data) opens(a, post, TbaDetailActivity.class).getSerializableExtra("list")).getTitle());
		View service = first(home, R.id.lthomefuwu2);
		// The price is the double 25.0 printed as is, hence "25.0" and not "25".
		assertEquals("25.0元/次", text(service, R.id.tv_price));
		assertEquals("首页推荐精洗",
				((HomefuwuBean.Data) opens(a, service, FuwuDetailActivity.class).getSerializableExtra("list")).getTitle());

		assertEquals("热门活动", opens(a, home.findViewById(R.id.lt_rmhdong), HdongListActivity.class).getStringExtra("title"));
		assertEquals("推荐服务", opens(a, home.findViewById(R.id.lttjfwu), MySpinActivity.class).getStringExtra("title"));
		assertEquals("热门贴吧", opens(a, home.findViewById(R.id.ltrmentieba), TbaListActivity.class).getStringExtra("title"));
	}

	@Test
	public void startOffersAnUpdateOnlyForANewerVersion() {
		// The static flag is reset, because a prompt already shown in this run would otherwise
		// hide the dialog.
		UrlUtil.isHasshowUpdata = false;
		Map<String, Object> latest = server.table("app_versions").get(0);
		Object version = latest.get("apkVersion");
		latest.put("apkVersion", 1L);// the installed versionCode
		// The original version is put back in finally, so a failing assertion does not leave the
		// table changed for the rest of the test.
		try {
			open(MainActivity.class, null);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			latest.put("apkVersion", version);
		}
		MainActivity a = open(MainActivity.class, null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(d).getTitle());
		assertEquals(latest.get("apkMsg"), shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// Accepting the update starts an Intent whose data is apkUrl, and the dialog closes.
		assertEquals(latest.get("apkUrl"), next(a).getDataString());
		assertFalse(d.isShowing());
		open(MainActivity.class, null);// an optional update is offered once a run
		// The latest dialog is still the old one, so no new prompt appeared.
		assertEquals(d, ShadowAlertDialog.getLatestAlertDialog());

		latest.put("apkIsUpdate", "1");// must update: offered on every start, no way to skip it
		try {
			open(MainActivity.class, null);
		} finally {
			latest.put("apkIsUpdate", "0");
		}
		d = ShadowAlertDialog.getLatestAlertDialog();
		// A forced update has no negative button, and pressing the positive one leaves the dialog
		// showing.
		assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(d.isShowing());
	}

	@Test
	public void personalCentreShowsTheProfileAndOpensEachRow() {
		Map<String, Object> user = addUser(1, 1);
		Object uid = user.get("uid");
		// The head URL is built from the new uid, so the viewer check can compare the exact
		// string.
		String head = StubServer.HOST + "/img/me" + uid + ".png";
		user.put("contactors", "车主" + uid);
		user.put("pay_points", "88");
		user.put("head_url", head);
		signIn((String) user.get("mobile"), "123456");
		MainActivity a = open(MainActivity.class, null);
		View me = tab(a, R.id.rb_person);
		assertEquals("车主" + uid, text(me, R.id.tv_ncheng));
		assertEquals("认证车友", text(me, R.id.tv_gxqming));
		// The points line wraps pay_points, so 88 shows as "获得￥88".
		assertEquals("获得￥88", text(me, R.id.tv_paypoints));
		// For the user from addUser(1, 1), lt_wdache is hidden and lt_1 is shown.
		assertEquals(View.GONE, me.findViewById(R.id.lt_wdache).getVisibility());
		assertEquals(View.VISIBLE, me.findViewById(R.id.lt_1).getVisibility());
		// Each row must start its own screen; the head picture opens the viewer with the head URL.
		assertEquals(head, opens(a, me.findViewById(R.id.iv_txiang), ShowWebImageActivity.class).getStringExtra("image"));
		opens(a, me.findViewById(R.id.user_account_layout), SettingActivity.class);
		opens(a, me.findViewById(R.id.ltwdddan), DealActivity.class);
		opens(a, me.findViewById(R.id.lttixian), TixianActivity.class);
		opens(a, me.findViewById(R.id.ltwdtjian), WdtjianListActivity.class);
		assertEquals("我的活动", opens(a, me.findViewById(R.id.lt_wdhdong), HdongListActivity.class).getStringExtra("title"));
	}
}
