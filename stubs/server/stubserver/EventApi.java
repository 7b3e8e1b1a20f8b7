/* Stub server (stand-in for the app's backend, see README): the events endpoints (allactivity, activitycomment) on the
   tables "activities", "activity_categories", "activity_joins" (sign-ups), "activity_comments" (reviews: type "1"
   events, "2" services) and "orders" (OrderItem rows, shared with the services and orders areas). Times are epoch seconds. */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.StubServer.map;

class EventApi {
	static final int PAGE = 10;

	static void register(StubServer s) {
		// 活动 tab: type "1" 完成 (ended), "2" 未完成; name = keyword.
		s.on("allactivity#search", r -> page(r, list(s, "activities", "create_time",
				a -> ended(a) == "1".equals(r.p("type")) && named(a, r.p("name")))));
		// 热门活动 and 活动列表 (no act; name = keyword) and the home page's hot list: most sign-ups first.
		Handler hot = r -> page(r, list(s, "activities", "total_count", a -> !ended(a) && named(a, r.p("name"))));
		s.on("allactivity#", hot);
		s.on("allactivity#hot_active", hot);
		// 我的活动: type "1" the ones the user published, "2" the ones the user joined.
		s.on("allactivity#myactive", r -> {
			String uid = String.valueOf(user(s, r.p("uid")).get("uid"));
			List<String> joined = s.table("activity_joins").stream().filter(j -> uid.equals(String.valueOf(j.get("uid"))))
					.map(j -> String.valueOf(j.get("activity_id"))).collect(Collectors.toList());
			return page(r, list(s, "activities", "create_time", a -> named(a, r.p("name"))
					&& ("1".equals(r.p("type")) ? uid.equals(String.valueOf(a.get("uid"))) : joined.contains(a.get("id")))));
		});
		s.on("allactivity#detail", r -> activity(s, r.p("activity_id")));
		s.on("allactivity#type_category", r -> s.table("activity_categories"));
		s.on("allactivity#addactive", r -> {
			Map<String, Object> u = user(s, r.p("uid")), c = s.find("activity_categories", "id", r.p("cid"));
			if (c == null)
				throw new Fail("请选择分类！");
			long start = number(r, "start_date", "开始时间有误").longValue(), end = number(r, "end_date", "结束时间有误").longValue();
			if (start < 0 || end <= start)
				throw new Fail("结束时间须晚于开始时间");
			for (String k : new String[] { "title", "contactor", "phone", "address", "content" })
				if (r.p(k).trim().isEmpty())
					throw new Fail("请填写完整的活动信息");
			List<String> imgs = new ArrayList<>();
			for (int i = 0; i < 9; i++)
				if (r.upload("img_files" + i) != null)
					imgs.add(r.upload("img_files" + i));
			s.table("activities").add(map("id", s.nextId("activities"), "cid", c.get("id"), "category_name", c.get("name"),
					"title", r.p("title"), "uid", u.get("uid"), "contactor", r.p("contactor"), "phone", r.p("phone"),
					"tel", r.p("tel"), "limit_count", number(r, "limit_count", "限制人数有误").intValue(), "total_count", 0,
					"price", number(r, "price", "活动费用有误").doubleValue(), "address", r.p("address"), "content",
					r.p("content"), "start_date", start, "end_date", end, "img_url", String.join(",", imgs),
					"create_time", now(), "comment_count", 0));
			return null;
		});
		s.on("allactivity#joins", r -> {
			Object id = activity(s, r.p("activity_id")).get("id");
			return page(r, list(s, "activity_joins", "id", j -> id.equals(j.get("activity_id"))));
		});
		// Joining an event: the order is placed and the user signed up.
		s.on("allactivity#addorder", r -> {
			Map<String, Object> u = user(s, r.p("uid")), a = activity(s, r.p("aid"));
			if (!"1".equals(String.valueOf(u.get("user_type"))) || !"1".equals(String.valueOf(u.get("is_shenhe"))))
				throw new Fail("审核通过的车友用户才能加入活动");
			if (ended(a) || ((Number) a.get("start_date")).longValue() > now())
				throw new Fail("活动未在进行中，不能加入！");
			int num = number(r, "num", "数量有误").intValue(), total = ((Number) a.get("total_count")).intValue();
			if (num < 1 || total + num > ((Number) a.get("limit_count")).intValue())
				throw new Fail("报名人数已满");
			Map<String, Object> order = order(s, u, r.p("pay_id"), a.get("title"), a.get("img_url"),
					((Number) a.get("price")).doubleValue(), num, a.get("uid"));
			order.put("aid", a.get("id"));
			a.put("total_count", total + num);
			s.table("activity_joins").add(map("id", s.nextId("activity_joins"), "activity_id", a.get("id"), "uid", u.get("uid"),
					"order_sn", order.get("order_sn"), "name", name(u), "num", String.valueOf(num), "time",
					new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "image_url", u.get("head_url")));
			return payInfo(order);
		});
		s.on("activitycomment#list", r -> page(r, list(s, "activity_comments", "create_tm",
				c -> r.p("activity_id").equals(c.get("activity_id")) && r.p("type").equals(c.get("type")))));
		s.on("activitycomment#publish", r -> {
			Map<String, Object> u = user(s, r.p("create_id"));
			if (r.p("content").trim().isEmpty())
				throw new Fail("请输入评价内容！");
			if ("1".equals(r.p("type"))) {
				Map<String, Object> a = activity(s, r.p("activity_id"));
				a.put("comment_count", ((Number) a.get("comment_count")).intValue() + 1);
			}
			List<String> imgs = new ArrayList<>();
			for (int i = 0; i < 9; i++)
				if (r.upload("img_files" + i) != null)
					imgs.add(r.upload("img_files" + i));
			s.table("activity_comments").add(map("id", s.nextId("activity_comments"), "activity_id", r.p("activity_id"),
					"type", r.p("type"), "create_uid", u.get("uid"), "nick_name", name(u), "thumbhead_url", u.get("head_url"),
					"imglist", String.join(",", imgs), "thumbimg_list", String.join(",", imgs), "create_tm", now(),
					"content", r.p("content")));
			return null;
		});
	}

