/*
 * Stand-in for the app's server: answers every home/<name>.htm request of the app (JSON in the app's
 * envelope: ret_code "0" or an error code, message, data) and serves the HTML pages that WebViewActivity
 * opens, all made from the seed data in stubs/server/data/. Accounts, patients, reminders and feedback
 * live in memory for one run. Requests may come as GET with a query string or as POST with a form body
 * (UTF-8); both are merged. farming_info.htm answers JSON to a POST (XNHDetailActivity) and an HTML page
 * to a GET (WebViewActivity). The seed data is read from the folder named by the system property
 * yiliao.server.data, else from stubs/server/data under the working directory or one of its parents.
 */
package yiliao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public final class StubServer {

	/** ret_code values: success, then one code for each kind of failure. */
	public static final String OK = "0", MISSING = "1", NO_ACCOUNT = "2", WRONG_PASSWORD = "3",
			TAKEN = "4", WRONG_OLD_PASSWORD = "5", UNKNOWN_ID = "6", NOT_ALLOWED = "7", BAD_VALUE = "8";
	private static final int PAGE_SIZE = 10;
	private static final String DEFAULT_PASSWORD = "123456";

	private final HttpServer http;
	private final JsonArray hospitals, departments, doctors, news, policies, guides, checkups,
			banners, emergency, farming, healthCare, accounts, patients, reminders, messages;
	private final JsonArray feedback = new JsonArray();
	private int nextId = 1000;

	private StubServer(int port) throws IOException {
		Path dir = dataDir();
		JsonObject h = read(dir, "hospitals.json"), d = read(dir, "departments.json"),
				a = read(dir, "articles.json"), home = read(dir, "home.json"), acc = read(dir, "accounts.json");
		hospitals = h.getAsJsonArray("hospitals");
		departments = d.getAsJsonArray("departments");
		doctors = d.getAsJsonArray("doctors");
		news = a.getAsJsonArray("news");
		policies = a.getAsJsonArray("policies");
		guides = a.getAsJsonArray("guides");
		checkups = a.getAsJsonArray("checkups");
		banners = home.getAsJsonArray("banners");
		emergency = home.getAsJsonArray("emergency");
		farming = home.getAsJsonArray("farming");
		healthCare = home.getAsJsonArray("healthCare");
		accounts = acc.getAsJsonArray("accounts");
		patients = acc.getAsJsonArray("patients");
		reminders = acc.getAsJsonArray("reminders");
		messages = acc.getAsJsonArray("messages");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on the port (0 = any free port) with fresh seed data. */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> p = new HashMap<String, String>();
			form(ex.getRequestURI().getRawQuery(), p);
			form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			String path = ex.getRequestURI().getPath();
			String name = path.startsWith("/home/") && path.endsWith(".htm")
					? path.substring(6, path.length() - 4) : "";
			boolean get = "GET".equals(ex.getRequestMethod());
			synchronized (this) {
				String[] page = page(name, get, p);
				if (page != null) {
					send(ex, page[0] == null ? 404 : 200, "text/html", html(page));
					return;
				}
				JsonObject reply;
				try {
					reply = api(name, p);
				} catch (Fail f) {
					reply = result(f.code, f.getMessage());
				}
				if (reply == null) {
					send(ex, 404, "application/json", result("404", "接口不存在: " + path).toString());
				} else {
					send(ex, 200, "application/json", reply.toString());
				}
			}
		} catch (RuntimeException e) {
			send(ex, 500, "application/json", result("500", String.valueOf(e)).toString());
		} finally {
			ex.close();
		}
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			if (!k.isEmpty()) {
				p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, b.length);
		ex.getResponseBody().write(b);
	}

	// ---- JSON endpoints ----

	private JsonObject api(String name, Map<String, String> p) {
		switch (name) {
		case "regist": return regist(p);
		case "login": return login(p);
		case "login_out": account(p); return result(OK, "退出成功");
		case "pwd_get": return pwdGet(p);
		case "pwd_edit": return pwdEdit(p);
		case "citizen_info": return data(pick(account(p), "loginId", "userName", "phoneNo", "photo"));
		case "worker_info": return workerInfo(p);
		case "worker_msg_no_list": return workerMessages(p);
		case "feed_back_save": return feedBack(p);
		case "registered_people": return people(p);
		case "registered_people_info": return data(pick(person(need(p, "rpId"), null), PERSON_KEYS));
		case "registered_people_save": return personSave(p, null);
		case "registered_people_edit": return personSave(p, person(need(p, "rpId"), account(p)));
		case "registered_people_del": return personDel(p);
		case "reminder_list": return reminderList(p);
		case "reminder_save": return reminderSave(p, null);
		case "reminder_edit": return reminderSave(p, reminder(p));
		case "reminder_del": reminders.remove(reminder(p)); return result(OK, "删除成功");
		case "reminder_on_close": return reminderOnOff(p);
		case "advert_banner": return data(banners);
		case "hospital_show_list": return data(map(hospitals, HOSPITAL_KEYS));
		case "hospital_list": return hospitalList(p);
		case "hospital_info": return data(pick(hospital(p), "id", "hospitalName", "category", "levelName",
				"address", "photo", "banner", "lxdh", "jjdh", "wd", "jd"));
		case "hospital_plan": return plans(hospital(p));
		case "hospital_ksdh": return data(hospital(p).getAsJsonArray("ksdh"));
		case "hospital_department": return departments(p);
		case "hospital_doctor": return doctors(p);
		case "doctor_info": return doctorInfo(p);
		case "hospital_jzzn": return data(map(where(guides, "hospitalId", s(hospital(p), "id")), "id", "title"));
		case "hospital_jtzn": return data(map(where(checkups, "hospitalId", s(hospital(p), "id")), "id", "title", "content"));
		case "hospital_msg": return paged(where(news, "hospitalId", s(hospital(p), "id")), p);
		case "hospital_yhzc": return paged(where(policies, "hospitalId", s(hospital(p), "id")), p);
		case "emergency_calls": return emergency();
		case "farming_List": return data(map(newestFirst(farming), "id", "title", "createDate"));
		case "health_care_List": return data(map(newestFirst(healthCare), "id", "title", "createDate"));
		case "farming_info": return farmingInfo(p);
		default: return null;
		}
	}

	private JsonObject regist(Map<String, String> p) {
		String id = need(p, "loginId"), pwd = need(p, "password");
		if (find(accounts, "loginId", id) != null) {
			throw new Fail(TAKEN, "该账号已被注册");
		}
		JsonObject a = obj("loginId", id, "password", pwd, "type", "1", "userName", opt(p, "userName"),
				"phoneNo", p.containsKey("phoneNo") ? opt(p, "phoneNo") : id, "photo", "", "deptName", "");
		accounts.add(a);
		JsonObject r = result(OK, "注册成功");
		r.addProperty("token", id);
		return r;
	}

	private JsonObject login(Map<String, String> p) {
		JsonObject a = account(p);
		if (!s(a, "password").equals(need(p, "password"))) {
			throw new Fail(WRONG_PASSWORD, "密码错误");
		}
		a.addProperty("registrationId", opt(p, "registrationId"));
		JsonObject r = result(OK, "登录成功");
		r.addProperty("token", s(a, "loginId"));
		r.add("data", obj("type", s(a, "type")));
		return r;
	}

	private JsonObject pwdGet(Map<String, String> p) {
		account(p).addProperty("password", DEFAULT_PASSWORD);
		return result(OK, "密码已重置为" + DEFAULT_PASSWORD);
	}

	private JsonObject pwdEdit(Map<String, String> p) {
		JsonObject a = account(p);
		String old = need(p, "pwdOld"), pwd = need(p, "pwdNew");
		if (!s(a, "password").equals(old)) {
			throw new Fail(WRONG_OLD_PASSWORD, "原密码错误");
		}
		a.addProperty("password", pwd);
		return result(OK, "修改成功");
	}

	private JsonObject workerInfo(Map<String, String> p) {
		JsonObject a = account(p);
		if (!"2".equals(s(a, "type"))) {
			throw new Fail(NOT_ALLOWED, "该账号不是医护人员账号");
		}
		return data(pick(a, "loginId", "userName", "deptName", "phoneNo", "photo"));
	}

	/** totalRow: how many messages of the worker are unread; data: those messages, newest first. */
	private JsonObject workerMessages(Map<String, String> p) {
		JsonObject a = account(p);
		JsonArray unread = new JsonArray();
		for (JsonElement e : newestFirst(where(messages, "loginId", s(a, "loginId")))) {
			if (!e.getAsJsonObject().get("read").getAsBoolean()) {
				unread.add(pick(e.getAsJsonObject(), "id", "title", "content", "createDate"));
			}
		}
		JsonObject r = data(unread);
		r.addProperty("totalRow", unread.size());
		return r;
	}

	private JsonObject feedBack(Map<String, String> p) {
		JsonObject a = account(p);
		feedback.add(obj("loginId", s(a, "loginId"), "content", need(p, "content"),
				"createDate", System.currentTimeMillis()));
		return result(OK, "提交成功");
	}

	/** What the server has stored from feed_back_save, oldest first (for a look from a test or a try). */
	public synchronized List<String> feedback(String loginId) {
		List<String> out = new ArrayList<String>();
		for (JsonElement e : where(feedback, "loginId", loginId)) {
			out.add(s(e.getAsJsonObject(), "content"));
		}
		return out;
	}

	/** Takes the hospital off the server, so its lists change (for a try or a test of a reload). */
	public synchronized void removeHospital(String id) {
		hospitals.remove(find(hospitals, "id", id));
	}

	// ---- patients (registered people) ----

	private static final String[] PERSON_KEYS = { "id", "userName", "gender", "documentType", "documentNo",
			"hospitalCare", "xx", "mxb", "gms", "jwbs", "jzycbs", "xys", "yjs", "phoneNo", "email", "homeAddress" };

	private JsonObject people(Map<String, String> p) {
		return data(map(where(patients, "loginId", s(account(p), "loginId")),
				"id", "userName", "documentNo", "gender", "phoneNo"));
	}

	/** The patient with the id; with an account, it must be that account's. */
	private JsonObject person(String id, JsonObject account) {
		JsonObject o = find(patients, "id", id);
		if (o == null || account != null && !s(o, "loginId").equals(s(account, "loginId"))) {
			throw new Fail(UNKNOWN_ID, "就诊人不存在");
		}
		return o;
	}

	private JsonObject personSave(Map<String, String> p, JsonObject old) {
		JsonObject a = account(p);
		for (String k : new String[] { "userName", "gender", "documentNo", "phoneNo" }) {
			need(p, k);
		}
		if (!p.get("gender").matches("[01]")) {
			throw new Fail(BAD_VALUE, "性别不正确");
		}
		JsonObject o = old != null ? old : obj("id", String.valueOf(++nextId), "loginId", s(a, "loginId"));
		for (String k : PERSON_KEYS) {
			if (!k.equals("id") && (old == null || p.containsKey(k))) {
				o.addProperty(k, k.equals("documentType") && opt(p, k).isEmpty() ? "1" : opt(p, k));
			}
		}
		if (old == null) {
			patients.add(o);
		}
		return result(OK, old == null ? "添加成功" : "编辑成功");
	}

	private JsonObject personDel(Map<String, String> p) {
		patients.remove(person(need(p, "rpId"), account(p)));
		return result(OK, "删除成功");
	}

	// ---- reminders ----

	private JsonObject reminder(Map<String, String> p) {
		JsonObject o = find(reminders, "id", need(p, "reminderId"));
		if (o == null || !s(o, "loginId").equals(s(account(p), "loginId"))) {
			throw new Fail(UNKNOWN_ID, "提醒不存在");
		}
		return o;
	}

	private JsonObject reminderList(Map<String, String> p) {
		return page(map(newestFirst(where(reminders, "loginId", s(account(p), "loginId")), "updateDate"),
				"id", "title", "content", "reminderDate", "rpId", "rpName", "enabled", "reminderType", "updateDate"), p);
	}

	/**
	 * Saves a new reminder (old == null) or changes one; reminderDate "yyyy-MM-dd HH:mm[:ss]" is kept to the minute
	 * (a daily reminder, type "1", may give just the time of day, "HH:mm[:ss]").
	 */
	private JsonObject reminderSave(Map<String, String> p, JsonObject old) {
		JsonObject a = account(p);
		String title = need(p, "title"), date = need(p, "reminderDate"), type = opt(p, "reminderType");
		try {
			SimpleDateFormat f = format("1".equals(type) && !date.contains("-") ? "HH:mm" : "yyyy-MM-dd HH:mm");
			f.setLenient(false);
			date = f.format(f.parse(date));
		} catch (ParseException e) {
			throw new Fail(BAD_VALUE, "提醒时间格式不正确");
		}
		if (type.isEmpty()) {
			type = old != null ? s(old, "reminderType") : "2";
		} else if (!type.matches("[12]")) {
			throw new Fail(BAD_VALUE, "提醒类型不正确");
		}
		String rpId = opt(p, "rpId");
		JsonObject o = old != null ? old
				: obj("id", String.valueOf(++nextId), "loginId", s(a, "loginId"), "rpId", "", "rpName", "", "enabled", "Y");
		if (!rpId.isEmpty()) {
			JsonObject person = person(rpId, a);
			o.addProperty("rpId", rpId);
			o.addProperty("rpName", s(person, "userName"));
		}
		o.addProperty("title", title);
		o.addProperty("content", opt(p, "content"));
		o.addProperty("reminderDate", date);
		o.addProperty("reminderType", type);
		o.addProperty("registrationId", opt(p, "registrationId"));
		o.addProperty("updateDate", System.currentTimeMillis());
		if (old == null) {
			reminders.add(o);
		}
		return result(OK, old == null ? "添加成功" : "修改成功");
	}

	/** type "1" closes the reminder (enabled "N"), "0" opens it (enabled "Y"). */
	private JsonObject reminderOnOff(Map<String, String> p) {
		JsonObject o = reminder(p);
		String type = need(p, "type");
		if (!type.matches("[01]")) {
			throw new Fail(BAD_VALUE, "操作类型不正确");
		}
		o.addProperty("enabled", type.equals("1") ? "N" : "Y");
		o.addProperty("updateDate", System.currentTimeMillis());
		return result(OK, type.equals("1") ? "提醒已关闭" : "提醒已开启");
	}

	// ---- hospitals ----

	private static final String[] HOSPITAL_KEYS = { "id", "hospitalName", "photo", "levelName", "category", "address" };

	private JsonObject hospital(Map<String, String> p) {
		JsonObject h = find(hospitals, "id", need(p, "hospitalId"));
		if (h == null) {
			throw new Fail(UNKNOWN_ID, "医院不存在");
		}
		return h;
	}

	/** hospitalId when sent (and known), else null: lists the app may ask without one list everything. */
	private String hospitalIdOrAll(Map<String, String> p) {
		return opt(p, "hospitalId").isEmpty() ? null : s(hospital(p), "id");
	}

	/** type 1: groups by category; 2: groups by grade; 3: every hospital with its distance in metres from wd/jd. */
	private JsonObject hospitalList(Map<String, String> p) {
		String type = need(p, "type");
		if (type.equals("1") || type.equals("2")) {
			String key = type.equals("1") ? "category" : "levelName";
			Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
			for (JsonElement e : hospitals) {
				groups.computeIfAbsent(s(e.getAsJsonObject(), key), k -> new JsonArray())
						.add(pick(e.getAsJsonObject(), HOSPITAL_KEYS));
			}
			return data(groups(groups));
		}
		if (!type.equals("3")) {
			throw new Fail(BAD_VALUE, "分类方式不正确");
		}
		double lat, lng;
		try {
			lat = Double.parseDouble(need(p, "wd"));
			lng = Double.parseDouble(need(p, "jd"));
		} catch (NumberFormatException e) {
			throw new Fail(BAD_VALUE, "经纬度不正确");
		}
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : hospitals) {
			JsonObject h = e.getAsJsonObject(), o = pick(h, HOSPITAL_KEYS);
			o.addProperty("distance", String.valueOf(Math.round(
					metres(lat, lng, h.get("wd").getAsDouble(), h.get("jd").getAsDouble()))));
			l.add(o);
		}
		l.sort(Comparator.comparingLong(o -> Long.parseLong(s(o, "distance"))));
		JsonArray out = new JsonArray();
		l.forEach(out::add);
		return data(out);
	}

	/** Great-circle distance (haversine) in metres. */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private JsonObject plans(JsonObject h) {
		JsonArray out = new JsonArray();
		for (JsonElement e : h.getAsJsonArray("plans")) {
			out.add(obj("photo", e.getAsString()));
		}
		return data(out);
	}

	/** Departments grouped by the first letter of their pinyin: [{keyName:"E", keyValue:[{id,title,hospitalId}]}]. */
	private JsonObject departments(Map<String, String> p) {
		Map<String, JsonArray> groups = new TreeMap<String, JsonArray>();
		for (JsonElement e : where(departments, "hospitalId", hospitalIdOrAll(p))) {
			groups.computeIfAbsent(s(e.getAsJsonObject(), "letter"), k -> new JsonArray())
					.add(pick(e.getAsJsonObject(), "id", "title", "hospitalId"));
		}
		return data(groups(groups));
	}

	private static JsonArray groups(Map<String, JsonArray> groups) {
		JsonArray out = new JsonArray();
		groups.forEach((k, v) -> out.add(obj("keyName", k, "keyValue", v)));
		return out;
	}

	/** The doctors of the hospital (all when none is sent), of one department when departmentId is sent. */
	private JsonObject doctors(Map<String, String> p) {
		String hospitalId = hospitalIdOrAll(p), dept = opt(p, "departmentId");
		JsonArray out = new JsonArray();
		for (JsonElement e : doctors) {
			JsonObject d = doctor(e.getAsJsonObject());
			if ((hospitalId == null || hospitalId.equals(s(d, "hospitalId")))
					&& (dept.isEmpty() || dept.equals(s(d, "departmentId")))) {
				out.add(d);
			}
		}
		return data(out);
	}

	private JsonObject doctorInfo(Map<String, String> p) {
		JsonObject d = find(doctors, "id", need(p, "doctorId"));
		if (d == null) {
			throw new Fail(UNKNOWN_ID, "医生不存在");
		}
		return data(doctor(d));
	}

	/** A doctor with the department's and the hospital's id and name. */
	private JsonObject doctor(JsonObject d) {
		JsonObject o = d.deepCopy(), dept = find(departments, "id", s(d, "departmentId"));
		o.addProperty("deptName", s(dept, "title"));
		o.addProperty("hospitalId", s(dept, "hospitalId"));
		o.addProperty("hospitalName", s(find(hospitals, "id", s(dept, "hospitalId")), "hospitalName"));
		return o;
	}

	/** Paged by cp (from 1, 10 a page, newest first), echoing cp as a number. */
	private JsonObject paged(JsonArray all, Map<String, String> p) {
		return page(map(newestFirst(all), "id", "title", "createDate", "picDir", "content"), p);
	}

	private static JsonObject page(JsonArray all, Map<String, String> p) {
		int cp;
		try {
			cp = Math.max(1, opt(p, "cp").isEmpty() ? 1 : Integer.parseInt(opt(p, "cp")));
		} catch (NumberFormatException e) {
			throw new Fail(BAD_VALUE, "页码不正确");
		}
		JsonArray out = new JsonArray();
		for (int i = (cp - 1) * PAGE_SIZE; i < Math.min(all.size(), cp * PAGE_SIZE); i++) {
			out.add(all.get(i));
		}
		JsonObject r = data(out);
		r.addProperty("cp", cp);
		r.addProperty("totalRow", all.size());
		return r;
	}

	private JsonObject emergency() {
		JsonObject r = data(emergency);
		r.addProperty("ret_code", 0);
		return r;
	}

	/** createDate here is the day as text ("yyyy-MM-dd"): the detail screen shows it as it comes. */
	private JsonObject farmingInfo(Map<String, String> p) {
		JsonObject f = find(farming, "id", need(p, "farmingId"));
		if (f == null) {
			throw new Fail(UNKNOWN_ID, "通知不存在");
		}
		JsonObject o = pick(f, "id", "title", "content");
		o.addProperty("createDate", day(f));
		return data(o);
	}

	// ---- HTML pages ----

	/** {title, date, text} of the page, {null, ..} for an unknown id, null when the name is no page. */
	private String[] page(String name, boolean get, Map<String, String> p) {
		JsonArray list;
		String key;
		switch (name) {
		case "hospital_intro":
			JsonObject h = find(hospitals, "id", opt(p, "hospitalId"));
			return h == null ? new String[3]
					: new String[] { s(h, "hospitalName"), s(h, "levelName") + " · " + s(h, "category"),
							s(h, "intro") + "\n地址：" + s(h, "address") + "\n联系电话：" + s(h, "lxdh")
									+ "\n急救电话：" + s(h, "jjdh") };
		case "hospital_jzzn_info": list = guides; key = "jzznId"; break;
		case "hospital_jtzn_info": list = checkups; key = "yhtcId"; break;
		case "hospital_yhzc_info": list = policies; key = "ynzcId"; break;
		case "hospital_msg_info": list = news; key = "hospitalmsgId"; break;
		case "health_care_info": list = healthCare; key = "healthcareId"; break;
		case "farming_info":
			if (!get) {
				return null;
			}
			list = farming; key = "farmingId"; break;
		default: return null;
		}
		JsonObject o = find(list, "id", opt(p, key));
		return o == null ? new String[3] : new String[] { s(o, "title"), day(o), s(o, "content") };
	}

	private static String html(String[] page) {
		String title = page[0] == null ? "页面不存在" : esc(page[0]);
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
				.append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>")
				.append(title).append("</title></head><body><h3>").append(title).append("</h3>");
		if (page[0] != null) {
			b.append("<p style=\"color:#888\">").append(esc(page[1])).append("</p>");
			for (String para : page[2].split("\n")) {
				b.append("<p>").append(esc(para)).append("</p>");
			}
		} else {
			b.append("<p>您访问的内容不存在或已删除。</p>");
		}
		return b.append("</body></html>").toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- helpers ----

	/** A failure reply {ret_code, message}. */
	private static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private static String opt(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	private static String need(Map<String, String> p, String k) {
		String v = opt(p, k);
		if (v.isEmpty()) {
			throw new Fail(MISSING, "缺少参数: " + k);
		}
		return v;
	}

	private JsonObject account(Map<String, String> p) {
		JsonObject a = find(accounts, "loginId", need(p, "loginId"));
		if (a == null) {
			throw new Fail(NO_ACCOUNT, "账号不存在");
		}
		return a;
	}

	private static JsonObject result(String code, String message) {
		return obj("ret_code", code, "message", message);
	}

	private static JsonObject data(JsonElement data) {
		JsonObject r = result(OK, "成功");
		r.add("data", data);
		return r;
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement) {
				o.add((String) kv[i], (JsonElement) v);
			} else if (v instanceof Number) {
				o.addProperty((String) kv[i], (Number) v);
			} else {
				o.addProperty((String) kv[i], (String) v);
			}
		}
		return o;
	}

	/** The value as text; "" when the key is absent. */
	private static String s(JsonObject o, String k) {
		return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
	}

	/** A copy with just these keys; an absent key becomes "". */
	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) {
			r.add(k, o.has(k) ? o.get(k).deepCopy() : new JsonPrimitive(""));
		}
		return r;
	}

	private static JsonArray map(JsonArray a, String... keys) {
		JsonArray r = new JsonArray();
		a.forEach(e -> r.add(pick(e.getAsJsonObject(), keys)));
		return r;
	}

	/** The elements whose key equals the value (all of them when the value is null). */
	private static JsonArray where(JsonArray a, String k, String v) {
		JsonArray r = new JsonArray();
		a.forEach(e -> {
			if (v == null || v.equals(s(e.getAsJsonObject(), k))) {
				r.add(e);
			}
		});
		return r;
	}

	private static JsonObject find(JsonArray a, String k, String v) {
		for (JsonElement e : a) {
			if (s(e.getAsJsonObject(), k).equals(v)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray newestFirst(JsonArray a) {
		return newestFirst(a, "createDate");
	}

	private static JsonArray newestFirst(JsonArray a, String key) {
		List<JsonElement> l = new ArrayList<JsonElement>();
		a.forEach(l::add);
		l.sort(Comparator.comparingLong((JsonElement e) -> e.getAsJsonObject().get(key).getAsLong()).reversed());
		JsonArray r = new JsonArray();
		l.forEach(r::add);
		return r;
	}

	private static String day(JsonObject o) {
		return format("yyyy-MM-dd").format(new Date(o.get("createDate").getAsLong()));
	}

	/** Dates are China time, whatever the machine's zone. */
	private static SimpleDateFormat format(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return f;
	}

	private static Path dataDir() {
		String prop = System.getProperty("yiliao.server.data");
		if (prop != null) {
			return Paths.get(prop);
		}
		for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
			if (Files.isDirectory(d.resolve("stubs/server/data"))) {
				return d.resolve("stubs/server/data");
			}
		}
		throw new IllegalStateException("seed data not found: set -Dyiliao.server.data");
	}

	private static JsonObject read(Path dir, String file) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(file)), StandardCharsets.UTF_8))
				.getAsJsonObject();
	}
}
