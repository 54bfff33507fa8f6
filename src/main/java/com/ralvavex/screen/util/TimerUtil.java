/*
 * Runs script timers on a main-looper Handler. registerTimer first cancels any timer under the
 * same name, then builds a Ticker and schedules its first tick. Each run counts the tick and calls
 * tick, which posts the name to JoyGame and schedules the next tick until the duration is used up.
 * mTimers is shared state guarded by the class lock. A Ticker only counts as live while the map
 * still maps its name to that Ticker, so dispose or a new registration also silences a tick that
 * is already queued.
 */
package com.ralvavex.screen.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.debug.JoyDebug;

import java.util.HashMap;
import java.util.Map;

/**
 * Named timers for scripts (JoyScriptApi.RegisterTimer). A timer posts its name to JoyGame every
 * interval, and the next render hands it to the script's sys_event. The ticks run on the main
 * looper, the thread that draws the frames.
 */
public class TimerUtil {

	private static final String TAG = "TimerUtil";

	/**
	 * Created lazily on first use and bound to the main looper, so ticks run on that thread
	 * whichever thread registered the timer.
	 */
	private static Handler mHandler = null;
	/**
	 * Timer name -> its running ticker.
	 */
	private static Map<String, Ticker> mTimers = new HashMap<String, Ticker>();

	private static Handler getHandler() {
		if (mHandler == null)
			mHandler = new Handler(Looper.getMainLooper());
		return mHandler;
	}

	/**
	 * Posts name every interval seconds until duration seconds have passed: the ticks come at
	 * interval, 2 * interval, ... up to and including duration, so a duration below the interval
	 * gives none. Registering a name again replaces its timer. A non-positive interval is logged
	 * and ignored, after stopping any timer under the name.
	 */
	public static synchronized void registerTimer(String name, float duration, float interval) {
		Ticker old = mTimers.remove(name);
		if (old != null)
			getHandler().removeCallbacks(old);

		// Written as a negated comparison so that NaN is rejected too, because every comparison
		// with NaN is false.
		if (!(interval > 0)) {
			JoyDebug.error(TAG, "Timer " + name + " needs an interval above 0, got " + interval);
			return;
		}
		// Rounded to whole milliseconds with a floor of 1, so a tiny positive interval cannot give
		// a zero step. For example, 0.0004 s rounds to 0 and becomes 1 ms.
		long intervalMs = Math.max(1, Math.round(interval * 1000.0));
		long durationMs = Math.round(duration * 1000.0);
		// Example: an interval of 1.5 s and a duration of 1 s give 1500 > 1000, so nothing is
		// registered and the name stays absent from mTimers.
		if (intervalMs > durationMs) {
			JoyDebug.log(TAG, "Timer " + name + " ends before its first tick");
			return;
		}
		Ticker ticker = new Ticker(name, intervalMs, durationMs);
		mTimers.put(name, ticker);
		ticker.scheduleNext();
	}

	/**
	 * Stops every timer.
	 */
	public static synchronized void dispose() {
		if (mHandler != null) {
			for (Ticker ticker : mTimers.values()) {
				mHandler.removeCallbacks(ticker);
			}
		}
		mTimers.clear();
	}

	private static synchronized void tick(Ticker ticker) {
		// A replaced or disposed timer may still have a tick queued when it is stopped from
		// another thread.
		if (mTimers.get(ticker.name) != ticker)
			return;
		// The name goes to JoyGame's message queue, not straight to the script.
		JoyGame.GetInstance().postMessage(ticker.name);
		// The last tick removes the entry, so a finished timer leaves nothing behind in mTimers.
		if (!ticker.scheduleNext())
			mTimers.remove(ticker.name);
	}

	/**
	 * Ticks are placed at fixed times from the start, so they do not drift.
	 */
	private static class Ticker implements Runnable {
		final String name;
		final long intervalMs;
		final long durationMs;
		/**
		 * Fixed origin for every tick time. uptimeMillis is the clock that Handler.postAtTime
		 * uses.
		 */
		final long startMs;
		int ticks = 0;

		Ticker(String name, long intervalMs, long durationMs) {
			this.name = name;
			this.intervalMs = intervalMs;
			this.durationMs = durationMs;
			this.startMs = SystemClock.uptimeMillis();
		}

		/**
		 * Returns false when the next tick would come after the duration.
		 */
		boolean scheduleNext() {
			// Example: interval 400 ms and duration 1000 ms give ticks at 400 and 800. After the
			// second tick, (2 + 1) * 400 = 1200 exceeds 1000, so scheduling stops. The int times
			// long product is computed as a long.
			long next = (ticks + 1) * intervalMs;
			if (next > durationMs)
				return false;
			getHandler().postAtTime(this, startMs + next);
			return true;
		}

		@Override
		public void run() {
			// Counted before tick so that scheduleNext computes the following slot, not the one
			// that just ran.
			ticks++;
			tick(this);
		}
	}
}
