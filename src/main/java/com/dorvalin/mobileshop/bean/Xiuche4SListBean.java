/*
 * Holds a list response of Xiuche4SInfo records, each a flat set of String fields plus a float
 * Starlevel. Each field has one getter and one setter that only copy the value in or out. Unlike
 * the detail record it carries Id, TotalComment and BusinessMoblie, and it has no coordinates.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 修车四s店列表
 * 
 */
public class Xiuche4SListBean extends BaseBean {
	/**
	 * Starts null. getResult returns the stored reference itself, not a copy.
	 */
	private List<Xiuche4SInfo> result;

	public List<Xiuche4SInfo> getResult() {
		return result;
	}

	public void setResult(List<Xiuche4SInfo> result) {
		this.result = result;
	}

	public static class Xiuche4SInfo implements Serializable {
		/**
		 * Id is a String, so comparing two records' ids must use equals rather than ==.
		 */
		private String Id;
		private String Distance;
		private String ShopPicture;
		private String HighPraise;
		private String Discount;
		private String BadReview;
		private String BusinessName;
		/**
		 * The accessor pair is getBusinessMoblie/setBusinessMoblie, so callers must use this exact
		 * spelling.
		 */
		private String BusinessMoblie;
		private String Address;
		private String TotalComment;
		/**
		 * Primitive float, so an unset value reads 0.0f, not null.
		 */
		private float Starlevel;

		public String getTotalComment() {
			return TotalComment;
		}

		public void setTotalComment(String totalComment) {
			TotalComment = totalComment;
		}

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getBadReview() {
			return BadReview;
		}

		public void setBadReview(String badReview) {
			BadReview = badReview;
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

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

		public String getBusinessMoblie() {
			return BusinessMoblie;
		}

		public void setBusinessMoblie(String businessMoblie) {
			BusinessMoblie = businessMoblie;
		}

		public String getBusinessName() {
			return BusinessName;
		}

		public void setBusinessName(String businessName) {
			BusinessName = businessName;
		}

		public String getShopPicture() {
			return ShopPicture;
		}

		public void setShopPicture(String shopPicture) {
			ShopPicture = shopPicture;
		}

		public String getDistance() {
			return Distance;
		}

		public void setDistance(String distance) {
			Distance = distance;
		}

	}

}
