/*
 * Holds a list of MyJinbiInfo entries on top of BaseBean. Each static nested, Serializable entry
 * pairs JinBi and TotalJinBi with a Remark and an UpTime, all as unparsed Strings, so sums or time
 * formatting are done by callers.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;
import java.util.List;

public class MyjinbiListBean extends BaseBean {
	private List<MyJinbiInfo> result;

	public List<MyJinbiInfo> getResult() {
		return result;
	}

	public void setResult(List<MyJinbiInfo> result) {
		this.result = result;
	}

	public static class MyJinbiInfo implements Serializable {

		private String JinBi;
		private String Remark;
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

		private String UpTime;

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
