/*
 * Carries a list reply of JinbiInfo rows, each with Remark, UpTime, JinBi and TotalJinBi strings,
 * read and written through plain accessors without checks.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class JinbiInfoBean extends BaseBean {
	private List<JinbiInfo> result;

	public List<JinbiInfo> getResult() {
		return result;
	}

	public void setResult(List<JinbiInfo> result) {
		this.result = result;
	}

	/**
	 * Shares the simple name JinbiInfo with JinbiListBean.JinbiInfo but has different fields, so
	 * code using both must qualify one by its outer class.
	 */
	public static class JinbiInfo implements Serializable {
		private String Remark;
		private String UpTime;
		private String JinBi;
		private String TotalJinBi;

		public String getTotalJinBi() {
			return TotalJinBi;
		}

		public void setTotalJinBi(String totalJinBi) {
			TotalJinBi = totalJinBi;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}

		public String getUpTime() {
			return UpTime;
		}

		public void setUpTime(String upTime) {
			UpTime = upTime;
		}

		public String getJinBi() {
			return JinBi;
		}

		public void setJinBi(String jinBi) {
			JinBi = jinBi;
		}

	}
}
