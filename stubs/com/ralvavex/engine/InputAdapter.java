// Stand-in for the engine fork: an InputProcessor that ignores every event.
package com.ralvavex.engine;

public class InputAdapter implements InputProcessor {
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void accelerateChange(float x, float y, float z) {
	}

	@Override
	public void orientationChange(float pitch, float roll, float yaw) {
	}
}
