/*
 * Holds a list of XicheInfo entries on top of BaseBean. The entries overlap with XicheDetailInfo's
 * fields but use BusinessMoblie where that class uses Mobile, and they carry Id, BusinessName,
 * Address, Distance, SaleNum, review counts, CarPrice and OriginalCarPrice. Every field is a
 * String except the float Starlevel. The static nested class is Serializable, so an entry can be
 * passed on apart from its list.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class XicheListBean extends BaseBean {
	private List<XicheInfo> result;

	public List<XicheInfo> getResult() {
		return result;
	}

	public void setResult(List<XicheInfo> result) {
		this.result = result;
	}

	public static class XicheInfo implements Serializable{
		private String HighPraise;
		/**
		 * BusinessMoblie is spelled this way in the field and both accessors. Renaming it means
		 * changing all of them, and every caller, together.
		 */
		private String BusinessMoblie;
		private String Address;
		private String SaleNum;
		private String CarPrice;
		private String BadReview;
		private String ShopPicture;

		public String getOriginalCarPrice() {
			return OriginalCarPrice;
		}

		public void setOriginalCarPrice(String originalCarPrice) {
			OriginalCarPrice = originalCarPrice;
		}

		private String OriginalCarPrice;
		private String BusinessName;

		/**
		 * Most setters here give the parameter the field's exact name, so this. is what makes the
		 * assignment reach the field; without it the parameter would be assigned to itself. Only
		 * setOriginalCarPrice uses a lowercase parameter and can assign without this.
		 */
		public void setDistance(String Distance) {
			this.Distance = Distance;
		}

		public String getDistance() {
			return Distance;
		}

		private String Distance;
		public void setId(String Id) {
			this.Id = Id;
		}

		public String getId() {
			return Id;
		}

		private String Id;
		public float getStarlevel() {
			return Starlevel;
		}
		/**
		 * A float cannot be null, so an unset Starlevel reads 0.0f.
		 */
		private float Starlevel;
		public void setStarlevel(float Starlevel) {
			this.Starlevel = Starlevel;
		}


		public void setHighPraise(String HighPraise) {
			this.HighPraise = HighPraise;
		}

		public String getHighPraise() {
			return HighPraise;
		}

		public void setBusinessMoblie(String BusinessMoblie) {
			this.BusinessMoblie = BusinessMoblie;
		}

		public String getBusinessMoblie() {
			return BusinessMoblie;
		}

		public void setAddress(String Address) {
			this.Address = Address;
		}

		public String getAddress() {
			return Address;
		}

		public void setSaleNum(String SaleNum) {
			this.SaleNum = SaleNum;
		}

		public String getSaleNum() {
			return SaleNum;
		}

		public void setCarPrice(String CarPrice) {
			this.CarPrice = CarPrice;
		}

		public String getCarPrice() {
			return CarPrice;
		}

		public void setBadReview(String BadReview) {
			this.BadReview = BadReview;
		}

		public String getBadReview() {
			return BadReview;
		}

		public void setBusinessName(String BusinessName) {
			this.BusinessName = BusinessName;
		}

		public String getBusinessName() {
			return BusinessName;
		}

		public void setShopPicture(String ShopPicture) {
			this.ShopPicture = ShopPicture;
		}

		public String getShopPicture() {
			return ShopPicture;
		}

	}
}
