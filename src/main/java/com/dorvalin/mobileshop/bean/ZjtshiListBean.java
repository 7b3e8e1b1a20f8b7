/*
 * Holds a list response of ZjtshiInfo records, each made of seven String fields with a plain
 * getter and setter. There is no numeric field, so every unset value reads null.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class ZjtshiListBean extends BaseBean {
	/**
	 * Null until setResult runs. getResult returns this same object, not a copy.
	 */
	private List<ZjtshiInfo> result;

	public List<ZjtshiInfo> getResult() {
		return result;
	}

	public void setResult(List<ZjtshiInfo> result) {
		this.result = result;
	}

	public static class ZjtshiInfo implements Serializable {
		private String Picture;
		private String Content;
		/**
		 * SendDate stays as text. Ordering by date, or reformatting it, needs parsing with a
		 * format that this class does not define.
		 */
		private String SendDate;
		private String InfoType;
		private String Id;
		private String Title;
		private String InfoFrom;

		public String getSendDate() {
			return SendDate;
		}

		public void setSendDate(String sendDate) {
			SendDate = sendDate;
		}

		public String getInfoType() {
			return InfoType;
		}

		public void setInfoType(String infoType) {
			InfoType = infoType;
		}

		public String getContent() {
			return Content;
		}

		public void setContent(String content) {
			Content = content;
		}

		public String getInfoFrom() {
			return InfoFrom;
		}

		public void setInfoFrom(String infoFrom) {
			InfoFrom = infoFrom;
		}

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getPicture() {
			return Picture;
		}

		public void setPicture(String picture) {
			Picture = picture;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

	}

}
