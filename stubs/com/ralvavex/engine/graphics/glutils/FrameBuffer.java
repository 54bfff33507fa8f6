// Stand-in for the engine fork: an off-screen render target. Drawing into it does nothing.
package com.ralvavex.engine.graphics.glutils;

import com.ralvavex.engine.graphics.Pixmap;
import com.ralvavex.engine.graphics.Texture;

public class FrameBuffer {
	private final Texture colorTexture;

	public FrameBuffer(Pixmap.Format format, int width, int height, boolean hasDepth) {
		colorTexture = new Texture(width, height, format);
	}

	/** Draws into this buffer until end. */
	public void begin() {
	}

	/** Draws to the screen again. */
	public void end() {
	}

	/** The buffer's colour texture, as large as the buffer. */
	public Texture getColorBufferTexture() {
		return colorTexture;
	}

	public void dispose() {
	}
}
