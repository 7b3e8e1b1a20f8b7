/* Stand-in for xUtils' HttpException: failure of a request, with the HTTP status when there was one (stubs/, see README) */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private final int code;

	public HttpException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	/** HTTP status code, or 0 when no reply came. */
	public int getExceptionCode() {
		return code;
	}
}
