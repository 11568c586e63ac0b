/*
 * Stand-in for the game's server (passport, game and chat addresses, and the news feed), on loopback. It reads the
 * base64 request that MelrolioKingdomUploader posts and answers in the CRLF line form the client's parsers read,
 * keeping the accounts, kingdoms, cities and task queues in memory.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public final class GameServer {

	private static final String PART_END = "\r\n--MELROLIO-NET-API";
	private static final int MAX_LEVEL = 20;
	private static final int GUARD_MAX_LEVEL = 10;
	private static final int TECH_COUNT = 11;
	private static final int TECH_MAX_LEVEL = 10;
	private static final int BUILD_TASK_LIMIT = 2;
	private static final int LOYALTY_COINS = 5;
	/** Per troop kind: wood, stone, iron, crop, seconds, life, attack, defence, range, speed, load, crop use, people. */
	private static final int[][] TROOPS = {
			{ 60, 40, 50, 30, 30, 50, 20, 20, 1, 6, 40, 1, 1 },
			{ 120, 80, 150, 60, 60, 100, 40, 30, 1, 12, 80, 2, 2 },
			{ 80, 60, 100, 40, 45, 40, 30, 10, 3, 6, 30, 1, 1 },
			{ 300, 250, 300, 100, 120, 150, 80, 10, 5, 3, 10, 3, 4 } };

	private final HttpServer server;
	private final String baseUrl;
	private final long openedAt = now();
	private final Map<String, Account> accountsByOpenId = new LinkedHashMap<String, Account>();
	private final Map<String, Account> accountsByKey = new HashMap<String, Account>();
	private final Map<String, Account> accountsByChatKey = new HashMap<String, Account>();
	private final List<Message> chat = new ArrayList<Message>();
	private final List<Account> lords = new ArrayList<Account>();
	private int nextMessage = 1, nextLetter = 1;
	private String borderBattle;
	private long nextTaskId = 1;
	private final List<Offer> offers = new ArrayList<Offer>();
	private long nextOfferIndex = 1;

	private static final class Account {
		String authKey, chatKey, name;
		int money = 2000, gold = 20, giftStep, reputation, title = 1, heroPoints = 3, propertyPoints = 5;
		long createdAt;
		int[] tech = new int[TECH_COUNT];
		int[] heroSkills = new int[5];
		int[] heroStats = DEFAULT_HERO_STATS.clone();
		int[] equipment = new int[5];
		List<int[]> bag = new ArrayList<int[]>();
		List<City> cities = new ArrayList<City>();
		List<Integer> signals = new ArrayList<Integer>();
		long vipEnd, refuseWarEnd, dailyGiftDay;
		boolean renamed;
		String pushAccount, pushRegistrationId;
		List<Integer> claimedTasks = new ArrayList<Integer>();
		Alliance alliance, applied;
		List<String> friends = new ArrayList<String>(), blocks = new ArrayList<String>();
		List<Letter> letters;
		int lettersSeen;
		long mutedUntil;
		boolean admin;
	}

	private static final class City {
		int x, y, loyalty = 80;
		String name;
		double people = 50;
		double[] resources = { 800, 800, 800, 800 };
		long updatedAt;
		int[] level = new int[45];
		int[] troops = new int[4];
		long[] boostEnd = new long[4];
		int[][] guards = new int[15][];
		List<Task> tasks = new ArrayList<Task>();

		/** A new city, with its first buildings and the first slot of each field row at level 1. */
		City(int x, int y, String name, long updatedAt) {
			this.x = x;
			this.y = y;
			this.name = name;
			this.updatedAt = updatedAt;
			level[1] = 1;
			level[2] = 1;
			level[3] = 1;
			level[5] = 1;
			for (int r = 1; r <= 4; r++) {
				level[r * 10 + 1] = 1;
			}
		}
	}

	private static final class Offer {
		long index;
		Account seller;
		String sellerName, cityName, date;
		int type, x, y;
		long amount;
		double price;

		/** What the buyer pays: the total the client shows (to the hundredth), rounded up to whole money. */
		int cost() {
			return (int) Math.ceil(Math.round(price * amount * 100) / 100.0);
		}
	}

	private static final class Task {
		String id;
		int type, count;
		long start, end;
	}

	private GameServer(int port) throws IOException {
		baseUrl = "http://127.0.0.1:" + port;
		say(1, null, "System", "", "The realm is open. Welcome, lords!");
		seedLords();
		seedOffers();
		seedAlliances();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		Thread clockWatch = new Thread(() -> {
			while (true) {
				watchDeviceClock();
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		clockWatch.setDaemon(true);
		clockWatch.start();
	}

	public static GameServer start(int port) {
		try {
			return new GameServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		try (InputStream in = exchange.getRequestBody()) {
			body = in.readAllBytes();
		}
		String text = "GET".equals(exchange.getRequestMethod()) ? news() : reply(body);
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized String reply(byte[] body) {
		String[] in;
		try {
			String raw = new String(body, StandardCharsets.ISO_8859_1);
			int from = raw.indexOf("\r\n\r\n") + 4;
			String text = new String(Base64.getMimeDecoder().decode(raw.substring(from, raw.indexOf(PART_END, from)).trim()),
					StandardCharsets.UTF_8);
			in = text.split("\r\n", -1);
			if (text.endsWith("\r\n")) {
				in = Arrays.copyOf(in, in.length - 1);
			}
		} catch (RuntimeException e) {
			return "0\r\n2\r\nbad request: " + e;
		}
		List<String> out = new ArrayList<String>();
		int code;
		try {
			code = serve(in, out);
		} catch (RuntimeException e) {
			out.clear();
			out.add("bad request: " + e);
			code = 2;
		}
		if (code != 0 && code != 2) {
			out.clear();
		}
		StringBuilder text = new StringBuilder(in.length > 1 ? in[1] : "0").append("\r\n").append(code);
		for (String line : out) {
			text.append("\r\n").append(line);
		}
		return text.toString();
	}

	private int serve(String[] in, List<String> out) {
		int code = Integer.parseInt(in[0]);
		if (code == 102) {
			return login(in, out);
		}
		Account a = (CHAT_CODES.contains(code) ? accountsByChatKey : accountsByKey).get(in[2]);
		if (a == null) {
			return 2000;
		}
		long now = now();
		settle(a, now);
		settleMarches(now);
		City capital = a.cities.get(0);
		switch (code) {
		case 201:
			return mapGrid(in, out);
		case 202:
			kingdomInfo(a, out);
			return 0;
		case 203:
			cityInfo(city(a, in, 3), now, out);
			return 0;
		case 204:
			return upgradeBuilding(a, city(a, in, 3), Integer.parseInt(in[5]), now, out);
		case 205:
			return train(city(a, in, 3), Integer.parseInt(in[5]) - 51, Integer.parseInt(in[6]), now, out);
		case 206:
			for (int[] troop : TROOPS) {
				add(out, troop[0], troop[1], troop[2], troop[3], troop[4], troop[5], troop[6], troop[7], troop[8],
						troop[9], troop[10], troop[11], troop[12]);
			}
			return 0;
		case 207:
			return upgradeGuard(city(a, in, 3), Integer.parseInt(in[5]), Integer.parseInt(in[6]), Integer.parseInt(in[7]),
					now, out);
		case 209:
			return dispatch(a, city(a, in, 3), fieldAt(in, 5), troops(in, 7), now, out);
		case 210:
			return battleInfo(a, in[5], out);
		case 211:
			return command(a, in[5], Integer.parseInt(in[7]), Integer.parseInt(in[8]), Integer.parseInt(in[9]), out);
		case 212:
			actions(a, out);
			return 0;
		case 214:
			guards(city(a, in, 3), out);
			return 0;
		case 222:
			hero(a, out);
			return 0;
		case 223:
			return addHeroPoints(a, in, out);
		case 224:
			return resetHeroPoints(a, Integer.parseInt(in[3]), out);
		case 225:
			return equip(a, Integer.parseInt(in[3]), Integer.parseInt(in[4]), out);
		case 227:
			treasureCatalogue(out);
			return 0;
		case 228:
			return sellToNpc(a, Integer.parseInt(in[3]), Integer.parseInt(in[4]), out);
		case 229:
			add(out, TECH_COUNT);
			for (int i = 0; i < TECH_COUNT; i++) {
				add(out, i, a.tech[i], techMoney(a.tech[i]), techSeconds(a.tech[i]), TECH_MAX_LEVEL);
			}
			return 0;
		case 230:
			return upgradeTech(a, capital, Integer.parseInt(in[3]), now, out);
		case 231:
			accountsByChatKey.remove(a.chatKey);
			a.chatKey = "chat-" + a.authKey;
			accountsByChatKey.put(a.chatKey, a);
			add(out, a.chatKey, baseUrl + "/chat");
			return 0;
		case 219:
			return hunt(a, city(a, in, 3), fieldAt(in, 5), troops(in, 7), now, out);
		case 220:
			return callBack(a, in[3], now, out);
		case 221:
			return leaveField(a, fieldAt(in, 3), false, now, out);
		case 237:
			return createCity(a, city(a, in, 3), fieldAt(in, 5), in[7], out);
		case 238:
			return openBox(a, Integer.parseInt(in[3]), out);
		case 239:
			if (a.signals.isEmpty()) {
				add(out, "");
			} else {
				add(out, a.signals.remove(0), "", a.signals.isEmpty() ? 0 : 1, 0, 0);
			}
			return 0;
		case 240:
			return scout(a, fieldAt(in, 3), out);
		case 241:
			return leaveField(a, fieldAt(in, 3), true, now, out);
		case 242:
			return transport(a, city(a, in, 3), fieldAt(in, 5), troops(in, 7), now, out);
		case 244:
			return claimGift(a, capital, Integer.parseInt(in[3]), out);
		case 245:
			add(out, a.giftStep);
			return 0;
		case 246:
			return enhanceProduction(a, city(a, in, 3), Integer.parseInt(in[5]) - 4, Integer.parseInt(in[6]), now, out);
		case 247:
			return speedUp(a, in[3], Integer.parseInt(in[4]), now, out);
		case 248:
			City city = city(a, in, 3);
			add(out, city.tasks.size());
			for (Task t : city.tasks) {
				add(out, t.type, t.start, t.end, t.count, t.id);
			}
			add(out, 0);
			return 0;
		case 249:
			return addVipTime(a, Integer.parseInt(in[3]), now, out);
		case 250:
			return enhanceLoyalty(a, city(a, in, 3), out);
		case 251:
			return buyFromNpc(a, city(a, in, 3), Integer.parseInt(in[5]), Integer.parseInt(in[6]), out);
		case 252:
			return dailyGift(a, capital, now, out);
		case 253:
			return refuseWar(a, Integer.parseInt(in[3]), now, out);
		case 254:
			return moveCity(a, city(a, in, 3), fieldAt(in, 5), out);
		case 255:
			add(out, 0);
			return 0;
		case 256:
			return enhanceTreasure(a, Integer.parseInt(in[3]), out);
		case 213:
			return allianceEvents(a, Integer.parseInt(in[3]), Integer.parseInt(in[4]), out);
		case 215:
			return createAlliance(a, in[3], now, out);
		case 216:
			return joinAlliance(a, in[3], now, out);
		case 217:
			return manageMember(a, in[3], Integer.parseInt(in[4]), now, out);
		case 232:
			return allianceMembers(a, out);
		case 233:
			return allianceApplicants(a, now, out);
		case 234:
			return modifyIntro(a, in[3], out);
		case 235:
			allianceList(Integer.parseInt(in[4]), out);
			return 0;
		case 257:
			return allianceInfo(a, now, out);
		case 258:
			return allianceQueue(a, now, out);
		case 259:
			return attackMine(a, Integer.parseInt(in[3]), troops(in, 4), now, out);
		case 260:
			return scoutMine(a, Integer.parseInt(in[3]), out);
		case 262:
			return upgradeAlliance(a, now, out);
		case 263:
			return allianceTrain(a, Integer.parseInt(in[3]), Integer.parseInt(in[4]), now, out);
		case 264:
			return donate(a, in, now, out);
		case 265:
			minesInfo(now, out);
			return 0;
		case 267:
			return reinforceOrRecall(a, Integer.parseInt(in[3]), troops(in, 4), now, out);
		case 268:
			return allianceTrophy(a, now, out);
		case 269:
			return allianceSpeedUp(a, in[3], Integer.parseInt(in[4]), now, out);
		case 270:
			return abandonMine(a, now, out);
		case 271:
			return allianceGift(a, now, out);
		case 272:
			return mineLogs(a, Integer.parseInt(in[3]), out);
		case 276:
			return allianceBuyResource(a, Integer.parseInt(in[3]), Integer.parseInt(in[4]), now, out);
		case 285:
			return rename(a, in[3], out);
		case 303:
			a.pushAccount = in[3];
			a.pushRegistrationId = in.length > 4 ? in[4] : a.pushRegistrationId;
			return 0;
		case 304:
			products(out);
			return 0;
		case 801:
			for (int channel = 1; channel <= 3; channel++) {
				List<Message> list = messages(a, channel, 0);
				add(out, list.isEmpty() ? 0 : list.get(0).index - 1);
			}
			return 0;
		case 802:
			return sendChat(a, 1, "", in[3], out);
		case 804:
			return sendChat(a, 2, allianceOf(a), in[3], out);
		case 806:
			return sendChat(a, 3, in[3], in[4], out);
		case 809:
			List<Message> world = messages(a, 1, 0);
			Message top = world.get(world.size() - 1);
			add(out, 1, time(top.time), top.from, top.text);
			return 0;
		case 811:
			return addName(a, a.friends, a.blocks, in[3], out);
		case 812:
			add(out, a.friends.size());
			out.addAll(a.friends);
			return 0;
		case 813:
			add(out, a.friends.remove(in[3]) ? 1 : 0);
			return 0;
		case 815:
			add(out, a.blocks.size());
			out.addAll(a.blocks);
			return 0;
		case 816:
			return addName(a, a.blocks, a.friends, in[3], out);
		case 817:
			chatMessages(a, in, out);
			return 0;
		case 818:
			add(out, a.blocks.remove(in[3]) ? 1 : 0);
			return 0;
		case 819:
		case 822:
			return punish(a, code, in[3], out);
		case 940:
			return claimTaskReward(a, capital, Integer.parseInt(in[3]), out);
		case 941:
			taskList(a, capital, out);
			return 0;
		case 962:
			rankList(Integer.parseInt(in[3]), Integer.parseInt(in[4]), out);
			return 0;
		case 963:
			add(out, rankOf(a, 0), allianceOf(a) == null ? 0 : rankOf(a, 1), rankOf(a, 2), rankOf(a, 3));
			return 0;
		case 984:
			int version = Integer.parseInt(in[3]);
			if (!letters(a).removeIf(l -> l.version == version)) {
				out.add("There is no such letter.");
				return 2;
			}
			add(out, version);
			return 0;
		case 985:
			return postLetter(a, true, in[3].trim(), in[4], in[5], out);
		case 986:
		case 987:
			offersOnSale(Integer.parseInt(in[3]), Integer.parseInt(in[4]), out);
			return 0;
		case 988:
			return cancelOffer(a, Long.parseLong(in[3]), out);
		case 989:
			myOffers(a, out);
			return 0;
		case 990:
			guidePrices(out);
			return 0;
		case 992:
			return in.length > 6 && in[6].equals("1") ? allianceBuyOffer(a, Long.parseLong(in[5]), out)
					: buyOffer(a, city(a, in, 3), Long.parseLong(in[5]), out);
		case 995:
			return sellOffer(a, city(a, in, 3), Integer.parseInt(in[5]), Long.parseLong(in[6]), Double.parseDouble(in[7]), out);
		case 996:
			return postLetter(a, false, in[3].trim(), in[4], in[5], out);
		case 997:
			letter(a, Integer.parseInt(in[3]), out);
			return 0;
		case 998:
			letterList(a, Integer.parseInt(in[3]), out);
			return 0;
		default:
			out.add("not served by the stand-in: " + code);
			return 2;
		}
	}

	private int login(String[] in, List<String> out) {
		String openId = in[2];
		if (openId.isEmpty() || in.length < 4 || in[3].isEmpty()) {
			return 1020;
		}
		Account a = accountsByOpenId.get(openId);
		if (a == null) {
			a = newAccount(openId);
		}
		a.admin = Arrays.asList(System.getProperty("stubs.admins", "").split(",")).contains(openId);
		accountsByKey.remove(a.authKey);
		a.authKey = UUID.randomUUID().toString();
		accountsByKey.put(a.authKey, a);
		add(out, a.authKey, baseUrl + "/game");
		return 0;
	}

	private Account newAccount(String openId) {
		int n = accountsByOpenId.size();
		Account a = new Account();
		a.name = "Lord" + openId;
		a.createdAt = now();
		City c = new City(100 + n % 20 * 7, 100 + n / 20 * 7, "Capital", a.createdAt);
		c.troops = new int[] { 5, 5, 5, 0 };
		a.cities.add(c);
		accountsByOpenId.put(openId, a);
		return a;
	}

	private void kingdomInfo(Account a, List<String> out) {
		add(out, 1, a.name, a.money, a.gold, now(), a.alliance == null ? "" : a.alliance.name,
				a.applied == null ? "#" : a.applied.name, a.cities.size());
		for (City c : a.cities) {
			add(out, c.x, c.y, c.loyalty, c.name, (int) c.people, (int) c.resources[0], (int) c.resources[1],
					(int) c.resources[2], (int) c.resources[3], c.troops[0], c.troops[1], c.troops[2], c.troops[3]);
		}
		ownFields(a, out);
		add(out, a.vipEnd, a.admin ? 2 : a.vipEnd > now() ? 1 : 0, a.refuseWarEnd);
	}

	private void cityInfo(City c, long now, List<String> out) {
		int[] k = cost(5, c.level[5]);
		add(out, c.level[5], k[5], k[4], k[0], k[1], k[2], k[3], c.troops[0], c.troops[1], c.troops[2], c.troops[3]);
		int g = c.level[1];
		k = cost(1, g);
		add(out, g, (int) c.people, now, peoplePerHour(g), peoplePerHour(g + 1), peopleMax(g), k[5], k[4], k[0], k[1],
				k[2], k[3]);
		for (int id = 2; id <= 4; id++) {
			int l = c.level[id];
			k = cost(id, l);
			add(out, l, capacity(id, l), capacity(id, l + 1), k[5], k[4], k[0], k[1], k[2], k[3]);
		}
		for (int r = 0; r < 4; r++) {
			add(out, (int) c.resources[r], now, perHour(c, r, now));
			for (int id = r * 10 + 11; id <= r * 10 + 14; id++) {
				int l = c.level[id];
				k = cost(id, l);
				add(out, l, k[5], k[4], output(l), output(l + 1), k[0], k[1], k[2], k[3]);
			}
		}
		for (int r = 0; r < 4; r++) {
			add(out, c.boostEnd[r] > now ? c.boostEnd[r] : 0);
		}
	}

	private int upgradeBuilding(Account a, City c, int id, long now, List<String> out) {
		if (id < 1 || id > 44 || id > 5 && (id < 11 || id % 10 < 1 || id % 10 > 4)) {
			out.add("no such building: " + id);
			return 2;
		}
		int level = c.level[id];
		int building = 0;
		for (Task t : c.tasks) {
			if (t.type == id) {
				return 2040;
			}
			if (t.type <= 44 && t.type != 7 && t.type != 8) {
				building++;
			}
		}
		if (level >= MAX_LEVEL) {
			return 2042;
		}
		if (building >= BUILD_TASK_LIMIT) {
			return 2044;
		}
		int[] k = cost(id, level);
		int coins = id > 10 ? fieldCoins(level) : 0;
		if (c.people < k[4]) {
			return 2043;
		}
		if (a.gold < coins) {
			return 2045;
		}
		if (!pay(c, k)) {
			return 2041;
		}
		a.gold -= coins;
		if (coins > 0) {
			signal(a, 202);
		}
		addTask(c, id, now, k[5], 1);
		add(out, level + 1);
		return 0;
	}

	private int train(City c, int kind, int quantity, long now, List<String> out) {
		if (kind < 0 || kind > 3 || quantity <= 0) {
			out.add("no such training: " + (kind + 51) + " x " + quantity);
			return 2;
		}
		if (task(c, kind + 51, -1) != null) {
			return 2040;
		}
		int[] u = TROOPS[kind];
		int[] k = { u[0] * quantity, u[1] * quantity, u[2] * quantity, u[3] * quantity, u[12] * quantity };
		if (c.people < k[4]) {
			return 2050;
		}
		if (!pay(c, k)) {
			return 2041;
		}
		addTask(c, kind + 51, now, Math.round(u[4] * quantity * (1 - 0.04 * c.level[5])), quantity);
		add(out, quantity);
		return 0;
	}

	private int upgradeGuard(City c, int type, int column, int row, long now, List<String> out) {
		int slot = column + row * 5;
		if (type != 7 && type != 8 || column < 0 || column > 4 || row < 0 || row > 2) {
			out.add("no such defence slot: " + type + " at " + column + "," + row);
			return 2;
		}
		int[] guard = c.guards[slot];
		if (guard != null && guard[0] != type) {
			out.add("another defence stands on this slot");
			return 2;
		}
		if (task(c, type, slot) != null) {
			return 2070;
		}
		int level = guard == null ? 0 : guard[1];
		if (level >= GUARD_MAX_LEVEL) {
			return 2042;
		}
		int[] k = guardCost(type, level);
		if (!pay(c, k)) {
			return 2041;
		}
		if (guard == null) {
			c.guards[slot] = new int[] { type, 0 };
		}
		addTask(c, type, now, k[5], slot);
		add(out, level + 1);
		return 0;
	}

	private void guards(City c, List<String> out) {
		for (int type = 7; type <= 8; type++) {
			List<String> list = new ArrayList<String>();
			int count = 0;
			for (int slot = 0; slot < 15; slot++) {
				int[] g = c.guards[slot];
				if (g == null || g[0] != type) {
					continue;
				}
				count++;
				int l = g[1];
				int[] k = guardCost(type, l);
				add(list, slot % 5, slot / 5, l, k[5], k[4]);
				if (type == 7) {
					add(list, 5 * l, 5 * (l + 1), 1 + l / 3, 1 + (l + 1) / 3);
				} else {
					add(list, 100 * l, 100 * (l + 1), 20 * l, 20 * (l + 1), 10 * l, 10 * (l + 1), 2 + l / 3, 2 + (l + 1) / 3);
				}
				add(list, k[0], k[1], k[2], k[3]);
			}
			add(out, count);
			out.addAll(list);
		}
	}

	private int upgradeTech(Account a, City capital, int index, long now, List<String> out) {
		if (index < 0 || index >= TECH_COUNT) {
			out.add("no such technology: " + index);
			return 2;
		}
		if (task(capital, 63, -1) != null) {
			return 2302;
		}
		int level = a.tech[index];
		if (level >= TECH_MAX_LEVEL) {
			return 2301;
		}
		if (a.money < techMoney(level)) {
			return 2300;
		}
		a.money -= techMoney(level);
		addTask(capital, 63, now, techSeconds(level), index);
		add(out, level + 1);
		return 0;
	}

	private int speedUp(Account a, String taskId, int coins, long now, List<String> out) {
		for (City c : a.cities) {
			for (Task t : c.tasks) {
				if (t.id.equals(taskId)) {
					long cut = coins == 1 ? 900 : coins == 2 ? 3600 : coins == 5 ? 18000 : coins == 10 ? t.end - now : -1;
					if (cut < 0) {
						return 2471;
					}
					if (a.gold < coins) {
						return 2470;
					}
					a.gold -= coins;
					signal(a, 202);
					t.end = Math.max(now, t.end - cut);
					settle(a, now);
					add(out, t.end);
					return 0;
				}
			}
		}
		out.add("no such task: " + taskId);
		return 2;
	}

	private int enhanceProduction(Account a, City c, int resource, int coins, long now, List<String> out) {
		int days = coins == 1 ? 1 : coins == 5 ? 7 : coins == 20 ? 30 : -1;
		if (days < 0 || resource < 0 || resource > 3) {
			return 2302;
		}
		if (a.gold < coins) {
			return 2460;
		}
		a.gold -= coins;
		signal(a, 202);
		c.boostEnd[resource] = Math.max(now, c.boostEnd[resource]) + days * 86400L;
		add(out, c.boostEnd[resource]);
		return 0;
	}

	private int enhanceLoyalty(Account a, City c, List<String> out) {
		if (c.loyalty >= 100) {
			return 2502;
		}
		if (a.gold < LOYALTY_COINS) {
			return 2500;
		}
		a.gold -= LOYALTY_COINS;
		signal(a, 202);
		c.loyalty = 100;
		add(out, c.loyalty);
		return 0;
	}

	private int claimGift(Account a, City capital, int gift, List<String> out) {
		if (gift != a.giftStep || gift > 2) {
			out.add("this gift is not ready");
			return 2;
		}
		for (int r = 0; r < 4; r++) {
			capital.resources[r] += 200 * (gift + 1);
		}
		a.giftStep++;
		add(out, a.giftStep);
		return 0;
	}

	private static int score(Account a) {
		int score = 0;
		for (City c : a.cities) {
			for (int l : c.level) {
				score += l;
			}
		}
		for (int l : a.tech) {
			score += l;
		}
		return score;
	}

	/** Ends every task whose end has passed, in end order, with production counted up to each end. */
	private void settle(Account a, long now) {
		for (City c : a.cities) {
			while (true) {
				Task next = null;
				for (Task t : c.tasks) {
					if (t.end <= now && (next == null || t.end < next.end)) {
						next = t;
					}
				}
				if (next == null) {
					break;
				}
				produce(c, next.end);
				c.tasks.remove(next);
				finish(a, c, next);
				if (!a.signals.contains(203)) {
					a.signals.add(203);
				}
			}
			produce(c, now);
		}
	}

	private static void finish(Account a, City c, Task t) {
		if (t.type >= 51 && t.type <= 54) {
			c.troops[t.type - 51] += t.count;
		} else if (t.type == 63) {
			a.tech[t.count]++;
		} else if (t.type == 7 || t.type == 8) {
			c.guards[t.count][1]++;
		} else {
			c.level[t.type]++;
		}
	}

	private static void produce(City c, long until) {
		if (until <= c.updatedAt) {
			return;
		}
		double hours = (until - c.updatedAt) / 3600.0;
		int capacity = capacity(2, c.level[2]);
		for (int r = 0; r < 4; r++) {
			c.resources[r] = Math.max(c.resources[r], Math.min(capacity, c.resources[r] + perHour(c, r, c.updatedAt) * hours));
		}
		c.people = Math.max(c.people, Math.min(peopleMax(c.level[1]), c.people + peoplePerHour(c.level[1]) * hours));
		c.updatedAt = until;
	}

	private void addTask(City c, int type, long now, long seconds, int count) {
		Task t = new Task();
		t.id = String.valueOf(nextTaskId++);
		t.type = type;
		t.start = now;
		t.end = now + seconds;
		t.count = count;
		c.tasks.add(t);
	}

	private static Task task(City c, int type, int count) {
		for (Task t : c.tasks) {
			if (t.type == type && (count < 0 || t.count == count)) {
				return t;
			}
		}
		return null;
	}

	private static boolean pay(City c, int[] k) {
		if (c.people < k[4]) {
			return false;
		}
		for (int r = 0; r < 4; r++) {
			if (c.resources[r] < k[r]) {
				return false;
			}
		}
		for (int r = 0; r < 4; r++) {
			c.resources[r] -= k[r];
		}
		c.people -= k[4];
		return true;
	}

	private static City city(Account a, String[] in, int at) {
		int x = Integer.parseInt(in[at]), y = Integer.parseInt(in[at + 1]);
		for (City c : a.cities) {
			if (c.x == x && c.y == y) {
				return c;
			}
		}
		throw new IllegalArgumentException("no city of yours at " + x + "," + y);
	}

	/** Wood, stone, iron, food, people and seconds to raise a building or field slot from the given level. */
	private static int[] cost(int id, int level) {
		int[] base;
		switch (id < 10 ? id : id / 10 * 10) {
		case 1:
			base = new int[] { 120, 100, 80, 60, 2, 60 };
			break;
		case 2:
			base = new int[] { 100, 120, 60, 40, 1, 45 };
			break;
		case 3:
			base = new int[] { 60, 80, 40, 30, 1, 30 };
			break;
		case 4:
			base = new int[] { 80, 80, 80, 40, 1, 45 };
			break;
		case 5:
			base = new int[] { 150, 120, 150, 60, 2, 60 };
			break;
		case 10:
			base = new int[] { 40, 60, 50, 30, 1, 30 };
			break;
		case 20:
			base = new int[] { 60, 40, 50, 30, 1, 30 };
			break;
		case 30:
			base = new int[] { 70, 60, 30, 30, 1, 30 };
			break;
		default:
			base = new int[] { 50, 50, 40, 20, 1, 30 };
			break;
		}
		for (int i = 0; i < base.length; i++) {
			base[i] *= level + 1;
		}
		return base;
	}

	/** Level 0 costs are the ones the city wall screen shows for a new trap or turret. */
	private static int[] guardCost(int type, int level) {
		int[] base = type == 7 ? new int[] { 150, 200, 100, 50, 2, 45 } : new int[] { 300, 280, 600, 100, 2, 45 };
		for (int i = 0; i < base.length; i++) {
			base[i] *= level + 1;
		}
		return base;
	}

	/** The gold a field slot from level 15 up needs besides its resources, as the upgrade screen shows it. */
	private static int fieldCoins(int level) {
		return level < 15 || level > 19 ? 0 : new int[] { 10, 25, 40, 60, 90 }[level - 15];
	}

	private static int techMoney(int level) {
		return 200 * (level + 1);
	}

	private static int techSeconds(int level) {
		return 120 * (level + 1);
	}

	private static int output(int level) {
		return 10 + 30 * level;
	}

	private static int perHour(City c, int resource, long at) {
		int sum = 0;
		for (int id = resource * 10 + 11; id <= resource * 10 + 14; id++) {
			sum += output(c.level[id]);
		}
		return c.boostEnd[resource] > at ? sum * 5 / 4 : sum;
	}

	private static int capacity(int id, int level) {
		return id == 2 ? 1000 + 1500 * level : id == 3 ? 100 + 200 * level : 500 * level;
	}

	private static int peoplePerHour(int level) {
		return 10 + 10 * level;
	}

	private static int peopleMax(int level) {
		return 100 + 100 * level;
	}

	// world map, marches and battles

	/** Every capital's neighbourhood holds the same kinds of field at the same offsets: oases, a fortified point, a town. */
	private static final int[][] NEIGHBOURS = { { 1, 0, 4 }, { 0, 2, 5 }, { -2, 1, 6 }, { 2, -2, 7 }, { -1, -2, 3 },
			{ 3, 3, 1 } };
	private static final String[] FIELD_NAMES = { "#", "Barbarian town", "#", "Fortified point", "Wood oasis",
			"Stone oasis", "Iron oasis", "Food oasis" };
	private static final int MAP_RANGE = 600;
	private static final int BATTLE_DISTANCE = 1000;
	private static final int LAST_ROUND = 30;
	private final Map<Integer, Field> fields = new HashMap<Integer, Field>();
	private final List<March> marches = new ArrayList<March>();
	private long nextMarchId = 1;

	private static final class Field {
		int x, y, type, level;
		Account owner;
		City city, home;
		int[] troops = new int[4];
	}

	private static final class March {
		String id;
		Account owner;
		City home;
		Field target;
		int type, fromX, fromY;
		int[] troops = new int[4];
		int[] load = new int[4];
		long start, end;
		Battle battle;
	}

	private static final class Battle {
		int round;
		long next;
		Account defender;
		int[][] count = new int[2][4], direction = new int[2][4], target = new int[2][4], position = new int[2][4];
	}

	/** The field at x, y: a player's city, a field whose state has changed, or the land as the world lays it out. */
	private Field field(int x, int y) {
		for (Account a : accountsByOpenId.values()) {
			for (City c : a.cities) {
				if (c.x == x && c.y == y) {
					Field f = new Field();
					f.x = x;
					f.y = y;
					f.type = c == a.cities.get(0) ? 1 : 2;
					f.level = c.level[1];
					f.owner = a;
					f.city = c;
					f.troops = c.troops;
					return f;
				}
			}
		}
		Field f = fields.get(x * 1000 + y);
		if (f != null) {
			return f;
		}
		f = new Field();
		f.x = x;
		f.y = y;
		int dx = Math.floorMod(x - 97, 7) - 3, dy = Math.floorMod(y - 97, 7) - 3;
		for (int[] n : NEIGHBOURS) {
			if (x >= 1 && x <= MAP_RANGE && y >= 1 && y <= MAP_RANGE && n[0] == dx && n[1] == dy) {
				f.type = n[2];
				f.level = 1 + Math.floorMod(x / 7 + y / 7, 3);
				int l = f.level;
				f.troops = f.type == 1 ? new int[] { 8 * l, 4 * l, 4 * l, l } : f.type == 3 ? new int[] { 6 * l, 3 * l, 3 * l, 0 }
						: new int[] { 4 * l, 2 * l, 0, 0 };
			}
		}
		return f;
	}

	private Field keep(Field f) {
		if (f.city == null) {
			fields.put(f.x * 1000 + f.y, f);
		}
		return f;
	}

	private static boolean empty(Field f) {
		return f.type == 0 && f.x >= 1 && f.x <= MAP_RANGE && f.y >= 1 && f.y <= MAP_RANGE;
	}

	private static String fieldName(Field f) {
		return f.city != null ? f.city.name : FIELD_NAMES[f.type];
	}

	private int mapGrid(String[] in, List<String> out) {
		int cx = Integer.parseInt(in[3]), cy = Integer.parseInt(in[4]);
		if (in.length > 5) {
			Account other = null;
			for (Account o : accountsByOpenId.values()) {
				if (o.name.equals(in[5])) {
					other = o;
				}
			}
			if (other == null) {
				out.add("no kingdom named " + in[5]);
				return 2;
			}
			cx = other.cities.get(0).x;
			cy = other.cities.get(0).y;
		}
		for (int column = 0; column < 7; column++) {
			for (int row = 0; row < 7; row++) {
				Field f = field(cx - 3 + column, cy - 3 + row);
				add(out, f.x, f.y, f.owner == null ? "#" : f.owner.name, f.type, fieldName(f), f.level, "#");
			}
		}
		return 0;
	}

	private void ownFields(Account a, List<String> out) {
		List<Field> oases = new ArrayList<Field>(), points = new ArrayList<Field>();
		for (Field f : fields.values()) {
			if (f.owner == a) {
				(f.type == 3 ? points : oases).add(f);
			}
		}
		add(out, oases.size());
		for (Field f : oases) {
			add(out, f.x, f.y, f.type - 3, f.level, 10 * f.level, f.troops[0], f.troops[1], f.troops[2], f.troops[3],
					f.home.name);
		}
		add(out, points.size());
		for (Field f : points) {
			add(out, f.x, f.y, 100, f.level, 20 * f.level, f.troops[0], f.troops[1], f.troops[2], f.troops[3]);
		}
	}

	/** Seconds a march takes between two points; the pace per field is a setting so that a test need not wait. */
	private static long travel(int fromX, int fromY, int toX, int toY) {
		double distance = Math.sqrt((toX - fromX) * (toX - fromX) + (toY - fromY) * (toY - fromY));
		return Math.max(1, Math.round(Long.getLong("gameserver.secondsPerField", 30) * distance));
	}

	private March march(Account a, City home, Field target, int type, int[] troops, int[] load, long now) {
		March m = new March();
		m.id = String.valueOf(nextMarchId++);
		m.owner = a;
		m.home = home;
		m.target = target;
		m.type = type;
		m.fromX = home.x;
		m.fromY = home.y;
		m.troops = troops;
		m.load = load;
		m.start = now;
		m.end = now + travel(home.x, home.y, target.x, target.y);
		marches.add(m);
		return m;
	}

	/** Sends troops or goods back to their city from wherever they stand. */
	private void goHome(Account a, City home, Field from, int[] troops, int[] load, long now) {
		if (troops[0] + troops[1] + troops[2] + troops[3] + load[0] + load[1] + load[2] + load[3] == 0) {
			return;
		}
		Field to = field(home.x, home.y);
		March m = march(a, home, to, 11, troops, load, now);
		m.fromX = from.x;
		m.fromY = from.y;
		m.end = now + travel(from.x, from.y, home.x, home.y);
	}

	private static int[] troops(String[] in, int at) {
		int[] t = new int[4];
		for (int i = 0; i < 4; i++) {
			t[i] = Integer.parseInt(in[at + i]);
		}
		return t;
	}

	private static boolean takeTroops(City c, int[] t) {
		int sum = 0;
		for (int i = 0; i < 4; i++) {
			if (t[i] < 0 || t[i] > c.troops[i]) {
				return false;
			}
			sum += t[i];
		}
		if (sum == 0) {
			return false;
		}
		for (int i = 0; i < 4; i++) {
			c.troops[i] -= t[i];
		}
		return true;
	}

	private int dispatch(Account a, City home, Field f, int[] t, long now, List<String> out) {
		if (f.city == home) {
			return 2092;
		}
		if (f.type == 0) {
			return 2090;
		}
		if (!takeTroops(home, t)) {
			return 2091;
		}
		add(out, march(a, home, f, f.owner == a ? 11 : 1, t, new int[4], now).id);
		return 0;
	}

	private int hunt(Account a, City home, Field f, int[] t, long now, List<String> out) {
		if (f.type < 4) {
			return 2190;
		}
		if (f.owner != null && f.owner != a) {
			return 2192;
		}
		int hunts = 0;
		for (March m : marches) {
			if (m.owner == a && (m.type == 5 || m.type == 6)) {
				hunts++;
			}
		}
		if (hunts >= 3) {
			return 2194;
		}
		if (!takeTroops(home, t)) {
			out.add("choose troops that the city has");
			return 2;
		}
		add(out, march(a, home, f, 5, t, new int[4], now).id);
		return 0;
	}

	private int transport(Account a, City home, Field f, int[] load, long now, List<String> out) {
		if (f.owner != a || f.city == null || f.city == home) {
			return 2420;
		}
		int sum = 0;
		for (int r = 0; r < 4; r++) {
			if (load[r] < 0 || load[r] > home.resources[r]) {
				return 2421;
			}
			sum += load[r];
		}
		if (sum == 0) {
			return 2421;
		}
		for (int r = 0; r < 4; r++) {
			home.resources[r] -= load[r];
		}
		add(out, march(a, home, f, 9, new int[4], load, now).id);
		return 0;
	}

	private int scout(Account a, Field f, List<String> out) {
		if (f.type == 0 || f.owner == a) {
			return 2400;
		}
		add(out, f.x, f.y);
		return 0;
	}

	/** Calls the troops that hold an oasis or fortified point back to their city; resigning gives the field up too. */
	private int leaveField(Account a, Field f, boolean resign, long now, List<String> out) {
		if (f.owner != a || f.city != null) {
			out.add("this field is not yours");
			return 2;
		}
		goHome(a, f.home, f, f.troops, new int[4], now);
		f.troops = new int[4];
		if (resign) {
			f.owner = null;
			f.home = null;
		}
		add(out, f.x, f.y);
		return 0;
	}

	private int createCity(Account a, City from, Field f, String name, List<String> out) {
		if (!empty(f)) {
			return 2370;
		}
		if (a.cities.size() > a.title) {
			return 2372;
		}
		for (City c : a.cities) {
			if (c.name.equals(name)) {
				return 2373;
			}
		}
		if (!pay(from, new int[] { 500, 500, 500, 500, 0 })) {
			return 2371;
		}
		City c = new City(f.x, f.y, name, now());
		a.cities.add(c);
		add(out, c.x, c.y);
		return 0;
	}

	private int moveCity(Account a, City c, Field f, List<String> out) {
		if (!empty(f)) {
			out.add("the city can only move to empty land");
			return 2;
		}
		if (a.gold < 20) {
			return 2540;
		}
		a.gold -= 20;
		c.x = f.x;
		c.y = f.y;
		add(out, c.x, c.y);
		return 0;
	}

	private void actions(Account a, List<String> out) {
		List<String> list = new ArrayList<String>();
		int count = 0;
		for (March m : marches) {
			int type;
			String opponent;
			if (m.owner == a) {
				type = m.type;
				opponent = m.target.owner == null || m.target.owner == a ? fieldName(m.target) : m.target.owner.name;
			} else if (m.target.owner == a && m.type == 1) {
				type = 3;
				opponent = m.owner.name;
			} else if (m.battle != null && m.battle.defender == a) {
				type = 4;
				opponent = m.owner.name;
			} else {
				continue;
			}
			count++;
			long time = m.battle != null ? m.battle.next : m.end;
			int[] shown = type == 9 ? m.load : m.battle != null ? m.battle.count[type == 4 ? 1 : 0] : m.troops;
			add(list, m.id, type, time, m.fromX, m.fromY, m.target.x, m.target.y, opponent, shown[0], shown[1], shown[2],
					shown[3]);
		}
		add(out, count);
		out.addAll(list);
		add(out, 0);
	}

	private March find(String id) {
		for (March m : marches) {
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}

	/** Calls a march back: under way for 2 gold, out of a battle for 5, and a hunt ends with its catch. */
	private int callBack(Account a, String id, long now, List<String> out) {
		March m = find(id);
		if (m == null || m.owner != a) {
			out.add("no such march of yours: " + id);
			return 2;
		}
		if (m.type == 6) {
			int money = m.target.level * 10 * (int) Math.max(1, (now - m.end) / 60);
			a.money += money;
			marches.remove(m);
			goHome(a, m.home, m.target, m.troops, m.load, now);
			add(out, 0, money);
			return 0;
		}
		int coins = m.battle != null ? 5 : 2;
		if (a.gold < coins) {
			out.add("not enough gold");
			return 2;
		}
		a.gold -= coins;
		marches.remove(m);
		if (m.battle != null) {
			endBattle(m);
			m.troops = m.battle.count[0];
		}
		for (int i = 0; i < 4; i++) {
			m.home.troops[i] += m.troops[i];
			m.home.resources[i] += m.load[i];
		}
		add(out, 0, 0);
		return 0;
	}

	/** Lets every march whose time has come arrive, and every battle play its rounds, in time order. */
	private void settleMarches(long now) {
		while (true) {
			March next = null;
			for (March m : marches) {
				if (due(m) <= now && (next == null || due(m) < due(next))) {
					next = m;
				}
			}
			if (next == null) {
				return;
			}
			if (next.battle != null) {
				fightRound(next, next.battle.next);
			} else {
				arrive(next, next.end);
			}
		}
	}

	private static long due(March m) {
		return m.battle != null ? m.battle.next : m.type == 6 ? Long.MAX_VALUE : m.end;
	}

	private void arrive(March m, long at) {
		Field f = m.target;
		if (m.type == 5) {
			m.type = f.owner == null || f.owner == m.owner ? 6 : m.type;
			if (m.type == 6) {
				return;
			}
		}
		marches.remove(m);
		if (m.type == 1 && f.owner != m.owner && f.troops[0] + f.troops[1] + f.troops[2] + f.troops[3] > 0) {
			startBattle(m, at);
			return;
		}
		if (m.type == 1 && f.owner != m.owner) {
			win(m, f, m.troops, at);
			return;
		}
		if (f.owner != m.owner) {
			goHome(m.owner, m.home, f, m.troops, m.load, at);
			return;
		}
		for (int i = 0; i < 4; i++) {
			f.troops[i] += m.troops[i];
			if (f.city != null) {
				f.city.resources[i] += m.load[i];
			}
		}
		signal(m.owner, 202);
	}

	private void startBattle(March m, long at) {
		Battle b = new Battle();
		b.defender = m.target.owner;
		b.next = at + Math.max(1, Long.getLong("gameserver.secondsPerField", 30) / 3);
		b.count[0] = m.troops.clone();
		b.count[1] = m.target.troops.clone();
		Arrays.fill(m.target.troops, 0);
		keep(m.target);
		for (int side = 0; side < 2; side++) {
			for (int i = 0; i < 4; i++) {
				b.direction[side][i] = side == 0 ? 3 : 2;
				b.target[side][i] = i;
			}
		}
		m.type = 2;
		m.battle = b;
		marches.add(m);
	}

	/** One round: each squad moves as ordered, then strikes its target if the target is within its range. */
	private void fightRound(March m, long at) {
		Battle b = m.battle;
		b.round++;
		b.next = at + Math.max(1, Long.getLong("gameserver.secondsPerField", 30) / 3);
		for (int side = 0; side < 2; side++) {
			for (int i = 0; i < 4; i++) {
				int step = (b.direction[side][i] - 2) * TROOPS[i][9] * 20;
				b.position[side][i] = Math.max(0, Math.min(BATTLE_DISTANCE, b.position[side][i] + step));
			}
		}
		int[][] losses = new int[2][4];
		for (int side = 0; side < 2; side++) {
			for (int i = 0; i < 4; i++) {
				for (int t = 0; b.count[1 - side][b.target[side][i]] == 0 && t < 4; t++) {
					b.target[side][i] = b.count[1 - side][t] > 0 ? t : b.target[side][i];
				}
				int t = b.target[side][i];
				if (b.count[side][i] > 0 && b.count[1 - side][t] > 0 && gap(b, side, i) <= TROOPS[i][8] * 100) {
					losses[1 - side][t] += Math.max(1, b.count[side][i] * TROOPS[i][6] / (TROOPS[t][5] + TROOPS[t][7]));
				}
			}
		}
		int[] left = new int[2];
		for (int side = 0; side < 2; side++) {
			for (int i = 0; i < 4; i++) {
				b.count[side][i] = Math.max(0, b.count[side][i] - losses[side][i]);
				left[side] += b.count[side][i];
			}
		}
		if (left[0] == 0 || left[1] == 0 || b.round >= LAST_ROUND) {
			marches.remove(m);
			endBattle(m);
			if (left[1] == 0) {
				win(m, m.target, b.count[0], at);
			} else {
				goHome(m.owner, m.home, m.target, b.count[0], new int[4], at);
			}
		}
	}

	private static int gap(Battle b, int side, int i) {
		return BATTLE_DISTANCE - b.position[side][i] - b.position[1 - side][b.target[side][i]];
	}

	/** The defenders' survivors hold the field again. */
	private void endBattle(March m) {
		m.battle.round = 100;
		for (int i = 0; i < 4; i++) {
			m.target.troops[i] += m.battle.count[1][i];
		}
	}

	/** Attackers who meet no defender occupy an oasis or fortified point, or plunder a town as far as they can carry. */
	private void win(March m, Field f, int[] survivors, long at) {
		if (f.city == null && f.type >= 3) {
			f.owner = m.owner;
			f.home = m.home;
			f.troops = survivors.clone();
			keep(f);
			signal(m.owner, 202);
			return;
		}
		int[] loot = new int[4];
		int room = 0;
		for (int i = 0; i < 4; i++) {
			room += survivors[i] * TROOPS[i][10];
		}
		for (int r = 0; r < 4; r++) {
			int have = f.city != null ? (int) f.city.resources[r] : 200 * f.level;
			loot[r] = Math.min(have, room / 4);
			if (f.city != null) {
				f.city.resources[r] -= loot[r];
			}
		}
		keep(f);
		goHome(m.owner, m.home, f, survivors, loot, at);
	}

	private int battleInfo(Account a, String id, List<String> out) {
		March m = find(id);
		if (m == null || m.battle == null) {
			add(out, 100);
			return 0;
		}
		Battle b = m.battle;
		add(out, b.round, BATTLE_DISTANCE, b.next);
		for (int side = 0; side < 2; side++) {
			for (int i = 0; i < 4; i++) {
				add(out, b.count[side][i], b.direction[side][i], b.target[side][i], gap(b, side, i), b.position[side][i]);
			}
		}
		City c = m.target.city;
		List<String> traps = new ArrayList<String>(), turrets = new ArrayList<String>();
		for (int slot = 0; c != null && slot < 15; slot++) {
			int[] g = c.guards[slot];
			if (g != null && g[1] > 0) {
				add(g[0] == 7 ? traps : turrets, slot % 5 * 50, (slot / 5 + 1) * 100, g[1]);
			}
		}
		add(out, traps.size() / 3);
		out.addAll(traps);
		add(out, turrets.size() / 3);
		out.addAll(turrets);
		return 0;
	}

	private int command(Account a, String id, int troop, int direction, int target, List<String> out) {
		March m = find(id);
		if (m != null && m.battle != null) {
			int side = m.owner == a ? 0 : m.battle.defender == a ? 1 : -1;
			if (side < 0 || troop < 0 || troop > 3 || direction < 1 || direction > 3 || target < 0 || target > 3) {
				out.add("no such order");
				return 2;
			}
			m.battle.direction[side][troop] = direction;
			m.battle.target[side][troop] = target;
		}
		return battleInfo(a, id, out);
	}

	private Field fieldAt(String[] in, int at) {
		return field(Integer.parseInt(in[at]), Integer.parseInt(in[at + 1]));
	}

	/** The news feed: a 3-line header, then 13 lines per item; one item for the opening and one per kingdom founded. */
	private synchronized String news() {
		List<String> out = new ArrayList<String>();
		add(out, 1, accountsByOpenId.size() + 1, now());
		add(out, 1, openedAt, openedAt + 7 * 86400, "The realm is open", "Found your kingdom and grow your capital.",
				"<p>The realm is open. Found your kingdom and grow your capital.</p>", "", "", 0, 1, "", "", "");
		for (Account a : accountsByOpenId.values()) {
			String text = a.name + " founded a kingdom at " + a.cities.get(0).x + "," + a.cities.get(0).y + ".";
			add(out, 1, a.createdAt, a.createdAt + 7 * 86400, "A new kingdom", text, "<p>" + text + "</p>", "", "", 0, 0,
					"", "", "");
		}
		return String.join("\r\n", out);
	}

	// market, general and treasures

	private static final int BAG_SLOTS = 30;
	private static final int OFFERS_PER_PLAYER = 5;
	private static final int OFFERS_PER_PAGE = 25;
	private static final int RESET_COINS = 20;
	private static final int[] DEFAULT_HERO_STATS = { 0, 20, 20, 20 };
	private static final String[] BASE_TREASURES = { "Nugget", "Gemstone", "Medal", "Scepter", "Crown" };
	private static final String[] TREASURE_KINDS = { "", "", "Ring", "Armor", "Sword", "Horse", "Manual", "Chest", "Key",
			"Enhance Stone" };
	private static final int[] ENHANCE_STONES = { 4, 5, 6, 8, 9, 11, 13, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 38 };
	private static final int[] ENHANCE_PERCENT = { 2, 5, 7, 10, 15, 18, 22, 25, 29, 33, 38, 43, 48, 54, 60, 67, 75, 82, 91,
			100 };
	private static final int[] ENHANCE_SUCCESS = { 100, 95, 90, 85, 80, 75, 74, 72, 69, 64, 57, 51, 41, 34, 30, 28, 26, 24,
			20, 18 };
	private static final int[] ENHANCE_TOTAL_COST = { 4, 9, 15, 23, 32, 43, 56, 70, 86, 104, 124, 146, 170, 195, 223, 253,
			285, 319, 355, 393 };

	private void seedOffers() {
		int[][] goods = { { 1001, 500 }, { 1002, 400 }, { 1003, 300 }, { 1004, 600 }, { 31, 1 }, { 6, 1 } };
		double[] prices = { 0.9, 1.1, 1.3, 0.8, 2000, 2200 };
		for (int i = 0; i < goods.length; i++) {
			Offer o = new Offer();
			o.index = nextOfferIndex++;
			o.sellerName = "Merchant";
			o.cityName = "Free Port";
			o.date = date();
			o.type = goods[i][0];
			o.amount = goods[i][1];
			o.price = prices[i];
			offers.add(o);
		}
	}

	private void hero(Account a, List<String> out) {
		add(out, a.reputation, a.title, a.heroPoints);
		for (int l : a.heroSkills) {
			add(out, l, l + 1);
		}
		int[] bonus = new int[4];
		for (int id : a.equipment) {
			if (id > 0) {
				int[] p = treasureStats(id);
				for (int i = 0; i < 4; i++) {
					bonus[i] += p[i];
				}
			}
		}
		add(out, a.propertyPoints, a.heroStats[0], a.heroStats[1], a.heroStats[2], a.heroStats[3], bonus[2], bonus[0],
				bonus[1], bonus[3]);
		for (int id : a.equipment) {
			add(out, id);
		}
		add(out, a.bag.size());
		for (int[] slot : a.bag) {
			add(out, slot[0], slot[1]);
		}
		add(out, 1, 0, 100, 0);
	}

	private int addHeroPoints(Account a, String[] in, List<String> out) {
		for (int i = 0; i < 5; i++) {
			if (Integer.parseInt(in[3 + i]) == 1) {
				int cost = a.heroSkills[i] + 1;
				if (a.heroPoints < cost) {
					return 2230;
				}
				a.heroPoints -= cost;
				a.heroSkills[i]++;
			}
		}
		int[] adds = new int[4];
		int sum = 0;
		for (int i = 0; i < 4; i++) {
			adds[i] = Integer.parseInt(in[8 + i]);
			if (adds[i] < 0 || a.heroStats[i] + adds[i] > 100) {
				out.add("an attribute goes from 0 to 100");
				return 2;
			}
			sum += adds[i];
		}
		if (sum > a.propertyPoints) {
			return 2230;
		}
		a.propertyPoints -= sum;
		for (int i = 0; i < 4; i++) {
			a.heroStats[i] += adds[i];
		}
		add(out, a.heroPoints, a.propertyPoints);
		return 0;
	}

	private int resetHeroPoints(Account a, int type, List<String> out) {
		if (type != 1 && type != 2) {
			out.add("no such reset: " + type);
			return 2;
		}
		if (a.gold < RESET_COINS) {
			return 2240;
		}
		if (type == 2) {
			for (int i = 0; i < 4; i++) {
				a.propertyPoints += a.heroStats[i] - DEFAULT_HERO_STATS[i];
				a.heroStats[i] = DEFAULT_HERO_STATS[i];
			}
		} else {
			for (int i = 0; i < 5; i++) {
				a.heroPoints += a.heroSkills[i] * (a.heroSkills[i] + 1) / 2;
				a.heroSkills[i] = 0;
			}
		}
		a.gold -= RESET_COINS;
		add(out, a.gold);
		return 0;
	}

	private int equip(Account a, int id, int action, List<String> out) {
		int category = category(id);
		int slot = category >= 6 && category <= 15 ? 4 : category >= 16 && category <= 75 ? (category - 16) / 15 : -1;
		if (slot < 0) {
			out.add("this treasure can not be equipped");
			return 2;
		}
		if (action == 1) {
			if (a.equipment[slot] > 0) {
				return 2252;
			}
			if (!take(a, id, 1)) {
				return 2280;
			}
			a.equipment[slot] = id;
		} else {
			if (a.equipment[slot] != id) {
				out.add("this treasure is not equipped");
				return 2;
			}
			if (!give(a, id, 1)) {
				return 2250;
			}
			a.equipment[slot] = 0;
		}
		add(out, action);
		return 0;
	}

	private static void treasureCatalogue(List<String> out) {
		add(out, 98);
		for (int id = 1; id <= 98; id++) {
			int[] t = treasure(id);
			int[] p = treasureStats(id);
			String title = t[0] == 1 ? BASE_TREASURES[id - 1] : id == 97 ? "Silver Box" : id == 98 ? "Gold Box" : TREASURE_KINDS[t[0]];
			add(out, title, t[0], t[1], t[2], p[2], p[0], p[1], p[3]);
		}
	}

	/** Kind (as the client's treasure sync reads it), level and NPC price of a treasure category. */
	private static int[] treasure(int category) {
		int[] firstOfKind = { 1, 6, 16, 31, 46, 61, 76, 86, 96, 97, 99 };
		for (int kind = 1; kind <= 10; kind++) {
			if (category >= firstOfKind[kind - 1] && category < firstOfKind[kind]) {
				int level = kind == 1 || kind >= 9 ? 0 : category - firstOfKind[kind - 1] + 1;
				int price = kind == 1 ? 5000 * category : kind <= 6 ? 2500 * level : kind == 7 ? 1000 * level : kind == 8 ? 500 * level
						: category == 96 ? 4000 : category == 97 ? 10000 : 20000;
				return new int[] { kind, level, price };
			}
		}
		return null;
	}

	/** Attack, defence, speed and fortune that a treasure adds, with its enhance level counted in. */
	private static int[] treasureStats(int id) {
		int category = category(id), enhance = enhanceLevel(id);
		int[] t = treasure(category);
		int[] p = new int[4];
		if (t == null) {
			return p;
		}
		int l = t[1];
		int boosted = t[0] == 2 ? 3 : t[0] == 3 ? 1 : t[0] == 4 ? 0 : t[0] == 5 ? 2 : t[0] == 6 ? -1 : -2;
		if (t[0] == 2) {
			p[3] = 2 * l;
		} else if (t[0] == 3) {
			p[1] = 3 * l;
		} else if (t[0] == 4) {
			p[0] = 3 * l;
		} else if (t[0] == 5) {
			p[2] = 2 * l;
		} else if (t[0] == 6) {
			Arrays.fill(p, l);
		}
		for (int i = 0; i < 4 && enhance > 0 && boosted > -2; i++) {
			if (boosted == -1 || boosted == i) {
				p[i] += p[i] * ENHANCE_PERCENT[enhance - 1] / 100;
			}
		}
		return p;
	}

	private static int category(int id) {
		return id >= 10000 ? id / 10000 : id;
	}

	private static int enhanceLevel(int id) {
		return id >= 10000 ? id % 10000 : 0;
	}

	private static int npcPrice(int id) {
		int[] t = treasure(category(id));
		return t == null ? 0 : t[2] + (enhanceLevel(id) > 0 ? ENHANCE_TOTAL_COST[enhanceLevel(id) - 1] * 2000 : 0);
	}

	private static int count(Account a, int id) {
		for (int[] slot : a.bag) {
			if (slot[0] == id) {
				return slot[1];
			}
		}
		return 0;
	}

	private static boolean take(Account a, int id, int quantity) {
		for (int[] slot : a.bag) {
			if (slot[0] == id && slot[1] >= quantity) {
				slot[1] -= quantity;
				if (slot[1] == 0) {
					a.bag.remove(slot);
				}
				return true;
			}
		}
		return false;
	}

	private static boolean give(Account a, int id, int quantity) {
		for (int[] slot : a.bag) {
			if (slot[0] == id) {
				slot[1] += quantity;
				return true;
			}
		}
		if (a.bag.size() >= BAG_SLOTS) {
			return false;
		}
		a.bag.add(new int[] { id, quantity });
		return true;
	}

	private int openBox(Account a, int id, List<String> out) {
		int coins = id == 97 ? 5 : id == 98 ? 10 : 0;
		boolean chest = id >= 76 && id <= 85;
		if (!chest && coins == 0 || count(a, id) < 1 || chest && count(a, id + 10) < 1) {
			return 2380;
		}
		if (a.gold < coins) {
			out.add("Opening this box takes " + coins + " gold");
			return 2;
		}
		take(a, id, 1);
		if (chest) {
			take(a, id + 10, 1);
			int money = 1000 * (id - 75);
			a.money += money;
			add(out, 1, money);
			return 0;
		}
		int reward = id == 97 ? 96 : new int[] { 6, 16, 31, 46, 61 }[ThreadLocalRandom.current().nextInt(5)];
		if (!give(a, reward, 1)) {
			give(a, id, 1);
			return 2250;
		}
		a.gold -= coins;
		add(out, 0, reward);
		return 0;
	}

	private int sellToNpc(Account a, int id, int quantity, List<String> out) {
		if (quantity <= 0 || !take(a, id, quantity)) {
			return 2280;
		}
		int money = npcPrice(id) * quantity;
		a.money += money;
		add(out, money);
		return 0;
	}

	private int buyFromNpc(Account a, City c, int type, int quantity, List<String> out) {
		int coins;
		if (quantity <= 0) {
			return 2511;
		}
		if (type >= 1001 && type <= 1004) {
			coins = (quantity + 19999) / 20000;
		} else if (type == 1005) {
			coins = (quantity + 1999) / 2000;
		} else if (treasure(type) != null) {
			coins = treasure(type)[2] / (type >= 96 ? 2000 : 500) * quantity;
		} else {
			out.add("no such treasure: " + type);
			return 2;
		}
		if (a.gold < coins) {
			return 2510;
		}
		if (type >= 1001 && type <= 1004) {
			c.resources[type - 1001] += quantity;
		} else if (type == 1005) {
			a.money += quantity;
		} else if (!give(a, type, quantity)) {
			return 2512;
		}
		a.gold -= coins;
		add(out, coins);
		return 0;
	}

	private int enhanceTreasure(Account a, int id, List<String> out) {
		int category = category(id), level = enhanceLevel(id);
		if (count(a, id) < 1) {
			return 2280;
		}
		if (category < 6 || category > 75 || level >= 20) {
			return 2560;
		}
		if (count(a, 96) < ENHANCE_STONES[level]) {
			return 2563;
		}
		int next = category * 10000 + level + 1;
		if (count(a, id) > 1 && count(a, next) == 0 && a.bag.size() >= BAG_SLOTS) {
			return 2562;
		}
		take(a, 96, ENHANCE_STONES[level]);
		if (ThreadLocalRandom.current().nextInt(100) >= ENHANCE_SUCCESS[level]) {
			return 2561;
		}
		take(a, id, 1);
		give(a, next, 1);
		add(out, next);
		return 0;
	}

	private void offersOnSale(int type, int page, List<String> out) {
		List<Offer> list = new ArrayList<Offer>();
		for (Offer o : offers) {
			if (o.type == type) {
				list.add(o);
			}
		}
		list.sort((x, y) -> Double.compare(x.price, y.price));
		list = list.subList(Math.min(list.size(), page * OFFERS_PER_PAGE), Math.min(list.size(), (page + 1) * OFFERS_PER_PAGE));
		add(out, list.size());
		for (Offer o : list) {
			add(out, o.index, o.sellerName, o.cityName, o.type, o.date, o.amount, o.price);
		}
	}

	private void myOffers(Account a, List<String> out) {
		List<String> list = new ArrayList<String>();
		for (Offer o : offers) {
			if (o.seller == a) {
				add(list, o.index, o.type, o.cityName, o.amount, o.price, o.date);
			}
		}
		add(out, list.size() / 6);
		out.addAll(list);
	}

	/** Lowest, highest and average price a seller may ask, around a base price and the offers on sale. */
	private void guidePrices(List<String> out) {
		List<String> list = new ArrayList<String>();
		for (int type = 1; type <= 1004; type = type == 95 ? 1001 : type + 1) {
			double base = type > 1000 ? 1 : treasure(type)[2];
			double sum = 0;
			int n = 0;
			for (Offer o : offers) {
				if (o.type == type) {
					sum += o.price;
					n++;
				}
			}
			add(list, type, base / 2, base * 2, n == 0 ? base : sum / n);
		}
		add(out, list.size() / 4);
		out.addAll(list);
	}

	private int sellOffer(Account a, City c, int type, long amount, double price, List<String> out) {
		int mine = 0;
		for (Offer o : offers) {
			if (o.seller == a) {
				mine++;
			}
		}
		boolean resource = type >= 1001 && type <= 1004;
		if (mine >= OFFERS_PER_PLAYER) {
			add(out, 10);
		} else if (amount <= 0 || price <= 0) {
			out.add("the amount and the price must be positive");
			return 2;
		} else if (!resource && (treasure(category(type)) == null || type >= 96)) {
			add(out, 7);
		} else if (resource && amount > (long) c.people * 160) {
			add(out, 9);
		} else if (resource ? c.resources[type - 1001] < amount : !take(a, type, (int) amount)) {
			add(out, 5);
		} else {
			if (resource) {
				c.resources[type - 1001] -= amount;
			}
			Offer o = new Offer();
			o.index = nextOfferIndex++;
			o.seller = a;
			o.sellerName = a.name;
			o.cityName = c.name;
			o.x = c.x;
			o.y = c.y;
			o.date = date();
			o.type = type;
			o.amount = amount;
			o.price = price;
			offers.add(o);
			add(out, 0);
		}
		return 0;
	}

	private int buyOffer(Account a, City c, long index, List<String> out) {
		Offer o = offer(index);
		if (o == null) {
			add(out, 8);
			return 0;
		}
		if (o.seller == a) {
			return 10;
		}
		int cost = o.cost();
		if (a.money < cost) {
			add(out, 2);
			return 0;
		}
		if (o.type > 1000) {
			c.resources[o.type - 1001] += o.amount;
		} else if (!give(a, o.type, (int) o.amount)) {
			out.add("your bag has no free slot");
			return 2;
		}
		a.money -= cost;
		if (o.seller != null) {
			o.seller.money += cost;
		}
		offers.remove(o);
		add(out, 0);
		return 0;
	}

	private int cancelOffer(Account a, long index, List<String> out) {
		Offer o = offer(index);
		if (o == null) {
			add(out, 8);
			return 0;
		}
		if (o.seller != a) {
			add(out, 3);
			return 0;
		}
		if (o.type > 1000) {
			City home = a.cities.get(0);
			for (City c : a.cities) {
				if (c.x == o.x && c.y == o.y) {
					home = c;
				}
			}
			home.resources[o.type - 1001] += o.amount;
		} else if (!give(a, o.type, (int) o.amount)) {
			out.add("your bag has no free slot");
			return 2;
		}
		offers.remove(o);
		add(out, 0);
		return 0;
	}

	private Offer offer(long index) {
		for (Offer o : offers) {
			if (o.index == index) {
				return o;
			}
		}
		return null;
	}

	private static String date() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	// management, tasks, shop, push

	/** The task book: task ids in order; the id is also the task's number and the index of its texts. */
	private static final int[] TASK_BOOK = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 11 };
	private static final String[] PRODUCTS = { "basic", "medium", "super", "sv1", "sv2", "sv3" };
	private static final double[] PRICES = { 0.99, 4.99, 9.99, 1.99, 4.99, 29.99 };

	private static boolean taskDone(Account a, City c, int id) {
		switch (id) {
		case 1:
		case 2:
		case 3:
		case 4:
			int[] fields = Arrays.copyOfRange(c.level, id * 10 + 1, id * 10 + 5);
			return Arrays.stream(fields).max().getAsInt() >= 1;
		case 5:
			return a.renamed;
		case 6:
			return c.level[1] >= 2;
		case 7:
			return c.level[5] >= 1;
		case 8:
			return c.troops[0] >= 10;
		case 9:
			return c.level[3] >= 1;
		default:
			return Arrays.stream(a.tech).max().getAsInt() >= 1;
		}
	}

	private void taskList(Account a, City c, List<String> out) {
		List<String> list = new ArrayList<String>();
		int count = 0;
		for (int id : TASK_BOOK) {
			if (a.claimedTasks.contains(id)) {
				continue;
			}
			count++;
			int k = 300 * id;
			add(list, id, id, taskDone(a, c, id) ? 1 : 0, "Task " + id, "", "", k, k, k, k, 100 * id, 10 * id, 0, 0, 0, 0, 0, 0, 0);
		}
		add(out, count);
		out.addAll(list);
	}

	private int claimTaskReward(Account a, City c, int id, List<String> out) {
		if (a.claimedTasks.contains(id) || Arrays.stream(TASK_BOOK).noneMatch(t -> t == id)) {
			out.add("There is no such task to reward.");
			return 2;
		}
		if (!taskDone(a, c, id)) {
			out.add("This task is not completed yet.");
			return 2;
		}
		store(c, 300 * id);
		a.money += 100 * id;
		a.reputation += 10 * id;
		a.claimedTasks.add(id);
		taskList(a, c, out);
		return 0;
	}

	private int dailyGift(Account a, City c, long now, List<String> out) {
		if (a.dailyGiftDay == now / 86400) {
			out.add("Today's gift has been taken. Come back tomorrow.");
			return 2;
		}
		a.dailyGiftDay = now / 86400;
		store(c, 100);
		add(out, 100);
		return 0;
	}

	/** Adds the amount to each resource, up to what the warehouse holds. */
	private static void store(City c, int amount) {
		int capacity = capacity(2, c.level[2]);
		for (int r = 0; r < 4; r++) {
			c.resources[r] = Math.max(c.resources[r], Math.min(capacity, c.resources[r] + amount));
		}
	}

	private int refuseWar(Account a, int coins, long now, List<String> out) {
		long seconds = coins == 20 ? 12 * 3600 : coins == 50 ? 5 * 86400 : -1;
		if (seconds < 0 || a.gold < coins) {
			out.add(seconds < 0 ? "Invalid gold amount." : "Not enough gold.");
			return 2;
		}
		a.gold -= coins;
		a.refuseWarEnd = Math.max(now, a.refuseWarEnd) + seconds;
		add(out, a.refuseWarEnd);
		return 0;
	}

	private int addVipTime(Account a, int coins, long now, List<String> out) {
		int days = coins == 10 ? 7 : coins == 30 ? 30 : coins == 120 ? 180 : coins == 200 ? 365 : -1;
		if (days < 0) {
			return 2491;
		}
		if (a.gold < coins) {
			return 2490;
		}
		a.gold -= coins;
		a.vipEnd = Math.max(now, a.vipEnd) + days * 86400L;
		add(out, a.vipEnd);
		return 0;
	}

	private int rename(Account a, String name, List<String> out) {
		for (Account other : accountsByOpenId.values()) {
			if (other != a && other.name.equalsIgnoreCase(name)) {
				return 1000;
			}
		}
		a.name = name;
		a.renamed = true;
		add(out, a.authKey, baseUrl + "/game");
		return 0;
	}

	private static void products(List<String> out) {
		add(out, PRODUCTS.length);
		for (int i = 0; i < PRODUCTS.length; i++) {
			add(out, "com.melrolio.kingdom.googlecheckout." + PRODUCTS[i], PRODUCTS[i], "", PRICES[i]);
		}
	}

	// alliance

	private static final int ALLIANCES_PER_PAGE = 25;
	private static final int EVENTS_PER_PAGE = 25;
	private static final int ALLIANCE_MAX_LEVEL = 20;
	private static final int MAX_APPLICANTS = 20;
	private static final int MAX_VICE_LEADERS = 2;
	private static final int MINE_COUNT = 20;
	private static final String WANDERER = "Lord Wanderer";
	/** Seconds that 1 to 5 alliance gold take off a training, as the speed-up screen offers them. */
	private static final long[] ALLIANCE_SPEED_UP = { 900, 3600, 18000, 43200, Long.MAX_VALUE };

	private final Map<String, Alliance> alliances = new LinkedHashMap<String, Alliance>();
	private final Mine[] mines = new Mine[MINE_COUNT];

	private static final class Alliance {
		String name, intro = "", leader;
		int level = 1, coins, money, mine;
		long createdAt, updatedAt;
		double prestige, population = 100;
		double[] stock = new double[4];
		int[] troops = new int[4];
		boolean npc;
		Map<String, Member> members = new LinkedHashMap<String, Member>();
		Map<String, Member> applicants = new LinkedHashMap<String, Member>();
		List<String[]> events = new ArrayList<String[]>();
		List<Task> queue = new ArrayList<Task>();
	}

	private static final class Member {
		String name;
		Account account;
		int role, contribution;
		long since, giftDay = -1, trophyAt;
	}

	private static final class Mine {
		int id, level;
		Alliance owner;
		int[] guards;
		long protectedUntil, warUntil;
		List<String[]> log = new ArrayList<String[]>();
	}

	/** One alliance led by a lord no player plays, holding a mine, and a free lord who asks to join each new alliance. */
	private void seedAlliances() {
		long now = now();
		for (int id = 1; id <= MINE_COUNT; id++) {
			Mine m = new Mine();
			m.id = id;
			m.level = 1 + (id - 1) / 4;
			m.guards = mineGarrison(m.level);
			mines[id - 1] = m;
		}
		Alliance u = new Alliance();
		u.name = "Northwatch";
		u.intro = "Sworn to guard the northern passes.";
		u.leader = "Lord Aldric";
		u.npc = true;
		u.level = 3;
		u.prestige = 900;
		u.coins = 50;
		u.money = 20000;
		u.createdAt = u.updatedAt = now;
		Arrays.fill(u.stock, 20000);
		u.troops = new int[] { 200, 100, 150, 20 };
		String[] lords = { "Lord Aldric", "Lady Brenna", "Sir Cedric" };
		for (int i = 0; i < lords.length; i++) {
			Member m = member(null, lords[i], now);
			m.role = Math.min(3, i + 1);
			m.contribution = 300 - 100 * i;
			u.members.put(m.name, m);
		}
		alliances.put(u.name, u);
		u.mine = 5;
		mines[4].owner = u;
		mines[4].guards = new int[] { 100, 50, 80, 0 };
		allianceEvent(u, 1, "Lord Aldric founded the alliance Northwatch.");
	}

	private static Member member(Account account, String name, long now) {
		Member m = new Member();
		m.account = account;
		m.name = name;
		m.since = m.trophyAt = now;
		return m;
	}

	private static void allianceEvent(Alliance u, int type, String text) {
		u.events.add(0, new String[] { String.valueOf(type), date(), text });
	}

	private static void mineLog(Mine m, int type, String text) {
		m.log.add(0, new String[] { String.valueOf(type), date(), text });
	}

	private static int role(Account a) {
		return a.alliance == null ? 0 : a.alliance.members.get(a.name).role;
	}

	private boolean inAnyAlliance(String name) {
		for (Alliance u : alliances.values()) {
			if (u.members.containsKey(name)) {
				return true;
			}
		}
		return false;
	}

	/** Ends the trainings that are due, grows the population, feeds the troops and counts the held mine's prestige. */
	private void settleAlliance(Alliance u, long now) {
		for (Task t : new ArrayList<Task>(u.queue)) {
			if (t.end <= now) {
				u.troops[t.type - 1] += t.count;
				u.queue.remove(t);
				allianceEvent(u, 3, t.count + " troops of kind " + t.type + " finished training.");
			}
		}
		double hours = Math.max(0, now - u.updatedAt) / 3600.0;
		u.population = Math.max(u.population, Math.min(maxPopulation(u.level), u.population + populationPerHour(u.level) * hours));
		u.stock[3] = Math.max(0, u.stock[3] - foodUse(u) * hours);
		if (u.mine > 0) {
			u.prestige += mineProfit(mines[u.mine - 1].level) * hours;
		}
		u.updatedAt = now;
	}

	private int foodUse(Alliance u) {
		int use = 0;
		int[] guards = u.mine > 0 ? mines[u.mine - 1].guards : new int[4];
		for (int i = 0; i < 4; i++) {
			use += (u.troops[i] + guards[i]) * TROOPS[i][11];
		}
		return use;
	}

	private static int memberLimit(int level) {
		return 10 + 5 * level;
	}

	private static int maxPopulation(int level) {
		return 500 * level;
	}

	private static int populationPerHour(int level) {
		return 50 * level;
	}

	private static int allianceCapacity(int level) {
		return 50000 * level;
	}

	private static int upgradeMoney(int level) {
		return 5000 * level;
	}

	private static int upgradePrestige(int level) {
		return 100 * level;
	}

	private static int upgradeCoins(int level) {
		return 5 * level;
	}

	/** The training time factor of an alliance level, as the alliance train screen shows it. */
	private static double trainRatio(int level) {
		return 0.1 - 0.004 * level;
	}

	private static int mineProfit(int level) {
		return 10 * level;
	}

	private static int[] mineGarrison(int level) {
		return new int[] { 40 * level, 20 * level, 30 * level, 5 * level };
	}

	private List<Alliance> rankedAlliances() {
		List<Alliance> list = new ArrayList<Alliance>(alliances.values());
		list.sort((x, y) -> x.level != y.level ? y.level - x.level : Double.compare(y.prestige, x.prestige));
		return list;
	}

	private void allianceList(int page, List<String> out) {
		List<Alliance> list = rankedAlliances();
		int from = Math.min(list.size(), Math.max(0, page) * ALLIANCES_PER_PAGE);
		int to = Math.min(list.size(), from + ALLIANCES_PER_PAGE);
		add(out, list.size(), to - from);
		for (int i = from; i < to; i++) {
			Alliance u = list.get(i);
			add(out, u.name, u.members.size(), i + 1, u.createdAt, u.leader, u.intro);
		}
		// the parser reads one token past the last intro
		if (to > from) {
			add(out, (list.size() + ALLIANCES_PER_PAGE - 1) / ALLIANCES_PER_PAGE);
		}
	}

	private int createAlliance(Account a, String title, long now, List<String> out) {
		String name = title.trim();
		if (name.isEmpty() || name.length() > 10 || name.equals("#") || name.matches("-?\\d+") || alliances.containsKey(name)) {
			return 2150;
		}
		if (a.alliance != null) {
			out.add("You are already in an alliance.");
			return 2;
		}
		if (a.applied != null) {
			a.applied.applicants.remove(a.name);
			a.applied = null;
		}
		Alliance u = new Alliance();
		u.name = name;
		u.leader = a.name;
		u.createdAt = u.updatedAt = now;
		Member m = member(a, a.name, now);
		m.role = 1;
		u.members.put(a.name, m);
		a.alliance = u;
		alliances.put(name, u);
		allianceEvent(u, 1, a.name + " founded the alliance " + name + ".");
		if (!inAnyAlliance(WANDERER)) {
			u.applicants.put(WANDERER, member(null, WANDERER, now));
		}
		add(out, name);
		return 0;
	}

	private int joinAlliance(Account a, String title, long now, List<String> out) {
		Alliance u = alliances.get(title);
		if (a.alliance != null) {
			return 2161;
		}
		if (u == null) {
			return 2162;
		}
		if (u.members.size() >= memberLimit(u.level)) {
			return 2160;
		}
		if (u.applicants.size() >= MAX_APPLICANTS && !u.applicants.containsKey(a.name)) {
			return 2163;
		}
		if (a.applied != null) {
			a.applied.applicants.remove(a.name);
		}
		Member m = member(a, a.name, now);
		a.applied = u;
		u.applicants.put(a.name, m);
		// a lord that no player plays takes every applicant at once
		if (u.npc) {
			admit(u, m, now);
		}
		add(out, u.name);
		return 0;
	}

	private void admit(Alliance u, Member m, long now) {
		for (Alliance other : alliances.values()) {
			other.applicants.remove(m.name);
		}
		m.role = 3;
		m.since = m.trophyAt = now;
		u.members.put(m.name, m);
		if (m.account != null) {
			m.account.alliance = u;
			m.account.applied = null;
			signal(m.account, 202);
		}
		allianceEvent(u, 2, m.name + " joined the alliance.");
	}

	private static void signal(Account a, int signal) {
		if (!a.signals.contains(signal)) {
			a.signals.add(signal);
		}
	}

	private int allianceInfo(Account a, long now, List<String> out) {
		Alliance u = a.alliance;
		if (u == null) {
			return 2570;
		}
		settleAlliance(u, now);
		Member me = u.members.get(a.name);
		Mine mine = u.mine > 0 ? mines[u.mine - 1] : null;
		int[] guards = mine == null ? new int[4] : mine.guards;
		add(out, u.members.size(), u.applicants.size(), (int) u.prestige, u.createdAt, u.leader, me.role, u.intro, u.name);
		add(out, u.level, (int) u.prestige, u.coins, u.money, u.troops[0], u.troops[1], u.troops[2], u.troops[3],
				mine == null ? "" : "Mine " + mine.id, (int) u.population, 3600, populationPerHour(u.level),
				maxPopulation(u.level), (int) u.stock[0], (int) u.stock[1], (int) u.stock[2], (int) u.stock[3], now, u.mine,
				guards[0], guards[1], guards[2], guards[3], upgradeMoney(u.level), upgradePrestige(u.level),
				upgradeCoins(u.level), allianceCapacity(u.level), -foodUse(u), maxPopulation(u.level + 1),
				populationPerHour(u.level + 1), allianceCapacity(u.level + 1), me.contribution);
		return 0;
	}

	private int allianceMembers(Account a, List<String> out) {
		if (a.alliance == null) {
			return 2570;
		}
		List<Member> list = new ArrayList<Member>(a.alliance.members.values());
		list.sort((x, y) -> x.role != y.role ? x.role - y.role : y.contribution - x.contribution);
		add(out, list.size());
		for (Member m : list) {
			add(out, m.name, m.role, m.account != null ? 1 : 0, m.account != null ? m.account.title : 1, m.contribution);
		}
		return 0;
	}

	private int allianceApplicants(Account a, long now, List<String> out) {
		if (role(a) == 0 || role(a) == 3) {
			return 2330;
		}
		add(out, a.alliance.applicants.size());
		for (Member m : a.alliance.applicants.values()) {
			add(out, m.name, m.account != null ? 1 : 0, (now - m.since) * 1000, m.account != null ? m.account.title : 1);
		}
		return 0;
	}

	/** Action 3 approves an applicant or makes a member, 2 makes a vice leader, -1 declines, removes, quits or dismisses. */
	private int manageMember(Account a, String name, int action, long now, List<String> out) {
		Alliance u = a.alliance;
		if (u == null) {
			return 2173;
		}
		Member me = u.members.get(a.name);
		if (name.equals(a.name) && action == -1) {
			if (me.role == 1) {
				if (u.members.size() > 1) {
					return 2170;
				}
				if (u.mine > 0) {
					return 2175;
				}
				if (!u.queue.isEmpty()) {
					return 2176;
				}
				alliances.remove(u.name);
				for (Member m : u.applicants.values()) {
					if (m.account != null) {
						m.account.applied = null;
					}
				}
			} else {
				u.members.remove(a.name);
				allianceEvent(u, 2, a.name + " left the alliance.");
			}
			a.alliance = null;
			add(out, action);
			return 0;
		}
		if (me.role == 3) {
			return 2173;
		}
		Member applicant = u.applicants.get(name);
		if (applicant != null && (action == 3 || action == -1)) {
			if (action == -1) {
				u.applicants.remove(name);
				if (applicant.account != null) {
					applicant.account.applied = null;
				}
			} else if (u.members.size() >= memberLimit(u.level)) {
				out.add("The alliance is full.");
				return 2;
			} else {
				admit(u, applicant, now);
			}
			add(out, action);
			return 0;
		}
		Member target = u.members.get(name);
		if (target == null) {
			out.add("No member named " + name + ".");
			return 2;
		}
		if (target.role == 1 || me.role == 2 && (action != -1 || target.role != 3)) {
			return me.role == 2 && action != -1 ? 2171 : 2173;
		}
		if (action == 2) {
			int vices = 0;
			for (Member m : u.members.values()) {
				vices += m.role == 2 ? 1 : 0;
			}
			if (target.role != 2 && vices >= MAX_VICE_LEADERS) {
				return 2174;
			}
			target.role = 2;
			allianceEvent(u, 2, name + " became a vice leader.");
		} else if (action == 3) {
			target.role = 3;
			allianceEvent(u, 2, name + " became a member.");
		} else if (action == -1) {
			u.members.remove(name);
			if (target.account != null) {
				target.account.alliance = null;
				signal(target.account, 202);
			}
			allianceEvent(u, 2, name + " was removed from the alliance.");
		} else {
			out.add("no such action: " + action);
			return 2;
		}
		add(out, action);
		return 0;
	}

	private int modifyIntro(Account a, String intro, List<String> out) {
		if (role(a) == 0 || role(a) == 3) {
			return 2340;
		}
		a.alliance.intro = intro;
		add(out, intro.length());
		return 0;
	}

	private int allianceEvents(Account a, int type, int page, List<String> out) {
		if (a.alliance == null) {
			return 2570;
		}
		List<String[]> list = new ArrayList<String[]>();
		for (String[] e : a.alliance.events) {
			if (e[0].equals(String.valueOf(type))) {
				list.add(e);
			}
		}
		int from = Math.min(list.size(), Math.max(0, page - 1) * EVENTS_PER_PAGE);
		int to = Math.min(list.size(), from + EVENTS_PER_PAGE);
		add(out, page, (list.size() + EVENTS_PER_PAGE - 1) / EVENTS_PER_PAGE, to - from);
		for (String[] e : list.subList(from, to)) {
			add(out, e[0], e[1], e[2]);
		}
		return 0;
	}

	private int donate(Account a, String[] in, long now, List<String> out) {
		Alliance u = a.alliance;
		if (u == null) {
			return 2641;
		}
		City c = city(a, in, 9);
		int[] amount = new int[6];
		int sum = 0;
		for (int i = 0; i < 6; i++) {
			amount[i] = Integer.parseInt(in[3 + i]);
			if (amount[i] < 0) {
				out.add("a donation can not be negative");
				return 2;
			}
			sum += amount[i];
		}
		if (sum == 0) {
			out.add("Donate at least one.");
			return 2;
		}
		for (int r = 0; r < 4; r++) {
			if (c.resources[r] < amount[r]) {
				return 2640;
			}
		}
		if (a.money < amount[4]) {
			return 2642;
		}
		if (a.gold < amount[5]) {
			return 2643;
		}
		settleAlliance(u, now);
		int given = amount[4];
		for (int r = 0; r < 4; r++) {
			int take = (int) Math.min(amount[r], Math.max(0, allianceCapacity(u.level) - u.stock[r]));
			c.resources[r] -= take;
			u.stock[r] += take;
			given += take;
		}
		a.money -= amount[4];
		u.money += amount[4];
		a.gold -= amount[5];
		u.coins += amount[5];
		int points = given / 100 + amount[5] * 10;
		u.members.get(a.name).contribution += points;
		u.prestige += points;
		allianceEvent(u, 3, a.name + " donated " + amount[0] + " wood, " + amount[1] + " stone, " + amount[2] + " iron, "
				+ amount[3] + " crop, " + amount[4] + " money and " + amount[5] + " gold.");
		add(out, points);
		return 0;
	}

	private int allianceTrain(Account a, int type, int quantity, long now, List<String> out) {
		Alliance u = a.alliance;
		if (role(a) == 0 || role(a) == 3) {
			return 2635;
		}
		if (type < 1 || type > 4) {
			return 2634;
		}
		if (quantity <= 0) {
			return 2633;
		}
		settleAlliance(u, now);
		for (Task t : u.queue) {
			if (t.type == type) {
				return 2632;
			}
		}
		int[] k = TROOPS[type - 1];
		for (int r = 0; r < 4; r++) {
			if (u.stock[r] < (double) k[r] * quantity) {
				return 2630;
			}
		}
		if (u.population < (double) k[12] * quantity) {
			return 2631;
		}
		for (int r = 0; r < 4; r++) {
			u.stock[r] -= k[r] * quantity;
		}
		u.population -= k[12] * quantity;
		Task t = new Task();
		t.id = String.valueOf(nextTaskId++);
		t.type = type;
		t.count = quantity;
		t.start = now;
		t.end = now + Math.max(1, Math.round(k[4] * quantity * trainRatio(u.level)));
		u.queue.add(t);
		add(out, quantity);
		return 0;
	}

	private int allianceQueue(Account a, long now, List<String> out) {
		if (a.alliance == null) {
			return 2570;
		}
		settleAlliance(a.alliance, now);
		add(out, a.alliance.queue.size());
		for (Task t : a.alliance.queue) {
			add(out, t.type, t.start, t.end, t.count, t.id);
		}
		return 0;
	}

	private int allianceSpeedUp(Account a, String taskId, int coins, long now, List<String> out) {
		Alliance u = a.alliance;
		if (role(a) == 0 || role(a) == 3) {
			return 2692;
		}
		for (Task t : u.queue) {
			if (t.id.equals(taskId)) {
				if (coins < 1 || coins > ALLIANCE_SPEED_UP.length) {
					out.add("no such speed-up: " + coins + " gold");
					return 2;
				}
				if (u.coins < coins) {
					return 2690;
				}
				u.coins -= coins;
				t.end = Math.max(now, t.end - Math.min(t.end, ALLIANCE_SPEED_UP[coins - 1]));
				settleAlliance(u, now);
				add(out, t.end);
				return 0;
			}
		}
		return 2691;
	}

	private int upgradeAlliance(Account a, long now, List<String> out) {
		Alliance u = a.alliance;
		if (u == null) {
			return 2620;
		}
		if (role(a) != 1) {
			out.add("Only the leader can upgrade the alliance.");
			return 2;
		}
		settleAlliance(u, now);
		if (u.level >= ALLIANCE_MAX_LEVEL) {
			return 2624;
		}
		if (u.prestige < upgradePrestige(u.level)) {
			return 2621;
		}
		if (u.money < upgradeMoney(u.level)) {
			return 2622;
		}
		if (u.coins < upgradeCoins(u.level)) {
			return 2623;
		}
		u.money -= upgradeMoney(u.level);
		u.coins -= upgradeCoins(u.level);
		u.level++;
		allianceEvent(u, 1, "The alliance reached level " + u.level + ".");
		add(out, u.level);
		return 0;
	}

	private int allianceGift(Account a, long now, List<String> out) {
		if (a.alliance == null) {
			return 2710;
		}
		Member me = a.alliance.members.get(a.name);
		if (me.giftDay == now / 86400) {
			return 2710;
		}
		me.giftDay = now / 86400;
		int amount = 100 * a.alliance.level;
		for (int r = 0; r < 4; r++) {
			a.cities.get(0).resources[r] += amount;
		}
		add(out, amount);
		return 0;
	}

	private int allianceTrophy(Account a, long now, List<String> out) {
		Alliance u = a.alliance;
		if (u == null) {
			return 2682;
		}
		if (u.mine == 0) {
			return 2681;
		}
		Member me = u.members.get(a.name);
		int money = (int) ((now - me.trophyAt) / 3600.0 * 100 * mines[u.mine - 1].level);
		if (money < 1) {
			return 2680;
		}
		me.trophyAt = now;
		a.money += money;
		add(out, money);
		return 0;
	}

	private int allianceBuyResource(Account a, int type, int amount, long now, List<String> out) {
		Alliance u = a.alliance;
		if (u == null) {
			return 2762;
		}
		if (role(a) == 3) {
			return 2764;
		}
		if (type < 1001 || type > 1005) {
			return 2763;
		}
		if (amount <= 0) {
			return 2761;
		}
		int coins = type == 1005 ? (amount + 1999) / 2000 : (amount + 19999) / 20000;
		if (u.coins < coins) {
			return 2760;
		}
		settleAlliance(u, now);
		u.coins -= coins;
		if (type == 1005) {
			u.money += amount;
		} else {
			u.stock[type - 1001] += amount;
		}
		add(out, coins);
		return 0;
	}

	/** The alliance market: the alliance's money buys a resource offer into the alliance's stock. */
	private int allianceBuyOffer(Account a, long index, List<String> out) {
		Alliance u = a.alliance;
		if (u == null) {
			out.add("You are not in an alliance.");
			return 2;
		}
		Offer o = offer(index);
		if (o == null || o.type < 1001 || o.type > 1004) {
			add(out, 8);
			return 0;
		}
		if (o.seller == a) {
			return 10;
		}
		int cost = o.cost();
		if (u.money < cost) {
			add(out, 2);
			return 0;
		}
		u.money -= cost;
		u.stock[o.type - 1001] += o.amount;
		if (o.seller != null) {
			o.seller.money += cost;
		}
		offers.remove(o);
		allianceEvent(u, 3, a.name + " bought " + o.amount + " of goods " + o.type + " for " + cost + " money.");
		add(out, 0);
		return 0;
	}

	private void minesInfo(long now, List<String> out) {
		add(out, MINE_COUNT);
		for (Mine m : mines) {
			add(out, m.id, "Mine " + m.id, m.owner == null ? "" : m.owner.name, m.level, mineProfit(m.level),
					m.warUntil > now ? 1 : 0);
		}
	}

	/** True when at least one troop goes and none is more than is at hand. */
	private static boolean validTroops(int[] sent, int[] held) {
		int sum = 0;
		for (int i = 0; i < 4; i++) {
			if (sent[i] < 0 || sent[i] > held[i]) {
				return false;
			}
			sum += sent[i];
		}
		return sum > 0;
	}

	private int attackMine(Account a, int id, int[] sent, long now, List<String> out) {
		Alliance u = a.alliance;
		if (id < 1 || id > MINE_COUNT || u == null) {
			return 2590;
		}
		Mine m = mines[id - 1];
		settleAlliance(u, now);
		if (m.owner == u) {
			return 2594;
		}
		if (u.mine > 0) {
			return 2595;
		}
		if (!validTroops(sent, u.troops)) {
			return 2593;
		}
		if (m.warUntil > now) {
			return 2592;
		}
		if (m.protectedUntil > now) {
			return 2596;
		}
		if (m.level > u.level) {
			return 2591;
		}
		int attack = 0, defence = 0;
		for (int i = 0; i < 4; i++) {
			attack += sent[i] * TROOPS[i][6];
			defence += m.guards[i] * TROOPS[i][7];
			u.troops[i] -= sent[i];
		}
		String defender = m.owner == null ? "the garrison" : m.owner.name;
		m.warUntil = now + 60;
		if (attack > defence) {
			double left = 1 - (double) defence / attack;
			for (int i = 0; i < 4; i++) {
				m.guards[i] = (int) (sent[i] * left);
			}
			if (m.owner != null) {
				m.owner.mine = 0;
				allianceEvent(m.owner, 1, u.name + " took Mine " + id + ".");
			}
			m.owner = u;
			u.mine = id;
			m.protectedUntil = now + 3600;
			allianceEvent(u, 1, "The alliance took Mine " + id + " from " + defender + ".");
			mineLog(m, 1, u.name + " attacked with " + Arrays.toString(sent) + " and took the mine from " + defender + ".");
		} else {
			double left = 1 - (double) attack / Math.max(1, defence);
			for (int i = 0; i < 4; i++) {
				m.guards[i] = (int) (m.guards[i] * left);
			}
			allianceEvent(u, 1, "The attack on Mine " + id + " failed.");
			mineLog(m, 1, u.name + " attacked with " + Arrays.toString(sent) + " and was beaten by " + defender + ".");
		}
		add(out, id);
		return 0;
	}

	/** Type 0 sends troops from the alliance to its mine, type 1 calls them back. */
	private int reinforceOrRecall(Account a, int type, int[] sent, long now, List<String> out) {
		Alliance u = a.alliance;
		if (role(a) == 0 || role(a) == 3) {
			return 2673;
		}
		if (u.mine == 0) {
			return 2670;
		}
		Mine m = mines[u.mine - 1];
		settleAlliance(u, now);
		if (m.warUntil > now) {
			return 2671;
		}
		int[] from = type == 0 ? u.troops : m.guards, to = type == 0 ? m.guards : u.troops;
		if (!validTroops(sent, from)) {
			return 2672;
		}
		for (int i = 0; i < 4; i++) {
			from[i] -= sent[i];
			to[i] += sent[i];
		}
		mineLog(m, 2, a.name + (type == 0 ? " reinforced the mine with " : " called back ") + Arrays.toString(sent) + ".");
		add(out, type);
		return 0;
	}

	private int abandonMine(Account a, long now, List<String> out) {
		Alliance u = a.alliance;
		if (role(a) == 0 || role(a) == 3) {
			return 2703;
		}
		if (u.mine == 0) {
			return 2700;
		}
		Mine m = mines[u.mine - 1];
		settleAlliance(u, now);
		for (int g : m.guards) {
			if (g > 0) {
				return 2701;
			}
		}
		m.owner = null;
		m.guards = mineGarrison(m.level);
		u.mine = 0;
		allianceEvent(u, 1, "The alliance abandoned Mine " + m.id + ".");
		mineLog(m, 2, u.name + " abandoned the mine.");
		add(out, m.id);
		return 0;
	}

	private int mineLogs(Account a, int id, List<String> out) {
		if (a.alliance == null) {
			return 2721;
		}
		if (id < 1 || id > MINE_COUNT) {
			out.add("no such mine: " + id);
			return 2;
		}
		List<String[]> log = mines[id - 1].log;
		add(out, log.size());
		for (String[] l : log) {
			add(out, l[0], l[1], l[2]);
		}
		return 0;
	}

	private int scoutMine(Account a, int id, List<String> out) {
		if (role(a) == 0 || role(a) == 3) {
			return 2600;
		}
		if (id < 1 || id > MINE_COUNT) {
			out.add("no such mine: " + id);
			return 2;
		}
		Mine m = mines[id - 1];
		mineLog(m, 3, a.alliance.name + " scouted the mine: guards " + m.guards[0] + " infantry, " + m.guards[1]
				+ " cavalry, " + m.guards[2] + " archers, " + m.guards[3] + " catapults.");
		add(out, id);
		return 0;
	}

	// chat, friends and blocks, letters, ranks

	private static final List<Integer> CHAT_CODES = Arrays.asList(801, 802, 804, 806, 809, 817, 822);
	private static final int CHAT_BACKLOG = 50;
	private static final int MUTE_SECONDS = 3600;
	private static final int RANKS_PER_PAGE = 25;

	private static final class Message {
		int index, channel, fromType;
		long time;
		String from, to, text;
	}

	private static final class Letter {
		int version, type, status;
		long time;
		String subject, from, content;
	}

	/** Two lords of the realm besides the players, and a battle between them that each new player hears of. */
	private void seedLords() {
		String[] names = { "Aldric", "Berengar" };
		int[][] troops = { { 60, 20, 30, 4 }, { 50, 10, 40, 2 } };
		for (int i = 0; i < names.length; i++) {
			Account lord = newAccount("lord-" + names[i]);
			lord.name = names[i];
			lord.reputation = 120 - 50 * i;
			lord.title = 3 - i;
			City c = lord.cities.get(0);
			c.troops = troops[i];
			for (int id : new int[] { 1, 2, 5, 11, 21, 31, 41 }) {
				c.level[id] = 4 - i;
			}
			lords.add(lord);
		}
		borderBattle = battle(lords.get(0), lords.get(1));
	}

	/** One round in which each kind of the attacker's troops strikes the same kind of the defender's. */
	private static String battle(Account attacker, Account defender) {
		City from = attacker.cities.get(0), at = defender.cities.get(0);
		int distance = Math.abs(from.x - at.x) + Math.abs(from.y - at.y);
		StringBuilder report = new StringBuilder("0#" + attacker.name + "#" + defender.name + "#" + distance + "#" + at.x
				+ "#" + at.y + "#0");
		int strength = 0, resistance = 0;
		for (int kind = 0; kind < 4; kind++) {
			int[] u = TROOPS[kind];
			int killed = Math.min(at.troops[kind], from.troops[kind] * u[6] / u[5]);
			int lost = Math.min(from.troops[kind], (at.troops[kind] - killed) * u[6] / u[5]);
			report.append("$1#0#").append(kind).append('#').append(from.troops[kind]).append('#').append(u[9]).append('#')
					.append(kind).append('#').append(killed).append('#').append(lost);
			at.troops[kind] -= killed;
			from.troops[kind] -= lost;
			strength += from.troops[kind] * u[6];
			resistance += at.troops[kind] * u[7];
		}
		boolean won = strength > resistance;
		report.append("$50#").append(won ? 0 : 1).append("#won the battle");
		if (won) {
			int[] loot = new int[4];
			for (int r = 0; r < 4; r++) {
				loot[r] = (int) at.resources[r] / 10;
				at.resources[r] -= loot[r];
				from.resources[r] += loot[r];
			}
			report.append("$51#").append(loot[0]).append('#').append(loot[1]).append('#').append(loot[2]).append('#')
					.append(loot[3]);
		}
		return report.toString();
	}

	private static String scoutReport(Account lord) {
		City c = lord.cities.get(0);
		StringBuilder report = new StringBuilder("22#" + lord.name + "$20#" + c.x + "$21#" + c.y + "$0#" + lord.reputation
				+ "$1#" + lord.title);
		for (int i = 0; i < 4; i++) {
			report.append('$').append(11 + i).append('#').append(c.troops[i]);
		}
		for (int r = 0; r < 4; r++) {
			report.append('$').append(15 + r).append('#').append((int) c.resources[r]);
		}
		for (int i = 0; i < 5; i++) {
			report.append('$').append(23 + i).append('#').append(lord.equipment[i] > 0 ? enhanceLevel(lord.equipment[i]) : -1);
		}
		return report.toString();
	}

	private Account account(String name) {
		for (Account a : accountsByOpenId.values()) {
			if (a.name.equals(name)) {
				return a;
			}
		}
		return null;
	}

	/** The alliance a player belongs to, null when none; the alliances' own requests keep it. */
	private static String allianceOf(Account a) {
		return a.alliance == null ? null : a.alliance.name;
	}

	private static String time(long seconds) {
		return String.format("%tT", seconds * 1000);
	}

	private void say(int channel, Account from, String fromName, String to, String text) {
		Message m = new Message();
		m.index = nextMessage++;
		m.channel = channel;
		m.time = now();
		m.fromType = from == null ? 3 : from.admin ? 2 : from.vipEnd > m.time ? 1 : 0;
		m.from = fromName;
		m.to = to;
		m.text = text;
		chat.add(m);
	}

	/** The newest messages of a channel that the player may read, after the given index. */
	private List<Message> messages(Account a, int channel, int after) {
		List<Message> list = new ArrayList<Message>();
		for (Message m : chat) {
			if (m.channel == channel && m.index > after && (channel == 1 || channel == 2 && m.to.equals(allianceOf(a))
					|| channel == 3 && (m.from.equals(a.name) || m.to.equals(a.name)))) {
				list.add(m);
			}
		}
		return list.size() > CHAT_BACKLOG ? list.subList(list.size() - CHAT_BACKLOG, list.size()) : list;
	}

	private void chatMessages(Account a, String[] in, List<String> out) {
		for (int channel = 1; channel <= 3; channel++) {
			List<Message> list = messages(a, channel, Integer.parseInt(in[2 + channel]));
			add(out, list.size());
			for (Message m : list) {
				boolean mine = channel == 3 && m.from.equals(a.name);
				String other = mine ? m.to : m.from;
				add(out, time(m.time), other, m.text, m.index, other, m.fromType, mine ? 0 : 1, 0, 0, 0);
			}
		}
	}

	private int sendChat(Account a, int channel, String to, String text, List<String> out) {
		if (a.mutedUntil > now()) {
			out.add("You are muted until " + time(a.mutedUntil) + ".");
			return 2;
		}
		if (to == null) {
			out.add("You are not in an alliance.");
			return 2;
		}
		if (channel == 3 && account(to) == null) {
			out.add("There is no lord named " + to + ".");
			return 2;
		}
		say(channel, a, a.name, to, text);
		return 0;
	}

	/** Mutes a player (819) or tells the world of it (822); only the realm's keepers may. */
	private int punish(Account a, int code, String name, List<String> out) {
		Account target = account(name);
		if (!a.admin) {
			out.add("Only the realm's keepers may punish a player.");
			return 2;
		}
		if (target == null) {
			out.add("There is no lord named " + name + ".");
			return 2;
		}
		if (code == 819) {
			target.mutedUntil = now() + MUTE_SECONDS;
		} else {
			say(1, null, "System", "", name + " is muted for an hour for breaking the rules of the chat.");
		}
		add(out, name);
		return 0;
	}

	private int addName(Account a, List<String> list, List<String> other, String name, List<String> out) {
		int result = list.contains(name) || other.contains(name) ? 2 : account(name) == null ? 3 : name.equals(a.name) ? 4 : 1;
		if (result == 1) {
			list.add(name);
		}
		add(out, result);
		return 0;
	}

	/** A player's letters; the first look finds a welcome and reports of what the player's scouts saw. */
	private List<Letter> letters(Account a) {
		if (a.letters == null) {
			a.letters = new ArrayList<Letter>();
			City c = a.cities.get(0);
			Account neighbour = lords.get(0);
			deliver(a, 1, "Welcome, " + a.name, "System", "Your capital stands at (" + c.x + ", " + c.y
					+ "). Raise your fields, train your troops and write to your neighbours.");
			deliver(a, 3, "Scouting " + neighbour.name, "System", scoutReport(neighbour));
			deliver(a, 2, "Battle at " + lords.get(1).name + "'s capital", "System", borderBattle);
			deliver(a, 4, "Hunt near your capital", "System", "3#" + 60 * (2 + c.level[11]) + "$20#" + (c.x + 2) + "$21#" + c.y
					+ "$50# The game there is gone for now.");
		}
		return a.letters;
	}

	private void deliver(Account to, int type, String subject, String from, String content) {
		Letter l = new Letter();
		l.version = nextLetter++;
		l.type = type;
		l.time = now();
		l.subject = subject;
		l.from = from;
		l.content = content;
		letters(to).add(l);
	}

	/** Newest first: every letter (fetch 0) or those not listed before (fetch 1). */
	private void letterList(Account a, int fetch, List<String> out) {
		List<Letter> list = new ArrayList<Letter>();
		for (Letter l : letters(a)) {
			if (fetch == 0 || l.version > a.lettersSeen) {
				list.add(0, l);
			}
		}
		add(out, list.size());
		for (Letter l : list) {
			add(out, l.version, l.type, l.subject, String.format("%tF %<tR", l.time * 1000), l.status, l.from);
			a.lettersSeen = Math.max(a.lettersSeen, l.version);
		}
	}

	private void letter(Account a, int version, List<String> out) {
		for (Letter l : letters(a)) {
			if (l.version == version) {
				l.status = 1;
				add(out, 1, l.version, l.type, l.subject, String.format("%tF %<tR", l.time * 1000), "", l.content, l.from,
						l.from, "");
				return;
			}
		}
		add(out, 0);
	}

	/** Answers 0 when sent, 1 when there is no such player, 2 when an alliance letter has no alliance to go to. */
	private int postLetter(Account a, boolean toAlliance, String to, String subject, String content, List<String> out) {
		Account receiver = account(to);
		if (toAlliance && allianceOf(a) == null) {
			add(out, 2);
		} else if (!toAlliance && receiver == null) {
			add(out, 1);
		} else {
			for (Account member : toAlliance ? accountsByOpenId.values() : Arrays.asList(receiver)) {
				if (!toAlliance || allianceOf(a).equals(allianceOf(member))) {
					deliver(member, 0, subject, a.name, content);
				}
			}
			add(out, 0);
		}
		return 0;
	}

	/** Prestige (0), the alliance's summed prestige (1), title (2) and achievements (3). */
	private int rankScore(Account a, int type) {
		if (type != 1) {
			return type == 0 ? a.reputation + score(a) : type == 2 ? a.title : a.claimedTasks.size();
		}
		int sum = 0;
		for (Account member : accountsByOpenId.values()) {
			if (allianceOf(a).equals(allianceOf(member))) {
				sum += rankScore(member, 0);
			}
		}
		return sum;
	}

	/** The players, or one leader for each alliance, best first; ties share a rank. */
	private List<Account> ranked(int type) {
		List<Account> list = new ArrayList<Account>();
		for (Account a : accountsByOpenId.values()) {
			if (type != 1 || allianceOf(a) != null && role(a) == 1) {
				list.add(a);
			}
		}
		list.sort((x, y) -> rankScore(y, type) - rankScore(x, type));
		return list;
	}

	private int rankOf(Account a, int type) {
		int rank = 1;
		for (Account other : ranked(type)) {
			if (rankScore(other, type) > rankScore(a, type)) {
				rank++;
			}
		}
		return rank;
	}

	private void rankList(int page, int type, List<String> out) {
		List<Account> list = ranked(type);
		List<Account> shown = list.subList(Math.min(list.size(), page * RANKS_PER_PAGE),
				Math.min(list.size(), (page + 1) * RANKS_PER_PAGE));
		add(out, shown.size());
		for (Account a : shown) {
			String alliance = allianceOf(a) == null ? "" : allianceOf(a);
			add(out, rankOf(a, type), type == 1 ? alliance : a.name, rankScore(a, type), type == 1 ? a.name : alliance);
		}
	}

	private static void add(List<String> out, Object... values) {
		for (Object value : values) {
			out.add(String.valueOf(value));
		}
	}

	private static long clockAhead, lastReal, lastDevice, runAhead;

	/** The wall clock, moved on by each leap that the device's clock makes (the device's `wait`). */
	private static synchronized long now() {
		watchDeviceClock();
		return (System.currentTimeMillis() + clockAhead) / 1000;
	}

	/**
	 * A leap is the device's clock running more than 150 ms ahead of the wall clock since the two last kept pace, however
	 * finely a slow machine steps through it; the server must never fall behind a countdown that the device has ended.
	 */
	private static synchronized void watchDeviceClock() {
		// Reading the device's uptime clock here lets a jump on the device move this server's game
		// time forward. A server on another machine keeps its own clock, which nothing on the
		// device can move.
		long real = System.currentTimeMillis(), device = android.os.SystemClock.uptimeMillis();
		runAhead = lastReal == 0 ? 0 : Math.max(0, runAhead + device - lastDevice - (real - lastReal));
		if (runAhead > 150) {
			clockAhead += runAhead;
			runAhead = 0;
		}
		lastReal = real;
		lastDevice = device;
	}
}
