package com.selvenix.cyhui.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorvalin.cyhui.R;
import com.dorvalin.cyhui.wxapi.WXPayEntryActivity;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.SearchActivity;
import com.dorvalin.mobileshop.TestServer;
import com.dorvalin.mobileshop.alipay.PayDemoActivity;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.HomeactivityBean;
import com.dorvalin.mobileshop.fragment.HuodongFragment;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	/** A fresh signed-in user of that type and approval (the seed users' passwords may be changed by other tests). */
	private String signInNew(int type, int shenhe) {
		String uid = server.nextId("users"), mobile = String.format("1390000%04d", Integer.parseInt(uid));
		server.table("users").add(StubServer.map("uid", uid, "mobile", mobile, "password", "123456", "user_type", type,
				"is_shenhe", shenhe, "car_id", "", "contactors", "车友" + uid, "head_url", StubServer.HOST + "/img/h.png"));
		TestServer.signIn(mobile, "123456");
		return uid;
	}

	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		T a = Robolectric.buildActivity(c, intent).setup().get();
		TestServer.settle();
		return a;
	}

	private static Intent to(Class<?> c) {
		return new Intent(RuntimeEnvironment.getApplication(), c);
	}

	private Intent detail(String id) {
		Gson gson = new Gson();
		return to(HdongDetailActivity.class).putExtra("list",
				gson.fromJson(gson.toJson(server.find("activities", "id", id)), HomeactivityBean.Data.class));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		TestServer.settle();
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Row i of the screen's list, as the adapter draws it (null past the end). */
	private static View row(View root, int i) {
		ListView lv = (ListView) root.findViewById(R.id.aty_prd_list);
		ListAdapter ad = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		return i < ad.getCount() ? ad.getView(i, null, lv) : null;
	}

	/** The text of that view in every row of the screen's list. */
	private static List<String> rows(View root, int id) {
		List<String> out = new ArrayList<>();
		for (View v; (v = row(root, out.size())) != null;)
			out.add(((TextView) v.findViewById(id)).getText().toString());
		return out;
	}

	private static void loadMore(View root) {
		ListView lv = (ListView) root.findViewById(R.id.aty_prd_list);
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
		TestServer.settle();
	}

	/** Picks a photo from the gallery through the photo grid's add slot. */
	private static void addPhoto(Activity a) throws Exception {
		File png = new File(a.getCacheDir(), "photo.png");
		Files.write(png.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		GridView gv = (GridView) a.findViewById(R.id.gv_photo);
		gv.performItemClick(null, gv.getAdapter().getCount() - 1, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
	}

	@Test
	public void eventsTabListsPagesSearchesAndOpensAnEvent() {
		for (int i = 0; i < 11; i++)
			server.table("activities").add(StubServer.map("id", server.nextId("activities"), "title", "往期聚会" + i,
					"category_name", "车友聚会", "end_date", 1500003600L, "create_time", 1500000000L + i));
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		HuodongFragment tab = new HuodongFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		TestServer.settle();
		View root = tab.getView();
		assertEquals(10, rows(root, R.id.tv_title).size());
		assertEquals("已完成，共12人", rows(root, R.id.tv_renshu).get(0));
		loadMore(root);
		assertTrue(rows(root, R.id.tv_title).contains("【车友聚会】往期聚会0"));

		root.findViewById(R.id.tv_top2).performClick();
		TestServer.settle();
		List<String> open = rows(root, R.id.tv_title);
		assertTrue(open.contains("【车友聚会】周末车友烧烤") && !open.contains("【自驾游】春节川西自驾"));

		root.findViewById(R.id.lt_ssuo).performClick();
		Intent search = next(host);
		assertEquals("1", search.getStringExtra("cate_id"));
		SearchActivity s = open(SearchActivity.class, search);
		((TextView) s.findViewById(R.id.et_search)).setText("助学");
		click(s, R.id.tv_search);
		shadowOf(host).receiveResult(search, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		TestServer.settle();
		assertEquals(List.of("【公益】山区助学捐书"), rows(root, R.id.tv_title));

		((ListView) root.findViewById(R.id.aty_prd_list)).performItemClick(null, 1, 0);
		HdongDetailActivity d = open(HdongDetailActivity.class, next(host));
		assertEquals("山区助学捐书", text(d, R.id.tv_title));
	}

	@Test
	public void hotEventsAndMyEventsNeedingLogin() {
		HdongListActivity hot = open(HdongListActivity.class, to(HdongListActivity.class).putExtra("title", "热门活动"));
		assertEquals(View.GONE, hot.findViewById(R.id.ll_topsearch).getVisibility());
		List<String> titles = rows(hot.getWindow().getDecorView(), R.id.tv_title);
		assertTrue(titles.contains("【车友聚会】周末车友烧烤") && !titles.contains("【自驾游】春节川西自驾"));

		Intent mine = to(HdongListActivity.class).putExtra("title", "我的活动");
		HdongListActivity out = open(HdongListActivity.class, mine);
		assertEquals(LoginActivity.class.getName(), next(out).getComponent().getClassName());
		assertTrue(out.isFinishing());

		signInNew(1, 1);
		HdongListActivity in = open(HdongListActivity.class, mine);
		assertEquals("我的参与", text(in, R.id.tv_top2));
		assertTrue(rows(in.getWindow().getDecorView(), R.id.tv_title).isEmpty());
		assertEquals(View.VISIBLE, in.findViewById(R.id.tv_righthome_menu).getVisibility());
		click(in, R.id.tv_righthome_menu);
		assertEquals(HdongPubActivity.class.getName(), next(in).getComponent().getClassName());
	}

	@Test
	public void detailAndTheJoinChecks() {
		HdongDetailActivity d = open(HdongDetailActivity.class, detail("2"));
		assertEquals("活动费用：￥50.0元/人", text(d, R.id.tv_hdfyong));
		assertTrue(text(d, R.id.tv_rshu).startsWith("限制人数：30人(已有"));
		assertEquals(1, ((ViewPager) d.findViewById(R.id.viewpager)).getAdapter().getCount());
		click(d, R.id.lt_fwpjia);
		assertEquals("2", next(d).getStringExtra("id"));
		click(d, R.id.tv_rshu);
		assertEquals(YibaomingActivity.class.getName(), next(d).getComponent().getClassName());

		click(d, R.id.tv_jru);
		assertEquals(LoginActivity.class.getName(), next(d).getComponent().getClassName());
		signInNew(0, 0);
		click(d, R.id.tv_jru);
		assertEquals("审核通过的车友用户才能加入活动", ShadowToast.getTextOfLatestToast());
		signInNew(2, 1);
		ShadowToast.reset();
		click(d, R.id.tv_jru);
		assertEquals("审核通过的车友用户才能加入活动", ShadowToast.getTextOfLatestToast());
		signInNew(1, 0);
		ShadowToast.reset();
		click(d, R.id.tv_jru);
		assertEquals("审核通过的车友用户才能加入活动", ShadowToast.getTextOfLatestToast());

		signInNew(1, 1);
		click(open(HdongDetailActivity.class, detail("1")), R.id.tv_jru);
		assertEquals("活动已结束，不能加入！", ShadowToast.getTextOfLatestToast());
		click(open(HdongDetailActivity.class, detail("3")), R.id.tv_jru);
		assertEquals("活动还未开始，不能加入！", ShadowToast.getTextOfLatestToast());
		click(d, R.id.tv_shuliang_jia);
		click(d, R.id.tv_jru);
		Intent order = next(d);
		assertEquals(2, order.getIntExtra("number", 0));
		assertEquals(0, order.getIntExtra("dealtype", -1));
	}

	@Test
	public void reviewsAndPostingOneWithAPhoto() throws Exception {
		String uid = signInNew(1, 1);
		HdongPjiaActivity list = open(HdongPjiaActivity.class, to(HdongPjiaActivity.class).putExtra("id", "1"));
		View root = list.getWindow().getDecorView();
		assertEquals("风景很美，车队组织得好。", rows(root, R.id.tv_content).get(0));
		row(root, 0).findViewById(R.id.iv_left).performClick();
		assertEquals(StubServer.HOST + "/img/pj1.png", next(list).getStringExtra("image"));

		click(list, R.id.tv_righthome_menu);
		HdongTjpjiaActivity post = open(HdongTjpjiaActivity.class, next(list));
		click(post, R.id.tv_fbiao);
		assertEquals("请输入评价内容！", ShadowToast.getTextOfLatestToast());
		((TextView) post.findViewById(R.id.et_pingjia)).setText("路线好，下次还来");
		click(post, R.id.tv_fbiao);
		assertEquals("请添加照片！", ShadowToast.getTextOfLatestToast());
		addPhoto(post);
		click(post, R.id.tv_fbiao);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		assertTrue(post.isFinishing());

		root = open(HdongPjiaActivity.class, to(HdongPjiaActivity.class).putExtra("id", "1")).getWindow().getDecorView();
		assertEquals("路线好，下次还来", rows(root, R.id.tv_content).get(0));
		assertEquals("车友" + uid, rows(root, R.id.tv_name).get(0));
	}

	private static void set(AlertDialog picker) {
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.settle();
	}

	@Test
	public void publishAnEventThenItIsInMyEvents() throws Exception {
		signInNew(1, 1);
		HdongPubActivity pub = open(HdongPubActivity.class, to(HdongPubActivity.class));
		click(pub, R.id.tv_bcun);
		assertEquals("请选择分类！", ShadowToast.getTextOfLatestToast());
		click(pub, R.id.lt_catery);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		int[] ids = { R.id.et_hdzti, R.id.et_fqren, R.id.et_zji, R.id.et_hdfyong, R.id.et_xzrshu, R.id.et_hddzhi, R.id.et_hdnrong };
		String[] texts = { "环湖试驾会", "赵六", "010-1234567", "30", "20", "西湖停车场", "新车试驾，欢迎参加" };
		for (int i = 0; i < ids.length; i++)
			((TextView) pub.findViewById(ids[i])).setText(texts[i]);
		click(pub, R.id.tv_bcun);
		assertEquals("请选择开始时间！", ShadowToast.getTextOfLatestToast());
		click(pub, R.id.et_starttime);
		set(ShadowAlertDialog.getLatestAlertDialog());
		click(pub, R.id.et_endtime);
		AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) end.findViewById(R.id.datepicker)).updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
		set(end);
		assertTrue(text(pub, R.id.et_endtime).matches("\\d{4}年01月01日 \\d\\d:\\d\\d"));
		addPhoto(pub);
		click(pub, R.id.tv_bcun);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());

		HdongListActivity mine = open(HdongListActivity.class, to(HdongListActivity.class).putExtra("title", "我的活动"));
		assertEquals(List.of("【自驾游】环湖试驾会"), rows(mine.getWindow().getDecorView(), R.id.tv_title));
		Map<String, Object> row = server.find("activities", "title", "环湖试驾会");
		assertTrue(String.valueOf(row.get("img_url")).startsWith(StubServer.HOST + "/upload/"));
	}

	@Test
	public void signUpListOfTheEventItWasOpenedFor() {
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
		assertEquals("待支付金额：100.0", text(q, R.id.tv_moneypay));
		click(q, R.id.tv_pay);
		assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
		click(q, R.id.lt_wdache);
		Intent pick = next(q);
		HdongZhifuTypeActivity z = open(HdongZhifuTypeActivity.class, pick);
		click(z, method);
		shadowOf(q).receiveResult(pick, shadowOf(z).getResultCode(), shadowOf(z).getResultIntent());
		return q;
	}

	private static PayDemoActivity alipay(Intent intent) {
		PayDemoActivity p = Robolectric.buildActivity(PayDemoActivity.class, intent).setup().get();
		TestServer.waitUntil(p::isFinishing);
		assertEquals(1, shadowOf(p).getResultCode());
		return p;
	}

	@Test
	public void orderAndPayWithAlipayUnpaidThenPaid() {
		String uid = signInNew(1, 1);
		HdongQrddanActivity q = order(R.id.lt_1);
		assertEquals("支付方式：支付宝", text(q, R.id.tv_paytype));
		click(q, R.id.tv_pay);
		Intent pay = next(q);
		Map<String, Object> row = server.find("orders", "order_sn", pay.getStringExtra("ordersNo"));
		assertEquals(uid, row.get("uid"));
		assertEquals("100", pay.getStringExtra("oderZmoney"));
		assertFalse(shadowOf(alipay(pay)).getResultIntent().getBooleanExtra("payState", true));
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		PayTask.setPaid(true);
		try {
			assertTrue(shadowOf(alipay(pay)).getResultIntent().getBooleanExtra("payState", false));
			assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		} finally {
			PayTask.setPaid(false);
		}
		HdongListActivity mine = open(HdongListActivity.class, to(HdongListActivity.class).putExtra("title", "我的活动"));
		click(mine, R.id.tv_top2);
		assertEquals(List.of("【车友聚会】周末车友烧烤"), rows(mine.getWindow().getDecorView(), R.id.tv_title));
	}

	@Test
	public void orderAndPayWithWeChatUnpaidThenPaid() {
		signInNew(1, 1);
		HdongQrddanActivity q = order(R.id.lt_2);
		click(q, R.id.tv_pay);
		Robolectric.buildActivity(WXPayEntryActivity.class, next(q)).setup();
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent result = sent.get(sent.size() - 1);
		assertEquals("YGPAYRESULT", result.getAction());
		assertEquals(-2, result.getIntExtra("wxresulttype", 0));
		assertFalse(q.isFinishing());
		WXAPIFactory.setPaid(true);
		try {
			click(q, R.id.tv_pay);
			Robolectric.buildActivity(WXPayEntryActivity.class, next(q)).setup();
		} finally {
			WXAPIFactory.setPaid(false);
		}
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(q.isFinishing());
	}
}
