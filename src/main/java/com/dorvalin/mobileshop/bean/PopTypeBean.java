/*
 * Holds a list under result of GasInfo pairs of strings, so a picker can show ClassName and pass
 * ClassId back.
 */
package com.dorvalin.mobileshop.bean;

import java.util.List;

/**
 * 类型选择对话框的数据：result中每项为一个类型
 */
public class PopTypeBean extends BaseBean {
	private List<GasInfo> result;

	public List<GasInfo> getResult() {
		return result;
	}

	public static class GasInfo {
		private String ClassName;
		private String ClassId;

		public String getClassName() {
			return ClassName;
		}

		public String getClassId() {
			return ClassId;
		}
	}
}
