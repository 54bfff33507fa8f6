/*
 * Plays game.data's named sounds and plain theme files through Android's MediaPlayer. InitSounds
 * fills a name-to-file table that play, StopSound and ToJsonArray read. play reads the whole file
 * into memory, starts a player and keeps it in a static list until it completes or is stopped.
 * Removal from that list decides who releases the player and whether the listener is told. All
 * state is static and shared, so InitSounds and ReleaseSounds reset it for every caller.
 */
package com.ralvavex.screen.sound;

import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.PlaybackParams;

import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.json.JSONArray;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.serialization.JoySerialize;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 声音门面类
 * 1. game.data 中 sounds 的名称 -> 文件表
 * 2. 正在播放的 MediaPlayer 列表
 */
public class JoySoundFacade {

	private static final String TAG = "JoySoundFacade";
	public static final String KEY_SOUND_NAME = "joy_sound_name";
	public static final String KEY_SOUND_FILE = "joy_sound_file";

	/**
	 * The game.data entries in their order, handed back unchanged by ToJsonArray.
	 */
	private static ArrayList<JSONObject> mSoundEntries = new ArrayList<JSONObject>();
	/**
	 * Sound name -> theme file.
	 */
	private static HashMap<String, String> mSoundFiles = new HashMap<String, String>();
	/**
	 * Every player that has been started and neither finished nor been stopped.
	 */
	private static ArrayList<PlayingSound> mPlaying = new ArrayList<PlayingSound>();

	/**
	 * Replaces the known sounds with the entries of game.data's sounds array. An entry without
	 * both keys is skipped; a later entry with the same name wins.
	 */
	public static void InitSounds(JSONArray soundsJson)
	{
		// Both tables are cleared before the null check, so a null array leaves no sounds known.
		mSoundEntries.clear();
		mSoundFiles.clear();
		if (soundsJson == null)
			return;
		for (int i = 0; i < soundsJson.length(); i++)
		{
			// A bad entry, such as a number where an object should be, is printed and skipped, and
			// the remaining entries still load.
			try {
				JSONObject sound = soundsJson.getJSONObject(i);
				if (!sound.has(KEY_SOUND_NAME) || !sound.has(KEY_SOUND_FILE))
				{
					JoyDebug.log(TAG, "Sound entry " + i + " needs " + KEY_SOUND_NAME + " and " + KEY_SOUND_FILE);
					continue;
				}
				mSoundFiles.put(sound.getString(KEY_SOUND_NAME), sound.getString(KEY_SOUND_FILE));
				mSoundEntries.add(sound);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The entries InitSounds kept, for writing game.data back.
	 */
	public static JSONArray ToJsonArray()
	{
		JSONArray arrSounds = new JSONArray();
		for (int i = 0; i < mSoundEntries.size(); i++)
		{
			// The same entry objects are put back, so any change made to them shows up in the
			// output.
			arrSounds.put(i, mSoundEntries.get(i));
		}
		return arrSounds;
	}

	/**
	 * Plays the sound game.data names soundName (a name that is not there is taken as a file).
	 * Volume runs from 0 to 1; a pitch of 1 leaves the sound as it is.
	 */
	public static void PlaySounds(String soundName, boolean loop, float volume, float pitch)
	{
		play(soundName, false, loop, volume, pitch, null);
	}

	/**
	 * Plays a theme file (or a sound name from game.data) once at full volume. An exclusive sound
	 * first stops every other sound. listener, which may be null, hears when it finishes.
	 */
	public static void playSound(String file, boolean exclusive, SoundListener listener)
	{
		play(file, exclusive, false, 1f, 1f, listener);
	}

	/**
	 * Stops every playing sound whose file is nameOrFile or the file game.data gives that name,
	 * however it was started.
	 */
	public static void StopSound(String nameOrFile)
	{
		if (nameOrFile == null)
			return;
		// null when nameOrFile is not a sound name. The third test then never matches, leaving
		// only the key and file tests.
		String file = mSoundFiles.get(nameOrFile);
		// Walks backwards so that removing an entry does not skip the one after it.
		for (int i = mPlaying.size() - 1; i >= 0; i--)
		{
			PlayingSound sound = mPlaying.get(i);
			if (nameOrFile.equals(sound.key) || nameOrFile.equals(sound.file) || sound.file.equals(file))
			{
				mPlaying.remove(i);
				sound.release();
			}
		}
	}

	/**
	 * Stops and frees every player and forgets the sounds of game.data.
	 */
	public static void ReleaseSounds()
	{
		stopAll();
		mSoundEntries.clear();
		mSoundFiles.clear();
	}

	private static void stopAll()
	{
		// The list is copied and cleared first, so a completion callback that runs later finds its
		// sound gone and neither releases it again nor tells its listener.
		ArrayList<PlayingSound> playing = new ArrayList<PlayingSound>(mPlaying);
		mPlaying.clear();
		for (int i = 0; i < playing.size(); i++)
		{
			playing.get(i).release();
		}
	}

	/**
	 * The host's sound switch. Without a host observer there is no switch, and sound plays.
	 */
	private static boolean isSoundEnable()
	{
		try {
			return JoyGame.GetInstance().isSoundEnable();
		} catch (Exception e) {
			return true;
		}
	}

	private static void play(final String key, boolean exclusive, boolean loop, float volume, float pitch, final SoundListener listener)
	{
		// With the switch off, play returns before reading the file, so no player is created.
		if (key == null || !isSoundEnable())
			return;
		// A game.data name wins over a file of the same name. For example, "click" mapped to
		// "snd/c.ogg" plays that file, while an unknown "snd/x.ogg" plays as a file.
		String file = mSoundFiles.containsKey(key) ? mSoundFiles.get(key) : key;

		byte[] bytes;
		try {
			// The file is read before anything is stopped, so an unreadable exclusive sound leaves
			// the other sounds playing.
			bytes = JoySerialize.loadFile(file).readBytes();
		} catch (Exception e) {
			JoyDebug.log(TAG, "Can not read sound " + file + ": " + e);
			return;
		}

		if (exclusive)
			stopAll();

		final MediaPlayer player = new MediaPlayer();
		final PlayingSound sound = new PlayingSound(key, file, player);
		try {
			// setDataSource with a MediaDataSource, like PlaybackParams, needs Android API 23 or
			// later.
			player.setDataSource(new BytesDataSource(bytes));
			player.setLooping(loop);
			player.setVolume(volume, volume);
			if (pitch > 0 && pitch != 1f)
				setPitch(player, pitch);
			// The listener is set before start, so even a very short sound reports its end.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// A stopped sound is no longer in the list and must not be reported.
					if (!mPlaying.remove(sound))
						return;
					sound.release();
					if (listener != null)
						listener.onSoundEnd(key);
				}
			});
			// prepare is synchronous and runs on the calling thread.
			player.prepare();
			player.start();
			// The sound is tracked only after a successful start. On failure the player is
			// released and never listed.
			mPlaying.add(sound);
		} catch (Exception e) {
			JoyDebug.log(TAG, "Can not play sound " + file + ": " + e);
			sound.release();
		}
	}

