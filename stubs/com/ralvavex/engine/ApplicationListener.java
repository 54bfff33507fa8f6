// Stand-in for the engine fork: the callbacks the application drives.
package com.ralvavex.engine;

/**
 * create and resize run on the first frame, render on every later one; pause and resume only
 * after create.
 */
public interface ApplicationListener {
	void create();

	void resize(int width, int height);

	void render();

	void pause();

	void resume();

	void dispose();
}
