// Stand-in for the engine fork: caches of sprite geometry drawn with a shader. It draws nothing.
package com.ralvavex.engine.graphics.g2d;

import com.ralvavex.engine.graphics.Texture;
import com.ralvavex.engine.graphics.glutils.ShaderProgram;

public class SpriteCache {
	private int cacheCount;

	/** Room for size sprites in all caches together. */
	public SpriteCache(int size, boolean useIndices) {
	}

	/** Starts a cache; add sprites, then endCache gives its id. */
	public void beginCache() {
	}

	/** A width by height quad at (x, y) showing the texture from (u, v) to (u2, v2). */
	public void add(Texture texture, float x, float y, float width, float height, float u, float v, float u2,
			float v2, float color) {
	}

	/** The id of the cache begun last: 0, 1, 2 ... */
	public int endCache() {
		return cacheCount++;
	}

	public void setShader(ShaderProgram shader) {
	}

	public void begin() {
	}

	public void draw(int cacheId) {
	}

	public void end() {
	}

	public void dispose() {
	}
}
