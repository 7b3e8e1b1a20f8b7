/*
 * Holds a list of WdacheInfo entries on top of BaseBean. Each static nested, Serializable entry
 * carries the strings Id, Brand, Models, BuyDate, LicenseNum, CarFrameNo, EngineNo, Mobile,
 * Picture and Reamrk. The fields are declared in scattered places between the accessors, which
 * Java allows.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class WdacheListBean extends BaseBean {
	private List<WdacheInfo> result;

	public List<WdacheInfo> getResult() {
		return result;
	}

	public void setResult(List<WdacheInfo> result) {
		this.result = result;
	}

	public static class WdacheInfo implements Serializable{
		private String Id;
		private String Models;
		/**
		 * BuyDate is kept as raw text, so no date format is checked or normalised here.
		 */
		private String BuyDate;
		private String Mobile;

		/**
		 * Reamrk is spelled this way in the field, the getter and the setter alike. Renaming it
		 * means changing all three, and every caller, together.
		 */
		private String Reamrk;
		private String Brand;

		public String getPicture() {
			return Picture;
		}

		public void setPicture(String picture) {
			Picture = picture;
		}

		private String Picture;

		public String getCarFrameNo() {
			return CarFrameNo;
		}

		public void setCarFrameNo(String carFrameNo) {
			CarFrameNo = carFrameNo;
		}

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getEngineNo() {
			return EngineNo;
		}

		public void setEngineNo(String engineNo) {
			EngineNo = engineNo;
		}

		private String CarFrameNo;
		private String EngineNo;

		public String getModels() {
			return Models;
		}

		public void setModels(String models) {
			Models = models;
		}

		public String getBuyDate() {
			return BuyDate;
		}

		public void setBuyDate(String buyDate) {
			BuyDate = buyDate;
		}

		public String getMobile() {
			return Mobile;
		}

		public void setMobile(String mobile) {
			Mobile = mobile;
		}

		public String getLicenseNum() {
			return LicenseNum;
		}

		public void setLicenseNum(String licenseNum) {
			LicenseNum = licenseNum;
		}

		public String getReamrk() {
			return Reamrk;
		}

		public void setReamrk(String reamrk) {
			Reamrk = reamrk;
		}

		public String getBrand() {
			return Brand;
		}

		public void setBrand(String brand) {
			Brand = brand;
		}

		private String LicenseNum;
	}

}
