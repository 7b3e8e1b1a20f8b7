/*
 * Error/result response carrying a flat list of regions as id and name pairs; CityInfo is
 * Serializable, so it can travel in Intent extras or saved state.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区列表 {"error":"ok","result":[{"id":"","name":""}]}
 */
public class CityBean extends BaseBean {
	private List<CityInfo> result;

	public List<CityInfo> getResult() {
		return result;
	}

	/** 一个地区；收货地址里的省、市、区也是这个形状 */
	public static class CityInfo implements Serializable {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
