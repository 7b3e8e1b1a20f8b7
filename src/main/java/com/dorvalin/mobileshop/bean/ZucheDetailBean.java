/*
 * Holds a detail response as a list of ZucheDetailInfo records on top of BaseBean. Each record
 * pairs car data (CurrentPrice, OriginalPrice, UsedYear, SaleNum, Color, CarPicture) with shop
 * data (name, both phone fields, address, coordinates, License, LegalPerson, reviews). Every field
 * is a String, with no float rating unlike the other detail records. The accessors do nothing but
 * read or write one field.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 租车详情
 *
 */
public class ZucheDetailBean extends BaseBean {
	/**
	 * Null until setResult is called. The getter returns the stored reference, so edits to the
	 * list affect the bean.
	 */
	private List<ZucheDetailInfo> result;

	public List<ZucheDetailInfo> getResult() {
		return result;
	}

	public void setResult(List<ZucheDetailInfo> result) {
		this.result = result;
	}

	/**
	 * Serializable with its default form built from these fields, so any field change alters the
	 * serialized shape.
	 */
	public static class ZucheDetailInfo implements Serializable {
		private String Address;
		/**
		 * CurrentPrice and OriginalPrice are text. Comparing them or computing a difference means
		 * parsing both, with a rule for null.
		 */
		private String CurrentPrice;
		private String BusinessName;
		private String Industry;
		private String Color;
		private String HighPraise;
		private String SaleNum;
		private String BadReview;
		/**
		 * UsedYear and SaleNum are Strings too, so sorting them as text puts "10" before "9".
		 */
		private String UsedYear;
        /**
         * BusinessMoblie and Mobile are separate fields with separate accessors, and nothing here
         * keeps them in step.
         */
        private String BusinessMoblie;
		private String ShopPicture;
		private String Brand;
		/**
		 * Longitude and Latitude are text. They must be parsed before any distance or map use, and
		 * either may be null.
		 */
		private String Longitude;
		private String Models;
		private String Remark;

		private String OriginalPrice;
		private String Contact;
		private String Mobile;
		private String CarPicture;
		private String Distance;
		private String Latitude;
		private String License;
		private String LegalPerson;

		public String getBusinessMoblie() {
			return BusinessMoblie;
		}

		public void setBusinessMoblie(String businessMoblie) {
			BusinessMoblie = businessMoblie;
		}

		public String getLongitude() {
			return Longitude;
		}

		public void setLongitude(String longitude) {
			Longitude = longitude;
		}

		public String getBusinessName() {
			return BusinessName;
		}

		public void setBusinessName(String businessName) {
			BusinessName = businessName;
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

		public String getCurrentPrice() {
			return CurrentPrice;
		}

		public void setCurrentPrice(String currentPrice) {
			CurrentPrice = currentPrice;
		}

		public String getBadReview() {
			return BadReview;
		}

		public void setBadReview(String badReview) {
			BadReview = badReview;
		}

		public String getColor() {
			return Color;
		}

		public void setColor(String color) {
			Color = color;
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

		public String getSaleNum() {
			return SaleNum;
		}

		public void setSaleNum(String saleNum) {
			SaleNum = saleNum;
		}

		public String getUsedYear() {
			return UsedYear;
		}

		public void setUsedYear(String usedYear) {
			UsedYear = usedYear;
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

		public String getCarPicture() {
			return CarPicture;
		}

		public void setCarPicture(String carPicture) {
			CarPicture = carPicture;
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

		public String getOriginalPrice() {
			return OriginalPrice;
		}

		public void setOriginalPrice(String originalPrice) {
			OriginalPrice = originalPrice;
		}

		public String getBrand() {
			return Brand;
		}

		public void setBrand(String brand) {
			Brand = brand;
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

	}

}
