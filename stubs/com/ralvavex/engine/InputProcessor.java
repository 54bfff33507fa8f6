// Stand-in for the engine fork: receives input events. The fork adds the two sensor callbacks.
package com.ralvavex.engine;

/**
 * Screen coordinates are view pixels with the origin at the top-left, y downward.
 */
public interface InputProcessor {
	boolean touchDown(int screenX, int screenY, int pointer, int button);

	boolean touchDragged(int screenX, int screenY, int pointer);

	boolean touchUp(int screenX, int screenY, int pointer, int button);

	boolean mouseMoved(int screenX, int screenY);

	/** Accelerometer values in m/s². */
	void accelerateChange(float x, float y, float z);

	/** Orientation in degrees, from the accelerometer and the magnetic field. */
	void orientationChange(float pitch, float roll, float yaw);
}
