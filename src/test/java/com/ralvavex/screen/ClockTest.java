/*
 * Checks that the engine's clock follows the device time, and that Clock lays out its digits from
 * region widths and char spans.
 */
package com.ralvavex.screen;

import static java.util.Calendar.*;
import static org.junit.Assert.*;

import com.ralvavex.ThemeTestBase;
import com.ralvavex.screen.objects.Clock;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

public class ClockTest extends ThemeTestBase {

	private static String now(Calendar c) {
		// Converts Calendar's Sunday-first day of week (1 to 7) into 1 for Monday through 7 for
		// Sunday. Sunday, 1, gives (1 + 5) % 7 + 1 = 7, and Monday, 2, gives 1.
		return c.get(YEAR) + "-" + (c.get(MONTH) + 1) + "-" + c.get(DAY_OF_MONTH) + " " + ((c.get(DAY_OF_WEEK) + 5) % 7 + 1)
				+ " " + c.get(HOUR_OF_DAY) + ":" + c.get(MINUTE);
	}

	private static String time() {
		return JoyScriptApi.getYear() + "-" + JoyScriptApi.getMonth() + "-" + JoyScriptApi.getDay() + " "
				+ JoyScriptApi.getDayofWeek() + " " + JoyScriptApi.getHour() + ":" + JoyScriptApi.getMinute();
	}

	@Test
	public void tickSetsCurrentTime() throws Exception {
		JoyGame.UpdateTime(0, 0, 0, 0, 0, 0, 1);
		Calendar before = Calendar.getInstance();
		show(theme(null, null));
		// Year 0 acts as a marker. The loop polls for up to 3 s of real time until the clock's own
		// tick replaces it.
		for (int i = 0; i < 300 && JoyScriptApi.getYear() == 0; i++)
			Thread.sleep(10);
		String got = time();
		// Both the time before show and the time now are accepted, in case a minute boundary
		// passes while waiting.
		assertTrue(got, got.equals(now(before)) || got.equals(now(Calendar.getInstance())));
	}

	@Test
	public void timeReachesItsFieldsAndClockLaysOutHourAndMinute() throws Exception {
		// Box from the clock's position, so its layout starts on a whole pixel.
		String data = new String(Files.readAllBytes(new File("stubs/theme/game.data").toPath()), "UTF-8");
		Clock clock = (Clock) show(theme(data.replace("-0.1,-0.015", "0,-0.015"), null)).getActor("clock");
		synchronized (Clock.class) { // holds off the one-second tick
			JoyGame.UpdateTime(2031, 2, 9, 13, 47, 58, 1);
			JoyScriptApi.SetClockCharSpan("clock", 5);
			// Day of week 1, which is Sunday in Calendar's numbering, reads back as 7.
			assertEquals("2031-2-9 7 13:47 58", time() + " " + JoyScriptApi.getSecond());
			// regions 1, 3, split, 4, 7: 8 + 10 + 8 + 11 + 14, and four spans of 5
			assertEquals(71f, clock.getWidth(), 0);
		}
	}
}
