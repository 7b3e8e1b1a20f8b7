/*
 * Checks the services tab, service detail and buying, service reviews with photos, and a
 * merchant's own service list against the stub server. Tests use service rows the server already
 * holds, such as ser_id 1 and 精致洗车, and add their own rows where paging needs more. These screens
 * list services in a PullToRefreshGridView: grid() reaches the inner GridView, titles() draws each
 * adapter item to read its title, and pullUp() fires the load-more listener without a touch
 * gesture.
 */
package com.selvenix.cyhui.fuwu;

import static com.dorvalin.mobileshop.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.alipay.PayDemoActivity;
import com.dorvalin.mobileshop.bean.HomefuwuBean;
import com.dorvalin.mobileshop.fragment.FuwuFragment;
import com.dorvalin.mobileshop.person.MySpinActivity;
import com.dorvalin.mobileshop.person.SpinPubActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.selvenix.cyhui.huodong.HdongQrddanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = start();
	}

	private static GridView grid(View root) {
		return ((PullToRefreshGridView) root.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
	}

	/** The titles of the grid's items, as drawn. */
	private static List<String> titles(View root) {
		// Every adapter item is drawn with a null convertView, so items off screen count too.
		GridView g = grid(root);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < g.getAdapter().getCount(); i++)
			out.add(text(g.getAdapter().getView(i, null, g), R.id.tv_title));
		return out;
	}

	/** Pulls the grid up to load more, as releasing a drag past its end does. */
	@SuppressWarnings("unchecked")
	private static void pullUp(View root) throws Exception {
		PullToRefreshGridView p = (PullToRefreshGridView) root.findViewById(R.id.pull_refresh_grid);
		// The listener is a private field of PullToRefreshBase read by reflection; the unchecked
		// cast holds only when the screen registered an OnRefreshListener2.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<GridView>) f.get(p)).onPullUpToRefresh(p);
		settle();
	}

	@Test
	public void servicesTabPagesSearchesAndOpensAService() throws Exception {
		// Eleven new services are the newest, so the first page of 10 starts with 精洗套餐10. Pulling
		// up brings 精洗套餐0 together with the seeded 精致洗车.
		for (int i = 0; i < 11; i++)
			server.table("services").add(StubServer.map("ser_id", server.nextId("services"), "title", "精洗套餐" + i,
					"category_name", "洗车美容", "price", 20.0, "max_count", 0, "left_count", 5));
		FuwuFragment tab = host(new FuwuFragment());
		View root = tab.getView();
		assertEquals(10, titles(root).size());
		assertEquals("【洗车美容】精洗套餐10", titles(root).get(0));
		pullUp(root);
		assertTrue(titles(root).contains("【洗车美容】精洗套餐0") && titles(root).contains("【洗车美容】精致洗车"));

		// The intent the tab sent to SearchActivity carries cate_id 2, and the grid then holds the
		// one match.
		assertEquals("2", search(tab, "打蜡").getStringExtra("cate_id"));
		assertEquals(List.of("【洗车美容】镀晶打蜡"), titles(root));

		grid(root).performItemClick(null, 0, 0);
		FuwuDetailActivity d = open(FuwuDetailActivity.class, next(tab.getActivity()));
		assertEquals("镀晶打蜡", text(d, R.id.tv_title));
		assertEquals("店铺地址：朝阳区北苑路88号", text(d, R.id.tv_dzhi));
	}

	@Test
	public void buyingAServicePlacesAnOrderLeftUnpaid() {
		Gson gson = new Gson();
		// The intent is built before anyone signs in and opened after the merchant signs in; the
		// service row passes through Gson into HomefuwuBean.Data.
		Map<String, Object> service = server.find("services", "ser_id", "1");
		Intent detail = to(FuwuDetailActivity.class).putExtra("list",
				gson.fromJson(gson.toJson(service), HomefuwuBean.Data.class));
		signInNew(2, 1);
		FuwuDetailActivity d = open(FuwuDetailActivity.class, detail);
		assertEquals("￥30.0/次", text(d, R.id.tv_price));
		assertEquals(2, ((ViewPager) d.findViewById(R.id.viewpager)).getAdapter().getCount());
		// A merchant is refused. The same screen then buys once a car owner signs in, so the check
		// reads the signed-in user at click time.
		click(d, R.id.tv_jru);
		assertEquals("审核通过的车友用户才能购买", toast());

		Object uid = signInNew(1, 1).get("uid");
		// Two units at 30.0 each give the 60.0 shown on the confirmation screen and the 60 pay
		// amount.
		click(d, R.id.tv_shuliang_jia);
		click(d, R.id.tv_jru);
		Intent buy = next(d);
		assertEquals(1, buy.getIntExtra("dealtype", -1));
		assertEquals(2, buy.getIntExtra("number", 0));
		HdongQrddanActivity q = open(HdongQrddanActivity.class, buy);
		assertEquals("待支付金额：60.0", text(q, R.id.tv_moneypay));
		choosePayMethod(q, R.id.lt_1);
		// left_count is read just before paying; placing the order lowers it by the 2 units. The
		// cancelled payment that follows leaves the order at status 0.
		long left = (Long) service.get("left_count");
		click(q, R.id.tv_pay);
		Intent pay = next(q);
		Map<String, Object> order = server.find("orders", "order_sn", pay.getStringExtra("ordersNo"));
		assertEquals(List.of(uid, "1", "3", 2), List.of(order.get("uid"), order.get("service_id"), order.get("shop_id"), order.get("num")));
		assertEquals("60", pay.getStringExtra("oderZmoney"));
		assertEquals(left - 2, ((Number) service.get("left_count")).longValue());

		PayDemoActivity p = Robolectric.buildActivity(PayDemoActivity.class, pay).setup().get();
		waitUntil(p::isFinishing);
		assertEquals("支付取消", toast());
		assertEquals("0", order.get("status"));
	}

	@Test
	public void reviewsOfAServiceAndPostingOneWithPhotos() throws Exception {
		Object uid = signInNew(1, 1).get("uid");
		Intent reviews = to(FwuPjiaActivity.class).putExtra("id", "4");
		FwuPjiaActivity list = open(FwuPjiaActivity.class, reviews);
		assertEquals("服务评价", text(list, R.id.common_title));
		click(list, R.id.tv_righthome_menu);
		FwuTjpjiaActivity post = open(FwuTjpjiaActivity.class, next(list));
		// The form checks text first, then that a photo is added; two photos are then attached
		// through the grid's add slot.
		click(post, R.id.tv_fbiao);
		assertEquals("请输入评价内容！", toast());
		type(post, R.id.et_pingjia, "师傅很专业，轮毂很漂亮");
		click(post, R.id.tv_fbiao);
		assertEquals("请添加照片！", toast());
		addPhoto(post);
		addPhoto(post);
		click(post, R.id.tv_fbiao);
		assertEquals("成功", toast());
		assertTrue(post.isFinishing());

		list = open(FwuPjiaActivity.class, reviews);
		// The reopened list shows the new review first, with the poster's contactors name from
		// addUser. Its image opens a URL under the server's upload path.
		View row = row(list, 0);
		assertEquals("师傅很专业，轮毂很漂亮", text(row, R.id.tv_content));
		assertEquals("车友" + uid, text(row, R.id.tv_name));
		row.findViewById(R.id.iv_right).performClick();
		assertTrue(next(list).getStringExtra("image").startsWith(StubServer.HOST + "/upload/"));
		assertEquals("2", server.find("activity_comments", "content", "师傅很专业，轮毂很漂亮").get("type"));
	}

	@Test
	public void merchantPublishesAndEditsAServiceSeenInMineAndRecommended() throws Exception {
		Intent mine = to(MySpinActivity.class);
		// No one is signed in here, so the list sends the user to LoginActivity first.
		assertEquals(LoginActivity.class.getName(), next(open(MySpinActivity.class, mine)).getComponent().getClassName());
		Object me = signInNew(2, 1).get("uid");
		MySpinActivity my = open(MySpinActivity.class, mine);
		assertEquals("我的商品", text(my, R.id.common_title));
		assertTrue(titles(my.getWindow().getDecorView()).isEmpty());
		click(my, R.id.tv_righthome_menu);
		SpinPubActivity pub = open(SpinPubActivity.class, next(my));
		click(pub, R.id.lt_catery);
		// Item 1 of the category dialog gives the 保养维修 category seen in the list title.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		int[] ids = { R.id.et_mcheng, R.id.et_jge, R.id.et_fwsliang, R.id.et_fcren, R.id.et_dpzji, R.id.et_dpdzhi, R.id.et_fwnrong };
		String[] texts = { "四轮定位", "120", "30", "赵师傅", "010-64000001", "望京西路1号", "电脑四轮定位" };
		for (int i = 0; i < ids.length; i++)
			type(pub, ids[i], texts[i]);
		// Saving with all fields typed but no photo is refused; one photo then lets it save and
		// finish.
		click(pub, R.id.tv_bcun);
		assertEquals("请上传图片！", toast());
		((CheckBox) pub.findViewById(R.id.mycheckbox)).setChecked(true);
		addPhoto(pub);
		click(pub, R.id.tv_bcun);
		assertEquals("成功", toast());
		assertTrue(pub.isFinishing());

		my = open(MySpinActivity.class, mine);
		assertEquals(List.of("【保养维修】四轮定位"), titles(my.getWindow().getDecorView()));
		grid(my.getWindow().getDecorView()).performItemClick(null, 0, 0);
		SpinPubActivity edit = open(SpinPubActivity.class, next(my));
		assertEquals("120.0", text(edit, R.id.et_jge));
		// The two grid items are the one saved photo plus the trailing add slot that addPhoto
		// taps.
		assertEquals(2, ((GridView) edit.findViewById(R.id.gv_photo)).getAdapter().getCount());
		type(edit, R.id.et_mcheng, "四轮定位加动平衡");
		click(edit, R.id.tv_bcun);
		assertEquals("成功", toast());

		my = open(MySpinActivity.class, mine);
		assertEquals(List.of("【保养维修】四轮定位加动平衡"), titles(my.getWindow().getDecorView()));
		// The 推荐服务 title turns the list into recommended services: no add menu, the new service
		// first, and a pull up adds nothing. An item opens FuwuDetailActivity instead of the
		// editor.
		MySpinActivity hot = open(MySpinActivity.class, to(MySpinActivity.class).putExtra("title", "推荐服务"));
		assertEquals(View.GONE, hot.findViewById(R.id.tv_righthome_menu).getVisibility());
		View root = hot.getWindow().getDecorView();
		assertEquals("【保养维修】四轮定位加动平衡", titles(root).get(0));
		assertTrue(titles(root).contains("【洗车美容】精致洗车") && !titles(root).contains("【洗车美容】镀晶打蜡"));
		int n = titles(root).size();
		pullUp(root);
		assertEquals(n, titles(root).size());
		grid(root).performItemClick(null, 0, 0);
		assertEquals(FuwuDetailActivity.class.getName(), next(hot).getComponent().getClassName());

		Map<String, Object> v = server.find("services", "title", "四轮定位加动平衡");
		v.put("img_url", v.get("img_url") + ",ftp://203.0.113.10/gone.png");// a photo that can't be fetched
		my = open(MySpinActivity.class, mine);
		grid(my.getWindow().getDecorView()).performItemClick(null, 0, 0);
		edit = open(SpinPubActivity.class, next(my));
		// The unfetchable second URL adds no photo, so the grid still has one photo plus the add
		// slot.
		assertEquals(2, ((GridView) edit.findViewById(R.id.gv_photo)).getAdapter().getCount());

		for (int i = 0; i < 10; i++)
			server.table("services").add(StubServer.map("ser_id", server.nextId("services"), "title", "补胎" + i,
					"category_name", "保养维修", "price", 15.0, "max_count", 0, "left_count", 5, "create_user", me));
		ActivityController<MySpinActivity> c = Robolectric.buildActivity(MySpinActivity.class, mine).setup();
		settle();
		root = c.get().getWindow().getDecorView();
		pullUp(root);
		// Ten more own services make 11; the first page holds 10 and pulling up adds the 11th.
		assertEquals(11, titles(root).size());
		c.pause().resume();// back from an item: the list loads again from its first page
		settle();
		assertEquals(10, titles(root).size());
		// Removes the ten added rows so the services table is back to its earlier contents for
		// whatever lists it next.
		server.table("services").removeIf(row -> String.valueOf(row.get("title")).startsWith("补胎"));
	}
}
