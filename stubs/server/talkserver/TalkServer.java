/*
 * Serves an in-memory HTTP JSON API on 127.0.0.1. handle records each raw query and serves stored
 * image bytes for /img/ paths. For other paths it merges query, urlencoded or multipart parameters
 * into one map, so body values override same-named query values, and call dispatches on "method".
 * Users, talks, words and images sit in plain collections that are changed only inside the
 * synchronized handle. Their ids are collection size plus one, so findTalk and editWord use id
 * minus one as a list index. Replies are JSON envelopes built by ok or fail, and a
 * RuntimeException still gets HTTP 200 with status 0.
 */
package talkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the app's JSON server: in memory only, for tests and local runs.
 * Every call goes to "/" with the action in the parameter "method" (GET query, POST form or
 * POST multipart/form-data); GET /img/<id> returns an uploaded image.
 * Start it with: java stubs/server/talkserver/TalkServer.java [port]   (default 8080, 127.0.0.1)
 * From a test: new TalkServer(0), start(), getPort(), stop().
 */
public class TalkServer {

	static class User { int id; String name, pwd, nick, sex = "", sign = "", head = "", lat = "", lon = ""; long birth; }
	static class Talk { int id, user; String title; long time; }
	static class Word { int id, talk, code; String content; }

	private final HttpServer server;
	private final Map<Integer, User> users = new LinkedHashMap<>();
	private final List<Talk> talks = new ArrayList<>();
	private final List<Word> words = new ArrayList<>();
	private final Map<Integer, byte[]> images = new HashMap<>();
	/** Each image id served by GET /img/<id>, in order. */
	public final List<String> imagesServed = Collections.synchronizedList(new ArrayList<>());
	/** Each request's raw query string (null when it has none), in order. */
	public final List<String> queries = Collections.synchronizedList(new ArrayList<>());

	public TalkServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public void start() { server.start(); }

	public int getPort() { return server.getAddress().getPort(); }

	public void stop() { server.stop(0); }

