/*
 * Plain mutable holder for one province, city or district entry, pairing its display name with its
 * id; both start null until set.
 */
package com.dorvalin.jchui.shengshiqu;

/**
 * 省市区列表的一项
 */
public class AreaItem {
	private String areaName;
	private String areaId;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
}
