/*
 * Holds a list response as Xuanche4SInfo records, each made of String fields plus a float
 * Starlevel. There is one getter/setter pair per field, with no logic. Compared with the detail
 * record, each entry also carries Id, Summary, TotalComment and BusinessMoblie, and it spells its
 * count field ALLCount.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 选车4s店列表
 *
 */
public class Xuanche4SListBean extends BaseBean {
	/**
	 * Null until setResult is called. getResult returns the stored list itself, so callers share
	 * it with the bean.
	 */
	private List<Xuanche4SInfo> result;

	public List<Xuanche4SInfo> getResult() {
		return result;
	}

	public void setResult(List<Xuanche4SInfo> result) {
		this.result = result;
	}

	/**
	 * Serializable with the default form, so adding, removing or retyping a field below changes
	 * what is written and read.
	 */
	public static class Xuanche4SInfo implements Serializable {
		private String Price;
		/**
		 * Id is a String, so equality checks between records need equals, not ==.
		 */
		private String Id;
		private String Remark;
		private String BusinessMoblie;
		private String Distance;
		private String Summary;
		private String Color;
		private String HighPraise;
		private String BadReview;
		private String BusinessName;
		private String Address;
		private String Models;
		/**
		 * Spelled ALLCount here, with accessors getALLCount/setALLCount. The detail record uses
		 * ALlCount, so name-based copying between the two types misses this field.
		 */
		private String ALLCount;
		/**
		 * Longitude and Latitude are kept as text. Distance or map code must parse both and handle
		 * null or non-numeric values.
		 */
		private String Longitude;
		private String TotalComment;
		private String Latitude;
		private String Brand;
		private String CarPicture;
		private String OriginalPrice;
		/**
		 * Primitive float: it reads 0.0f when never set, not null.
		 */
		private float Starlevel;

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

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}

		public String getALLCount() {
			return ALLCount;
		}

		public void setALLCount(String aLLCount) {
			ALLCount = aLLCount;
		}

		public String getSummary() {
			return Summary;
		}

		public void setSummary(String summary) {
			Summary = summary;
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

		public String getDistance() {
			return Distance;
		}

		public void setDistance(String distance) {
			Distance = distance;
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

		public String getOriginalPrice() {
			return OriginalPrice;
		}

		public void setOriginalPrice(String originalPrice) {
			OriginalPrice = originalPrice;
		}

		public String getTotalComment() {
			return TotalComment;
		}

		public void setTotalComment(String totalComment) {
			TotalComment = totalComment;
		}

		public String getLatitude() {
			return Latitude;
		}

		public void setLatitude(String latitude) {
			Latitude = latitude;
		}

		public float getStarlevel() {
			return Starlevel;
		}

		public void setStarlevel(float starlevel) {
			Starlevel = starlevel;
		}

	}

}