	public static void main(String[] args) throws IOException {
		TalkServer s = new TalkServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		s.start();
		System.out.println("TalkServer running at http://127.0.0.1:" + s.getPort() + "/");
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			queries.add(ex.getRequestURI().getRawQuery());
			if (path.startsWith("/img/")) {
				String id = path.substring(5);
				byte[] img = images.get(toInt(id));
				if (img == null) {
					send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
				} else {
					imagesServed.add(id);
					send(ex, 200, "image/png", img);
				}
				return;
			}
			Map<String, String> p = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
				parseMultipart(body, type, p, files);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8), p);
			}
			String json = call(p, files);
			send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 200, "application/json; charset=utf-8", fail("服务器错误").getBytes(StandardCharsets.UTF_8));
		}
	}

	private String call(Map<String, String> p, Map<String, byte[]> files) {
		String method = p.getOrDefault("method", "");
		switch (method) {
		case "userreg": {
			String name = p.getOrDefault("UserName", "");
			if (name.isEmpty()) return fail("用户名不能为空");
			for (User u : users.values()) if (u.name.equals(name)) return fail("用户名已存在");
			User u = new User();
			u.id = users.size() + 1;
			u.name = name;
			u.nick = name;
			u.pwd = p.getOrDefault("UserPWD", "");
			users.put(u.id, u);
			return ok(String.valueOf(u.id));
		}
		case "LoginUser": {
			for (User u : users.values())
				if (u.name.equals(p.getOrDefault("UserName", "")) && u.pwd.equals(p.getOrDefault("UserPWD", "")))
					return ok(String.valueOf(u.id));
			return fail("用户名或密码错误");
		}
		case "peopleinfo": {
			User u = users.get(toInt(p.get("id")));
			if (u == null) return fail("用户不存在");
			return ok("{\"NickName\":" + q(u.nick) + ",\"Sex\":" + q(u.sex) + ",\"BirthDay\":" + u.birth
					+ ",\"Signatureline\":" + q(u.sign) + ",\"HeadImg\":" + q(u.head) + "}");
		}
		case "updateuserinfo": {
			User u = users.get(toInt(p.get("id")));
			if (u == null) return fail("用户不存在");
			Long birth = toLong(p.get("BirthDay"));
			if (birth == null) return fail("生日格式不正确");
			u.nick = p.getOrDefault("NickName", "");
			u.sex = p.getOrDefault("Sex", "");
			u.birth = birth;
			u.lat = p.getOrDefault("Lat", "");
			u.lon = p.getOrDefault("Lon", "");
			u.sign = p.getOrDefault("Signatureline", "");
			u.head = p.getOrDefault("HeadImg", "");
			return ok(null);
		}
		case "updateheadimg": {
			if (users.get(toInt(p.get("id"))) == null) return fail("用户不存在");
			byte[] file = files.get("file");
			if (file == null) return fail("没有收到文件");
			int id = images.size() + 1;
			images.put(id, file);
			return ok(q(String.valueOf(id)));
		}
		case "getTalk": {
			Integer user = toInt(p.get("id"));
			List<String> items = new ArrayList<>();
			for (Talk t : talks) if (user != null && t.user == user) items.add(talkJson(t));
			return ok("[" + String.join(",", items) + "]");
		}
		case "getAllTalks": {
			Integer start = toInt(p.get("start")), stop = toInt(p.get("stop"));
			if (start == null || stop == null) return fail("start 和 stop 必须是数字");
			List<String> items = new ArrayList<>();
			for (int i = Math.max(start, 0); i < Math.min(stop, talks.size()); i++) items.add(talkJson(talks.get(i)));
			return ok("[" + String.join(",", items) + "]");
		}
		case "addTalk": {
			User u = users.get(toInt(p.get("id")));
			if (u == null) return fail("用户不存在");
			String title = p.getOrDefault("TalkTitle", "");
			if (title.isEmpty()) return fail("标题不能为空");
			Talk t = new Talk();
			t.id = talks.size() + 1;
			t.user = u.id;
			t.title = title;
			t.time = System.currentTimeMillis();
			talks.add(t);
			return ok(String.valueOf(t.id));
		}
		case "editTalk": {
			Talk t = findTalk(toInt(p.get("TalkID")));
			if (t == null) return fail("对话不存在");
			Integer user = toInt(p.get("id"));
			if (user == null || t.user != user) return fail("只能修改自己的对话");
			String title = p.getOrDefault("TalkTitle", "");
			if (title.isEmpty()) return fail("标题不能为空");
			t.title = title;
			return ok(null);
		}
		case "getWords": {
			Integer talk = toInt(p.get("TalkID"));
			List<String> items = new ArrayList<>();
			for (Word w : words)
				if (talk != null && w.talk == talk)
					items.add("{\"WordID\":" + w.id + ",\"WordCode\":" + w.code + ",\"WordContent\":" + q(w.content)
							+ ",\"TalkID\":" + w.talk + "}");
			return ok("[" + String.join(",", items) + "]");
		}
		case "addWord": {
			Talk t = findTalk(toInt(p.get("TalkID")));
			if (t == null) return fail("对话不存在");
			Integer code = toInt(p.get("WordCode"));
			if (code == null) return fail("语言代码必须是数字");
			Word w = new Word();
			w.id = words.size() + 1;
			w.talk = t.id;
			w.code = code;
			w.content = p.getOrDefault("WordContent", "");
			words.add(w);
			return ok(String.valueOf(w.id));
		}
		case "editWord": {
			Integer id = toInt(p.get("WordID"));
			Word w = id == null || id < 1 || id > words.size() ? null : words.get(id - 1);
			if (w == null) return fail("语句不存在");
			Integer code = toInt(p.get("WordCode"));
			if (code == null) return fail("语言代码必须是数字");
			w.code = code;
			w.content = p.getOrDefault("WordContent", "");
			return ok(null);
		}
		default:
			return fail("未知的方法: " + method);
		}
	}

	private Talk findTalk(Integer id) {
		return id == null || id < 1 || id > talks.size() ? null : talks.get(id - 1);
	}

	private static String talkJson(Talk t) {
		return "{\"TalkID\":" + t.id + ",\"TalkTitle\":" + q(t.title) + ",\"ByUserID\":" + t.user + ",\"AddTime\":" + t.time + "}";
	}

	/** data is raw JSON (or null for none). */
	private static String ok(String data) {
		return data == null ? "{\"status\":1}" : "{\"status\":1,\"data\":" + data + "}";
	}

	private static String fail(String message) {
		return "{\"status\":0,\"message\":" + q(message) + "}";
	}

	/** A JSON string literal. */
	static String q(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			switch (c) {
			case '"': b.append("\\\""); break;
			case '\\': b.append("\\\\"); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '\t': b.append("\\t"); break;
			default:
				if (c < 0x20 || c == 0x2028 || c == 0x2029) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
		}
		return b.append('"').toString();
	}

	private static Integer toInt(String s) {
		try { return s == null ? null : Integer.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
	}

	private static Long toLong(String s) {
		try { return s == null ? null : Long.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
	}

	private static void parseForm(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Splits a multipart body on its boundary, working on bytes so binary file parts stay intact. */
	private static void parseMultipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files) {
		int bi = type.toLowerCase().indexOf("boundary=");
		if (bi < 0) return;
		String boundary = type.substring(bi + 9).split(";")[0].trim().replace("\"", "");
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delim, start);
			if (headEnd < 0 || next < 0 || headEnd > next) break;
			String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int end = next - 2; // drop the CRLF before the next delimiter
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(end, headEnd + 4));
			String name = headerParam(headers, "name");
			if (name != null) {
				if (headerParam(headers, "filename") != null) files.put(name, content);
				else p.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	/** The value of key="..." in a part's Content-Disposition header, or null. */
	private static String headerParam(String headers, String key) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition:")) continue;
			for (String part : line.split(";")) {
				part = part.trim();
				if (part.startsWith(key + "=")) return part.substring(key.length() + 1).replace("\"", "");
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) { if (data.length > 0) out.write(data); }
	}
}
