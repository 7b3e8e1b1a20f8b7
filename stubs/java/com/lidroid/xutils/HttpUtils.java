/* Stand-in for xUtils' HttpUtils: real HTTP via httpclient 4.0.1 through the system proxy (stubs/, see README) */
package com.lidroid.xutils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtils {
	private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
	private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});

	private final DefaultHttpClient client = new DefaultHttpClient();

	public HttpUtils() {
		client.setRoutePlanner(new ProxySelectorRoutePlanner(
				client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 15000);
	}

	/** Requests sent and not yet answered on the main looper (tests wait on it). */
	public static int inFlight() {
		return IN_FLIGHT.get();
	}

	public void configCookieStore(CookieStore cookieStore) {
		client.setCookieStore(cookieStore);
	}

	public HttpClient getHttpClient() {
		return client;
	}

	/**
	 * Returns nothing, whereas xUtils' send returns an HttpHandler that can cancel the request; a
	 * request here cannot be cancelled.
	 */
	public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
		run(method, url, params, null, false, callBack);
	}

	/** GETs url into the file target (resuming a partial file when autoResume); autoRename is not supported. */
	public void download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		run(HttpMethod.GET, url, null, new File(target), autoResume, callBack);
	}

	@SuppressWarnings("unchecked")
	private <T> void run(final HttpMethod method, final String url, final RequestParams params, final File target,
			final boolean resume, final RequestCallBack<T> callBack) {
		// xUtils keeps no such count. It rises before onStart is posted and falls only after the
		// final callback has run, so inFlight() at 0 means every callback has finished.
		IN_FLIGHT.incrementAndGet();
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		POOL.execute(new Runnable() {
			public void run() {
				Object result = null;
				HttpException error = null;
				long size = 0;
				try {
					String u = url;
					if (params != null && method == HttpMethod.GET)
						u += (u.contains("?") ? "&" : "?") + params.toQuery();
					HttpRequest request = new HttpRequest(method, uri(u));
					if (params != null && method != HttpMethod.GET)
						request.setEntity(params.getEntity());
					long have = target != null && resume ? target.length() : 0;
					if (have > 0)
						request.addHeader("Range", "bytes=" + have + "-");
					HttpResponse response = client.execute(request);
					int code = response.getStatusLine().getStatusCode();
					HttpEntity entity = response.getEntity();
					if (code < 200 || code >= 300) {
						if (entity != null)
							entity.consumeContent();
						error = new HttpException(code, "HTTP " + code + " " + response.getStatusLine().getReasonPhrase(), null);
					} else if (target != null) {
						InputStream in = entity.getContent();
						OutputStream out = new FileOutputStream(target, code == 206);
						try {
							byte[] buf = new byte[8192];
							for (int n; (n = in.read(buf)) > 0;)
								out.write(buf, 0, n);
						} finally {
							out.close();
							in.close();
						}
						size = target.length();
						result = target;
					} else {
						result = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
					}
				} catch (Exception e) {
					error = new HttpException(0, e.getMessage() == null ? e.toString() : e.getMessage(), e);
				}
				final Object res = result;
				final HttpException err = error;
				final long total = size;
				main.post(new Runnable() {
					public void run() {
						try {
							if (err != null) {
								callBack.onFailure(err, err.getMessage());
							} else {
								// Progress is reported only here, once, after the whole file is
								// written, with total and current both equal to the file length;
								// xUtils reports download progress as the body arrives. String
								// requests get no onLoading here.
								if (target != null)
									callBack.onLoading(total, total, false);
								callBack.onSuccess(new ResponseInfo<T>((T) res));
							}
						} finally {
							IN_FLIGHT.decrementAndGet();
						}
					}
				});
			}
		});
	}

	/** The URL as written; characters java.net.URI refuses are %-encoded as UTF-8, nothing else changes. */
	private static URI uri(String url) throws Exception {
		try {
			return new URI(url);
		} catch (URISyntaxException e) {
			StringBuilder b = new StringBuilder();
			for (byte c : url.getBytes("UTF-8")) {
				if (c > 32 && c < 127 && "\"<>\\^`{|}[]".indexOf(c) < 0)
					b.append((char) c);
				else
					b.append(String.format("%%%02X", c & 0xff));
			}
			return new URI(b.toString());
		}
	}
}
