// Stand-in for the engine fork: OpenGL ES 2.0, the GL10 calls plus the GL20 constants the project uses.
package com.ralvavex.engine.graphics;

public interface GL20 extends GL10 {
	int GL_COLOR_BUFFER_BIT = 0x4000;
	int GL_BLEND = 0xBE2;
	int GL_SRC_ALPHA = 0x302;
	int GL_ONE_MINUS_SRC_ALPHA = 0x303;
	int GL_ZERO = 0;
	int GL_ONE = 1;
	int GL_PACK_ALIGNMENT = 0xD05;
	int GL_RGBA = 0x1908;
	int GL_UNSIGNED_BYTE = 0x1401;
}
