/*
 * Carries a detail reply as a list of ButaiDetailInfo records, each describing one business: its
 * name, industry, license and legal person, contact and mobile, address with latitude and
 * longitude, pictures, review counts, discount, distance and a star rating. ButaiDetailInfo is a
 * static nested class implementing Serializable, so a record can be built and passed on without
 * any ButaiDetailBean. The accessors store and return values as given.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class ButaiDetailBean extends BaseBean {
	/**
	 * Null until setResult runs; the getter returns this same list, not a copy.
	 */
	private List<ButaiDetailInfo> result;

	public List<ButaiDetailInfo> getResult() {
		return result;
	}

	public void setResult(List<ButaiDetailInfo> result) {
		this.result = result;
	}

	/**
	 * Static, so new ButaiDetailBean.ButaiDetailInfo() works without an outer instance; its
	 * capitalised field names let the setters assign from lower-case parameters without this.
	 */
	public static class ButaiDetailInfo implements Serializable {
		private String Industry;
		private String Address;
		/**
		 * BadReview and HighPraise are text here, whereas ButaiListBean.ButaiInfo holds BadReview
		 * as an int.
		 */
		private String BadReview;
		private String Models;
		private String LegalPerson;
		private String Contact;
		private String Mobile;
		private String Remark;
		private String Brand;
		private String ShopPicture;
		/**
		 * Latitude and Longitude are strings, so a caller must parse them, e.g.
		 * Double.parseDouble, before any arithmetic; that call throws NullPointerException on a
		 * never-set value and NumberFormatException on non-numeric text.
		 */
		private String Latitude;
		private String BusinessName;
		private String License;
		private String Longitude;
		private String HighPraise;
		private String Discount;
		/**
		 * The only non-String field: a float that reads 0.0 when never set, so an unset rating and
		 * a zero rating look the same.
		 */
		private float Starlevel;
		private String Distance;

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			// Address resolves to the field because Java names are case-sensitive and the
			// parameter is address; the other setters rely on the same difference.
			Address = address;
		}

		public String getModels() {
			return Models;
		}

		public void setModels(String models) {
			Models = models;
		}

		public String getLegalPerson() {
			return LegalPerson;
		}

		public void setLegalPerson(String legalPerson) {
			LegalPerson = legalPerson;
		}

		public String getContact() {
			return Contact;
		}

		public void setContact(String contact) {
			Contact = contact;
		}

		public String getBadReview() {
			return BadReview;
		}

		public void setBadReview(String badReview) {
			BadReview = badReview;
		}

		public String getMobile() {
			return Mobile;
		}

		public void setMobile(String mobile) {
			Mobile = mobile;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}

		public String getBrand() {
			return Brand;
		}

		public void setBrand(String brand) {
			Brand = brand;
		}

		public String getShopPicture() {
			return ShopPicture;
		}

		public void setShopPicture(String shopPicture) {
			ShopPicture = shopPicture;
		}

		public String getLatitude() {
			return Latitude;
		}

		public void setLatitude(String latitude) {
			Latitude = latitude;
		}

		public String getBusinessName() {
			return BusinessName;
		}

		public void setBusinessName(String businessName) {
			BusinessName = businessName;
		}

		public String getLongitude() {
			return Longitude;
		}

		public void setLongitude(String longitude) {
			Longitude = longitude;
		}

		public String getHighPraise() {
			return HighPraise;
		}

		public void setHighPraise(String highPraise) {
			HighPraise = highPraise;
		}

		public String getDiscount() {
			return Discount;
		}

		public void setDiscount(String discount) {
			Discount = discount;
		}

		public float getStarlevel() {
			return Starlevel;
		}

		public void setStarlevel(float starlevel) {
			Starlevel = starlevel;
		}

		public String getIndustry() {
			return Industry;
		}

		public void setIndustry(String industry) {
			Industry = industry;
		}

		public String getLicense() {
			return License;
		}

		public void setLicense(String license) {
			License = license;
		}

		public String getDistance() {
			return Distance;
		}

		public void setDistance(String distance) {
			Distance = distance;
		}
	}
}
