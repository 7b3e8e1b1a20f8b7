/*
 * Holds a list under result of Serializable Shangjia records, each with an address and a phone
 * number. Being Serializable lets MapActivity receive one as an Intent extra.
 */
package com.dorvalin.mobileshop.shangjia;

import com.dorvalin.mobileshop.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 实体门店列表返回
 */
public class ShangjiaBean extends BaseBean {
	private List<Shangjia> result;

	public List<Shangjia> getResult() {
		return result;
	}

	public static class Shangjia implements Serializable {
		private String address;
		private String tel;

		public String getAddress() {
			return address;
		}

		public String getTel() {
			return tel;
		}
	}
}
