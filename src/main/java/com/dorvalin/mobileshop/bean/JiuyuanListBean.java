/*
 * Carries a list reply of JiuyuanInfo records, each with Id, BusinessName, Address, Telphone,
 * Picture, Rang, Price and HighPraise/BadReview counts. Every field is a String, and the static
 * Serializable nested class stores and returns each through its accessors without checks.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class JiuyuanListBean extends BaseBean {
	/**
	 * Null until setResult; getResult returns the same list object.
	 */
	private List<JiuyuanInfo> result;

	public List<JiuyuanInfo> getResult() {
		return result;
	}

	public void setResult(List<JiuyuanInfo> result) {
		this.result = result;
	}

	public static class JiuyuanInfo implements Serializable {
		private String Picture;
		private String Id;
		private String Rang;
		/**
		 * Price is text; parse it before arithmetic, since Integer.parseInt throws
		 * NumberFormatException on "12.5" and on a never-set null.
		 */
		private String Price;
		private String HighPraise;
		private String Address;
		private String BadReview;
		private String BusinessName;
		private String Telphone;

		public String getPicture() {
			return Picture;
		}

		public void setPicture(String picture) {
			// The parameter picture differs from the field Picture only in case, which Java treats
			// as a different name, so the bare assignment targets the field.
			Picture = picture;
		}

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getRang() {
			return Rang;
		}

		public void setRang(String rang) {
			Rang = rang;
		}

		public String getPrice() {
			return Price;
		}

		public void setPrice(String price) {
			Price = price;
		}

		public String getHighPraise() {
			return HighPraise;
		}

		public void setHighPraise(String highPraise) {
			HighPraise = highPraise;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

		public String getBadReview() {
			return BadReview;
		}

		public void setBadReview(String badReview) {
			BadReview = badReview;
		}

		public String getBusinessName() {
			return BusinessName;
		}

		public void setBusinessName(String businessName) {
			BusinessName = businessName;
		}

		public String getTelphone() {
			return Telphone;
		}

		public void setTelphone(String telphone) {
			Telphone = telphone;
		}

	}
}
