/* Stub server (stubs/server): the shop (:8000 app/*.action) endpoints: products ("goods"), favourites ("collects"),
   product reviews ("replies"), stores ("stores"); and the App.ashx region lists ("provinces", "cities", "districts")
   and service reviews ("evaluations"). */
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
		s.on("ashx/Evaluation", r -> page(rows(s, "evaluations", "ServiceId", r.p("ServiceId")), r.p("PageNo"), r.p("PageSize")));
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
