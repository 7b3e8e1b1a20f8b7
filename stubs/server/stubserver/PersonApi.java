/* Stub server (stubs/server): personal centre endpoints on the shared "users" table (AccountApi): user info and avatar,
   car-owner and merchant certification (pending review once submitted; a recommender earns a reward), the car-type
   picker's brands, series and models, withdrawals from the balance (wallet + rewards - withdrawals) and messages. */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;

class PersonApi {
	static final String REWARD = "20";

	static void register(StubServer s) {
		s.on("user/info#", r -> {
			Map<String, Object> m = flat(user(s, r));
			m.put("user", new LinkedHashMap<>(m));
			return m;
		});
		s.on("user/modifyimage#", r -> {
			Map<String, Object> u = user(s, r);
			if (r.file("img_files") == null)
				throw new Fail("请选择头像");
			u.put("head_url", r.upload("img_files"));
			return map("user", flat(u));
		});
		s.on("user/carauthen#info", r -> {
			Map<String, Object> a = s.find("car_authen", "uid", user(s, r).get("uid"));
			if (a == null)
				throw new Fail("尚未提交车友认证");
			Map<String, Object> m = new LinkedHashMap<>(a), model = s.find("car_models", "id", a.get("car_brand"));
			for (String k : new String[] { "model_name", "type_series", "type_name" })
				m.put(k, model == null ? "" : model.get(k));
			return m;
		});
		s.on("user/carauthen#add", r -> {
			Map<String, Object> u = user(s, r);
			if (type(u) == 2)
				throw new Fail("您当前是商家用户，不能进行车友认证");
			String[] keys = { "contactors", "car_number", "car_id", "car_color", "car_brand" };
			required(r, keys);
			if (s.find("car_models", "id", r.p("car_brand")) == null)
				throw new Fail("请选择您的车型！");
			List<String> imgs = uploads(r, "img_files");
			if (imgs.size() != 3)
				throw new Fail("请上传3张照片！");
			Map<String, Object> a = row(s, "car_authen", u), tuser = null;
			if (!r.p("recommender").isEmpty() && a.get("recommender") == null
					&& (tuser = s.find("users", "mobile", r.p("recommender"))) == null)
				throw new Fail("推荐人不存在");
			for (String k : keys)
				a.put(k, r.p(k));
			a.put("car_img_list", String.join(",", imgs));
			if (tuser != null) {
				a.put("recommender", r.p("recommender"));
				s.table("recommends").add(map("id", s.nextId("recommends"), "uid", tuser.get("uid"), "tuid", u.get("uid"),
						"uname", r.p("contactors"), "thumbhead_url", u.get("head_url"), "increase", REWARD, "create_time", now()));
				message(s, tuser.get("uid"), "您推荐的车友" + r.p("contactors") + "提交了认证，奖励" + REWARD + "元");
			}
			submitted(s, u, 1, "车友认证");
			u.put("car_id", r.p("car_id"));
			return null;
		});
		s.on("user/shopauthen#info", r -> {
			Map<String, Object> a = s.find("shop_authen", "uid", user(s, r).get("uid"));
			if (a == null)
				throw new Fail("尚未提交商家认证");
			return a;
		});
		s.on("user/shopauthen#add", r -> {
			Map<String, Object> u = user(s, r);
			if (type(u) == 1)
				throw new Fail("您当前是车友用户，不能进行商家认证");
			String[] keys = { "shop_name", "contactors", "con_tel", "con_mobile", "shop_address" };
			required(r, keys);
			List<String> imgs = uploads(r, "img");
			if (imgs.size() < 2)
				throw new Fail("请至少上传两张图片！");
			Map<String, Object> a = row(s, "shop_authen", u);
			for (String k : keys)
				a.put(k, r.p(k));
			a.put("shop_img_list", String.join(",", imgs));
			submitted(s, u, 2, "商家认证");
			return map("user", flat(u));
		});
		s.on("user/carauthen#tjlist", r -> map("list", mine(s, "recommends", user(s, r), "create_time")));

		s.on("carbrand#list", r -> s.table("car_brands"));
		s.on("carbrand#model", r -> where(s, "car_series", "make_name", r.p("make_name")));
		s.on("carbrand#detail", r -> where(s, "car_models", "model_series", r.p("model_series")));

		s.on("tixian#total", r -> map("total", String.format("%.2f", balance(s, user(s, r).get("uid")))));
		s.on("tixian#tixian", r -> {
			Map<String, Object> u = user(s, r);
			double money;
			try {
				money = Double.parseDouble(r.p("money"));
			} catch (NumberFormatException e) {
				throw new Fail("请输入提现金额");
			}
			if (money <= 0)
				throw new Fail("提现金额要大于0");
			if (money > balance(s, u.get("uid")) + 1e-9)
				throw new Fail("提现金额大于余额");
			long t = now();
			s.table("withdrawals").add(map("id", s.nextId("withdrawals"), "uid", u.get("uid"), "money", r.p("money"),
					"status", "0", "shenhe", "0", "create_tm", t,
					"create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t * 1000)),
					"head_url", u.get("head_url"), "contactors", u.get("contactors")));
			message(s, u.get("uid"), "您申请提现" + r.p("money") + "元，正在处理");
			return null;
		});
		s.on("tixian#list", r -> page(r, mine(s, "withdrawals", user(s, r), "create_tm")));
		s.on("message#list", r -> page(r, mine(s, "messages", user(s, r), "create_tm")));
	}

