package com.dorvalin.mobileshop.bean;

import java.io.Serializable;

/**
 * 服务（确认订单用到的字段）
 */
public class HomefuwuBean extends BaseCyhuiBean {

	public static class Data implements Serializable {
		private String ser_id;
		private String title;
		private double price;
		private String create_user;

		public String getSer_id() {
			return ser_id;
		}

		public String getTitle() {
			return title;
		}

		public double getPrice() {
			return price;
		}

		public String getCreate_user() {
			return create_user;
		}
	}
}
