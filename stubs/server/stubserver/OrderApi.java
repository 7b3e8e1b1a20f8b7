/* Stub server (stand-in for the app's backend, see README): the orders, pay and addresses endpoints. */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;

class OrderApi {
	static void register(StubServer s) {
		addresses(s);
		orders(s);
	}

	/** My orders, the pay screens and order reviews, on table "orders" (rows as EventApi.order makes them; status "0" unpaid,
	 * "1" paid, "2" done, "-1" cancelled or refunded; "deleted" hides a row from its buyer, "commented" marks it reviewed),
	 * "pay_records" and "evaluations" (shown by PlunListActivity). */
	static void orders(StubServer s) {
		s.on("allorder#default", r -> list(s, r, "uid"));
		s.on("allorder#seller", r -> list(s, r, "shop_id"));
		// the pay screen opens the detail by the order's number
		s.on("allorder#detail", r -> s.find("orders", "id", r.p("orderid")) != null ? order(s, "id", r.p("orderid"))
				: order(s, "order_sn", r.p("orderid")));
		s.on("allorder#cancel", r -> set(mine(s, r, "0", "只能取消未支付的订单"), "status", "-1"));
		s.on("allorder#del", r -> set(mine(s, r, "2", "只能删除已完成的订单"), "deleted", "1"));
		s.on("allorder#confirm", r -> {
			Map<String, Object> o = order(s, "order_sn", r.p("order_sn"));
			if (!r.p("uid").equals(String.valueOf(o.get("shop_id"))) || !"1".equals(o.get("status")))
				throw new Fail("只能完成本店已支付的订单");
			return set(o, "status", "2");
		});
		// 继续支付: the quantity and pay method may have changed since the order was placed.
		s.on("allorder#continue", r -> {
			Map<String, Object> o = mine(s, r, "0", "订单已支付或已取消");
			int num = EventApi.number(r, "num", "数量有误").intValue();
			if (num < 1)
				throw new Fail("数量有误");
			if (!"1".equals(r.p("pay_id")) && !"2".equals(r.p("pay_id")))
				throw new Fail("请选择支付方式！");
			o.putAll(map("num", num, "pay_type", r.p("pay_id"), "money",
					String.valueOf(((Number) o.get("price")).doubleValue() * num).replaceFirst("\\.0$", "")));
			return EventApi.payInfo(o);
		});
		s.on("app/goodsPaySave", r -> paid(order(s, "order_sn", r.p("ordersNo")), "2"));
		// 向商家付款 (PayInputMoneyActivity): one order of the typed amount, from the user to the merchant with that phone.
		s.on("ashx/AddOrders", r -> {
			Map<String, Object> u = s.find("users", "mobile", r.p("UserMobile")), shop = s.find("users", "mobile", r.p("ShopMobile"));
			if (u == null)
				throw new Fail("请先登录");
			if (shop == null)
				throw new Fail("商家不存在");
			double money = EventApi.number(r, "OrderMoney", "请输入正确的金额").doubleValue();
			if (money <= 0)
				throw new Fail("请输入正确的金额");
			Map<String, Object> o = EventApi.order(s, u, "2", "付款给" + EventApi.name(shop), "", money, 1, shop.get("uid"));
			o.put("service_id", r.p("ServiceId"));
			return map("OrderNum", o.get("order_sn"));
		});
		s.on("ashx/PayRecord", r -> {
			Map<String, Object> o = order(s, "order_sn", r.p("OrderNum"));
			if (Double.parseDouble(String.valueOf(o.get("money"))) != EventApi.number(r, "OrderMoney", "金额有误").doubleValue())
				throw new Fail("金额与订单不符");
			s.table("pay_records").add(map("id", s.nextId("pay_records"), "OrderNum", r.p("OrderNum"), "PayType", r.p("PayType"),
					"PayStatus", r.p("PayStatus"), "PayMoney", r.p("PayMoey"), "Mobile", r.p("Mobile"), "time", EventApi.now()));
			boolean ok = "1".equals(r.p("PayStatus"));
			r.message = ok ? "支付成功" : "支付未完成";
			return ok ? paid(o, "2") : null;
		});
		s.on("ashx/AddEvaluation", r -> {
			Map<String, Object> o = order(s, "id", r.p("Id"));
			if (!"2".equals(o.get("status")) || "1".equals(o.get("commented")))
				throw new Fail("订单完成后才能评价，且只能评价一次");
			if (!r.p("Starlevel").matches("[1-5]"))
				throw new Fail("请为订单打分");
			s.table("evaluations").add(map("id", s.nextId("evaluations"), "ServiceId", o.get("service_id"), "UserName",
					EventApi.name(s.find("users", "uid", o.get("uid"))), "Content", r.p("Content"), "SubmitTime",
					new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "Starlevel", Integer.parseInt(r.p("Starlevel"))));
			r.message = "评价成功";
			return set(o, "commented", "1");
		});
		s.on("ashx/ReturnMoney", r -> {
			Map<String, Object> o = order(s, "order_sn", r.p("OrderNum"));
			if (!"1".equals(o.get("status")))
				throw new Fail("只有已支付、未服务的订单可以退款");
			r.message = "退款成功";
			return set(o, "status", "-1");
		});
	}