	/** The signed-in user named by the uid parameter. */
	static Map<String, Object> user(StubServer s, Req r) throws Fail {
		Map<String, Object> u = s.find("users", "uid", r.p("uid"));
		if (u == null)
			throw new Fail("请先登录");
		return u;
	}

	static int type(Map<String, Object> u) {
		return ((Number) u.get("user_type")).intValue();
	}

	/** The user's fields as the app reads them. */
	static Map<String, Object> flat(Map<String, Object> u) {
		Map<String, Object> m = new LinkedHashMap<>(u);
		m.remove("password");
		m.remove("channelid");
		m.putIfAbsent("pay_points", "0");
		return m;
	}

	static void required(Req r, String... keys) throws Fail {
		for (String k : keys)
			if (r.p(k).trim().isEmpty())
				throw new Fail("请填写完整的认证资料");
	}

	/** URLs of the files uploaded as prefix0, prefix1, ... */
	static List<String> uploads(Req r, String prefix) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < 10; i++)
			if (r.upload(prefix + i) != null)
				out.add(r.upload(prefix + i));
		return out;
	}

	/** The user's row of that table, created when missing. */
	static Map<String, Object> row(StubServer s, String table, Map<String, Object> u) {
		Map<String, Object> a = s.find(table, "uid", u.get("uid"));
		if (a == null)
			s.table(table).add(a = map("uid", u.get("uid")));
		return a;
	}

	/** A certification sent: the user takes that type, pending review. */
	static void submitted(StubServer s, Map<String, Object> u, int type, String what) {
		u.put("user_type", type);
		u.put("is_shenhe", 0);
		u.put("contactors", s.find(type == 1 ? "car_authen" : "shop_authen", "uid", u.get("uid")).get("contactors"));
		message(s, u.get("uid"), "您的" + what + "已提交，请等待审核");
	}

	static void message(StubServer s, Object uid, String content) {
		s.table("messages").add(map("id", s.nextId("messages"), "uid", uid, "content", content, "create_tm", now()));
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static List<Map<String, Object>> where(StubServer s, String table, String key, String value) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : s.table(table))
			if (value.equals(String.valueOf(m.get(key))))
				out.add(m);
		return out;
	}

	/** The user's rows of that table, newest first. */
	static List<Map<String, Object>> mine(StubServer s, String table, Map<String, Object> u, String time) {
		List<Map<String, Object>> out = where(s, table, "uid", String.valueOf(u.get("uid")));
		Collections.reverse(out);
		out.sort((a, b) -> Long.compare(((Number) b.get(time)).longValue(), ((Number) a.get(time)).longValue()));
		return out;
	}

	static List<Map<String, Object>> page(Req r, List<Map<String, Object>> rows) {
		int p = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
		return rows.subList(Math.min(rows.size(), (p - 1) * 10), Math.min(rows.size(), p * 10));
	}

	/** Wallet money plus recommendation rewards, less the withdrawals not refused. */
	static double balance(StubServer s, Object uid) {
		Map<String, Object> w = s.find("wallets", "uid", uid);
		double total = w == null ? 0 : Double.parseDouble(String.valueOf(w.get("money")));
		for (Map<String, Object> m : where(s, "recommends", "uid", String.valueOf(uid)))
			total += Double.parseDouble(String.valueOf(m.get("increase")));
		for (Map<String, Object> m : where(s, "withdrawals", "uid", String.valueOf(uid)))
			if (!"2".equals(m.get("status")))
				total -= Double.parseDouble(String.valueOf(m.get("money")));
		return total;
	}
}
