// Stand-in for the engine fork: a rectangle of a texture.
package com.ralvavex.engine.graphics.g2d;

import com.ralvavex.engine.graphics.Texture;

public class TextureRegion {
	private final Texture texture;
	private final int regionX;
	private final int regionY;
	private final int regionWidth;
	private final int regionHeight;
	private boolean flipX;
	private boolean flipY;

	/** The width by height rectangle at (x, y) of texture, in pixels from its top-left. */
	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
	}

	/** A copy of region, flips included. */
	public TextureRegion(TextureRegion region) {
		this(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
		flipX = region.flipX;
		flipY = region.flipY;
	}

	public Texture getTexture() {
		return texture;
	}

	public int getRegionWidth() {
		return regionWidth;
	}

	public int getRegionHeight() {
		return regionHeight;
	}

	/** Mirrors the region horizontally (x) and/or vertically (y); flipping twice undoes it. */
	public void flip(boolean x, boolean y) {
		if (x)
			flipX = !flipX;
		if (y)
			flipY = !flipY;
	}
}
