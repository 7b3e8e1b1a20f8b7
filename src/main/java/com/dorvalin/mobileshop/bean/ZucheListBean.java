/*
 * Holds a list response of ZucheInfo records, each made of fifteen String fields with one plain
 * getter/setter pair apiece. Unlike the detail record it adds Id and drops coordinates, Contact,
 * Mobile, License and LegalPerson. Like the detail record, it has no rating field.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 租车列表
 * 
 */
public class ZucheListBean extends BaseBean {
	/**
	 * Null until setResult is called. getResult returns this same list, so callers share it with
	 * the bean.
	 */
	private List<ZucheInfo> result;

	public List<ZucheInfo> getResult() {
		return result;
	}

	public void setResult(List<ZucheInfo> result) {
		this.result = result;
	}

	/**
	 * Serializable with the default form, so the set of fields declared here defines what gets
	 * written and read.
	 */
	public static class ZucheInfo implements Serializable {
		private String Address;
		/**
		 * CurrentPrice and OriginalPrice are kept as text and must be parsed before any
		 * arithmetic.
		 */
		private String CurrentPrice;
		private String Color;
		private String BusinessName;
		private String HighPraise;
		private String BusinessMoblie;
		private String BadReview;
		private String UsedYear;
		/**
		 * Id is a String, so compare ids with equals.
		 */
		private String Id;
		private String Models;
		private String SaleNum;
		private String OriginalPrice;
		private String Brand;
		private String CarPicture;
		/**
		 * Distance is text, so sorting on it puts "12" before "9". Numeric order needs parsing,
		 * plus a choice for null entries.
		 */
		private String Distance;

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

		public String getDistance() {
			return Distance;
		}

		public void setDistance(String distance) {
			Distance = distance;
		}

		public String getCurrentPrice() {
			return CurrentPrice;
		}

		public void setCurrentPrice(String currentPrice) {
			CurrentPrice = currentPrice;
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

		public String getBusinessMoblie() {
			return BusinessMoblie;
		}

		public void setBusinessMoblie(String businessMoblie) {
			BusinessMoblie = businessMoblie;
		}

		public String getBadReview() {
			return BadReview;
		}

		public void setBadReview(String badReview) {
			BadReview = badReview;
		}

		public String getUsedYear() {
			return UsedYear;
		}

		public void setUsedYear(String usedYear) {
			UsedYear = usedYear;
		}

		public String getBusinessName() {
			return BusinessName;
		}

		public void setBusinessName(String businessName) {
			BusinessName = businessName;
		}

		public String getCarPicture() {
			return CarPicture;
		}

		public void setCarPicture(String carPicture) {
			CarPicture = carPicture;
		}

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getModels() {
			return Models;
		}

		public void setModels(String models) {
			Models = models;
		}

		public String getSaleNum() {
			return SaleNum;
		}

		public void setSaleNum(String saleNum) {
			SaleNum = saleNum;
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

	}

}
