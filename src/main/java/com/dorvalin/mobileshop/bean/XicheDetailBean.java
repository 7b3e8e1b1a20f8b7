/*
 * Holds a list of XicheDetailInfo records on top of BaseBean, so callers read entries from
 * getResult(). Each record holds business text (BusinessName, LegalPerson, License, Contact,
 * Industry, Address, Mobile, Remark), Longitude, Latitude, Distance, SaleNum, review counts and
 * several price pairs. Every field is a String except Starlevel, which is a float. The fields are
 * declared in scattered places between their accessors, which has no effect on behaviour.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class XicheDetailBean extends BaseBean {
	private List<XicheDetailInfo> result;

	public List<XicheDetailInfo> getResult() {
		return result;
	}

	public void setResult(List<XicheDetailInfo> result) {
		this.result = result;
	}

	/**
	 * XicheDetailInfo is static and Serializable, so a record can be built without an outer bean
	 * and passed on by itself.
	 */
	public static class XicheDetailInfo implements Serializable {
		private String Address;
		private String SaleNum;
		private String ShopPicture;
		private String Contact;
		private String Industry;

		public String getLongitude() {
			return Longitude;
		}

		public void setLongitude(String longitude) {
			Longitude = longitude;
		}

		private String Longitude;

		/**
		 * Prices come in pairs by name: CarPrice with OriginalCarPrice, SUVPrice with
		 * OriginalSUVPrice, and SUVSPrice with OriginalSUVSPrice. All six are strings and no
		 * relation within a pair is enforced, so showing a difference between two prices means
		 * parsing both and handling null or malformed text.
		 */
		public String getSUVPrice() {
			return SUVPrice;
		}

		/**
		 * The parameter sUVPrice differs from the field SUVPrice only in case, so the bare
		 * assignment writes the field. Every setter in this class follows the same pattern.
		 */
		public void setSUVPrice(String sUVPrice) {
			SUVPrice = sUVPrice;
		}

		private String SUVPrice;

		public String getDistance() {
			return Distance;
		}

		public void setDistance(String distance) {
			Distance = distance;
		}

		private String Distance;

		public String getSUVSPrice() {
			return SUVSPrice;
		}

		public void setSUVSPrice(String sUVSPrice) {
			SUVSPrice = sUVSPrice;
		}

		private String SUVSPrice;

		public String getBadReview() {
			return BadReview;
		}

		public void setBadReview(String badReview) {
			BadReview = badReview;
		}

		public String getOriginalSUVPrice() {
			return OriginalSUVPrice;
		}

		public void setOriginalSUVPrice(String originalSUVPrice) {
			OriginalSUVPrice = originalSUVPrice;
		}

		private String OriginalSUVPrice;
		/**
		 * HighPraise and BadReview are strings, not numbers, so comparing or summing them requires
		 * parsing first.
		 */
		private String HighPraise;
		private String BadReview;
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



		public String getSaleNum() {
			return SaleNum;
		}

		public void setSaleNum(String saleNum) {
			SaleNum = saleNum;
		}



		public String getShopPicture() {
			return ShopPicture;
		}

		public void setShopPicture(String shopPicture) {
			ShopPicture = shopPicture;
		}

		public String getContact() {
			return Contact;
		}

		public void setContact(String contact) {
			Contact = contact;
		}

		public String getIndustry() {
			return Industry;
		}

		public void setIndustry(String industry) {
			Industry = industry;
		}

		public String getMobile() {
			return Mobile;
		}

		public void setMobile(String mobile) {
			Mobile = mobile;
		}

		public String getBusinessName() {
			return BusinessName;
		}

		public void setBusinessName(String businessName) {
			BusinessName = businessName;
		}

		public String getLicense() {
			return License;
		}

		public void setLicense(String license) {
			License = license;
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

		public String getOriginalSUVSPrice() {
			return OriginalSUVSPrice;
		}

		public void setOriginalSUVSPrice(String originalSUVSPrice) {
			OriginalSUVSPrice = originalSUVSPrice;
		}

		private String OriginalSUVSPrice;

		public String getLegalPerson() {
			return LegalPerson;
		}

		public void setLegalPerson(String legalPerson) {
			LegalPerson = legalPerson;
		}

		private String LegalPerson;
		private String BusinessName;
		private String Mobile;
		private String License;
		private String Remark;
		private String Latitude;

		public String getOriginalCarPrice() {
			return OriginalCarPrice;
		}

		public void setOriginalCarPrice(String originalCarPrice) {
			OriginalCarPrice = originalCarPrice;
		}

		private String OriginalCarPrice;

		public float getStarlevel() {
			return Starlevel;
		}

		public void setStarlevel(float starlevel) {
			Starlevel = starlevel;
		}

		/**
		 * A float defaults to 0.0f, so a record whose Starlevel was never set reads as 0 and
		 * cannot be told apart from a real zero.
		 */
		private float Starlevel;

		public String getCarPrice() {
			return CarPrice;
		}

		public void setCarPrice(String carPrice) {
			CarPrice = carPrice;
		}

		private String CarPrice;
	}
}
