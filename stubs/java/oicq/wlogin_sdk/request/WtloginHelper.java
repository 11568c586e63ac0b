// Stand-in for the outside login library (sign-in is not rebuilt). It answers from what it is
// given, on a thread of its own, through the On* callbacks:
// - the uin is the account when it is all digits, else a number made from the account's text;
// - a non-empty password signs in; an empty one signs in only with the TGTGT this stand-in gave
//   (in WUserSigInfo._userPasswdSig), else it fails with util.S_ERROR (1);
// - the first password sign-in after a failed one for the same account asks for a verify code
//   (util.S_GET_IMAGE; GetPictureData draws the code); a wrong code answers 2 with the next code.
//   The n-th code of an account (n = 1, 2, ...) is the four last digits of
//   ((account + "#" + n).hashCode() & 0x7fffffff), zero-padded;
// - signatures are plain text, no keys: TGTGT "TGT:<uin>", st "ST:<uin>:<appId>" (one per sub
//   app id in st[][]), web sig "WEB:<uin>", lsKey "LS:<uin>".
package oicq.wlogin_sdk.request;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import oicq.wlogin_sdk.tools.util;

public class WtloginHelper {
	private static HashMap<String, Long> s_signedIn = new HashMap<String, Long>();
	private static HashSet<String> s_needVerifyCode = new HashSet<String>();
	private static HashMap<String, String> s_verifyCodes = new HashMap<String, String>();
	private static HashMap<String, long[]> s_pendingAppIds = new HashMap<String, long[]>();
	private static HashMap<String, Integer> s_verifyCodeCounts = new HashMap<String, Integer>();

	private volatile int m_generation = 0;

	public void CancelRequest() {
		m_generation++;
	}

	public void SetAppClientVersion(int version) {
	}

	public void SetIMEI(byte[] imei) {
	}

	public void SetTimeOut(int timeout) {
	}

	private static byte[] Text(String text) {
		return text.getBytes();
	}

	private static long Uin(String account) {
		if (account.matches("[0-9]{1,18}")) {
			return Long.parseLong(account);
		}
		return 10000L + (account.hashCode() & 0x7fffffffL);
	}

	private interface Request {
		void Run();
	}

	private void Start(final Request request) {
		final int generation = m_generation;
		new Thread() {
			@Override
			public void run() {
				if (generation != m_generation) {
					return;
				}
				try {
					request.Run();
				} catch (Exception e) {
					OnException(e);
				}
			}
		}.start();
	}

	private static synchronized int SignIn(String account, String passwd, long appId, long[] subAppIds,
			WUserSigInfo userSigInfo, byte[][] st) {
		long uin = Uin(account);
		if (passwd == null || passwd.length() == 0) {
			if (!Arrays.equals(userSigInfo._userPasswdSig, Text("TGT:" + uin))) {
				s_needVerifyCode.add(account);
				return util.S_ERROR;
			}
		} else if (s_needVerifyCode.contains(account)) {
			s_pendingAppIds.put(account, subAppIds == null ? new long[] { appId } : Concat(appId, subAppIds));
			NewVerifyCode(account);
			return util.S_GET_IMAGE;
		}
		Fill(account, appId, subAppIds, userSigInfo, st);
		return util.S_SUCCESS;
	}

	private static long[] Concat(long appId, long[] subAppIds) {
		long[] appIds = new long[subAppIds.length + 1];
		appIds[0] = appId;
		System.arraycopy(subAppIds, 0, appIds, 1, subAppIds.length);
		return appIds;
	}

	private static void Fill(String account, long appId, long[] subAppIds, WUserSigInfo userSigInfo, byte[][] st) {
		long uin = Uin(account);
		s_signedIn.put(account, uin);
		s_needVerifyCode.remove(account);
		userSigInfo._userPasswdSig = Text("TGT:" + uin);
		userSigInfo._userStSig = Text("ST:" + uin + ":" + appId);
		userSigInfo._userStWebSig = Text("WEB:" + uin);
		userSigInfo._lsKey = Text("LS:" + uin);
		for (int i = 0; subAppIds != null && st != null && i < st.length && i < subAppIds.length; i++) {
			st[i] = Text("ST:" + uin + ":" + subAppIds[i]);
		}
	}

	private static synchronized void NewVerifyCode(String account) {
		Integer count = s_verifyCodeCounts.get(account);
		count = count == null ? 1 : count + 1;
		s_verifyCodeCounts.put(account, count);
		s_verifyCodes.put(account, String.format("%04d", ((account + "#" + count).hashCode() & 0x7fffffff) % 10000));
	}

	public boolean IsNeedLoginWithPasswd(String account, long appId) {
		synchronized (WtloginHelper.class) {
			return !s_signedIn.containsKey(account);
		}
	}

	public int GetStWithPasswd(final String account, final long appId, final String passwd,
			final WUserSigInfo userSigInfo, int seq) {
		Start(new Request() {
			public void Run() {
				OnGetStWithPasswd(account, appId, passwd, userSigInfo, SignIn(account, passwd, appId, null, userSigInfo, null));
			}
		});
		return 0;
	}

