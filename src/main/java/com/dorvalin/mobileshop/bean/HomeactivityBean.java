/*
 * Status/data response listing activities; ActivitydetailBean reuses the same Data class for a
 * single activity, and it is Serializable, so it can be passed between screens.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表 {"status":{...},"data":[活动]}；时间为秒
 */
public class HomeactivityBean extends BaseCyhuiBean {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data implements Serializable {
		private String id;
		private String title;
		private String category_name;
		private String img_url;
		/**
		 * Values are in seconds, while Java dates take milliseconds, so multiply by 1000:
		 * 1500000000 becomes 1500000000000.
		 */
		private long create_time;
		private long start_date;
		private long end_date;
		/**
		 * Like every primitive field here, these stay 0 when absent, which cannot be told apart
		 * from a real zero.
		 */
		private int total_count;
		private int limit_count;
		/**
		 * A double, so format it for display; a value such as 19.9 is not exact in binary.
		 */
		private double price;
		private String phone;
		private String address;
		private String content;
		private int comment_count;

		public String getId() {
			return id;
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

		public long getCreate_time() {
			return create_time;
		}

		public long getStart_date() {
			return start_date;
		}

		public long getEnd_date() {
			return end_date;
		}

		public int getTotal_count() {
			return total_count;
		}

		public int getLimit_count() {
			return limit_count;
		}

		public double getPrice() {
			return price;
		}

		public String getPhone() {
			return phone;
		}

		public String getAddress() {
			return address;
		}

		public String getContent() {
			return content;
		}

		public int getComment_count() {
			return comment_count;
		}
	}
}
