// Stand-in for the engine fork: an ApplicationListener whose callbacks do nothing.
package com.ralvavex.engine;

public abstract class ApplicationAdapter implements ApplicationListener {
	@Override
	public void create() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
