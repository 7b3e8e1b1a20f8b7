/*
 * Response of the error/result form whose result carries only the id of the created cart record.
 */
package com.dorvalin.mobileshop.bean;

/**
 * 立即购买时生成的购物车记录：result.id
 */
public class CardidBean extends BaseBean {
	private Cardid result;

	public Cardid getResult() {
		return result;
	}

	public static class Cardid {
		private String id;

		public String getId() {
			return id;
		}
	}
}
