/*
 * Serves only as a namespace for the empty OnSelectAllItem interface and holds no state.
 */
package com.dorvalin.mobileshop.ui;

/**
 * 排序弹出菜单（车型选择只用到它的"全部"选择回调类型）
 */
public class PopMenuSort {

	public interface OnSelectAllItem {
	}
}
