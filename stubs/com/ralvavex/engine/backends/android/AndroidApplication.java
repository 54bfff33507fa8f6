// Stand-in for the engine fork: the Android application that runs an ApplicationListener in a View
// (not an Activity; the host shows the View).
package com.ralvavex.engine.backends.android;

import android.content.Context;
import android.util.Log;

import com.ralvavex.engine.Application;
import com.ralvavex.engine.ApplicationListener;
import com.ralvavex.engine.Files;
import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.Graphics;

public class AndroidApplication implements Application {
	ApplicationListener listener;
	AndroidGraphics graphics;
	AndroidInput input;
	boolean paused;

	/**
	 * Makes the View in context and sets Gdx.app, graphics, input, files, gl and gl20. The
	 * listener is created on the first frame after the View is attached and has a size.
	 */
	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config,
			Context context) {
		// config is ignored in this stub; the engine's AndroidApplication sets up its GL surface
		// from it.
		this.listener = listener;
		input = new AndroidInput(context);
		graphics = new AndroidGraphics(this, context);
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = new Files();
		Gdx.gl = Gdx.gl20 = new AndroidGL20();
	}

	/** The AndroidGraphics, whose getView() is the View to show. */
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public ApplicationListener getApplicationListener() {
		return listener;
	}

	@Override
	public void log(String tag, String message) {
		Log.i(tag, message);
	}

	/**
	 * Pauses the listener (once it has been created) and stops the frames and sensors until
	 * doOnResume. ownSurface, whether the surface is the application's own, changes nothing here.
	 */
	public void doOnPause(boolean ownSurface) {
		if (paused)
			return;
		paused = true;
		if (graphics.created)
			listener.pause();
		graphics.update();
	}

	/** Resumes the listener (once it has been created), then the frames and sensors, after doOnPause. */
	public void doOnResume() {
		if (!paused)
			return;
		paused = false;
		if (graphics.created)
			listener.resume();
		graphics.update();
	}
}
