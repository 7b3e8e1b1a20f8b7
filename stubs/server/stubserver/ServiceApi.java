/* Stub server (stand-in for the app's backend, see README): the services endpoints (allservice) on the tables "services"
   (ServiceItem rows; max_count 1 = recommended, listed by hot_service) and "service_categories", and the service order
   (allorder&act=addorder) into the shared "orders" table. Reviews of services are EventApi's activitycomment, type "2". */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.EventApi.page;
import static stubserver.StubServer.map;

class ServiceApi {
	static void register(StubServer s) {
		// 服务 tab: name = keyword (in the title or the category).
		s.on("allservice#", r -> page(r, list(s, v -> EventApi.named(v, r.p("name")))));
		// 推荐服务 and the home page (type=index).
		s.on("allservice#hot_service", r -> page(r, list(s, v -> ((Number) v.get("max_count")).intValue() > 0)));
		s.on("allservice#myservice", r -> {
			String uid = String.valueOf(EventApi.user(s, r.p("uid")).get("uid"));
			return page(r, list(s, v -> uid.equals(v.get("create_user"))));
		});
		s.on("allservice#category", r -> s.table("service_categories"));
		s.on("allservice#addservice", r -> {
			Map<String, Object> v = map("ser_id", s.nextId("services"), "create_user", merchant(s, r), "total_count", 0,
					"left_count", 0);
			fill(s, r, v);
			s.table("services").add(v);
			return null;
		});
		s.on("allservice#modify", r -> {
			Map<String, Object> v = s.find("services", "ser_id", r.p("ser_id"));
			if (v == null || !merchant(s, r).equals(v.get("create_user")))
				throw new Fail("服务不存在");
			fill(s, r, v);
			return null;
		});
		// Buying a service (HdongQrddanActivity, dealtype 1): the order is placed and the number taken off what is left.
		s.on("allorder#addorder", r -> {
			Map<String, Object> u = EventApi.user(s, r.p("uid")), v = s.find("services", "ser_id", r.p("service_id"));
			if (!"1".equals(String.valueOf(u.get("user_type"))) || !"1".equals(String.valueOf(u.get("is_shenhe"))))
				throw new Fail("审核通过的车友用户才能购买");
			if (v == null)
				throw new Fail("服务不存在");
			int num = EventApi.number(r, "num", "数量有误").intValue(), left = ((Number) v.get("left_count")).intValue();
			if (num < 1 || num > left)
				throw new Fail("服务剩余次数不足");
			Map<String, Object> order = EventApi.order(s, u, r.p("pay_id"), v.get("title"), v.get("img_url"),
					((Number) v.get("price")).doubleValue(), num, v.get("create_user"));
			order.put("service_id", v.get("ser_id"));
			v.put("left_count", left - num);
			return EventApi.payInfo(order);
		});
	}

	/** The services that pass, newest first, each with its count of reviews. */
	static List<Map<String, Object>> list(StubServer s, Predicate<Map<String, Object>> keep) {
		List<Map<String, Object>> rows = EventApi.list(s, "services", "ser_id", keep);
		for (Map<String, Object> v : rows)
			v.put("comment_count", s.table("activity_comments").stream()
					.filter(c -> "2".equals(c.get("type")) && v.get("ser_id").equals(c.get("activity_id"))).count());
		return rows;
	}

	/** The uid of the approved merchant who sends the request. */
	static String merchant(StubServer s, Req r) throws Fail {
		Map<String, Object> u = EventApi.user(s, r.p("uid"));
		if (!"2".equals(String.valueOf(u.get("user_type"))) || !"1".equals(String.valueOf(u.get("is_shenhe"))))
			throw new Fail("审核通过的商家才能发布服务");
		return String.valueOf(u.get("uid"));
	}

	/** Sets the service's fields from the publish form; the times already sold stay sold. */
	static void fill(StubServer s, Req r, Map<String, Object> v) throws Fail {
		Map<String, Object> c = s.find("service_categories", "id", r.p("cid"));
		if (c == null)
			throw new Fail("请选择分类！");
		for (String k : new String[] { "title", "contactor", "mobile", "tel", "address", "content" })
			if (r.p(k).trim().isEmpty())
				throw new Fail("请填写完整的服务信息");
		double price = EventApi.number(r, "price", "价格有误").doubleValue();
		int total = EventApi.number(r, "total_count", "服务数量有误").intValue();
		int sold = ((Number) v.get("total_count")).intValue() - ((Number) v.get("left_count")).intValue();
		if (price < 0)
			throw new Fail("价格有误");
		if (total < sold)
			throw new Fail("服务数量不能少于已售次数");
		List<String> imgs = new ArrayList<>();
		for (int i = 0; i < 9; i++)
			if (r.upload("img" + i) != null)
				imgs.add(r.upload("img" + i));
		if (imgs.isEmpty())
			throw new Fail("请上传图片！");
		for (String k : new String[] { "title", "contactor", "mobile", "tel", "address", "content" })
			v.put(k, r.p(k));
		v.putAll(map("cid", c.get("id"), "category_name", c.get("name"), "img_url", String.join(",", imgs), "price", price,
				"max_count", "1".equals(r.p("max_count")) ? 1 : 0, "total_count", total, "left_count", total - sold));
	}
}
