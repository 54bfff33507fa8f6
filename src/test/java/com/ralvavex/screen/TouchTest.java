/*
 * Sends touches to a theme whose script reports each one through event, and checks which actor
 * takes the touch, the coordinates reported and how a follow-x actor is dragged. touch takes view
 * coordinates, while touchScene takes scene coordinates directly.
 */
package com.ralvavex.screen;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import com.ralvavex.ThemeTestBase;

import org.junit.After;
import org.junit.Test;

public class TouchTest extends ThemeTestBase {
	/**
	 * Saves "name ax,ay tx,ty dx,dy" under 'e' plus the touch type, so e0, e1 and e2 keep only the
	 * latest down, move and up.
	 */
	private static final String EVENT = "function event(n, t, ax, ay, tx, ty, dx, dy)\n"
			+ " JoyScriptApi.saveValue('e' .. t, n .. ' ' .. ax .. ',' .. ay .. ' ' .. tx .. ',' .. ty .. ' ' .. dx .. ',' .. dy)\n"
			+ "end\n";

	@After
	public void density() {
		// screenDestiny is static, so the 2 set in the follow-x test would otherwise leak into
		// later tests.
		JoyConfig.screenDestiny = 1;
	}

	@Test
	public void topmostActorTakesFocusUntilUp() throws Exception {
		show(theme(null, EVENT));
		// The results show scene y = 470 − view y at density 1: 470 − 230 gives 240, and the move
		// to 60,200 gives 60,270 with delta −90,30.
		touch(ACTION_DOWN, 150, 470 - 240);
		assertEquals("walker 160,235 150,240 0,0", values.get("e0"));
		touch(ACTION_MOVE, 60, 200);
		assertEquals("walker 160,235 60,270 -90,30", values.get("e1"));
		touch(ACTION_UP, 60, 200);
		assertEquals("walker 160,235 60,270 0,0", values.get("e2"));
		// After the up the walker no longer holds the touch, so a down off it goes to the
		// background; once the walker is hidden, even its own point 150,240 does.
		touchScene(ACTION_DOWN, 60, 270);
		assertEquals("background 0,0 60,270 0,0", values.get("e0"));
		touchScene(ACTION_UP, 60, 270);
		JoyScriptApi.HideActor("walker");
		touchScene(ACTION_DOWN, 150, 240);
		assertEquals("background 0,0 150,240 0,0", values.get("e0"));
	}

	@Test
	public void followXActorIsDraggedAlongXWithoutEvent() throws Exception {
		show(theme(null, "function scene_init() JoyScriptApi.setActorFollowX('walker') end\n" + EVENT));
		// At density 2 view coordinates are doubled before the y flip: 75,115 becomes 150,240, and
		// 90,135 becomes 180,200.
		JoyConfig.screenDestiny = 2;
		touch(ACTION_DOWN, 75, 115);
		assertEquals("walker 160,235 150,240 0,0", values.get("e0"));
		touch(ACTION_MOVE, 90, 135);
		// Only the x change moves the walker, 180 − 150 = 30, taking it from 160 to 190 while y
		// stays 235, and no move event is sent.
		assertEquals(190, JoyScriptApi.GetActorPositionX("walker"), 0);
		assertEquals(235, JoyScriptApi.GetActorPositionY("walker"), 0);
		assertNull(values.get("e1"));
		touch(ACTION_UP, 90, 135);
		assertEquals("walker 190,235 180,200 0,0", values.get("e2"));
	}
}
