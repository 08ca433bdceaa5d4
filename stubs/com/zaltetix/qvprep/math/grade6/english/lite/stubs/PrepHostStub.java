/*
 * Stand-in for the app's server (prep-host.example), which can't be had here: a small HTTP server on
 * loopback that answers the app's requests from stubs/prep-host.json, and a placeholder image for
 * every image path. GetAdvertisement.php and InsertTrack.php are a plain stand-in for the ad service.
 * start() points the JVM's http.proxyHost/http.proxyPort at it, so the app keeps its own URLs.
 */
package com.zaltetix.qvprep.math.grade6.english.lite.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepHostStub {
	/** Every request received, as path?query, in order; the tracked ad clicks are among them. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final JSONObject data;
	private final HttpServer server;

	private PrepHostStub() throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/prep-host.json")),
				StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server on a free loopback port and sends the JVM's HTTP requests to it. */
	public static PrepHostStub start() throws Exception {
		PrepHostStub stub = new PrepHostStub();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
		System.setProperty("http.nonProxyHosts", "");
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		requests.add(uri.getRawQuery() == null ? path : path + "?" + uri.getRawQuery());
		Map<String, String> query = new HashMap<String, String>();
		if (uri.getRawQuery() != null) {
			for (String pair : uri.getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		int status = 200;
		byte[] body;
		try {
			if (path.endsWith(".png") || path.endsWith(".jpg")) {
				body = Files.readAllBytes(Paths.get("stubs/placeholder.png"));
			} else if (path.endsWith("/GetApplication.php")) {
				body = bytes(wrap(select("applications", "id", query.get("id"), "deveice",
						query.get("deveice")), "application"));
			} else if (path.endsWith("/GetAllCategroy.php")) {
				body = bytes(wrap(select("categories", "applicationid", query.get("applicationid")),
						"Category"));
			} else if (path.endsWith("/GetSubCategoryByCategoryId.php")) {
				body = bytes(wrap(select("subcategories", "categoryid", query.get("categoryid")),
						"SubCategory"));
			} else if (path.contains("/admin/questions/")) {
				body = bytes(questions(path.substring(path.indexOf("/questions/") + 11).split("/")));
			} else if (path.endsWith("/GetAdvertisement.php")) {
				body = bytes(new JSONObject().put("posts",
						wrap(select("ads", "AppID", query.get("AppID")), "post")));
			} else if (path.endsWith("/InsertTrack.php")) {
				body = bytes("1");
			} else {
				status = 404;
				body = bytes("not found");
			}
		} catch (Exception e) {
			status = 500;
			body = bytes(String.valueOf(e));
		}
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** Rows of the named list whose fields equal the given name/value pairs. */
	private JSONArray select(String list, String... fieldsAndValues) throws JSONException {
		JSONArray rows = data.getJSONArray(list);
		JSONArray result = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			boolean match = true;
			for (int f = 0; f < fieldsAndValues.length; f += 2) {
				match &= row.optString(fieldsAndValues[f]).equals(fieldsAndValues[f + 1]);
			}
			if (match) {
				result.put(row);
			}
		}
		return result;
	}

	/** {date MM-dd-yyyy}/free/{flag}: rows created on or after the date, only free ones when the flag is 1. */
	private JSONArray questions(String[] parts) throws JSONException {
		LocalDate from = LocalDate.parse(parts[0], DateTimeFormatter.ofPattern("MM-dd-yyyy"));
		boolean onlyFree = parts[2].equals("1");
		JSONArray rows = data.getJSONArray("questions");
		JSONArray result = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			boolean recent = !LocalDate.parse(row.getString("created").substring(0, 10)).isBefore(from);
			if (recent && (!onlyFree || row.getString("free_question").equals("1"))) {
				result.put(row);
			}
		}
		return result;
	}

	private static JSONArray wrap(JSONArray rows, String key) throws JSONException {
		JSONArray result = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			result.put(new JSONObject().put(key, rows.getJSONObject(i)));
		}
		return result;
	}

	private static byte[] bytes(Object text) {
		return String.valueOf(text).getBytes(StandardCharsets.UTF_8);
	}
}
