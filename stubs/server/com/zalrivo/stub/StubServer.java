// Stand-in for the service's backend (not the real one); see the class comment.
package com.zalrivo.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the service's backend (not the real one): a small HTTP server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1, that answers the app's function codes from the seed
 * data file stub-server-data.json (class-path root, stubs/server/res) kept in memory by
 * {@link StubBackend}. Writes (login, supplies, replies, authentication, feedback, ...) live until
 * the server object is dropped.
 *
 * <pre>
 * POST {url}            form field json = {func, user, params, seq}; reply {code, message, result}
 * POST {url}res/?kind=face&amp;ext=png   body = the file bytes (FileUploader's format);
 *                       reply result = the URL the file is served back at (GET)
 * GET  {url}res/NAME    an uploaded file; seed pictures (*.png, *.jpg) are drawn on the fly
 * GET  {url}market      the market page (config 008 marketUrl)
 * GET  {url}template    the authentication template (config 008 auditTemplate)
 * </pre>
 *
 * Accounts (send 005 for the phone, then log in with the code printed to stdout or given by
 * {@link #lastCode(String)}):
 * <pre>
 * 13800000002  U002 customer (type 2, audited), admin (role 2) of C001 青岛海贝贸易, invite code HB2002
 * 13800000003  U003 bank user (type 3, audited), 示例银行青岛分行: customers C001-C012
 * 13800000004  U004 unaudited user (type 1, audit 0)
 * 13800000005  U005 first-time user (fristLogin 1)
 * 13800000006  U006 employee (role 1) of U002's company; 13800000009 U009 is another one
 * 13800000007  U007 bank user of 北海银行大连分行 (customer C013 only)
 * 13800000008  U008 customer (type 2, audited) of C002 青岛远洋物产
 * </pre>
 * Any other valid phone logs in as a new first-time user. Run alone: {@code main [port]} (8090).
 */
public class StubServer {

	public static final int DEFAULT_PORT = 8090;

	private final StubBackend backend;
	private final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
	private final List<String> crashLogs = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer http;
	private ExecutorService pool;
	private String base;
	private int uploads;

	public StubServer() {
		this("stub-server-data.json");
	}

	/** @param dataResource the seed data, a class-path resource from the root */
	public StubServer(String dataResource) {
		backend = new StubBackend(read(StubServer.class.getResourceAsStream("/" + dataResource)));
	}

	/** Starts on 127.0.0.1:port (0 = any free port) and returns this server. */
	public synchronized StubServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
		base = "http://127.0.0.1:" + port() + "/";
		return this;
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			pool.shutdownNow();
			http = null;
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The base URL, ending in "/": the service URL the app posts to. */
	public String url() {
		return base;
	}

	/** The login code last issued (005) for the phone, or null. */
	public String lastCode(String phone) {
		return backend.lastCode(phone);
	}

	/** The crash logs uploaded so far (kind "crash"), as text. */
	public List<String> crashLogs() {
		return new ArrayList<String>(crashLogs);
	}

	/** Every uploaded file by its URL. */
	public Map<String, byte[]> uploads() {
		synchronized (files) {
			return new LinkedHashMap<String, byte[]>(files);
		}
	}

	/** Makes verCode (named verName) the latest version 006 offers; forced sets isKey 1. */
	public void setLatestVersion(int verCode, String verName, boolean forced) {
		backend.setLatestVersion(verCode, verName, forced);
	}

	/** A table of the live data (users, supplies, feedback, messages, ...), for checks in tests. */
	public JSONArray table(String name) {
		return backend.table(name);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			boolean post = "POST".equals(ex.getRequestMethod());
			if (path.startsWith("/res/")) {
				if (post) {
					reply(ex, 200, "application/json", upload(ex).getBytes(StandardCharsets.UTF_8));
				} else {
					byte[] data = file(path);
					reply(ex, data == null ? 404 : 200, type(path), data == null ? new byte[0] : data);
				}
			} else if (!post && path.equals("/market")) {
				reply(ex, 200, "text/html", backend.marketPage().replace("~/", base).getBytes(StandardCharsets.UTF_8));
			} else if (!post && path.equals("/template")) {
				reply(ex, 200, "text/html", ("<html><head><meta charset=\"utf-8\"><title>认证模板</title></head><body>"
						+ "<h3>企业认证申请模板</h3><p>请上传营业执照与加盖公章的申请书照片。</p></body></html>")
						.getBytes(StandardCharsets.UTF_8));
			} else if (post) {
				String json = form(read(ex.getRequestBody()), "json");
				JSONObject out = backend.call(json);
				reply(ex, 200, "application/json", out.toJSONString().replace("~/", base).getBytes(StandardCharsets.UTF_8));
			} else {
				reply(ex, 404, "text/plain", new byte[0]);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Stores the body under res/KIND-N.EXT and answers with its URL. */
	private String upload(HttpExchange ex) throws IOException {
		String q = ex.getRequestURI().getRawQuery();
		String kind = clean(form(q, "kind"), "file");
		String ext = clean(form(q, "ext"), "bin");
		byte[] data = readBytes(ex.getRequestBody());
		JSONObject out = new JSONObject(true);
		if (data.length == 0) {
			out.put("code", 1);
			out.put("message", "上传内容为空");
			return out.toJSONString();
		}
		String url;
		synchronized (files) {
			url = base + "res/" + kind + "-" + (++uploads) + "." + ext;
			files.put(url, data);
		}
		if (kind.equals("crash")) {
			crashLogs.add(new String(data, StandardCharsets.UTF_8));
		}
		System.out.println("[stub-server] upload " + url + " (" + data.length + " bytes)");
		out.put("code", 0);
		out.put("message", "");
		out.put("result", url);
		return out.toJSONString();
	}

	/** An uploaded file, or a drawn placeholder for a seed picture. */
	private byte[] file(String path) throws IOException {
		byte[] data = files.get(base + path.substring(1));
		if (data != null || !path.matches("/res/[\\w.-]+\\.(png|jpg)")) {
			return data;
		}
		BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
		g.fillRect(0, 0, 120, 120);
		g.setColor(Color.WHITE);
		g.fillOval(35, 35, 50, 50);
		g.dispose();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		return bos.toByteArray();
	}

	private static String type(String path) {
		return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
				: path.endsWith(".txt") || path.endsWith(".log") ? "text/plain" : "application/octet-stream";
	}

	private static String clean(String s, String def) {
		return s == null || !s.matches("\\w{1,20}") ? def : s;
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : ";charset=UTF-8"));
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The value of one field of a form (or query) string, URL-decoded; null when absent. */
	static String form(String body, String name) {
		if (body == null) {
			return null;
		}
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				try {
					return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				} catch (IOException e) {
					return null;
				}
			}
		}
		return null;
	}

	private static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1; ) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toByteArray();
	}

	private static String read(InputStream in) {
		try {
			return new String(readBytes(in), StandardCharsets.UTF_8);
		} catch (IOException | NullPointerException e) {
			throw new IllegalStateException("stub server: cannot read its data", e);
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("[stub-server] listening at " + s.url());
	}
}
