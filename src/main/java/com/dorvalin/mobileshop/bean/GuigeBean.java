/*
 * Error/message response type; its nested Guige holds a title, but the outer class declares no
 * field of that type.
 */
package com.dorvalin.mobileshop.bean;

/**
 * 商品规格
 */
public class GuigeBean extends BaseBean {
	public static class Guige {
		private String title;

		public String getTitle() {
			return title;
		}
	}
}