	/** Places an order (OrderItem shape, status "0" unpaid) in table "orders" and returns its row. */
	static Map<String, Object> order(StubServer s, Map<String, Object> u, String payId, Object title, Object img, double price,
			int num, Object shopId) throws Fail {
		if (!"1".equals(payId) && !"2".equals(payId))
			throw new Fail("请选择支付方式！");
		String id = s.nextId("orders"), money = String.valueOf(price * num).replaceFirst("\\.0$", "");
		Map<String, Object> row = map("id", id, "order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id,
				"title", title, "img_url", img, "price", price, "num", num, "money", money, "status", "0", "pay_type", payId,
				"create_tm", now(), "car_num", u.get("car_id"), "car_number", "", "user_name", name(u), "mobile",
				u.get("mobile"), "uid", u.get("uid"), "shop_id", shopId);
		s.table("orders").add(row);
		return row;
	}

	/** The pay reply (QrddanBean.data): order number and amount, and a WeChat prepay order for the stand-in SDK. */
	static Map<String, Object> payInfo(Map<String, Object> order) {
		// The sign here is the hex String.hashCode of order number, nonce and timestamp, and
		// prepayid is just "wx" plus the order number. WeChat Pay itself issues the prepay id and
		// checks an MD5, HMAC-SHA256 or RSA signature made with the merchant key, so these values
		// would not pass WeChat Pay.
		String nonce = UUID.randomUUID().toString().replace("-", ""), ts = String.valueOf(now());
		return map("order_sn", order.get("order_sn"), "order_info", map("order_amount", order.get("money")), "appid",
				"YOUR_WECHAT_APP_ID", "partnerid", "", "prepayid", "wx" + order.get("order_sn"), "noncestr", nonce,
				"timestamp", ts, "package", "Sign=WXPay", "sign", Integer.toHexString((order.get("order_sn") + nonce + ts).hashCode()));
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static boolean ended(Map<String, Object> a) {
		return ((Number) a.get("end_date")).longValue() < now();
	}

	static boolean named(Map<String, Object> a, String name) {
		return String.valueOf(a.get("title")).contains(name) || String.valueOf(a.get("category_name")).contains(name);
	}

	static String name(Map<String, Object> u) {
		String n = String.valueOf(u.get("contactors"));
		return n.isEmpty() || "null".equals(n) ? String.valueOf(u.get("mobile")) : n;
	}

	static Number number(Req r, String key, String error) throws Fail {
		try {
			return Double.valueOf(r.p(key));
		} catch (NumberFormatException e) {
			throw new Fail(error);
		}
	}

	static Map<String, Object> user(StubServer s, String uid) throws Fail {
		Map<String, Object> u = s.find("users", "uid", uid);
		if (uid.isEmpty() || u == null)
			throw new Fail("请先登录");
		return u;
	}

	static Map<String, Object> activity(StubServer s, String id) throws Fail {
		Map<String, Object> a = s.find("activities", "id", id);
		if (a == null)
			throw new Fail("活动不存在");
		return a;
	}

	/** The table's rows that pass, the highest value of the key first. */
	static List<Map<String, Object>> list(StubServer s, String table, String key, Predicate<Map<String, Object>> keep) {
		return s.table(table).stream().filter(keep)
				.sorted(Comparator.comparingDouble((Map<String, Object> m) -> Double.parseDouble(String.valueOf(m.get(key)))).reversed())
				.collect(Collectors.toList());
	}

	/** Page r.p("page") (from 1, default 1) of the rows. */
	static List<Map<String, Object>> page(Req r, List<Map<String, Object>> rows) {
		int p = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
		return rows.subList(Math.min(rows.size(), (p - 1) * PAGE), Math.min(rows.size(), p * PAGE));
	}
}
