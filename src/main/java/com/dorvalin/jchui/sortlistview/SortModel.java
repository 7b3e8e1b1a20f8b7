/*
 * Mutable row for the sorted list: name is displayed, sortLetters feeds PinyinComparator.letter
 * for ordering and grouping, and the shown sort classes never read id.
 */
package com.dorvalin.jchui.sortlistview;

/**
 * 排序列表的一项：名称、首字母、编号
 */
public class SortModel {
	private String name;
	private String sortLetters;
	private String id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
