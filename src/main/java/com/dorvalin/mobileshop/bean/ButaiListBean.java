/*
 * Carries a list reply of ButaiInfo summaries, one per business, with name, address, coordinates,
 * picture, mobile, discount, distance, review counts, comment total, rating and an Id. ButaiInfo
 * is a static Serializable nested class whose getter/setter pairs store and return each value
 * unchanged.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class ButaiListBean extends BaseBean {
	/**
	 * Null until setResult; getResult returns the same list object.
	 */
	private List<ButaiInfo> result;

	public List<ButaiInfo> getResult() {
		return result;
	}

	public void setResult(List<ButaiInfo> result) {
		this.result = result;
	}

	public static class ButaiInfo implements Serializable {
		private String Address;
		/**
		 * An int here, defaulting to 0, unlike the String BadReview in
		 * ButaiDetailBean.ButaiDetailInfo, so copying between them needs a conversion such as
		 * String.valueOf(3) giving "3".
		 */
		private int BadReview;
		private String BusinessMoblie;
		private String ShopPicture;
		private String Latitude;
		private String BusinessName;
		private String Longitude;
		private String HighPraise;
		/**
		 * Float that reads 0.0 until set, so an unset rating cannot be told from a zero one.
		 */
		private float Starlevel;
		/**
		 * Id is a String; comparing two ids needs equals, since == tests object identity.
		 */
		private String Id;
		private String Discount;
		private String TotalComment;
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

		public int getBadReview() {
			return BadReview;
		}

		public void setBadReview(int badReview) {
			BadReview = badReview;
		}

		public String getBusinessMoblie() {
			return BusinessMoblie;
		}

		public void setBusinessMoblie(String businessMoblie) {
			BusinessMoblie = businessMoblie;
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

		public float getStarlevel() {
			return Starlevel;
		}

		public void setStarlevel(float starlevel) {
			Starlevel = starlevel;
		}

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getDiscount() {
			return Discount;
		}

		public void setDiscount(String discount) {
			Discount = discount;
		}

		public String getTotalComment() {
			return TotalComment;
		}

		public void setTotalComment(String totalComment) {
			TotalComment = totalComment;
		}

	}
}
