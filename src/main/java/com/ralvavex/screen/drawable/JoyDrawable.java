/*
 * A sprite-backed drawable whose image region is loaded from a file and drawn into the scene's
 * global batch. LoadDrawable must come first, because every other call goes through the sprite it
 * creates. ReleaseDrawable drops that sprite again.
 */
package com.ralvavex.screen.drawable;

import com.ralvavex.engine.graphics.g2d.Sprite;
import com.ralvavex.screen.JoyScene;
import com.ralvavex.screen.serialization.JoySerialize;
import com.ralvavex.screen.util.JoyException;

public class JoyDrawable implements IDrawable {
	private static final String TAG = "JoyDrawable";

	private String mFile = null;
	private Sprite mSprite = null;

	@Override
	public void Draw(float x, float y) {
		mSprite.setPosition(x, y);
		mSprite.draw(JoyScene.GetGlobalBatch());
	}

	/**
	 * Position and size are set together, and scale and rotation are reset to 1 and 0. Earlier
	 * setScale or setAngle calls therefore stop applying, here and in later draws.
	 */
	@Override
	public void Draw(float x, float y, float width, float height) {
		mSprite.setBounds(x, y, width, height);
		mSprite.setScale(1);
		mSprite.setRotation(0);
		mSprite.draw(JoyScene.GetGlobalBatch());
	}

	@Override
	public float GetHeight() {
		return mSprite.getRegionHeight();
	}

	@Override
	public float GetWidth() {
		return mSprite.getRegionWidth();
	}

	@Override
	public void LoadDrawable(String file) throws JoyException {
		mFile = file;
		mSprite = new Sprite(JoySerialize.loadRegion(file));
	}

	@Override
	public void ReleaseDrawable() {
		mSprite = null;
		mFile = null;
	}

	/**
	 * The whole tint is replaced with white, so only the alpha changes.
	 */
	@Override
	public void setAlpha(float alpha) {
		mSprite.setColor(1, 1, 1, alpha);
	}

	@Override
	public void setAngle(float angle) {
		mSprite.setRotation(angle);
	}

	@Override
	public void setOrigin(float centerx, float centery) {
		mSprite.setOrigin(centerx, centery);
	}

	@Override
	public void setScale(float scalex, float scaley) {
		mSprite.setScale(scalex, scaley);
	}

}