	public int GetStWithPasswd(final String account, final long appId, final long[] subAppIds, final String passwd,
			final WUserSigInfo userSigInfo, final byte[][] st, int seq) {
		Start(new Request() {
			public void Run() {
				OnGetStWithPasswd(account, appId, subAppIds, passwd, userSigInfo, st,
						SignIn(account, passwd, appId, subAppIds, userSigInfo, st));
			}
		});
		return 0;
	}

	private static synchronized int SignInAgain(String account, long dstAppId, long[] dstSubAppIds,
			WUserSigInfo userSigInfo, byte[][] st) {
		if (!s_signedIn.containsKey(account)) {
			return util.S_ERROR;
		}
		Fill(account, dstAppId, dstSubAppIds, userSigInfo, st);
		return util.S_SUCCESS;
	}

	public int GetStWithoutPasswd(final String account, final long srcAppId, final long dstAppId,
			final WUserSigInfo userSigInfo, int seq) {
		Start(new Request() {
			public void Run() {
				OnGetStWithoutPasswd(account, srcAppId, dstAppId, userSigInfo,
						SignInAgain(account, dstAppId, null, userSigInfo, null));
			}
		});
		return 0;
	}

	public int GetStWithoutPasswd(final String account, final long srcAppId, final long dstAppId,
			final long[] dstSubAppIds, final WUserSigInfo userSigInfo, final byte[][] st, int seq) {
		Start(new Request() {
			public void Run() {
				OnGetStWithoutPasswd(account, srcAppId, dstAppId, dstSubAppIds, userSigInfo, st,
						SignInAgain(account, dstAppId, dstSubAppIds, userSigInfo, st));
			}
		});
		return 0;
	}

	private static synchronized int CheckCode(String account, byte[] code, WUserSigInfo userSigInfo, byte[][] st) {
		String expected = s_verifyCodes.get(account);
		long[] appIds = s_pendingAppIds.get(account);
		if (expected == null || appIds == null || code == null || !expected.equalsIgnoreCase(new String(code).trim())) {
			NewVerifyCode(account);
			return 2;
		}
		s_verifyCodes.remove(account);
		s_pendingAppIds.remove(account);
		Fill(account, appIds[0], Arrays.copyOfRange(appIds, 1, appIds.length), userSigInfo, st);
		return util.S_SUCCESS;
	}

	public int CheckPictureAndGetSt(final String account, final byte[] code, final WUserSigInfo userSigInfo, int seq) {
		Start(new Request() {
			public void Run() {
				OnCheckPictureAndGetSt(account, code, userSigInfo, CheckCode(account, code, userSigInfo, null));
			}
		});
		return 0;
	}

	public int CheckPictureAndGetSt(final String account, final byte[] code, final WUserSigInfo userSigInfo,
			final byte[][] st, int seq) {
		Start(new Request() {
			public void Run() {
				OnCheckPictureAndGetSt(account, code, userSigInfo, st, CheckCode(account, code, userSigInfo, st));
			}
		});
		return 0;
	}

	public int RefreshPictureData(final String account, int seq) {
		Start(new Request() {
			public void Run() {
				NewVerifyCode(account);
				OnRefreshPictureData(account, GetPictureData(account), 0);
			}
		});
		return 0;
	}

	public byte[] GetPictureData(String account) {
		String code;
		synchronized (WtloginHelper.class) {
			if (!s_verifyCodes.containsKey(account)) {
				NewVerifyCode(account);
			}
			code = s_verifyCodes.get(account);
		}
		Bitmap bitmap = Bitmap.createBitmap(120, 48, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTextSize(32);
		canvas.drawText(code, 16, 36, paint);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public int GetBasicUserInfo(String account, WloginSimpleInfo info) {
		info._uin = Uin(account);
		info._nick = Text(account);
		return 0;
	}

	public int ClearUserLoginData(String account) {
		synchronized (WtloginHelper.class) {
			s_signedIn.remove(account);
		}
		return 0;
	}

	public void OnException(Exception e) {
	}

	public void OnGetStWithPasswd(String userAccount, long appId, long[] subAppIds, String userPasswd,
			WUserSigInfo userSigInfo, byte[][] st, int ret) {
	}

	public void OnGetStWithPasswd(String userAccount, long appId, String userPasswd, WUserSigInfo userSigInfo, int ret) {
	}

	public void OnGetStWithoutPasswd(String userAccount, long srcAppId, long dstAppId, long[] dstSubAppIds,
			WUserSigInfo userSigInfo, byte[][] st, int ret) {
	}

	public void OnGetStWithoutPasswd(String userAccount, long srcAppId, long dstAppId, WUserSigInfo userSigInfo,
			int ret) {
	}

	public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput, WUserSigInfo userSigInfo, byte[][] st,
			int ret) {
	}

	public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput, WUserSigInfo userSigInfo, int ret) {
	}

	public void OnRefreshPictureData(String userAccount, byte[] pictureData, int ret) {
	}
}
