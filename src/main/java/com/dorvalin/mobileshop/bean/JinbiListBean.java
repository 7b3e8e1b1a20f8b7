/*
 * Carries a list reply of JinbiInfo items, each with Id, ProductName, Picture and Money strings,
 * behind getter/setter pairs that store and return values unchanged.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class JinbiListBean extends BaseBean {
	/**
	 * Null until setResult; the getter returns the same list.
	 */
	private List<JinbiInfo> result;

	public List<JinbiInfo> getResult() {
		return result;
	}

	public void setResult(List<JinbiInfo> result) {
		this.result = result;
	}

	/**
	 * Not the same type as JinbiInfoBean.JinbiInfo despite the shared name; importing one hides
	 * the other unless it is fully qualified.
	 */
	public static class JinbiInfo implements Serializable {
		private String ProductName;
		private String Id;
		private String Picture;
		private String Money;

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getProductName() {
			return ProductName;
		}

		public void setProductName(String productName) {
			ProductName = productName;
		}

		public String getMoney() {
			return Money;
		}

		public void setMoney(String money) {
			Money = money;
		}

		public String getPicture() {
			return Picture;
		}

		public void setPicture(String picture) {
			Picture = picture;
		}

	}
}
