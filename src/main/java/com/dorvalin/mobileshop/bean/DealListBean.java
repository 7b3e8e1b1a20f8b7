/*
 * Status/data response listing orders; Data is Serializable, so a single order can be handed to
 * another screen through an Intent.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单列表 {"status":..,"data":[订单]}；订单status：0待支付 1已支付(待服务) 2已完成
 */
public class DealListBean extends BaseCyhuiBean {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data implements Serializable {
		private String id;
		private String order_sn;
		private String title;
		private String img_url;
		/**
		 * A double, so sums of prices can show binary rounding: 0.1 + 0.2 gives
		 * 0.30000000000000004.
		 */
		private double price;
		private int num;
		/**
		 * Kept as a string, so compare with "0", "1" or "2" rather than numbers.
		 */
		private String status;
		private String pay_type;
		private long create_tm;
		private String car_num;
		private String car_number;
		private String user_name;
		private String mobile;
		private String uid;
		/**
		 * Unlike price and num, every id here is a string, including uid and shop_id.
		 */
		private String shop_id;

		public String getId() {
			return id;
		}

		public String getOrder_sn() {
			return order_sn;
		}

		public String getTitle() {
			return title;
		}

		public String getImg_url() {
			return img_url;
		}

		public double getPrice() {
			return price;
		}

		public int getNum() {
			return num;
		}

		public String getStatus() {
			return status;
		}

		public String getPay_type() {
			return pay_type;
		}

		public long getCreate_tm() {
			return create_tm;
		}

		public String getCar_num() {
			return car_num;
		}

		public String getCar_number() {
			return car_number;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getMobile() {
			return mobile;
		}

		public String getUid() {
			return uid;
		}

		public String getShop_id() {
			return shop_id;
		}
	}
}
