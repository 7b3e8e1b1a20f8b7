/*
 * Serializable base for responses of the error/message/result form; subclasses add their own typed
 * result field, and the error text, not the HTTP status, signals success.
 */
package com.dorvalin.mobileshop.bean;

import java.io.Serializable;

/**
 * 返回格式 {"error":"ok","message":"","result":...}，error为ok表示成功
 */
public class BaseBean implements Serializable {
	private String error;
	private String message;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
