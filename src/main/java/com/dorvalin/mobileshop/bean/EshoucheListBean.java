/*
 * Carries a list reply of ErshoucheInfo summaries with id, brand, models, price, used year,
 * picture url, contact, person, info source and send time, all strings. The static Serializable
 * nested class exposes each through getter/setter pairs that store and return the value unchanged.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class EshoucheListBean extends BaseBean {
	/**
	 * Null until setResult; getResult returns the same list.
	 */
	private List<ErshoucheInfo> result;

	public List<ErshoucheInfo> getResult() {
		return result;
	}

	public void setResult(List<ErshoucheInfo> result) {
		this.result = result;
	}

	public static class ErshoucheInfo implements Serializable {
		private String InfoSource;
		/**
		 * Id is a String, so comparing two ids needs equals, since == only tests whether both
		 * refer to one object.
		 */
		private String Id;
		private String SendTime;
		private String Price;
		private String Models;
		private String Contact;
		private String Person;
		private String UsedYear;
		private String PictureUrl;
		/**
		 * PictureUrl sits here where EshoucheDetailBean.ErshoucheDetailInfo has CarPicture and
		 * ShopPicture, so mapping a summary to a detail needs an explicit choice.
		 */
		private String Brand;

		public void setInfoSource(String InfoSource) {
			this.InfoSource = InfoSource;
		}

		public String getInfoSource() {
			return InfoSource;
		}

		public void setId(String Id) {
			this.Id = Id;
		}

		public String getId() {
			return Id;
		}

		public void setSendTime(String SendTime) {
			this.SendTime = SendTime;
		}

		public String getSendTime() {
			return SendTime;
		}

		public void setPrice(String Price) {
			this.Price = Price;
		}

		public String getPrice() {
			return Price;
		}

		public void setModels(String Models) {
			this.Models = Models;
		}

		public String getModels() {
			return Models;
		}

		public void setContact(String Contact) {
			this.Contact = Contact;
		}

		public String getContact() {
			return Contact;
		}

		public void setPerson(String Person) {
			this.Person = Person;
		}

		public String getPerson() {
			return Person;
		}

		public void setUsedYear(String UsedYear) {
			this.UsedYear = UsedYear;
		}

		public String getUsedYear() {
			return UsedYear;
		}

		public void setPictureUrl(String PictureUrl) {
			this.PictureUrl = PictureUrl;
		}

		public String getPictureUrl() {
			return PictureUrl;
		}

		public void setBrand(String Brand) {
			this.Brand = Brand;
		}

		public String getBrand() {
			return Brand;
		}

	}
}
