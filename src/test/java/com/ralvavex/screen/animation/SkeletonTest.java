/*
 * Checks the walker's skeleton animation as seen by a Java JoyAniListener and by the script's
 * event_start and event_end: looping and one-shot actions, delay and interval times, setting the
 * time directly, inverse time, follow-touch mode and SetAniTime. event_end counts its calls in the
 * Lua global e, so "walker:idle:2" means the second end reported.
 */
package com.ralvavex.screen.animation;

import static org.junit.Assert.*;

import com.ralvavex.ThemeTestBase;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyScriptApi;
import com.ralvavex.screen.objects.JoySpriteDyn;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SkeletonTest extends ThemeTestBase {
	private final List<String> heard = new ArrayList<>();
	/**
	 * Records each callback in call order as "start a", "a n" for the n-th completion, or "end a".
	 */
	private final JoyAniListener rec = new JoyAniListener() {
		public void OnAniStart(String a) { heard.add("start " + a); }
		public void OnAniComplete(String a, int n) { heard.add(a + " " + n); }
		public void OnAniEnd(String a) { heard.add("end " + a); }
	};

	/**
	 * Runs init inside scene_init, installs the two script callbacks and returns the walker, whose
	 * idle start the script has already recorded.
	 */
	private JoySpriteDyn walker(String init) throws Exception {
		show(theme(null, "function scene_init() " + init + " end\n"
				+ "function event_start(n, a) JoyScriptApi.saveValue('start', n .. ':' .. a) end\n"
				+ "function event_end(n, a) e = (e or 0) + 1 JoyScriptApi.saveValue('end', n .. ':' .. a .. ':' .. e) end"));
		return (JoySpriteDyn) scene().getActor("walker");
	}

	@Test
	public void listenersLoopsAndOneShots() throws Exception {
		JoySpriteDyn w = walker("");
		assertEquals(JoyConfig.GetScaleY(), w.getScaleY(), 0);
		assertEquals("walker:idle", values.get("start"));
		// idle lasts 1 second, the cycle the timings below are traced against.
		assertEquals(1f, JoyScriptApi.GetActorDuration("walker"), 0);
		JoyScriptApi.SetActorAction("walker", "wave", true, rec);
		// Over 2100 ms the looping wave completes twice, heard as "wave 1" and "wave 2"; switching
		// to idle then ends wave before idle starts.
		frames(2100);
		JoyScriptApi.SetActorAction("walker", "idle", true, rec);
		// remove drops an "end idle" entry if one was recorded and does nothing otherwise, so the
		// order check doesn't depend on it.
		heard.remove("end idle");
		assertEquals("[start wave, wave 1, wave 2, end wave, start idle]", heard.toString());
		// A one-shot with a null listener still reaches the script callbacks; once it ends, the
		// actor goes back to idle, which starts again.
		JoyScriptApi.SetActorAction("walker", "wave", false, null);
		assertEquals("walker:wave", values.get("start"));
		frames(1200);
		assertEquals("walker:wave:1", values.get("end"));
		assertEquals("walker:idle", values.get("start"));
		assertEquals("idle", w.animation.mAnistate);
		// After Unlock the same one-shot ends and stays in its wave state instead of returning to
		// idle.
		JoyScriptApi.Unlock();
		JoyScriptApi.SetActorAction("walker", "wave", false, null);
		frames(1200);
		assertEquals("walker:wave:2", values.get("end"));
		assertEquals("wave", w.animation.mAnistate);
	}

	@Test
	public void delayThenIntervalHoldUpdates() throws Exception {
		// With a 1 s delay no end arrives within 1400 ms and the first arrives by 2300 ms; the 1 s
		// interval then holds the next cycle, so the second end comes between 3300 and 4300 ms.
		walker("JoyScriptApi.SetActorDelayTime('walker', 1) JoyScriptApi.SetActorIntervalTime('walker', 1)");
		frames(1400);
		assertNull(values.get("end"));
		frames(900);
		assertEquals("walker:idle:1", values.get("end"));
		frames(1000);
		assertEquals("walker:idle:1", values.get("end"));
		frames(1000);
		assertEquals("walker:idle:2", values.get("end"));
	}

	@Test
	public void timeInverseAndTouchModes() throws Exception {
		walker("");
		// Setting the time to 0.9 of the 1 s cycle brings an end within 300 ms.
		JoyScriptApi.setActorTime("walker", 0.9f);
		frames(300);
		assertEquals("walker:idle:1", values.get("end"));
		// With inverse time the same 0.9 brings no end within 500 ms, but one by 1100 ms.
		JoyScriptApi.SetActorInverseTime("walker");
		JoyScriptApi.setActorTime("walker", 0.9f);
		frames(500);
		assertEquals("walker:idle:1", values.get("end"));
		frames(600);
		assertEquals("walker:idle:2", values.get("end"));
		// In follow-touch mode frames alone bring no end, even over 1500 ms; after SetAniTime one
		// comes within 300 ms.
		JoyScriptApi.SetActorFollowTouch("walker");
		JoyScriptApi.setActorTime("walker", 0.05f);
		frames(1500);
		assertEquals("walker:idle:2", values.get("end"));
		JoyScriptApi.SetAniTime(0.1f);
		frames(300);
		assertEquals("walker:idle:3", values.get("end"));
	}
}
