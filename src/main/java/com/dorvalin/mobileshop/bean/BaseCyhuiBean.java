/*
 * Serializable base for responses of the status/data form; subclasses declare their own typed data
 * field, and callers compare getStatus().getSucceed() with "1", as SearchActivity does, while
 * error_desc explains a failure.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;

/**
 * 车友会接口返回格式 {"status":{"succeed":"1","error_desc":""},"data":...}，succeed为1表示成功
 */
public class BaseCyhuiBean implements Serializable {
	private Status status;

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public static class Status implements Serializable {
		private String succeed;
		private String error_desc;

		public String getSucceed() {
			return succeed;
		}

		public String getError_desc() {
			return error_desc;
		}
	}
}
