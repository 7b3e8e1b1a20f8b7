/*
 * Immutable pair of a numeric category id and its button title, as built by SearchActivity from
 * the category response.
 */
package com.dorvalin.mobileshop.base;

/**
 * 搜索页的分类按钮
 */
public class SearchType {
	private final int strId;
	private final String title;

	public SearchType(int strId, String title) {
		this.strId = strId;
		this.title = title;
	}

	public int getstrId() {
		return strId;
	}

	public String getTitle() {
		return title;
	}
}
