/*
 * Checks that two actors registered for collision report entering and leaving each other's boxes
 * once each, and that removing one of them stops further reports.
 */
package com.ralvavex.screen;

import static org.junit.Assert.*;

import com.ralvavex.ThemeTestBase;

import org.junit.Test;

public class CollisionTest extends ThemeTestBase {

	@Test
	public void registeredActorsReportInOnceAndOutOnce() throws Exception {
		show(theme(null, "function scene_init()\n JoyScriptApi.RegisterCollision('button')\n"
				+ " JoyScriptApi.RegisterCollision('walker')\nend\n"
				+ "function collide_event(a, b, how)\n n = (n or 0) + 1\n JoyScriptApi.saveValue('c' .. n, a .. ',' .. b .. ':' .. how)\nend"));
		assertNull(values.get("c1"));
		// Placing walker at (160, 130) overlaps button. The script numbers each event, so c2
		// staying null shows a single in event.
		JoyScriptApi.SetActorPosition("walker", 160, 130);
		frames(100);
		assertEquals("button,walker:in", values.get("c1"));
		assertNull(values.get("c2"));
		// A 170 upward move separates them and gives exactly one out event.
		JoyScriptApi.MoveActor("walker", 0, 170);
		frames(100);
		assertEquals("button,walker:out", values.get("c2"));
		assertNull(values.get("c3"));
		JoyScriptApi.RemoveCollision("walker");
		JoyScriptApi.SetActorPosition("walker", 160, 130);
		frames(100);
		assertNull(values.get("c3"));
	}
}
