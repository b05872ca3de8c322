// Stand-in for the backend's database (seed.txt and in-memory state).
package backend;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stands in for the backend's database: seed tables read from seed.txt (companies, indexes, prices, deals, investors,
 * roadshows, ...) and the state that calls change (users, codes, friends, messages, follows, comments,
 * wallets). Callers synchronize on the store.
 */
final class Store {
	static final String[] IB_TYPES = {"", "项目源", "投资人", "券商", "律师", "会计师", "经纪人"};

	final Map<String, List<String[]>> tables = new HashMap<>();
	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<String, Stock> stocks = new LinkedHashMap<>();
	final Map<String, Stock> indexes = new LinkedHashMap<>();
	/** mobile → {code, purpose ("1" register, "0" reset)} */
	final Map<String, String[]> codes = new HashMap<>();
	final List<Notify> notifies = new ArrayList<>();
	final List<Msg> messages = new ArrayList<>();
	final List<Comment> comments = new ArrayList<>();
	final List<Invest> invests = new ArrayList<>();
	final List<Map<String, String>> published = new ArrayList<>();
	final List<Withdraw> withdrawals = new ArrayList<>();
	final Set<String> phoneShared = new LinkedHashSet<>();
	final Random random = new Random();
	final LocalDate today = LocalDate.now();
	int nextId = 100;

	static final class User {
		int id, ibType, investorStatus, isEditName, recommendFrom;
		long mobile, registered;
		String password, name = "", ibName = "", ibPost = "", province = "", intro = "", cateList = "";
		String account = "", accountName = "";
		byte[] avatar;
		final List<String> follows = new ArrayList<>();
		final Map<String, Integer> watches = new HashMap<>();
		final Set<Integer> friends = new LinkedHashSet<>();
		final Map<String, String> contacts = new LinkedHashMap<>();
		/** {mode, money, time ms} */
		final List<Object[]> money = new ArrayList<>();

		String inviteCode() {
			return "XN" + (10000 + id);
		}

		double balance() {
			double b = 0;
			for (Object[] r : money) {
				b += (Double) r[1];
			}
			return Math.round(b * 100) / 100.0;
		}
	}

	static final class Notify {
		int id, userId, type, targetId;
		String info, good = "", bad = "";
		long time;
		boolean read, open;
	}

	static final class Msg {
		int id, from, to, type;
		String text;
		long time;
		boolean read;
		/** The sender has it on screen (sent from the chat) or has been given it by message/gets. */
		boolean shown;
	}

	static final class Comment {
		int id, userId;
		String code, content;
		long time;
	}

	static final class Invest {
		int userId, dealId, type;
		long time;
	}

	static final class Withdraw {
		int id, userId;
		String status;
		double amount;
		long time;
	}

	static final class Bar {
		LocalDate date;
		double open, high, low, close;
		long vol;
	}

	static final class Tick {
		LocalDateTime time;
		double price, avg;
		long vol;
	}

	static final class Stock {
		String[] row;
		final List<Bar> days = new ArrayList<>();
		final List<Tick> ticks = new ArrayList<>();

		String code() {
			return row[0];
		}

		String name() {
			return row[1];
		}

		Bar last() {
			return days.get(days.size() - 1);
		}

		double preclose() {
			return days.size() > 1 ? days.get(days.size() - 2).close : last().open;
		}
	}

	Store() {
		load();
		for (String type : new String[] {"company", "index"}) {
			for (String[] r : table(type)) {
				Stock s = new Stock();
				s.row = r;
				(type.equals("index") ? indexes : stocks).put(r[0], s);
			}
		}
		buildPrices();
		for (String[] r : table("user")) {
			User u = new User();
			u.id = Integer.parseInt(r[0]);
			u.mobile = Long.parseLong(r[1]);
			u.password = r[2];
			u.name = r[3];
			u.ibType = Integer.parseInt(r[4]);
			u.ibName = r[5];
			u.ibPost = r[6];
			u.investorStatus = Integer.parseInt(r[7]);
			u.province = r[8];
			u.intro = r[9];
			u.cateList = r[10];
			u.isEditName = 1;
			u.registered = epoch(today.minusDays(30 + u.id)) * 1000;
			u.money.add(new Object[] {"注册奖励", Double.parseDouble(r[11]), u.registered});
			users.put(u.id, u);
		}
		for (String[] r : table("friend")) {
			users.get(Integer.parseInt(r[0])).friends.add(Integer.parseInt(r[1]));
			users.get(Integer.parseInt(r[1])).friends.add(Integer.parseInt(r[0]));
		}
	}

