/*
 * Error/result response listing cities; its CityInfo is a separate class from CityBean.CityInfo,
 * with capitalised CityName and CityID fields.
 */
package com.dorvalin.mobileshop.bean;

import java.util.List;

/**
 * 城市列表返回
 */
public class CityListBean extends BaseBean {
	private List<CityInfo> result;

	public List<CityInfo> getResult() {
		return result;
	}

	public static class CityInfo {
		private String CityName;
		private String CityID;

		public String getCityName() {
			return CityName;
		}

		public String getCityID() {
			return CityID;
		}
	}
}
