/*
 * Plain holder for the server's version record. VersionManager compares versionCode with the
 * installed version and reads the public mustUpdate field to decide whether the prompt can be
 * skipped.
 */
package com.dorvalin.mobileshop.util;

/**
 * 服务器上的最新版本信息
 */
public class Update {
	private String downloadUrl;
	private String updateLog;
	/**
	 * Compared as an int, so it must use the same numbering as the app's own versionCode.
	 */
	private int versionCode;
	private String versionName;
	/** 是否必须更新（不能跳过） */
	public boolean mustUpdate;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
