/*
 * Keeps its list under result. Its fields keep capitalised names such as UserName, so a name-based
 * mapping only matches keys spelled the same way. Starlevel is a float, which allows fractional
 * ratings.
 */
package com.dorvalin.mobileshop.bean;

import java.util.List;

/**
 * 服务评价列表返回
 */
public class PlunListBean extends BaseBean {
	private List<PlunInfo> result;

	public List<PlunInfo> getResult() {
		return result;
	}

	public static class PlunInfo {
		private String UserName;
		private String Content;
		private String SubmitTime;
		private float Starlevel;

		public String getUserName() {
			return UserName;
		}

		public String getContent() {
			return Content;
		}

		public String getSubmitTime() {
			return SubmitTime;
		}

		public float getStarlevel() {
			return Starlevel;
		}
	}
}
