/*
 * Holds one order reply whose data carries an order number, a nested OrderInfo with the amount,
 * and a set of payment parameters. All of them are stored as strings exactly as received.
 */
package com.dorvalin.mobileshop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 下单结果：订单号、金额，以及微信支付的预支付参数
 */
public class QrddanBean extends BaseCyhuiBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String order_sn;
		/**
		 * Nested object, so reading the amount goes through data, order_info and order_amount,
		 * each of which may be null.
		 */
		private OrderInfo order_info;
		private String appid;
		private String partnerid;
		private String prepayid;
		private String noncestr;
		private String timestamp;
		/**
		 * package is a reserved word in Java, so the field is named packageX and Gson's
		 * SerializedName maps the key package onto it. If the annotation value changes, the field
		 * stays null.
		 */
		@SerializedName("package")
		private String packageX;
		private String sign;

		public String getOrder_sn() {
			return order_sn;
		}

		public OrderInfo getOrder_info() {
			return order_info;
		}

		public String getAppid() {
			return appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getPackageX() {
			return packageX;
		}

		public String getSign() {
			return sign;
		}
	}

	public static class OrderInfo {
		private String order_amount;

		public String getOrder_amount() {
			return order_amount;
		}
	}
}
