/*
 * Plain stand-in for the AJ platform layer's servers (not rebuilt), on loopback: the config server, the platform
 * session server, the log server, the more-apps, ad and activity servers, and an HTTP server for the files the layer
 * fetches (icons, honour and game-info XML, APKs). They read and write the layer's own packet classes and answer from
 * a small data set of games, users, friends and honours held in memory.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welvaRen.network.AJBufferStream;
import com.welvaRen.network.protocol.TBaseGameInfo;
import com.welvaRen.network.protocol.TCSAdInfo;
import com.welvaRen.network.protocol.TCSAdRes;
import com.welvaRen.network.protocol.TCSMoreAppGetVerRes;
import com.welvaRen.network.protocol.TCSMoreAppInfo;
import com.welvaRen.network.protocol.TCSMoreAppPkg;
import com.welvaRen.network.protocol.TCSMoreAppRes;
import com.welvaRen.network.protocol.TCrsSvcReqLoginArea;
import com.welvaRen.network.protocol.TCrsSvcRes;
import com.welvaRen.network.protocol.TCrsSvcResLoginArea;
import com.welvaRen.network.protocol.TIGamePlusGetBatchUserRes;
import com.welvaRen.network.protocol.TIGamePlusGetGameLinksRes;
import com.welvaRen.network.protocol.TIGamePlusTipsInfo;
import com.welvaRen.network.protocol.TIgamePlusAddTwitterAtteRes;
import com.welvaRen.network.protocol.TIgamePlusGetAllAppRes;
import com.welvaRen.network.protocol.TIgamePlusGetAppInfoRes;
import com.welvaRen.network.protocol.TIgamePlusGetCfgRes;
import com.welvaRen.network.protocol.TIgamePlusGetFriendRankRes;
import com.welvaRen.network.protocol.TIgamePlusGetHRFRes;
import com.welvaRen.network.protocol.TIgamePlusGetHonorEventRes;
import com.welvaRen.network.protocol.TIgamePlusGetProfileRes;
import com.welvaRen.network.protocol.TIgamePlusGetTagRes;
import com.welvaRen.network.protocol.TIgamePlusGetTipsRes;
import com.welvaRen.network.protocol.TIgamePlusGetTwitterStatusRes;
import com.welvaRen.network.protocol.TIgamePlusHonorEvent;
import com.welvaRen.network.protocol.TIgamePlusRankInfo;
import com.welvaRen.network.protocol.TIgamePlusSendTipsRes;
import com.welvaRen.network.protocol.TIgamePlusSendTwitterRes;
import com.welvaRen.network.protocol.TIgamePlusUploadPicRes;
import com.welvaRen.network.protocol.TIgamePlusUserInfo;
import com.welvaRen.network.protocol.TIgamePlusWithdrawComfirmRes;
import com.welvaRen.network.protocol.TLogInfo;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class AJServers {

	public static final String HOST = "127.0.0.1";
	public static final int CONFIG_PORT = 18001;
	public static final int PLATFORM_PORT = 18002;
	public static final int LOG_PORT = 18003;
	public static final int MORE_APP_PORT = 18004;
	public static final int AD_PORT = 18005;
	public static final int ACTIVITY_PORT = 18006;
	public static final int HTTP_PORT = 18010;
	public static final long KINGDOM_GAME_ID = 100101L;

	private static final String FILES = "http://" + HOST + ":" + HTTP_PORT;
	private static final int CMD_CONFIG = 0x2001;
	private static final int CMD_NONE = 0, CMD_CHGSKEY = 1, CMD_IDENT = 4, CMD_STOP = 7, CMD_SYN = 8;
	private static final int REASON_AUTH_FAIL = 8;
	private static final int RET_UNKNOWN = 1;
	private static final int TIPS_PER_DAY = 10;
	private static final int POINTS_PER_LEVEL = 20;
	private static final long MORE_APP_VERSION = 1L;
	private static final long ACTIVITY_ID = 1L;
	private static final int APK_PIECE = 8;
	private static final int APK_PAUSE_MILLIS = 250;

	private static boolean started;
	private static int nextSessionId = 1;
	private static final Map<Long, Game> games = new LinkedHashMap<Long, Game>();
	private static final Map<Long, User> users = new LinkedHashMap<Long, User>();
	private static final List<TIGamePlusTipsInfo> tips = new ArrayList<TIGamePlusTipsInfo>();
	private static final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	/** The log records received, by log id. */
	private static final Map<Long, TLogInfo> logs = new LinkedHashMap<Long, TLogInfo>();

	private static final class Game {
		long id;
		String name, pubTrade, version, packageName, remark;
		/** Honours: id, then name, description and points. */
		Map<Long, String[]> honours = new LinkedHashMap<Long, String[]>();
	}

	private static final class User {
		long uin;
		String name;
		Set<Long> friends = new LinkedHashSet<Long>();
		/** Played games, the latest first. */
		List<Long> games = new ArrayList<Long>();
		Map<Long, Integer> scores = new HashMap<Long, Integer>();
		Map<Long, Set<Long>> honours = new HashMap<Long, Set<Long>>();
		int tipsSent;
	}

	private interface Handler {
		void Serve(DataInputStream in, OutputStream out) throws IOException;
	}

	private AJServers() {
	}

	public static synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		Seed();
		Listen(CONFIG_PORT, AJServers::Config);
		Listen(PLATFORM_PORT, AJServers::Platform);
		Listen(LOG_PORT, AJServers::Log);
		Listen(MORE_APP_PORT, AJServers::Single);
		Listen(AD_PORT, AJServers::Single);
		Listen(ACTIVITY_PORT, AJServers::Single);
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), HTTP_PORT), 0);
			server.createContext("/", AJServers::File);
			server.setExecutor(request -> {
				Thread handler = new Thread(request);
				handler.setDaemon(true);
				handler.start();
			});
			Thread thread = new Thread(server::start);
			thread.setDaemon(true);
			thread.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void Seed() {
		AddGame(KINGDOM_GAME_ID, "Kingdom", "Strategy", "1.0", "com.melrolio.kingdom.tencent.activity",
				"Build your city, train troops and lead an alliance.", "First steps|Sign in to the game centre|5",
				"Builder|Upgrade a building|10", "Warlord|Win a battle|20");
		AddGame(1002L, "Sky Garden", "Casual", "2.1", "stubs.games.skygarden", "Grow flowers in the clouds.",
				"Gardener|Sign in to the game centre|5", "Florist|Grow ten flowers|10");
		AddGame(1003L, "Tank Duel", "Action", "1.3", "stubs.games.tankduel", "Two tanks, one arena.",
				"Recruit|Sign in to the game centre|5", "Ace|Win five duels|15");
		AddUser(10001L, "Alice", new long[] { KINGDOM_GAME_ID, 1002L }, new int[] { 320, 90 });
		AddUser(10002L, "Bob", new long[] { 1003L, KINGDOM_GAME_ID }, new int[] { 150, 40 });
		AddUser(10003L, "Carol", new long[] { 1002L }, new int[] { 60 });
		for (User user : users.values()) {
			for (User other : users.values()) {
				if (other != user) {
					user.friends.add(other.uin);
				}
			}
		}
		TIGamePlusTipsInfo tip = new TIGamePlusTipsInfo();
		tip.dwTipsId = 1;
		tip.iType = 1;
		tip.szGameVersions = "all";
		tip.dwExpiration = 86400;
		tip.szTitle = "Game centre";
		tip.szContent = "Your friends' games, ranks and honours are in the game centre.";
		tip.szTipsUrl = "";
		tips.add(tip);
	}

	private static void AddGame(long id, String name, String pubTrade, String version, String packageName,
			String remark, String... honours) {
		Game game = new Game();
		game.id = id;
		game.name = name;
		game.pubTrade = pubTrade;
		game.version = version;
		game.packageName = packageName;
		game.remark = remark;
		for (int i = 0; i < honours.length; i++) {
			game.honours.put(id * 100 + i + 1, honours[i].split("\\|"));
		}
		games.put(id, game);
	}

	private static void AddUser(long uin, String name, long[] playedGames, int[] scores) {
		User user = new User();
		user.uin = uin;
		user.name = name;
		for (int i = 0; i < playedGames.length; i++) {
			user.games.add(playedGames[i]);
			user.scores.put(playedGames[i], scores[i]);
			Set<Long> unlocked = new LinkedHashSet<Long>();
			for (long honour : games.get(playedGames[i]).honours.keySet()) {
				if (unlocked.size() < (scores[i] > 100 ? 2 : 1)) {
					unlocked.add(honour);
				}
			}
			user.honours.put(playedGames[i], unlocked);
		}
		users.put(uin, user);
	}

	/** The user of that uin; one not yet known is made with the seeded users as friends. */
	private static User UserOf(long uin) {
		User user = users.get(uin);
		if (user == null) {
			user = new User();
			user.uin = uin;
			user.name = "";
			for (User other : users.values()) {
				user.friends.add(other.uin);
				other.friends.add(uin);
			}
			users.put(uin, user);
		}
		return user;
	}

	private static void Listen(final int port, final Handler handler) {
		final ServerSocket server;
		try {
			server = new ServerSocket(port, 50, InetAddress.getByName(HOST));
		} catch (IOException e) {
			throw new IllegalStateException("port " + port, e);
		}
		Daemon(() -> {
			while (true) {
				try {
					final Socket socket = server.accept();
					Daemon(() -> {
						try (Socket connection = socket) {
							handler.Serve(new DataInputStream(connection.getInputStream()), connection.getOutputStream());
						} catch (IOException e) {
							// the client closed the connection
						}
					});
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	private static void Daemon(Runnable runnable) {
		Thread thread = new Thread(runnable);
		thread.setDaemon(true);
		thread.start();
	}

	private static AJBufferStream Stream(byte[] bytes) {
		AJBufferStream stream = new AJBufferStream();
		stream.WriteBytes(bytes, 0);
		stream.SetPosition(0);
		return stream;
	}

	private static byte[] Read(DataInputStream in, int length) throws IOException {
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return bytes;
	}

	// Config server: request short total, short cmd, int gameId, int sequence, short type, version; reply short total,
	// short cmd, int gameId, int result, int sequence, short XML length, the XML <root> that AJDynamicConfig reads.
	private static void Config(DataInputStream in, OutputStream out) throws IOException {
		while (true) {
			int total = in.readUnsignedShort();
			AJBufferStream request = Stream(Read(in, total - 2));
			int cmd = request.ReadShort();
			int gameId = request.ReadInt();
			int sequence = request.ReadInt();
			byte[] xml = ConfigXml(gameId).getBytes(StandardCharsets.UTF_8);
			AJBufferStream reply = new AJBufferStream();
			reply.WriteShort((short) (18 + xml.length));
			reply.WriteShort((short) (cmd + 1));
			reply.WriteInt(gameId);
			reply.WriteInt(cmd == CMD_CONFIG ? 0 : RET_UNKNOWN);
			reply.WriteInt(sequence);
			reply.WriteShort((short) xml.length);
			reply.WriteBytes(xml, 0);
			out.write(reply.GetBytes());
			out.flush();
		}
	}

	private static String ConfigXml(int gameId) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
		xml.append("<gameID>").append(gameId).append("</gameID><configVersion>1</configVersion>");
		String[][] servers = { { "auth", "18000" }, { "login", "" + PLATFORM_PORT }, { "log", "" + LOG_PORT },
				{ "moreApp", "" + MORE_APP_PORT }, { "ad", "" + AD_PORT }, { "csg", "" + ACTIVITY_PORT } };
		for (String[] server : servers) {
			xml.append('<').append(server[0]).append("Host>").append(HOST).append("</").append(server[0]).append("Host>");
			xml.append('<').append(server[0]).append("Port>").append(server[1]).append("</").append(server[0]).append("Port>");
		}
		xml.append("<logLevel>5</logLevel><logInterval>5</logInterval><logFreq>100</logFreq></root>");
		return xml.toString();
	}

	// Log server: each record is a TLogInfo (int total length first); the ack is short 12, byte 0, int log id, int
	// result, byte 0.
	private static void Log(DataInputStream in, OutputStream out) throws IOException {
		while (true) {
			int length = in.readInt();
			AJBufferStream record = new AJBufferStream();
			record.WriteInt(length);
			record.WriteBytes(Read(in, length - 4), 0);
			TLogInfo log = new TLogInfo(0);
			int result = log.UnPack(record.GetBytes()) == 0 ? 0 : 1;
			synchronized (AJServers.class) {
				logs.put(log.GetLogId(), log);
			}
			AJBufferStream ack = new AJBufferStream();
			ack.WriteShort((short) 12);
			ack.WriteByte(0);
			ack.WriteInt((int) log.GetLogId());
			ack.WriteInt(result);
			ack.WriteByte(0);
			out.write(ack.GetBytes());
			out.flush();
		}
	}

	private static byte[] Packet(int cmd, byte[] head, byte[] body) {
		AJBufferStream stream = new AJBufferStream();
		stream.WriteByte(1);
		stream.WriteByte(0);
		stream.WriteByte(cmd);
		stream.WriteByte(0);
		stream.WriteInt(12 + head.length);
		stream.WriteInt(body.length);
		stream.WriteBytes(head, 0);
		stream.WriteBytes(body, 0);
		return stream.GetBytes();
	}

	private static byte[] Ints(int... values) {
		AJBufferStream stream = new AJBufferStream();
		for (int value : values) {
			stream.WriteInt(value);
		}
		return stream.GetBytes();
	}

	// Platform session, in the packet form of AJLoginPackInterface: SYN with the signature that sign-in gave
	// ("ST:<uin>:<first application id>"), IDENT with the session id, then data packets for the sub-commands.
	private static void Platform(DataInputStream in, OutputStream out) throws IOException {
		long uin = 0;
		int sessionId = -1;
		boolean open = false;
		while (true) {
			AJBufferStream base = Stream(Read(in, 12));
			base.ReadShort();
			int cmd = base.ReadByte();
			base.ReadByte();
			byte[] head = Read(in, base.ReadInt() - 12);
			AJBufferStream body = Stream(Read(in, base.ReadInt()));
			if (cmd == CMD_SYN) {
				uin = body.ReadLong();
				long[] applicationIds = new long[body.ReadInt()];
				for (int i = 0; i < applicationIds.length; i++) {
					applicationIds[i] = body.ReadLong();
				}
				body.ReadInt();
				byte[] sig = new byte[body.ReadInt()];
				body.ReadBytes(sig, 0, sig.length);
				String expected = applicationIds.length == 0 ? "" : "ST:" + uin + ":" + applicationIds[0];
				if (!new String(sig, StandardCharsets.UTF_8).equals(expected)) {
					out.write(Packet(CMD_STOP, new byte[0], Ints(REASON_AUTH_FAIL)));
					return;
				}
				synchronized (AJServers.class) {
					sessionId = nextSessionId++;
				}
				out.write(Packet(CMD_SYN, new byte[0], Ints(0, sessionId)));
			} else if (cmd == CMD_IDENT) {
				open = sessionId != -1 && body.ReadInt() == sessionId;
				out.write(Packet(CMD_IDENT, new byte[0], Ints(open ? 0 : 1)));
				if (!open) {
					return;
				}
				out.write(Packet(CMD_CHGSKEY, new byte[0], Ints(0)));
			} else if (cmd == CMD_NONE && open) {
				AJBufferStream dataHead = Stream(head);
				int crsCmd = dataHead.ReadInt();
				int subCmd = dataHead.ReadInt();
				int requestId = dataHead.ReadInt();
				TCrsSvcRes res;
				synchronized (AJServers.class) {
					res = Answer(uin, subCmd, body);
				}
				out.write(Packet(CMD_NONE, Ints(crsCmd, subCmd + 1, requestId), res.Pack()));
			} else {
				out.write(Packet(CMD_STOP, new byte[0], Ints(0)));
				return;
			}
			out.flush();
		}
	}

	private static TCrsSvcRes Answer(long uin, int subCmd, AJBufferStream body) {
		User me = UserOf(uin);
		switch (subCmd) {
		case 1000: {
			TCrsSvcReqLoginArea request = new TCrsSvcReqLoginArea();
			request.Read(body);
			TCrsSvcResLoginArea res = new TCrsSvcResLoginArea();
			if (request.dwUin != uin) {
				res.stResult.iRet = 101;
			} else if (games.containsKey(request.dwAppID)) {
				Play(me, request.dwAppID);
			}
			return res;
		}
		case 1100: {
			User user = UserOf(body.ReadLong());
			TIgamePlusGetProfileRes res = new TIgamePlusGetProfileRes();
			res.stUserInfo = UserInfo(user);
			for (long game : user.games) {
				res.iHonor += HonourPoints(user, game);
			}
			res.iLevel = 1 + res.iHonor / POINTS_PER_LEVEL;
			res.iIntegral = res.iHonor % POINTS_PER_LEVEL;
			res.iLevelInter = POINTS_PER_LEVEL;
			return res;
		}
		case 1104: {
			TIgamePlusGetTipsRes res = new TIgamePlusGetTipsRes();
			res.astTipsArray = tips.toArray(new TIGamePlusTipsInfo[0]);
			res.iTipsNum = res.astTipsArray.length;
			return res;
		}
		case 1106: {
			int count = body.ReadInt();
			body.ReadInt();
			TIgamePlusSendTipsRes res = new TIgamePlusSendTipsRes();
			int sent = 0;
			for (int i = 0; i < count; i++) {
				sent += me.friends.contains(body.ReadLong()) ? 1 : 0;
			}
			if (me.tipsSent + sent > TIPS_PER_DAY) {
				res.stResult.iRet = 101;
			} else {
				me.tipsSent += sent;
			}
			res.iTipsRemnant = TIPS_PER_DAY - me.tipsSent;
			return res;
		}
		case 1204:
		case 1210: {
			User user = UserOf(body.ReadLong());
			long game = subCmd == 1210 ? body.ReadLong() : 0;
			int start = body.ReadInt();
			int count = body.ReadInt();
			List<TIgamePlusUserInfo> friends = new ArrayList<TIgamePlusUserInfo>();
			for (long friend : user.friends) {
				if (game == 0 || UserOf(friend).games.contains(game)) {
					friends.add(UserInfo(UserOf(friend)));
				}
			}
			TIGamePlusGetGameLinksRes res = new TIGamePlusGetGameLinksRes();
			res.astUserArray = Page(friends, start, count).toArray(new TIgamePlusUserInfo[0]);
			res.iCurReturnNum = res.astUserArray.length;
			res.iTotal = friends.size();
			return res;
		}
		case 1208: {
			body.ReadLong();
			TIGamePlusGetBatchUserRes res = new TIGamePlusGetBatchUserRes();
			res.astUserArray = new TIgamePlusUserInfo[body.ReadInt()];
			for (int i = 0; i < res.astUserArray.length; i++) {
				res.astUserArray[i] = UserInfo(UserOf(body.ReadLong()));
			}
			res.iRetNum = res.astUserArray.length;
			return res;
		}
		case 1300: {
			Game game = games.get(body.ReadLong());
			TIgamePlusGetAppInfoRes res = new TIgamePlusGetAppInfoRes();
			if (game == null) {
				res.stResult.iRet = RET_UNKNOWN;
				return res;
			}
			res.stAppInfo.dwAppId = game.id;
			res.stAppInfo.szAppName = game.name;
			res.stAppInfo.szLlogourl = Icon("game", game.id);
			res.stAppInfo.szAppStore = FILES + "/apk/" + game.id + ".apk";
			res.stAppInfo.szAppVer = game.version;
			res.stAppInfo.szScreenDes = game.packageName;
			return res;
		}
		case 1306:
		case 1308: {
			User user = UserOf(body.ReadLong());
			int start = body.ReadInt();
			int count = body.ReadInt();
			List<TBaseGameInfo> list = new ArrayList<TBaseGameInfo>();
			for (Game game : games.values()) {
				if (subCmd == 1308 || user.games.contains(game.id)) {
					list.add(GameInfo(game));
				}
			}
			if (subCmd == 1306) {
				list.sort((a, b) -> user.games.indexOf(a.dwGameId) - user.games.indexOf(b.dwGameId));
			}
			TIgamePlusGetAllAppRes res = subCmd == 1306 ? new TIgamePlusGetTagRes() : new TIgamePlusGetAllAppRes();
			res.astGameInfoArray = Page(list, start, count).toArray(new TBaseGameInfo[0]);
			res.iRetGameNum = res.astGameInfoArray.length;
			res.iGameTotal = list.size();
			return res;
		}
		case 1316: {
			User user = UserOf(body.ReadLong());
			long game = body.ReadLong();
			int start = body.ReadInt();
			int count = body.ReadInt();
			List<TIgamePlusRankInfo> ranks = new ArrayList<TIgamePlusRankInfo>();
			for (User player : Players(user, game)) {
				TIgamePlusRankInfo rank = new TIgamePlusRankInfo();
				rank.dwUin = player.uin;
				rank.szName = player.name;
				rank.szLogourl = Icon("head", player.uin);
				rank.iScore = Score(player, game);
				ranks.add(rank);
			}
			TIgamePlusGetFriendRankRes res = new TIgamePlusGetFriendRankRes();
			res.astRankArray = Page(ranks, start, count).toArray(new TIgamePlusRankInfo[0]);
			res.iRetNum = res.astRankArray.length;
			return res;
		}
		case 1400: {
			User user = UserOf(body.ReadLong());
			long game = body.ReadLong();
			List<User> players = Players(user, game);
			TIgamePlusGetHRFRes res = new TIgamePlusGetHRFRes();
			res.iOrder = players.indexOf(user) + 1;
			res.iFriendCnt = players.size() - 1;
			int points = HonourPoints(user, game);
			res.szRankName = points >= 30 ? "Lord" : points >= 10 ? "Knight" : "Novice";
			return res;
		}
		case 1402: {
			User user = UserOf(body.ReadLong());
			Set<Long> unlocked = user.honours.get(body.ReadLong());
			TIgamePlusGetHonorEventRes res = new TIgamePlusGetHonorEventRes();
			List<TIgamePlusHonorEvent> events = new ArrayList<TIgamePlusHonorEvent>();
			for (long honour : unlocked == null ? new LinkedHashSet<Long>() : unlocked) {
				TIgamePlusHonorEvent event = new TIgamePlusHonorEvent();
				event.dwEventId = honour;
				events.add(event);
			}
			res.astEventArray = events.toArray(new TIgamePlusHonorEvent[0]);
			res.iRetNum = events.size();
			return res;
		}
		case 1408: {
			int cfgType = body.ReadInt();
			Game game = games.get(body.ReadLong());
			TIgamePlusGetCfgRes res = new TIgamePlusGetCfgRes();
			if (game == null) {
				res.stResult.iRet = RET_UNKNOWN;
				return res;
			}
			res.szFileUrl = FILES + (cfgType == 1 ? "/honor/" : "/gameinfo/") + game.id + ".xml";
			res.szMd5Code = Md5((cfgType == 1 ? HonourXml(game) : GameInfoXml(game)).getBytes(StandardCharsets.UTF_8));
			return res;
		}
		case 1504: {
			body.ReadInt();
			body.ReadInt();
			TIgamePlusWithdrawComfirmRes res = new TIgamePlusWithdrawComfirmRes();
			res.szBillNo = body.ReadString();
			return res;
		}
		case 1600: {
			TIgamePlusGetTwitterStatusRes res = new TIgamePlusGetTwitterStatusRes();
			res.iStatus = UserOf(body.ReadLong()) == me ? 1 : 0;
			return res;
		}
		case 1602: {
			TIgamePlusSendTwitterRes res = new TIgamePlusSendTwitterRes();
			body.ReadLong();
			res.stResult.iRet = body.ReadString().isEmpty() ? RET_UNKNOWN : 0;
			return res;
		}
		case 1604: {
			TIgamePlusAddTwitterAtteRes res = new TIgamePlusAddTwitterAtteRes();
			int count = body.ReadInt();
			for (int i = 0; i < count; i++) {
				me.friends.add(UserOf(body.ReadLong()).uin);
			}
			return res;
		}
		case 1606: {
			body.ReadLong();
			byte[] picture = new byte[body.ReadInt()];
			body.ReadBytes(picture, 0, picture.length);
			String name = uin + "-" + pictures.size() + ".png";
			pictures.put(name, picture);
			TIgamePlusUploadPicRes res = new TIgamePlusUploadPicRes();
			res.szPicUrl = FILES + "/pic/" + name;
			return res;
		}
		default: {
			TCrsSvcResLoginArea res = new TCrsSvcResLoginArea();
			res.stResult.iRet = RET_UNKNOWN;
			return res;
		}
		}
	}

	/** Signing in to a game puts it first among the user's games and unlocks its first honour. */
	private static void Play(User user, long game) {
		user.games.remove(game);
		user.games.add(0, game);
		if (!user.scores.containsKey(game)) {
			user.scores.put(game, 0);
		}
		Set<Long> unlocked = user.honours.get(game);
		if (unlocked == null) {
			unlocked = new LinkedHashSet<Long>();
			user.honours.put(game, unlocked);
		}
		unlocked.add(games.get(game).honours.keySet().iterator().next());
	}

	/** The user and the friends who play that game, the best score first. */
	private static List<User> Players(User user, long game) {
		List<User> players = new ArrayList<User>();
		players.add(user);
		for (long friend : user.friends) {
			if (UserOf(friend).games.contains(game)) {
				players.add(UserOf(friend));
			}
		}
		players.sort((a, b) -> Score(b, game) - Score(a, game));
		return players;
	}

	private static int Score(User user, long game) {
		Integer score = user.scores.get(game);
		return score == null ? 0 : score;
	}

	private static int HonourPoints(User user, long game) {
		int points = 0;
		Set<Long> unlocked = user.honours.get(game);
		for (long honour : unlocked == null ? new LinkedHashSet<Long>() : unlocked) {
			points += Integer.parseInt(games.get(game).honours.get(honour)[2]);
		}
		return points;
	}

	private static <T> List<T> Page(List<T> list, int start, int count) {
		int from = Math.min(Math.max(start, 0), list.size());
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + Math.max(count, 0))));
	}

	private static TIgamePlusUserInfo UserInfo(User user) {
		TIgamePlusUserInfo info = new TIgamePlusUserInfo();
		info.dwUin = user.uin;
		info.szName = user.name;
		info.szLogourl = Icon("head", user.uin);
		return info;
	}

	private static TBaseGameInfo GameInfo(Game game) {
		TBaseGameInfo info = new TBaseGameInfo();
		info.dwGameId = game.id;
		info.szGameName = game.name;
		info.szLogoUrl = Icon("game", game.id);
		info.szPubTrade = game.pubTrade;
		return info;
	}

	private static String Icon(String kind, long id) {
		return FILES + "/icon/" + kind + "-" + id + ".png";
	}

	// More-apps, ad and activity servers: one TCSMoreAppPkg request per connection, one reply (cmd + 1, the
	// sequence echoed).
	private static void Single(DataInputStream in, OutputStream out) throws IOException {
		int length = in.readInt();
		AJBufferStream packet = new AJBufferStream();
		packet.WriteInt(length);
		packet.WriteBytes(Read(in, length - 4), 0);
		TCSMoreAppPkg request = new TCSMoreAppPkg();
		if (request.UnPack(packet.GetBytes()) != 0) {
			return;
		}
		AJBufferStream data = Stream(request.stBody.szData);
		TCSMoreAppPkg reply = new TCSMoreAppPkg();
		reply.iCmd = request.iCmd + 1;
		reply.iSequence = request.iSequence;
		synchronized (AJServers.class) {
			reply.stBody.szData = AnswerSingle(request.iCmd, data);
		}
		out.write(reply.Pack());
		out.flush();
	}

	private static byte[] AnswerSingle(int cmd, AJBufferStream data) {
		if (cmd == 20003) {
			TCSMoreAppGetVerRes res = new TCSMoreAppGetVerRes();
			res.dwServerVer = MORE_APP_VERSION;
			return res.Pack();
		}
		if (cmd == 20001 || cmd == 30001) {
			data.ReadLong();
			long gameId = data.ReadLong();
			List<Game> others = new ArrayList<Game>();
			for (Game game : games.values()) {
				if (game.id != gameId) {
					others.add(game);
				}
			}
			if (cmd == 30001) {
				TCSAdRes res = new TCSAdRes();
				res.astAdArray = new TCSAdInfo[others.size()];
				for (int i = 0; i < others.size(); i++) {
					res.astAdArray[i] = new TCSAdInfo();
					res.astAdArray[i].szLinkUrl = FILES + "/apk/" + others.get(i).id + ".apk";
					res.astAdArray[i].szImageUrl = Icon("ad", others.get(i).id);
				}
				res.iAdNum = others.size();
				return res.Pack();
			}
			data.ReadLong();
			List<Game> page = Page(others, data.ReadInt(), data.ReadInt());
			TCSMoreAppRes res = new TCSMoreAppRes();
			res.astAppLists = new TCSMoreAppInfo[page.size()];
			for (int i = 0; i < page.size(); i++) {
				TCSMoreAppInfo info = new TCSMoreAppInfo();
				info.dwAppID = page.get(i).id;
				info.szUrl = FILES + "/apk/" + page.get(i).id + ".apk";
				info.szSchema = page.get(i).packageName;
				info.szAppName = page.get(i).name;
				info.szIcon = Icon("game", page.get(i).id);
				res.astAppLists[i] = info;
			}
			res.dwRetCount = page.size();
			res.dwTotalCount = others.size();
			return res.Pack();
		}
		if (cmd == 50001) {
			data.ReadLong();
			data.ReadLong();
			data.ReadInt();
			long seen = data.ReadLong();
			AJBufferStream res = new AJBufferStream();
			res.WriteLong(ACTIVITY_ID);
			res.WriteLong(ACTIVITY_ID > seen ? 1 : 0);
			return res.GetBytes();
		}
		return new byte[0];
	}

	private static String HonourXml(Game game) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root><honorInfo>");
		xml.append("<honorLogo>").append(FILES).append("/icon/honour-%d.png</honorLogo><honorLogoFlag>1</honorLogoFlag>");
		xml.append("<honors>");
		for (Map.Entry<Long, String[]> honour : game.honours.entrySet()) {
			xml.append("<honor hid=\"").append(honour.getKey()).append("\"><n>").append(honour.getValue()[0])
					.append("</n><c>").append(honour.getValue()[1]).append("</c><p>").append(honour.getValue()[2])
					.append("</p></honor>");
		}
		return xml.append("</honors></honorInfo></root>").toString();
	}

	private static String GameInfoXml(Game game) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><AJGAMEINFO><sAppName>" + game.name
				+ "</sAppName><sPubTrade>" + game.pubTrade + "</sPubTrade><sRemark>" + game.remark
				+ "</sRemark><sLlogourl>" + Icon("game", game.id) + "</sLlogourl></AJGAMEINFO></root>";
	}

	private static String Md5(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// HTTP files: /icon/NAME.png (a solid square whose colour follows the name), /honor/GAME.xml, /gameinfo/GAME.xml,
	// /apk/GAME.apk (a small zip), /pic/NAME (an uploaded picture), /activity.html (the activity centre's page).
	private static void File(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		byte[] content = null;
		if (path.length == 2 && path[1].equals("activity.html")) {
			content = ("<html><body>Activity " + ACTIVITY_ID + "</body></html>").getBytes(StandardCharsets.UTF_8);
		}
		if (path.length == 3) {
			String name = path[2];
			String stem = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
			synchronized (AJServers.class) {
				Game game = stem.matches("[0-9]+") ? games.get(Long.parseLong(stem)) : null;
				if (path[1].equals("icon")) {
					content = Png(stem);
				} else if (path[1].equals("pic")) {
					content = pictures.get(name);
				} else if (game != null && path[1].equals("honor")) {
					content = HonourXml(game).getBytes(StandardCharsets.UTF_8);
				} else if (game != null && path[1].equals("gameinfo")) {
					content = GameInfoXml(game).getBytes(StandardCharsets.UTF_8);
				} else if (game != null && path[1].equals("apk")) {
					content = Apk(game);
				}
			}
		}
		if (content == null) {
			exchange.sendResponseHeaders(404, -1);
		} else if (path[1].equals("apk")) {
			SlowApk(exchange, content);
		} else {
			exchange.sendResponseHeaders(200, content.length);
			exchange.getResponseBody().write(content);
		}
		exchange.close();
	}

	private static byte[] Png(String name) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int colour = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, colour);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	// the APK comes the way a slow network brings it: from the first byte a Range asks for, in small pieces with pauses
	private static void SlowApk(HttpExchange exchange, byte[] content) throws IOException {
		String range = exchange.getRequestHeaders().getFirst("Range");
		int start = range != null && range.matches("bytes=[0-9]+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
		if (range != null) {
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (content.length - 1) + "/" + content.length);
		}
		exchange.sendResponseHeaders(range != null ? 206 : 200, content.length - start);
		OutputStream body = exchange.getResponseBody();
		for (int at = start; at < content.length; at += APK_PIECE) {
			try {
				Thread.sleep(APK_PAUSE_MILLIS);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			body.write(content, at, Math.min(APK_PIECE, content.length - at));
			body.flush();
		}
	}

	private static byte[] Apk(Game game) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("package.txt"));
			zip.write((game.packageName + " " + game.version + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}
}
