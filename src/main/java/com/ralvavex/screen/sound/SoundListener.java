package com.ralvavex.screen.sound;

/**
 * Told by JoySoundFacade when a sound started with playSound finishes. Scripts implement it with
 * luajava.createProxy("com.ralvavex.screen.sound.SoundListener", { onSoundEnd = function(file) end }).
 */
public interface SoundListener {

	/**
	 * Called on the main looper when the sound plays to its end. A sound cut off by StopSound,
	 * an exclusive sound or ReleaseSounds does not end this way, and neither does a looping one.
	 *
	 * @param file the name or file exactly as it was passed to playSound
	 */
	public void onSoundEnd(String file);
}
