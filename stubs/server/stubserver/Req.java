/* Stub server (stubs/server): one request's parameters (query first, then form or multipart body) and uploaded files. */
package stubserver;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
	public final String method, path;
	final Map<String, String> params = new LinkedHashMap<>();
	final Map<String, File> files = new LinkedHashMap<>();
	/** Success message ("message") of the .action and App.ashx replies; a handler may set it. */
	public String message = "成功";

	Req(String method, String path) {
		this.method = method;
		this.path = path;
	}

	/** The parameter's first value, "" when absent. */
	public String p(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	/** The uploaded file of that part, or null. */
	public File file(String name) {
		return files.get(name);
	}

	/** The URL the upload is served back at, or null. */
	public String upload(String name) {
		File f = files.get(name);
		return f == null ? null : StubServer.HOST + "/upload/" + f.getName();
	}
}
