/*
 * Holds a reply whose data is a list of Serializable Data records, so a single post can travel
 * between screens intact. The zan flag and the counts z_num and p_num are strings, so callers
 * compare or parse them rather than doing arithmetic directly.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 贴吧帖子列表 {"status":...,"data":[帖子]}；create_tm为秒级时间戳，pic_list为逗号分隔的图片地址
 */
public class HometiebaBean extends BaseCyhuiBean {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data implements Serializable {
		private String id;
		private String title;
		private String content;
		/**
		 * One string rather than a list: a caller splits it to get separate images, and must
		 * handle null or empty before splitting.
		 */
		private String pic_list;
		private String contactors;
		private String head_url;
		private String category_name;
		private String zan;// 1为已赞过
		private String z_num;// 赞数
		private String p_num;// 回复数
		/**
		 * Kept as a long. java.util.Date takes milliseconds, so a value in seconds is multiplied
		 * by 1000 first.
		 */
		private long create_tm;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getPic_list() {
			return pic_list;
		}

		public String getContactors() {
			return contactors;
		}

		public String getHead_url() {
			return head_url;
		}

		public String getCategory_name() {
			return category_name;
		}

		public String getZan() {
			return zan;
		}

		public String getZ_num() {
			return z_num;
		}

		public String getP_num() {
			return p_num;
		}

		public long getCreate_tm() {
			return create_tm;
		}
	}
}
