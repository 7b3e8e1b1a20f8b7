/* Stand-in for the app's three backend APIs (stubs/server, see GUIDE "The stub server"): an in-process JDK HTTP server
   on 127.0.0.1 that answers any host by path, keeps its data in memory (seeded from stubs/server/seed.json), stands in
   for the SMS gateway and keeps uploads. Each area adds its endpoints in its own class's register(StubServer). */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	/** Host that URLs handed out by the server (uploads) carry; the proxy setting routes it here. */
	public static final String HOST = "http://203.0.113.10";
	static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.disableHtmlEscaping().create();
	private final Map<String, Handler> routes = new HashMap<>();
	private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
	private final Map<String, Long> ids = new HashMap<>();
	private final Map<String, String> sms = new ConcurrentHashMap<>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<>());
	private final Random random = new Random();
	private final File uploads;
	private int uploadSeq;
	private byte[] png;
	private HttpServer server;

	public StubServer() {
		try {
			tables.putAll(GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8),
					new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType()));
			uploads = Files.createTempDirectory("stub-uploads").toFile();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// Each area's endpoints, one line per area:
		AccountApi.register(this);
		ForumApi.register(this);
		EventApi.register(this);
		ServiceApi.register(this);
		OrderApi.register(this);
		PersonApi.register(this);
		ShopApi.register(this);
		HomeApi.register(this);
	}

	/** Binds 127.0.0.1 on a free port and returns it. */
	public int start() {
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", this::serve);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Registers the handler of a route key: "path#act" (carfriend), "app/name" (.action), "ashx/Command". */
	public void on(String key, Handler h) {
		if (routes.put(key, h) != null)
			throw new IllegalStateException("route registered twice: " + key);
	}

	public List<String> log() {
		synchronized (log) {
			return new ArrayList<>(log);
		}
	}

	void say(String line) {
		log.add(line);
		System.out.println("[stub server] " + line);
	}

	/** Stands in for the SMS gateway: makes a 6-digit code for the phone and logs it. */
	public String sendSms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(phone, code);
		say("SMS " + phone + " " + code);
		return code;
	}

	/** The last SMS code sent to that phone, or null. */
	public String smsCode(String phone) {
		return sms.get(phone);
	}

	/** A table of the store (seeded, or created empty on first use). */
	public List<Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** A new id for the table: above every number held under a key ending in "id" there, and above earlier ones. */
	public synchronized String nextId(String name) {
		long max = ids.getOrDefault(name, 0L);
		for (Map<String, Object> row : table(name))
			for (Map.Entry<String, Object> e : row.entrySet()) {
				String v = String.valueOf(e.getValue());
				if (e.getKey().endsWith("id") && v.matches("\\d{1,15}"))
					max = Math.max(max, Long.parseLong(v));
			}
		ids.put(name, ++max);
		return String.valueOf(max);
	}

	/** The first row of the table whose key holds that value (compared as text), or null. */
	public Map<String, Object> find(String name, String key, Object value) {
		for (Map<String, Object> row : table(name))
			if (String.valueOf(row.get(key)).equals(String.valueOf(value)))
				return row;
		return null;
	}

	/** An ordered map from key, value pairs. */
	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private void serve(HttpExchange x) throws IOException {
		try {
			String uri = x.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
			say(x.getRequestMethod() + " " + uri);
			int q = uri.indexOf('?');
			String path = (q < 0 ? uri : uri.substring(0, q)).replaceAll("/+", "/");
			Req r = new Req(x.getRequestMethod(), path);
			if (q >= 0)
				form(r, uri.substring(q + 1));
			byte[] body = x.getRequestBody().readAllBytes();
			String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
			if (type.toLowerCase().startsWith("multipart/"))
				multipart(r, body, type);
			else
				form(r, new String(body, UTF_8));
			Map<String, Object> reply;
			if (path.startsWith("/carfriend"))
				reply = reply(true, r.p("url").replaceFirst("^/+", "") + "#" + r.p("act"), r);
			else if (path.matches("/app/[^/]+\\.action"))
				reply = reply(false, path.substring(1, path.length() - 7), r);
			else if (path.equalsIgnoreCase("/Handler/App.ashx"))
				reply = reply(false, "ashx/" + r.p("Command"), r);
			else {
				file(x, path);
				return;
			}
			send(x, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
		} catch (Throwable e) {
			e.printStackTrace();
			say("ERROR " + e);
			send(x, 500, "text/plain; charset=utf-8", ("stub server error: " + e).getBytes(UTF_8));
		}
	}

	private Map<String, Object> reply(boolean carfriend, String key, Req r) {
		Handler h = routes.get(key);
		Object data = null;
		String err = null;
		if (h == null)
			err = "stub server: no route " + key;
		else
			try {
				data = h.handle(r);
			} catch (Fail f) {
				err = f.getMessage();
			}
		if (err != null)
			say("FAIL " + key + ": " + err);
		if (carfriend)
			return map("status", map("succeed", err == null ? "1" : "0", "error_desc", err == null ? "" : err), "data", data);
		return map("error", err == null ? "ok" : "fail", "message", err == null ? r.message : err, "result", data);
	}

	private void file(HttpExchange x, String path) throws IOException {
		File f = new File(uploads, path.replaceFirst("^/upload/", ""));
		if (path.startsWith("/upload/") && f.isFile() && f.getParentFile().equals(uploads)) {
			String type = URLConnection.guessContentTypeFromName(f.getName());
			send(x, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
		} else if ("GET".equals(x.getRequestMethod()))
			send(x, 200, "image/png", png());
		else {
			say("FAIL no route " + path);
			send(x, 404, "text/plain; charset=utf-8", ("stub server: no route " + path).getBytes(UTF_8));
		}
	}

	private synchronized byte[] png() throws IOException {
		if (png == null) {
			BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 32 * 32; i++)
				img.setRGB(i % 32, i / 32, 0xB0BEC5);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			png = out.toByteArray();
		}
		return png;
	}

	private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length);
		x.getResponseBody().write(body);
		x.close();
	}

	private static void form(Req r, String s) throws IOException {
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			if (!kv.isEmpty())
				r.params.putIfAbsent(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"),
						e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
		}
	}

	/** multipart/form-data: text parts become parameters, file parts are stored under the upload dir. */
	private void multipart(Req r, byte[] body, String type) throws IOException {
		String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			String name = h < 0 ? null : attr(part.substring(0, h), "name");
			if (name == null)
				continue;
			String file = attr(part.substring(0, h), "filename"), data = part.substring(h + 4);
			byte[] bytes = data.substring(0, data.endsWith("\r\n") ? data.length() - 2 : data.length()).getBytes(ISO_8859_1);
			if (file == null)
				r.params.putIfAbsent(name, new String(bytes, UTF_8));
			else {
				File f;
				synchronized (this) {
					f = new File(uploads, ++uploadSeq + "_" + file.replaceAll("[^\\w.-]", "_"));
				}
				Files.write(f.toPath(), bytes);
				r.files.put(name, f);
			}
		}
	}

	private static String attr(String head, String name) {
		Matcher m = Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}
}
