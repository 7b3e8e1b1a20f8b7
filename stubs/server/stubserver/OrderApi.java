/* Stub server (stand-in for the app's backend, see README): the orders, pay and addresses endpoints. */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;

class OrderApi {
	static void register(StubServer s) {
		addresses(s);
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
