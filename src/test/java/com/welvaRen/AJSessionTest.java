/*
 * Tests the platform layer's session. signIn walks the layer's own login screen on a started
 * device and polls until the session is connected and the config manager reports an update; two
 * tests then check the stored user number and the applied config. A third runs the socket service
 * alone against a loopback server that closes at once, and expects the error code passed to its
 * delegate.
 */
package com.welvaRen;

import static org.junit.Assert.assertEquals;

import com.melrolio.kingdom.Device;
import com.welvaRen.api.AJAuthService;
import com.welvaRen.api.AppleJuiceService;
import com.welvaRen.api.IAuthServiceCallBack;
import com.welvaRen.manager.config.AJConfigManager;
import com.welvaRen.network.AJBufferStream;
import com.welvaRen.network.AJSocketDelegate;
import com.welvaRen.network.AJSocketService;
import com.welvaRen.network.AJSocketServiceDelegate;
import com.welvaRen.tools.AJTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The platform session logs in over TCP, then the config server's reply is applied and kept. */
@RunWith(RobolectricTestRunner.class)
public class AJSessionTest {

	private static void signIn(String account) throws InterruptedException {
		Device device = Device.start();
		AppleJuiceService.Logout();
		device.settle().click("ButtonStartGame");
		// the layer's own sign-in only: the game's login, which the welcome screen's delegate starts, is left out
		AJAuthService.SetDelegate(new IAuthServiceCallBack() {
			public void AuthServiceSuccess(long appId, HashMap<String, Object> authInfo) {
			}

			public void AuthServiceCancelled() {
			}
		});
		device.type("aj_login_edit_account", account).type("aj_login_edit_password", "secret").click("aj_login_loginImage");
		// Up to 100 rounds of 50 ms, about five seconds. The loop ends without failing, leaving
		// the assertions to catch a session that never connected.
		for (int i = 0; i < 100 && (AppleJuice.GetInstance().GetLoginState() != AppleJuice.AJLoginState.AJLoginStateConnected
				|| !AJConfigManager.GetInstance().IsUpdated()); i++) {
			// Runs what has been posted to the main looper, which Robolectric does not run on its
			// own while this thread sleeps.
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}

	@Test
	public void signingInLogsThePlatformSessionInOverTcp() throws InterruptedException {
		signIn("20001");
		assertEquals(AppleJuice.AJLoginState.AJLoginStateConnected, AppleJuice.GetInstance().GetLoginState());
		assertEquals(20001L, AppleJuice.GetInstance().m_Uin);
	}

	@Test
	public void aConnectionThatTheServerClosesIsReportedAsASocketError() throws Exception {
		final BlockingQueue<Integer> errors = new LinkedBlockingQueue<Integer>();
		final AJSocketService service = new AJSocketService();
		service.SetDelegate(new AJSocketServiceDelegate() {
			public void HandMessage(Vector<AJBufferStream> recvQueue) {
			}

			public int PackRecvData(int recvLen, AJBufferStream recvBuf, AJSocketDelegate delegate) {
				return recvLen;
			}

			public void HandleSocketError(int errorCode) {
				errors.add(errorCode);
				// Asks the service to exit once the first error is recorded.
				service.SetExit();
			}
		});
		// Port 0 lets the system pick a free port, bound to loopback with a backlog of one.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			service.ConnectWithServer("127.0.0.1", server.getLocalPort());
			new Thread(service).start();
			// accept waits for the service's connection, and closing it at once gives the service
			// an end of stream. poll then waits up to five seconds and returns null on timeout,
			// which fails the check.
			server.accept().close();
			assertEquals(Integer.valueOf(5), errors.poll(5, TimeUnit.SECONDS));
		}
	}

	@Test
	public void theConfigServersReplyIsAppliedAndKept() throws InterruptedException {
		signIn("20002");
		assertEquals(1, AJDynamicConfig.GetInstance().GetConfigVersion());
		assertEquals("1", AJTools.readInfo(RuntimeEnvironment.getApplication(), "AJConfig", "configVersion"));
		assertEquals("18002", AJTools.readInfo(RuntimeEnvironment.getApplication(), "AJConfig", "loginPort"));
	}
}
