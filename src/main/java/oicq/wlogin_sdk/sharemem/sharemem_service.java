/*
 * Runs an Android bound service whose binder stub stores and reads account and signature records
 * in one account_sig_info_map owned by the service instance, so every client bound to it sees the
 * same data. Each stub method logs its arguments and delegates to the map, returning the map's
 * result unchanged except in get_account. The lifecycle callbacks only log and defer to Service.
 * Besides the map, the only shared state is a counter guarded by the service's monitor.
 */
package oicq.wlogin_sdk.sharemem;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import oicq.wlogin_sdk.request.WloginSigInfo;
import oicq.wlogin_sdk.request.WloginSimpleInfo;
import oicq.wlogin_sdk.request.account_sig_info_map;

public class sharemem_service extends Service{
	private static final String TAG = "AIDLService";
	/**
	 * Running total, changed only inside invokCallBack while holding the lock on this service.
	 */
	private int count = 0;

	/**
	 * Wraps a message in dashes and logs it at debug level under TAG.
	 */
	private void Log(String str) {
		Log.d(TAG, "------ " + str + "------");
	}

	@Override
	public void onCreate() {
		Log("service create");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d(TAG, "------ service start id=" + startId + "------");
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log("service on bind");
		// The same stub object is returned for every bind.
		return mBinder;
	}

	@Override
	public void onDestroy() {
		Log("service on destroy");
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log("service on unbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		Log("service on rebind");
		super.onRebind(intent);
	}
	
	account_sig_info_map _account_sig_info_map = new account_sig_info_map();
	private final sharemem_service_aidl.Stub mBinder = new sharemem_service_aidl.Stub() {

		@Override
		public int invokCallBack(int request) throws RemoteException {
			Log("service invokCallBack:"+request);
			synchronized (sharemem_service.this) {
				// Adds twice the request: starting from 0, request 3 gives 6 and a later request 1
				// gives 8. The lock keeps concurrent binder calls from losing an update.
				count += request*2;
				return count;
			}
		}

		@Override
		public int put_siginfo1(long alias, long uout,
				byte[] face, byte[] age, byte[] gender, byte[] nick,
				byte[] tgt, byte[] tgtkey, byte[] st, byte[] stkey,
				byte[] stwebsig, byte[] A5, byte[] A8, byte[] lsKey)
				throws RemoteException {
			Log("put_siginfo1 : uin:"+alias+",appid:"+uout);
			// The three put variants differ only in the fields they pass. This one includes face,
			// age, gender and nick; put_siginfo2 omits those; put_siginfo3 passes only st and
			// stkey.
			return _account_sig_info_map.put_siginfo(alias,uout,face,age,gender,nick,tgt,tgtkey,st,stkey,stwebsig,A5,A8,lsKey);

		}

		@Override
		public int put_siginfo2(long alias, long uout, byte[] tgt,
				byte[] tgtkey, byte[] st, byte[] skey, byte[] stwebsig,
				byte[] A5, byte[] A8, byte[] lsKey) throws RemoteException {
			Log("put_siginfo2 : uin:"+alias+",appid:"+uout);
			return _account_sig_info_map.put_siginfo(alias, uout, tgt,tgtkey,st,skey,stwebsig, A5, A8, lsKey);
		}

		@Override
		public int put_siginfo3(long alias, long uout, byte[] st, byte[] stkey)
				throws RemoteException {
			Log("put_siginfo3 : uin:"+alias+",appid:"+uout);
			return _account_sig_info_map.put_siginfo(alias, uout,st, stkey);
		}

		@Override
		public WloginSigInfo get_siginfo(long alias, long uout)
				throws RemoteException {
			Log("get_siginfo : uin:"+alias+",appid:"+uout);
			return _account_sig_info_map.get_siginfo(alias, uout);
		}

		@Override
		public byte[] get_stsig(long alias, long uout)
				throws RemoteException {
			Log("get_stsig : uin:"+alias+",appid:"+uout);
			return _account_sig_info_map.get_stsig(alias, uout);
		}

		@Override
		public WloginSimpleInfo get_simpleinfo(long alias)
				throws RemoteException {
			Log("get_simpleinfo : uin:"+alias);
			return _account_sig_info_map.get_simpleinfo(alias);
		}

		@Override
		public void clear_sig(long uin) throws RemoteException {
			Log("clear_sig : uin:"+uin);
			_account_sig_info_map.clear_sig(uin);
			
		}

		@Override
		public void put_account(String account, long uin) throws RemoteException {
			Log("put_account: name:"+account+",uin:"+uin);
			_account_sig_info_map.put_account(account, uin);
			
		}

		@Override
		public long get_account(String account) throws RemoteException {
			Log("get_account: name:"+account);
			Long ret = _account_sig_info_map.get_account(account);
			// An unknown account comes back from the map as null and is turned into 0 here,
			// because the primitive return type cannot carry null; callers cannot tell this apart
			// from a stored 0.
			return ret==null ? 0L: ret;
		}

		@Override
		public void clear_account(String account) throws RemoteException {
			Log("clear_account: name:"+account);
			_account_sig_info_map.clear_account(account);
		}
	};

}
