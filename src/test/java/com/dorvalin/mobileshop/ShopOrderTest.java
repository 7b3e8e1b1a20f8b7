/*
 * Robolectric tests for the cart, order confirmation, payment and buy-now screens. setUp starts
 * the stub server and signs in a new approved user whose uid the helpers use. cart() writes a
 * carts row for that user and builds the CartItem the cart screen would make of it from the goods,
 * size and colour tables. order() opens PrdOrderActivity with such items as its "list" extra, and
 * address() picks a row in the address book and hands the result back. The tests check totals,
 * validation toasts, the stored orders row, the emptied cart and the paid status; the static paid
 * flag is reset after each test.
 */
package com.dorvalin.mobileshop;

import static com.dorvalin.mobileshop.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dorvalin.cyhui.R;
import com.dorvalin.cyhui.wxapi.WXPayEntryActivity;
import com.dorvalin.mobileshop.cart.CartActivity;
import com.dorvalin.mobileshop.cart.CartItem;
import com.dorvalin.mobileshop.cart.payActivity;
import com.dorvalin.mobileshop.goumai.GoumaiActivity;
import com.dorvalin.mobileshop.person.AddressListActivity;
import com.dorvalin.mobileshop.product.PrdOrderActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zaldelix.PayWxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

/** The cart; order confirmation from cart rows (as CartActivity passes them), its address and pay method, then payment; buy now. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {
	private StubServer server;
	/**
	 * The uid of the user signed in by setUp; cart rows and addresses are written for it.
	 */
	private String uid;

	@Before
	public void setUp() {
		server = start();
		uid = (String) signInNew(1, 1).get("uid");
	}

	@After
	public void unpaid() {
		// The paid flag is static, so leaving it set would let a later test's payment succeed.
		WXAPIFactory.setPaid(false);
	}

	/** A row put in the user's cart on the server, and the CartItem CartActivity makes of it. */
	private CartItem cart(String goodsId, String sizeId, String colorId, String nums) {
		// Each row gets a fresh id from the server and the item carries it as its cart id;
		// submitting an order depends on that row still existing, as
		// rowsNoLongerInTheCartPlaceNoOrder shows.
		String id = server.nextId("carts");
		server.table("carts").add(StubServer.map("id", id, "usersId", uid, "goodsId", goodsId, "sizeId", sizeId,
				"colorId", colorId, "goodsNums", nums));
		// The goods, size and colour rows must exist, or find gives null and the get below fails.
		Map<String, Object> g = server.find("goods", "id", goodsId);
		CartItem c = new CartItem();
		c.setCartId(id);
		c.setCount(nums);
		c.setGoodsId(goodsId);
		c.setTitle((String) g.get("title"));
		// The price comes from the goods row's price1 field.
		c.setPrice((String) g.get("price1"));
		c.setGuige((String) server.find("goods_sizes", "id", sizeId).get("title"));
		c.setYanse((String) server.find("goods_colors", "id", colorId).get("title"));
		c.setImageUrl("http://203.0.113.10:8000/upload/goods" + goodsId + ".png");
		return c;
	}

	/**
	 * The items go in an ArrayList because the order screen reads the list as a Serializable
	 * extra, the same form CartActivity sends.
	 */
	private static PrdOrderActivity order(CartItem... items) {
		return Robolectric.buildActivity(PrdOrderActivity.class,
				to(PrdOrderActivity.class).putExtra("list", new ArrayList<>(Arrays.asList(items)))).setup().get();
	}

	/** Picks the address of that name in the address book PrdOrderActivity opens. */
	private static void address(PrdOrderActivity a, String names) {
		click(a, R.id.li_shouhuoo);
		// The address book is opened from the intent the order screen started, and the pick's
		// result code and intent are passed back by hand because the two activities were built
		// separately.
		Intent pick = next(a);
		AddressListActivity l = open(AddressListActivity.class, pick);
		addressRow(l, names).performClick();
		shadowOf(a).receiveResult(pick, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
	}

	@Test
	public void cartSelectAllThenCheckout() {
		cart("1", "1", "1", "2");
		cart("5", "3", "2", "1");
		CartActivity c = open(CartActivity.class, null);
		assertEquals(2, ((ListView) c.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_parking_btn)).getCount());
		click(c, com.baidu.navisdk.R.id.nsdk_rg_space_search_service_area_btn);
		// Checkout with nothing selected is refused; select-all then totals both rows and passes
		// both items on.
		assertEquals("请选择要结算的订单", toast());
		click(c, R.id.cb_quanxuan);
		assertEquals("合计：¥1097.00", text(c, com.baidu.navisdk.R.id.nsdk_rg_space_search_layout_service_area));
		click(c, com.baidu.navisdk.R.id.nsdk_rg_space_search_service_area_btn);
		Intent next = next(c);
		assertEquals(PrdOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, ((ArrayList<?>) next.getSerializableExtra("list")).size());
	}

	@Test
	public void cartRowsOrderedToTheChosenAddressThenPaid() {
		server.table("addresses").add(StubServer.map("id", server.nextId("addresses"), "usersId", uid, "names", "收货甲",
				"tel", "13900000009", "address", "中山路 9 号", "orders", 0, "provinceId", "1", "cityId", "101", "areaId", "10101"));
		CartItem tenths = cart("1", "1", "1", "3");
		// Removing the server row leaves an item used only for the total: price 19.9 times count 3
		// gives 59.7, which must show as 59.70 with two decimals.
		server.table("carts").remove(server.find("carts", "id", tenths.getCartId()));
		tenths.setPrice("19.9");
		assertEquals("合计：￥59.70", text(order(tenths), com.baidu.navisdk.R.id.nsdk_rg_space_search_layout_service_area));
		PrdOrderActivity a = order(cart("1", "1", "1", "2"), cart("5", "3", "2", "1"));
		assertEquals("合计：￥1097.00", text(a, com.baidu.navisdk.R.id.nsdk_rg_space_search_layout_service_area));
		click(a, com.baidu.navisdk.R.id.nsdk_rg_space_search_service_area_btn);
		assertEquals("请选择收货地址", toast());

		address(a, "收货甲");
		assertEquals("收货地址：中山路 9 号", text(a, R.id.tv_dizhi));
		click(a, R.id.re_zhifu);
		clickInPopup(R.id.btn_zhifubao);
		assertEquals("支付宝支付", text(a, R.id.tv_zhifuType));
		type(a, R.id.edit_beizhu, "工作日送货");
		// While the server returns an error page the submit fails with a toast; after start() the
		// same submit succeeds.
		errorPage();
		click(a, com.baidu.navisdk.R.id.nsdk_rg_space_search_service_area_btn);
		start();
		assertEquals("获取数据有误", toast());
		click(a, com.baidu.navisdk.R.id.nsdk_rg_space_search_service_area_btn);
		assertEquals("订单提交成功", toast());
		Intent pay = next(a);
		// The pay intent's ordersNo finds the stored order, whose title joins the goods titles
		// with "、", whose money is the total 1097 and whose info is the typed note.
		Map<String, Object> o = server.find("orders", "order_sn", pay.getStringExtra("ordersNo"));
		assertEquals("全合成机油 5W-30 4L、行车记录仪 1097 工作日送货", o.get("title") + " " + o.get("money") + " " + o.get("info"));
		// Placing the order deletes every cart row of the user.
		assertNull(server.find("carts", "usersId", uid));

		payActivity p = Robolectric.buildActivity(payActivity.class, pay).setup().get();
		assertEquals("订单金额: ¥1097", text(p, R.id.pay_zmoney));
		// With the flag set to paid, the chain of payment screen, PayWxActivity and
		// WXPayEntryActivity ends with the order's status set to "1" and the success text shown.
		WXAPIFactory.setPaid(true);
		click(p, R.id.re_zhifu);
		clickInPopup(R.id.btn_weixin);
		click(p, R.id.bngotopay);
		PayWxActivity w = Robolectric.buildActivity(PayWxActivity.class, next(p)).setup().get();
		Robolectric.buildActivity(WXPayEntryActivity.class, next(w)).setup();
		settle();
		assertEquals("1", o.get("status"));
		assertEquals("订单支付成功，我们会尽快发货", text(p, R.id.tvpay_oderstate));
	}

	@Test
	public void rowsNoLongerInTheCartPlaceNoOrder() {
		server.table("addresses").add(StubServer.map("id", server.nextId("addresses"), "usersId", uid, "names", "收货乙",
				"tel", "13900000008", "address", "人民路 8 号", "orders", 0, "provinceId", "1", "cityId", "101", "areaId", "10101"));
		CartItem gone = cart("7", "4", "3", "1");
		// The row is gone from the server cart before ordering, so the submit starts nothing and
		// adds no orders row.
		server.table("carts").remove(server.find("carts", "id", gone.getCartId()));
		PrdOrderActivity a = order(gone);
		address(a, "收货乙");
		int orders = server.table("orders").size();
		click(a, com.baidu.navisdk.R.id.nsdk_rg_space_search_service_area_btn);
		assertNull(next(a));
		assertEquals(orders, server.table("orders").size());
	}

	@Test
	public void buyNowOpensItsOrderScreen() {
		// Building the buy-now screen from its extras shows the confirmation title without any
		// server request.
		int requests = server.log().size();
		GoumaiActivity g = Robolectric.buildActivity(GoumaiActivity.class, to(GoumaiActivity.class).putExtra("goodsId", "5")
				.putExtra("goodsNums", "1").putExtra("goodsSizeId", "2").putExtra("goodsColorId", "2")).setup().get();
		assertEquals("订单确认", text(g, R.id.common_title));
		assertEquals(requests, server.log().size());
	}
}
