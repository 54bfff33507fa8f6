// Stand-in for the engine fork: a texture region with position, size, origin, scale, rotation and colour.
package com.ralvavex.engine.graphics.g2d;

import com.ralvavex.engine.graphics.Color;

public class Sprite extends TextureRegion {
	private float x, y;
	private float width, height;
	private float originX, originY;
	private float scaleX = 1, scaleY = 1;
	private float rotation;
	private Color color = Color.WHITE;

	/** Sized as the region, with the origin at its centre. */
	public Sprite(TextureRegion region) {
		super(region);
		width = region.getRegionWidth();
		height = region.getRegionHeight();
		originX = width / 2;
		originY = height / 2;
	}

	/** Position of the bottom-left corner. */
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setBounds(float x, float y, float width, float height) {
		setPosition(x, y);
		this.width = width;
		this.height = height;
	}

	/** The point, relative to the bottom-left corner, that scaling and rotation are around. */
	public void setOrigin(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** Degrees counter-clockwise. */
	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void setColor(float r, float g, float b, float a) {
		color = new Color(r, g, b, a);
	}

	/** Draws through batch, which must be between begin and end. */
	public void draw(SpriteBatch batch) {
		batch.draw(this, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}
}
