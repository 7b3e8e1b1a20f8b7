/*
 * Declares only the nested Yanse type. The outer class adds no fields.
 */
package com.dorvalin.mobileshop.bean;

/**
 * 商品颜色
 */
public class YanseBean extends BaseBean {
	public static class Yanse {
		private String title;

		public String getTitle() {
			return title;
		}
	}
}
