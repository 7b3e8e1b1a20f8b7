/*
 * Carries a detail reply as a list of ErshoucheDetailInfo records that join a seller's business
 * fields (name, license, industry, legal person, address, shop picture, review counts) with a
 * car's fields (brand, models, price, used year, car picture, send time, person, info source).
 * Every field is a String, so numbers such as Price or UsedYear must be parsed by the caller. The
 * static Serializable nested class stores values through its setters and returns them through its
 * getters unchanged.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class EshoucheDetailBean extends BaseBean {
	/**
	 * Null until setResult runs; getResult returns the same list object, so a caller's edits are
	 * shared.
	 */
	private List<ErshoucheDetailInfo> result;

	public List<ErshoucheDetailInfo> getResult() {
		return result;
	}

	public void setResult(List<ErshoucheDetailInfo> result) {
		this.result = result;
	}

	/**
	 * Static, so it is built as new EshoucheDetailBean.ErshoucheDetailInfo() with no outer
	 * instance; the nested name is spelled Ershouche while the outer is Eshouche, and references
	 * must use each as written.
	 */
	public static class ErshoucheDetailInfo implements Serializable {
		private String Address;
		private String Industry;
		private String InfoSource;
		/**
		 * BadReview and HighPraise are strings here, as in ButaiDetailBean and unlike
		 * ButaiListBean's int BadReview.
		 */
		private String BadReview;
		private String Models;
		private String LegalPerson;
		private String Contact;
		private String Mobile;
		private String Remark;
		private String Brand;
		private String ShopPicture;
		private String CarPicture;
		private String BusinessName;
		private String License;
		private String HighPraise;
		/**
		 * Price is text: arithmetic needs a parse, and Double.parseDouble throws
		 * NumberFormatException on non-numeric text and NullPointerException when the field was
		 * never set.
		 */
		private String Price;
		private String SendTime;
		private String UsedYear;
		private String Person;

		public void setAddress(String Address) {
			// The parameter shares the field name, so this. is what makes the assignment reach the
			// field rather than the parameter.
			this.Address = Address;
		}

		public String getAddress() {
			return Address;
		}

		public void setModels(String Models) {
			this.Models = Models;
		}

		public String getModels() {
			return Models;
		}

		public void setBadReview(String BadReview) {
			this.BadReview = BadReview;
		}

		public String getBadReview() {
			return BadReview;
		}

		public void setIndustry(String Industry) {
			this.Industry = Industry;
		}

		public String getIndustry() {
			return Industry;
		}

		public void setContact(String Contact) {
			this.Contact = Contact;
		}

		public String getContact() {
			return Contact;
		}

		public void setMobile(String Mobile) {
			this.Mobile = Mobile;
		}

		public String getMobile() {
			return Mobile;
		}

		public void setBrand(String Brand) {
			this.Brand = Brand;
		}

		public String getBrand() {
			return Brand;
		}

		public void setLegalPerson(String LegalPerson) {
			this.LegalPerson = LegalPerson;
		}

		public String getLegalPerson() {
			return LegalPerson;
		}

		public void setShopPicture(String ShopPicture) {
			this.ShopPicture = ShopPicture;
		}

		public String getShopPicture() {
			return ShopPicture;
		}

		public void setPrice(String Price) {
			this.Price = Price;
		}

		public String getPrice() {
			return Price;
		}

		public void setSendTime(String SendTime) {
			this.SendTime = SendTime;
		}

		public String getSendTime() {
			return SendTime;
		}

		public void setHighPraise(String HighPraise) {
			this.HighPraise = HighPraise;
		}

		public String getHighPraise() {
			return HighPraise;
		}

		public void setInfoSource(String InfoSource) {
			this.InfoSource = InfoSource;
		}

		public String getInfoSource() {
			return InfoSource;
		}

		public void setCarPicture(String CarPicture) {
			this.CarPicture = CarPicture;
		}

		public String getCarPicture() {
			return CarPicture;
		}

		public void setBusinessName(String BusinessName) {
			this.BusinessName = BusinessName;
		}

		public String getBusinessName() {
			return BusinessName;
		}

		public void setLicense(String License) {
			this.License = License;
		}

		public String getLicense() {
			return License;
		}

		public void setUsedYear(String UsedYear) {
			this.UsedYear = UsedYear;
		}

		public String getUsedYear() {
			return UsedYear;
		}

		public void setPerson(String Person) {
			this.Person = Person;
		}

		public String getPerson() {
			return Person;
		}

		public void setRemark(String Remark) {
			this.Remark = Remark;
		}

		public String getRemark() {
			return Remark;
		}

	}
}