	/**
	 * Set while the player is only initialized, so it does not start playback by itself.
	 */
	private static void setPitch(MediaPlayer player, float pitch)
	{
		try {
			player.setPlaybackParams(new PlaybackParams().setPitch(pitch));
		} catch (Exception e) {
			JoyDebug.log(TAG, "Pitch " + pitch + " not supported: " + e);
		}
	}

	private static class PlayingSound {
		/** The name or file the sound was asked for by. */
		final String key;
		final String file;
		final MediaPlayer player;

		PlayingSound(String key, String file, MediaPlayer player)
		{
			this.key = key;
			this.file = file;
			this.player = player;
		}

		void release()
		{
			try {
				// isPlaying can throw in some player states, such as after an error. That
				// exception is ignored so that release still runs.
				if (player.isPlaying())
					player.stop();
			} catch (Exception e) {
			}
			player.release();
		}
	}

	/**
	 * Hands MediaPlayer a sound that was read whole from the theme folder or the pack.
	 */
	private static class BytesDataSource extends MediaDataSource {
		private final byte[] mBytes;

		BytesDataSource(byte[] bytes)
		{
			mBytes = bytes;
		}

		@Override
		public int readAt(long position, byte[] buffer, int offset, int size)
		{
			// Returning -1 tells MediaPlayer the end of the data was reached.
			if (position >= mBytes.length)
				return -1;
			// Clamped to the bytes that remain. For example, 10 bytes left and a size of 4096
			// copies 10.
			int count = (int) Math.min(size, mBytes.length - position);
			System.arraycopy(mBytes, (int) position, buffer, offset, count);
			return count;
		}

		@Override
		public long getSize()
		{
			// Returning the real length instead of -1 marks the source as having a known size.
			return mBytes.length;
		}

		@Override
		public void close()
		{
		}
	}
}
