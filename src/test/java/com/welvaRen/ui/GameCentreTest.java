/*
 * Drives the game centre through the Device helper under Robolectric: centre signs an account in,
 * enters the city and opens the centre. Each test then clicks, touches and reads screen text. Each
 * test picks its own account number, and the names, scores and games it expects differ with it.
 * The AppleJuice singleton keeps its sign-in state across tests in one JVM. Downloaded apks are
 * files under AJGameDownManager.localPath, named by the game's number, which the download tests
 * inspect and delete.
 */
package com.welvaRen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.melrolio.kingdom.Device;
import com.welvaRen.AppleJuice;
import com.welvaRen.api.AppleJuiceService;
import com.welvaRen.downManager.AJGameDownManager;
import com.welvaRen.downManager.AJGameDownTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The game centre's home page, games, honours, ranks and friends, against the AJ servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {

	/** Signs the account in from the start (the platform session of an earlier test in this JVM is logged out first). */
	private static Device centre(String account) {
		// This is set before Device.start, so the app finds external storage mounted from launch
		// on. The download tests expect apk files written under AJGameDownManager.localPath.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Device device = Device.start();
		if (AppleJuice.GetInstance().GetAuthState() != AppleJuice.AJAuthState.AJAuthStateNone) {
			AppleJuiceService.Logout();
			device.settle();
		}
		// Every Device call returns the device, so the whole login path chains. The account
		// decides whose data the pages show later, and the password is the same for every account.
		return device.click("ButtonStartGame").type("aj_login_edit_account", account)
				.type("aj_login_edit_password", "secret").click("aj_login_loginImage").enterCity().click("Img_qq_game_center");
	}

	private static String screen(Device device) {
		// Tests tell screens apart by the simple class name of the top activity, such as
		// AJHomePage or AJGameInfo.
		return device.top().getClass().getSimpleName();
	}

	/** A finger's tap, which the game page's buttons answer (they take touches, not clicks); the caller settles. */
	private static Device touch(Device device, String name) {
		Device.touch(device.find(name), 1, 1);
		return device;
	}

	@Test
	public void theHomePageShowsTheUsersProfileGameAndRecentGamesWithItsTabsAndMenu() {
		Device device = centre("10001");
		assertEquals("AJHomePage", screen(device));
		String home = device.text();
		assertTrue(home, home.contains("Alice") && home.contains("荣誉：20") && home.contains("LV:2"));
		assertTrue(home, home.contains("Kingdom") && home.contains("2/3") && home.contains("Sky Garden"));
		// Switching to the rank tab and back covers both bottom-bar tabs. The menu then opens the
		// download manager, and its back item leaves the centre for the city.
		device.click("aj_bottomBar_rankSelectedBg");
		assertEquals("AJRankActivity", screen(device));
		device.click("aj_bottomBar_homePageSelectedBg");
		device.menu("aj_menu_manager");
		assertEquals("AJGameDownManager", screen(device));
		device.back();
		device.menu("aj_menu_back");
		assertEquals("CityActivity", screen(device));

		// With no active network the app sees itself offline, so opening the centre again must end
		// in a toast about the unstable network. describe serves as the failure message.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		device.click("Img_qq_game_center");
		assertEquals(device.describe(), "您的网络状况不稳定，请检查网络配置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theGamePageDownloadsTheGameAndOffersToInstallIt() {
		Device device = centre("31001").click("aj_bottomBar_gameSelectedBg");
		String all = device.text();
		assertTrue(all, all.contains("Kingdom") && all.contains("Sky Garden") && all.contains("Tank Duel"));
		// the installed game's page counts its honours again on a refresh
		device.click("Kingdom");
		assertTrue(device.text(), device.text().contains("获得荣誉\n1/3"));
		device.menu("aj_menu_refresh");
		assertTrue(device.text(), device.text().contains("获得荣誉\n1/3"));
		device.back();
		// The first top button gives a list without Tank Duel. The other top button brings the
		// full list back before the game is opened.
		device.click("aj_gameTopButton_button1");
		assertFalse(device.text(), device.text().contains("Tank Duel"));
		device.click("aj_gameTopButton_button").click("Tank Duel");
		assertEquals("AJGameInfo", screen(device));
		assertTrue(device.text(), device.text().contains("Two tanks, one arena."));
		// The download button answers a touch. settle returns once the download's thread is done,
		// and then the install button (安装游戏) must be visible and the file non-empty.
		touch(device, "aj_gameinfo_Button").settle();
		assertEquals(View.VISIBLE, device.find("安装游戏").getVisibility());
		File apk = new File(AJGameDownManager.localPath, "1003.apk");
		assertTrue(apk.length() > 0);
		touch(device, "aj_gameinfo_installButton");
		// peek leaves the intent queued rather than taking it. Its type is the package-archive
		// MIME type that the platform's installer opens.
		Intent install = shadowOf(device.top()).peekNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		device.settle();

		// Without the apk, the install touch must fail with a toast about a missing apk, and the
		// page must offer the download (下载游戏) again.
		apk.delete();
		touch(device, "aj_gameinfo_installButton").settle();
		assertEquals("安装失败，请检查apk是否存在", ShadowToast.getTextOfLatestToast());
		assertTrue(device.text().contains("下载游戏"));

		// downloaded again, the game is deleted on the downloads screen, its file with it
		touch(device, "aj_gameinfo_Button").settle();
		assertTrue(apk.exists());
		// The manager's delete button removes the download together with its file. back returns to
		// the game page, which offers the download again.
		device.menu("aj_menu_manager").click("aj_gameManagerItem_deleBt").back();
		assertFalse(apk.exists());
		assertTrue(device.text().contains("下载游戏"));
	}

	/** Lets the page run as the user watches it, while the download's thread goes on (settle waits for that thread), until the condition holds or the time is up. */
	private static void watch(BooleanSupplier until, long millis) throws InterruptedException {
		// Each turn first checks the condition, then runs 100 ms of main-looper time and sleeps 50
		// ms of real time for the download thread. A turn lasts at least 50 ms, so watch(() ->
		// false, 1000) makes at most about 20 turns. When time runs out the method returns quietly
		// and the caller's assertion reports the failure.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !until.getAsBoolean();) {
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	@Test
	public void theSlowDownloadShowsItsProgressPausesResumesAndCancelsFromThePauseDeletingThePart() throws InterruptedException {
		Device device = centre("31002").click("aj_bottomBar_gameSelectedBg").click("Sky Garden");
		touch(device, "aj_gameinfo_Button");
		ProgressBar bar = (ProgressBar) device.find("aj_gameinfo_progressBar");
		watch(() -> device.text().contains("下载中 "), 5000);
		assertTrue(device.text(), bar.getProgress() > 0 && bar.getProgress() < 100);

		// Clicking the state area toggles the download: this click pauses it, the next resumes it,
		// and the third pauses it again, so the cancel starts from a pause.
		device.find("aj_gameinfo_downStateBg_relativelayout").performClick();
		watch(() -> device.text().contains("暂停下载 "), 5000);
		File apk = new File(AJGameDownManager.localPath, "1002.apk");
		String paused = device.text();
		int progress = bar.getProgress();
		long part = apk.length();
		watch(() -> false, 1000);
		assertEquals(paused, device.text());
		assertEquals(progress, bar.getProgress());
		assertEquals(part, apk.length());
		assertTrue(paused, part > 0 && paused.contains("暂停下载 " + progress + "%"));

		device.find("aj_gameinfo_downStateBg_relativelayout").performClick();
		watch(() -> device.text().contains("下载中 "), 5000);
		assertTrue(device.text(), bar.getProgress() > progress && bar.getProgress() < 100);
		device.find("aj_gameinfo_downStateBg_relativelayout").performClick();
		watch(() -> device.text().contains("暂停下载 "), 5000);

		// The task is looked up by game number 1002 before cancelling, so its AsyncTask status can
		// still be polled while the cancel runs.
		AJGameDownTask task = AJGameDownManager.getTaskFormDownList(AJGameDownManager.m_ajGameDownTaskList, 1002L);
		device.find("aj_gameinfo_cancelStateBg_relativelayout").performClick();
		watch(() -> task.getStatus() == AsyncTask.Status.FINISHED, 1500);
		assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
		// After the task finishes, settle lets the page update. The page must offer the download
		// again with no downloading state, and the partial file must be gone.
		device.settle();
		assertTrue(device.text(), device.text().contains("下载游戏") && !device.text().contains("下载中"));
		assertFalse(apk.exists());
	}

	@Test
	public void honoursShowWhatTheUserUnlockedFromTheCentreAndTheTaskListAndCompareWithAFriend() {
		Device device = centre("10002").click("aj_mainGameItem_honorRelayout");
		assertEquals("AJHonorActivity", screen(device));
		String honours = device.text();
		// One of three honours is unlocked. The text must show First steps followed by an empty
		// line, and Builder and Warlord followed by 10 and 20.
		assertTrue(honours, honours.contains("已获得1/3") && honours.contains("First steps\n\n"));
		assertTrue(honours, honours.contains("Builder\n10") && honours.contains("Warlord\n20"));
		device.back().click("aj_mainGameItem_friendsRelayout").click("Alice").click("aj_friend_profile_info_rl_compare");
		assertEquals("AJHonorCompareActivity", screen(device));
		assertTrue(device.text(), device.text().contains("First steps\n\n10\nBuilder\n\n20\nWarlord\n20"));

		device.menu("aj_menu_back");
		device.click("ButtonTask").click("btnTasksAchieve");
		assertEquals("AJHonorActivity", screen(device));
		assertTrue(device.text(), device.text().contains("已获得1/3"));
	}

	@Test
	public void ranksAndFriendsShowTheFriendsWhoPlayAndTheirProfiles() {
		Device device = centre("10003").click("aj_mainGameItem_rankRelayout");
		assertEquals("AJRankActivity", screen(device));
		String ranks = device.text();
		assertTrue(ranks, ranks.contains("1\nAlice\n320\n2\nBob\n40\n3\nCarol\n0") && ranks.contains("My rank: 3"));
		device.click("Bob");
		assertEquals("AJFriendProfileActivity", screen(device));
		String profile = device.text();
		assertTrue(profile, profile.contains("Bob") && profile.contains("Honour: 25") && profile.contains("Tank Duel"));
		device.back().back().click("aj_mainGameItem_friendsRelayout");
		assertEquals("AJGameFriendActivity", screen(device));
		assertTrue(device.text(), device.text().contains("Alice") && device.text().contains("Bob"));
	}
}
