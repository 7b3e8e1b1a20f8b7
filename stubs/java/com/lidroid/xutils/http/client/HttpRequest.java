/* Stand-in for xUtils' HttpRequest: one request of any method, as sent by HttpUtils (stubs/, see README) */
package com.lidroid.xutils.http.client;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class HttpRequest extends HttpEntityEnclosingRequestBase {
	public enum HttpMethod {
		/**
		 * xUtils also has HEAD, OPTIONS, TRACE and others.
		 */
		GET, POST, PUT, DELETE
	}

	private final HttpMethod method;

	public HttpRequest(HttpMethod method, URI uri) {
		this.method = method;
		setURI(uri);
	}

	@Override
	public String getMethod() {
		return method.name();
	}
}
