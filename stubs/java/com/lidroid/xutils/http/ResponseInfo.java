/* Stand-in for xUtils' ResponseInfo: the reply handed to RequestCallBack.onSuccess (stubs/, see README) */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
