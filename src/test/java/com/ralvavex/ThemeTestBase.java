/*
 * Base class for theme tests. theme builds a throwaway copy of stubs/theme. show points JoyConfig
 * at that copy, or at a pack, and attaches ViewProxy's View to a fresh Activity. frames, touch and
 * touchScene advance the paused main looper, so frames, timers and touches happen only when a test
 * asks. The observer proxy writes into calls, values and lastArgs, which tests then assert on.
 * tearDown destroys a View that is still attached and resets the static JoyConfig fields, because
 * those outlive a single test.
 */
package com.ralvavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavex.proxy.ViewProxy;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.JoyScene;
import com.ralvavex.screen.JoySysCallObserver;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a theme the way a host does: a Robolectric Activity whose content is ViewProxy.getView,
 * with an observer that records every call, and the main looper's clock driving the frames.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ThemeTestBase {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Observer calls in order, each "Name" or "Name arg". */
	protected final List<String> calls = new ArrayList<>();
	protected final Map<String, String> values = new HashMap<>();
	/** The arguments of the last recorded call. */
	protected Object[] lastArgs;
	protected boolean soundOn = true;
	protected boolean firstUsed = false;
	/**
	 * Answers the getters from fields and the values map, so a test can change them midway.
	 * hashCode returns 0. Every other method is recorded and returns null.
	 */
	protected final JoySysCallObserver observer = (JoySysCallObserver) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] { JoySysCallObserver.class }, (p, m, args) -> {
				String name = m.getName();
				switch (name) {
				case "setValue":
					values.put((String) args[0], (String) args[1]);
					return null;
				case "getValue":
					return values.get(args[0]);
				case "isSoundEnable":
					return soundOn;
				case "isFirstUsed":
					return firstUsed;
				case "isPhone":
					return true;
				case "isThemeTranslucent":
					return false;
				case "getUnReadCall":
					return 3;
				case "getUnReadMsg":
					return 4;
				case "hashCode":
					return 0;
				default:
					lastArgs = args;
					// Only the last argument goes into the entry. lastArgs keeps the whole array
					// for tests that need earlier arguments.
					calls.add(args == null ? name : name + " " + args[args.length - 1]);
					return null;
				}
			});
	protected Activity activity;
	protected View view;

	/** The sample theme copied to a temporary folder, with game.data and scene.lua replaced where given. */
	protected File theme(String gameData, String lua) throws IOException {
		File dir = tmp.newFolder();
		// Files.copy does not copy a directory's contents, so only files that sit directly in
		// stubs/theme arrive intact.
		for (File f : new File("stubs/theme").listFiles())
			Files.copy(f.toPath(), new File(dir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		if (gameData != null)
			Files.write(new File(dir, "game.data").toPath(), gameData.getBytes("UTF-8"));
		if (lua != null)
			Files.write(new File(dir, "scene.lua").toPath(), lua.getBytes("UTF-8"));
		return dir;
	}

	/** Shows the theme in dir (read as a directory), runs a few frames, and returns the scene. */
	protected JoyScene show(File dir) {
		// resPath is static, so it also affects later tests until tearDown resets it.
		JoyConfig.resPath = dir.getPath();
		return show((Context) null);
	}

	/** Shows the theme from the pack in themeContext's assets when it isn't null. */
	protected JoyScene show(Context themeContext) {
		// setup takes the Activity through create, start and resume before the View is attached.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = ViewProxy.getView(activity, themeContext, observer);
		activity.setContentView(view);
		// 100 ms of looper time lets loading and the first frames run before the scene is read.
		frames(100);
		return scene();
	}

	protected JoyScene scene() {
		return JoyGame.GetInstance().GetCurrentScene();
	}

	/** Lets the main looper's clock run for ms milliseconds (about 60 frames a second). */
	protected void frames(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A touch on the theme View, in View pixels with y downward, followed by a frame. */
	protected void touch(int action, float x, float y) {
		// Down time and event time both use the looper's current uptime. The 20 ms afterwards lets
		// a frame pick the touch up.
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		frames(20);
	}

	/** A touch in scene coordinates (y upward). */
	protected void touchScene(int action, float x, float y) {
		// Flips y against the View height. In a View 480 pixels tall, scene y 117 becomes View y
		// 363.
		touch(action, x, view.getHeight() - y);
	}

	/** Destroys the scene as a host does, then takes the View off the screen. */
	protected void destroy() {
		// Destroy runs first, while the View is still attached, as a host would do it.
		ViewProxy.Destroy();
		((ViewGroup) view.getParent()).removeView(view);
	}

	@After
	public void tearDown() {
		// A test may already have called destroy. A detached View is skipped so it is not torn
		// down twice.
		if (view != null && view.getParent() != null)
			destroy();
		JoyConfig.readFromPack = false;
		JoyConfig.resPath = "";
		JoyConfig.isDebug = false;
		// Reloads a config with empty folders and game.data as the data file, undoing any
		// LoadConfig a test made.
		JoyConfig.LoadConfig("{\"base_dir\":\"\",\"them_dir\":\"\",\"screen_dir\":\"\",\"game_data\":\"game.data\"}");
	}
}
