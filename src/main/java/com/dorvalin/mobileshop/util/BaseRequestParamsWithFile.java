package com.dorvalin.mobileshop.util;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;

/**
 * 可带文件的请求参数
 */
public class BaseRequestParamsWithFile extends RequestParams {

	/**
	 * context is not used; the parameters start empty.
	 */
	public BaseRequestParamsWithFile(Context context) {
		super();
	}
}
