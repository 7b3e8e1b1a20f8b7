/*
 * Models a reply nested two levels deep: data holds a Session and a User. Each is a separate
 * static class, which lets UserInfoCyhuiBean reuse User on its own. Any level may be null, so
 * reading uid means checking data and then session first.
 */
package com.dorvalin.mobileshop.bean;

/**
 * 登录返回：data.session为会话，data.user为用户信息
 */
public class LoginCyhuiBean extends BaseCyhuiBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private Session session;
		private User user;

		public Session getSession() {
			return session;
		}

		public User getUser() {
			return user;
		}
	}

	public static class Session {
		private String uid;
		private String sid;

		public String getUid() {
			return uid;
		}

		public String getSid() {
			return sid;
		}
	}

	public static class User {
		/**
		 * An unset int reads 0 while an unset string such as pay_points reads null, so the two
		 * kinds need different absence checks.
		 */
		private int user_type;
		private int is_shenhe;
		private String car_id;
		private String contactors;
		private String pay_points;
		private String head_url;

		public int getUser_type() {
			return user_type;
		}

		public int getIs_shenhe() {
			return is_shenhe;
		}

		public String getCar_id() {
			return car_id;
		}

		public String getContactors() {
			return contactors;
		}

		public String getPay_points() {
			return pay_points;
		}

		public String getHead_url() {
			return head_url;
		}
	}
}