	/** Page "page" of the user's orders (key "uid" as buyer, "shop_id" as merchant), newest first; tab "type": "1" all,
	 * "2" paid (待服务), "3" done and not reviewed (待评价), "4" done and reviewed (已完成). */
	static Object list(StubServer s, Req r, String key) throws Fail {
		String uid = String.valueOf(EventApi.user(s, r.p("uid")).get("uid")), t = r.p("type");
		return EventApi.page(r, EventApi.list(s, "orders", "create_tm", o -> uid.equals(String.valueOf(o.get(key)))
				&& !"-1".equals(o.get("status")) && !("uid".equals(key) && "1".equals(o.get("deleted")))
				&& ("2".equals(t) ? "1".equals(o.get("status")) : !"3".equals(t) && !"4".equals(t)
						|| "2".equals(o.get("status")) && "4".equals(t) == "1".equals(o.get("commented")))));
	}

	static Map<String, Object> order(StubServer s, String key, String value) throws Fail {
		Map<String, Object> o = s.find("orders", key, value);
		if (o == null || value.isEmpty())
			throw new Fail("订单不存在");
		return o;
	}

	/** The buyer's own order "order_sn" in that status. */
	static Map<String, Object> mine(StubServer s, Req r, String status, String error) throws Fail {
		Map<String, Object> o = order(s, "order_sn", r.p("order_sn"));
		if (!r.p("uid").equals(String.valueOf(o.get("uid"))))
			throw new Fail("订单不存在");
		if (!status.equals(o.get("status")))
			throw new Fail(error);
		return o;
	}

	static Object paid(Map<String, Object> o, String payType) throws Fail {
		if (!"0".equals(o.get("status")))
			throw new Fail("订单已支付或已取消");
		o.put("pay_type", payType);
		return set(o, "status", "1");
	}

	/** Sets the order's field; the reply carries no data. */
	static Object set(Map<String, Object> o, String key, String value) {
		o.put(key, value);
		return null;
	}

	/** Address book (AddressListActivity, AddressAddActivity): table "addresses", regions from table "regions". */
	static void addresses(StubServer s) {
		s.on("app/areasJson", r -> {
			String parent = r.p("id").isEmpty() ? "0" : r.p("id");
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> a : s.table("regions"))
				if (parent.equals(a.get("parentId")))
					out.add(map("id", a.get("id"), "name", a.get("name")));
			return out;
		});
		s.on("app/usersExpList", r -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> a : s.table("addresses"))
				if (r.p("usersId").equals(a.get("usersId")))
					out.add(map("id", a.get("id"), "names", a.get("names"), "tel", a.get("tel"), "address", a.get("address"),
							"postCode", a.get("postCode"), "orders", a.get("orders"), "provinceId", region(s, a.get("provinceId")),
							"cityId", region(s, a.get("cityId")), "areaId", region(s, a.get("areaId"))));
			return out;
		});
		s.on("app/usersExpSave", r -> {
			Map<String, Object> a = map("id", s.nextId("addresses"), "usersId", user(s, r));
			fill(s, a, r);
			s.table("addresses").add(a);
			return null;
		});
		s.on("app/usersExpUpdate", r -> {
			fill(s, address(s, r), r);
			return null;
		});
		s.on("app/usersExpDel", r -> {
			s.table("addresses").remove(address(s, r));
			return null;
		});
	}

	static String user(StubServer s, Req r) throws Fail {
		if (s.find("users", "uid", r.p("usersId")) == null)
			throw new Fail("请先登录");
		return r.p("usersId");
	}

	static Map<String, Object> address(StubServer s, Req r) throws Fail {
		Map<String, Object> a = s.find("addresses", "id", r.p("expId"));
		if (a == null || !user(s, r).equals(a.get("usersId")))
			throw new Fail("地址不存在");
		return a;
	}

	static Map<String, Object> region(StubServer s, Object id) {
		Map<String, Object> a = s.find("regions", "id", id);
		return a == null ? null : map("id", a.get("id"), "name", a.get("name"));
	}

	/** The form's fields; the area must lie in the city and the city in the province. A new default clears the others. */
	static void fill(StubServer s, Map<String, Object> a, Req r) throws Fail {
		for (String k : new String[] { "names", "tel", "address" })
			if (r.p(k).trim().isEmpty())
				throw new Fail("请填写收货人、电话和地址");
		Map<String, Object> area = s.find("regions", "id", r.p("AreaId")), city = s.find("regions", "id", r.p("CityId"));
		if (area == null || city == null || !r.p("CityId").equals(area.get("parentId"))
				|| !r.p("ProvinceId").equals(city.get("parentId")))
			throw new Fail("请选择省市区");
		boolean def = "1".equals(r.p("isdefault"));
		if (def)
			for (Map<String, Object> o : s.table("addresses"))
				if (a.get("usersId").equals(o.get("usersId")))
					o.put("orders", 0);
		a.putAll(map("names", r.p("names").trim(), "tel", r.p("tel").trim(), "address", r.p("address").trim(),
				"postCode", r.p("postCode"), "orders", def ? 1 : 0, "provinceId", r.p("ProvinceId"),
				"cityId", r.p("CityId"), "areaId", r.p("AreaId")));
	}
}
