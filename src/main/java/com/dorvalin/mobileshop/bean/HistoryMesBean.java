/*
 * Status/data response listing messages, each with its text and a create_tm timestamp kept as a
 * long for the caller to format.
 */
package com.dorvalin.mobileshop.bean;

import java.util.List;

/**
 * 我的消息 message&act=list
 */
public class HistoryMesBean extends BaseCyhuiBean {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private String content;
		private long create_tm;

		public String getContent() {
			return content;
		}

		public long getCreate_tm() {
			return create_tm;
		}
	}
}
