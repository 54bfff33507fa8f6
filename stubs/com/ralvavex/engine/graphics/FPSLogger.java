// Stand-in for the engine fork: logs the frame rate.
package com.ralvavex.engine.graphics;

import android.os.SystemClock;

import com.ralvavex.engine.Gdx;

/**
 * Call log() once a frame; at most once a second it logs the frames per second since the last
 * message through Gdx.app.log.
 */
public class FPSLogger {
	private long startTime = SystemClock.uptimeMillis();
	private int frames;

	public void log() {
		frames++;
		long now = SystemClock.uptimeMillis();
		if (now - startTime >= 1000) {
			Gdx.app.log("FPSLogger", "fps: " + Math.round(frames * 1000f / (now - startTime)));
			startTime = now;
			frames = 0;
		}
	}
}
