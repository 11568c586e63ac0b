// Stand-in for the outside login library (sign-in is not rebuilt): signatures and accounts kept
// in memory, by uin and application id.
package oicq.wlogin_sdk.request;

import java.util.HashMap;
import java.util.Iterator;

public class account_sig_info_map {
	private HashMap<String, WloginSigInfo> m_sigInfos = new HashMap<String, WloginSigInfo>();
	private HashMap<Long, WloginSimpleInfo> m_simpleInfos = new HashMap<Long, WloginSimpleInfo>();
	private HashMap<String, Long> m_accounts = new HashMap<String, Long>();

	private static String Key(long uin, long appid) {
		return uin + ":" + appid;
	}

	public synchronized int put_siginfo(long uin, long appid, byte[] face, byte[] age, byte[] gender, byte[] nick,
			byte[] tgt, byte[] tgtkey, byte[] st, byte[] stkey, byte[] stwebsig, byte[] A5, byte[] A8, byte[] lsKey) {
		m_simpleInfos.put(uin, new WloginSimpleInfo(uin, face, age, gender, nick));
		return put_siginfo(uin, appid, tgt, tgtkey, st, stkey, stwebsig, A5, A8, lsKey);
	}

	public synchronized int put_siginfo(long uin, long appid, byte[] tgt, byte[] tgtkey, byte[] st, byte[] stkey,
			byte[] stwebsig, byte[] A5, byte[] A8, byte[] lsKey) {
		m_sigInfos.put(Key(uin, appid), new WloginSigInfo(tgt, tgtkey, st, stkey, stwebsig, A5, A8, lsKey));
		return 0;
	}

	public synchronized int put_siginfo(long uin, long appid, byte[] st, byte[] stkey) {
		WloginSigInfo sigInfo = m_sigInfos.get(Key(uin, appid));
		if (sigInfo == null) {
			return put_siginfo(uin, appid, null, null, st, stkey, null, null, null, null);
		}
		sigInfo._st = st;
		sigInfo._stKey = stkey;
		return 0;
	}

	public synchronized WloginSigInfo get_siginfo(long uin, long appid) {
		return m_sigInfos.get(Key(uin, appid));
	}

	public synchronized byte[] get_stsig(long uin, long appid) {
		WloginSigInfo sigInfo = m_sigInfos.get(Key(uin, appid));
		return sigInfo == null ? null : sigInfo._st;
	}

	public synchronized WloginSimpleInfo get_simpleinfo(long uin) {
		return m_simpleInfos.get(uin);
	}

	public synchronized void clear_sig(long uin) {
		Iterator<String> keys = m_sigInfos.keySet().iterator();
		while (keys.hasNext()) {
			if (keys.next().startsWith(uin + ":")) {
				keys.remove();
			}
		}
		m_simpleInfos.remove(uin);
	}

	public synchronized void put_account(String account, long uin) {
		m_accounts.put(account, uin);
	}

	public synchronized Long get_account(String account) {
		return m_accounts.get(account);
	}

	public synchronized void clear_account(String account) {
		m_accounts.remove(account);
	}
}
