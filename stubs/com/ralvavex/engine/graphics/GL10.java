// Stand-in for the engine fork: the OpenGL ES calls the project makes, with the GL10 constants it uses.
package com.ralvavex.engine.graphics;

import java.nio.Buffer;

public interface GL10 {
	int GL_STENCIL_BUFFER_BIT = 0x400;
	int GL_STENCIL_TEST = 0xB90;
	int GL_ALWAYS = 0x207;
	int GL_NOTEQUAL = 0x205;
	int GL_KEEP = 0x1E00;

	void glClearColor(float red, float green, float blue, float alpha);

	void glClearStencil(int s);

	void glClear(int mask);

	void glColorMask(boolean red, boolean green, boolean blue, boolean alpha);

	void glDepthMask(boolean flag);

	void glEnable(int cap);

	void glDisable(int cap);

	void glBlendFunc(int sfactor, int dfactor);

	void glStencilFunc(int func, int ref, int mask);

	void glStencilOp(int fail, int zfail, int zpass);

	void glPixelStorei(int pname, int param);

	void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels);
}
