/*
 * Checks the shared-memory service as a client in another process sees it. bind creates the
 * service, routes every call through binder transactions and returns the AIDL proxy. The test then
 * stores, reads and clears a signature and an account through that proxy.
 */
package oicq.wlogin_sdk.sharemem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Another app binds the shared-memory service and stores and reads signatures and accounts through its AIDL. */
@RunWith(RobolectricTestRunner.class)
public class SharememServiceTest {

	/**
	 * Binds the service as another process would: every call crosses the binder as parcels. The binding is delivered
	 * while settle runs the main looper.
	 */
	public static sharemem_service_aidl bind(Context context, Runnable settle) {
		Intent intent = new Intent().setComponent(new ComponentName(context, sharemem_service.class));
		final IBinder service = Robolectric.buildService(sharemem_service.class, intent).create().get().onBind(intent);
		// A plain Binder with no local interface makes Stub.asInterface return a proxy. Arguments
		// and results are then written to and read from Parcels, as across processes, instead of
		// the service object being called directly.
		IBinder remote = new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return service.transact(code, data, reply, flags);
			}
		};
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				intent.getComponent(), remote);
		// A one-element array lets the anonymous connection hand back the proxy. It stays null if
		// settle does not deliver the connection.
		final sharemem_service_aidl[] bound = new sharemem_service_aidl[1];
		context.bindService(intent, new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				bound[0] = sharemem_service_aidl.Stub.asInterface(binder);
			}

			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		// Robolectric posts onServiceConnected to the main looper, so bind must run settle before
		// reading bound[0].
		settle.run();
		return bound[0];
	}

	@Test
	public void aBoundClientStoresAndReadsSignaturesAndAccounts() throws RemoteException {
		sharemem_service_aidl shared = bind(RuntimeEnvironment.getApplication(), ShadowLooper::idleMainLooper);
		assertNull(shared.get_stsig(39001L, 2104321L));
		shared.put_siginfo3(39001L, 2104321L, "ST:39001".getBytes(), "KEY".getBytes());
		assertArrayEquals("ST:39001".getBytes(), shared.get_stsig(39001L, 2104321L));
		// Signatures are keyed by account number and app id together, so another app id of the
		// same account finds none.
		assertNull(shared.get_stsig(39001L, 100101L));
		shared.put_account("alice", 39001L);
		assertEquals(39001L, shared.get_account("alice"));
		shared.clear_account("alice");
		assertEquals(0L, shared.get_account("alice"));
		shared.clear_sig(39001L);
		assertNull(shared.get_stsig(39001L, 2104321L));
		assertEquals(6, shared.invokCallBack(3));
	}
}
