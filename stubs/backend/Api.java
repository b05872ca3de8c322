// Stand-in for the backend's API (one /mapi call, answered from the store).
package backend;

import static backend.Json.array;
import static backend.Json.object;
import static backend.Store.roundCents;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the backend's API: one call of /mapi/index.php?act=A&act_2=B reads its parameters (query and
 * body), works on the store and returns the JSON root {response_code, msg, info} in the shape the app's task
 * for it reads. A call is authenticated by user_id and pwd (the password, as login checks it), and mobile
 * when it is sent.
 */
final class Api {
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private final Store store;
	private final Map<String, String> params;
	private final Map<String, byte[]> files;
	private final String base;
	private final Store.User me;

	/** Ends a call with response_code 0 and a message. */
	private static final class Refuse extends RuntimeException {
		Refuse(String msg) {
			super(msg, null, false, false);
		}
	}

	Api(Store store, Map<String, String> params, Map<String, byte[]> files, String base) {
		this.store = store;
		this.params = params;
		this.files = files;
		this.base = base;
		Store.User u = store.users.get(num(params.get("user_id")));
		String mobile = params.getOrDefault("mobile", "");
		if (u != null && (!u.password.equals(params.get("pwd"))
				|| !mobile.isEmpty() && !mobile.equals("" + u.mobile) && !"add_new_deal".equals(params.get("act_2")))) {
			u = null;
		}
		me = u;
	}

