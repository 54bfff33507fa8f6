/*
 * Sends the engine's debug and error messages to Logcat. The debug path checks a global flag on
 * every call, so changing the flag takes effect at once.
 */
package com.ralvavex.screen.debug;

import android.util.Log;

import com.ralvavex.screen.JoyConfig;

/**
 * Logging through android.util.Log. log and Log write debug lines only while JoyConfig.isDebug is
 * set; error and LogError always write.
 */
public class JoyDebug {
	private static final String TAG = "JoyDebug";

	public static void log(String tag, String msg) {
		if (JoyConfig.isDebug)
			Log.d(tag, msg);
	}

	/**
	 * Same as log under the tag "JoyDebug".
	 */
	public static void Log(String msg) {
		log(TAG, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * Same as error under the tag "JoyDebug".
	 */
	public static void LogError(String msg) {
		error(TAG, msg);
	}
}
