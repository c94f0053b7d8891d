package catalogserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's catalog server, which can't be had here: a small HTTP server on this
 * machine that answers the app's calls (see CatalogApi) from a data file, and serves the cover
 * images the file names from the file's folder. JDK only, so one command starts it:
 * java stubs/catalogserver/CatalogServer.java stubs/catalogserver/catalog.tsv 8080
 *
 * The data file has one tab-separated record a line ("-" for none, # for a comment):
 * type id hits name / catalog id typeId name tvtype emcee cover intro / show tid cid name parts
 */
public class CatalogServer {

	private final Path folder;

	private final List<String[]> types = new ArrayList<>();

	private final List<String[]> catalogs = new ArrayList<>();

	private final List<String[]> shows = new ArrayList<>();

	public CatalogServer(Path dataFile) throws IOException {
		folder = dataFile.toAbsolutePath().getParent();
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t");
			switch (f[0]) {
			case "type": types.add(f); break;
			case "catalog": catalogs.add(f); break;
			case "show": shows.add(f); break;
			default: throw new IOException("unknown record: " + line);
			}
		}
	}

	/**
	 * Starts answering on this machine's loopback address; port 0 takes a free one.
	 */
	public HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = new CatalogServer(Paths.get(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("catalog server on http://localhost:" + server.getAddress().getPort() + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		// Through a proxy the request names the host the client asked for; covers are given there.
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
		String json = null;
		try {
			if (path.equals("/types")) {
				json = types(query.get("hits"));
			} else if (path.equals("/catalogs")) {
				json = catalogs(query, base);
			} else if (path.equals("/detail")) {
				json = detail(query.get("cid"), base);
			} else if (path.equals("/parts")) {
				json = parts(query.get("tid"));
			} else if (path.equals("/shows")) {
				json = shows(query.get("name"));
			} else if (path.startsWith("/covers/") && !path.contains("..")) {
				Path file = folder.resolve(path.substring(1));
				if (Files.isRegularFile(file)) {
					send(exchange, 200, "image/png", Files.readAllBytes(file));
					return;
				}
			}
		} catch (RuntimeException e) {
			send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (json == null) {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		}
	}

	private String types(String hits) {
		List<String> list = new ArrayList<>();
		for (String[] t : types) {
			if (t[2].equals(hits)) {
				list.add("{\"id\":" + t[1] + ",\"tvtypename\":" + quote(t[3]) + ",\"tcount\":"
						+ count(catalogs, 2, t[1]) + "}");
			}
		}
		return "[" + String.join(",", list) + "]";
	}

	private String catalogs(Map<String, String> query, String base) {
		List<String> list = new ArrayList<>();
		if (query.containsKey("ids")) {
			for (String id : query.get("ids").split(",")) {
				String[] c = find(catalogs, id);
				if (c != null) {
					list.add(catalog(c, base));
				}
			}
		} else {
			for (String[] c : catalogs) {
				if (query.containsKey("type") ? c[2].equals(query.get("type"))
						: c[3].contains(query.getOrDefault("name", ""))) {
					list.add(catalog(c, base));
				}
			}
		}
		return "[" + String.join(",", list) + "]";
	}

	private String detail(String cid, String base) {
		String[] c = find(catalogs, cid);
		if (c == null) {
			return null;
		}
		List<String> list = new ArrayList<>();
		for (String[] s : shows) {
			if (s[2].equals(cid)) {
				list.add(show(s));
			}
		}
		return "{\"showdetial\":" + catalog(c, base) + ",\"showlist\":[" + String.join(",", list) + "]}";
	}

	private String parts(String tid) {
		String[] s = find(shows, tid);
		if (s == null) {
			return null;
		}
		List<String> list = new ArrayList<>();
		for (String part : s[4].split(",")) {
			list.add(quote(part));
		}
		return "[" + String.join(",", list) + "]";
	}

	private String shows(String name) {
		List<String> list = new ArrayList<>();
		for (String[] s : shows) {
			if (s[3].contains(name == null ? "" : name)) {
				list.add(show(s));
			}
		}
		return "[" + String.join(",", list) + "]";
	}

	private String catalog(String[] c, String base) {
		return "{\"id\":" + c[1] + ",\"catname\":" + quote(c[3]) + ",\"tvtype\":" + c[4]
				+ ",\"emcee\":" + quote(c[5]) + ",\"tcount\":" + count(shows, 2, c[1])
				+ ",\"coverurl\":" + quote(c[6].equals("-") ? "-" : base + c[6])
				+ ",\"intro\":" + quote(c[7]) + "}";
	}

	private static String show(String[] s) {
		return "{\"showname\":" + quote(s[3]) + ",\"tid\":" + s[1] + "}";
	}

	private static String[] find(List<String[]> records, String id) {
		for (String[] r : records) {
			if (r[1].equals(id)) {
				return r;
			}
		}
		return null;
	}

	private static int count(List<String[]> records, int column, String value) {
		int n = 0;
		for (String[] r : records) {
			if (r[column].equals(value)) {
				n++;
			}
		}
		return n;
	}

	/**
	 * A JSON string, or null for "-".
	 */
	private static String quote(String text) {
		if (text.equals("-")) {
			return "null";
		}
		StringBuilder b = new StringBuilder("\"");
		for (char ch : text.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				b.append('\\').append(ch);
			} else if (ch < 0x20) {
				b.append(String.format("\\u%04x", (int) ch));
			} else {
				b.append(ch);
			}
		}
		return b.append('"').toString();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> result = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				result.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return result;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
