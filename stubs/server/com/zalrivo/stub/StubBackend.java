// Stand-in for the service's backend (not the real one); see the class comment.
package com.zalrivo.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for the service's backend (not the real one): the function codes the app's DAOs send,
 * answered from the seed data held in memory.
 *
 * <p>Data file: each table is a JSON array whose first row names the columns. A string "@D" or
 * "@D HH:mm" is a date D days from today (epoch milliseconds once loaded); "~/" stands for the
 * server's base URL. Rows of a customer carry custAccount: a customer (and its employees) sees
 * its own, a bank user those of the customers whose bank is its bank. Lists page by pageIndex
 * (0-based) and pageSize (10 when not sent); date filters take the whole end day.
 */
class StubBackend {

	/** A failure the user is told about: code 1..99 with a message. */
	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One request: the envelope's user (null for a tourist) and its params (a bean or a string). */
	static class Req {
		String func;
		JSONObject me;
		JSONObject p = new JSONObject();
		String s;
		String message = "";
	}

	interface Fn {
		Object run(Req r);
	}

	private static final long DAY = 24L * 3600 * 1000;
	private static final String[] SUPPLY = {"id", "icon", "name", "title", "cityName", "address", "content",
			"lookCount", "replyCount", "modifyTime", "photos"};

	private final JSONObject db;
	private final Map<String, Fn> fns = new HashMap<String, Fn>();
	/** Login codes still valid (used up by a login), and the last one issued per phone. */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> issued = new HashMap<String, String>();
	private final Random random = new Random();
	private int seq = 100;

	StubBackend(String data) {
		db = JSON.parseObject(data, Feature.OrderedField);
		for (String name : db.keySet()) {
			if (db.get(name) instanceof JSONArray) {
				db.put(name, rows(db.getJSONArray(name)));
			}
		}
		for (JSONObject s : t("supplies")) {
			s.put("replyCount", all("replies", r -> s.getString("id").equals(r.getString("supplyId"))).size());
		}
		for (String name : new String[] {"stock", "bills", "charges", "pledges", "frees", "messages", "videos", "supervises"}) {
			for (JSONObject row : t(name)) {
				JSONObject c = cust(row.getString("custAccount"));
				row.put("custAccountName", c.getString("orgName"));
				row.put("superviseBank", c.getString("bank"));
			}
		}
		login();
		supply();
		account();
		customer();
		bank();
	}

	// ---- the function codes ----

