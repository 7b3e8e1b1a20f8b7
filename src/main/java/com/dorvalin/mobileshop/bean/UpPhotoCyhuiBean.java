/*
 * Reaches the new head_url through data and then user. Either of these nested objects may be null.
 */
package com.dorvalin.mobileshop.bean;

/**
 * 修改头像 user/modifyimage：data.user.head_url为新头像地址
 */
public class UpPhotoCyhuiBean extends BaseCyhuiBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private User user;

		public User getUser() {
			return user;
		}
	}

	public static class User {
		private String head_url;

		public String getHead_url() {
			return head_url;
		}
	}
}
