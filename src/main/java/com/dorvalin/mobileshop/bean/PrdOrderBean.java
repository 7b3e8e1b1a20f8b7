/*
 * Wraps a single PrdOrder under result. The order number and the total are both strings, so zmoney
 * must be parsed before arithmetic.
 */
package com.dorvalin.mobileshop.bean;

/**
 * 提交订单返回：result.ordersNo 订单编号，result.zmoney 订单总额
 */
public class PrdOrderBean extends BaseBean {
	private PrdOrder result;

	public PrdOrder getResult() {
		return result;
	}

	public static class PrdOrder {
		private String ordersNo;
		private String zmoney;

		public String getOrdersNo() {
			return ordersNo;
		}

		public String getZmoney() {
			return zmoney;
		}
	}
}
