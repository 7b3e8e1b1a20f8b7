/* Stand-in for xUtils' RequestParams: form fields and files; a File makes the body multipart (stubs/, see README) */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private final List<NameValuePair> fields = new ArrayList<NameValuePair>();
	private final Map<String, FileBody> files = new LinkedHashMap<String, FileBody>();

	public void addBodyParameter(String name, String value) {
		fields.add(new BasicNameValuePair(name, value == null ? "" : value));
	}

	public void addBodyParameter(String name, File file) {
		addBodyParameter(name, file, "application/octet-stream");
	}

	public void addBodyParameter(String name, File file, String mimeType) {
		files.put(name, new FileBody(file, mimeType));
	}

	/** The fields as a query string (for GET). */
	public String toQuery() {
		return URLEncodedUtils.format(fields, "UTF-8");
	}

	/** The POST body: url-encoded form, or multipart/form-data when a file was added. */
	public HttpEntity getEntity() throws UnsupportedEncodingException {
		if (files.isEmpty())
			return new UrlEncodedFormEntity(fields, "UTF-8");
		// httpmime's MultipartEntity reports no upload progress, so onLoading with isUploading is
		// never called, unlike xUtils, whose own multipart entity reports it.
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, UTF8);
		for (NameValuePair f : fields)
			entity.addPart(f.getName(), new StringBody(f.getValue(), UTF8));
		for (Map.Entry<String, FileBody> f : files.entrySet())
			entity.addPart(f.getKey(), f.getValue());
		return entity;
	}
}
