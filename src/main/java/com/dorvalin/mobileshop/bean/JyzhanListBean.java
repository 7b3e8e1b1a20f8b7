/*
 * Holds a list of JyzhanInfo records on top of BaseBean: JyzhanListBean adds only the result list,
 * and each JyzhanInfo holds one entry. Every JyzhanInfo field is kept as a String, including
 * Longitude, Latitude, Distance and the Gasoline and Diesel values, so any parsing into numbers is
 * left to the code that reads them. The accessors do no checking or conversion, and a field stays
 * null until its setter runs.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class JyzhanListBean extends BaseBean {
	/**
	 * Stored exactly as passed in, with no copy. It is null until setResult is called, so callers
	 * that iterate over it must handle that case.
	 */
	private List<JyzhanInfo> result;

	public List<JyzhanInfo> getResult() {
		return result;
	}

	public void setResult(List<JyzhanInfo> result) {
		this.result = result;
	}

	/**
	 * JyzhanInfo is static and nested, so it can be created without an enclosing JyzhanListBean.
	 * It implements Serializable, so a single entry can be passed on apart from the list.
	 */
	public static class JyzhanInfo implements Serializable{

		/**
		 * Longitude, Latitude and Distance are plain text, so any distance sort or map placement
		 * must first parse them and cope with null or malformed values.
		 */
		private String Longitude;
		private String Diesel;
		private String Distance;
		private String Gasoline93;
		private String ShopPicture;
		private String HighPraise;
		private String BadReview;
		private String Gasoline97;
		private String BusinessName;
		private String Id;
		private String Address;
		private String Mobile;
		private String Remark;
		private String Latitude;
		private String Gasoline90;
		private String SaleNum;

		/**
		 * WordID's accessors come before the field's declaration. Java resolves instance fields
		 * anywhere in the class, so this order has no effect.
		 */
		public String getWordID() {
			return WordID;
		}

		/**
		 * The parameter wordID differs from the field WordID only in case, so the bare assignment
		 * reaches the field. The other setters give the parameter the field's exact name, so they
		 * need this. to avoid assigning the parameter to itself.
		 */
		public void setWordID(String wordID) {
			WordID = wordID;
		}

		private String WordID;





		public void setLongitude(String Longitude) {
			this.Longitude = Longitude;
		}
		public String getLongitude() {
			return Longitude;
		}

		public void setDiesel(String Diesel) {
			this.Diesel = Diesel;
		}
		public String getDiesel() {
			return Diesel;
		}

		public void setDistance(String Distance) {
			this.Distance = Distance;
		}
		public String getDistance() {
			return Distance;
		}

		public void setGasoline93(String Gasoline93) {
			this.Gasoline93 = Gasoline93;
		}
		public String getGasoline93() {
			return Gasoline93;
		}

		public void setShopPicture(String ShopPicture) {
			this.ShopPicture = ShopPicture;
		}
		public String getShopPicture() {
			return ShopPicture;
		}

		public void setHighPraise(String HighPraise) {
			this.HighPraise = HighPraise;
		}
		public String getHighPraise() {
			return HighPraise;
		}

		public void setBadReview(String BadReview) {
			this.BadReview = BadReview;
		}
		public String getBadReview() {
			return BadReview;
		}

		public void setGasoline97(String Gasoline97) {
			this.Gasoline97 = Gasoline97;
		}
		public String getGasoline97() {
			return Gasoline97;
		}

		public void setBusinessName(String BusinessName) {
			this.BusinessName = BusinessName;
		}
		public String getBusinessName() {
			return BusinessName;
		}

		public void setId(String Id) {
			this.Id = Id;
		}
		public String getId() {
			return Id;
		}

		public void setAddress(String Address) {
			this.Address = Address;
		}
		public String getAddress() {
			return Address;
		}

		public void setMobile(String Mobile) {
			this.Mobile = Mobile;
		}
		public String getMobile() {
			return Mobile;
		}

		public void setRemark(String Remark) {
			this.Remark = Remark;
		}
		public String getRemark() {
			return Remark;
		}

		public void setLatitude(String Latitude) {
			this.Latitude = Latitude;
		}
		public String getLatitude() {
			return Latitude;
		}

		public void setGasoline90(String Gasoline90) {
			this.Gasoline90 = Gasoline90;
		}
		public String getGasoline90() {
			return Gasoline90;
		}

		public void setSaleNum(String SaleNum) {
			this.SaleNum = SaleNum;
		}
		public String getSaleNum() {
			return SaleNum;
		}

	}
}
