/*
 * Error/result response listing districts by DistrictName and DistrictID; it has the same shape as
 * CityListBean but is a separate type.
 */
package com.dorvalin.mobileshop.bean;

import java.util.List;

/**
 * 区县列表返回
 */
public class DistrictListBean extends BaseBean {
	private List<DistrictInfo> result;

	public List<DistrictInfo> getResult() {
		return result;
	}

	public static class DistrictInfo {
		private String DistrictName;
		private String DistrictID;

		public String getDistrictName() {
			return DistrictName;
		}

		public String getDistrictID() {
			return DistrictID;
		}
	}
}
