/*
 * Wraps one Data record of shop details under data. Every field is a string, with separate fields
 * for a landline and a mobile number.
 */
package com.dorvalin.mobileshop.bean;

/**
 * 商家认证查询 user/shopauthen&act=info：已提交的店铺资料，shop_img_list为逗号分隔的图片地址
 */
public class SjrezhengchaxunBean extends BaseCyhuiBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String shop_name;
		private String contactors;
		private String con_tel;
		private String con_mobile;
		private String shop_address;
		/**
		 * A single string holding the image list. Guard against null or empty before splitting it.
		 */
		private String shop_img_list;

		public String getShop_name() {
			return shop_name;
		}

		public String getContactors() {
			return contactors;
		}

		public String getCon_tel() {
			return con_tel;
		}

		public String getCon_mobile() {
			return con_mobile;
		}

		public String getShop_address() {
			return shop_address;
		}

		public String getShop_img_list() {
			return shop_img_list;
		}
	}
}
