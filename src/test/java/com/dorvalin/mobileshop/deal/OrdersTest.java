/*
 * Checks the order list, order detail, review and pay screens end to end against the stub server.
 * Each test signs in a fresh user, puts order rows straight into the server's orders table with
 * order(), and drives the screens through the TestServer helpers. It then checks toasts, view
 * texts and the rows themselves; asserts on a row read changes the server made to that same map.
 * Failures are forced with errorPage() or offline() before an action and undone with start(). The
 * paid flags on PayTask, WXAPIFactory and JARActivity decide how each pay screen ends.
 */
package com.dorvalin.mobileshop.deal;

import static com.dorvalin.mobileshop.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorvalin.cyhui.R;
import com.dorvalin.cyhui.wxapi.WXPayEntryActivity;
import com.dorvalin.mobileshop.PayInputMoneyActivity;
import com.dorvalin.mobileshop.alipay.PayDemoActivity;
import com.dorvalin.mobileshop.bean.DealListBean;
import com.dorvalin.mobileshop.cart.payActivity;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppayplugin.JARActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = start();
	}

	@After
	public void unpaid() {
		PayTask.setPaid(false);
		WXAPIFactory.setPaid(false);
		JARActivity.setPaid(false);
	}

	/** An order of 30 yuan from the buyer to the shop, newer than the ones before. */
	private Map<String, Object> order(Object uid, Object shop, String status, String title) {
		// create_tm grows with the id, so a later order sorts as newer: id 12 gives order_sn T12
		// and create_tm 1600000012. The id must parse as a long.
		String id = server.nextId("orders");
		Map<String, Object> o = StubServer.map("id", id, "order_sn", "T" + id, "title", title, "price", 30.0, "num", 1,
				"money", "30", "status", status, "pay_type", "2", "create_tm", 1600000000L + Long.parseLong(id),
				"car_num", "LFV" + uid, "uid", uid, "shop_id", shop);
		server.table("orders").add(o);
		return o;
	}

	private static DealdetailActivity detail(Map<String, Object> o) {
		Gson gson = new Gson();
		// The row goes through Gson into DealListBean.Data, the bean the deal extra carries, so
		// the detail gets the fields the list would hand it.
		return open(DealdetailActivity.class, to(DealdetailActivity.class).putExtra("deal",
				gson.fromJson(gson.toJson(o), DealListBean.Data.class)));
	}

	private static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private static List<String> titles(Activity a) {
		return rows(a, R.id.tv_title);
	}

	/** Runs the pay stand-in the host started (the WeChat one through WXPayEntryActivity) and hands its result back. */
	private static void runPay(Activity host) throws Exception {
		// The host's next started activity is the pay screen, built from the class its intent
		// names. If that screen started another activity, that intent is run in
		// WXPayEntryActivity.
		Intent it = next(host);
		Activity s = Robolectric.buildActivity(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it)
				.setup().get();
		Intent wx = next(s);
		if (wx != null)
			Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
		// The pay screen finishes on its own only after the main looper has run, and its result
		// code and intent exist only then, so the wait must come before receiveResult hands them
		// back as onActivityResult would.
		waitUntil(s::isFinishing);
		settle();
		shadowOf(host).receiveResult(it, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		settle();
	}

	@Test
	public void buyerPagesCancelsDeletesFiltersAndOpensAnOrder() {
		Object me = signInNew(1, 1).get("uid");
		// Eleven status-2 orders plus one unpaid make 12; the list shows 10 at first and the
		// footer loads the other 2.
		for (int i = 0; i < 11; i++)
			order(me, "3", "2", "洗车" + i);
		Map<String, Object> unpaid = order(me, "3", "0", "待付订单");
		DealActivity a = open(DealActivity.class, to(DealActivity.class));
		assertEquals(10, titles(a).size());
		loadMore(a);
		assertEquals(12, titles(a).size());

		// The unpaid order is newest, so it is row 0; its button cancels it, setting status -1.
		assertEquals("待付订单", titles(a).get(0));
		row(a, 0).findViewById(R.id.tv_quxiao).performClick();
		yes();
		assertEquals("-1", unpaid.get("status"));
		// After the cancel, row 0 is 洗车10, whose same button now deletes. The cancelled and the
		// deleted order both leave the list, so 12 minus 2 gives 10.
		TextView del = (TextView) row(a, 0).findViewById(R.id.tv_quxiao);
		assertEquals("删除", del.getText().toString());
		del.performClick();
		yes();
		assertEquals("1", server.find("orders", "title", "洗车10").get("deleted"));
		assertEquals(10, titles(a).size());

		// Marked as reviewed, 洗车9 alone appears under rb_yiwancheng, while rb_daipingjia holds the
		// other nine undeleted status-2 orders, 洗车0 to 洗车8.
		server.find("orders", "title", "洗车9").put("commented", "1");
		click(a, R.id.rb_yiwancheng);
		assertEquals(List.of("洗车9"), titles(a));
		click(a, R.id.rb_daipingjia);
		assertEquals(9, titles(a).size());
		((ListView) a.findViewById(R.id.aty_prd_list)).performItemClick(null, 1, 0);
		// Position 1 is row 0, since the list has a header at position 0, so the newest pending
		// order 洗车8 opens.
		assertEquals("洗车8", open(DealdetailActivity.class, next(a)).<TextView>findViewById(R.id.tv_title).getText().toString());

		// The HTML page cannot be read as data, so the tab shows the error toast and keeps its
		// nine rows. click already settled, so the toast exists before start() restores the proxy.
		errorPage();
		click(a, R.id.rb_quanbu);
		start();
		assertEquals("获取数据有误", toast());
		assertEquals(9, titles(a).size());
	}

	@Test
	public void merchantListsItsShopsOrdersAndConfirmsOne() {
		// A merchant's uid is its shop id, so an order to it from buyer 2 with paid status 1 is
		// listed, without the pay row.
		Object shop = signInNew(2, 1).get("uid");
		Map<String, Object> o = order("2", shop, "1", "小保养");
		DealActivity a = open(DealActivity.class, to(DealActivity.class));
		assertEquals(List.of("小保养"), titles(a));
		assertEquals(View.GONE, row(a, 0).findViewById(R.id.lt_pay).getVisibility());
		((ListView) a.findViewById(R.id.aty_prd_list)).performItemClick(null, 1, 0);
		DealdetailActivity d = open(DealdetailActivity.class, next(a));
		assertEquals("确认完成", text(d, R.id.tv_pay));
		// Confirming moves the order to status 2; a second confirm is refused by the server
		// because the order is no longer paid.
		click(d, R.id.tv_pay);
		yes();
		assertEquals("成功", toast());
		assertEquals("2", o.get("status"));
		click(d, R.id.tv_pay);
		yes();
		assertEquals("只能完成本店已支付的订单", toast());
	}

	@Test
	public void detailChangesTheQuantityAndPaysByWeChatUnpaidThenPaid() {
		Map<String, Object> o = order(signInNew(1, 1).get("uid"), "3", "0", "精洗");
		// Starting from pay_type 1 shows that paying saves the chosen method: lt_2 stores 2. One
		// added unit makes 2 × 30 = 60.
		o.put("pay_type", "1");
		DealdetailActivity d = detail(o);
		click(d, R.id.tv_shuliang_jia);
		assertEquals("待支付金额：￥60.0", text(d, R.id.tv_moneypay));
		choosePayMethod(d, R.id.lt_2);
		errorPage();
		// With the error page the pay request fails with an 异常 toast. The retry on the real server
		// saves quantity, amount and method to the row and starts the pay intent.
		click(d, R.id.tv_pay);
		start();
		assertTrue(toast().startsWith("异常"));
		click(d, R.id.tv_pay);
		assertEquals(2, ((Number) o.get("num")).intValue());
		assertEquals("60", o.get("money"));
		assertEquals("2", o.get("pay_type"));
		// While WXAPIFactory is unpaid, the result is a cancel and the detail stays open; once
		// paid, it reports success and the detail finishes.
		Robolectric.buildActivity(WXPayEntryActivity.class, next(d)).setup();
		assertEquals("支付取消", toast());
		assertFalse(d.isFinishing());
		WXAPIFactory.setPaid(true);
		click(d, R.id.tv_pay);
		Robolectric.buildActivity(WXPayEntryActivity.class, next(d)).setup();
		assertEquals("支付成功", toast());
		assertTrue(d.isFinishing());
	}

	@Test
	public void detailPaysByTheChosenAlipay() {
		DealdetailActivity d = detail(order(signInNew(1, 1).get("uid"), "3", "0", "打蜡"));
		choosePayMethod(d, R.id.lt_1);
		click(d, R.id.tv_pay);
		Intent pay = next(d);
		assertEquals(PayDemoActivity.class.getName(), pay.getComponent().getClassName());
		// 30.0 is formatted from a double, unlike the row's money string 30.
		assertEquals("30.0", pay.getStringExtra("oderZmoney"));
		waitUntil(open(PayDemoActivity.class, pay)::isFinishing);
		assertEquals("支付取消", toast());
	}

	@Test
	public void reviewFromTheDetailSendsStarsAndText() {
		Map<String, Object> o = order(signInNew(1, 1).get("uid"), "3", "2", "四轮定位");
		o.put("service_id", "77");
		DealdetailActivity d = detail(o);
		// Choosing to review finishes the detail and starts DealPingjiaActivity. The form checks
		// text before rating, and only the third press, with both set, posts.
		click(d, R.id.btn_pingjia);
		assertTrue(d.isFinishing());
		DealPingjiaActivity p = open(DealPingjiaActivity.class, next(d));
		click(p, R.id.btn_fabiaopingjia);
		assertEquals("请输入评价内容", toast());
		((TextView) p.findViewById(R.id.et_pingjia)).setText("调得很准");
		click(p, R.id.btn_fabiaopingjia);
		assertEquals("请为订单打分", toast());
		((RatingBar) p.findViewById(R.id.ratingbar)).setRating(4);
		click(p, R.id.btn_fabiaopingjia);
		assertEquals("评价成功", toast());
		assertTrue(p.isFinishing());
		Map<String, Object> e = server.find("evaluations", "Content", "调得很准");
		assertEquals(4, e.get("Starlevel"));
		assertEquals("77", e.get("ServiceId"));
		assertEquals("1", o.get("commented"));
	}

	@Test
	public void reviewAndRefundNeedTheRightOrderState() {
		// Status 1 is refused a review by the server, which accepts one only after completion.
		Map<String, Object> o = order(signInNew(1, 1).get("uid"), "3", "1", "镀膜");
		DealdetailActivity d = detail(o);
		click(d, R.id.btn_pingjia);
		DealPingjiaActivity p = open(DealPingjiaActivity.class, next(d));
		((TextView) p.findViewById(R.id.et_pingjia)).setText("还没做");
		((RatingBar) p.findViewById(R.id.ratingbar)).setRating(5);
		click(p, R.id.btn_fabiaopingjia);
		assertEquals("订单完成后才能评价，且只能评价一次", toast());
		d = detail(o);
		errorPage();
		// The refund is refused while the error page answers, leaving status 1; on the real server
		// it succeeds and sets -1.
		click(d, R.id.btn_quxiaodingdan);
		yes();
		start();
		assertEquals("退款失败", toast());
		assertEquals("1", o.get("status"));
		click(d, R.id.btn_quxiaodingdan);
		yes();
		assertEquals("退款成功", toast());
		assertEquals("-1", o.get("status"));
	}

	/** Chooses the method in the pay screen's popup and presses 去支付. */
	private static void payBy(payActivity p, int method) throws Exception {
		click(p, R.id.re_zhifu);
		clickInPopup(method);
		click(p, R.id.bngotopay);
		runPay(p);
	}

	@Test
	public void payScreenReachesEachStandInThenShowsThePaidAnswer() throws Exception {
		Map<String, Object> o = order(signInNew(1, 1).get("uid"), "3", "0", "机油");
		payActivity p = open(payActivity.class, to(payActivity.class).putExtra("ordersNo", "" + o.get("order_sn"))
				.putExtra("oderZmoney", "30"));
		assertEquals("订单金额: ¥30", text(p, R.id.pay_zmoney));
		click(p, R.id.bngotopay);
		assertEquals("请选择支付方式", toast());
		payBy(p, R.id.btn_zhifubao);
		assertEquals("支付取消", toast());
		// Clears the earlier cancel toast so the next assert can only match one shown by the
		// WXAPIFactory route.
		ShadowToast.reset();
		payBy(p, R.id.btn_weixin);
		assertEquals("支付取消", toast());
		// While JARActivity is unpaid, the screen reports the order as submitted. Once paid, its
		// status text changes and 去支付 becomes 查看订单, which opens this order's detail.
		payBy(p, R.id.btn_yinlian);
		assertEquals("订单已提交，请尽快支付", text(p, R.id.tvpay_oderstate));
		JARActivity.setPaid(true);
		payBy(p, R.id.btn_yinlian);
		assertEquals("订单支付成功，我们会尽快发货", text(p, R.id.tvpay_oderstate));
		assertEquals("查看订单", text(p, R.id.bngotopay));
		click(p, R.id.bngotopay);
		assertEquals("机油", text(open(DealdetailActivity.class, next(p)), R.id.tv_title));
	}

	@Test
	public void payScreenWeChatPaidSavesThePayment() throws Exception {
		Map<String, Object> o = order(signInNew(1, 1).get("uid"), "3", "0", "刹车油");
		Intent pay = to(payActivity.class).putExtra("ordersNo", "" + o.get("order_sn")).putExtra("oderZmoney", "30");
		payActivity p = open(payActivity.class, pay);
		RuntimeEnvironment.getApplication()
				.sendBroadcast(new Intent("YGPAYRESULT").putExtra("wxresulttype", 0).putExtra("msg", "支付成功"));
		settle();// a result broadcast from outside the app is not WeChat's
		assertEquals("0", o.get("status"));

		WXAPIFactory.setPaid(true);
		// The payment itself succeeds, but with the proxy on a closed port the app cannot save it,
		// so status stays 0. A fresh pay screen on the restored server then records status 1.
		offline();
		payBy(p, R.id.btn_weixin);
		start();
		assertEquals("无法连接到服务器", toast());
		assertEquals("0", o.get("status"));
		p = open(payActivity.class, pay);
		payBy(p, R.id.btn_weixin);
		assertEquals("1", o.get("status"));
		assertEquals("订单支付成功，我们会尽快发货", text(p, R.id.tvpay_oderstate));
	}

	private static void payAmount(PayInputMoneyActivity a, String amount) throws Exception {
		((TextView) a.findViewById(R.id.et_money)).setText(amount);
		click(a, R.id.lt_zhifu);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.lt_weixin).performClick();
		runPay(a);
	}

	@Test
	public void payAMerchantAnAmountRecordsThePayment() throws Exception {
		Object me = signInNew(1, 1).get("uid");
		PayInputMoneyActivity a = open(PayInputMoneyActivity.class, to(PayInputMoneyActivity.class)
				.putExtra("shoMobile", "13800000003").putExtra("listId", "5"));
		click(a, R.id.lt_zhifu);
		assertEquals("请输入金额！！", toast());
		payAmount(a, "50");
		assertEquals("支付未完成", toast());
		Map<String, Object> first = server.find("orders", "uid", me);
		assertEquals("付款给王强", first.get("title"));
		assertEquals("2", server.find("pay_records", "OrderNum", first.get("order_sn")).get("PayStatus"));
		assertFalse(a.isFinishing());

		// A paid try makes a second order of 80 with status 1 for shop 3 and finishes the screen;
		// the first order stays at 0.
		WXAPIFactory.setPaid(true);
		payAmount(a, "80");
		assertEquals("支付成功", toast());
		assertEquals("0", first.get("status"));
		Map<String, Object> second = server.find("orders", "money", "80");
		assertEquals("1", second.get("status"));
		assertEquals("3", second.get("shop_id"));
		assertTrue(a.isFinishing());
	}
}
