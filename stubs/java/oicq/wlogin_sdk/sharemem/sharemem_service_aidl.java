// Stand-in for the outside login library (sign-in is not rebuilt): the binder interface of
// sharemem_service, written in Java in the form an AIDL compiler gives (Stub, asInterface, Proxy),
// so that another app can bind the service and call it.
package oicq.wlogin_sdk.sharemem;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import oicq.wlogin_sdk.request.WloginSigInfo;
import oicq.wlogin_sdk.request.WloginSimpleInfo;

public interface sharemem_service_aidl extends IInterface {
	int invokCallBack(int request) throws RemoteException;

	int put_siginfo1(long alias, long uout, byte[] face, byte[] age, byte[] gender, byte[] nick, byte[] tgt,
			byte[] tgtkey, byte[] st, byte[] stkey, byte[] stwebsig, byte[] A5, byte[] A8, byte[] lsKey)
			throws RemoteException;

	int put_siginfo2(long alias, long uout, byte[] tgt, byte[] tgtkey, byte[] st, byte[] skey, byte[] stwebsig,
			byte[] A5, byte[] A8, byte[] lsKey) throws RemoteException;

	int put_siginfo3(long alias, long uout, byte[] st, byte[] stkey) throws RemoteException;

	WloginSigInfo get_siginfo(long alias, long uout) throws RemoteException;

	byte[] get_stsig(long alias, long uout) throws RemoteException;

	WloginSimpleInfo get_simpleinfo(long alias) throws RemoteException;

	void clear_sig(long uin) throws RemoteException;

	void put_account(String account, long uin) throws RemoteException;

	long get_account(String account) throws RemoteException;

	void clear_account(String account) throws RemoteException;

