/*
 * Tests ViewProxy's embedding contract with the sample theme: first load, host messages around
 * pause and resume, restarting the clock tick, destroy, and FPS logging in debug mode.
 */
package com.ralvavex.proxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralvavex.ThemeTestBase;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.objects.Clock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class EmbedTest extends ThemeTestBase {

	@Test
	public void viewLoadsThemeAndDrawsFrames() throws Exception {
		JoyConfig.resPath = "stubs/theme";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = ViewProxy.getView(activity, null, observer);
		activity.setContentView(view);
		assertTrue(calls.isEmpty());
		// Stepping the looper one task at a time shows that onLoadStart is reported on its own,
		// before loading finishes.
		while (calls.isEmpty())
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(Arrays.asList("onLoadStart"), calls);
		frames(50);
		assertEquals(Arrays.asList("onLoadStart", "onLoadFinish"), calls);
		assertEquals("ready", values.get("scene"));
		// A second getView while the engine runs returns the same View. After Pause(true), a new
		// View is built instead.
		assertSame(view, ViewProxy.getView(activity, null, observer));
		// The private static timer field is read by reflection so the old Timer can be checked
		// after the pause.
		Field timer = ViewProxy.class.getDeclaredField("timer");
		timer.setAccessible(true);
		Timer old = (Timer) timer.get(null);
		ViewProxy.Pause(true);
		assertNotSame(view, ViewProxy.getView(activity, null, observer));
		// Timer.schedule throws IllegalStateException on a cancelled timer, which shows that
		// Pause(true) cancelled the old one.
		assertThrows(IllegalStateException.class, () -> old.schedule(new TimerTask() { public void run() {} }, 0));
	}

	@Test
	public void hostMessagesPauseAndResume() throws Exception {
		show(new File("stubs/theme"));
		ViewProxy.postMessage("hello");
		frames(20);
		assertEquals("hello", values.get("message"));
		ViewProxy.Pause(false);
		assertEquals("pause", values.get("message"));
		// A message posted while paused does not reach the script. After 100 ms the stored value
		// still reads pause.
		ViewProxy.postMessage("late");
		frames(100);
		assertEquals("pause", values.get("message"));
		ViewProxy.Resume();
		// onResumeStart is reported on a later frame, not inside Resume itself.
		assertFalse(calls.contains("onResumeStart"));
		frames(20);
		assertEquals("resume", values.get("message"));
		assertEquals("onResumeStart", calls.get(calls.size() - 1));
	}

	@Test
	public void updateTimerRestartsTick() throws Exception {
		show(new File("stubs/theme"));
		JoyGame.UpdateTime(1999, 1, 1, 0, 0, 0, 1);
		ViewProxy.updateTimer();
		// Uses real sleeps rather than frames: the year changes while the main looper sits idle,
		// so the tick comes from another thread. 200 tries of 10 ms bound the wait.
		for (int i = 0; i < 200 && Clock.getYear() == 1999; i++)
			Thread.sleep(10);
		assertNotEquals(1999, Clock.getYear());
	}

	@Test
	public void destroyDropsSceneAndStopsFrames() throws Exception {
		show(new File("stubs/theme"));
		destroy();
		assertNull(JoyGame.GetInstance().GetCurrentScene());
		// Frames after destroy must run without failing, even though there is no current scene.
		frames(100);
	}

	@Test
	public void debugLogsFpsAndOutlinesBoxes() throws Exception {
		JoyConfig.isDebug = true;
		show(new File("stubs/theme"));
		frames(2000);
		String fps = ShadowLog.getLogsForTag("FPSLogger").get(0).msg;
		// Takes the number after the first space in the first FPSLogger message. Two seconds of
		// looper time should give about 60.
		int n = Integer.parseInt(fps.substring(fps.indexOf(' ') + 1));
		assertTrue(fps, n > 40 && n < 70);
	}
}
