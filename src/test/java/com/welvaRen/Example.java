/*
 * Runs one Robolectric test as a standalone program through Device.host. The test calls the
 * platform layer's public services on a signed-in device and prints what each returns or shows:
 * the activity update check and centre, a typed log stored and later uploaded, the two blog share
 * screens, an ad banner added to the top screen, and the shared signature service bound as another
 * app. Nothing is asserted; each step settles the device so posted work runs before the next
 * print.
 */
package com.welvaRen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.melrolio.kingdom.Device;
import com.welvaRen.api.AJActivityService;
import com.welvaRen.api.AJLogService;
import com.welvaRen.api.AJLogServiceTest;
import com.welvaRen.api.AppleJuiceService;
import com.welvaRen.api.IActivityServiceCallBack;
import com.welvaRen.tools.AJTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import oicq.wlogin_sdk.sharemem.SharememServiceTest;
import oicq.wlogin_sdk.sharemem.sharemem_service_aidl;

/**
 * The platform layer's calls that the game itself never makes, made as a game that embeds the layer would, on the
 * start command's device: the activity centre, typed logs, blog sharing, an ad banner, and another app binding the
 * shared signature service. It prints what happens.
 */
public class Example {

	public static void main(String[] args) {
		Device.host(Run.class);
	}

	/**
	 * NATIVE graphics mode makes Robolectric draw bitmaps with its native graphics backend rather
	 * than shadows.
	 */
	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run {
		@Test
		public void run() throws Exception {
			Device device = Device.signIn("40001");
			System.out.println("signed in: " + device.top().getClass().getSimpleName());

			System.out.println("-- activity centre");
			AJActivityService.SetDeleget(new IActivityServiceCallBack() {
				public void ActivityUpdate(boolean hasNewActivity) {
					System.out.println("ActivityUpdate(" + hasNewActivity + ")");
				}
			});
			// Two checks in a row: AJActivityServiceTest expects the delegate to hear true first
			// and false on the repeat.
			AJActivityService.IsActivityUpdate();
			device.settle();
			AJActivityService.IsActivityUpdate();
			device.settle();
			AJActivityService.LaunchCenterView();
			device.settle();
			System.out.println(device.top().getClass().getSimpleName() + " loads "
					+ shadowOf((WebView) device.find("aj_center_web_view")).getLastLoadedUrl());
			device.back();

			System.out.println("-- typed log");
			// Log type 1; AJLogServiceTest shows type 99 refused with -1.
			long logId = AJLogService.StartLog(1, AppleJuiceService.GetGameID(), 20001L);
			AJLogService.AddInt(7, logId);
			AJLogService.AddString("city", logId);
			AJLogService.EndLog(logId);
			System.out.println("log " + logId + " stored: " + Stored(logId));
			// Polls until the log service's upload has removed the stored row, for at most 100
			// rounds, each including the 100 ms sleep in Stored.
			for (int i = 0; i < 100 && Stored(logId); i++) {
				device.settle();
			}
			System.out.println("log " + logId + " stored after the upload: " + Stored(logId));

			System.out.println("-- blog");
			Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			AppleJuice.GetInstance().setBlogValue(0, shot, "My city grows", "#Kingdom");
			AppleJuice.GetInstance().LaunchMainViewWithOption(AppleJuice.AJLaunchRootViewOption.AJBlogEditShare);
			System.out.println(device.settle().describe());
			System.out.println(device.click("aj_blogShare_sendButton").describe());
			AppleJuice.GetInstance().setBlogValue(1, shot, "Lord40001 won a battle", "#Kingdom");
			AppleJuice.GetInstance().LaunchMainViewWithOption(AppleJuice.AJLaunchRootViewOption.AJBlogNoEditShare);
			System.out.println(device.settle().describe());
			System.out.println(device.click("aj_blogShare_sendButton").describe());

			System.out.println("-- banner");
			Activity screen = device.top();
			// A 320 by 50 banner identified as 7, the id closeBanner later takes.
			View banner = AppleJuice.GetInstance().lauchBanner(screen, screen, 320, 50, 0L, AppleJuiceService.GetGameID(), 7L);
			((ViewGroup) screen.findViewById(android.R.id.content)).addView(banner);
			device.settle();
			ViewFlipper ads = (ViewFlipper) banner.findViewById(AJTools.GetIDByName("aj_banner_fliper"));
			System.out.println("banner on " + screen.getClass().getSimpleName() + ": " + ads.getChildCount() + " ads");
			ads.getCurrentView().performClick();
			// getNextStartedActivity returns the intent the tap started, or null if there is none.
			System.out.println("tapped: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			AppleJuice.GetInstance().closeBanner(7L);
			// True once closeBanner has taken the view out of the content frame.
			System.out.println("closed: " + (banner.getParent() == null));

			System.out.println("-- shared signatures");
			sharemem_service_aidl shared = SharememServiceTest.bind(RuntimeEnvironment.getApplication(), device::settle);
			// Stores a signature pair for user 40001 and app 2104321, then reads the ST part back.
			// The account calls map a name to that user, and the lookup is printed again after
			// clear_account.
			shared.put_siginfo3(40001L, 2104321L, "ST:40001".getBytes(), "KEY".getBytes());
			System.out.println("get_stsig: " + new String(shared.get_stsig(40001L, 2104321L)));
			shared.put_account("alice", 40001L);
			System.out.println("get_account(alice): " + shared.get_account("alice"));
			shared.clear_account("alice");
			System.out.println("after clear_account: " + shared.get_account("alice"));
		}

		private static boolean Stored(long logId) throws InterruptedException {
			Thread.sleep(100);
			return AJLogServiceTest.stored(logId) != null;
		}
	}
}
