// Stand-in for the engine fork: the sprite batch. It checks begin/end like the engine's but draws nothing.
package com.ralvavex.engine.graphics.g2d;

public class SpriteBatch {
	private boolean drawing;

	/**
	 * @throws IllegalStateException when already begun
	 */
	public void begin() {
		if (drawing)
			throw new IllegalStateException("SpriteBatch.end must be called before begin.");
		drawing = true;
	}

	/**
	 * @throws IllegalStateException when not begun
	 */
	public void end() {
		if (!drawing)
			throw new IllegalStateException("SpriteBatch.begin must be called before end.");
		drawing = false;
	}

	/** Sends the pending sprites to the GPU: nothing to send here. */
	public void flush() {
	}

	/** Draws region at its own size with its bottom-left corner at (x, y). */
	public void draw(TextureRegion region, float x, float y) {
		checkDrawing();
	}

	/**
	 * Draws region as a width by height rectangle at (x, y), scaled and rotated (degrees) around
	 * (originX, originY) relative to that corner.
	 */
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {
		checkDrawing();
	}

	/** The GL blend factors for what is drawn next, e.g. 770, 771 (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA). */
	public void setBlendFunction(int srcFunc, int dstFunc) {
	}

	public void dispose() {
	}

	private void checkDrawing() {
		if (!drawing)
			throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
	}
}
