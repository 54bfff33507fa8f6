/*
 * A drawable that loads nothing, draws nothing, reports a size of zero and ignores every setting.
 * Callers can use it wherever an IDrawable is expected, without an image.
 */
package com.ralvavex.screen.drawable;

public class JoyEmptyDrawable implements IDrawable {

	@Override
	public void Draw(float x, float y) {

	}

	@Override
	public void Draw(float x, float y, float width, float height) {

	}

	@Override
	public float GetHeight() {
		return 0;
	}

	@Override
	public float GetWidth() {
		return 0;
	}

	@Override
	public void LoadDrawable(String file) {

	}

	@Override
	public void ReleaseDrawable() {

	}

	@Override
	public void setAlpha(float alpha) {

	}

	@Override
	public void setAngle(float angle) {

	}

	@Override
	public void setOrigin(float centerx,float centery) {

	}

	@Override
	public void setScale(float scalex, float scaley) {

	}

}