	private void login() {
		fns.put("005", r -> {
			String phone = r.p.getString("phone");
			if (phone == null || !phone.matches("1\\d{10}")) {
				throw new Fail(1, "手机号格式不正确");
			}
			if (r.p.getIntValue("checkMode") == 1 && userByPhone(phone) != null) {
				throw new Fail(2, "该手机号已注册");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			issued.put(phone, code);
			System.out.println("[stub-server] 短信验证码 " + phone + ": " + code);
			return null;
		});
		fns.put("001", r -> {
			String phone = r.p.getString("phone");
			String code = codes.get(phone);
			if (code == null || !code.equals(r.p.getString("authCode"))) {
				throw new Fail(1, "验证码错误或已失效");
			}
			codes.remove(phone);
			JSONObject u = userByPhone(phone);
			if (u == null) {
				u = obj("userId", "U" + (++seq), "phone", phone, "name", "用户" + phone.substring(7), "icon", "",
						"type", 1, "auditStatus", 0, "role", 0, "fristLogin", 1, "departmentName", "");
				t("users").add(u);
			}
			return obj("userId", u.get("userId"), "resourceUrl", "~/res/", "fristLogin", u.getIntValue("fristLogin"));
		});
		fns.put("001_1", r -> {
			JSONObject u = find("users", "userId", r.p.getString("userId"));
			String name = r.p.getString("departmentName");
			if (u == null) {
				throw new Fail(1, "请先登录");
			} else if (empty(name)) {
				throw new Fail(1, "请填写公司名称");
			}
			u.put("departmentName", name);
			u.put("fristLogin", 0);
			return null;
		});
		fns.put("008", r -> obj("marketUrl", "~/market", "resourceUrl", "~/res/", "auditTemplate", "~/template"));
		fns.put("009", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : t("codes")) {
				out.add(obj("id", c.get("classId") + "-" + c.get("code"), "classId", c.get("classId"),
						"code", c.get("code"), "name", c.get("name")));
			}
			return out;
		});
		fns.put("006", r -> {
			JSONObject v = db.getJSONObject("version");
			if (r.p.getIntValue("verCode") < v.getIntValue("verCode")) {
				return pick(v, "isKey", "verName", "description", "url");
			}
			r.message = "已是最新版本";
			return null;
		});
		fns.put("200_1", r -> {
			JSONObject home = obj("goods", page(supplies(s -> s.getIntValue("type") == 1), 0, 10),
					"logistics", page(supplies(s -> s.getIntValue("type") == 2), 0, 10),
					"bills", new JSONArray(), "inventories", new JSONArray(),
					"pledgeInventories", new JSONArray(), "pledgeOrders", new JSONArray());
			int type = r.me == null || r.me.getIntValue("auditStatus") != 1 ? 1 : r.me.getIntValue("type");
			if (type == 2) {
				home.put("bills", page(bills(r, ""), 0, 10));
				home.put("inventories", page(stockByItem(r, ""), 0, 10));
			} else if (type == 3) {
				home.put("pledgeInventories", page(pledgesByCust(r), 0, 10));
				home.put("pledgeOrders", page(group(mine(r, "pledges"), "custAccount,custAccountName,itemName",
						"qty:noFreeQty,netWeight:noFreeNetWeight"), 0, 10));
			}
			return home;
		});
	}

	private void supply() {
		fns.put("300", r -> page(supplies(s -> eq(r, "type", s) && eq(r, "variety", s) && eq(r, "city", s)
				&& kw(r, s, "title", "content", "cityName", "address")), r));
		fns.put("301", r -> {
			JSONObject s = supplyRow(r.s);
			s.put("lookCount", s.getIntValue("lookCount") + 1);
			JSONObject out = supplyOut(s);
			JSONArray replys = new JSONArray();
			for (JSONObject x : sort(all("replies", x -> r.s.equals(x.getString("supplyId"))), "replyTime", false)) {
				JSONObject u = user(x.getString("userId"));
				replys.add(obj("userId", x.get("userId"), "name", u.get("name"), "icon", u.get("icon"),
						"content", x.get("content"), "replyTime", x.get("replyTime")));
			}
			out.put("replys", replys);
			return out;
		});
		fns.put("302", r -> {
			JSONObject s = obj("id", "S" + (++seq), "userId", me(r).get("userId"), "lookCount", 0, "replyCount", 0);
			t("supplies").add(0, editSupply(s, r));
			return null;
		});
		fns.put("303", r -> {
			editSupply(own(r, supplyRow(r.p.getString("id"))), r);
			return null;
		});
		fns.put("304", r -> {
			t("supplies").remove(own(r, supplyRow(r.s)));
			t("replies").removeIf(x -> r.s.equals(x.getString("supplyId")));
			return null;
		});
		fns.put("305", r -> {
			JSONObject s = supplyRow(r.p.getString("supplyId"));
			if (empty(r.p.getString("content"))) {
				throw new Fail(1, "请填写留言内容");
			}
			t("replies").add(obj("supplyId", s.get("id"), "userId", me(r).get("userId"),
					"content", r.p.getString("content"), "replyTime", System.currentTimeMillis()));
			s.put("replyCount", s.getIntValue("replyCount") + 1);
			return null;
		});
		fns.put("107", r -> {
			String id = me(r).getString("userId");
			return page(supplies(s -> id.equals(s.getString("userId"))), r);
		});
		fns.put("108", r -> {
			String id = me(r).getString("userId");
			return page(project(sort(all("demands", d -> id.equals(d.getString("userId"))), "created", true),
					"type", "name", "departmentName", "time", "contact", "mblNum", "remark"), r);
		});
		fns.put("110", r -> {
			JSONObject d = pick(r.p, "type", "name", "departmentName", "time", "contact", "mblNum", "remark");
			if (empty(d.getString("name")) || empty(d.getString("contact"))) {
				throw new Fail(1, "请填写联系人和联系方式");
			}
			d.put("userId", me(r).get("userId"));
			d.put("created", System.currentTimeMillis());
			t("demands").add(d);
			return null;
		});
	}

	private void account() {
		fns.put("100", r -> pick(me(r), "userId", "name", "icon", "phone", "departmentName", "type", "auditStatus", "role"));
		fns.put("101", r -> {
			JSONObject u = me(r);
			int role = r.p.getIntValue("role");
			String name = r.p.getString("name");
			if (empty(name)) {
				throw new Fail(1, "请填写名称");
			}
			if (role == 1) {
				JSONObject boss = find("users", "inviteCode", r.p.getString("inviteCode"));
				if (boss == null || empty(r.p.getString("inviteCode")) || boss == u) {
					throw new Fail(1, "邀请码无效");
				}
				u.putAll(obj("realName", name, "company", boss.get("userId"), "departmentName", boss.get("departmentName")));
				u.remove("inviteCode");
			} else {
				if (empty(r.p.getString("orgCode"))) {
					throw new Fail(1, "请填写组织机构代码");
				}
				u.putAll(pick(r.p, "realName", "orgCode", "licence", "stamp"));
				u.put("departmentName", name);
				u.put("inviteCode", u.get("inviteCode") == null ? "IV" + (++seq) : u.get("inviteCode"));
				u.remove("company");
			}
			u.putAll(obj("role", role, "auditStatus", 0, "pending", true));
			return null;
		});
		fns.put("102", r -> {
			JSONObject u = me(r);
			JSONObject boss = user(u.getString("company"));
			JSONObject org = boss == null ? u : boss;
			int st = u.getIntValue("auditStatus");
			return obj("name", u.getString("departmentName"), "orgCode", org.get("orgCode"), "inviteCode", org.get("inviteCode"),
					"auditStatus", u.getBooleanValue("pending") ? "审核中" : st == 1 ? "已认证" : st == 2 ? "认证失败" : "未认证");
		});
		fns.put("103", r -> {
			JSONObject u = me(r);
			if (!empty(r.p.getString("icon"))) {
				u.put("icon", r.p.getString("icon"));
			}
			if (!empty(r.p.getString("nickname"))) {
				u.put("name", r.p.getString("nickname"));
			}
			return null;
		});
		fns.put("116", r -> {
			String id = me(r).getString("userId");
			return project(all("users", u -> id.equals(u.getString("company"))), "userId", "name", "phone", "icon");
		});
		fns.put("117", r -> {
			JSONObject e = user(r.s);
			if (e == null || !me(r).getString("userId").equals(e.getString("company"))) {
				throw new Fail(1, "该员工不存在");
			}
			e.remove("company");
			e.putAll(obj("role", 0, "type", 1, "auditStatus", 0, "departmentName", "", "pending", false));
			return null;
		});
		fns.put("007", r -> {
			if (empty(r.p.getString("content"))) {
				throw new Fail(1, "请填写反馈内容");
			}
			t("feedback").add(obj("userId", r.me == null ? null : r.me.get("userId"), "contact", r.p.get("contact"),
					"content", r.p.get("content"), "time", System.currentTimeMillis()));
			return null;
		});
	}

	private void customer() {
		fns.put("104", r -> {
			List<JSONObject> rows = all(mine(r, "stock"), x -> kw(r, x, "itemName"));
			r.message = num(sum(rows, "netWeight")).toPlainString();
			return page(stockByItem(r, r.p.getString("keyword")), r);
		});
		fns.put("213_1", r -> page(strings(group(all(mine(r, "stock"), x -> eq(r, "itemName", x)),
				"mblNum,itemName,inCustomsNum,siteName,size_", "qty,netWeight,grossWeight")), r));
		fns.put("210_1", r -> page(all(mine(r, "stock"), x -> eq(r, "itemName", x) && eq(r, "mblNum", x)), r));
		fns.put("209", r -> {
			Map<String, JSONObject> locs = new LinkedHashMap<String, JSONObject>();
			for (JSONObject x : mine(r, "stock")) {
				locs.put(x.getString("locationId"), obj("locationId", x.get("locationId"), "name", x.get("locationName")));
			}
			return new ArrayList<JSONObject>(locs.values());
		});
		fns.put("202", r -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject h : sort(all(mine(r, "history"), x -> eq(r, "locationId", x)
					&& dates(r, "startDate", "endDate", x, "date") && kw(r, x, "mblNum", "itemName")), "date", true)) {
				JSONObject o = pick(h, "mblNum", "itemName", "locationId", "locationName");
				double q0 = h.getDoubleValue("origQty"), qi = h.getDoubleValue("inQty"), qo = h.getDoubleValue("outQty");
				double w = h.getDoubleValue("unitWeight"), price = h.getDoubleValue("price");
				String[] part = {"orig", "in", "out", "end"};
				double[] qty = {q0, qi, qo, q0 + qi - qo};
				for (int i = 0; i < 4; i++) {
					o.put(part[i] + "Qty", num(qty[i]));
					o.put(part[i] + "NetWeight", num(qty[i] * w));
					o.put(part[i] + "GrossWeight", num(qty[i] * w * 1.03));
					o.put(part[i] + "Amount", num(qty[i] * price));
				}
				out.add(o);
			}
			return page(out, r);
		});
		fns.put("105", r -> {
			Map<String, JSONObject> costs = new LinkedHashMap<String, JSONObject>();
			for (JSONObject c : sort(all(mine(r, "charges"), x -> dates(r, "startDate", "endDate", x, "transDate")
					&& kw(r, x, "mblNum", "itemName")), "transDate", true)) {
				if (!costs.containsKey(c.getString("mblNum"))) {
					List<JSONObject> lines = charges(r, x -> x.get("mblNum").equals(c.get("mblNum")));
					costs.put(c.getString("mblNum"), obj("mblNum", c.get("mblNum"),
							"totalAmount", String.format("%.2f", sum(lines, "amount")), "charges", lines));
				}
			}
			return page(new ArrayList<JSONObject>(costs.values()), r);
		});
		fns.put("212", r -> page(charges(r, x -> eq(r, "mblNum", x)), r));
		fns.put("306", r -> page(group(mine(r, "pledges"), "custAccount,custAccountName,itemName",
				"qty:noFreeQty,netWeight:noFreeNetWeight"), r));
		fns.put("307", r -> page(pledges(r), r));
		fns.put("308", r -> page(sort(all(mine(r, "frees"), x -> eq(r, "mblNum", x)), "releaseDate", true), r));
		fns.put("106", r -> page(bills(r, r.p.getString("keyword")), r));
		fns.put("208", r -> {
			JSONObject b = null;
			for (JSONObject x : all(mine(r, "bills"), x -> eq(r, "mblNum", x))) {
				b = x;
			}
			if (b == null) {
				throw new Fail(1, "提单不存在");
			}
			JSONObject out = pick(b, "qty", "netWeight", "grossWeight", "duration", "customsnum");
			out.put("details", steps(b.getString("mblNum")));
			return out;
		});
		fns.put("309", r -> {
			if (all(mine(r, "bills"), x -> eq(r, "mblNum", x)).isEmpty()) {
				return new JSONArray();
			}
			int type = r.p.getIntValue("businessType");
			return page(all("moves", x -> eq(r, "mblNum", x) && (type == 0 || type == x.getIntValue("businessType"))), r);
		});
		fns.put("402", r -> page(sort(mine(r, "messages"), "transDate", true), r));
		fns.put("401", r -> obj("count", mine(r, "messages").size()));
		fns.put("403", r -> {
			List<JSONObject> m = all(mine(r, "messages"), x -> x.getString("id1").equals(r.s));
			if (m.isEmpty()) {
				throw new Fail(1, "消息不存在");
			}
			t("messages").remove(m.get(0));
			return null;
		});
		fns.put("500", r -> videos(all(mine(r, "videos"), x -> true)));
	}

	private void bank() {
		fns.put("310", r -> page(pledgesByCust(r), r));
		fns.put("311", r -> page(group(all(mine(r, "pledges"), x -> eq(r, "custAccount", x)),
				"custAccount,custAccountName,itemName", "qty:noFreeQty,netWeight:noFreeNetWeight"), r));
		fns.put("312", r -> page(pledges(r), r));
		fns.put("315", r -> page(group(mine(r, "frees"), "custAccount,custAccountName", "qty,netWeight"), r));
		fns.put("316", r -> page(sort(all(mine(r, "frees"), x -> eq(r, "custAccount", x) && eq(r, "itemName", x)
				&& dates(r, "startTime", "endTime", x, "releaseDate") && kw(r, x, "mblNum", "customsNum")), "releaseDate", true), r));
		fns.put("115", r -> {
			List<JSONObject> rows = all(mine(r, "stock"), x -> kw(r, x, "custAccount", "custAccountName"));
			r.message = num(sum(rows, "netWeight")).toPlainString();
			List<JSONObject> out = group(rows, "custAccount,custAccountName", "qty");
			for (JSONObject o : out) {
				o.put("count", o.getIntValue("qty"));
			}
			return page(out, r);
		});
		fns.put("215", r -> {
			List<JSONObject> out = group(all(mine(r, "stock"), x -> eq(r, "custAccount", x)), "custAccount,itemName", "qty,netWeight");
			for (JSONObject o : out) {
				List<JSONObject> p = all(mine(r, "pledges"), x -> x.get("custAccount").equals(o.get("custAccount"))
						&& x.get("itemName").equals(o.get("itemName")));
				o.put("noFreeQty", num(sum(p, "noFreeQty")));
				o.put("noFreeNetWeight", num(sum(p, "noFreeNetWeight")));
			}
			return page(out, r);
		});
		fns.put("114", r -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject p : sort(all(mine(r, "pledges"), x -> kw(r, x, "mblNum", "customsNum", "itemName")),
					"transDate", true)) {
				JSONObject o = pick(p, "pledgeId", "mblNum", "transDate", "custAccount", "itemName");
				int left = p.getIntValue("noFreeQty");
				o.put("businessTypeName", left == 0 ? "已解押" : left < p.getIntValue("qty") ? "部分解押" : "质押中");
				o.put("operationDate", p.get("transDate"));
				out.add(o);
			}
			return page(out, r);
		});
		fns.put("214", r -> {
			List<JSONObject> p = all(mine(r, "pledges"), x -> x.getString("pledgeId").equals(r.s));
			if (p.isEmpty()) {
				throw new Fail(1, "质押单不存在");
			}
			JSONObject out = pick(p.get(0), "pledgeId", "transDate", "custAccount", "mblNum", "itemName", "qty",
					"netWeight", "noFreeQty", "noFreeNetWeight");
			out.put("jrCompany", p.get(0).get("superviseBank"));
			out.put("unitName", p.get(0).get("custAccountName"));
			return out;
		});
		fns.put("111", r -> page(supervises(r), r));
		fns.put("112", r -> {
			for (JSONObject v : supervises(r)) {
				if (v.getString("id").equals(r.s)) {
					return v;
				}
			}
			throw new Fail(1, "监管记录不存在");
		});
		fns.put("113", r -> {
			List<JSONObject> c = all(custs(me(r)), x -> x.getString("orgName").equals(r.p.getString("customerName")));
			if (c.isEmpty()) {
				throw new Fail(1, "客户不存在");
			}
			JSONObject v = pick(r.p, "itemName", "mblNum", "weight", "content", "photos");
			v.putAll(obj("id", "V" + (++seq), "custAccount", c.get(0).get("custAccount"), "created", System.currentTimeMillis()));
			t("supervises").add(v);
			return null;
		});
		fns.put("501", r -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject c : custs(me(r))) {
				if (!all(mine(r, "videos"), x -> x.get("custAccount").equals(c.get("custAccount"))).isEmpty()) {
					out.add(obj("orgName", c.get("orgName"), "custAccount", c.get("custAccount"), "superViseBank", c.get("bank")));
				}
			}
			return out;
		});
		fns.put("502", r -> videos(all(mine(r, "videos"), x -> eq(r, "custAccount", x))));
	}

	// ---- the entry point ----

	/** Answers one request envelope (the form field json) with {code, message, result}. */
	synchronized JSONObject call(String json) {
		JSONObject out = new JSONObject(true);
		Req r = new Req();
		try {
			JSONObject env = JSON.parseObject(json);
			r.func = env.getString("func");
			r.me = user(env.getString("user"));
			Object params = env.get("params");
			if (params instanceof JSONObject) {
				r.p = (JSONObject) params;
			} else if (params != null) {
				r.s = params.toString();
			}
			Fn fn = fns.get(r.func);
			if (fn == null) {
				throw new Fail(9, "不支持的功能号: " + r.func);
			}
			Object result = fn.run(r);
			out.put("code", 0);
			out.put("message", r.message);
			out.put("result", result);
		} catch (Fail f) {
			out.put("code", f.code);
			out.put("message", f.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			out.put("code", 99);
			out.put("message", "服务器内部错误");
		}
		return out;
	}

	synchronized String lastCode(String phone) {
		return issued.get(phone);
	}

	synchronized void setLatestVersion(int verCode, String verName, boolean forced) {
		db.getJSONObject("version").putAll(obj("verCode", verCode, "verName", verName, "isKey", forced ? 1 : 0));
	}

	synchronized JSONArray table(String name) {
		return (JSONArray) JSON.toJSON(t(name));
	}

	/** The market page: the supplies on offer, by variety. */
	synchronized String marketPage() {
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>市场行情</title></head><body><h3>市场行情</h3>");
		for (JSONObject c : all("codes", c -> c.getIntValue("classId") == 1007)) {
			List<JSONObject> list = supplies(s -> c.getString("code").equals(s.getString("variety")));
			b.append("<h4>").append(c.get("name")).append(" (").append(list.size()).append(")</h4><ul>");
			for (JSONObject s : list) {
				b.append("<li>").append(s.get("title")).append(" - ").append(s.get("cityName")).append("</li>");
			}
			b.append("</ul>");
		}
		return b.append("</body></html>").toString();
	}

	// ---- queries shared by several codes ----

	private List<JSONObject> supplies(Predicate<JSONObject> f) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject s : sort(all("supplies", f), "modifyTime", true)) {
			out.add(supplyOut(s));
		}
		return out;
	}

	private JSONObject supplyOut(JSONObject s) {
		JSONObject out = pick(s, SUPPLY);
		JSONObject u = user(s.getString("userId"));
		out.put("name", u == null ? "" : u.get("name"));
		out.put("icon", u == null ? "" : u.get("icon"));
		return out;
	}

	private JSONObject supplyRow(String id) {
		JSONObject s = find("supplies", "id", id);
		if (s == null) {
			throw new Fail(1, "该货源不存在或已删除");
		}
		return s;
	}

	private JSONObject own(Req r, JSONObject s) {
		if (!me(r).getString("userId").equals(s.getString("userId"))) {
			throw new Fail(1, "只能操作自己发布的货源");
		}
		return s;
	}

	private JSONObject editSupply(JSONObject s, Req r) {
		if (empty(r.p.getString("title"))) {
			throw new Fail(1, "请填写标题");
		}
		s.putAll(pick(r.p, "type", "variety", "city", "cityName", "address", "title", "content", "photos"));
		s.put("modifyTime", System.currentTimeMillis());
		return s;
	}

	private List<JSONObject> stockByItem(Req r, String keyword) {
		return strings(group(all(mine(r, "stock"), x -> empty(keyword) || x.getString("itemName").contains(keyword)),
				"itemName", "qty,netWeight,grossWeight"));
	}

	private List<JSONObject> bills(Req r, String keyword) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject b : mine(r, "bills")) {
			List<JSONObject> steps = steps(b.getString("mblNum"));
			if (kw(keyword, b, "mblNum", "itemName", "customsnum") && !steps.isEmpty()) {
				JSONObject last = steps.get(steps.size() - 1);
				out.add(obj("mblNum", b.get("mblNum"), "itemName", b.get("itemName"), "businessTypeName",
						last.get("businessTypeName"), "operationDate", last.get("operationDate"), "icon", last.get("icon")));
			}
		}
		return sort(out, "operationDate", true);
	}

	private List<JSONObject> steps(String mblNum) {
		return project(sort(all("steps", x -> mblNum.equals(x.getString("mblNum"))), "operationDate", false),
				"businessTypeName", "icon", "operationDate", "businessType", "movement");
	}

	/** A bill's charges, newest first, as 212 lists them. */
	private List<JSONObject> charges(Req r, Predicate<JSONObject> f) {
		return project(sort(all(mine(r, "charges"), f), "transDate", true), "itemName", "transDate", "chargeName", "amount");
	}

	private List<JSONObject> pledges(Req r) {
		return sort(all(mine(r, "pledges"), x -> eq(r, "custAccount", x) && eq(r, "itemName", x)
				&& dates(r, "startTime", "endTime", x, "transDate") && kw(r, x, "mblNum", "customsNum")), "transDate", true);
	}

	private List<JSONObject> pledgesByCust(Req r) {
		return group(mine(r, "pledges"), "custAccount,custAccountName", "qty:noFreeQty,netWeight:noFreeNetWeight");
	}

	private List<JSONObject> supervises(Req r) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject v : sort(mine(r, "supervises"), "created", true)) {
			JSONObject o = pick(v, "id", "itemName", "mblNum", "weight", "content", "photos");
			o.put("customerName", cust(v.getString("custAccount")).get("orgName"));
			out.add(o);
		}
		return out;
	}

	private List<JSONObject> videos(List<JSONObject> rows) {
		List<JSONObject> out = project(rows, "mblnum", "itemName", "devo");
		for (JSONObject o : out) {
			o.put("ip", "127.0.0.1");
		}
		return out;
	}

	// ---- users and what they may see ----

	private JSONObject user(String id) {
		return id == null ? null : find("users", "userId", id);
	}

	private JSONObject userByPhone(String phone) {
		return find("users", "phone", phone);
	}

	private JSONObject me(Req r) {
		if (r.me == null) {
			throw new Fail(1, "请先登录");
		}
		return r.me;
	}

	private JSONObject cust(String account) {
		JSONObject c = find("custs", "custAccount", account);
		return c == null ? new JSONObject() : c;
	}

	/** The customers a user sees: its own (an employee: its company's), or its bank's. */
	private List<JSONObject> custs(JSONObject u) {
		JSONObject boss = user(u.getString("company"));
		JSONObject org = boss != null ? boss : u;
		String account = org.getString("cust");
		String bank = org.getString("bank");
		return all("custs", c -> c.getString("custAccount").equals(account) || bank != null && bank.equals(c.getString("bank")));
	}

	/** The rows of a table that belong to the request's user's customers. */
	private List<JSONObject> mine(Req r, String table) {
		Set<Object> accounts = new HashSet<Object>();
		for (JSONObject c : custs(me(r))) {
			accounts.add(c.get("custAccount"));
		}
		return all(table, x -> accounts.contains(x.get("custAccount")));
	}

	// ---- table helpers ----

	@SuppressWarnings("unchecked")
	private List<JSONObject> t(String name) {
		if (!(db.get(name) instanceof List)) {
			db.put(name, new ArrayList<JSONObject>());
		}
		return (List<JSONObject>) db.get(name);
	}

	private List<JSONObject> all(String table, Predicate<JSONObject> f) {
		return all(t(table), f);
	}

	private static List<JSONObject> all(List<JSONObject> rows, Predicate<JSONObject> f) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject x : rows) {
			if (f.test(x)) {
				out.add(x);
			}
		}
		return out;
	}

	private JSONObject find(String table, String field, String value) {
		List<JSONObject> rows = value == null ? Collections.<JSONObject>emptyList() : all(table, x -> value.equals(x.getString(field)));
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The column table (first row = names) as row objects; "@D HH:mm" becomes epoch ms. */
	private static List<JSONObject> rows(JSONArray table) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray names = table.isEmpty() ? null : table.getJSONArray(0);
		for (int i = 1; i < table.size(); i++) {
			JSONObject row = new JSONObject(true);
			for (int c = 0; c < names.size(); c++) {
				Object v = table.getJSONArray(i).get(c);
				if (v instanceof String && ((String) v).matches("@-?\\d+( \\d\\d:\\d\\d)?")) {
					String[] d = ((String) v).substring(1).split("[ :]");
					v = today() + Integer.parseInt(d[0]) * DAY
							+ (d.length > 1 ? (Integer.parseInt(d[1]) * 60 + Integer.parseInt(d[2])) * 60000L : 0);
				}
				if (v != null) {
					row.put(names.getString(c), v);
				}
			}
			out.add(row);
		}
		return out;
	}

	private static long today() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static JSONObject pick(JSONObject row, String... fields) {
		JSONObject o = new JSONObject(true);
		for (String f : fields) {
			if (row.get(f) != null) {
				o.put(f, row.get(f));
			}
		}
		return o;
	}

	private static List<JSONObject> project(List<JSONObject> rows, String... fields) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject x : rows) {
			out.add(pick(x, fields));
		}
		return out;
	}

	private static List<JSONObject> sort(List<JSONObject> rows, String field, boolean newestFirst) {
		Comparator<JSONObject> c = Comparator.comparingLong(x -> x.getLongValue(field));
		Collections.sort(rows, newestFirst ? c.reversed() : c);
		return rows;
	}

	/** One row per distinct value of keys; sums "dst:src" (or "name") summed over the group. */
	private static List<JSONObject> group(List<JSONObject> rows, String keys, String sums) {
		Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
		for (JSONObject x : rows) {
			String[] k = keys.split(",");
			JSONObject g = groups.get(pick(x, k).toJSONString());
			if (g == null) {
				groups.put(pick(x, k).toJSONString(), g = pick(x, k));
			}
			for (String s : sums.split(",")) {
				String[] ds = s.split(":");
				g.put(ds[0], num(g.getDoubleValue(ds[0]) + x.getDoubleValue(ds[ds.length - 1])));
			}
		}
		return new ArrayList<JSONObject>(groups.values());
	}

	/** qty, netWeight and grossWeight as the numeric strings InventoryOut and InventoryItemOut take. */
	private static List<JSONObject> strings(List<JSONObject> rows) {
		for (JSONObject o : rows) {
			for (String f : new String[] {"qty", "netWeight", "grossWeight"}) {
				o.put(f, num(o.getDoubleValue(f)).toPlainString());
			}
		}
		return rows;
	}

	private static double sum(List<JSONObject> rows, String field) {
		double total = 0;
		for (JSONObject x : rows) {
			total += x.getDoubleValue(field);
		}
		return total;
	}

	private static BigDecimal num(double d) {
		BigDecimal b = BigDecimal.valueOf(d).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros();
		return b.scale() < 0 ? b.setScale(0) : b;
	}

	// ---- filters on the request's params ----

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** No filter when the param is absent or empty; else the row's field must equal it. */
	private static boolean eq(Req r, String param, JSONObject row) {
		String v = r.p.getString(param);
		return empty(v) || v.equals(row.getString(param));
	}

	private static boolean kw(Req r, JSONObject row, String... fields) {
		return kw(r.p.getString("keyword"), row, fields);
	}

	private static boolean kw(String keyword, JSONObject row, String... fields) {
		if (empty(keyword)) {
			return true;
		}
		for (String f : fields) {
			String v = row.getString(f);
			if (v != null && v.toLowerCase().contains(keyword.trim().toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/** The row's date lies from the start of the from-day up to the end of the to-day. */
	private static boolean dates(Req r, String from, String to, JSONObject row, String field) {
		long d = row.getLongValue(field);
		Long start = day(r.p.get(from));
		Long end = day(r.p.get(to));
		return (start == null || d >= start) && (end == null || d < end + DAY);
	}

	/** The start of the day of a date param: epoch ms or "yyyy-MM-dd[ HH:mm:ss]"; null when absent. */
	private static Long day(Object v) {
		long ms;
		if (v instanceof Number) {
			ms = ((Number) v).longValue();
		} else if (v instanceof String && ((String) v).matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
			try {
				ms = new SimpleDateFormat("yyyy-MM-dd").parse((String) v).getTime();
			} catch (java.text.ParseException e) {
				return null;
			}
		} else {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static List<JSONObject> page(List<JSONObject> rows, Req r) {
		return page(rows, Math.max(0, r.p.getIntValue("pageIndex")), r.p.getIntValue("pageSize") > 0 ? r.p.getIntValue("pageSize") : 10);
	}

	private static List<JSONObject> page(List<JSONObject> rows, int index, int size) {
		int from = Math.min(rows.size(), index * size);
		return new ArrayList<JSONObject>(rows.subList(from, Math.min(rows.size(), from + size)));
	}
}
