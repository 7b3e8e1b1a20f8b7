/*
 * Holds one reply whose data field is a list of Data entries. Each entry is a flat record of
 * strings, a double price and four int counts. Data is Serializable, so a single entry can be
 * placed in an Intent or Bundle and read back whole on another screen.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务列表
 */
public class HomefuwuBean extends BaseCyhuiBean {
	/**
	 * Nothing in this class sets this list, so it stays null until something outside fills it.
	 * Check it before iterating.
	 */
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data implements Serializable {
		private String ser_id;
		private String cid;
		private String title;
		private String category_name;
		private String img_url;
		private double price;
		/**
		 * The three counts are plain ints, and no code here ties left_count to max_count or
		 * total_count. An unset int reads 0.
		 */
		private int max_count;
		private int total_count;
		private int left_count;
		private int comment_count;
		private String contactor;
		private String mobile;
		private String tel;
		private String address;
		private String content;
		private String create_user;

		public String getSer_id() {
			return ser_id;
		}

		public String getCid() {
			return cid;
		}

		public String getTitle() {
			return title;
		}

		public String getCategory_name() {
			return category_name;
		}

		public String getImg_url() {
			return img_url;
		}

		public double getPrice() {
			return price;
		}

		public int getMax_count() {
			return max_count;
		}

		public int getTotal_count() {
			return total_count;
		}

		public int getLeft_count() {
			return left_count;
		}

		public int getComment_count() {
			return comment_count;
		}

		public String getContactor() {
			return contactor;
		}

		public String getMobile() {
			return mobile;
		}

		public String getTel() {
			return tel;
		}

		public String getAddress() {
			return address;
		}

		public String getContent() {
			return content;
		}

		public String getCreate_user() {
			return create_user;
		}
	}
}
