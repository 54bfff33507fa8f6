/*
 * Exercises JoyScriptApi's actor calls against the sample theme. The script starts a transform on
 * walker in scene_init, stores each touch as actor name plus type, and counts transform_end
 * events. at checks a position to within 0.001. ADD is a JSON template filled with draw file,
 * position and name for addStatic and addDynamic.
 */
package com.ralvavex.screen;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static com.ralvavex.screen.JoyScriptApi.*;
import static org.junit.Assert.*;

import com.ralvavex.ThemeTestBase;
import com.ralvavex.screen.objects.JoySpriteDyn;
import com.ralvavex.screen.objects.JoySpriteSt;

import org.junit.Test;

import java.util.List;

public class ActorControlTest extends ThemeTestBase {
	static final String LUA = "n = 0\n"
			+ "function scene_init() JoyScriptApi.setActorTransform('walker', 3, 3, 1, 2, 0.5) end\n"
			+ "function event(a, t) JoyScriptApi.saveValue('touch', a .. t) end\n"
			+ "function event_end(a, t) if t ~= 'transform_end' then return end n = n + 1 JoyScriptApi.saveValue('end', a .. t .. n) end\n";
	static final String ADD = "{'drawFile':'%s','pos':'%s','box':'-0.1,-0.03,0.1,0.03','name':'%s','state':'idle'}";

	JoyScene show() throws Exception {
		return show(theme(null, LUA));
	}

	static void at(String name, float x, float y) {
		assertEquals(x, GetActorPositionX(name), 1e-3f);
		assertEquals(y, GetActorPositionY(name), 1e-3f);
	}

	@Test
	public void scriptTransformMovesScalesAndEndsOnce() throws Exception {
		show();
		assertNull(values.get("end"));
		// Right after show the transform is still running, and scale X is still above 2 on its way
		// down to 1.
		assertTrue(getActorScaleX("walker") > 2);
		frames(1000);
		at("walker", 160, 235);
		assertEquals(1, getActorScaleX("walker"), 1e-4f);
		assertEquals(2, getActorScaleY("walker"), 1e-4f);
		assertEquals("walkertransform_end1", values.get("end"));
		// button gets a 1 s move of 100 along x. Stopping it after 0.3 s must freeze it partway
		// between 160 and 260, with no further movement and no new end event.
		SetActorTransform("button", 100, 0, 1, 1, 1);
		frames(300);
		stopActorTransform("button");
		float x = GetActorPositionX("button");
		frames(1000);
		assertTrue(x > 160 && x < 260);
		assertEquals(x, GetActorPositionX("button"), 0);
		assertEquals("walkertransform_end1", values.get("end"));
	}

	@Test
	public void hiddenActorTakesNoTouches() throws Exception {
		show();
		// Scene point (160, 117) lies on button. Types 0, 1 and 2 are down, move and up, appended
		// to the actor name.
		touchScene(ACTION_DOWN, 160, 117);
		assertEquals("button0", values.get("touch"));
		HideActor("button");
		touchScene(ACTION_MOVE, 161, 117);
		// With button hidden, the same point reaches background instead.
		assertEquals("background1", values.get("touch"));
		touchScene(ACTION_UP, 161, 117);
		assertEquals("background2", values.get("touch"));
		UnHideActor("button");
		touchScene(ACTION_DOWN, 160, 117);
		assertEquals("button0", values.get("touch"));
	}

	@Test
	public void moveAndPositionCarryChildrenUntilRemoved() throws Exception {
		show();
		// clock becomes a child of button, so button's moves below carry clock by the same
		// amounts.
		setParent("clock", "button");
		MoveActor("button", 10, -5);
		IncreaseActorX("button", 3);
		IncreaseActorY("button", 2);
		// Net move is 10 + 3 = 13 in x and -5 + 2 = -3 in y, taking button from (160, 117.5) to
		// (173, 114.5). clock moves by the same amounts.
		at("button", 173, 114.5f);
		at("clock", 173, 373);
		SetActorPosition("button", 100, 50);
		// SetActorPosition also carries the child: an offset of (-73, -64.5) takes clock from
		// (173, 373) to (100, 308.5).
		at("clock", 100, 308.5f);
		removeParent("clock", "button");
		MoveActor("button", 10, 10);
		assertEquals(110, GetActorPosition("button").x, 0);
		// After removeParent, button's 10, 10 move leaves clock where it was.
		at("clock", 100, 308.5f);
	}

	@Test
	public void boxScaleAngleAlphaAndReset() throws Exception {
		show();
		setActorBox("button", -10, -5, 10, 5);
		// The box reads back as left, bottom, width, height in scene units. -10..10 and -5..5
		// around (160, 117.5) give 150, 112.5, 20, 10.
		assertEquals("150,112.5,20,10", getActorBox("button"));
		setActorScale("button", 2);
		assertEquals(2, getActorScaleY("button"), 0);
		// The two-argument form sets X and Y separately, where the one-argument form set both.
		setActorScale("button", 1.5f, 3);
		assertEquals(3, getActorScaleY("button"), 0);
		setActorAngle("button", 30);
		assertEquals(30, getActorAngle("button"), 0);
		setActorAlpha("button", 0.5f);
		HideActor("button");
		MoveActor("button", 7, 7);
		// resetActor restores position, JoyConfig's scale, angle and visibility, but leaves the
		// 0.5 alpha as it was set.
		resetActor("button");
		at("button", 160, 117.5f);
		assertEquals(JoyConfig.GetScaleX(), getActorScaleX("button"), 0);
		assertEquals(JoyConfig.GetScaleY(), getActorScaleY("button"), 0);
		assertEquals(0, getActorAngle("button"), 0);
		assertEquals(0.5f, getActorAlpha("button"), 0);
		assertFalse(scene().getActor("button").isHide());
	}

	@Test
	public void addReorderAndRemoveActors() throws Exception {
		JoyScene s = show();
		List<?> l = s.mActorList;
		// The second argument names the actor to insert after: b2 lands right after button, and w2
		// right after b2.
		addStatic(String.format(ADD, "button", "0.25,0.5", "b2"), "button");
		addDynamic(String.format(ADD, "spine.walker", "0.75,0.5", "w2"), "b2");
		assertEquals(l.indexOf(s.getActor("button")) + 1, l.indexOf(s.getActor("b2")));
		assertEquals(l.indexOf(s.getActor("b2")) + 1, l.indexOf(s.getActor("w2")));
		assertTrue(s.getActor("b2") instanceof JoySpriteSt);
		assertTrue(s.getActor("w2") instanceof JoySpriteDyn);
		// Position 0.25, 0.5 puts b2 at scene (80, 235), where this touch reaches it.
		touchScene(ACTION_DOWN, 80, 235);
		assertEquals("b20", values.get("touch"));
		touchScene(ACTION_UP, 80, 235);
		moveActorRelation("button", "clock");
		assertEquals(l.size() - 1, l.indexOf(s.getActor("button")));
		moveActorRelation("walker", "background");
		assertEquals(1, l.indexOf(s.getActor("walker")));
		removeActor("button");
		// getActor still returns an object for a removed name, one whose isNull is true, so
		// callers need no null check.
		assertTrue(s.getActor("button").isNull());
		touchScene(ACTION_DOWN, 160, 117);
		assertEquals("background0", values.get("touch"));
	}
}
