// Stand-in for the backend's web pages, pictures and files.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Stands in for the backend's web pages and files: HTML pages for the WebView, avatars, pictures and PDFs. */
final class Pages {
	private static final String HTML = "text/html; charset=utf-8";
	private final Store store;
	private final String base;

	Pages(Store store, String base) {
		this.store = store;
		this.base = base;
	}

	static byte[] html(String title, String body) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
				+ "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h2>" + esc(title)
				+ "</h2>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	static String esc(String t) {
		return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Object[] page(String title, String body) {
		return new Object[] {HTML, html(title, body)};
	}

	private static String rows(Iterable<String[]> rows, int keyColumn, int valueColumn) {
		StringBuilder sb = new StringBuilder("<table>");
		for (String[] r : rows) {
			sb.append("<tr><th>").append(esc(r[keyColumn])).append("</th><td>").append(esc(r[valueColumn])).append("</td></tr>");
		}
		return sb.append("</table>").toString();
	}

	/** {content type, bytes}, or null when nothing is there. */
	Object[] get(String path, Map<String, String> params) {
		String[] seg = path.substring(1).split("/");
		String id = seg.length > 2 ? seg[2] : "";
		if (seg[0].equals("avatar") && seg.length > 1) {
			Store.User u = store.users.get(Api.num(seg[1]));
			if (u != null && u.avatar != null) {
				return new Object[] {u.avatar.length > 1 && u.avatar[0] == (byte) 0x89 ? "image/png" : "image/jpeg", u.avatar};
			}
			return new Object[] {"image/png", BackendServer.png(0x8fa8c8, 96)};
		}
		if (seg[0].equals("img") && seg.length > 1) {
			return new Object[] {"image/png", BackendServer.png(0x404040 | (path.hashCode() & 0xbfbfbf), 120)};
		}
		if (seg[0].equals("files") && seg.length > 2) {
			String key = seg[2].replace(".pdf", "");
			String[] doc = store.find(seg[1].equals("qnotice") ? "qnotice" : "doc", 0, key);
			return doc == null ? null : new Object[] {"application/pdf",
					BackendServer.pdf("Xiniu " + seg[1] + " " + key, "Ref " + doc[1], "Date " + store.today.minusDays(Api.num(doc[doc.length - 2])))};
		}
		if (!seg[0].equals("wap") || seg.length < 2) {
			return null;
		}
		switch (seg[1]) {
		case "index.php":
			if ("help".equals(params.get("ctl")) && "term".equals(params.get("act"))) {
				return page("用户服务协议", "<p>欢迎使用本应用。注册即表示您同意遵守本协议。</p><p>一、用户应提供真实的手机号码并妥善保管密码。</p>"
						+ "<p>二、平台展示的企业、项目和行情信息仅供参考，不构成投资建议，投资有风险。</p>"
						+ "<p>三、用户发布的项目和评论应真实合法，平台有权删除违规内容。</p><p>四、平台依法保护用户的个人信息。</p>");
			}
			return null;
		case "download":
			return page("下载新版本", "<p>最新版本：" + esc(System.getProperty("xiniu.latestVersion", "1.0")) + "</p>");
		case "invite": {
			for (Store.User u : store.users.values()) {
				if (u.inviteCode().equals(id)) {
					return page("邀请注册", "<p>" + esc(u.name) + " 邀请您加入，邀请码：" + esc(id) + "</p>");
				}
			}
			return null;
		}
		case "user": {
			Store.User u = store.users.get(Api.num(id));
			return u == null ? null : page(u.name, "<img src=\"" + base + "/avatar/" + u.id + "\"><p>" + esc(Store.IB_TYPES[u.ibType])
					+ " " + esc(u.ibName) + " " + esc(u.ibPost) + "</p><p>" + esc(u.intro) + "</p>");
		}
		case "roadshow": {
			String[] r = store.find("roadshow", 0, id);
			return r == null ? null : page(r[1], "<p>" + esc(r[8]) + "</p><p>时间：" + store.today.plusDays(Api.num(r[4])) + " " + r[5]
					+ "</p><p><a href=\"" + base + "/wap/roadshow_ppt/" + r[0] + "\">" + esc(r[9]) + "</a></p>");
		}
		case "roadshow_ppt": {
			String[] r = store.find("roadshow", 0, id);
			return r == null ? null : new Object[] {"application/pdf", BackendServer.pdf("Xiniu roadshow " + r[0], "Stock " + r[2], "Code " + r[7])};
		}
		case "newest": {
			StringBuilder sb = new StringBuilder("<table>");
			for (Store.Stock st : store.stocks.values()) {
				sb.append("<tr><td>").append(st.code()).append("</td><td>").append(esc(st.name())).append("</td><td>")
						.append(st.row[8]).append("</td></tr>");
			}
			return page("最新挂牌统计", sb.append("</table><p>待挂牌企业：").append(store.table("quasi").size()).append("家</p>").toString());
		}
		case "investor": {
			String[] r = store.find("investor", 0, id);
			return r == null ? null : page(r[1], rows(store.all("invrow", 0, id), 1, 2));
		}
		case "fund": {
			String[] r = store.find("fund", 0, id);
			return r == null ? null : page(r[2], rows(store.all("fundrow", 0, id), 1, 2));
		}
		case "company": {
			Store.Stock index = store.indexes.get(id);
			if (index != null) {
				return page(index.name() + "(" + id + ")", "<p>最新点位：" + index.last().close + "</p>");
			}
			Store.Stock st = store.stocks.get(id);
			return st == null ? null : page(st.name() + "(" + id + ")", "<p>最新价：" + st.last().close + "</p><p>主营业务："
					+ esc(st.row[12]) + "</p><p>主办券商：" + esc(st.row[5]) + "</p>");
		}
		case "news": {
			String[] r = store.find("news", 0, id);
			return r == null ? null : page(r[4], "<p>" + esc(r[3]) + "</p><p>" + esc(r[5]).replace("|", "</p><p>") + "</p>");
		}
		default:
			return null;
		}
	}
}
