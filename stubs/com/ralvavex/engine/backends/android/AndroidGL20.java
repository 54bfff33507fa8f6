// Stand-in for the engine fork: its OpenGL ES binding. There is no GL context here, so every call
// does nothing (glReadPixels leaves the buffer as it is).
package com.ralvavex.engine.backends.android;

import com.ralvavex.engine.graphics.GL20;

import java.nio.Buffer;

public class AndroidGL20 implements GL20 {
	@Override
	public void glClearColor(float red, float green, float blue, float alpha) {
	}

	@Override
	public void glClearStencil(int s) {
	}

	@Override
	public void glClear(int mask) {
	}

	@Override
	public void glColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
	}

	@Override
	public void glDepthMask(boolean flag) {
	}

	@Override
	public void glEnable(int cap) {
	}

	@Override
	public void glDisable(int cap) {
	}

	@Override
	public void glBlendFunc(int sfactor, int dfactor) {
	}

	@Override
	public void glStencilFunc(int func, int ref, int mask) {
	}

	@Override
	public void glStencilOp(int fail, int zfail, int zpass) {
	}

	@Override
	public void glPixelStorei(int pname, int param) {
	}

	@Override
	public void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
	}
}
