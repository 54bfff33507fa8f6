/*
 * Tests counters added through JoyScriptApi: generated names, digit layout from the clock_
 * regions, empty spans, and removal.
 */
package com.ralvavex.screen;

import static com.ralvavex.screen.JoyScriptApi.*;
import static org.junit.Assert.*;

import com.ralvavex.ThemeTestBase;
import com.ralvavex.screen.serialization.JoySerialize;

import org.junit.Test;

public class CounterTest extends ThemeTestBase {

	/** Width of the clock_ regions for the keys, scaled as a Counter draws them. */
	static float width(String... keys) throws Exception {
		// Sums the unscaled region widths, then scales once by JoyConfig's X scale. The checks
		// below allow a tolerance of 1.
		float w = 0;
		for (String k : keys)
			w += JoySerialize.loadRegion("clock_" + k).getRegionWidth();
		return w * JoyConfig.GetScaleX();
	}

	@Test
	public void counterDrawsDigitsWithSpansAndIsRemoved() throws Exception {
		JoyScene s = show(theme(null, null));
		String name = addCounter("clock_", 100, 200);
		assertTrue(name.matches("counter_\\d+"));
		assertNotEquals(name, addCounter("clock_", 0, 0));
		setCounter(name, "12");
		frames(50);
		assertEquals(width("1", "2"), s.getActor(name).getWidth(), 1);
		setCounterEmptySpan(name, 30);
		setCounter(name, "9 . 0");
		frames(50);
		// '9 . 0' draws 9, split and 0, and each of the two spaces adds the 30 empty span, hence
		// the extra 60.
		assertEquals(width("9", "split", "0") + 60, s.getActor(name).getWidth(), 1);
		setCounter(name, "1x2");
		frames(50);
		// Characters without a region, such as x, add no width, so '1x2' measures the same as
		// '12'.
		assertEquals(width("1", "2"), s.getActor(name).getWidth(), 1);
		removeCounter(name);
		assertTrue(s.getActor(name).isNull());
		frames(50);
	}
}
