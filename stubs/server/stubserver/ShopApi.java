/* Stub server (stubs/server): the shop (:8000 app/*.action) endpoints: products ("goods"), favourites ("collects"),
   product reviews ("replies"), stores ("stores"); and the App.ashx region lists ("provinces", "cities", "districts")
   and service reviews ("evaluations"); the cart ("carts", with "goods_sizes" and "goods_colors") and the orders placed
   from it (rows of "orders", which app/goodsPaySave in OrderApi marks paid). */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;

class ShopApi {
	static void register(StubServer s) {
		s.on("app/sellerGoodsList", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> g : s.table("goods"))
				if (String.valueOf(g.get("title")).contains(r.p("w")) && category(g, "c1", r.p("c1"))
						&& category(g, "c2", r.p("c2")) && hot(String.valueOf(g.get("hot")), r.p("hotStr"))
						&& (!"1".equals(r.p("isCu")) || "1".equals(g.get("isCu"))))
					rows.add(g);
			return page(rows, r.p("page"), r.p("maxPage"));
		});
		// 最新 (NewFragment): hotzStr flags as hotStr's, maxPage rows a page
		s.on("app/goodsList", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> g : s.table("goods"))
				if (hot(String.valueOf(g.get("hot")), r.p("hotzStr")))
					rows.add(g);
			return page(rows, r.p("page"), r.p("maxPage"));
		});
		s.on("app/sellerGoodsCollectList", r -> {
			List<Object> rows = new ArrayList<>();
			for (Map<String, Object> c : s.table("collects"))
				if (r.p("usersId").equals(c.get("usersId"))) {
					Map<String, Object> g = s.find("goods", "id", c.get("goodsId"));
					rows.add(map("id", c.get("id"), "goods", map("id", g.get("id"), "imgUrl", g.get("imgUrl"),
							"title", g.get("title"), "stitle", g.get("stitle"), "vipprice", g.get("price1"), "price", g.get("price0"))));
				}
			return page(rows, r.p("page"), "10");
		});
		s.on("app/sellerGoodsReplyList", r -> rows(s, "replies", "goodsId", r.p("sellerGoodsId")));
		s.on("app/usersList", r -> page(rows(s, "stores", "userType", r.p("userType")), r.p("page"), r.p("maxPage")));
		s.on("ashx/Province", r -> regions(s, "provinces", null, null, "Province"));
		s.on("ashx/City", r -> regions(s, "cities", "provinceId", r.p("ProvinceID"), "City"));
		s.on("ashx/District", r -> regions(s, "districts", "cityId", r.p("CityID"), "District"));
		s.on("ashx/Evaluation", r -> {
			if (s.find("services", "ser_id", r.p("ServiceId")) == null)
				throw new Fail("服务不存在");
			return page(rows(s, "evaluations", "ServiceId", r.p("ServiceId")), r.p("PageNo"), r.p("PageSize"));
		});
		cart(s);
	}

	/** Cart rows as CartActivity reads them; a buy-now row ("direct") is not listed. */
	static void cart(StubServer s) {
		s.on("app/sellerGoodsCartList", r -> {
			List<Object> rows = new ArrayList<>();
			for (Map<String, Object> c : rows(s, "carts", "usersId", OrderApi.user(s, r)))
				if (!"1".equals(c.get("direct")))
					rows.add(show(s, c));
			return rows;
		});
		s.on("app/sellerGoodsCartShow", r -> show(s, mine(s, r, r.p("sellerGoodsCartId"))));
		s.on("app/sellerGoodsCartDel", r -> {
			s.table("carts").remove(mine(s, r, r.p("cartId")));
			r.message = "删除成功";
			return null;
		});
		s.on("app/paySellerGoodsCart", r -> buyNow(s, r, "sellerGoods"));
		s.on("app/payGoodsCart", r -> buyNow(s, r, "goods"));
		// 提交订单: one order of the chosen cart rows, to the chosen address; the rows leave the cart
		s.on("app/sellerGoodsGroupSave", r -> {
			Map<String, Object> u = EventApi.user(s, r.p("usersId")), a = s.find("addresses", "id", r.p("userExpId"));
			if (a == null || !r.p("usersId").equals(a.get("usersId")))
				throw new Fail("请选择收货地址");
			List<Map<String, Object>> rows = new ArrayList<>();
			List<String> titles = new ArrayList<>();
			double total = 0;
			for (String id : r.p("sellerGoodsCartId").split(",")) {
				Map<String, Object> c = mine(s, r, id), g = s.find("goods", "id", c.get("goodsId"));
				rows.add(c);
				titles.add(String.valueOf(g.get("title")));
				total += Double.parseDouble(String.valueOf(g.get("price1"))) * Integer.parseInt(String.valueOf(c.get("goodsNums")));
			}
			String img = String.valueOf(s.find("goods_colors", "id", rows.get(0).get("colorId")).get("imgUrl")).split(";")[0];
			Map<String, Object> o = EventApi.order(s, u, "1", String.join("、", titles), StubServer.HOST + ":8000/" + img, total, 1, "0");
			o.putAll(map("pay_type", "", "exp_id", a.get("id"), "info", r.p("info")));
			s.table("carts").removeAll(rows);
			r.message = "订单提交成功";
			return map("ordersNo", o.get("order_sn"), "zmoney", o.get("money"));
		});
		s.on("app/sellerGoodsGroupDel", r -> {
			Map<String, Object> o = OrderApi.order(s, "id", r.p("sellerGroupId"));
			if (!r.p("usersId").equals(String.valueOf(o.get("uid"))))
				throw new Fail("订单不存在");
			return OrderApi.set(o, "deleted", "1");
		});
	}

	/** The user's own cart row. */
	private static Map<String, Object> mine(StubServer s, Req r, String id) throws Fail {
		Map<String, Object> c = s.find("carts", "id", id);
		if (c == null || !OrderApi.user(s, r).equals(c.get("usersId")))
			throw new Fail("购物车中没有该商品");
		return c;
	}

	private static Map<String, Object> show(StubServer s, Map<String, Object> c) {
		Map<String, Object> g = s.find("goods", "id", c.get("goodsId")), size = s.find("goods_sizes", "id", c.get("sizeId")),
				color = s.find("goods_colors", "id", c.get("colorId"));
		return map("id", c.get("id"), "goodsNums", c.get("goodsNums"), "goods", map("id", g.get("id"), "title", g.get("title"),
				"vipprice", g.get("price1"), "price", g.get("price0")), "goodsSize", map("id", size.get("id"), "title", size.get("title")),
				"goodsColor", map("id", color.get("id"), "title", color.get("title"), "imgUrl", color.get("imgUrl")));
	}

	/** 立即购买: a cart row of its own for that product, size, colour and number (parameters named prefix+"Id", ...). */
	private static Object buyNow(StubServer s, Req r, String prefix) throws Fail {
		Map<String, Object> size = s.find("goods_sizes", "id", r.p(prefix + "SizeId")), color = s.find("goods_colors", "id",
				r.p(prefix + "ColorId"));
		String goods = r.p(prefix + "Id");
		if (size == null || color == null || !goods.equals(size.get("goodsId")) || !goods.equals(color.get("goodsId")))
			throw new Fail("请选择规格和颜色");
		if (!r.p(prefix + "Nums").matches("[1-9]\\d{0,3}"))
			throw new Fail("请选择数量");
		Map<String, Object> c = map("id", s.nextId("carts"), "usersId", OrderApi.user(s, r), "goodsId", goods, "sizeId",
				size.get("id"), "colorId", color.get("id"), "goodsNums", r.p(prefix + "Nums"), "direct", "1");
		s.table("carts").add(c);
		return map("id", c.get("id"));
	}

	/** Rows of the table whose key holds that value. */
	static List<Map<String, Object>> rows(StubServer s, String table, String key, String value) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : s.table(table))
			if (value.equals(String.valueOf(row.get(key))))
				rows.add(row);
		return rows;
	}

	/** The 1-based page of that size (10 when not given). */
	static <T> List<T> page(List<T> rows, String page, String size) {
		int n = size.isEmpty() ? 10 : Integer.parseInt(size), from = (page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * n;
		return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + n, rows.size())));
	}

	/** A category filter: "" or "0" takes every row. */
	private static boolean category(Map<String, Object> g, String key, String want) {
		return want.isEmpty() || "0".equals(want) || want.equals(g.get(key));
	}

	/** hotStr "0-1-0-...": each flag set to 1 must be set in the product's own "hot" flags. */
	private static boolean hot(String flags, String want) {
		String[] w = want.split("-"), f = flags.split("-");
		for (int i = 0; i < w.length; i++)
			if ("1".equals(w[i]) && (i >= f.length || !"1".equals(f[i])))
				return false;
		return true;
	}

	private static List<Object> regions(StubServer s, String table, String parentKey, String parent, String kind) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> row : s.table(table))
			if (parentKey == null || parent.equals(row.get(parentKey)))
				out.add(map(kind + "Name", row.get("name"), kind + "ID", row.get("id")));
		return out;
	}
}
