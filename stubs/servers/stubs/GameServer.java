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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
	private final List<String[]> worldChat = new ArrayList<String[]>();
	private long nextTaskId = 1;

	private static final class Account {
		String authKey, chatKey, name;
		int money = 2000, gold = 20, giftStep, reputation, title = 1, heroPoints;
		long createdAt;
		int[] tech = new int[TECH_COUNT];
		int[] heroSkills = new int[5];
		int[] heroStats = { 10, 10, 10, 10 };
		List<City> cities = new ArrayList<City>();
		List<Integer> signals = new ArrayList<Integer>();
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
	}

	private static final class Task {
		String id;
		int type, count;
		long start, end;
	}

	private GameServer(int port) throws IOException {
		baseUrl = "http://127.0.0.1:" + port;
		worldChat.add(new String[] { String.valueOf(openedAt), "System", "The realm is open. Welcome, lords!" });
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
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
		Account a = (code == 809 ? accountsByChatKey : accountsByKey).get(in[2]);
		if (a == null) {
			return 2000;
		}
		long now = now();
		settle(a, now);
		City capital = a.cities.get(0);
		switch (code) {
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
		case 212:
			add(out, 0, 0);
			return 0;
		case 214:
			guards(city(a, in, 3), out);
			return 0;
		case 222:
			hero(a, out);
			return 0;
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
		case 239:
			if (a.signals.isEmpty()) {
				add(out, "");
			} else {
				add(out, a.signals.remove(0), "", a.signals.isEmpty() ? 0 : 1, 0, 0);
			}
			return 0;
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
		case 250:
			return enhanceLoyalty(a, city(a, in, 3), out);
		case 255:
			add(out, 0);
			return 0;
		case 303:
			return 0;
		case 809:
			String[] top = worldChat.get(worldChat.size() - 1);
			add(out, 1, top[0], top[1], top[2]);
			return 0;
		case 963:
			int rank = rank(a);
			add(out, rank, 0, rank, rank);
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
		City c = new City();
		c.x = 100 + n % 20 * 7;
		c.y = 100 + n / 20 * 7;
		c.name = "Capital";
		c.updatedAt = a.createdAt;
		c.level[1] = 1;
		c.level[2] = 1;
		c.level[3] = 1;
		c.level[5] = 1;
		for (int r = 1; r <= 4; r++) {
			c.level[r * 10 + 1] = 1;
		}
		a.cities.add(c);
		accountsByOpenId.put(openId, a);
		return a;
	}

	private void kingdomInfo(Account a, List<String> out) {
		add(out, 1, a.name, a.money, a.gold, now(), "", "#", a.cities.size());
		for (City c : a.cities) {
			add(out, c.x, c.y, c.loyalty, c.name, (int) c.people, (int) c.resources[0], (int) c.resources[1],
					(int) c.resources[2], (int) c.resources[3], c.troops[0], c.troops[1], c.troops[2], c.troops[3]);
		}
		add(out, 0, 0, 0, 0, 0);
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

	private void hero(Account a, List<String> out) {
		add(out, a.reputation, a.title, a.heroPoints);
		for (int l : a.heroSkills) {
			add(out, l, l + 1);
		}
		add(out, 0, a.heroStats[0], a.heroStats[1], a.heroStats[2], a.heroStats[3], 0, 0, 0, 0);
		add(out, 0, 0, 0, 0, 0, 0, 1, 0, 100, 0);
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

	private int rank(Account a) {
		int rank = 1;
		for (Account other : accountsByOpenId.values()) {
			if (score(other) > score(a)) {
				rank++;
			}
		}
		return rank;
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

	private static void add(List<String> out, Object... values) {
		for (Object value : values) {
			out.add(String.valueOf(value));
		}
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