	public static abstract class Stub extends Binder implements sharemem_service_aidl {
		static final String DESCRIPTOR = "oicq.wlogin_sdk.sharemem.sharemem_service_aidl";
		static final int TRANSACTION_invokCallBack = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_put_siginfo1 = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_put_siginfo2 = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_put_siginfo3 = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_get_siginfo = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_get_stsig = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_get_simpleinfo = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_clear_sig = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_put_account = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_get_account = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_clear_account = IBinder.FIRST_CALL_TRANSACTION + 10;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static sharemem_service_aidl asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof sharemem_service_aidl) {
				return (sharemem_service_aidl) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static byte[][] ReadArrays(Parcel data, int count) {
			byte[][] arrays = new byte[count][];
			for (int i = 0; i < count; i++) {
				arrays[i] = data.createByteArray();
			}
			return arrays;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			if (code < TRANSACTION_invokCallBack || code > TRANSACTION_clear_account) {
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			byte[][] a;
			switch (code) {
			case TRANSACTION_invokCallBack:
				int result = invokCallBack(data.readInt());
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			case TRANSACTION_put_siginfo1: {
				long alias = data.readLong();
				long uout = data.readLong();
				a = ReadArrays(data, 12);
				result = put_siginfo1(alias, uout, a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10], a[11]);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_put_siginfo2: {
				long alias = data.readLong();
				long uout = data.readLong();
				a = ReadArrays(data, 8);
				result = put_siginfo2(alias, uout, a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7]);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_put_siginfo3: {
				long alias = data.readLong();
				long uout = data.readLong();
				a = ReadArrays(data, 2);
				result = put_siginfo3(alias, uout, a[0], a[1]);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_get_siginfo: {
				long alias = data.readLong();
				WloginSigInfo sigInfo = get_siginfo(alias, data.readLong());
				reply.writeNoException();
				if (sigInfo == null) {
					reply.writeInt(0);
				} else {
					reply.writeInt(1);
					sigInfo.writeToParcel(reply, 0);
				}
				return true;
			}
			case TRANSACTION_get_stsig: {
				long alias = data.readLong();
				byte[] st = get_stsig(alias, data.readLong());
				reply.writeNoException();
				reply.writeByteArray(st);
				return true;
			}
			case TRANSACTION_get_simpleinfo:
				WloginSimpleInfo simpleInfo = get_simpleinfo(data.readLong());
				reply.writeNoException();
				if (simpleInfo == null) {
					reply.writeInt(0);
				} else {
					reply.writeInt(1);
					simpleInfo.writeToParcel(reply, 0);
				}
				return true;
			case TRANSACTION_clear_sig:
				clear_sig(data.readLong());
				reply.writeNoException();
				return true;
			case TRANSACTION_put_account: {
				String account = data.readString();
				put_account(account, data.readLong());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_get_account:
				long uin = get_account(data.readString());
				reply.writeNoException();
				reply.writeLong(uin);
				return true;
			default:
				clear_account(data.readString());
				reply.writeNoException();
				return true;
			}
		}

		private static class Proxy implements sharemem_service_aidl {
			private IBinder m_remote;

			Proxy(IBinder remote) {
				m_remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return m_remote;
			}

			private static Parcel Begin(long... values) {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				for (long value : values) {
					data.writeLong(value);
				}
				return data;
			}

			private Parcel Call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					m_remote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					data.recycle();
				}
				return reply;
			}

			private int CallForInt(int code, Parcel data, byte[]... arrays) throws RemoteException {
				for (byte[] array : arrays) {
					data.writeByteArray(array);
				}
				Parcel reply = Call(code, data);
				int result = reply.readInt();
				reply.recycle();
				return result;
			}

			@Override
			public int invokCallBack(int request) throws RemoteException {
				Parcel data = Begin();
				data.writeInt(request);
				return CallForInt(TRANSACTION_invokCallBack, data);
			}

			@Override
			public int put_siginfo1(long alias, long uout, byte[] face, byte[] age, byte[] gender, byte[] nick,
					byte[] tgt, byte[] tgtkey, byte[] st, byte[] stkey, byte[] stwebsig, byte[] A5, byte[] A8,
					byte[] lsKey) throws RemoteException {
				return CallForInt(TRANSACTION_put_siginfo1, Begin(alias, uout), face, age, gender, nick, tgt, tgtkey, st,
						stkey, stwebsig, A5, A8, lsKey);
			}

			@Override
			public int put_siginfo2(long alias, long uout, byte[] tgt, byte[] tgtkey, byte[] st, byte[] skey,
					byte[] stwebsig, byte[] A5, byte[] A8, byte[] lsKey) throws RemoteException {
				return CallForInt(TRANSACTION_put_siginfo2, Begin(alias, uout), tgt, tgtkey, st, skey, stwebsig, A5, A8,
						lsKey);
			}

			@Override
			public int put_siginfo3(long alias, long uout, byte[] st, byte[] stkey) throws RemoteException {
				return CallForInt(TRANSACTION_put_siginfo3, Begin(alias, uout), st, stkey);
			}

			@Override
			public WloginSigInfo get_siginfo(long alias, long uout) throws RemoteException {
				Parcel reply = Call(TRANSACTION_get_siginfo, Begin(alias, uout));
				WloginSigInfo sigInfo = reply.readInt() != 0 ? WloginSigInfo.CREATOR.createFromParcel(reply) : null;
				reply.recycle();
				return sigInfo;
			}

			@Override
			public byte[] get_stsig(long alias, long uout) throws RemoteException {
				Parcel reply = Call(TRANSACTION_get_stsig, Begin(alias, uout));
				byte[] st = reply.createByteArray();
				reply.recycle();
				return st;
			}

			@Override
			public WloginSimpleInfo get_simpleinfo(long alias) throws RemoteException {
				Parcel reply = Call(TRANSACTION_get_simpleinfo, Begin(alias));
				WloginSimpleInfo simpleInfo = reply.readInt() != 0 ? WloginSimpleInfo.CREATOR.createFromParcel(reply)
						: null;
				reply.recycle();
				return simpleInfo;
			}

			@Override
			public void clear_sig(long uin) throws RemoteException {
				Call(TRANSACTION_clear_sig, Begin(uin)).recycle();
			}

			@Override
			public void put_account(String account, long uin) throws RemoteException {
				Parcel data = Begin();
				data.writeString(account);
				data.writeLong(uin);
				Call(TRANSACTION_put_account, data).recycle();
			}

			@Override
			public long get_account(String account) throws RemoteException {
				Parcel data = Begin();
				data.writeString(account);
				Parcel reply = Call(TRANSACTION_get_account, data);
				long uin = reply.readLong();
				reply.recycle();
				return uin;
			}

			@Override
			public void clear_account(String account) throws RemoteException {
				Parcel data = Begin();
				data.writeString(account);
				Call(TRANSACTION_clear_account, data).recycle();
			}
		}
	}
}
