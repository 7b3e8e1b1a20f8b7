/*
 * Models a two-level list: data is a list of Data records, and each record carries its own list of
 * Info entries. A screen can draw each Data as a row with its Info lines beneath it. Either list
 * may be null or empty.
 */
package com.dorvalin.mobileshop.bean;

import java.util.List;

/**
 * 帖子的回复列表 {"status":...,"data":[回复]}；每条回复的info为对它的回复
 */
public class TiebaanserListBean extends BaseCyhuiBean {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private String id;
		private String uid;
		private String head_url;
		private String pic_list;
		private String contactors;
		private String p_content;
		/**
		 * A long, the same as create_tm in HometiebaBean, and converted with the same unit.
		 */
		private long create_tm;
		/**
		 * Null unless filled, so check it before iterating.
		 */
		private List<Info> info;

		public String getId() {
			return id;
		}

		public String getUid() {
			return uid;
		}

		public String getHead_url() {
			return head_url;
		}

		public String getPic_list() {
			return pic_list;
		}

		public String getContactors() {
			return contactors;
		}

		public String getP_content() {
			return p_content;
		}

		public long getCreate_tm() {
			return create_tm;
		}

		public List<Info> getInfo() {
			return info;
		}
	}

	/**
	 * Carries both user_name and to_name, so a line can show who wrote to whom without another
	 * lookup.
	 */
	public static class Info {
		private String uid;
		private String user_name;
		private String to_name;
		private String p_content;

		public String getUid() {
			return uid;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getTo_name() {
			return to_name;
		}

		public String getP_content() {
			return p_content;
		}
	}
}
