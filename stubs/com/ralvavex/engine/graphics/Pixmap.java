// Stand-in for the engine fork: only the pixel format enum is used.
package com.ralvavex.engine.graphics;

public class Pixmap {
	public enum Format {
		RGBA8888
	}
}
