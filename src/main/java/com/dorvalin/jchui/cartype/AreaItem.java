/*
 * Holds one list entry's name; there is no setter, so areaName stays null unless filled from
 * outside.
 */
package com.dorvalin.jchui.cartype;

/**
 * 列表的一项：名称
 */
public class AreaItem {
	private String areaName;

	public String getAreaName() {
		return areaName;
	}
}
