/*
 * Defines what a static actor needs from its image: load a named region, set its transform and
 * alpha, draw it, and free it. The setters change state that later Draw calls use.
 */
package com.ralvavex.screen.drawable;

import com.ralvavex.screen.util.JoyException;

/**
 * Something a static actor can draw: a texture region with position, origin, scale, rotation and
 * alpha.
 */
public interface IDrawable {
	/**
	 * Draws with the bottom-left corner at (x, y), keeping the current scale and rotation.
	 */
	public void Draw(float x, float y);

	/**
	 * Draws stretched to fill the given box.
	 */
	public void Draw(float x, float y, float width, float height);

	public float GetHeight();

	public float GetWidth();

	/**
	 * Loads the region named file; throws when it cannot be found.
	 */
	public void LoadDrawable(String file) throws JoyException;

	public void ReleaseDrawable();

	public void setAlpha(float alpha);

	public void setAngle(float angle);

	public void setOrigin(float centerx, float centery);

	public void setScale(float scalex, float scaley);
}
