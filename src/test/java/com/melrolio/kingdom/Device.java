package com.melrolio.kingdom;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import com.melrolio.kingdom.tencent.activity.CityActivity;
import com.welvaRen.AppleJuice;
import com.welvaRen.AppleJuice.AJLoginState;

import stubs.PushPlatform;
import stubs.Servers;
import stubs.SmsStore;

/**
 * The start command's device: it hosts the program in Robolectric, starts the stand-in servers, launches the
 * launcher activity, follows each activity the program starts or finishes, prints the current screen and takes
 * typed commands. The tests drive the program through it too.
 */
public class Device {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Map<Activity, IntentForResult> requests = new HashMap<>();
	private final Map<Activity, Menu> menus = new HashMap<>();
	private final Map<Dialog, Activity> dialogOwners = new HashMap<>();
	private final Map<String, Service> services = new HashMap<>();
	private int startIds;
	private int toasts;
	public String toast = "";

	/** Starts the stand-ins and the program, and shows its first screen. */
	public static Device start() {
		Servers.start();
		// a device without the SDK sandbox, so that a tab host can start its activities inside itself
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		// a device with its SD card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a device whose message store (content://sms) keeps what its messaging app sends
		Robolectric.setupContentProvider(SmsStore.class, "sms");
		// frames run as the clock moves, so that an endless animation does not hold the main looper
		ShadowChoreographer.setPaused(true);
		Device device = new Device();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		device.open(launch, null);
		device.settle();
		return device;
	}

	/**
	 * Starts the program and signs the given account in, as a user would, up to the city screen, closing the game
	 * centre's tip when it shows over the city (the platform session and the game's login run side by side).
	 */
	public static Device signIn(String account) {
		return start().click("ButtonStartGame").type("aj_login_edit_account", account)
				.type("aj_login_edit_password", "secret").click("aj_login_loginImage").enterCity();
	}

