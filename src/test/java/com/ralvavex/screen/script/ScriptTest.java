/*
 * Checks the Lua bridge of a scene: scene_init, touch events, messages and timers through
 * sys_event, Java interfaces built in Lua with luajava.createProxy, errors in the script and in
 * callbacks, overloads picked by argument count and helper functions. sys_event counts calls per
 * message name in the table c and saves each count under that name.
 */
package com.ralvavex.screen.script;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.ralvavex.ThemeTestBase;
import com.ralvavex.proxy.ViewProxy;
import com.ralvavex.screen.JoyScene;
import com.ralvavex.screen.JoyScriptApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

public class ScriptTest extends ThemeTestBase {

	@Test
	public void scriptAnswersInitTouchMessagesAndTimers() throws Exception {
		// Timers report through sys_event under their own names, so the saved counts show how
		// often each has fired; r is registered twice under one name.
		show(theme(null, "c = {}\nlocal A = JoyScriptApi\n"
				+ "function scene_init() A.saveValue('x', tostring(A.GetActorPosition('button').x))\n"
				+ " A.RegisterTimer('t', 0.5, 0.2) A.RegisterTimer('r', 9, 0.1) A.RegisterTimer('r', 0.3, 0.3)\n"
				+ " A.SetActorAction('walker', 'wave', false, luajava.createProxy("
				+ "'com.ralvavex.screen.animation.JoyAniListener', {OnAniStart = function(n) A.saveValue('ani', n) end})) end\n"
				+ "function sys_event(m) c[m] = (c[m] or 0) + 1 A.saveValue(m, tostring(c[m])) end\n"
				+ "function event(n, t) A.saveValue('touch', n .. t) end"));
		// The button's x, read during scene_init, is 160 within 0.5.
		assertEquals(160f, Float.parseFloat(values.get("x")), 0.5f);
		// The proxy table defines only OnAniStart, which receives the action name when wave
		// starts.
		assertEquals("wave", values.get("ani"));
		touchScene(MotionEvent.ACTION_DOWN, 160, 117);
		assertEquals("button0", values.get("touch"));
		// The posted message reaches sys_event within 150 ms of frames; by then t has fired once,
		// and after 1000 ms more it has fired twice while r has fired once.
		ViewProxy.postMessage("hi");
		frames(150);
		assertEquals("1", values.get("hi"));
		assertEquals("1", values.get("t"));
		frames(1000);
		assertEquals("2", values.get("t"));
		assertEquals("1", values.get("r"));
	}

	@Test
	public void scriptErrorsAndMissingFunctionsAreSkipped() throws Exception {
		// The chunk defines both functions and then raises 'top'; scene_init still runs, and the
		// error sys_event raises for 'bad' doesn't keep 'ok' from arriving.
		show(theme(null, "function sys_event(m) if m == 'bad' then error('boom') end JoyScriptApi.saveValue('m', m) end\n"
				+ "function scene_init() JoyScriptApi.saveValue('init', '1') end\nerror('top')"));
		touchScene(MotionEvent.ACTION_DOWN, 160, 117);
		ViewProxy.postMessage("bad");
		ViewProxy.postMessage("ok");
		frames(100);
		assertEquals("1", values.get("init"));
		assertEquals("ok", values.get("m"));
		// Both failures are logged under JoyDebug, the top-level one first as "Script scene.lua
		// failed" and then "Script sys_event failed", each followed by the Lua error text.
		String log = ShadowLog.getLogsForTag("JoyDebug").stream().map(l -> l.msg)
				.filter(m -> m.startsWith("Script")).collect(Collectors.joining("\n"));
		assertTrue(log, log.matches("Script scene.lua failed: .*top\nScript sys_event failed: .*boom"));
	}

	@Test
	public void sceneLoadsWhenScriptFailsToCompile() throws Exception {
		// A script that doesn't compile still leaves a loaded scene, with onLoadFinish reported.
		assertNotNull(show(theme(null, "function (")));
		assertTrue(calls.contains("onLoadFinish"));
	}

	@Test
	public void overloadFollowsArgumentCount() throws Exception {
		// setActorScale with two numbers sets the x and y scales apart, 0.3 and 0.7; PlayEffect
		// with four arguments plays an effect whose completion reaches effect_complete within 200
		// ms.
		JoyScene scene = show(theme(null, "function scene_init() JoyScriptApi.setActorScale('button', 0.3, 0.7)"
				+ " JoyScriptApi.PlayEffect(100, 100, 'spark.p', 0.2) end\n"
				+ "function effect_complete(k, f) JoyScriptApi.saveValue(k, f) end"));
		assertEquals(0.3f, scene.getActor("button").getScaleX(), 1e-6);
		assertEquals(0.7f, scene.getActor("button").getScaleY(), 1e-6);
		frames(200);
		assertEquals("spark.p", values.get("effect_complete"));
	}

	@Test
	public void helpersAnswerScripts() throws Exception {
		// Writes 7 to slot 31 and 9 to slots 32 and -1, then reads them back; StrEquals gives 0
		// for equal strings and 1 for different ones, so the pair reads "01".
		show(theme(null, "function scene_init() local A = JoyScriptApi A.SetSystemVal(31, 7) A.SetSystemVal(32, 9)"
				+ " A.SetSystemVal(-1, 9) A.saveValue('v', A.GetSystemVal(31) .. ',' .. A.GetSystemVal(32) .. ','"
				+ " .. A.GetSystemVal(-1) .. ',' .. A.StrEquals('a', 'a') .. A.StrEquals('a', 'b')) end"));
		// Slot 31 keeps 7, while 32 and -1 read back 65535 rather than the 9 written.
		assertEquals("7,65535,65535,01", values.get("v"));
		// Screen size matches the view, GetScale is width / 720, GetScaleY is height / 1280, and
		// the delta time is 0.016.
		assertEquals(view.getWidth(), (int) JoyScriptApi.GetScreenWidth());
		assertEquals(view.getHeight(), (int) JoyScriptApi.GetScreenHeight());
		assertEquals(view.getWidth() / 720f, JoyScriptApi.GetScale(), 1e-6);
		assertEquals(view.getHeight() / 1280f, JoyScriptApi.GetScaleY(), 1e-6);
		assertEquals(0.016f, JoyScriptApi.GetDeltaTime(), 1e-6);
	}
}
