// Stand-in for the app's backend server (JDK HTTP server on loopback).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stands in for the app's backend (AppConfig.baseUrl): answers /mapi/index.php?act=..&act_2=.. with
 * Base64 of UTF-8 JSON (see Api), serves avatars at /avatar/<userId>, pictures under /img/, documents as
 * PDF under /files/ and /wap/roadshow_ppt/<id>, and the WebView pages under /wap/ (see Pages). Loopback only.
 * Stand-alone: java -cp target/classes backend.BackendServer (port from -Dxiniu.port, default 8360).
 */
public final class BackendServer {
	private static Store store;
	private static HttpServer server;

	private BackendServer() {
	}

	public static void main(String[] args) throws IOException {
		int port = start(Integer.getInteger("xiniu.port", 8360));
		System.out.println("backend listening on http://127.0.0.1:" + port);
	}

	/** Starts the server on a free port (for tests); returns the port. */
	public static int start() throws IOException {
		return start(0);
	}

	/** Starts the server once on the given port (0 = any free one); returns the bound port. */
	public static synchronized int start(int port) throws IOException {
		if (server == null) {
			store = new Store();
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			ExecutorService pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend");
				t.setDaemon(true);
				return t;
			});
			http.setExecutor(pool);
			http.createContext("/", BackendServer::handle);
			http.start();
			server = http;
		}
		return server.getAddress().getPort();
	}

	/** The last code sent to a mobile and not yet used, or null. */
	public static String lastCode(String mobile) {
		synchronized (store) {
			String[] c = store.codes.get(mobile);
			return c == null ? null : c[0];
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> params = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
				parseMultipart(body, type, params, files);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
			}
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
			String path = ex.getRequestURI().getPath();
			synchronized (store) {
				if (path.equals("/mapi/index.php")) {
					String json = Json.write(new Api(store, params, files, base).call());
					send(ex, 200, "text/plain; charset=utf-8",
							Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8)));
				} else {
					Object[] r = new Pages(store, base).get(path, params);
					if (r == null) {
						send(ex, 404, "text/html; charset=utf-8", Pages.html("未找到", "<p>页面不存在</p>"));
					} else {
						send(ex, 200, (String) r[0], (byte[]) r[1]);
					}
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** Reads a=b&c=d (UTF-8 percent-encoding); a key without '=' gets "". */
	static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String kv : form.split("&")) {
			if (kv.isEmpty()) {
				continue;
			}
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			String v = i < 0 ? "" : kv.substring(i + 1);
			params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Reads multipart/form-data: text parts into params, file parts (those with a filename) into files. */
	static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
		int bi = type.indexOf("boundary=");
		if (bi < 0) {
			return;
		}
		String boundary = type.substring(bi + 9).split(";")[0].trim().replace("\"", "");
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int end = next - 2;
			byte[] content = new byte[Math.max(0, end - headEnd - 4)];
			System.arraycopy(body, headEnd + 4, content, 0, content.length);
			String name = attr(head, "name");
			if (name != null) {
				if (attr(head, "filename") != null) {
					files.put(name, content);
				} else {
					params.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf("; " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
			if (i < 0) {
				return null;
			}
			i -= 1;
		}
		int start = i + key.length() + 4;
		int end = head.indexOf('"', start);
		return end < 0 ? null : head.substring(start, end);
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** A one-page PDF showing the given ASCII lines. */
	static byte[] pdf(String... lines) {
		StringBuilder text = new StringBuilder("BT /F1 16 Tf 60 760 Td 22 TL");
		for (String l : lines) {
			text.append(" (").append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
					.replace("(", "\\(").replace(")", "\\)")).append(") '");
		}
		text.append(" ET");
		String[] objs = {
			"<< /Type /Catalog /Pages 2 0 R >>",
			"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
			"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
			"<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
			"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		StringBuilder sb = new StringBuilder("%PDF-1.4\n");
		int[] offsets = new int[objs.length];
		for (int i = 0; i < objs.length; i++) {
			offsets[i] = sb.length();
			sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int xref = sb.length();
		sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
		for (int o : offsets) {
			sb.append(String.format("%010d 00000 n \n", o));
		}
		sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
				.append(xref).append("\n%%EOF\n");
		return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** A PNG of one solid colour (rgb), size x size pixels. */
	static byte[] png(int rgb, int size) {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < size; y++) {
			raw.write(0);
			for (int x = 0; x < size; x++) {
				raw.write(rgb >> 16 & 255);
				raw.write(rgb >> 8 & 255);
				raw.write(rgb & 255);
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw.toByteArray());
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished()) {
			z.write(buf, 0, d.deflate(buf));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x89);
		out.writeBytes("PNG\r\n\u001a\n".getBytes(StandardCharsets.ISO_8859_1));
		byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
		chunk(out, "IHDR", ihdr);
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		int n = data.length;
		out.writeBytes(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
		out.writeBytes(t);
		out.writeBytes(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.writeBytes(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
	}
}
