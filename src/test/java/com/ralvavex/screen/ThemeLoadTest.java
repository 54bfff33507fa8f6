/*
 * Loads the sample theme by several routes and checks the actors it builds: from a configured base
 * and screen folder with a renamed data file, from an asset pack, as JSON through the scene's
 * toString, and with missing draw files. classes lists the runtime class names of the actor list
 * in order, so one string checks both actor kinds and list order.
 */
package com.ralvavex.screen;

import static org.junit.Assert.*;

import com.ralvavex.ThemeTestBase;
import com.ralvavex.screen.animation.JoyAnimationSpine;
import com.ralvavex.screen.animation.JoyNullAnimation;
import com.ralvavex.screen.drawable.JoyDrawable;
import com.ralvavex.screen.drawable.JoyEmptyDrawable;
import com.ralvavex.screen.effect.partical.JoyEffectFacade;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.objects.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class ThemeLoadTest extends ThemeTestBase {

	private String classes(JoyScene s) {
		StringBuilder b = new StringBuilder();
		for (Object o : s.mActorList)
			b.append(o.getClass().getSimpleName()).append(' ');
		return b.toString();
	}

	@Test
	public void loadsThemeFromConfiguredDirectory() throws Exception {
		// The theme copy is moved under res/base/screen, so the path can only be found through the
		// base_dir and screen_dir settings.
		File root = tmp.newFolder("res"), dir = new File(root, "base/screen");
		dir.getParentFile().mkdirs();
		assertTrue(theme(null, null).renameTo(dir));
		assertTrue(new File(dir, "game.data").renameTo(new File(dir, "my.data")));
		// This config has no them_dir key. The expected path is base/screen/my.data, relative to
		// the resource root.
		JoyConfig.LoadConfig("{\"base_dir\":\"base\",\"screen_dir\":\"screen\",\"game_data\":\"my.data\"}");
		assertEquals("base/screen/my.data", JoyConfig.GetGameDataFullPath());
		JoyScene s = show(root);
		assertEquals("JoyBackground JoySpriteSt JoySpriteDyn Clock ", classes(s));
		assertTrue(((JoySpriteSt) s.getActor("button")).drawable instanceof JoyDrawable);
		assertTrue(((JoySpriteDyn) s.getActor("walker")).animation instanceof JoyAnimationSpine);
		assertTrue(((Clock) s.getActor("clock")).getWidth() > 0);
		// A particle effect from the theme folder can be started at (10, 10).
		assertNotNull(JoyEffectFacade.playEffect(10, 10, "spark.p", null));
		assertEquals("click.wav", new JSONObject(s.toString()).getJSONArray("sounds").getJSONObject(0).getString("joy_sound_file"));
		assertEquals("ready", values.get("scene"));
	}

	@Test
	public void packGivesSameActorsAsDirectory() throws Exception {
		// The directory load's JSON is kept for comparison with the pack load. values is cleared
		// so the ready check below comes from the second load.
		String dir = show(new File("stubs/theme")).toString();
		destroy();
		values.clear();
		// Passing the application as theme context makes show load from its assets, and
		// readFromPack confirms that route was taken.
		JoyScene s = show(RuntimeEnvironment.getApplication());
		assertTrue(JoyConfig.readFromPack);
		assertEquals("JoyBackground JoySpriteSt JoySpriteDyn Clock ", classes(s));
		assertEquals(dir, s.toString());
		assertEquals("ready", values.get("scene"));
	}

	@Test
	public void sceneToStringIsGameDataJson() throws Exception {
		JSONObject j = new JSONObject(show(new File("stubs/theme")).toString());
		assertEquals("background", j.getJSONArray("actors").getJSONObject(0).getString("draw_file"));
		assertEquals("button", j.getJSONArray("actors").getJSONObject(1).getString("draw_file"));
		assertEquals("scene.lua", j.getJSONArray("scripts").getJSONObject(0).getString("joy_script_file"));
		assertEquals("click", j.getJSONArray("sounds").getJSONObject(0).getString("joy_sound_name"));
	}

	@Test
	public void missingRegionOrSkeletonLeavesItEmpty() throws Exception {
		// Inserts a ghost actor of type 0 ahead of all others, with a spine draw file that has no
		// skeleton. Button's draw file is then renamed to one that has no region.
		String data = new String(Files.readAllBytes(new File("stubs/theme/game.data").toPath()), "UTF-8")
				.replace("\"actors\": [", "\"actors\": [{\"joy_actor_type\": 0, \"joy_actor_name\": \"ghost\", \"joy_actor_pos\": \"0,0\","
						+ " \"joy_actor_box\": \"0,0,0,0\", \"joy_actor_init\": {\"draw_file\": \"spine.ghost\", \"draw_state\": \"idle\"}},");
		JoyScene s = show(theme(data.replace("\"draw_file\": \"button\"", "\"draw_file\": \"nosuch\""), null));
		// Missing art does not stop the load: the actors keep their places with an empty drawable
		// or a null animation, and onLoadFinish still fires.
		assertEquals("JoyBackground JoySpriteDyn JoySpriteSt JoySpriteDyn Clock ", classes(s));
		assertTrue(((JoySpriteDyn) s.getActor("ghost")).animation instanceof JoyNullAnimation);
		assertTrue(((JoySpriteSt) s.getActor("button")).drawable instanceof JoyEmptyDrawable);
		assertTrue(((JoySpriteSt) s.getActor("background")).drawable instanceof JoyDrawable);
		assertEquals("ready", values.get("scene"));
		assertTrue(calls.contains("onLoadFinish"));
	}
}
