// Stand-in for the engine fork: the View the application shows and the frame loop that drives its
// listener. No GL surface: frames are posted to the main looper about 60 times a second.
package com.ralvavex.engine.backends.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralvavex.engine.Graphics;

/**
 * Frames run while the View is attached to a window and the application isn't paused. The first
 * frame after the View has a size calls the listener's create() then resize(width, height); every
 * later frame calls render().
 */
public class AndroidGraphics implements Graphics {
	private static final long FRAME_MILLIS = 16;

	private final AndroidApplication app;
	private final View view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			runFrame();
		}
	};
	private boolean attached;
	private boolean running;
	/** Whether the listener's create() has run. */
	boolean created;
	private long lastFrameTime;
	private float deltaTime;

	AndroidGraphics(AndroidApplication application, Context context) {
		app = application;
		view = new View(context) {
			@Override
			protected void onAttachedToWindow() {
				super.onAttachedToWindow();
				attached = true;
				update();
			}

			@Override
			protected void onDetachedFromWindow() {
				attached = false;
				update();
				super.onDetachedFromWindow();
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				app.input.onTouch(event);
				return true;
			}
		};
	}

	/** The View to show, made in the host's context. */
	public View getView() {
		return view;
	}

	@Override
	public int getWidth() {
		return view.getWidth();
	}

	@Override
	public int getHeight() {
		return view.getHeight();
	}

	/** Seconds between the start of the previous frame (or of the frames being started) and this one. */
	@Override
	public float getDeltaTime() {
		return deltaTime;
	}

	/** Starts or stops the frames and sensors when the View's attachment or the pause changed. */
	void update() {
		boolean run = attached && !app.paused;
		if (run == running)
			return;
		running = run;
		if (run) {
			lastFrameTime = SystemClock.uptimeMillis();
			handler.post(frame);
			app.input.startSensors();
		} else {
			handler.removeCallbacks(frame);
			app.input.stopSensors();
		}
	}

	private void runFrame() {
		long now = SystemClock.uptimeMillis();
		deltaTime = (now - lastFrameTime) / 1000f;
		lastFrameTime = now;
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			if (!created) {
				created = true;
				app.listener.create();
				app.listener.resize(view.getWidth(), view.getHeight());
			} else {
				app.listener.render();
			}
		}
		// The listener may have paused the application, or paused and resumed it, meanwhile.
		if (running) {
			handler.removeCallbacks(frame);
			handler.postDelayed(frame, FRAME_MILLIS);
		}
	}
}
