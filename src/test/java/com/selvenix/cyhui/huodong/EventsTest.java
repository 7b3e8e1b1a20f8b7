/*
 * Robolectric tests drive the events screens against a StubServer started fresh in setUp: the
 * events tab and list, event detail and its join checks, reviews, publishing, the sign-up list,
 * and ordering with Alipay or WeChat payment. Each test seeds or reads server tables, opens
 * screens with intents, clicks views, then asserts on row texts, toasts and the next started
 * intent. Sign-in state set by signInNew decides which path a screen takes. The static paid flags
 * on the PayTask and WXAPIFactory stubs decide whether a payment answers paid or cancelled, and
 * each test that sets one resets it in a finally block.
 */
package com.selvenix.cyhui.huodong;

import static com.dorvalin.mobileshop.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorvalin.cyhui.R;
import com.dorvalin.cyhui.wxapi.WXPayEntryActivity;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.alipay.PayDemoActivity;
import com.dorvalin.mobileshop.bean.HomeactivityBean;
import com.dorvalin.mobileshop.fragment.HuodongFragment;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = start();
	}

	/**
	 * Builds a detail intent the way the list does: the server row is round-tripped through Gson
	 * JSON into a HomeactivityBean.Data and put under the "list" extra.
	 */
	private Intent detail(String id) {
		Gson gson = new Gson();
		return to(HdongDetailActivity.class).putExtra("list",
				gson.fromJson(gson.toJson(server.find("activities", "id", id)), HomeactivityBean.Data.class));
	}

	@Test
	public void eventsTabListsPagesSearchesAndOpensAnEvent() {
		// Adds 11 finished events whose create_time rises with i, so the tab has more rows than
		// the 10 it shows on its first page.
		for (int i = 0; i < 11; i++)
			server.table("activities").add(StubServer.map("id", server.nextId("activities"), "title", "往期聚会" + i,
					"category_name", "车友聚会", "end_date", 1500003600L, "create_time", 1500000000L + i));
		HuodongFragment tab = host(new HuodongFragment());
		View root = tab.getView();
		assertEquals(10, rows(root, R.id.tv_title).size());
		assertEquals("已完成，共12人", rows(root, R.id.tv_renshu).get(0));
		loadMore(root);
		// Event 0 has the lowest create_time of the added rows, and the test expects it only after
		// a second page has loaded.
		assertTrue(rows(root, R.id.tv_title).contains("【车友聚会】往期聚会0"));

		root.findViewById(R.id.tv_top2).performClick();
		settle();
		List<String> open = rows(root, R.id.tv_title);
		// The tv_top2 filter keeps the barbecue event and drops the Sichuan self-drive one; hot
		// events at 95 are expected to filter the same way.
		assertTrue(open.contains("【车友聚会】周末车友烧烤") && !open.contains("【自驾游】春节川西自驾"));

		assertEquals("1", search(tab, "助学").getStringExtra("cate_id"));
		assertEquals(List.of("【公益】山区助学捐书"), rows(root, R.id.tv_title));

		((ListView) root.findViewById(R.id.aty_prd_list)).performItemClick(null, 1, 0);
		HdongDetailActivity d = open(HdongDetailActivity.class, next(tab.getActivity()));
		assertEquals("山区助学捐书", text(d, R.id.tv_title));
	}

	@Test
	public void hotEventsAndMyEventsNeedingLogin() {
		HdongListActivity hot = open(HdongListActivity.class, to(HdongListActivity.class).putExtra("title", "热门活动"));
		assertEquals(View.GONE, hot.findViewById(R.id.ll_topsearch).getVisibility());
		List<String> titles = rows(hot, R.id.tv_title);
		assertTrue(titles.contains("【车友聚会】周末车友烧烤") && !titles.contains("【自驾游】春节川西自驾"));

		Intent mine = to(HdongListActivity.class).putExtra("title", "我的活动");
		HdongListActivity out = open(HdongListActivity.class, mine);
		// Signed out, the "my events" list starts LoginActivity and finishes itself instead of
		// loading rows.
		assertEquals(LoginActivity.class.getName(), next(out).getComponent().getClassName());
		assertTrue(out.isFinishing());

		signInNew(1, 1);
		HdongListActivity in = open(HdongListActivity.class, mine);
		assertEquals("我的参与", text(in, R.id.tv_top2));
		assertTrue(rows(in, R.id.tv_title).isEmpty());
		assertEquals(View.VISIBLE, in.findViewById(R.id.tv_righthome_menu).getVisibility());
		click(in, R.id.tv_righthome_menu);
		assertEquals(HdongPubActivity.class.getName(), next(in).getComponent().getClassName());
	}

	@Test
	public void eventListPagesAndSearches() {
		// Nine open events with end_date far in the future and total_count 0 push the list past
		// one page.
		for (int i = 0; i < 9; i++)
			server.table("activities").add(StubServer.map("id", server.nextId("activities"), "title", "试驾日" + i,
					"category_name", "车友聚会", "end_date", 4070908800L, "total_count", 0, "create_time", 1500000000L));
		HdongListActivity all = open(HdongListActivity.class, to(HdongListActivity.class));
		assertEquals(10, rows(all, R.id.tv_title).size());
		loadMore(all);
		List<String> titles = rows(all, R.id.tv_title);
		// Loading more must add rows without repeating any title already shown; the HashSet size
		// equals the list size only when every title is unique.
		assertTrue(titles.size() > 10 && new HashSet<>(titles).size() == titles.size());
		click(all, R.id.lt_ssuo);
		// Stands in for the search screen answering request code 1 with the keyword under
		// "searchId".
		shadowOf(all).receiveResult(next(all), 1, new Intent().putExtra("searchId", "助学"));
		settle();
		assertEquals(List.of("【公益】山区助学捐书"), rows(all, R.id.tv_title));
		// Removes the rows this test added so the activities table is left as the test found it.
		server.table("activities").removeIf(a -> String.valueOf(a.get("title")).startsWith("试驾日"));
	}

	@Test
	public void detailAndTheJoinChecks() {
		HdongDetailActivity d = open(HdongDetailActivity.class, detail("2"));
		// The fee is 50.0 per person; with two places this gives the 100.0 asserted in order().
		assertEquals("活动费用：￥50.0元/人", text(d, R.id.tv_hdfyong));
		assertTrue(text(d, R.id.tv_rshu).startsWith("限制人数：30人(已有"));
		assertEquals(1, ((ViewPager) d.findViewById(R.id.viewpager)).getAdapter().getCount());
		click(d, R.id.lt_fwpjia);
		assertEquals("2", next(d).getStringExtra("id"));
		click(d, R.id.tv_rshu);
		assertEquals(YibaomingActivity.class.getName(), next(d).getComponent().getClassName());
		HdongDetailActivity byId = open(HdongDetailActivity.class, to(HdongDetailActivity.class).putExtra("activity_id", "2"));
		assertEquals("周末车友烧烤", text(byId, R.id.tv_title));
		click(byId, R.id.lt_fwpjia);
		assertEquals("2", next(byId).getStringExtra("id"));

		// Tapping join while signed out goes to login before any other check.
		click(d, R.id.tv_jru);
		assertEquals(LoginActivity.class.getName(), next(d).getComponent().getClassName());
		// Of the sign-in pairs tried, (0,0), (2,1) and (1,0) are refused with the same toast, and
		// only (1,1) gets past the approval check; each later case resets ShadowToast so toast()
		// reads the new message and not the earlier identical one.
		signInNew(0, 0);
		click(d, R.id.tv_jru);
		assertEquals("审核通过的车友用户才能加入活动", toast());
		signInNew(2, 1);
		ShadowToast.reset();
		click(d, R.id.tv_jru);
		assertEquals("审核通过的车友用户才能加入活动", toast());
		signInNew(1, 0);
		ShadowToast.reset();
		click(d, R.id.tv_jru);
		assertEquals("审核通过的车友用户才能加入活动", toast());

		signInNew(1, 1);
		// Events 1 and 3 fail the date checks after approval passes: one has ended and one has not
		// started.
		click(open(HdongDetailActivity.class, detail("1")), R.id.tv_jru);
		assertEquals("活动已结束，不能加入！", toast());
		click(open(HdongDetailActivity.class, detail("3")), R.id.tv_jru);
		assertEquals("活动还未开始，不能加入！", toast());
		// One tap on the plus button raises the count from 1 to 2, which the order intent carries
		// as "number".
		click(d, R.id.tv_shuliang_jia);
		click(d, R.id.tv_jru);
		Intent order = next(d);
		assertEquals(2, order.getIntExtra("number", 0));
		assertEquals(0, order.getIntExtra("dealtype", -1));
	}

	@Test
	public void reviewsAndPostingOneWithAPhoto() throws Exception {
		Object uid = signInNew(1, 1).get("uid");
		HdongPjiaActivity list = open(HdongPjiaActivity.class, to(HdongPjiaActivity.class).putExtra("id", "1"));
		View root = list.getWindow().getDecorView();
		assertEquals("风景很美，车队组织得好。", rows(root, R.id.tv_content).get(0));
		row(root, 0).findViewById(R.id.iv_left).performClick();
		// The review image path is turned into an absolute URL on the stub host before it is
		// passed on.
		assertEquals(StubServer.HOST + "/img/pj1.png", next(list).getStringExtra("image"));

		click(list, R.id.tv_righthome_menu);
		HdongTjpjiaActivity post = open(HdongTjpjiaActivity.class, next(list));
		click(post, R.id.tv_fbiao);
		assertEquals("请输入评价内容！", toast());
		type(post, R.id.et_pingjia, "路线好，下次还来");
		click(post, R.id.tv_fbiao);
		assertEquals("请添加照片！", toast());
		addPhoto(post);
		click(post, R.id.tv_fbiao);
		assertEquals("成功", toast());
		assertTrue(post.isFinishing());

		// the list is short, so its 查看更多 row sits near the top: a pull down that starts on it refreshes the list
		ListView lv = (ListView) list.findViewById(R.id.aty_prd_list);
		TextView footer = (TextView) lv.getChildAt(lv.getChildCount() - 1);
		assertEquals("查看更多", footer.getText().toString());
		// The gesture starts at the centre of the footer, moves 300 pixels down over 50 ms and
		// lifts 50 ms later; settle lets the refresh finish.
		float x = footer.getWidth() / 2f, y = footer.getTop() + footer.getHeight() / 2f;
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, y + 300, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y + 300, 0));
		settle();
		assertEquals("路线好，下次还来", rows(root, R.id.tv_content).get(0));
		// The new review comes first and carries the name "车友" followed by the signed-in uid.
		assertEquals("车友" + uid, rows(root, R.id.tv_name).get(0));
	}

	/**
	 * Confirms a date/time picker dialog with its positive button, then settles so the chosen
	 * value reaches the field.
	 */
	private static void set(AlertDialog picker) {
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void publishAnEventThenItIsInMyEvents() throws Exception {
		signInNew(1, 1);
		HdongPubActivity pub = open(HdongPubActivity.class, to(HdongPubActivity.class));
		click(pub, R.id.tv_bcun);
		assertEquals("请选择分类！", toast());
		click(pub, R.id.lt_catery);
		// Picks the first category in the dialog; the published title later shows it as 【自驾游】.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		int[] ids = { R.id.et_hdzti, R.id.et_fqren, R.id.et_zji, R.id.et_hdfyong, R.id.et_xzrshu, R.id.et_hddzhi, R.id.et_hdnrong };
		String[] texts = { "环湖试驾会", "赵六", "010-1234567", "30", "20", "西湖停车场", "新车试驾，欢迎参加" };
		for (int i = 0; i < ids.length; i++)
			type(pub, ids[i], texts[i]);
		click(pub, R.id.tv_bcun);
		// Start time is checked only after every text field is filled, so those fields must be
		// typed first.
		assertEquals("请选择开始时间！", toast());
		click(pub, R.id.et_starttime);
		set(ShadowAlertDialog.getLatestAlertDialog());
		click(pub, R.id.et_endtime);
		AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) end.findViewById(R.id.datepicker)).updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
		set(end);
		// The field is expected to read as a four-digit year, 01月01日, then hours and minutes.
		assertTrue(text(pub, R.id.et_endtime).matches("\\d{4}年01月01日 \\d\\d:\\d\\d"));
		addPhoto(pub);
		click(pub, R.id.tv_bcun);
		assertEquals("成功", toast());

		HdongListActivity mine = open(HdongListActivity.class, to(HdongListActivity.class).putExtra("title", "我的活动"));
		assertEquals(List.of("【自驾游】环湖试驾会"), rows(mine, R.id.tv_title));
		Map<String, Object> row = server.find("activities", "title", "环湖试驾会");
		// The photo added before saving is stored on the server under the /upload/ path.
		assertTrue(String.valueOf(row.get("img_url")).startsWith(StubServer.HOST + "/upload/"));
	}

	@Test
	public void signUpListOfTheEventItWasOpenedFor() {
		// The sign-up list follows the "id" extra: event 2 has two named sign-ups and a quantity
		// of 2, and event 1 has none.
		View root = open(YibaomingActivity.class, to(YibaomingActivity.class).putExtra("id", "2")).getWindow().getDecorView();
		assertTrue(rows(root, R.id.tv_name).containsAll(List.of("李娜", "张伟")));
		assertTrue(rows(root, R.id.tv_number).contains("购买数量： 2"));
		root = open(YibaomingActivity.class, to(YibaomingActivity.class).putExtra("id", "1")).getWindow().getDecorView();
		assertTrue(rows(root, R.id.tv_name).isEmpty());
	}

	/** Joins event 2 (two places) and picks the pay method: lt_1 Alipay, lt_2 WeChat. */
	private HdongQrddanActivity order(int method) {
		HdongDetailActivity d = open(HdongDetailActivity.class, detail("2"));
		click(d, R.id.tv_shuliang_jia);
		click(d, R.id.tv_jru);
		HdongQrddanActivity q = open(HdongQrddanActivity.class, next(d));
		// Two places at 50.0 each give 100.0; paying before a method is chosen only shows a toast.
		assertEquals("待支付金额：100.0", text(q, R.id.tv_moneypay));
		click(q, R.id.tv_pay);
		assertEquals("请选择支付方式！", toast());
		choosePayMethod(q, method);
		return q;
	}

	/**
	 * Runs the Alipay screen until it finishes itself; it returns result code 1 whether the stub
	 * answered paid or cancelled.
	 */
	private static PayDemoActivity alipay(Intent intent) {
		PayDemoActivity p = Robolectric.buildActivity(PayDemoActivity.class, intent).setup().get();
		waitUntil(p::isFinishing);
		assertEquals(1, shadowOf(p).getResultCode());
		return p;
	}

	@Test
	public void orderAndPayWithAlipayUnpaidThenPaid() {
		Object uid = signInNew(1, 1).get("uid");
		HdongQrddanActivity q = order(R.id.lt_1);
		assertEquals("支付方式：支付宝", text(q, R.id.tv_paytype));
		click(q, R.id.tv_pay);
		Intent pay = next(q);
		Map<String, Object> row = server.find("orders", "order_sn", pay.getStringExtra("ordersNo"));
		assertEquals(uid, row.get("uid"));
		assertEquals("100", pay.getStringExtra("oderZmoney"));
		// With the flag unset, PayTask answers resultStatus 6001, so payState comes back false and
		// a cancel toast shows.
		assertFalse(shadowOf(alipay(pay)).getResultIntent().getBooleanExtra("payState", true));
		assertEquals("支付取消", toast());
		// The static flag makes the next pay() answer 9000; finally clears it so later tests again
		// get cancelled payments.
		PayTask.setPaid(true);
		try {
			assertTrue(shadowOf(alipay(pay)).getResultIntent().getBooleanExtra("payState", false));
			assertEquals("支付成功", toast());
		} finally {
			PayTask.setPaid(false);
		}
		HdongListActivity mine = open(HdongListActivity.class, to(HdongListActivity.class).putExtra("title", "我的活动"));
		click(mine, R.id.tv_top2);
		// After payment the event appears under the 我的参与 tab of "my events".
		assertEquals(List.of("【车友聚会】周末车友烧烤"), rows(mine, R.id.tv_title));
	}

	@Test
	public void orderAndPayWithWeChatUnpaidThenPaid() {
		signInNew(1, 1);
		HdongQrddanActivity q = order(R.id.lt_2);
		List<Intent> sent = new ArrayList<>();
		// Collects every local YGPAYRESULT broadcast so the result type sent by the WeChat entry
		// screen can be read.
		LocalBroadcastManager.getInstance(q).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				sent.add(intent);
			}
		}, new IntentFilter("YGPAYRESULT"));
		click(q, R.id.tv_pay);
		Robolectric.buildActivity(WXPayEntryActivity.class, next(q)).setup();
		assertEquals("支付取消", toast());
		settle();
		Intent result = sent.get(sent.size() - 1);
		assertEquals("YGPAYRESULT", result.getAction());
		// A cancelled WeChat payment is broadcast with wxresulttype -2 and leaves the order screen
		// open.
		assertEquals(-2, result.getIntExtra("wxresulttype", 0));
		assertFalse(q.isFinishing());
		WXAPIFactory.setPaid(true);
		try {
			click(q, R.id.tv_pay);
			Robolectric.buildActivity(WXPayEntryActivity.class, next(q)).setup();
		} finally {
			WXAPIFactory.setPaid(false);
		}
		assertEquals("支付成功", toast());
		// A paid result closes the order screen.
		assertTrue(q.isFinishing());
	}
}
