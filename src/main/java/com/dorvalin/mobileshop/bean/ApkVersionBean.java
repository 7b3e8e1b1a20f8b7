/*
 * Holds a version-check reply as a list of Version entries, each pairing Android fields (the apk
 * ones) with iOS fields (the ios ones) plus a dates string. Every value goes in and out through
 * getter/setter pairs that store and return it unchanged, with no checks.
 */
package com.dorvalin.mobileshop.bean;

import java.util.List;

public class ApkVersionBean extends BaseBean {
	/**
	 * Null until setResult is called; getResult hands back this same list object, so changes a
	 * caller makes to it are seen by every other holder of the bean.
	 */
	private List<Version> result;

	public List<Version> getResult() {
		return result;
	}

	public void setResult(List<Version> result) {
		this.result = result;
	}

	/**
	 * Not static, so each Version is bound to an ApkVersionBean instance and, outside this class,
	 * can only be created as bean.new Version().
	 */
	public class Version {

		/**
		 * The only numeric field: it reads 0 when never set and can be compared with plain < or >,
		 * while iosVersion is text and compares only as a string.
		 */
		private int apkVersion;
		private String apkUrl;
		private String iosVersion;
		private String iosMsg;
		private String dates;
		private String iosUrl;
		private String apkIsUpdate;
		private String apkMsg;
		private String iosIsUpdate;

		public int getApkVersion() {
			return apkVersion;
		}

		public void setApkVersion(int apkVersion) {
			this.apkVersion = apkVersion;
		}

		public String getApkUrl() {
			return apkUrl;
		}

		public void setApkUrl(String apkUrl) {
			this.apkUrl = apkUrl;
		}

		public String getIosVersion() {
			return iosVersion;
		}

		public void setIosVersion(String iosVersion) {
			this.iosVersion = iosVersion;
		}

		public String getIosMsg() {
			return iosMsg;
		}

		public void setIosMsg(String iosMsg) {
			this.iosMsg = iosMsg;
		}

		public String getDates() {
			return dates;
		}

		public void setDates(String dates) {
			this.dates = dates;
		}

		public String getIosUrl() {
			return iosUrl;
		}

		public void setIosUrl(String iosUrl) {
			this.iosUrl = iosUrl;
		}

		public String getApkIsUpdate() {
			return apkIsUpdate;
		}

		public void setApkIsUpdate(String apkIsUpdate) {
			this.apkIsUpdate = apkIsUpdate;
		}

		public String getApkMsg() {
			return apkMsg;
		}

		public void setApkMsg(String apkMsg) {
			this.apkMsg = apkMsg;
		}

		public String getIosIsUpdate() {
			return iosIsUpdate;
		}

		public void setIosIsUpdate(String iosIsUpdate) {
			this.iosIsUpdate = iosIsUpdate;
		}
	}

}
