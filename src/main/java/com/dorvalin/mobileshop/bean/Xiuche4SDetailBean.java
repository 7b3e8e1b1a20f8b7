/*
 * Holds a detail response as a list of Xiuche4sDetailInfo value records, on top of whatever
 * BaseBean carries. Every field is a String except Starlevel. Each getter and setter only reads or
 * writes its one field, with no parsing, checks or defaults. Field names start with a capital
 * letter while accessor names follow JavaBean form (field Longitude, property longitude), so
 * field-based and property-based mapping see different spellings.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 修车四s店详情
 *
 */
public class Xiuche4SDetailBean extends BaseBean {
	/**
	 * Null until setResult runs. The getter hands back this same list object, so any change a
	 * caller makes to it shows up in the bean.
	 */
	private List<Xiuche4sDetailInfo> result;

	public List<Xiuche4sDetailInfo> getResult() {
		return result;
	}

	public void setResult(List<Xiuche4sDetailInfo> result) {
		this.result = result;
	}

	/**
	 * Implements Serializable itself, so its default serialized form is built from the fields
	 * declared here. Adding, removing or retyping a field changes that form.
	 */
	public static class Xiuche4sDetailInfo implements Serializable {
		/**
		 * Longitude and Latitude are held as text. A map or distance calculation has to parse both
		 * and decide what to do when either is null or not numeric.
		 */
		private String Longitude;
		private String Address;
		private String ShopPicture;
		private String Brand;
		private String BusinessName;
		private String BadReview;
		private String Contact;
		private String Models;
		private String Mobile;
		private String Remark;
		private String Latitude;
		private String License;
		private String LegalPerson;
		private String Industry;
		private String Discount;
		private String HighPraise;
		private String Distance;

		/**
		 * The only numeric field. It is a primitive float, so it reads 0.0f when never set rather
		 * than null, and a real zero cannot be told apart from a missing value.
		 */
		private float Starlevel;

		public String getLongitude() {
			return Longitude;
		}

		public void setLongitude(String longitude) {
			Longitude = longitude;
		}

		public String getDistance() {
			return Distance;
		}

		public void setDistance(String distance) {
			Distance = distance;
		}

		public String getIndustry() {
			return Industry;
		}

		public void setIndustry(String industry) {
			Industry = industry;
		}

		public String getShopPicture() {
			return ShopPicture;
		}

		public void setShopPicture(String shopPicture) {
			ShopPicture = shopPicture;
		}

		public String getHighPraise() {
			return HighPraise;
		}

		public void setHighPraise(String highPraise) {
			HighPraise = highPraise;
		}

		public String getBrand() {
			return Brand;
		}

		public void setBrand(String brand) {
			Brand = brand;
		}

		public String getBusinessName() {
			return BusinessName;
		}

		public void setBusinessName(String businessName) {
			BusinessName = businessName;
		}

		public String getBadReview() {
			return BadReview;
		}

		public void setBadReview(String badReview) {
			BadReview = badReview;
		}

		public String getContact() {
			return Contact;
		}

		public void setContact(String contact) {
			Contact = contact;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

		public String getModels() {
			return Models;
		}

		public void setModels(String models) {
			Models = models;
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

		public String getLatitude() {
			return Latitude;
		}

		public void setLatitude(String latitude) {
			Latitude = latitude;
		}

		public String getLicense() {
			return License;
		}

		public void setLicense(String license) {
			License = license;
		}

		public String getLegalPerson() {
			return LegalPerson;
		}

		public void setLegalPerson(String legalPerson) {
			LegalPerson = legalPerson;
		}

		public float getStarlevel() {
			return Starlevel;
		}

		public void setStarlevel(float starlevel) {
			Starlevel = starlevel;
		}

		public String getDiscount() {
			return Discount;
		}

		public void setDiscount(String discount) {
			Discount = discount;
		}

	}

}
