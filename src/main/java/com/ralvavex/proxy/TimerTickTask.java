/*
 * Reads the device clock in the default time zone on each run and passes the date, time and
 * weekday fields to JoyGame.UpdateTime.
 */
package com.ralvavex.proxy;

import com.ralvavex.screen.JoyGame;

import java.util.Calendar;
import java.util.TimerTask;

/**
 * The one-second tick that ViewProxy schedules: each run hands the current time to the clocks.
 * Month counts from 1; the weekday keeps Calendar's numbering (Sunday = 1).
 */
public class TimerTickTask extends TimerTask {

	@Override
	public void run() {
		// A new instance on every run, so each tick reports the current moment rather than the
		// time of the first run.
		Calendar now = Calendar.getInstance();
		JoyGame.UpdateTime(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
				now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY),
				now.get(Calendar.MINUTE), now.get(Calendar.SECOND),
				now.get(Calendar.DAY_OF_WEEK));
	}
}
