/* Stub server (stubs/server): account endpoints on table "users" (LoginActivity, RegisterActivity): sign-up and
   password reset/change with SMS codes, sign-in, change of the bound phone, push channel token. */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.map;

class AccountApi {
	static void register(StubServer s) {
		s.on("user/signup#send", r -> {
			if (s.find("users", "mobile", phone(r.p("mobile"))) != null)
				throw new Fail("该手机号已注册");
			s.sendSms(r.p("mobile"));
			return null;
		});
		s.on("user/signup#check", r -> {
			String m = phone(r.p("mobile"));
			code(s, m, r.p("mobile_code"));
			if (s.find("users", "mobile", m) != null)
				throw new Fail("该手机号已注册");
			s.table("users").add(map("uid", s.nextId("users"), "mobile", m, "password", password(r), "user_type", 0,
					"is_shenhe", 0, "car_id", "", "contactors", "", "pay_points", "0",
					"head_url", StubServer.HOST + "/img/head_default.png"));
			return null;
		});
		s.on("user/signin#", r -> {
			Map<String, Object> u = user(s, r.p("name"));
			if (!r.p("password").equals(String.valueOf(u.get("password"))))
				throw new Fail("密码错误");
			Map<String, Object> user = new LinkedHashMap<>(u);
			user.remove("password");
			return map("session", map("uid", u.get("uid"), "sid", UUID.randomUUID().toString().replace("-", "")), "user", user);
		});
		// Forgot password (regType 1), change password (regType 2) and the code for a phone change (regType 3).
		s.on("user/findpassword#send", r -> {
			user(s, r.p("mobile"));
			s.sendSms(r.p("mobile"));
			return null;
		});
		s.on("user/findpassword#check", r -> {
			user(s, r.p("mobile"));
			code(s, r.p("mobile"), r.p("mobile_code"));
			return null;
		});
		s.on("user/findpassword#modify", r -> {
			Map<String, Object> u = user(s, r.p("mobile"));
			code(s, r.p("mobile"), r.p("mobile_code"));
			u.put("password", password(r));
			return null;
		});
		s.on("user/carauthen#token", r -> {
			Map<String, Object> u = s.find("users", "uid", r.p("uid"));
			if (u == null)
				throw new Fail("用户不存在");
			u.put("channelid", r.p("channelid"));
			return null;
		});
		// The code was sent to the old phone by user/findpassword&act=send.
		s.on("ashx/UpdateALLMobile", r -> {
			Map<String, Object> u = user(s, r.p("OldMobile"));
			if (s.find("users", "mobile", phone(r.p("NewMobile"))) != null)
				throw new Fail("新手机号已注册");
			code(s, r.p("OldMobile"), r.p("Code"));
			u.put("mobile", r.p("NewMobile"));
			r.message = "手机号修改成功";
			return null;
		});
	}

	static String phone(String m) throws Fail {
		if (!m.matches("1\\d{10}"))
			throw new Fail("请输入正确的手机号");
		return m;
	}

	static Map<String, Object> user(StubServer s, String mobile) throws Fail {
		Map<String, Object> u = s.find("users", "mobile", phone(mobile));
		if (u == null)
			throw new Fail("该手机号未注册");
		return u;
	}

	static void code(StubServer s, String mobile, String code) throws Fail {
		if (code.isEmpty() || !code.equals(s.smsCode(mobile)))
			throw new Fail("验证码错误");
	}

	static String password(Req r) throws Fail {
		if (r.p("password").isEmpty())
			throw new Fail("请输入密码");
		return r.p("password");
	}
}
