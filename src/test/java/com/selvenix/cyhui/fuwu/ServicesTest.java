package com.selvenix.cyhui.fuwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.SearchActivity;
import com.dorvalin.mobileshop.TestServer;
import com.dorvalin.mobileshop.alipay.PayDemoActivity;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.HomefuwuBean;
import com.dorvalin.mobileshop.fragment.FuwuFragment;
import com.dorvalin.mobileshop.person.MySpinActivity;
import com.dorvalin.mobileshop.person.SpinPubActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.selvenix.cyhui.huodong.HdongQrddanActivity;
import com.selvenix.cyhui.huodong.HdongZhifuTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	/** A fresh signed-in user of that type (1 car owner, 2 merchant) and approval. */
	private String signInNew(int type, int shenhe) {
		String uid = server.nextId("users"), mobile = String.format("1370000%04d", Integer.parseInt(uid));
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

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		TestServer.settle();
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static GridView grid(View root) {
		return ((PullToRefreshGridView) root.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
	}

	/** The titles of the grid's items, as drawn. */
	private static List<String> titles(View root) {
		GridView g = grid(root);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < g.getAdapter().getCount(); i++)
			out.add(((TextView) g.getAdapter().getView(i, null, g).findViewById(R.id.tv_title)).getText().toString());
		return out;
	}

	/** Pulls the grid up to load more, as releasing a drag past its end does. */
	@SuppressWarnings("unchecked")
	private static void pullUp(View root) throws Exception {
		PullToRefreshGridView p = (PullToRefreshGridView) root.findViewById(R.id.pull_refresh_grid);
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<GridView>) f.get(p)).onPullUpToRefresh(p);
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
	public void servicesTabPagesSearchesAndOpensAService() throws Exception {
		for (int i = 0; i < 11; i++)
			server.table("services").add(StubServer.map("ser_id", server.nextId("services"), "title", "精洗套餐" + i,
					"category_name", "洗车美容", "price", 20.0, "max_count", 0, "left_count", 5));
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		FuwuFragment tab = new FuwuFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		TestServer.settle();
		View root = tab.getView();
		assertEquals(10, titles(root).size());
		assertEquals("【洗车美容】精洗套餐10", titles(root).get(0));
		pullUp(root);
		assertTrue(titles(root).contains("【洗车美容】精洗套餐0") && titles(root).contains("【洗车美容】精致洗车"));

		root.findViewById(R.id.lt_ssuo).performClick();
		Intent search = next(host);
		assertEquals("2", search.getStringExtra("cate_id"));
		SearchActivity s = open(SearchActivity.class, search);
		type(s, R.id.et_search, "打蜡");
		click(s, R.id.tv_search);
		shadowOf(host).receiveResult(search, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		TestServer.settle();
		assertEquals(List.of("【洗车美容】镀晶打蜡"), titles(root));

		grid(root).performItemClick(null, 0, 0);
		FuwuDetailActivity d = open(FuwuDetailActivity.class, next(host));
		assertEquals("镀晶打蜡", text(d, R.id.tv_title));
		assertEquals("店铺地址：朝阳区北苑路88号", text(d, R.id.tv_dzhi));
	}

	@Test
	public void buyingAServicePlacesAnOrderLeftUnpaid() {
		Gson gson = new Gson();
		Map<String, Object> service = server.find("services", "ser_id", "1");
		Intent detail = to(FuwuDetailActivity.class).putExtra("list",
				gson.fromJson(gson.toJson(service), HomefuwuBean.Data.class));
		signInNew(2, 1);
		FuwuDetailActivity d = open(FuwuDetailActivity.class, detail);
		assertEquals("￥30.0/次", text(d, R.id.tv_price));
		assertEquals(2, ((ViewPager) d.findViewById(R.id.viewpager)).getAdapter().getCount());
		click(d, R.id.tv_jru);
		assertEquals("审核通过的车友用户才能购买", toast());

		String uid = signInNew(1, 1);
		click(d, R.id.tv_shuliang_jia);
		click(d, R.id.tv_jru);
		Intent buy = next(d);
		assertEquals(1, buy.getIntExtra("dealtype", -1));
		assertEquals(2, buy.getIntExtra("number", 0));
		HdongQrddanActivity q = open(HdongQrddanActivity.class, buy);
		assertEquals("待支付金额：60.0", text(q, R.id.tv_moneypay));
		click(q, R.id.lt_wdache);
		Intent pick = next(q);
		HdongZhifuTypeActivity z = open(HdongZhifuTypeActivity.class, pick);
		click(z, R.id.lt_1);
		shadowOf(q).receiveResult(pick, shadowOf(z).getResultCode(), shadowOf(z).getResultIntent());
		long left = (Long) service.get("left_count");
		click(q, R.id.tv_pay);
		Intent pay = next(q);
		Map<String, Object> order = server.find("orders", "order_sn", pay.getStringExtra("ordersNo"));
		assertEquals(List.of(uid, "1", "3", 2), List.of(order.get("uid"), order.get("service_id"), order.get("shop_id"), order.get("num")));
		assertEquals("60", pay.getStringExtra("oderZmoney"));
		assertEquals(left - 2, ((Number) service.get("left_count")).longValue());

		PayDemoActivity p = Robolectric.buildActivity(PayDemoActivity.class, pay).setup().get();
		TestServer.waitUntil(p::isFinishing);
		assertEquals("支付取消", toast());
		assertEquals("0", order.get("status"));
	}

	@Test
	public void reviewsOfAServiceAndPostingOneWithPhotos() throws Exception {
		String uid = signInNew(1, 1);
		Intent reviews = to(FwuPjiaActivity.class).putExtra("id", "4");
		FwuPjiaActivity list = open(FwuPjiaActivity.class, reviews);
		assertEquals("服务评价", text(list, R.id.common_title));
		click(list, R.id.tv_righthome_menu);
		FwuTjpjiaActivity post = open(FwuTjpjiaActivity.class, next(list));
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
		ListView lv = (ListView) list.findViewById(R.id.aty_prd_list);
		View row = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv);
		assertEquals("师傅很专业，轮毂很漂亮", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("车友" + uid, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		row.findViewById(R.id.iv_right).performClick();
		assertTrue(next(list).getStringExtra("image").startsWith(StubServer.HOST + "/upload/"));
		assertEquals("2", server.find("activity_comments", "content", "师傅很专业，轮毂很漂亮").get("type"));
	}

	@Test
	public void merchantPublishesAndEditsAServiceSeenInMineAndRecommended() throws Exception {
		Intent mine = to(MySpinActivity.class);
		assertEquals(LoginActivity.class.getName(), next(open(MySpinActivity.class, mine)).getComponent().getClassName());
		signInNew(2, 1);
		MySpinActivity my = open(MySpinActivity.class, mine);
		assertEquals("我的商品", text(my, R.id.common_title));
		assertTrue(titles(my.getWindow().getDecorView()).isEmpty());
		click(my, R.id.tv_righthome_menu);
		SpinPubActivity pub = open(SpinPubActivity.class, next(my));
		click(pub, R.id.lt_catery);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		int[] ids = { R.id.et_mcheng, R.id.et_jge, R.id.et_fwsliang, R.id.et_fcren, R.id.et_dpzji, R.id.et_dpdzhi, R.id.et_fwnrong };
		String[] texts = { "四轮定位", "120", "30", "赵师傅", "010-64000001", "望京西路1号", "电脑四轮定位" };
		for (int i = 0; i < ids.length; i++)
			type(pub, ids[i], texts[i]);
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
		assertEquals(2, ((GridView) edit.findViewById(R.id.gv_photo)).getAdapter().getCount());
		type(edit, R.id.et_mcheng, "四轮定位加动平衡");
		click(edit, R.id.tv_bcun);
		assertEquals("成功", toast());

		my = open(MySpinActivity.class, mine);
		assertEquals(List.of("【保养维修】四轮定位加动平衡"), titles(my.getWindow().getDecorView()));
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
	}
}
