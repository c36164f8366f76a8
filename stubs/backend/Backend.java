// Stand-in for the app's own servers (offers, wallet, recharge, cart and checkout, video, analytics), the directions lookup and Facebook profile pictures, reached through the JVM's HTTP proxy setting.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.imageio.ImageIO;

public class Backend implements HttpHandler {

	static final String JSON = "application/json; charset=utf-8";
	static final String HTML = "text/html; charset=utf-8";
	static final long DAY = 24L * 60 * 60 * 1000;
	static final String[] INTERNAL = {"tags", "stock", "sold", "expiry_days", "max_leads", "start_days", "end_days", "entries"};

	static class Entry {
		String id, kind, title, offerTitle, status, mobile;
		double value;
		long time;
	}

	static class User {
		String osId, id, email = "", gcmId = "", phone = "", pendingPhone, pendingCode, referralCode, referrer;
		boolean verified, profileRewarded, welcomed;
		Map<String, String> profile = new HashMap<String, String>();
		List<Entry> ledger = new ArrayList<Entry>();
		LinkedHashMap<String, Integer> cart = new LinkedHashMap<String, Integer>();
		Set<String> completed = new HashSet<String>();
		Set<String> contests = new HashSet<String>();
		int wheelReward;
		String wheelDay, claimDay;
	}

	static class Order {
		String id, osId;
		LinkedHashMap<String, Integer> lines = new LinkedHashMap<String, Integer>();
	}

	static class Coupon {
		String id, code, offerId, orderId, osId, status = "0";
		long end;
	}

	static class Track {
		String osId, offerId, creditedDay;
	}

	private final HttpServer server;
	private final JsonObject seed;
	private final JsonObject app;
	private final long epoch = System.currentTimeMillis();
	private final SecureRandom random = new SecureRandom();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final List<Coupon> coupons = new ArrayList<Coupon>();
	private final Map<String, Track> tracks = new HashMap<String, Track>();
	private final Map<String, Integer> sold = new HashMap<String, Integer>();
	private final Map<String, Integer> leads = new HashMap<String, Integer>();
	private final Map<String, String> answered = new HashMap<String, String>();
	private final Map<String, JsonObject> analyticsUsers = new HashMap<String, JsonObject>();
	private final List<String> analyticsPosts = new ArrayList<String>();
	private boolean paid;
	private int nextId = 1000;