	private void load() {
		InputStream in = Store.class.getResourceAsStream("seed.txt");
		try {
			if (in == null) {
				File f = new File(System.getProperty("xiniu.seed", "stubs/backend/seed.txt"));
				if (!f.exists()) {
					File classes = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
					f = new File(classes.getParentFile().getParentFile(), "stubs/backend/seed.txt");
				}
				in = new FileInputStream(f);
			}
			try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				String line;
				while ((line = r.readLine()) != null) {
					if (line.isEmpty() || line.startsWith("#")) {
						continue;
					}
					String[] f = line.split("\t", -1);
					String[] row = new String[f.length - 1];
					System.arraycopy(f, 1, row, 0, row.length);
					tables.computeIfAbsent(f[0], k -> new ArrayList<>()).add(row);
				}
			}
		} catch (IOException | java.net.URISyntaxException e) {
			throw new IllegalStateException("seed.txt not found", e);
		}
	}

	List<String[]> table(String type) {
		return tables.getOrDefault(type, new ArrayList<>());
	}

	String[] find(String type, int col, String val) {
		for (String[] r : table(type)) {
			if (r[col].equals(val)) {
				return r;
			}
		}
		return null;
	}

	List<String[]> all(String type, int col, String val) {
		List<String[]> out = new ArrayList<>();
		for (String[] r : table(type)) {
			if (r[col].equals(val)) {
				out.add(r);
			}
		}
		return out;
	}

	static long now() {
		return Instant.now().getEpochSecond();
	}

	static long epoch(LocalDate d) {
		return d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
	}

	static long epoch(LocalDateTime t) {
		return t.atZone(ZoneId.systemDefault()).toEpochSecond();
	}

	static double roundCents(double d) {
		return Math.round(d * 100) / 100.0;
	}

	/** The trading day n weekdays before the last trading day (the last weekday up to today). */
	LocalDate tradingDay(int back) {
		LocalDate d = today;
		while (isWeekend(d)) {
			d = d.minusDays(1);
		}
		for (int i = 0; i < back; i++) {
			do {
				d = d.minusDays(1);
			} while (isWeekend(d));
		}
		return d;
	}

	private static boolean isWeekend(LocalDate d) {
		return d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY;
	}

	/** Daily bars: seed closes (open = previous close) followed by the minute days, each aggregated. */
	private void buildPrices() {
		List<Stock> all = new ArrayList<>(stocks.values());
		all.addAll(indexes.values());
		for (Stock s : all) {
			String[] daily = find("daily", 0, s.code());
			List<String[]> minutes = all("minute", 0, s.code());
			String[] closes = daily == null ? new String[0] : daily[1].split(" ");
			int back = closes.length + minutes.size() - 1;
			double prev = closes.length > 0 ? Double.parseDouble(closes[0].split(":")[0]) : 0;
			for (String c : closes) {
				String[] pv = c.split(":");
				Bar b = new Bar();
				b.date = tradingDay(back--);
				b.open = prev;
				b.close = Double.parseDouble(pv[0]);
				b.high = roundCents(Math.max(b.open, b.close) * 1.008);
				b.low = roundCents(Math.min(b.open, b.close) * 0.992);
				b.vol = Long.parseLong(pv[1]);
				s.days.add(b);
				prev = b.close;
			}
			minutes.sort((x, y) -> Integer.parseInt(y[1]) - Integer.parseInt(x[1]));
			for (String[] m : minutes) {
				Bar b = new Bar();
				b.date = tradingDay(Integer.parseInt(m[1]));
				LocalDateTime t = b.date.atTime(9, 30);
				double money = 0;
				for (String p : m[2].split(" ")) {
					String[] pv = p.split(":");
					Tick k = new Tick();
					k.time = t;
					k.price = Double.parseDouble(pv[0]);
					k.vol = Long.parseLong(pv[1]);
					money += k.price * k.vol;
					if (b.vol == 0) {
						b.open = k.price;
						b.high = k.price;
						b.low = k.price;
					}
					b.vol += k.vol;
					k.avg = roundCents(money / Math.max(1, b.vol));
					b.high = Math.max(b.high, k.price);
					b.low = Math.min(b.low, k.price);
					b.close = k.price;
					s.ticks.add(k);
					t = t.getHour() == 11 && t.getMinute() == 30 ? b.date.atTime(13, 0) : t.plusMinutes(30);
				}
				s.days.add(b);
			}
		}
	}

	/** The quotes of a company or an index, or null. */
	Stock quotes(String code) {
		return stocks.containsKey(code) ? stocks.get(code) : indexes.get(code);
	}

	User userByMobile(String mobile) {
		for (User u : users.values()) {
			if (String.valueOf(u.mobile).equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	/** Issues a 4-digit code for a mobile; the console stands in for the phone. */
	String sendCode(String mobile, String purpose) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		codes.put(mobile, new String[] {code, purpose});
		System.out.println("code for " + mobile + ": " + code);
		return code;
	}

	/** Checks and uses up the code that was sent to mobile for this purpose. */
	boolean useCode(String mobile, String code, String purpose) {
		String[] c = codes.get(mobile);
		if (c == null || !c[0].equals(code) || !c[1].equals(purpose)) {
			return false;
		}
		codes.remove(mobile);
		return true;
	}

	User register(long mobile, String password) {
		User u = new User();
		u.id = nextId++;
		u.mobile = mobile;
		u.password = password;
		u.registered = now() * 1000;
		u.money.add(new Object[] {"注册奖励", 20.0, u.registered});
		users.put(u.id, u);
		return u;
	}

	Notify notify(int userId, int type, int targetId, String info) {
		Notify n = new Notify();
		n.id = nextId++;
		n.userId = userId;
		n.type = type;
		n.targetId = targetId;
		n.info = info;
		n.time = now();
		notifies.add(n);
		return n;
	}

	Msg message(int from, int to, int type, String text) {
		Msg m = new Msg();
		m.id = nextId++;
		m.from = from;
		m.to = to;
		m.type = type;
		m.text = text;
		m.time = now();
		messages.add(m);
		return m;
	}

	static String pair(int a, int b) {
		return Math.min(a, b) + "-" + Math.max(a, b);
	}

	/** 10 = friends, 1 = a friend request from me is open, 0 = none. */
	int relation(User me, int other) {
		if (me == null) {
			return 0;
		}
		if (me.friends.contains(other)) {
			return 10;
		}
		for (Notify n : notifies) {
			if (n.type == 1 && n.open && n.userId == other && n.targetId == me.id) {
				return 1;
			}
		}
		return 0;
	}

	int followCount(String code) {
		int n = 0;
		for (User u : users.values()) {
			if (u.follows.contains(code)) {
				n++;
			}
		}
		return n;
	}

	/** Users one step away: my friends, then the registered users among the contacts I uploaded. */
	List<User> oneDegree(User me) {
		Set<User> out = new LinkedHashSet<>();
		for (int id : me.friends) {
			out.add(users.get(id));
		}
		for (String mobile : me.contacts.keySet()) {
			User u = userByMobile(mobile);
			if (u != null && u != me) {
				out.add(u);
			}
		}
		return new ArrayList<>(out);
	}

	/** Users two steps away: those one step away from my one-degree users who are neither me nor one step from me. */
	List<User> twoDegree(User me) {
		List<User> one = oneDegree(me);
		Set<User> out = new LinkedHashSet<>();
		for (User near : one) {
			for (User far : oneDegree(near)) {
				if (far != me && !one.contains(far)) {
					out.add(far);
				}
			}
		}
		return new ArrayList<>(out);
	}
}