	static int num(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private String str(String key) {
		String v = params.get(key);
		return v == null || v.equals("null") ? "" : v.trim();
	}

	private static Map<String, Object> ok(Object info) {
		return object("response_code", 1, "msg", "操作成功", "info", info);
	}

	private Store.User need() {
		if (me == null) {
			throw new Refuse("用户没有登陆");
		}
		return me;
	}

	private static String day(long secs) {
		return Instant.ofEpochSecond(secs).atZone(ZoneId.systemDefault()).format(MINUTE);
	}

	/** The page p (from 0) of size opc (default 20). */
	private <T> List<T> page(List<T> all) {
		int size = num(params.getOrDefault("opc", ""));
		size = size > 0 ? size : 20;
		int from = Math.max(0, num(params.getOrDefault("p", ""))) * size;
		return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
	}

	private <T> Map<String, Object> paged(List<T> all, Function<T, Object> toJson) {
		List<Object> out = new ArrayList<>();
		for (T t : page(all)) {
			out.add(toJson.apply(t));
		}
		return object("count", all.size(), "lists", out);
	}

	private Store.Stock stock() {
		Store.Stock st = store.quotes(str("stock_code"));
		if (st == null) {
			throw new Refuse("股票不存在");
		}
		return st;
	}

	private Store.User target() {
		Store.User t = store.users.get(num(params.get("target_id")));
		if (t == null) {
			throw new Refuse("用户不存在");
		}
		return t;
	}

	Object call() {
		try {
			return dispatch(params.getOrDefault("act", "") + "/" + params.getOrDefault("act_2", ""));
		} catch (Refuse e) {
			return object("response_code", 0, "msg", e.getMessage(), "info", "");
		}
	}

	private Object dispatch(String call) {
		switch (call) {
		case "send_register_code/": return sendCode();
		case "register/": return register();
		case "login/": return login();
		case "forget_pwd/": return forgetPwd();
		case "companys/lists": return companyList();
		case "companys/option": return option();
		case "companys/move_position": return movePosition();
		case "companys/shareholders": return shareholders();
		case "companys_stat/newest_lists": return newest();
		case "quasi_companys/lists": return quasiList();
		case "quasi_companys/notices": return quasiNotices();
		case "company/show": return show();
		case "company/kline_days": return ok(kline(1));
		case "company/kline_weeks": return ok(kline(2));
		case "company/kline_months": return ok(kline(3));
		case "company/kline_trend5day": return ok(trend(stock().ticks));
		case "company/notice": return docs("notice");
		case "company/report": return docs("report");
		case "company/finance": return finance();
		case "company/watch_and_comments": return comments();
		case "company/news": return news();
		case "company/news_info": return newsInfo();
		case "company/total1": return overview();
		case "company_do/comment": return comment();
		case "company_do/del_comment": return delComment();
		case "company_do/follow": return follow();
		case "company_do/unfollow": return unfollow();
		case "company_do/watch": return watch();
		case "company_other/add_stocks": return addStocks();
		case "company_other/timeline": return timeline();
		case "company_other/market_broker": return marketBroker();
		case "deals2/": return home();
		case "deals2/gets": return ok(paged(deals().stream().filter(d -> str("type").isEmpty() || d[11].equals(str("type")))
				.collect(java.util.stream.Collectors.toList()), this::dealJson));
		case "deals2/get_stats": return dealStats();
		case "deal2/show": return dealShow();
		case "user_do/invest": return invest();
		case "user/invest_lists": return investList();
		case "user/follow_deal_lists": return followDeals();
		case "user_do/add_new_deal": return addDeal();
		case "user/publish_lists": return publishList();
		case "user/info": return userInfo();
		case "user/avatar": return avatar();
		case "user_do/edit_info": return editInfo();
		case "user_do/perfect_info": return perfectInfo();
		case "user_do/upload": return upload();
		case "user_do/certification": return certification();
		case "user_do/feedback": return feedback();
		case "friend/add": return friendAdd();
		case "friend/delete": return friendDelete();
		case "friend/accept": return friendAnswer(true);
		case "friend/refuse": return friendAnswer(false);
		case "friend/req_exchange_phone": return reqPhone();
		case "message/add": return messageAdd();
		case "message/gets": return messages();
		case "message/agree_phone": return answerPhone(true);
		case "message/refuse_phone": return answerPhone(false);
		case "notify/gets": return notifies();
		case "notify/total": return notifyTotal();
		case "degree_network/intro": return intro();
		case "degree_network/get_one_join": return ok(paged(store.oneDegree(need()), this::profile));
		case "degree_network/get_one_not_join": return notJoined();
		case "degree_network/get_two": return ok(paged(store.twoDegree(need()), this::profile));
		case "addressbook/add": return addressBook();
		case "addressbook/stat": return ok(degreeCount(need()));
		case "lookfor/people": return people();
		case "lookfor/recommend": return nextRecommend();
		case "lookfor/search": return search();
		case "roadshow/lists": return ok(paged(roadshows(false), this::roadshowJson));
		case "roadshow/today": return ok(list(roadshows(true), this::roadshowJson));
		case "investors/lists": return investors();
		case "investors/show": return investor();
		case "investors/show_fund": return fund();
		case "invest_strategy/get_cates": return cates();
		case "invest_strategy/get_strategy": return strategy();
		case "invest_strategy/get_concept": return concept();
		case "invest_strategy/total": return strategyTotal();
		case "user_money/invite": return invite();
		case "user_money/index": return moneyIndex();
		case "user_money/amount": return moneyRecords();
		case "user_money/withdraw": return withdrawList();
		case "user_money_do/withdraw": return withdraw();
		default: throw new Refuse("未知的请求: " + call);
		}
	}

	private static <T> List<Object> list(List<T> items, Function<T, Object> toJson) {
		List<Object> out = new ArrayList<>();
		for (T t : items) {
			out.add(toJson.apply(t));
		}
		return out;
	}

	// ---- account: codes, register, login, reset ----

	private String mobile() {
		String m = str("mobile");
		if (!m.matches("1\\d{10}")) {
			throw new Refuse("请输入正确的手机号码");
		}
		return m;
	}

	private Object sendCode() {
		String m = mobile();
		boolean reg = "1".equals(str("is_register"));
		if (reg && store.userByMobile(m) != null) {
			throw new Refuse("该手机号已注册");
		}
		if (!reg && store.userByMobile(m) == null) {
			throw new Refuse("该手机号尚未注册");
		}
		store.sendCode(m, reg ? "1" : "0");
		return ok("验证码已发送");
	}

	private String newPassword() {
		String pwd = str("user_pwd");
		if (pwd.length() < 6) {
			throw new Refuse("密码长度不能少于6位");
		}
		return pwd;
	}

	private Object register() {
		String m = mobile();
		if (store.userByMobile(m) != null) {
			throw new Refuse("该手机号已注册");
		}
		String pwd = newPassword();
		if (!store.useCode(m, str("mobile_code"), "1")) {
			throw new Refuse("验证码错误");
		}
		return ok(object("user_id", store.register(Long.parseLong(m), pwd).id));
	}

	private Object login() {
		Store.User u = store.userByMobile(str("mobile"));
		if (u == null) {
			throw new Refuse("该手机号尚未注册");
		}
		if (!u.password.equals(params.get("pwd"))) {
			throw new Refuse("密码错误");
		}
		List<Object> cates = new ArrayList<>();
		for (String c : u.cateList.split(",")) {
			if (num(c) > 0) {
				cates.add(num(c));
			}
		}
		return ok(object("user_id", u.id, "user_name", u.name, "ib_type", u.ibType, "investor_status", u.investorStatus,
				"is_edit_name", u.isEditName, "ib_name", u.ibName, "ib_post", u.ibPost, "province", u.province,
				"intro", u.intro, "msg_count", unread(u), "upload_address_time", u.contacts.isEmpty() ? 0 : 1,
				"is_ver_update", verUpdate(), "ver_update_url", base + "/wap/download", "cate_list", cates, "invite_code", u.inviteCode()));
	}

	/** 2 when the app's ver is older than the setting xiniu.minVersion, 1 when older than xiniu.latestVersion, else 0. */
	private int verUpdate() {
		String ver = params.getOrDefault("ver", "0");
		return older(ver, System.getProperty("xiniu.minVersion", "1.0")) ? 2
				: older(ver, System.getProperty("xiniu.latestVersion", "1.0")) ? 1 : 0;
	}

	private static boolean older(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? num(x[i]) : 0) - (i < y.length ? num(y[i]) : 0);
			if (d != 0) {
				return d < 0;
			}
		}
		return false;
	}

	private Object forgetPwd() {
		String m = mobile();
		Store.User u = store.userByMobile(m);
		if (u == null) {
			throw new Refuse("该手机号尚未注册");
		}
		String pwd = newPassword();
		if (!store.useCode(m, str("mobile_code"), "0")) {
			throw new Refuse("验证码错误");
		}
		u.password = pwd;
		return ok("");
	}

	private int unread(Store.User u) {
		int n = 0;
		for (Store.Msg m : store.messages) {
			n += m.to == u.id && !m.read ? 1 : 0;
		}
		for (Store.Notify x : store.notifies) {
			n += x.userId == u.id && !x.read ? 1 : 0;
		}
		return n;
	}

	// ---- companies and quotes ----

	private Map<String, Object> quote(Store.Stock st) {
		double last = st.last().close, pre = st.preclose();
		return object("stock_code", num(st.code()), "name", st.name(), "last_px", last, "px_change", roundCents(last - pre),
				"px_change_rate", roundCents((last - pre) / pre * 100));
	}

	private Object companyList() {
		long since = 0, time = 0;
		try {
			since = Long.parseLong(str("time"));
		} catch (NumberFormatException e) {
			since = 0;
		}
		StringBuilder sb = new StringBuilder();
		for (Store.Stock st : store.stocks.values()) {
			long added = Long.parseLong(st.row[11]);
			time = Math.max(time, added);
			if (added > since) {
				sb.append(sb.length() > 0 ? "|" : "").append(st.name()).append(',').append(st.code()).append(',')
						.append(st.row[2]).append(',').append(st.row[3]);
			}
		}
		return ok(object("time", Math.max(time, since), "companys", sb.toString()));
	}

	private Object option() {
		Store.User u = need();
		List<Object> indexs = new ArrayList<>();
		for (Store.Stock index : store.indexes.values()) {
			indexs.add(quote(index));
		}
		List<Object> companys = new ArrayList<>();
		for (String code : u.follows) {
			Map<String, Object> q = quote(store.quotes(code));
			q.put("follow_count", store.followCount(code));
			companys.add(q);
		}
		return ok(object("indexs", indexs, "companys", companys));
	}

	private Object movePosition() {
		Store.User u = need();
		List<String> order = new ArrayList<>();
		for (String c : str("lists").split(",")) {
			if (u.follows.contains(c.trim()) && !order.contains(c.trim())) {
				order.add(c.trim());
			}
		}
		for (String c : u.follows) {
			if (!order.contains(c)) {
				order.add(c);
			}
		}
		u.follows.clear();
		u.follows.addAll(order);
		return ok("");
	}

	private Object shareholders() {
		String name = str("name");
		List<Object> out = new ArrayList<>();
		for (String[] h : store.table("holder")) {
			if (!name.isEmpty() && h[1].contains(name)) {
				Store.Stock st = store.stocks.get(h[0]);
				out.add(object("stock_code", h[0], "company_name", st.name(), "share_num", h[2],
						"share_rate", "" + roundCents(Double.parseDouble(h[2]) * 100 / Double.parseDouble(st.row[9]))));
			}
		}
		return ok(out);
	}

	private Object newest() {
		List<Store.Stock> list = new ArrayList<>(store.stocks.values());
		list.sort(Comparator.comparing((Store.Stock st) -> st.row[8]).reversed());
		List<Object> out = new ArrayList<>();
		for (Store.Stock st : list) {
			out.add(object("stock_code", num(st.code()), "name", st.name(), "broker", st.row[5], "category", st.row[6]));
		}
		return ok(object("companys", out));
	}

	private Object quasiList() {
		StringBuilder sb = new StringBuilder();
		for (String[] q : store.table("quasi")) {
			sb.append(sb.length() > 0 ? "|" : "").append(q[1]).append(',').append(q[0]).append(',').append(q[2]);
		}
		return ok(object("companys", sb.toString()));
	}

	private Object quasiNotices() {
		List<Object> out = new ArrayList<>();
		for (String[] n : store.all("qnotice", 1, str("qc_id"))) {
			out.add(object("title", n[3], "time", Store.epoch(store.today.minusDays(num(n[2]))), "down_url", base + "/files/qnotice/" + n[0] + ".pdf"));
		}
		return ok(out);
	}

	private Object show() {
		Store.Stock st = stock();
		boolean company = store.stocks.containsKey(st.code());
		Store.Bar b = st.last();
		double pre = st.preclose(), total = company ? Double.parseDouble(st.row[9]) : 0;
		StringBuilder bid = new StringBuilder(), offer = new StringBuilder();
		// An index has no order book, shares, trading mode or P/E.
		for (int i = 1; company && i <= 5; i++) {
			bid.append(i > 1 ? "," : "").append(String.format(Locale.ROOT, "%.2f,%d,0", b.close - 0.01 * i, b.vol / (i + 3) + 1));
			offer.append(i > 1 ? "," : "").append(String.format(Locale.ROOT, "%.2f,%d,0", b.close + 0.01 * i, b.vol / (i + 4) + 1));
		}
		String deal = store.find("deal", 1, st.code()) == null ? "0" : store.find("deal", 1, st.code())[0];
		List<Store.Tick> today = new ArrayList<>();
		for (Store.Tick k : st.ticks) {
			if (k.time.toLocalDate().equals(b.date)) {
				today.add(k);
			}
		}
		return ok(object("stock_code", num(st.code()), "name", st.name(), "bid_grp", bid.toString(), "offer_grp", offer.toString(),
				"data_time", b.date + " 15:00:00", "market_value", company ? String.format(Locale.ROOT, "%.2f亿", b.close * total / 1e8) : "",
				"business_amount", b.vol * 100, "follow_count", store.followCount(st.code()), "tran_mode", company ? num(st.row[4]) : 0,
				"u_is_follow", me != null && me.follows.contains(st.code()) ? 1 : 0, "deal_id", num(deal),
				"high_px", b.high, "low_px", b.low, "open_px", b.open, "last_px", b.close, "preclose_px", pre,
				"pe_rate", company ? Double.parseDouble(st.row[10]) : 0, "px_change", roundCents(b.close - pre),
				"px_change_rate", roundCents((b.close - pre) / pre * 100), "turnover_ratio", company ? roundCents(b.vol * 100 * 100 / total) : 0,
				"trend", trend(today)));
	}

	/** "date,open,high,low,close,volume|..." by day (1), week (2) or month (3), newest first (the K page reverses it). */
	private String kline(int period) {
		List<Store.Bar> out = new ArrayList<>();
		Store.Bar cur = null;
		for (Store.Bar d : stock().days) {
			boolean same = cur != null && (period == 2 ? d.date.minusDays(d.date.getDayOfWeek().getValue() - 1)
					.equals(cur.date.minusDays(cur.date.getDayOfWeek().getValue() - 1))
					: period == 3 && d.date.withDayOfMonth(1).equals(cur.date.withDayOfMonth(1)));
			if (!same) {
				cur = new Store.Bar();
				cur.open = d.open;
				cur.high = d.high;
				cur.low = d.low;
				out.add(cur);
			}
			cur.date = d.date;
			cur.close = d.close;
			cur.high = Math.max(cur.high, d.high);
			cur.low = Math.min(cur.low, d.low);
			cur.vol += d.vol;
		}
		StringBuilder sb = new StringBuilder();
		java.util.Collections.reverse(out);
		for (Store.Bar b : out) {
			sb.append(sb.length() > 0 ? "|" : "").append(b.date).append(',').append(b.open).append(',').append(b.high)
					.append(',').append(b.low).append(',').append(b.close).append(',').append(b.vol);
		}
		return sb.toString();
	}

	/** "yyyy-MM-dd HH:mm,price,average,volume|..." */
	private static String trend(List<Store.Tick> ticks) {
		StringBuilder sb = new StringBuilder();
		for (Store.Tick k : ticks) {
			sb.append(sb.length() > 0 ? "|" : "").append(k.time.format(MINUTE)).append(',').append(k.price).append(',')
					.append(k.avg).append(',').append(k.vol);
		}
		return sb.toString();
	}

	private Object docs(String kind) {
		String code = stock().code();
		List<String[]> list = new ArrayList<>();
		for (String[] d : store.all("doc", 1, code)) {
			if (d[2].equals(kind)) {
				list.add(d);
			}
		}
		list.sort(Comparator.comparingInt(d -> num(d[3])));
		return ok(paged(list, d -> object("title", d[4], "time", Store.epoch(store.today.minusDays(num(d[3]))),
				"down_url", base + "/files/" + kind + "/" + d[0] + ".pdf")));
	}

	private Object finance() {
		String code = stock().code();
		Map<String, Object> info = new LinkedHashMap<>();
		for (String table : new String[] {"profit", "debt", "cash"}) {
			List<Object> rows = new ArrayList<>();
			for (String[] f : store.all("fin", 0, code)) {
				if (f[1].equals(table)) {
					rows.add(rows.isEmpty() ? array(f[2], f[3], f[4], "") : array(f[2], f[3], f[4]));
				}
			}
			info.put(table + "_table_detail", rows);
		}
		return ok(info);
	}

	private Object comments() {
		String code = stock().code();
		List<Store.Comment> list = new ArrayList<>();
		for (int i = store.comments.size() - 1; i >= 0; i--) {
			if (store.comments.get(i).code.equals(code)) {
				list.add(store.comments.get(i));
			}
		}
		int good = 0, bad = 0;
		for (Store.User u : store.users.values()) {
			int w = u.watches.getOrDefault(code, 0);
			good += w == 2 ? 1 : 0;
			bad += w == 1 ? 1 : 0;
		}
		List<Object> out = new ArrayList<>();
		for (Store.Comment c : page(list)) {
			out.add(object("id", c.id, "user_id", c.userId, "user_name", store.users.get(c.userId).name, "content", c.content,
					"created", day(c.time)));
		}
		return ok(object("comment_count", list.size(), "comment_lists", out, "watch_good", good, "watch_bad", bad,
				"user_watch_type", me == null ? 0 : me.watches.getOrDefault(code, 0)));
	}

	private Object news() {
		List<String[]> list = new ArrayList<>(store.all("news", 1, stock().code()));
		list.sort(Comparator.comparingInt(n -> num(n[2])));
		return ok(paged(list, n -> object("id", num(n[0]), "title", n[4], "source", n[3],
				"time", Store.epoch(store.today.minusDays(num(n[2]))))));
	}

	private Object newsInfo() {
		String[] n = store.find("news", 0, str("id"));
		if (n == null) {
			throw new Refuse("新闻不存在");
		}
		List<Object> content = new ArrayList<>();
		for (String para : n[5].split("\\|")) {
			content.add(object("type", "text", "data", para));
		}
		return ok(object("id", num(n[0]), "title", n[4], "time", Store.epoch(store.today.minusDays(num(n[2]))), "source", n[3],
				"content", content));
	}

	private Object overview() {
		Store.Stock st = stock();
		String[] r = st.row;
		if (store.indexes.containsKey(r[0])) {
			return ok(object("base_info_detail", array(array("指数名称", r[1]), array("指数代码", r[0])),
					"shareholder_sum_detail", array(), "first_ten_shareholder_detail", array()));
		}
		double total = Double.parseDouble(r[9]);
		List<Object> base = array(array("公司名称", r[1]), array("股票代码", r[0]), array("主营业务", r[12]), array("所属行业", r[6]),
				array("主办券商", r[5]), array("转让方式", num(r[4]) == 2 ? "做市转让" : "协议转让"), array("挂牌日期", r[8]),
				array("所在地区", r[7]), array("市盈率", r[10]));
		List<String[]> holders = new ArrayList<>(store.all("holder", 0, r[0]));
		holders.sort(Comparator.comparingLong((String[] h) -> Long.parseLong(h[2])).reversed());
		double sum = 0;
		List<Object> top = new ArrayList<>();
		for (String[] h : holders.subList(0, Math.min(10, holders.size()))) {
			double rate = Double.parseDouble(h[2]) * 100 / total;
			sum += rate;
			top.add(array(h[1], String.format(Locale.ROOT, "%.0f万股", Double.parseDouble(h[2]) / 1e4), roundCents(rate) + "%", h[3]));
		}
		List<Object> sums = array(array("总股本", String.format(Locale.ROOT, "%.0f万股", total / 1e4)), array("股东人数", "" + holders.size()),
				array("前十大股东持股比例", roundCents(sum) + "%"));
		return ok(object("base_info_detail", base, "shareholder_sum_detail", sums, "first_ten_shareholder_detail", top));
	}

	private Object comment() {
		Store.User u = need();
		String code = stock().code();
		if (str("content").isEmpty()) {
			throw new Refuse("评论内容不能为空");
		}
		Store.Comment c = new Store.Comment();
		c.id = store.nextId++;
		c.userId = u.id;
		c.code = code;
		c.content = str("content");
		c.time = Store.now();
		store.comments.add(c);
		return ok(c.id);
	}

	private Object delComment() {
		Store.User u = need();
		for (Store.Comment c : store.comments) {
			if (c.id == num(params.get("id"))) {
				if (c.userId != u.id) {
					throw new Refuse("只能删除自己的评论");
				}
				store.comments.remove(c);
				return ok("");
			}
		}
		throw new Refuse("评论不存在");
	}

	private Object follow() {
		Store.User u = need();
		Store.Stock st = stock();
		if (!u.follows.contains(st.code())) {
			u.follows.add(st.code());
		}
		Map<String, Object> q = quote(st);
		q.put("follow_count", store.followCount(st.code()));
		Map<String, Object> r = ok(q);
		r.put("u_is_follow", 1);
		return r;
	}

	/** stock_code (UnfollowStockTask) or stock_codes "c1,c2" (FollowUpdateThread); u_is_follow at the root. */
	private Object unfollow() {
		Store.User u = need();
		String codes = params.containsKey("stock_codes") ? str("stock_codes") : str("stock_code");
		for (String c : codes.split(",")) {
			u.follows.remove(c.trim());
		}
		Map<String, Object> r = ok("");
		r.put("u_is_follow", 0);
		return r;
	}

	private Object watch() {
		Store.User u = need();
		String code = stock().code();
		int type = num(params.get("type"));
		if (type < 0 || type > 2) {
			throw new Refuse("参数错误");
		}
		u.watches.put(code, type);
		return ok("");
	}

	private Object addStocks() {
		List<Object> out = new ArrayList<>();
		for (String[] r : store.all("addstock", 1, str("stock_code"))) {
			List<Object> objs = new ArrayList<>();
			for (String[] x : store.all("addobj", 0, r[0])) {
				objs.add(object("cas_id", x[1], "issue_object", x[2], "type", x[3], "num", Long.parseLong(x[4]),
						"amount", Long.parseLong(x[5]), "deadline", x[6]));
			}
			out.add(object("stock_code", r[1], "price", r[2], "add_stock_date", r[3], "type", r[4], "progress", r[5],
					"directors_allow_date", r[6], "shareholders_allow_date", r[7], "issue_object", r[8],
					"financing_code", r[9], "is_save_objects", r[10], "num", Long.parseLong(r[11]),
					"amount", Long.parseLong(r[12]), "last_notice_date", "" + Store.epoch(LocalDate.parse(r[13])),
					"add_stock_objects", objs));
		}
		return ok(out);
	}

	private Object timeline() {
		List<Object> out = new ArrayList<>();
		for (String[] r : store.all("timeline", 0, stock().code())) {
			out.add(object("date", r[1], "content", r[2]));
		}
		return ok(out);
	}

	/** The app skips element 0, so a header row comes first. */
	private Object marketBroker() {
		List<Object> out = array(object("date", "日期", "broker_name", "做市商", "num", "数量", "price", "价格"));
		for (String[] r : store.all("broker", 0, stock().code())) {
			out.add(object("date", "" + Store.epoch(LocalDate.parse(r[1])), "broker_name", r[2], "num", Long.parseLong(r[3]),
					"price", r[4]));
		}
		return ok(out);
	}

	// ---- deals ----

	private List<String[]> deals() {
		List<String[]> list = new ArrayList<>(store.table("deal"));
		list.sort(Comparator.comparing((String[] d) -> d[9]).reversed());
		return list;
	}

	private Map<String, Object> dealJson(String[] d) {
		return object("deal_id", num(d[0]), "stock_code", num(d[1]), "name", d[2], "broker", d[3], "category", d[4],
				"tran_mode", num(d[5]), "total_amount", d[6], "update_time", "" + Store.epoch(LocalDate.parse(d[9])));
	}

	private String[] deal(String id) {
		String[] d = store.find("deal", 0, id);
		if (d == null) {
			throw new Refuse("项目不存在");
		}
		return d;
	}

	private Object home() {
		List<Object> deals = new ArrayList<>();
		for (String[] d : deals().subList(0, Math.min(5, store.table("deal").size()))) {
			Map<String, Object> j = dealJson(d);
			j.put("intro", d[12]);
			deals.add(j);
		}
		int making = 0, protocol = 0, changed = 0, today = 0;
		for (Store.Stock st : store.stocks.values()) {
			making += num(st.row[4]) == 2 ? 1 : 0;
			protocol += num(st.row[4]) == 1 ? 1 : 0;
			today += st.last().date.equals(store.today) ? 1 : 0;
			for (String[] t : store.all("timeline", 0, st.code())) {
				changed += t[2].contains("做市") ? 1 : 0;
			}
		}
		List<Object> strategies = new ArrayList<>();
		for (String[] r : store.table("strategy")) {
			Map<String, Object> j = strategyJson(r);
			j.put("desc", r[5]);
			strategies.add(j);
		}
		List<Object> concepts = new ArrayList<>();
		for (String[] c : store.table("concept")) {
			concepts.add(object("id", c[0], "name", c[2]));
		}
		return ok(object("deal_count", store.table("deal").size(),
				"banners", array(base + "/img/banner_1.png", base + "/img/banner_2.png", base + "/img/banner_3.png"),
				"deals", deals, "stats", object("making_num", making, "protocol_num", protocol, "protocol_to_making", changed,
						"today_num", today, "today_time", Store.epoch(store.today), "total_num", store.stocks.size(),
						"waiting_num", store.table("quasi").size()),
				"strategy", strategies, "concept", concepts, "recommend_users", list(recommend(), this::profile),
				"strategy_image_url", base + "/img/strategy.png"));
	}

	private Object dealStats() {
		Map<String, List<String[]>> groups = new LinkedHashMap<>();
		for (String[] d : deals()) {
			groups.computeIfAbsent(d[11], k -> new ArrayList<>()).add(d);
		}
		List<Object> out = new ArrayList<>();
		for (Map.Entry<String, List<String[]>> g : groups.entrySet()) {
			double amount = 0, pe = 0;
			for (String[] d : g.getValue()) {
				amount += Double.parseDouble(d[6].replace("万", ""));
				pe += Double.parseDouble(store.stocks.get(d[1]).row[10]);
			}
			out.add(object("type", g.getKey(), "count", g.getValue().size(), "date", g.getValue().get(0)[9],
					"stats", object("count", g.getValue().size(), "total_amount", String.format(Locale.ROOT, "%.0f万", amount),
							"pe", "" + roundCents(pe / g.getValue().size()))));
		}
		return ok(out);
	}

	private Store.Invest investOf(Store.User u, int dealId) {
		for (Store.Invest i : store.invests) {
			if (i.userId == u.id && i.dealId == dealId) {
				return i;
			}
		}
		return null;
	}

	/** u_invest_type: 0 = no request, 1 = lead (invest_type 0), 2 = follow (invest_type 1). */
	private Object dealShow() {
		Store.User u = need();
		String[] d = deal(str("deal_id"));
		Store.Invest i = investOf(u, num(d[0]));
		List<Object> detail = new ArrayList<>();
		for (String[] r : store.all("dealrow", 0, d[0])) {
			detail.add(array(r[1], r[2]));
		}
		detail.add(array("剩余天数", d[10] + "天"));
		return ok(object("deal_id", num(d[0]), "stock_code", num(d[1]), "name", d[2], "broker", d[3], "category", d[4],
				"tran_mode", num(d[5]), "total_amount", d[6], "total_num", d[7], "price", d[8], "surplus_days", num(d[10]),
				"u_invest_type", i == null ? 0 : i.type + 1, "u_invest_progress", i == null ? "" : "已提交申请,等待审核",
				"u_follow", u.follows.contains(d[1]) ? 1 : 0, "detail", detail));
	}

	private Object invest() {
		Store.User u = need();
		String[] d = deal(str("deal_id"));
		int type = num(params.get("invest_type"));
		if (type != 0 && num(params.get("amount")) <= 0) {
			throw new Refuse("请输入投资金额");
		}
		if (investOf(u, num(d[0])) != null) {
			throw new Refuse("您已提交过该项目的投资申请");
		}
		Store.Invest i = new Store.Invest();
		i.userId = u.id;
		i.dealId = num(d[0]);
		i.type = type;
		i.time = Store.now();
		store.invests.add(i);
		return ok("");
	}

	private Object investList() {
		Store.User u = need();
		List<Object> out = new ArrayList<>();
		for (Store.Invest i : store.invests) {
			if (i.userId == u.id) {
				Map<String, Object> j = dealJson(deal("" + i.dealId));
				j.put("create_time", "" + i.time);
				out.add(j);
			}
		}
		return ok(out);
	}

	private Object followDeals() {
		Store.User u = need();
		List<Object> out = new ArrayList<>();
		for (String code : u.follows) {
			for (String[] d : store.all("deal", 1, code)) {
				out.add(object("deal_id", num(d[0]), "stock_code", num(d[1]), "name", d[2], "tran_mode", num(d[5]),
						"surplus_days", num(d[10]), "create_time", Store.epoch(LocalDate.parse(d[9]))));
			}
		}
		return ok(out);
	}

	private Object addDeal() {
		Store.User u = need();
		if (str("name").isEmpty()) {
			throw new Refuse("请填写项目名称");
		}
		if (!str("mobile").matches("\\d{5,15}")) {
			throw new Refuse("请填写正确的联系电话");
		}
		Map<String, String> d = new LinkedHashMap<>(params);
		d.put("user_id", "" + u.id);
		store.published.add(d);
		Map<String, Object> r = ok("");
		r.put("msg", "提交成功,我们会尽快与您联系");
		return r;
	}

	private Object publishList() {
		Store.User u = need();
		List<Object> out = new ArrayList<>();
		for (Map<String, String> d : store.published) {
			if (d.get("user_id").equals("" + u.id)) {
				out.add(object("name", d.get("name"), "contact_name", d.getOrDefault("contact_name", ""), "type", d.getOrDefault("type", ""),
						"mobile", Long.parseLong(d.get("mobile")), "is_confirm", 0));
			}
		}
		return ok(out);
	}

	// ---- users and profiles ----

	/** A registered user in a people list: status 1 = joined (OwnFriendAdapter offers the SMS invite at status 0). */
	private Map<String, Object> profile(Store.User u) {
		return object("id", u.id, "ab_id", 0, "status", 1, "ib_type", u.ibType,
				"is_upload_avatar", u.avatar != null ? 1 : 0, "user_name", u.name, "ib_name", u.ibName,
				"ib_type_str", Store.IB_TYPES[u.ibType], "ib_post", u.ibPost, "investor_status", "" + u.investorStatus,
				"desc", u.intro);
	}

	private Object userInfo() {
		Store.User t = target();
		int rel = me != null && me.id == t.id ? 10 : store.relation(me, t.id);
		List<Object> base = new ArrayList<>();
		String[][] rows = {{"身份", Store.IB_TYPES[t.ibType]}, {"机构", t.ibName}, {"职位", t.ibPost}, {"地区", t.province},
			{"简介", t.intro}, {"关注领域", cateNames(t.cateList)}};
		for (int i = 0; i < rows.length; i++) {
			base.add(object("ui_type", i + 1, "name", rows[i][0], "val", rows[i][1]));
		}
		List<Object> stocks = new ArrayList<>();
		for (String code : t.follows) {
			stocks.add(object("ui_type", 0, "stock_code", num(code), "name", store.quotes(code).name()));
		}
		List<Object> deals = new ArrayList<>();
		for (Store.Invest i : store.invests) {
			if (i.userId == t.id) {
				deals.add(dealJson(deal("" + i.dealId)));
			}
		}
		boolean shared = me != null && (me.id == t.id || store.phoneShared.contains(Store.pair(me.id, t.id)));
		return ok(object("user_id", t.id, "user_name", t.name, "target_mobile", shared ? "" + t.mobile : "", "relation", rel,
				"ib_type", t.ibType, "investor_status", t.investorStatus, "baseInfo", object("title", "基本资料", "lists", base),
				"stockInfo", object("title", "关注的股票", "lists", stocks), "dealInfo", object("title", "投资的项目", "lists", deals)));
	}

	private String cateNames(String ids) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids.split(",")) {
			String[] c = store.find("cat", 0, id.trim());
			if (c != null) {
				sb.append(sb.length() > 0 ? "," : "").append(c[1]);
			}
		}
		return sb.toString();
	}

	/** FetchAvatarThread reads only that info is an object; the picture itself is at /avatar/<id>. */
	private Object avatar() {
		if (store.users.get(num(params.get("user_id"))) == null) {
			throw new Refuse("用户不存在");
		}
		return ok(object());
	}

	private Object editInfo() {
		Store.User u = need();
		if (!str("user_name").isEmpty()) {
			u.name = str("user_name");
		}
		u.ibName = str("ib_name").isEmpty() ? u.ibName : str("ib_name");
		u.ibPost = str("ib_post").isEmpty() ? u.ibPost : str("ib_post");
		u.intro = str("intro").isEmpty() ? u.intro : str("intro");
		u.province = str("province").isEmpty() ? u.province : str("province");
		if (params.containsKey("cate_list") && !str("cate_list").isEmpty()) {
			for (String id : str("cate_list").split(",")) {
				if (store.find("cat", 0, id.trim()) == null) {
					throw new Refuse("投资领域无效");
				}
			}
			u.cateList = str("cate_list");
		}
		return ok("");
	}

	private Object perfectInfo() {
		Store.User u = need();
		int type = num(params.getOrDefault("user_business_type", "-1"));
		if (str("user_name").isEmpty()) {
			throw new Refuse("请填写姓名");
		}
		if (type < 0 || type >= Store.IB_TYPES.length - 1) {
			throw new Refuse("请选择业务类型");
		}
		u.name = str("user_name");
		u.ibName = str("ib_name");
		u.ibPost = str("ib_post");
		u.ibType = type + 1;
		return ok("");
	}

	private Object upload() {
		Store.User u = need();
		byte[] img = files.get("image_1");
		if (img == null || img.length == 0) {
			throw new Refuse("请选择图片");
		}
		u.avatar = img;
		return ok(base + "/avatar/" + u.id);
	}

	/** Checks the card image and the ID number; certification is granted at once (investor_status 2). */
	private Object certification() {
		Store.User u = need();
		if (str("user_name").isEmpty()) {
			throw new Refuse("请填写真实姓名");
		}
		if (!str("identify_card").matches("\\d{17}[\\dXx]")) {
			throw new Refuse("请输入正确的身份证号码");
		}
		byte[] card = files.get("card");
		if (card == null || card.length == 0) {
			throw new Refuse("请上传名片照片");
		}
		u.name = str("user_name");
		u.investorStatus = 2;
		return ok("");
	}

	private Object feedback() {
		need();
		if (str("content").isEmpty()) {
			throw new Refuse("反馈内容不能为空");
		}
		return ok("");
	}

	// ---- friends, messages, notifications ----

	private Store.Notify openRequest(int from, int to) {
		for (Store.Notify n : store.notifies) {
			if (n.type == 1 && n.open && n.userId == to && n.targetId == from) {
				return n;
			}
		}
		return null;
	}

	private Object friendAdd() {
		Store.User u = need();
		Store.User t = target();
		if (t.id == u.id) {
			throw new Refuse("不能添加自己为好友");
		}
		if (u.friends.contains(t.id)) {
			throw new Refuse("你们已经是好友了");
		}
		if (openRequest(u.id, t.id) == null) {
			Store.Notify n = store.notify(t.id, 1, u.id, u.name + "请求添加你为好友");
			n.good = "同意";
			n.bad = "拒绝";
			n.open = true;
		}
		return ok("");
	}

	private Object friendDelete() {
		Store.User u = need();
		Store.User t = target();
		if (!u.friends.remove(t.id)) {
			throw new Refuse("对方不是你的好友");
		}
		t.friends.remove(u.id);
		return ok("");
	}

	/** target_id is the user who asked. */
	private Object friendAnswer(boolean accept) {
		Store.User u = need();
		Store.User t = target();
		Store.Notify n = openRequest(t.id, u.id);
		if (n == null) {
			throw new Refuse("没有该好友请求");
		}
		n.open = false;
		n.good = "";
		n.bad = accept ? "已同意" : "已拒绝";
		if (accept) {
			u.friends.add(t.id);
			t.friends.add(u.id);
		}
		store.notify(t.id, 0, u.id, u.name + (accept ? "同意了你的好友请求" : "拒绝了你的好友请求"));
		return ok("");
	}

	/** Message types as the chat screen reads them: 0 text, 2 an open request (agree / refuse), -1 agreed, -2 refused. */
	private int phoneStatus(Store.User u, Store.User t) {
		if (store.phoneShared.contains(Store.pair(u.id, t.id))) {
			return 2;
		}
		for (Store.Msg m : store.messages) {
			if (m.type == 2 && (m.from == u.id && m.to == t.id || m.from == t.id && m.to == u.id)) {
				return 1;
			}
		}
		return 0;
	}

	private Object reqPhone() {
		Store.User u = need();
		Store.User t = target();
		if (t.id == u.id) {
			throw new Refuse("不能与自己交换手机号");
		}
		if (phoneStatus(u, t) == 2) {
			throw new Refuse("你们已经交换过手机号");
		}
		if (phoneStatus(u, t) == 0) {
			store.message(u.id, t.id, 2, u.name + "请求与你交换手机号");
		}
		return ok("");
	}

	/** The action of a phone-exchange message (MessageActionTask posts msgid). */
	private Object answerPhone(boolean agree) {
		Store.User u = need();
		for (Store.Msg m : store.messages) {
			if (m.id == num(params.get("msgid")) && m.to == u.id && m.type == 2) {
				m.type = agree ? -1 : -2;
				if (agree) {
					store.phoneShared.add(Store.pair(m.from, m.to));
				}
				store.message(u.id, m.from, 0, agree ? "我已同意交换手机号,我的手机号是" + u.mobile : "我拒绝了交换手机号");
				return ok("");
			}
		}
		throw new Refuse("该请求不存在或已处理");
	}

	private Object messageAdd() {
		Store.User u = need();
		Store.User t = target();
		if (str("msg").isEmpty()) {
			throw new Refuse("消息内容不能为空");
		}
		store.message(u.id, t.id, 0, str("msg")).shown = true;
		return ok("");
	}

	/** The messages of the talk that the reader has not been given yet: the chat keeps the earlier ones itself. */
	private Object messages() {
		Store.User u = need();
		Store.User t = target();
		List<Object> out = new ArrayList<>();
		for (Store.Msg m : store.messages) {
			if (m.from == u.id && m.to == t.id && !m.shown || m.from == t.id && m.to == u.id && !m.read) {
				List<Object> opts = new ArrayList<>();
				if (m.type == 2 && m.to == u.id) {
					opts.add(object("title", "同意", "action", "act=message&act_2=agree_phone"));
					opts.add(object("title", "拒绝", "action", "act=message&act_2=refuse_phone"));
				}
				out.add(object("id", m.id, "send_user_id", m.from, "send_user_name", store.users.get(m.from).name,
						"message", m.text, "type", m.type, "create_time", m.time, "opt_lists", opts));
				if (m.to == u.id) {
					m.read = true;
				} else {
					m.shown = true;
				}
			}
		}
		int phone = phoneStatus(u, t);
		return ok(object("is_friend", u.friends.contains(t.id) ? 1 : 0, "req_mobile_status", "" + phone,
				"target_mobile", phone == 2 ? "" + t.mobile : "", "lists", out));
	}

	private Object notifies() {
		Store.User u = need();
		int type = num(params.get("type"));
		List<Object> out = new ArrayList<>();
		for (int i = store.notifies.size() - 1; i >= 0; i--) {
			Store.Notify n = store.notifies.get(i);
			if (n.userId == u.id && n.type == type) {
				Store.User t = store.users.get(n.targetId);
				out.add(object("id", n.id, "is_read", n.read ? 1 : 0, "target_id", n.targetId, "target_name", t == null ? "" : t.name,
						"n_info", n.info, "n_time", n.time, "good_opt", n.good, "bad_opt", n.bad));
				n.read = true;
			}
		}
		return ok(out);
	}

	private Object notifyTotal() {
		Store.User u = need();
		List<Object> notify = new ArrayList<>();
		String[] empty = {"暂无系统消息", "暂无好友请求"};
		for (int type = 0; type < 2; type++) {
			int count = 0;
			String desc = empty[type];
			for (Store.Notify n : store.notifies) {
				if (n.userId == u.id && n.type == type) {
					count += n.read ? 0 : 1;
					desc = n.info;
				}
			}
			notify.add(object("n_type", type, "count", count, "desc", desc));
		}
		Map<Integer, Map<String, Object>> talks = new LinkedHashMap<>();
		for (int i = store.messages.size() - 1; i >= 0; i--) {
			Store.Msg m = store.messages.get(i);
			if (m.from == u.id || m.to == u.id) {
				int other = m.from == u.id ? m.to : m.from;
				Map<String, Object> t = talks.computeIfAbsent(other, k -> object("target_id", k,
						"target_name", store.users.get(k).name, "desc", m.text, "msg_count", 0));
				if (m.to == u.id && !m.read) {
					t.put("msg_count", (Integer) t.get("msg_count") + 1);
				}
			}
		}
		return ok(object("notify", notify, "message", new ArrayList<>(talks.values())));
	}

	/** The batch of ten candidates (users who are neither me nor my friends) from my place among them, coming round at the end. */
	private List<Store.User> recommend() {
		List<Store.User> all = new ArrayList<>();
		for (Store.User u : store.users.values()) {
			if (me == null || u.id != me.id && !me.friends.contains(u.id)) {
				all.add(u);
			}
		}
		List<Store.User> out = new ArrayList<>();
		for (int i = 0; i < Math.min(10, all.size()); i++) {
			out.add(all.get(((me == null ? 0 : me.recommendFrom) + i) % all.size()));
		}
		return out;
	}

	/** 换一批: moves my place on to the next batch. */
	private Object nextRecommend() {
		need().recommendFrom += 10;
		return ok(list(recommend(), this::profile));
	}

	private Object intro() {
		need();
		List<Object> out = new ArrayList<>();
		for (Store.User u : recommend()) {
			out.add(object("user_name", u.name, "avatar", base + "/avatar/" + u.id, "ib_type_str", Store.IB_TYPES[u.ibType]));
		}
		return ok(out);
	}

	private Object notJoined() {
		Store.User u = need();
		List<String[]> list = new ArrayList<>();
		for (Map.Entry<String, String> c : u.contacts.entrySet()) {
			if (store.userByMobile(c.getKey()) == null) {
				list.add(new String[] {c.getKey(), c.getValue(), "" + (list.size() + 1)});
			}
		}
		return ok(paged(list, c -> object("id", 0, "ab_id", num(c[2]), "status", 0, "ib_type", 0, "is_upload_avatar", 0,
				"user_name", c[1], "ib_name", "", "ib_type_str", "", "ib_post", "", "investor_status", "0",
				"desc", "尚未加入", "mobile", c[0])));
	}

	private Map<String, Object> degreeCount(Store.User u) {
		return object("one_degree_count", store.oneDegree(u).size(), "two_degree_count", store.twoDegree(u).size());
	}

	/** data is {"phone":"name",...} as the app writes it (no escaping); a number is kept as its digits, without +86. */
	private Object addressBook() {
		Store.User u = need();
		Matcher m = Pattern.compile("\"([^\"]*)\"\\s*:\\s*\"([^\"]*)\"").matcher(str("data"));
		while (m.find()) {
			u.contacts.put(m.group(1).replaceAll("\\D", "").replaceAll("^86(?=1\\d{10}$)", ""), m.group(2));
		}
		return ok(degreeCount(u));
	}

	/** With p or opc (SearchPeopleThread) {count, lists}; without (LookForPeopleTask) a bare array. */
	private Object people() {
		int type = num(params.get("ib_type"));
		List<Store.User> list = new ArrayList<>();
		for (Store.User u : store.users.values()) {
			if (u.ibType == type && (me == null || u.id != me.id)) {
				list.add(u);
			}
		}
		return ok(params.containsKey("p") || params.containsKey("opc") ? paged(list, this::profile) : list(list, this::profile));
	}

	private Object search() {
		String key = str("name");
		List<Store.User> list = new ArrayList<>();
		for (Store.User u : store.users.values()) {
			if (!key.isEmpty() && (me == null || u.id != me.id)
					&& (u.name.contains(key) || u.ibName.contains(key) || ("" + u.mobile).contains(key))) {
				list.add(u);
			}
		}
		return ok(list(list, this::profile));
	}

	// ---- roadshows, investors, strategies ----

	private List<String[]> roadshows(boolean todayOnly) {
		List<String[]> list = new ArrayList<>();
		for (String[] r : store.table("roadshow")) {
			if (!todayOnly || num(r[4]) == 0) {
				list.add(r);
			}
		}
		list.sort(Comparator.comparingInt((String[] r) -> num(r[4])).reversed());
		return list;
	}

	private Map<String, Object> roadshowJson(String[] r) {
		int d = num(r[4]);
		String[] hm = r[5].split(":");
		long date = Store.epoch(store.today.plusDays(d).atTime(num(hm[0]), num(hm[1])));
		return object("id", num(r[0]), "name", r[1], "stock_code", num(r[2]), "deal_id", num(r[3]), "date", date,
				"date_str", d == 0 ? "今天 " + r[5] : day(date), "status", d > 0 ? 0 : d == 0 ? 1 : 2, "is_effect", num(r[10]),
				"base_count", num(r[6]), "signup_count", num(r[11]), "signup_status", num(r[12]), "admin_code", r[7], "desc", r[8],
				"attach", r[9], "pdf_url", d < 0 ? base + "/wap/roadshow_ppt/" + r[0] : "",
				"qr_code_url", base + "/img/qr_roadshow_" + r[0] + ".png", "weixin_public_code", r[13]);
	}

	private Object investors() {
		StringBuilder sb = new StringBuilder();
		int fresh = 0;
		for (String[] r : store.table("investor")) {
			sb.append(sb.length() > 0 ? "|" : "").append(r[0]).append(',').append(r[1]).append(',')
					.append(store.today.minusDays(num(r[2])));
			fresh += num(r[2]) <= 30 ? 1 : 0;
		}
		return ok(object("new_count", fresh, "investors", sb.toString()));
	}

	private Object investor() {
		String[] r = store.find("investor", 0, str("id"));
		if (r == null) {
			throw new Refuse("投资机构不存在");
		}
		List<Object> out = titled(r[1], store.all("invrow", 0, r[0]));
		out.add(array("0", "旗下基金", "", "title"));
		for (String[] f : store.all("fund", 1, r[0])) {
			out.add(array(f[0], f[2], "", "link"));
		}
		return ok(out);
	}

	private Object fund() {
		String[] f = store.find("fund", 0, str("fund_id"));
		if (f == null) {
			throw new Refuse("基金不存在");
		}
		List<String[]> rows = store.all("fundrow", 0, f[0]);
		rows.add(new String[] {f[0], "管理机构", store.find("investor", 0, f[1])[1]});
		return ok(titled(f[2], rows));
	}

	/** The title row, whose value (the description the screen shares) sums up the rows, then the rows [key, value]. */
	private static List<Object> titled(String name, List<String[]> rows) {
		List<Object> out = new ArrayList<>();
		StringBuilder desc = new StringBuilder(name);
		for (String[] x : rows) {
			desc.append(out.isEmpty() ? "：" : "，").append(x[1]).append(x[2]);
			out.add(array(x[1], x[2]));
		}
		out.add(0, array("0", name, desc.toString(), "title"));
		return out;
	}

	private Object cates() {
		StringBuilder sb = new StringBuilder();
		for (String[] c : store.table("cat")) {
			sb.append(sb.length() > 0 ? "|" : "").append(c[0]).append(',').append(c[1]);
		}
		return ok(sb.toString());
	}

	private double avgRate(String codes) {
		double sum = 0;
		String[] list = codes.split(",");
		for (String c : list) {
			Store.Stock st = store.stocks.get(c);
			sum += (st.last().close - st.preclose()) / st.preclose() * 100;
		}
		return roundCents(sum / list.length);
	}

	private Map<String, Object> strategyJson(String[] r) {
		return object("id", num(r[0]), "name", r[1], "title", r[2], "color", r[3], "count", r[6].split(",").length,
				"last_px", "" + avgRate(r[6]));
	}

	private Object strategy() {
		String[] r = store.find("strategy", 0, str("cate_id"));
		if (r == null) {
			throw new Refuse("策略不存在");
		}
		List<Object> rows = new ArrayList<>();
		for (String c : r[6].split(",")) {
			Map<String, Object> q = quote(store.stocks.get(c));
			rows.add(array(array(q.get("name"), q.get("stock_code")), "" + q.get("last_px"), "" + q.get("px_change_rate")));
		}
		return ok(object("desc", r[5], "publish_date", Store.epoch(LocalDate.parse(r[4])), "tb_content", rows));
	}

	private Object concept() {
		String[] r = store.find("concept", 0, str("cate_id"));
		if (r == null) {
			throw new Refuse("概念不存在");
		}
		List<Object> out = new ArrayList<>();
		for (String c : r[3].split(",")) {
			Map<String, Object> q = quote(store.stocks.get(c));
			out.add(object("stock_code", "" + q.get("stock_code"), "name", q.get("name"), "last_px", "" + q.get("last_px"),
					"px_change_rate", "" + q.get("px_change_rate")));
		}
		return ok(out);
	}

	/** concept values: "name,id,average change|..." per group. */
	private Object strategyTotal() {
		List<Object> strategies = new ArrayList<>();
		for (String[] r : store.table("strategy")) {
			strategies.add(strategyJson(r));
		}
		Map<String, StringBuilder> groups = new LinkedHashMap<>();
		for (String[] c : store.table("concept")) {
			StringBuilder sb = groups.computeIfAbsent(c[1], k -> new StringBuilder());
			sb.append(sb.length() > 0 ? "|" : "").append(c[2]).append(',').append(c[0]).append(',').append(avgRate(c[3]));
		}
		List<Object> concepts = new ArrayList<>();
		for (Map.Entry<String, StringBuilder> g : groups.entrySet()) {
			concepts.add(object("name", g.getKey(), "values", g.getValue().toString()));
		}
		return ok(object("strategy", strategies, "concept", concepts));
	}

	// ---- invite and wallet ----

	private Object invite() {
		Store.User u = need();
		return ok(object("intro", "邀请好友注册即可获得奖励。您的邀请码：" + u.inviteCode() + "，邀请链接：" + base + "/wap/invite/" + u.inviteCode()));
	}

	private Object moneyIndex() {
		Store.User u = need();
		double total = 0, out = 0;
		long updated = u.registered;
		for (Object[] r : u.money) {
			double m = (Double) r[1];
			total += m > 0 ? m : 0;
			out += m < 0 ? -m : 0;
			updated = Math.max(updated, (Long) r[2]);
		}
		return ok(object("amounts", object("user_id", u.id, "total_amount", String.format(Locale.ROOT, "%.2f", total),
				"withdraw_amount", String.format(Locale.ROOT, "%.2f", u.balance()), "already_withdraw_amount", String.format(Locale.ROOT, "%.2f", out),
				"updated", day(updated / 1000))));
	}

	private Object moneyRecords() {
		Store.User u = need();
		List<Object[]> list = new ArrayList<>(u.money);
		java.util.Collections.reverse(list);
		return ok(paged(list, r -> object("mode", r[0], "money", r[1], "time", r[2])));
	}

	private Object withdrawList() {
		Store.User u = need();
		List<Store.Withdraw> list = new ArrayList<>();
		for (int i = store.withdrawals.size() - 1; i >= 0; i--) {
			if (store.withdrawals.get(i).userId == u.id) {
				list.add(store.withdrawals.get(i));
			}
		}
		Map<String, Object> info = paged(list, w -> object("id", "" + w.id, "amount", String.format(Locale.ROOT, "%.2f", w.amount),
				"status", w.status, "created", w.time));
		info.put("withdraw_info", object("account", u.account, "user_name", u.accountName));
		return ok(info);
	}

	private Object withdraw() {
		Store.User u = need();
		double amount;
		try {
			amount = roundCents(Double.parseDouble(str("amount")));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (str("account").isEmpty()) {
			throw new Refuse("请填写收款账号");
		}
		if (str("user_name").isEmpty()) {
			throw new Refuse("请填写收款人姓名");
		}
		if (amount <= 0) {
			throw new Refuse("请输入正确的提现金额");
		}
		if (amount > u.balance()) {
			throw new Refuse("提现金额超过可提现余额" + String.format(Locale.ROOT, "%.2f", u.balance()) + "元");
		}
		Store.Withdraw w = new Store.Withdraw();
		w.id = store.nextId++;
		w.userId = u.id;
		u.account = str("account");
		u.accountName = str("user_name");
		w.amount = amount;
		w.status = "处理中";
		w.time = Store.now() * 1000;
		store.withdrawals.add(w);
		u.money.add(new Object[] {"提现", -amount, w.time});
		return ok("");
	}
}