	Backend(int port, String seedPath) throws IOException {
		seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
		app = seed.getAsJsonObject("app");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static Backend start(int port) {
		try {
			return new Backend(port, System.getProperty("backend.seed", "stubs/backend/seed.json"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) {
		Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("backend listening on 127.0.0.1:" + backend.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** The app version the store offers, as a new release raises it. */
	public synchronized void setCurrentVersion(int version) {
		app.addProperty("current_version", version);
	}

	/** The offer or contest is listed under one more tag too, as the operators may list it. */
	public synchronized void addTag(String offerId, String tag) {
		offer("offer_id", offerId).getAsJsonArray("tags").add(tag);
	}

	/** The code the phone with this number would receive by SMS, or null when none is pending. */
	public synchronized String verificationCode(String phone) {
		String code = null;
		for (User u : users.values()) {
			if (phone.equals(u.pendingPhone)) {
				code = u.pendingCode;
			}
		}
		return code;
	}

	/** Each analytics post as "path body", in the order received. */
	public synchronized List<String> analyticsPosts() {
		return new ArrayList<String>(analyticsPosts);
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			if (host == null) {
				host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
			}
			String path = uri.getRawPath() == null ? "" : uri.getRawPath();
			byte[] body = read(ex.getRequestBody());
			Map<String, String> q = params(uri.getRawQuery());
			if (host.equals("www.rewardapp.example")) {
				rewardApp(ex, path, uri.getRawQuery(), q);
			} else if (host.equals("vdo1.rewardapp.example")) {
				video(ex, path);
			} else if (host.equals("api.example") && path.endsWith("/videoStatus/campaign") && ex.getRequestMethod().equals("POST")) {
				q.putAll(params(new String(body, StandardCharsets.ISO_8859_1)));
				send(ex, 200, JSON, watchReport(q));
			} else if (host.equals("www.shop.example") && path.equals("/checkout")) {
				send(ex, 200, HTML, checkout(user(q)));
			} else if (host.equals("maps.googleapis.com") && path.endsWith("/directions/json")) {
				send(ex, 200, JSON, directions(q));
			} else if (host.equals("graph.facebook.com") && path.endsWith("/picture")) {
				picture(ex, path.split("/")[1]);
			} else if (host.equals("analytics.example")) {
				analytics(ex, path, new String(body, StandardCharsets.UTF_8));
			} else {
				send(ex, 404, HTML, "<html><body>Not found</body></html>");
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, HTML, "<html><body>" + e + "</body></html>");
		}
	}

	private void rewardApp(HttpExchange ex, String path, String rawQuery, Map<String, String> q) throws IOException {
		String p = path.replaceFirst("^/rewardapp2/", "");
		if (p.equals("click")) {
			send(ex, 200, HTML, click(q));
			return;
		}
		if (path.startsWith("/r/")) {
			send(ex, 200, HTML, invite(path.substring(3)));
			return;
		}
		if (p.startsWith("images/")) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
			ex.getResponseHeaders().set("Content-Type", "image/png");
			ex.sendResponseHeaders(200, png.size());
			ex.getResponseBody().write(png.toByteArray());
			ex.close();
			return;
		}
		User u = user(q);
		if (p.equals("redirection2")) {
			redirection(ex, u, q.get("camp_id"));
			return;
		}
		if (p.equals("thankyou")) {
			send(ex, 200, HTML, thankYou(users.get(q.get("os_id")), q.get("camp_id")));
			return;
		}
		if (p.equals("rewardapp2/faq") || p.equals("rewardapp2/tnc")) {
			send(ex, 200, HTML, seed.getAsJsonObject("pages").get(p.substring(11)).getAsString());
			return;
		}
		String key = path + "?" + rawQuery;
		String answer = answered.get(key);
		if (answer == null) {
			answer = gson.toJson(answer(p, u, q));
			if (p.matches("sendVerificationCode|verifyVerificationCode|updateOsUserBySocial|contest/updateUserProfile|add_app_package"
					+ "|remove_app_package|rewardapp2/dailyWheelReward|gratification2|usercart/add|coupons/redeem")) {
				answered.put(key, answer);
			}
		}
		send(ex, 200, JSON, answer);
	}

	private JsonObject answer(String p, User u, Map<String, String> q) {
		switch (p) {
		case "sendVerificationCode":
			return sendCode(u, q.get("verification_phone"));
		case "verifyVerificationCode":
			return verifyCode(u, q.get("verification_code"));
		case "updateOsUserBySocial":
			return updateProfile(u, q);
		case "contest/updateUserProfile":
			return contestSignUp(u, q);
		case "get_referral_url":
			JsonObject ref = new JsonObject();
			ref.addProperty("referral_url", "http://www.rewardapp.example/r/" + u.referralCode);
			return ok(ref);
		case "multiofferwall/get_campaigns_list":
			return campaigns(u, q);
		case "add_app_package":
			return addPackage(u, q.containsKey("cid") ? q.get("cid") : q.get("app_pkg"));
		case "remove_app_package":
			return ok(new JsonObject());
		case "notification_data":
			return notification(u, q.get("notification_type"), q.get("offer_id"));
		case "walletData/getUserWalletData":
			return ok(wallet(u));
		case "user_history2":
			return history(u, toLong(q.get("startdate")), toLong(q.get("enddate")));
		case "rewardapp2/dailyWheelReward":
			return wheel(u);
		case "gratification2/get_operator_circle":
			return operatorCircle(q.get("mobile"));
		case "gratification2/get_operator_plans":
			return plans(q.get("mobile"), q.get("circle"), q.get("operator"));
		case "gratification2":
			return recharge(u, q);
		case "usercart/getItemQuantity":
			return itemQuantity(u);
		case "usercart/add":
			return cartAdd(u, q.get("offer_id"), q.get("quantity"));
		case "usercart/get":
			return ok(cart(u.cart, true));
		case "orders/get":
			Order order = orders.get(q.get("order_id"));
			if (order == null || !order.osId.equals(u.osId)) {
				return fail("No such order");
			}
			return ok(cart(order.lines, false));
		case "coupons/getList":
			return deals(u, (int) toLong(q.get("page")), q.get("order_id"));
		case "coupons/getDealsDetails":
			return dealDetails(u, q.get("coupon_id"));
		case "coupons/redeem":
			return redeem(u, q.get("coupon_id"));
		case "contest/getUserEarning":
			return userEarning(u, q.get("offer_id"));
		case "contest/getLastContestHistory":
			return lastContest(u);
		default:
			return fail("Unknown request " + p);
		}
	}

	// Users, wallet and history

	private User user(Map<String, String> q) {
		String osId = String.valueOf(q.get("os_id") != null ? q.get("os_id") : q.get("device_id"));
		User u = users.get(osId);
		if (u == null) {
			u = new User();
			u.osId = osId;
			u.id = String.valueOf(++nextId);
			u.referralCode = "ref" + u.id;
			users.put(osId, u);
			for (JsonElement s : seed.getAsJsonArray("users")) {
				if (str(s.getAsJsonObject(), "os_id").equals(osId)) {
					for (JsonElement c : s.getAsJsonObject().getAsJsonArray("completed")) {
						complete(u, offer("offer_id", str(c.getAsJsonObject(), "offer_id")), "install");
						u.ledger.get(u.ledger.size() - 1).time -= c.getAsJsonObject().get("days_ago").getAsInt() * DAY;
					}
				}
			}
		}
		if (q.get("email") != null && !q.get("email").isEmpty()) {
			u.email = q.get("email");
		}
		if (q.get("gcm_reg_id") != null && !q.get("gcm_reg_id").isEmpty()) {
			u.gcmId = q.get("gcm_reg_id");
		}
		String referrerId = q.get("referrer_id");
		if (u.referrer == null && referrerId != null && !referrerId.isEmpty() && !referrerId.equals(u.referralCode)) {
			for (User other : users.values()) {
				if (referrerId.equals(other.referralCode)) {
					u.referrer = referrerId;
					credit(other, "referral", "Referral", "Friend joined", app.getAsJsonObject("referral").get("value").getAsDouble(), "");
				}
			}
		}
		return u;
	}

	private Entry credit(User u, String kind, String title, String offerTitle, double value, String mobile) {
		Entry e = new Entry();
		e.id = String.valueOf(++nextId);
		e.kind = kind;
		e.title = title;
		e.offerTitle = offerTitle;
		e.value = value;
		e.status = "Success";
		e.mobile = mobile;
		e.time = System.currentTimeMillis();
		u.ledger.add(e);
		return e;
	}

	private double balance(User u) {
		double sum = app.get("start_credit").getAsDouble();
		for (Entry e : u.ledger) {
			sum += e.value;
		}
		return sum;
	}

	private JsonObject wallet(User u) {
		double earned = app.get("start_credit").getAsDouble();
		for (Entry e : u.ledger) {
			if (e.value > 0) {
				earned += e.value;
			}
		}
		JsonObject w = new JsonObject();
		w.addProperty("currency", app.get("currency").getAsString());
		w.addProperty("credit", amount(earned));
		w.addProperty("id", "w" + u.id);
		w.addProperty("wallet_type", app.get("wallet_type").getAsString());
		w.addProperty("user_id", u.id);
		w.addProperty("app_id", app.get("app_id").getAsString());
		w.addProperty("wallet_credit", amount(balance(u)));
		w.addProperty("conversion_ratio", app.get("conversion_ratio").getAsString());
		return w;
	}

	private JsonObject history(User u, long start, long end) {
		SimpleDateFormat format = new SimpleDateFormat("MMMMM d, yyyy hh:mm a", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		JsonArray offers = new JsonArray();
		JsonArray recharges = new JsonArray();
		for (Entry e : u.ledger) {
			if (e.time < start || e.time > end) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", e.id);
			row.addProperty("transaction_title", e.title);
			row.addProperty("offer_title", e.offerTitle);
			row.addProperty("status", e.status);
			row.addProperty("value", amount(Math.abs(e.value)));
			row.addProperty("datetime", format.format(new Date(e.time)));
			if (e.kind.equals("recharge")) {
				row.addProperty("mobile", e.mobile);
				recharges.add(row);
			} else {
				offers.add(row);
			}
		}
		JsonObject r = new JsonObject();
		r.add("offers", offers);
		r.add("recharges", recharges);
		return ok(r);
	}

	// Onboarding

	private JsonObject sendCode(User u, String phone) {
		JsonObject r = new JsonObject();
		if (phone == null || !phone.matches("\\d{" + app.get("phone_digits").getAsInt() + "}")) {
			r.addProperty("status", "0");
			r.addProperty("message", "Please enter a valid mobile number");
			return ok(r);
		}
		u.pendingPhone = phone;
		u.pendingCode = String.format("%04d", random.nextInt(10000));
		r.addProperty("status", "1");
		r.addProperty("message", "Verification code sent to " + phone);
		return ok(r);
	}

	private JsonObject verifyCode(User u, String code) {
		JsonObject r = new JsonObject();
		if (u.pendingCode == null) {
			r.addProperty("status", "0");
			r.addProperty("message", "Please ask for a verification code first");
		} else if (!u.pendingCode.equals(code)) {
			r.addProperty("status", "0");
			r.addProperty("message", "The verification code is not correct");
		} else {
			u.phone = u.pendingPhone;
			u.verified = true;
			u.pendingPhone = null;
			u.pendingCode = null;
			r.addProperty("status", "1");
			r.addProperty("message", "Your number " + u.phone + " is verified");
		}
		return ok(r);
	}

	private void saveProfile(User u, Map<String, String> q) {
		for (String key : new String[] {"facebook_id", "twitter_id", "user_first_name", "user_screenname", "user_gender", "user_dob",
				"user_imageurl", "user_location", "user_employment_status", "user_annual_salary"}) {
			if (q.containsKey(key)) {
				u.profile.put(key, q.get(key));
			}
		}
	}

	private JsonObject updateProfile(User u, Map<String, String> q) {
		saveProfile(u, q);
		JsonObject r = new JsonObject();
		r.addProperty("message", "Profile saved");
		JsonObject o = ok(r);
		double reward = Double.parseDouble(app.get("update_profile_reward").getAsString());
		if (!u.profileRewarded && reward > 0) {
			u.profileRewarded = true;
			credit(u, "profile", "Profile reward", "Profile completed", reward, "");
			o.addProperty("reward_msg", amount(reward) + " credited to your wallet for completing your profile");
		}
		return o;
	}

	// Offers

	private JsonObject campaigns(User u, Map<String, String> q) {
		String tag = q.get("tag") == null ? "" : q.get("tag");
		JsonArray tags = seed.getAsJsonArray("tags");
		String key = tag.isEmpty() ? tags.get(0).getAsJsonObject().get("tag").getAsString() : tag;
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement c : seed.getAsJsonArray("contests")) {
			JsonObject contest = c.getAsJsonObject();
			if (hasTag(contest, key) && contestOpen(contest)) {
				list.add(offerView(u, contest));
			}
		}
		for (JsonElement e : seed.getAsJsonArray("offers")) {
			JsonObject offer = e.getAsJsonObject();
			if (hasTag(offer, key) && !u.completed.contains(str(offer, "offer_id"))) {
				list.add(offerView(u, offer));
			}
		}
		if (isNumber(q.get("lat")) && isNumber(q.get("long"))) {
			final double lat = Double.parseDouble(q.get("lat"));
			final double lng = Double.parseDouble(q.get("long"));
			Collections.sort(list, (a, b) -> Double.compare(distance(lat, lng, a), distance(lat, lng, b)));
		}
		int limit = app.get("limit").getAsInt();
		int page = Math.max(1, (int) toLong(q.get("page")));
		JsonArray campaignList = new JsonArray();
		for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) {
			campaignList.add(list.get(i));
		}
		JsonObject r = new JsonObject();
		if (tag.isEmpty()) {
			JsonArray newTags = new JsonArray();
			for (JsonElement t : tags) {
				newTags.add(t);
			}
			r.add("newTags", newTags);
			String today = LocalDate.now().toString();
			if (!today.equals(u.wheelDay)) {
				u.wheelDay = today;
				u.wheelReward = 1 + random.nextInt(app.getAsJsonArray("wheel").size());
			}
			r.addProperty("reward", today.equals(u.claimDay) ? 0 : u.wheelReward);
			r.addProperty("daily_reward_text", app.get("daily_reward_text").getAsString());
			if (!u.welcomed) {
				u.welcomed = true;
				r.addProperty("message", app.get("welcome_message").getAsString());
			}
		} else {
			r.addProperty("tag", tag);
		}
		r.addProperty("limit", limit);
		r.addProperty("camp_count", list.size());
		r.addProperty("page", page);
		r.add("campaign_list", campaignList);
		r.addProperty("update_profile_reward", u.profileRewarded ? "" : app.get("update_profile_reward").getAsString());
		r.addProperty("minimum_recharge", String.valueOf(app.get("minimum_recharge").getAsInt()));
		r.addProperty("current_version", app.get("current_version").getAsInt());
		r.addProperty("unverified", u.verified ? "0" : "1");
		r.addProperty("currency_code", app.get("currency").getAsString());
		r.add("wallet", wallet(u));
		r.add("referral", app.getAsJsonObject("referral"));
		return ok(r);
	}

	private JsonObject offerView(User u, JsonObject offer) {
		JsonObject v = offer.deepCopy();
		for (String key : INTERNAL) {
			v.remove(key);
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		if (offer.has("stock")) {
			v.addProperty("bought_quantity", String.valueOf(soldCount(offer)));
		}
		if (offer.has("expiry_days")) {
			v.addProperty("expiry_date", format.format(new Date(epoch + offer.get("expiry_days").getAsInt() * DAY)));
		}
		if (offer.has("start_days")) {
			v.addProperty("signedUp", u.contests.contains(str(offer, "offer_id")) ? 1 : 0);
			v.addProperty("campaign_startdatetime", format.format(new Date(contestStart(offer))));
			v.addProperty("campaign_enddatetime", format.format(new Date(contestEnd(offer))));
		}
		return v;
	}

	private JsonObject offer(String key, String value) {
		for (String list : new String[] {"offers", "contests"}) {
			for (JsonElement e : seed.getAsJsonArray(list)) {
				JsonObject offer = e.getAsJsonObject();
				if (value != null && !value.isEmpty() && value.equals(str(offer, key))) {
					return offer;
				}
			}
		}
		return null;
	}

	private boolean complete(User u, JsonObject offer, String kind) {
		String offerId = str(offer, "offer_id");
		if (u.completed.contains(offerId)) {
			return false;
		}
		u.completed.add(offerId);
		leads.put(offerId, leads.getOrDefault(offerId, 0) + 1);
		credit(u, kind, str(offer, "name"), str(offer, "title"), Double.parseDouble(str(offer, "payout")), "");
		return true;
	}

	private JsonObject addPackage(User u, String cid) {
		JsonObject offer = offer("camp_id", cid);
		if (offer == null) {
			offer = offer("package_name", cid);
		}
		if (offer == null) {
			return fail("No campaign for " + cid);
		}
		if (!complete(u, offer, "install")) {
			return fail("Already credited for " + str(offer, "name"));
		}
		JsonObject r = new JsonObject();
		r.addProperty("message", str(offer, "payout") + " credited for " + str(offer, "name"));
		r.add("wallet", wallet(u));
		return ok(r);
	}

	private String click(Map<String, String> q) {
		JsonObject offer = offer("camp_id", q.get("camp_id"));
		if (offer == null) {
			return "<html><body>Unknown campaign</body></html>";
		}
		String pkg = str(offer, "package_name");
		String tid = q.containsKey("tid") ? q.get("tid") : str(q, "ph");
		String link = pkg.isEmpty() ? "" : "<p><a href=\"market://details?id=" + pkg + "&referrer=" + tid + "\">Get the app</a></p>";
		return "<html><body><h3>" + str(offer, "name") + "</h3><p>" + str(offer, "description") + "</p>" + link + "</body></html>";
	}

	/** A referral link's page: it leads to the store with the inviter's code as the install referrer. */
	private String invite(String code) {
		for (User u : users.values()) {
			if (code.equals(u.referralCode)) {
				return "<html><body><p>" + str(app.getAsJsonObject("referral"), "text") + "</p><p><a href=\"market://details?id=com.ncashapp.indo1&referrer="
						+ code + "\">Get the app</a></p></body></html>";
			}
		}
		return "<html><body>Unknown invite</body></html>";
	}

	private void redirection(HttpExchange ex, User u, String campId) throws IOException {
		JsonObject offer = offer("camp_id", campId);
		String location = null;
		if (offer == null) {
			location = "http://unknown/";
		} else if (u.completed.contains(str(offer, "offer_id"))) {
			location = "http://alreadyavailed/";
		} else if (offer.has("max_leads") && leads.getOrDefault(str(offer, "offer_id"), 0) >= offer.get("max_leads").getAsInt()) {
			location = "http://nooffer/";
		}
		if (location != null) {
			ex.getResponseHeaders().set("Location", location);
			send(ex, 302, HTML, "<html><body><a href=\"" + location + "\">" + location + "</a></body></html>");
			return;
		}
		String done = "http://www.rewardapp.example/rewardapp2/thankyou?os_id=" + u.osId + "&camp_id=" + campId;
		send(ex, 200, HTML, "<html><body><h3>" + str(offer, "name") + "</h3><p>" + str(offer, "description") + "</p>"
				+ "<p><a id=\"done\" href=\"" + done + "\">Done</a></p></body></html>");
	}

	private String thankYou(User u, String campId) {
		JsonObject offer = offer("camp_id", campId);
		if (u == null || offer == null) {
			return "<html><body>Unknown task</body></html>";
		}
		boolean credited = complete(u, offer, "offer");
		return "<html><body>Thank you! " + (credited ? str(offer, "payout") + " credited to your wallet." : "This offer was already credited.")
				+ "</body></html>";
	}

	private JsonObject notification(User u, String type, String offerId) {
		for (JsonElement e : seed.getAsJsonArray("notifications")) {
			JsonObject n = e.getAsJsonObject();
			if (str(n, "notification_type").equals(type) && str(n, "offer_id").equals(offerId)) {
				JsonObject r = new JsonObject();
				r.add("notification_data", n.get("notification_data"));
				JsonObject offer = offer("offer_id", offerId);
				if (offer != null) {
					r.add("action_data", offerView(u, offer));
				}
				return ok(r);
			}
		}
		return fail("No notification");
	}

	// Daily wheel

	private JsonObject wheel(User u) {
		String today = LocalDate.now().toString();
		if (!today.equals(u.wheelDay)) {
			return fail("The wheel is not open yet");
		}
		if (today.equals(u.claimDay)) {
			return fail("You have already claimed today's reward");
		}
		u.claimDay = today;
		double value = app.getAsJsonArray("wheel").get(u.wheelReward - 1).getAsDouble();
		credit(u, "wheel", "Daily wheel", "Daily wheel reward", value, "");
		JsonObject r = new JsonObject();
		r.addProperty("message", "Congratulations! " + amount(value) + " credited to your wallet");
		r.add("wallet", wallet(u));
		return ok(r);
	}

	// Recharge

	private JsonObject operatorCircle(String mobile) {
		for (JsonElement e : seed.getAsJsonArray("operators")) {
			JsonObject o = e.getAsJsonObject();
			if (mobile != null && mobile.startsWith(str(o, "prefix"))) {
				JsonObject r = new JsonObject();
				r.addProperty("operator", str(o, "operator"));
				r.addProperty("circle", str(o, "circle"));
				return ok(r);
			}
		}
		JsonObject r = new JsonObject();
		r.addProperty("error_message", "Unknown number");
		r.addProperty("error_description", "No operator found for " + mobile);
		return envelope(0, r);
	}

	private JsonObject plans(String mobile, String circle, String operator) {
		boolean anyCircle = circle == null || circle.isEmpty() || circle.equals("null");
		JsonArray list = new JsonArray();
		LinkedHashMap<String, JsonArray> grouped = new LinkedHashMap<String, JsonArray>();
		for (JsonElement e : seed.getAsJsonArray("plans")) {
			JsonObject plan = e.getAsJsonObject().deepCopy();
			plan.addProperty("amount", str(plan, "mrp"));
			if (!anyCircle && !circle.equalsIgnoreCase(str(plan, "circle")) && !circle.equals(str(plan, "country"))) {
				continue;
			}
			if (mobile == null || mobile.isEmpty()) {
				if (!grouped.containsKey(str(plan, "operator"))) {
					grouped.put(str(plan, "operator"), new JsonArray());
				}
				grouped.get(str(plan, "operator")).add(plan);
			} else if (str(plan, "operator").equalsIgnoreCase(operator == null ? "" : operator.trim())) {
				list.add(plan);
			}
		}
		for (Map.Entry<String, JsonArray> g : grouped.entrySet()) {
			JsonObject o = new JsonObject();
			o.add(g.getKey(), g.getValue());
			list.add(o);
		}
		if (list.size() == 0) {
			JsonObject r = new JsonObject();
			r.addProperty("error_message", "No plans");
			r.addProperty("error_description", "No plans found for " + operator);
			return envelope(0, r);
		}
		JsonObject o = new JsonObject();
		o.addProperty("success", 1);
		o.add("response", list);
		return o;
	}

	private JsonObject recharge(User u, Map<String, String> q) {
		String mobile = q.get("mobile") == null ? "" : q.get("mobile");
		double value = isNumber(q.get("value")) ? Double.parseDouble(q.get("value")) : 0;
		int minimum = app.get("minimum_recharge").getAsInt();
		String error = null;
		if (!mobile.matches("\\+?\\d{6,15}")) {
			error = "Please enter a valid mobile number";
		} else if (value < minimum) {
			error = "The minimum recharge is " + minimum;
		} else if (value > balance(u)) {
			error = "Insufficient balance";
		}
		JsonObject r = new JsonObject();
		if (error != null) {
			JsonObject message = new JsonObject();
			message.addProperty("Message", error);
			message.add("wallet", wallet(u));
			r.add("error_message", message);
			r.add("wallet", wallet(u));
			return envelope(0, r);
		}
		credit(u, "recharge", "Mobile recharge", str(q, "operator"), -value, mobile);
		r.addProperty("message", "Recharge of " + amount(value) + " for " + mobile + " is successful");
		r.add("wallet", wallet(u));
		return ok(r);
	}

	// Cart, orders and deals

	private int soldCount(JsonObject offer) {
		return (int) toLong(str(offer, "sold")) + sold.getOrDefault(str(offer, "offer_id"), 0);
	}

	private JsonObject itemQuantity(User u) {
		int count = 0;
		StringBuilder ids = new StringBuilder();
		for (Map.Entry<String, Integer> line : u.cart.entrySet()) {
			count += line.getValue();
			ids.append(ids.length() > 0 ? "," : "").append(line.getKey());
		}
		JsonObject r = new JsonObject();
		r.addProperty("itemCount", String.valueOf(count));
		r.addProperty("offerList", ids.toString());
		return ok(r);
	}

	private JsonObject cartAdd(User u, String offerId, String quantity) {
		JsonObject offer = offer("offer_id", offerId);
		if (offer == null || !offer.has("stock")) {
			return fail("This offer cannot be bought");
		}
		int q = (int) toLong(quantity);
		int old = u.cart.getOrDefault(offerId, 0);
		int wanted = q == 0 ? 0 : old + q;
		int left = offer.get("stock").getAsInt() - soldCount(offer);
		if (wanted > left) {
			return fail("Only " + left + " left of " + str(offer, "title"));
		}
		if (wanted <= 0) {
			u.cart.remove(offerId);
		} else {
			u.cart.put(offerId, wanted);
		}
		return ok(cart(u.cart, true));
	}

	private JsonObject cart(Map<String, Integer> lines, boolean inCart) {
		JsonArray list = new JsonArray();
		double total = 0;
		int count = 0;
		for (Map.Entry<String, Integer> line : lines.entrySet()) {
			JsonObject offer = offer("offer_id", line.getKey());
			double price = Double.parseDouble(str(offer, "price"));
			JsonObject row = new JsonObject();
			row.addProperty("amount", amount(price));
			row.addProperty("quantity", String.valueOf(line.getValue()));
			row.addProperty("quantity_in_cart", String.valueOf(inCart ? line.getValue() : 0));
			row.addProperty("total", amount(price * line.getValue()));
			row.addProperty("offer_id", line.getKey());
			row.addProperty("offer_logo", str(offer, "icon_url"));
			row.addProperty("offer_title", str(offer, "title"));
			row.addProperty("offer_description", str(offer, "description"));
			list.add(row);
			total += price * line.getValue();
			count += line.getValue();
		}
		JsonObject r = new JsonObject();
		r.addProperty("grand_total", amount(total));
		r.addProperty("total_item_count", count);
		r.add("list", list);
		return r;
	}

	private String checkout(User u) {
		String status = "0";
		String data = "Payment was not completed";
		if (paid && !u.cart.isEmpty()) {
			Order order = new Order();
			order.id = "ORD" + (++nextId);
			order.osId = u.osId;
			order.lines.putAll(u.cart);
			orders.put(order.id, order);
			for (Map.Entry<String, Integer> line : u.cart.entrySet()) {
				JsonObject offer = offer("offer_id", line.getKey());
				sold.put(line.getKey(), sold.getOrDefault(line.getKey(), 0) + line.getValue());
				for (int i = 0; i < line.getValue(); i++) {
					Coupon c = new Coupon();
					c.id = String.valueOf(++nextId);
					c.code = code(8);
					c.offerId = line.getKey();
					c.orderId = order.id;
					c.osId = u.osId;
					c.end = System.currentTimeMillis() + app.get("coupon_days").getAsInt() * DAY;
					if (offer.has("expiry_days")) {
						c.end = Math.min(c.end, epoch + offer.get("expiry_days").getAsInt() * DAY);
					}
					coupons.add(c);
				}
			}
			u.cart.clear();
			status = "1";
			data = order.id;
		} else if (paid) {
			data = "Your cart is empty";
		}
		return "<html><body><p id=\"status\">" + (status.equals("1") ? "Payment successful, order " + data : data) + "</p>"
				+ "<script>Android.payuResponse(\"" + status + "\", \"" + data + "\");</script></body></html>";
	}

	private JsonObject couponRow(Coupon c) {
		JsonObject offer = offer("offer_id", c.offerId);
		if (c.status.equals("0") && c.end < System.currentTimeMillis()) {
			c.status = "2";
		}
		JsonObject row = new JsonObject();
		row.addProperty("coupon_end_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(c.end)));
		row.addProperty("coupon_id", c.id);
		row.addProperty("lat", str(offer, "latitude"));
		row.addProperty("long", str(offer, "longitude"));
		row.addProperty("offer_description", str(offer, "description"));
		row.addProperty("offer_id", c.offerId);
		row.addProperty("offer_logo", str(offer, "icon_url"));
		row.addProperty("offer_title", str(offer, "title"));
		row.addProperty("short_location", str(offer, "location_name"));
		row.addProperty("status", c.status);
		return row;
	}

	private JsonObject deals(User u, int page, String orderId) {
		List<Coupon> mine = new ArrayList<Coupon>();
		boolean isOrder = orders.containsKey(orderId);
		for (Coupon c : coupons) {
			if (c.osId.equals(u.osId) && (orderId == null || orderId.isEmpty() || orderId.equals(isOrder ? c.orderId : c.offerId))) {
				mine.add(c);
			}
		}
		int size = app.get("page_size").getAsInt();
		page = Math.max(1, page);
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
			list.add(couponRow(mine.get(i)));
		}
		JsonObject r = new JsonObject();
		r.add("list", list);
		r.addProperty("pageSize", size);
		r.addProperty("totalDeals", mine.size());
		return ok(r);
	}

	private Coupon coupon(User u, String couponId) {
		for (Coupon c : coupons) {
			if (c.id.equals(couponId) && c.osId.equals(u.osId)) {
				return c;
			}
		}
		return null;
	}

	private JsonObject dealDetails(User u, String couponId) {
		Coupon c = coupon(u, couponId);
		if (c == null) {
			return fail("No such deal");
		}
		JsonObject row = couponRow(c);
		row.addProperty("coupon_code", c.code);
		row.addProperty("offer_redeem_text", str(offer("offer_id", c.offerId), "instructions"));
		JsonArray list = new JsonArray();
		list.add(row);
		JsonObject r = new JsonObject();
		r.add("list", list);
		return ok(r);
	}

	private JsonObject redeem(User u, String couponId) {
		Coupon c = coupon(u, couponId);
		if (c == null) {
			return fail("No such deal");
		}
		couponRow(c);
		if (c.status.equals("1")) {
			return fail("This deal has already been redeemed");
		}
		if (c.status.equals("2")) {
			return fail("This deal has expired");
		}
		c.status = "1";
		JsonObject r = new JsonObject();
		r.addProperty("message", "Deal redeemed");
		return ok(r);
	}

	// Contests

	private long contestStart(JsonObject contest) {
		return epoch + contest.get("start_days").getAsInt() * DAY;
	}

	private long contestEnd(JsonObject contest) {
		return epoch + contest.get("end_days").getAsInt() * DAY;
	}

	private boolean contestOpen(JsonObject contest) {
		long now = System.currentTimeMillis();
		return contestStart(contest) <= now && now < contestEnd(contest);
	}

	private JsonObject contestSignUp(User u, Map<String, String> q) {
		JsonObject contest = offer("offer_id", q.get("offer_id"));
		if (contest == null || !contest.has("start_days") || !contestOpen(contest)) {
			return fail("This contest is not open");
		}
		saveProfile(u, q);
		u.contests.add(str(contest, "offer_id"));
		JsonObject r = new JsonObject();
		r.addProperty("message", "You have joined " + str(contest, "title"));
		return ok(r);
	}

	private double earnings(User u, JsonObject contest) {
		double sum = 0;
		for (Entry e : u.ledger) {
			if (e.value > 0 && e.time >= contestStart(contest) && e.time < contestEnd(contest)) {
				sum += e.value;
			}
		}
		return sum;
	}

	/** Everyone in the contest as {user_id, email, tot_earnings, currency}, the highest earner first. */
	private List<JsonObject> board(JsonObject contest) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (contest.has("entries")) {
			for (JsonElement e : contest.getAsJsonArray("entries")) {
				rows.add(e.getAsJsonObject().deepCopy());
			}
		}
		for (User other : users.values()) {
			if (other.contests.contains(str(contest, "offer_id"))) {
				JsonObject row = new JsonObject();
				row.addProperty("user_id", other.id);
				row.addProperty("email", other.email);
				row.addProperty("tot_earnings", amount(earnings(other, contest)));
				rows.add(row);
			}
		}
		for (JsonObject row : rows) {
			row.addProperty("currency", app.get("currency").getAsString());
		}
		Collections.sort(rows, (a, b) -> Double.compare(Double.parseDouble(str(b, "tot_earnings")), Double.parseDouble(str(a, "tot_earnings"))));
		return rows;
	}

	private JsonObject userEarning(User u, String offerId) {
		JsonObject contest = offer("offer_id", offerId);
		JsonObject r = new JsonObject();
		if (contest == null || !contest.has("start_days") || !u.contests.contains(offerId)) {
			r.addProperty("status", 0);
			r.addProperty("message", "You have not joined this contest");
			return ok(r);
		}
		List<JsonObject> rows = board(contest);
		JsonObject earning = new JsonObject();
		for (int i = 0; i < rows.size(); i++) {
			if (str(rows.get(i), "user_id").equals(u.id)) {
				earning.addProperty("tot_earnings", str(rows.get(i), "tot_earnings"));
				earning.addProperty("rank", String.valueOf(i + 1));
			}
		}
		r.addProperty("status", 1);
		r.add("earning", earning);
		return ok(r);
	}

	private JsonObject lastContest(User u) {
		JsonObject last = null;
		for (JsonElement e : seed.getAsJsonArray("contests")) {
			JsonObject contest = e.getAsJsonObject();
			if (contestEnd(contest) <= System.currentTimeMillis() && (last == null || contestEnd(contest) > contestEnd(last))) {
				last = contest;
			}
		}
		JsonObject r = new JsonObject();
		if (last == null) {
			r.addProperty("status", 0);
			r.addProperty("message", "No contest has finished yet");
			return ok(r);
		}
		List<JsonObject> rows = board(last);
		JsonObject current = null;
		JsonArray winners = new JsonArray();
		for (int i = 0; i < rows.size(); i++) {
			if (i < 10) {
				winners.add(rows.get(i));
			}
			if (str(rows.get(i), "user_id").equals(u.id)) {
				current = rows.get(i).deepCopy();
				current.addProperty("rank", String.valueOf(i + 1));
			}
		}
		if (current == null) {
			current = new JsonObject();
			current.addProperty("user_id", u.id);
			current.addProperty("email", u.email);
			current.addProperty("tot_earnings", "0");
			current.addProperty("currency", app.get("currency").getAsString());
			current.addProperty("rank", String.valueOf(rows.size() + 1));
		}
		JsonObject lastContest = new JsonObject();
		lastContest.addProperty("title", str(last, "title"));
		lastContest.addProperty("feature_img", str(last, "feature_img"));
		lastContest.addProperty("offer_id", str(last, "offer_id"));
		JsonObject board = new JsonObject();
		board.add("winners", winners);
		board.add("currentUser", current);
		r.addProperty("status", 1);
		r.add("lastContest", lastContest);
		r.add("winners", board);
		return ok(r);
	}

	// Video offers: lookup, file and watch report

	private void video(HttpExchange ex, String path) throws IOException {
		String[] parts = path.split("/");
		Map<String, String> q = new HashMap<String, String>();
		for (int i = 0; i + 1 < parts.length; i++) {
			q.put(parts[i], decode(parts[i + 1]));
		}
		if (path.startsWith("/video/")) {
			JsonObject v = videoOffer(path.substring(7).replaceFirst("\\.mp4$", ""));
			send(ex, v == null ? 404 : 200, "video/mp4", "");
		} else if (path.contains("/getRewardVideo/")) {
			send(ex, 200, JSON, gson.toJson(videoLookup(user(q), q.get("offerid"))));
		} else {
			send(ex, 404, HTML, "<html><body>Not found</body></html>");
		}
	}

	private JsonObject videoOffer(String offerId) {
		for (JsonElement e : seed.getAsJsonArray("videos")) {
			if (str(e.getAsJsonObject(), "offer_id").equals(offerId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject videoLookup(User u, String offerId) {
		JsonObject v = videoOffer(offerId);
		JsonObject o = new JsonObject();
		JsonArray others = new JsonArray();
		if (v == null) {
			o.addProperty("status", "0");
			others.add(new JsonObject());
			others.add(404);
			o.add("others", others);
			return o;
		}
		int views = 0;
		for (Track t : tracks.values()) {
			if (t.osId.equals(u.osId) && t.offerId.equals(offerId) && LocalDate.now().toString().equals(t.creditedDay)) {
				views++;
			}
		}
		boolean limitReached = views >= v.get("daily_limit").getAsInt();
		JsonObject offer = v.deepCopy();
		offer.remove("daily_limit");
		offer.addProperty("limit_reached", limitReached ? "1" : "0");
		offer.addProperty("vc", str(v, "payout"));
		offer.addProperty("campaign_form_url", "http://vdo1.rewardapp.example/video/" + offerId + ".mp4");
		if (!limitReached) {
			Track t = new Track();
			t.osId = u.osId;
			t.offerId = offerId;
			String trackId = code(12);
			tracks.put(trackId, t);
			offer.addProperty("track_id", trackId);
		}
		o.addProperty("status", limitReached ? "0" : "1");
		others.add(offer);
		others.add(Integer.parseInt(str(v, "replay_mode")));
		o.add("others", others);
		return o;
	}

	private String watchReport(Map<String, String> q) {
		Track t = tracks.get(q.get("track_id"));
		String vc = "0";
		if (t != null && t.creditedDay == null && "1".equals(q.get("status")) && t.osId.equals(String.valueOf(q.get("device_id")))
				&& t.offerId.equals(q.get("offer_id"))) {
			t.creditedDay = LocalDate.now().toString();
			JsonObject v = videoOffer(t.offerId);
			credit(users.get(t.osId), "video", "Video watched", str(v, "offer_title"), Double.parseDouble(str(v, "payout")), "");
			vc = str(v, "payout");
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", vc.equals("0") ? "0" : "1");
		o.addProperty("vc", vc);
		return gson.toJson(o);
	}

	// Directions: the great-circle distance between origin and destination

	private String directions(Map<String, String> q) {
		String[] from = String.valueOf(q.get("origin")).split(",");
		String[] to = String.valueOf(q.get("destination")).split(",");
		JsonObject o = new JsonObject();
		JsonArray routes = new JsonArray();
		if (from.length == 2 && to.length == 2 && isNumber(from[0]) && isNumber(from[1]) && isNumber(to[0]) && isNumber(to[1])) {
			double km = km(Double.parseDouble(from[0]), Double.parseDouble(from[1]), Double.parseDouble(to[0]), Double.parseDouble(to[1]));
			JsonObject distance = new JsonObject();
			distance.addProperty("text", String.format(Locale.US, "%.1f km", km));
			distance.addProperty("value", Math.round(km * 1000));
			JsonObject leg = new JsonObject();
			leg.add("distance", distance);
			JsonArray legs = new JsonArray();
			legs.add(leg);
			JsonObject route = new JsonObject();
			route.add("legs", legs);
			routes.add(route);
			o.addProperty("status", "OK");
		} else {
			o.addProperty("status", "INVALID_REQUEST");
		}
		o.add("routes", routes);
		return gson.toJson(o);
	}

	private double distance(double lat, double lng, JsonObject offer) {
		if (!isNumber(str(offer, "latitude")) || !isNumber(str(offer, "longitude"))) {
			return Double.MAX_VALUE;
		}
		return km(lat, lng, Double.parseDouble(str(offer, "latitude")), Double.parseDouble(str(offer, "longitude")));
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	// Analytics SDK

	private void analytics(HttpExchange ex, String path, String body) throws IOException {
		analyticsPosts.add(path + " " + body);
		JsonObject event;
		try {
			String kind = path.endsWith("/1.0/push/storeDeviceToken") ? "push" : "event";
			event = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("app42").getAsJsonObject(kind);
			if (event == null) {
				throw new IllegalStateException("no app42." + kind + " object");
			}
		} catch (RuntimeException e) {
			JsonObject fault = new JsonObject();
			fault.addProperty("httpErrorCode", 400);
			fault.addProperty("appErrorCode", 1400);
			fault.addProperty("message", "Bad Request");
			fault.addProperty("details", "The request body is not valid: " + e.getMessage());
			JsonObject root = new JsonObject();
			root.add("fault", fault);
			JsonObject o = new JsonObject();
			o.add("app42", root);
			send(ex, 400, JSON, gson.toJson(o));
			return;
		}
		String now = String.valueOf(System.currentTimeMillis());
		JsonObject response = new JsonObject();
		response.addProperty("success", true);
		if (path.endsWith("/1.0/event") || path.endsWith("/1.0/event/session")) {
			JsonObject e = new JsonObject();
			e.addProperty("name", event.has("eventName") ? event.get("eventName").getAsString() : "");
			e.addProperty("lastCommunicatedAt", now);
			response.add("event", e);
		} else if (path.endsWith("/1.0/event/userproperties") || path.endsWith("/1.0/event/updateuserproperties")) {
			String key = String.valueOf(ex.getRequestHeaders().getFirst("apiKey"));
			JsonObject props = path.endsWith("/userproperties") || !analyticsUsers.containsKey(key) ? new JsonObject() : analyticsUsers.get(key);
			if (event.has("installProperties") && event.get("installProperties").isJsonObject()) {
				for (Map.Entry<String, JsonElement> p : event.getAsJsonObject("installProperties").entrySet()) {
					props.add(p.getKey(), p.getValue());
				}
			}
			analyticsUsers.put(key, props);
			JsonObject user = new JsonObject();
			user.addProperty("app42_userUpdatedOn", now);
			user.addProperty("hasProperties", props.size() > 0);
			user.add("installProperties", props);
			response.add("user", user);
		} else if (path.endsWith("/1.0/push/storeDeviceToken")) {
			response.add("push", event);
		} else {
			send(ex, 404, HTML, "<html><body>Not found</body></html>");
			return;
		}
		JsonObject root = new JsonObject();
		root.add("response", response);
		JsonObject o = new JsonObject();
		o.add("app42", root);
		send(ex, 200, JSON, gson.toJson(o));
	}

	// Profile picture: a square in a colour drawn from the user id

	private void picture(HttpExchange ex, String id) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[64 * 64];
		Arrays.fill(pixels, id.hashCode() & 0x7f7f7f);
		image.setRGB(0, 0, 64, 64, pixels, 0, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		send(ex, 200, "image/png", out.toByteArray());
	}

	// Plumbing

	private JsonObject envelope(int success, JsonObject response) {
		JsonObject o = new JsonObject();
		o.addProperty("success", success);
		o.add("response", response);
		return o;
	}

	private JsonObject ok(JsonObject response) {
		return envelope(1, response);
	}

	private JsonObject fail(String message) {
		JsonObject r = new JsonObject();
		r.addProperty("status", 0);
		r.addProperty("message", message);
		JsonObject o = envelope(0, r);
		o.addProperty("message", message);
		return o;
	}

	private String code(int length) {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < length; i++) {
			b.append(chars.charAt(random.nextInt(chars.length())));
		}
		return b.toString();
	}

	static String amount(double value) {
		if (value == Math.rint(value)) {
			return String.valueOf((long) value);
		}
		return String.valueOf(Math.round(value * 100) / 100.0);
	}

	static boolean hasTag(JsonObject offer, String tag) {
		for (JsonElement t : offer.getAsJsonArray("tags")) {
			if (t.getAsString().equals(tag)) {
				return true;
			}
		}
		return false;
	}

	static String str(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	static String str(Map<String, String> q, String key) {
		return q.get(key) == null ? "" : q.get(key);
	}

	static boolean isNumber(String s) {
		return s != null && s.trim().matches("-?\\d+(\\.\\d+)?");
	}

	static long toLong(String s) {
		return isNumber(s) ? (long) Double.parseDouble(s) : 0;
	}

	/** Splits on '&' and the first '='; a repeated key keeps its last value. */
	static Map<String, String> params(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
			} else if (!pair.isEmpty()) {
				q.put(decode(pair), "");
			}
		}
		return q;
	}

	/** Percent-decoding that leaves a stray '%' as it is and reads '+' as a space. */
	static String decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && s.substring(i + 1, i + 3).matches("[0-9a-fA-F]{2}")) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c == '+') {
				out.write(' ');
			} else {
				byte[] bytes = s.substring(i, i + Character.charCount(s.codePointAt(i))).getBytes(StandardCharsets.UTF_8);
				out.write(bytes, 0, bytes.length);
				i += Character.charCount(s.codePointAt(i)) - 1;
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
