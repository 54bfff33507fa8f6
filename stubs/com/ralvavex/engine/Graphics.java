// Stand-in for the engine fork: the display the application draws on.
package com.ralvavex.engine;

public interface Graphics {
	/** Width of the view in pixels. */
	int getWidth();

	/** Height of the view in pixels. */
	int getHeight();

	/** Seconds since the previous frame. */
	float getDeltaTime();
}
