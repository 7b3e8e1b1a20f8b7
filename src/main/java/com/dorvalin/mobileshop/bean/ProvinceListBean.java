/*
 * Holds a list of ProvinceInfo entries on top of BaseBean, each a static nested, Serializable pair
 * of ProvinceName and ProvinceID strings. ProvinceID is declared after its accessors, which Java
 * allows for fields.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class ProvinceListBean extends BaseBean {
	private List<ProvinceInfo> result;

	public List<ProvinceInfo> getResult() {
		return result;
	}

	public void setResult(List<ProvinceInfo> result) {
		this.result = result;
	}

	public static class ProvinceInfo implements Serializable{
		private String ProvinceName;

		public String getProvinceName() {
			return ProvinceName;
		}

		public void setProvinceName(String provinceName) {
			ProvinceName = provinceName;
		}

		public String getProvinceID() {
			return ProvinceID;
		}

		public void setProvinceID(String provinceID) {
			ProvinceID = provinceID;
		}

		private String ProvinceID;
	}
}