	/** After the sign-in: lets both logins end, then closes the game centre's tip where it shows and the city's welcome. */
	public Device enterCity() {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
				&& !(opened(CityActivity.class.getName()) && AppleJuice.GetInstance().GetLoginState() == AJLoginState.AJLoginStateConnected);) {
			settle();
		}
		// the platform starts its tip just after it has marked the session connected
		if (settle().shows("button2")) {
			click("button2");
		}
		return await("Welcome").click("dialog_template_button_right");
	}

	private boolean opened(String type) {
		for (ActivityController<? extends Activity> controller : stack) {
			if (controller.get().getClass().getName().equals(type)) {
				return true;
			}
		}
		return false;
	}

	/** Lets the program run until a view of the given id name or text shows (a reply, a dialog), for 20 s at most. */
	public Device await(String name) {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !shows(name);) {
			settle();
		}
		return this;
	}

	public boolean shows(String name) {
		try {
			find(name);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	public Activity top() {
		return stack.peek().get();
	}

	private void open(Intent intent, IntentForResult request) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			if (!stack.isEmpty()) {
				stack.peek().pause();
			}
			stack.push(controller);
			// the front task's top activity, as the device's activity manager reports it
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = intent.getComponent();
			shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(List.of(task));
			if (request != null) {
				requests.put(controller.get(), request);
			}
			controller.setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the background work and the main looper run until the program is quiet, then follows its screens. */
	public Device settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 30000;
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end;) {
			boolean moved = follow();
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
			moved |= follow();
			quiet = moved || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() ? 0 : quiet + 1;
			sleep(100);
		}
		return this;
	}

	private boolean follow() {
		boolean moved = false;
		IntentForResult next;
		while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
			dialog();
			if (next.intent.getComponent() == null) {
				next.intent.setComponent(next.intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
			}
			if (next.intent.getComponent() != null && isOurs(next.intent)) {
				IntentForResult request = next.requestCode >= 0 ? next : null;
				if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
					request = requests.remove(top());
				}
				if (!clearTop(next.intent)) {
					open(next.intent, request);
				}
			} else {
				System.out.println("(outside the program: " + next.intent + ")");
			}
			moved = true;
		}
		Activity host = stack.isEmpty() ? null : top();
		if (host instanceof ActivityGroup && !host.isFinishing()) {
			Activity tab = ((ActivityGroup) host).getLocalActivityManager().getCurrentActivity();
			if (tab != null && tab.isFinishing()) {
				// a tab's screen that finishes closes its host, as on a device
				host.finishFromChild(tab);
			}
		}
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			dialog();
			ActivityController<? extends Activity> done = stack.pop();
			Activity child = done.get();
			done.pause();
			IntentForResult request = requests.remove(child);
			if (!stack.isEmpty()) {
				// the screen that asked: past those beneath that finished while this one was open (a forwarded request)
				Activity parent = stack.stream().filter(c -> !c.get().isFinishing()).findFirst().orElse(stack.peek()).get();
				Activity tab = parent instanceof ActivityGroup ? ((ActivityGroup) parent).getLocalActivityManager().getCurrentActivity() : null;
				if (request != null) {
					// the result goes with its request code to the screen that asked for it; in a tab host, to the tab's
					// screen, as the host hands it on
					ReflectionHelpers.callInstanceMethod(Activity.class, tab != null ? tab : parent, "onActivityResult",
							ClassParameter.from(int.class, request.requestCode),
							ClassParameter.from(int.class, shadowOf(child).getResultCode()),
							ClassParameter.from(Intent.class, shadowOf(child).getResultIntent()));
				}
				stack.peek().restart().start().resume();
			}
			done.stop().destroy();
			moved = true;
		}
		for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; moved = true) {
			startService(service);
		}
		return moved;
	}

	/** Creates a service of the program once and starts it, as the system does; the push platform's stand-in takes its own. */
	private void startService(Intent intent) {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
		if (info == null) {
			if (!PushPlatform.serve(RuntimeEnvironment.getApplication(), intent)) {
				System.out.println("(outside the program: " + intent + ")");
			}
			return;
		}
		Service service = services.get(info.serviceInfo.name);
		if (service == null || shadowOf(service).isStoppedBySelf()) {
			try {
				service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			services.put(info.serviceInfo.name, service);
		}
		service.onStartCommand(intent, 0, ++startIds);
	}

	/** FLAG_ACTIVITY_CLEAR_TOP: closes the screens above an open one of the class; true when that one takes the intent. */
	private boolean clearTop(Intent intent) {
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0 || !opened(intent.getComponent().getClassName())) {
			return false;
		}
		while (!top().getClass().getName().equals(intent.getComponent().getClassName())) {
			requests.remove(top());
			stack.pop().pause().stop().destroy();
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
			stack.peek().newIntent(intent).restart().start().resume();
			return true;
		}
		requests.remove(top());
		stack.pop().pause().stop().destroy();
		return false;
	}

	private static boolean isOurs(Intent intent) {
		try {
			RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The top screen's newest dialog still showing (a later one may have come and gone), or null. */
	private Dialog dialog() {
		Dialog newest = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// a dialog belongs to the screen that was in front when the device first saw it
			dialogOwners.putIfAbsent(dialog, top());
			if (dialog.isShowing() && dialogOwners.get(dialog) == top()) {
				newest = dialog;
			}
		}
		return newest;
	}

	/** The root of what the user sees: the top screen's dialog, or else the top activity's window. */
	public View screen() {
		Dialog dialog = dialog();
		return (dialog != null ? dialog.getWindow() : top().getWindow()).getDecorView();
	}

	/** Finds a shown view by its id name or its text. */
	public View find(String name) {
		List<View> views = new ArrayList<>();
		collect(screen(), views);
		for (View v : views) {
			if (name.equals(idName(v))) {
				return v;
			}
		}
		for (View v : views) {
			if (v instanceof TextView && name.equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
				return v;
			}
		}
		throw new IllegalArgumentException("no view " + name + " on " + describe());
	}

	public Device click(String name) {
		View v = find(name);
		Object listeners = ReflectionHelpers.getField(v, "mListenerInfo");
		if (!v.hasOnClickListeners() && !(v instanceof CompoundButton) && listeners != null
				&& ReflectionHelpers.getField(listeners, "mOnTouchListener") != null) {
			// a view that answers touches only
			touch(v, v.getWidth() / 2f, v.getHeight() / 2f);
		} else if (!v.performClick()) {
			for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
				ViewGroup parent = (ViewGroup) p.getParent();
				if (parent instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) parent;
					int position = list.getPositionForView(p);
					list.performItemClick(p, position, list.getItemIdAtPosition(position));
					return settle();
				}
			}
			for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
				if (((View) p.getParent()).performClick()) {
					break;
				}
			}
		}
		return settle();
	}

	/** Scrolls a list to a row, as a finger does. */
	public Device scroll(String name, int row) {
		((AdapterView<?>) find(name)).setSelection(row);
		return settle();
	}

	/** Presses a view long; in a list, its item (a chat message's menu). */
	public Device longPress(String name) {
		View v = find(name);
		for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
			if (p.getParent() instanceof AdapterView) {
				v = p;
				break;
			}
		}
		v.performLongClick();
		return settle();
	}

	/** Touches a view at a point of its own (a building in the city picture, a field on a map). */
	public Device tap(String name, float x, float y) {
		touch(find(name), x, y);
		return settle();
	}

	/** A finger's tap on a view at a point of its own, without settling. */
	public static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A quick drag of a finger across a view, from one point of its own to another (the world map moves by a fling). */
	public Device fling(String name, float x1, float y1, float x2, float y2) {
		View v = find(name);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
					x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
		}
		return settle();
	}

	/** Turns the device: the top screen is destroyed, then made anew from its intent, as a device does when it turns. */
	public Device rotate() {
		ActivityController<? extends Activity> turned = stack.pop();
		IntentForResult request = requests.remove(turned.get());
		turned.pause().stop().destroy();
		open(turned.get().getIntent(), request);
		return settle();
	}

	public Device type(String name, String text) {
		((EditText) find(name)).setText(text);
		return this;
	}

	public Device back() {
		Dialog dialog = dialog();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (dialog != null) {
				dialog.dispatchKeyEvent(key);
			} else {
				top().dispatchKeyEvent(key);
			}
		}
		return settle();
	}

	/** The top screen's options menu, made and prepared as the platform does when the menu key is pressed. */
	private Menu optionsMenu() {
		Activity activity = top();
		Menu menu = menus.get(activity);
		if (menu == null) {
			menu = new RoboMenu(activity);
			activity.onCreateOptionsMenu(menu);
			menus.put(activity, menu);
		}
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	public List<String> menu() {
		Menu menu = optionsMenu();
		List<String> items = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.isVisible()) {
				items.add(item.getTitle() + " [" + idName(item.getItemId()) + "]");
			}
		}
		return items;
	}

	public Device menu(String name) {
		Menu menu = optionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (name.equals(idName(item.getItemId())) || name.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
				top().onOptionsItemSelected(item);
				return settle();
			}
		}
		throw new IllegalArgumentException("no menu item " + name);
	}

	/** Lets the program's clock run for the given seconds. */
	public Device waitFor(int seconds) {
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(seconds));
		return settle();
	}

	/**
	 * Lets the clock run for the given seconds, then, as a user who looks again, for up to three of the city's signal
	 * polls (10 s each) until the screen shows the text: a reply that lands late in a long wait starts its countdown late.
	 */
	public Device waitFor(int seconds, String shown) {
		waitFor(seconds);
		for (int i = 0; i < 3 && !text().contains(shown); i++) {
			waitFor(10);
		}
		return this;
	}

	public void shot(String file) throws Exception {
		View v = screen();
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** All visible texts of the screen, one string. */
	public String text() {
		StringBuilder s = new StringBuilder();
		List<View> views = new ArrayList<>();
		collect(screen(), views);
		for (View v : views) {
			if (v instanceof TextView) {
				s.append(((TextView) v).getText()).append('\n');
			}
		}
		return s.toString();
	}

	public String describe() {
		StringBuilder s = new StringBuilder("== " + top().getClass().getSimpleName());
		if (dialog() != null) {
			s.append(" + dialog");
		}
		s.append(" ==\n");
		List<View> views = new ArrayList<>();
		collect(screen(), views);
		for (View v : views) {
			String id = idName(v);
			String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
			if (v instanceof EditText) {
				s.append("  field ").append(id).append(": ").append(text).append('\n');
			} else if (v.isClickable() && (id != null || !text.isEmpty())) {
				s.append("  [").append(id == null ? text : id).append("] ").append(id == null ? "" : text)
						.append(v instanceof Checkable && ((Checkable) v).isChecked() ? " (on)" : "").append('\n');
			} else if (!text.isEmpty()) {
				s.append("  ").append(text).append('\n');
			}
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			toast = ShadowToast.getTextOfLatestToast();
			s.append("  (toast) ").append(toast).append('\n');
		}
		return s.toString();
	}

	private static void collect(View v, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static String idName(View v) {
		return v.getId() == View.NO_ID || v.getId() == 0 ? null : idName(v.getId());
	}

	private static String idName(int id) {
		try {
			return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The start command: reads commands from standard input. */
	public static void main(String[] args) {
		host(Run.class);
	}

	/** Runs a Robolectric class that drives the program, outside the tests, and exits with its outcome. */
	public static void host(Class<?> run) {
		Result result = JUnitCore.runClasses(run);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run {
		@Test
		public void run() throws Exception {
			// a device with a Google account, which the push platform registers the program for
			shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
					.addAccount(new Account("player@example.com", "com.google"));
			Device device = start();
			System.out.println(device.describe());
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			System.out.println("commands: click NAME | type NAME TEXT | tap NAME X Y | fling NAME X1 Y1 X2 Y2 | hold NAME | scroll NAME ROW | rotate | back | menu [NAME] | wait [SECONDS]"
					+ " | push TEXT | sms NUMBER | shot FILE | quit");
			for (String line; (line = in.readLine()) != null;) {
				String[] w = line.trim().split("\\s+", 3);
				try {
					switch (w[0]) {
					case "click": device.click(line.trim().substring(6)); break;
					case "type": device.type(w[1], w.length > 2 ? w[2] : ""); break;
					case "tap":
						String[] at = w[2].split("\\s+");
						device.tap(w[1], Float.parseFloat(at[0]), Float.parseFloat(at[1]));
						break;
					case "fling":
						String[] path = w[2].split("\\s+");
						device.fling(w[1], Float.parseFloat(path[0]), Float.parseFloat(path[1]), Float.parseFloat(path[2]),
								Float.parseFloat(path[3]));
						break;
					case "rotate": device.rotate(); break;
					case "back": device.back(); break;
					case "hold": device.longPress(line.trim().substring(5)); break;
					case "scroll": device.scroll(w[1], Integer.parseInt(w[2])); break;
					case "menu":
						if (w.length > 1) { device.menu(line.trim().substring(5)); } else { System.out.println(device.menu()); }
						break;
					case "wait": device.waitFor(w.length > 1 ? Integer.parseInt(w[1]) : 1); break;
					case "push": PushPlatform.send(line.trim().substring(4).trim()); device.settle(); break;
					case "sms": // the messaging app sends the open composer's text to that number
						SmsStore.Send(RuntimeEnvironment.getApplication(), w[1],
								shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("sms_body"));
						device.settle();
						break;
					case "shot": device.shot(w[1]); break;
					case "quit": return;
					case "": break;
					default: System.out.println("unknown command " + w[0]);
					}
				} catch (RuntimeException e) {
					System.out.println("! " + e);
				}
				if (device.stack.isEmpty()) {
					System.out.println("(the program has closed)");
					return;
				}
				System.out.println(device.describe());
			}
		}
	}
}
