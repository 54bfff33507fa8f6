/*
 * Sprite render object that plays its sprite each frame from 0,0 over the JoyConfig screen width
 * and height, and reports the graphics surface size as its own size.
 */
package com.ralvavex.screen.objects;

import com.ralvavex.engine.Gdx;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.json.JSONObject;

/**
 * 背景渲染对象 铺满整个屏幕
 */
public class JoyBackground extends JoySpriteSt{

	public JoyBackground(JSONObject bkJson) {
		super(bkJson);
	}

	@Override
	public float getHeight() {
		return Gdx.graphics.getHeight();
	}

	@Override
	public float getWidth() {
		return Gdx.graphics.getWidth();
	}

	@Override
	public void onDraw(boolean isWorldScaled) {
		try {
			Play("", 0, 0, JoyConfig.screenWidthDestiny, JoyConfig.screenHeightDestiny);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
