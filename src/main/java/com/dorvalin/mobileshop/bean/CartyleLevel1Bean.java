/*
 * Status/data response listing car entries for choosing a brand, series or model; one Data class
 * serves every level.
 */
package com.dorvalin.mobileshop.bean;

import java.util.List;

/**
 * 车型选择 carbrand：品牌(make_name)、车系(model_series)、车型(model_name+type_series+type_name)，first_letter为首字母
 */
public class CartyleLevel1Bean extends BaseCyhuiBean {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	/**
	 * Fields a response lacks stay null; if first_letter is used as a SortModel's sortLetters, it
	 * is upper-cased, and anything outside A to Z is grouped under #.
	 */
	public static class Data {
		private String id;
		private String first_letter;
		private String make_name;
		private String model_series;
		private String model_name;
		private String type_series;
		private String type_name;

		public String getId() {
			return id;
		}

		public String getFirst_letter() {
			return first_letter;
		}

		public String getMake_name() {
			return make_name;
		}

		public String getModel_series() {
			return model_series;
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
	}
}
