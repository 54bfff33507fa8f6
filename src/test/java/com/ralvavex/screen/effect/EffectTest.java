/*
 * Checks effects in a running scene: eraser and water effects set on actors from the script,
 * ripple drops added by script, and particle effects played from Java and Lua until they complete.
 * Private effect state is read by reflection, and each test also checks that touches, pause and
 * resume, animation callbacks or effect_complete still reach the script while the effect runs.
 */
package com.ralvavex.screen.effect;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.ralvavex.ThemeTestBase;
import com.ralvavex.proxy.ViewProxy;
import com.ralvavex.screen.JoyScene;
import com.ralvavex.screen.JoyScriptApi;
import com.ralvavex.screen.objects.RenderObject;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class EffectTest extends ThemeTestBase {
	/**
	 * Names passed to playEffect's completion callback, in the order the effects ended.
	 */
	private final List<String> ended = new ArrayList<>();

	@Test
	public void eraserAndWaterTakeStrokesAndDrops() throws Exception {
		// Every touch adds a drop at its scene point and appends name and type to log, so the
		// whole touch history ends up in one saved value.
		show(theme(null, "function scene_init() JoyScriptApi.SetActorEffect('button', 'eraser')\n"
				+ " JoyScriptApi.SetActorEffect('walker', 'water') end\nlog = ''\n"
				+ "function event(n, t, ax, ay, x, y) JoyScriptApi.addDrop(math.floor(x), math.floor(y))\n"
				+ " log = log .. n .. t .. ';' JoyScriptApi.saveValue('log', log) end"));
		assertTrue(calls.contains("onLoadFinish"));
		// Each stroke is a down, two moves and an up over one actor, giving
		// "button0;button1;button1;button2;" and the same for walker; the later down adds
		// "button0;" after pause and resume.
		stroke(160, 117);
		stroke(160, 235);
		// The scene is paused and resumed before the last touch, and 100 ms of frames must report
		// onResumeStart.
		ViewProxy.Pause(false);
		ViewProxy.Resume();
		frames(100);
		assertTrue(calls.contains("onResumeStart"));
		touchScene(MotionEvent.ACTION_DOWN, 160, 117);
		assertEquals("button0;button1;button1;button2;walker0;walker1;walker1;walker2;button0;", values.get("log"));
		// meffect is declared on RenderObject, so it is read there; setting the same effect again
		// must keep the same effect object rather than build a new one.
		Object eraser = field(RenderObject.class, scene().getActor("button"), "meffect");
		JoyScriptApi.SetActorEffect("button", "eraser");
		assertSame(eraser, field(RenderObject.class, scene().getActor("button"), "meffect"));
	}

	/**
	 * getDeclaredField finds only fields declared by c itself, not inherited ones, so c must be
	 * the declaring class; setAccessible opens private fields.
	 */
	private static Object field(Class<?> c, Object o, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Reads spread from the first entry of the current WaterRippleEffect's drops array; it throws
	 * when there is no current effect or no first drop.
	 */
	private float dropSpread() throws Exception {
		Object drop = ((Object[]) field(WaterRippleEffect.class, WaterRippleEffect.getCurrent(), "drops"))[0];
		return (float) field(drop.getClass(), drop, "spread");
	}

	@Test
	public void scriptDropRipplesTheDrawnScene() throws Exception {
		show(theme(null, "function scene_init() JoyScriptApi.addDrop(160, 117) end\n"
				+ "function event(n, t) JoyScriptApi.saveValue('touch', n .. t) end\n"
				+ "function event_end(n, a) JoyScriptApi.saveValue('end', n .. a) end"));
		float spread = dropSpread();
		frames(500);
		// The drop added in scene_init spreads by about 15, within 1, over 500 ms.
		assertEquals(spread + 15, dropSpread(), 1);
		// The button still takes the touch and the walker's one-shot still reaches event_end while
		// the ripple runs.
		touchScene(MotionEvent.ACTION_DOWN, 160, 117);
		assertEquals("button0", values.get("touch"));
		JoyScriptApi.SetActorAction("walker", "wave", false, null);
		frames(1200);
		assertEquals("walkerwave", values.get("end"));
		// Destroying the scene leaves no current ripple effect.
		destroy();
		assertNull(WaterRippleEffect.getCurrent());
	}

	/**
	 * The up is sent at the last move point, so it adds no further motion.
	 */
	private void stroke(float x, float y) {
		touchScene(MotionEvent.ACTION_DOWN, x, y);
		touchScene(MotionEvent.ACTION_MOVE, x + 20, y + 5);
		touchScene(MotionEvent.ACTION_MOVE, x + 25, y - 5);
		touchScene(MotionEvent.ACTION_UP, x + 25, y - 5);
	}

	@Test
	public void particleEffectEndsAfterItsDuration() throws Exception {
		JoyScene scene = show(theme(null, "function effect_complete(k, f) JoyScriptApi.saveValue(k, f) end"));
		// playEffect returns a generated actor name beginning with effect_, and the new actor is
		// the last in mActorList.
		String name = JoyScriptApi.playEffect(100, 200, "spark.p", ended::add);
		assertTrue(name.startsWith("effect_"));
		assertSame(scene.getActor(name), scene.mActorList.get(scene.mActorList.size() - 1));
		JoyScriptApi.SetEffectPos(name, 50, 60);
		assertEquals(50, scene.getActor(name).getPositon().x, 0.01);
		assertEquals(60, scene.getActor(name).getPositon().y, 0.01);
		// With 0.2 s the effect hasn't ended after 150 ms but has after 300 ms; by then
		// effect_complete has stored the file name, and the actor reports isNull rather than being
		// removed.
		JoyScriptApi.setEffectDuration(name, 0.2f);
		JoyScriptApi.PlayEffect(10, 10, "spark.p", 1f);
		frames(150);
		assertTrue(ended.isEmpty());
		frames(150);
		assertEquals("[spark.p]", ended.toString());
		assertEquals("spark.p", values.get("effect_complete"));
		assertTrue(scene.getActor(name).isNull());
	}

	@Test
	public void continuousEffectEndsOnlyWhenAllowed() throws Exception {
		// Adds a pool entry for flow.p, with capacity and max 1, after each entry in the theme's
		// game.data that ends in "max": 8}; flow.p is spark.p with continuous set to true.
		String data = new String(Files.readAllBytes(new File("stubs/theme/game.data").toPath()), "UTF-8");
		File dir = theme(data.replace("\"max\": 8}", "\"max\": 8}, {\"joy_effect_file\": \"flow.p\", \"init_capacity\": 1, \"max\": 1}"), null);
		String p = new String(Files.readAllBytes(new File(dir, "spark.p").toPath()), "UTF-8");
		Files.write(new File(dir, "flow.p").toPath(), p.replace("continuous: false", "continuous: true").getBytes("UTF-8"));
		JoyScene scene = show(dir);
		String name = JoyScriptApi.playEffect(100, 200, "flow.p", ended::add);
		// The continuous effect is still alive after 1200 ms; only after allowComplete does it
		// end, within 600 ms, and report to the callback.
		frames(1200);
		assertFalse(scene.getActor(name).isNull());
		JoyScriptApi.allowComplete(name);
		frames(600);
		assertEquals("[flow.p]", ended.toString());
		assertTrue(scene.getActor(name).isNull());
	}
}
