/* Stub server (stubs/server): the forum (bbs) endpoints on tables "bbs_category", "bbs_posts", "bbs_replies" (pid ""
   for a reply to the post, else the reply it answers) and "bbs_zan" (one like per user and post). */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static stubserver.StubServer.map;

class ForumApi {
	static final int PAGE = 5;

	static void register(StubServer s) {
		s.on("bbs#category", r -> s.table("bbs_category"));
		// The forum list: type "2" = the posts of uid; content = a search term in title, text or category name.
		s.on("bbs#search", r -> page(s, r, s.table("bbs_posts").stream()
				.filter(p -> !"2".equals(r.p("type")) || str(p, "uid").equals(r.p("uid")))
				.filter(p -> (str(p, "title") + str(p, "content") + category(s, p)).contains(r.p("content")))
				.sorted(Comparator.comparingLong((Map<String, Object> p) -> num(p, "create_tm"))
						.thenComparingLong(p -> num(p, "id")).reversed())));
		s.on("bbs#hot_bbs", r -> page(s, r, s.table("bbs_posts").stream()
				.sorted(Comparator.comparingLong((Map<String, Object> p) -> num(p, "z_num") + replies(s, p).count())
						.thenComparingLong(p -> num(p, "create_tm")).reversed())));
		s.on("bbs#addbbs", r -> {
			Map<String, Object> u = user(s, r.p("uid"));
			if (s.find("bbs_category", "id", r.p("cid")) == null)
				throw new Fail("请选择分类！");
			if (r.p("title").isEmpty() || r.p("content").isEmpty())
				throw new Fail("请输入帖子主题和内容！");
			List<String> pics = new ArrayList<>();
			for (String k : r.files.keySet())
				if (k.startsWith("img_files"))
					pics.add(r.upload(k));
			s.table("bbs_posts").add(map("id", s.nextId("bbs_posts"), "cid", r.p("cid"), "uid", u.get("uid"),
					"title", r.p("title"), "content", r.p("content"), "pic_list", String.join(",", pics), "z_num", 0L,
					"create_tm", System.currentTimeMillis() / 1000));
			return null;
		});
		s.on("bbs#back_info", r -> replies(s, post(s, r.p("tid"))).filter(c -> str(c, "pid").isEmpty())
				.map(c -> {
					Map<String, Object> u = s.find("users", "uid", c.get("uid"));
					return map("id", c.get("id"), "uid", c.get("uid"), "contactors", name(u), "head_url", u.get("head_url"),
							"p_content", c.get("p_content"), "pic_list", c.get("pic_list"), "create_tm", c.get("create_tm"),
							"info", s.table("bbs_replies").stream().filter(a -> str(a, "pid").equals(str(c, "id")))
									.map(a -> map("uid", a.get("uid"), "user_name", name(s.find("users", "uid", a.get("uid"))),
											"to_name", name(s.find("users", "uid", a.get("to_uid"))), "p_content", a.get("p_content")))
									.collect(Collectors.toList()));
				}).collect(Collectors.toList()));
		s.on("bbs#addBack", r -> {
			Map<String, Object> u = user(s, r.p("uid"));
			Map<String, Object> p = post(s, r.p("tid"));
			if (r.p("content").isEmpty())
				throw new Fail("请输入回复文字！");
			if (!r.p("pid").isEmpty() && s.find("bbs_replies", "id", r.p("pid")) == null)
				throw new Fail("回复不存在");
			String pic = r.upload("pics");
			s.table("bbs_replies").add(map("id", s.nextId("bbs_replies"), "tid", p.get("id"), "uid", u.get("uid"),
					"pid", r.p("pid"), "to_uid", r.p("to_uid"), "p_content", r.p("content"), "pic_list", pic == null ? "" : pic,
					"create_tm", System.currentTimeMillis() / 1000));
			return null;
		});
		s.on("bbs#zan", r -> {
			Map<String, Object> u = user(s, r.p("uid"));
			Map<String, Object> p = post(s, r.p("tid"));
			if (liked(s, p, str(u, "uid")))
				throw new Fail("您已经赞过了");
			s.table("bbs_zan").add(map("tid", p.get("id"), "uid", u.get("uid")));
			p.put("z_num", num(p, "z_num") + 1);
			return null;
		});
	}

	/** One page of the posts, as the list screens show them (zan: whether uid liked it). */
	static List<Map<String, Object>> page(StubServer s, Req r, Stream<Map<String, Object>> posts) {
		int page = r.p("page").matches("\\d+") ? Integer.parseInt(r.p("page")) : 1;
		return posts.skip((page - 1L) * PAGE).limit(PAGE).map(p -> {
			Map<String, Object> u = s.find("users", "uid", p.get("uid"));
			return map("id", p.get("id"), "title", p.get("title"), "content", p.get("content"), "pic_list", p.get("pic_list"),
					"contactors", name(u), "head_url", u.get("head_url"), "category_name", category(s, p),
					"zan", liked(s, p, r.p("uid")) ? "1" : "0", "z_num", str(p, "z_num"),
					"p_num", String.valueOf(replies(s, p).count()), "create_tm", p.get("create_tm"));
		}).collect(Collectors.toList());
	}

	static String category(StubServer s, Map<String, Object> p) {
		Map<String, Object> c = s.find("bbs_category", "id", p.get("cid"));
		return c == null ? "" : str(c, "name");
	}

	static Stream<Map<String, Object>> replies(StubServer s, Map<String, Object> p) {
		return s.table("bbs_replies").stream().filter(c -> str(c, "tid").equals(str(p, "id")));
	}

	static boolean liked(StubServer s, Map<String, Object> p, String uid) {
		return s.table("bbs_zan").stream().anyMatch(z -> str(z, "tid").equals(str(p, "id")) && str(z, "uid").equals(uid));
	}

	static Map<String, Object> post(StubServer s, String tid) throws Fail {
		Map<String, Object> p = s.find("bbs_posts", "id", tid);
		if (p == null)
			throw new Fail("帖子不存在");
		return p;
	}

	static Map<String, Object> user(StubServer s, String uid) throws Fail {
		Map<String, Object> u = uid.isEmpty() ? null : s.find("users", "uid", uid);
		if (u == null)
			throw new Fail("请先登录");
		return u;
	}

	/** The name shown for a user: the contact name, else the phone. */
	static String name(Map<String, Object> u) {
		return u == null ? "" : str(u, "contactors").isEmpty() ? str(u, "mobile") : str(u, "contactors");
	}

	static String str(Map<String, Object> row, String key) {
		Object v = row.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	static long num(Map<String, Object> row, String key) {
		return Long.parseLong(str(row, key));
	}
}
