/*
 * Error/result response holding a list of product comments; star and dates arrive as strings, so
 * any numeric or date handling is left to the caller.
 */
package com.dorvalin.mobileshop.bean;

import java.util.List;

/**
 * 商品评论列表返回
 */
public class CommentBean extends BaseBean {
	private List<CommentInfo> result;

	public List<CommentInfo> getResult() {
		return result;
	}

	public static class CommentInfo {
		private String star;
		private String dates;
		private String content;

		public String getStar() {
			return star;
		}

		/** 评论时间 */
		public String getDates() {
			return dates;
		}

		public String getContent() {
			return content;
		}
	}
}
