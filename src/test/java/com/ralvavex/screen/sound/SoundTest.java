/*
 * Checks sound playback through Robolectric's ShadowMediaPlayer: sounds played by name from a
 * script with an end listener built in Lua, a new sound releasing the earlier player, stopSound, a
 * missing file and sound turned off. Every MediaPlayer created is collected so that its state can
 * be checked.
 */
package com.ralvavex.screen.sound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaDataSource;
import android.media.MediaPlayer;

import com.ralvavex.ThemeTestBase;
import com.ralvavex.proxy.ViewProxy;
import com.ralvavex.screen.JoyScriptApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

public class SoundTest extends ThemeTestBase {
	/**
	 * Every MediaPlayer created during the test, in creation order, filled by the create listener.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void media() {
		// Gives the data source made from a null MediaDataSource a 500 ms duration with no
		// preparation delay; the 600 ms of frames below wait past those 500 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((MediaDataSource) null), new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
	}

	@Test
	public void scriptPlaysNamedAndFileSounds() throws Exception {
		// sys_event plays the message as a sound, with the second argument true only for
		// "click.wav"; onSoundEnd appends each finished file to the saved log.
		show(theme(null, "log = ''\nfunction sys_event(m) JoyScriptApi.playSound(m, m == 'click.wav',\n"
				+ " luajava.createProxy('com.ralvavex.screen.sound.SoundListener', {onSoundEnd = function(f)\n"
				+ " log = log .. f .. ';' JoyScriptApi.saveValue('ended', log) end})) end"));
		ViewProxy.postMessage("click");
		frames(20);
		// "click" plays on the first player; starting "click.wav" releases that player (state END)
		// and plays on a second.
		assertTrue(players.get(0).isPlaying());
		ViewProxy.postMessage("click.wav");
		frames(20);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		assertTrue(players.get(1).isPlaying());
		frames(600);
		// Only click.wav reports an end, since the first player was released before finishing, and
		// no further player is made.
		assertEquals("click.wav;", values.get("ended"));
		assertEquals(2, players.size());
	}

	@Test
	public void stopMissingAndSilent() throws Exception {
		show(theme(null, null));
		List<String> ended = new ArrayList<>();
		JoyScriptApi.playSound("click.wav", false, ended::add);
		JoyScriptApi.playSound("click", false, ended::add);
		// stopSound("click") releases both players, including the one playing "click.wav".
		JoyScriptApi.stopSound("click");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
		// A missing file and a sound played with soundOn false make no player, and none of the
		// four sounds reports an end.
		JoyScriptApi.playSound("none.wav", false, ended::add);
		soundOn = false;
		JoyScriptApi.playSound("click", false, ended::add);
		frames(600);
		assertEquals(2, players.size());
		assertTrue(ended.isEmpty());
	}
}
