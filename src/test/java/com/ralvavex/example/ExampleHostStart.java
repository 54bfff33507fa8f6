/*
 * Runs ExampleHostActivity through a scripted host session under Robolectric: start, a host
 * message, a tap down and up at the View's horizontal centre three quarters of the way down, then
 * pause, resume and destroy. The main looper advances between steps so frames and sounds can play
 * out. ShadowLog and JoyConfig.isDebug send the engine's log to standard output, and each host
 * step prints a line first, so the output reads as one timeline.
 */
package com.ralvavex.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavex.screen.JoyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The README's start command: runs the example host under Robolectric, printing what its observer
 * hears and what the engine logs. Not a test (surefire's default run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostStart {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		JoyConfig.isDebug = true;
		// Robolectric's player needs to be told how long the sample's sound lasts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ActivityController<ExampleHostActivity> host = Robolectric.buildActivity(ExampleHostActivity.class).setup();
		run(3000);
		com.ralvavex.proxy.ViewProxy.postMessage("hello from the host");
		// a tap on the sample's button (scene y is upward, the View's downward)
		View view = ((ViewGroup) host.get().findViewById(android.R.id.content)).getChildAt(0);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			System.out.println("host: touch " + (action == MotionEvent.ACTION_DOWN ? "down" : "up"));
			// Down and event times are 0 here. The position is in View pixels, so 0.75 of the
			// height is a quarter of the way up in scene terms.
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() * 0.5f, view.getHeight() * 0.75f, 0));
			run(100);
		}
		run(1000);
		System.out.println("host: pause");
		host.pause();
		run(500);
		System.out.println("host: resume");
		host.resume();
		run(500);
		System.out.println("host: destroy");
		host.pause().stop().destroy();
		run(100);
	}

	private static void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
