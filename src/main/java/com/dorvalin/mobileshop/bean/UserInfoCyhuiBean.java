package com.dorvalin.mobileshop.bean;

/**
 * 用户信息 user/info：data里直接是用户字段
 */
public class UserInfoCyhuiBean extends BaseCyhuiBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private int is_shenhe;
		private int user_type;
		private String car_id;
		private String contactors;
		private String pay_points;
		private String head_url;

		public int getIs_shenhe() {
			return is_shenhe;
		}

		public int getUser_type() {
			return user_type;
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
