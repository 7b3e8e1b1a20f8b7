/*
 * Status/data response holding one record of submitted car details, every field as a string.
 */
package com.dorvalin.mobileshop.bean;

/**
 * 车友认证查询 user/carauthen&act=info：已提交的认证资料，car_img_list为逗号分隔的图片地址
 */
public class CyrezhengchaxunBean extends BaseCyhuiBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String contactors;
		private String car_number;
		private String car_id;
		private String car_color;
		private String car_brand;
		private String model_name;
		private String type_series;
		private String type_name;
		private String recommender;
		/**
		 * Comma-separated image URLs, a form BaseViewpaperActivity.initViewPager can take
		 * directly, since it splits on commas and skips blanks.
		 */
		private String car_img_list;

		public String getContactors() {
			return contactors;
		}

		public String getCar_number() {
			return car_number;
		}

		public String getCar_id() {
			return car_id;
		}

		public String getCar_color() {
			return car_color;
		}

		public String getCar_brand() {
			return car_brand;
		}

		public String getModel_name() {
			return model_name;
		}

		public String getType_series() {
			return type_series;
		}

		public String getType_name() {
			return type_name;
		}

		public String getRecommender() {
			return recommender;
		}

		public String getCar_img_list() {
			return car_img_list;
		}
	}
}
