/*
 * Holds a detail response as a list of Xuanche4sDetailInfo records on top of BaseBean. Each record
 * joins car data (Color, Price, OriginalPrice, CarPicture, ALlCount) with shop data (name,
 * address, coordinates, License, LegalPerson, reviews). All values are Strings except Starlevel,
 * and the accessors only move values in and out without parsing or checks.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class Xuanche4SDetailBean extends BaseBean {
	/**
	 * Null until setResult is called. The getter returns this same list object, so changes a
	 * caller makes to it are visible through the bean.
	 */
	private List<Xuanche4sDetailInfo> result;

	public List<Xuanche4sDetailInfo> getResult() {
		return result;
	}

	public void setResult(List<Xuanche4sDetailInfo> result) {
		this.result = result;
	}

	/**
	 * Serializable with the default form taken from its declared fields, so any field change
	 * alters the serialized shape.
	 */
	public static class Xuanche4sDetailInfo implements Serializable {
		private String Color;
		private String BusinessName;
		private String HighPraise;
		private String BadReview;
		/**
		 * ALlCount keeps this exact casing in the field and in getALlCount/setALlCount. The list
		 * record spells it ALLCount, so code that copies between the two types by matching names
		 * will miss it.
		 */
		private String ALlCount;
		private String Longitude;
		private String Address;
		private String ShopPicture;
		private String Brand;
		private String Models;
		private String Mobile;
		private String Remark;
		/**
		 * OriginalPrice and Price are both text. Showing a difference between them requires
		 * parsing both, and either may be null.
		 */
		private String OriginalPrice;
		private String Price;
		private String CarPicture;
		private String Distance;
		private String Latitude;
		private String License;
		private String LegalPerson;
		private String Industry;
		/**
		 * Primitive float, so it reads 0.0f until set and a zero rating looks the same as a
		 * missing one.
		 */
		private float Starlevel;

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

		public String getOriginalPrice() {
			return OriginalPrice;
		}

		public void setOriginalPrice(String originalPrice) {
			OriginalPrice = originalPrice;
		}

		public String getLongitude() {
			return Longitude;
		}

		public void setLongitude(String longitude) {
			Longitude = longitude;
		}

		public String getPrice() {
			return Price;
		}

		public void setPrice(String price) {
			Price = price;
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

		public String getBrand() {
			return Brand;
		}

		public void setBrand(String brand) {
			Brand = brand;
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

		public String getBadReview() {
			return BadReview;
		}

		public void setBadReview(String badReview) {
			BadReview = badReview;
		}

		public String getShopPicture() {
			return ShopPicture;
		}

		public void setShopPicture(String shopPicture) {
			ShopPicture = shopPicture;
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

		public String getALlCount() {
			return ALlCount;
		}

		public void setALlCount(String aLlCount) {
			ALlCount = aLlCount;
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

	}

}
