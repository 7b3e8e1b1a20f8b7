/*
 * Wraps a single total string inside data, so a caller parses it before comparing amounts.
 */
package com.dorvalin.mobileshop.bean;

/**
 * 可提现金额 tixian&act=total：data.total
 */
public class MyMoneyBean extends BaseCyhuiBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String total;

		public String getTotal() {
			return total;
		}
	}
}
