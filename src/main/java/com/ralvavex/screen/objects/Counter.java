/*
 * Draws a text string as a row of per-character sprites named by texture prefix plus character.
 * The sprites are cached in a static map shared by every Counter. Each onDraw first measures the
 * string by walking it without drawing, which sets width and height. It then restarts the cursor
 * at getBlPos and draws. setCounter replaces the text, and spaces only advance by _span.
 */
package com.ralvavex.screen.objects;

import com.ralvavex.engine.graphics.g2d.Sprite;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyScene;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.serialization.JoySerialize;
import com.ralvavex.screen.util.JoyException;
import com.ralvavex.screen.util.TouchEvent;

import java.util.HashMap;
import java.util.Map;

public class Counter extends RenderObject {
	
	/**
	 * Static sequence that makes counter names unique: counter_0, counter_1 and so on.
	 */
	private static int genCounter = 0;
	private String __texPrefix;
	private JoyPoint __mDrawPos;
	
	private float width,height;
	private String __strToDraw = "";
	private boolean _isMeasure;
	private float _span = 0; //两个数字之间的间隔
	
	private static Map cache = new HashMap();
	
	public Counter(String prefix, JoyPoint pos) {
		__texPrefix = prefix;
		JSONObject counterJson = new JSONObject();
		String counterName = "counter_" + genCounter ++;
		String positionStr = (pos.x/JoyConfig.screenWidthDestiny)+","+(pos.y /JoyConfig.screenHeightDestiny);
		counterJson.put("joy_actor_name", counterName);
		counterJson.put("joy_actor_pos", positionStr);
		// A fixed small box around the position serves as the hit area.
		counterJson.put("joy_actor_box", "-0.05, -0.05, 0.05, 0.05");		
		super.initialize(counterJson);
		
		__mDrawPos = new JoyPoint(pos.x, pos.y);
		_isMeasure = false;
	}
	
	private Sprite getSprite(String key) {
		Sprite counter_sprite = (Sprite) cache.get(__texPrefix + key);
		if (counter_sprite == null) {
			try {
				counter_sprite = new Sprite(JoySerialize.loadRegion(__texPrefix + key));
			} catch (JoyException e) {
				//如果没有找到，则查看其相应key是否需要特殊处理
				try {
					// On a failed load, "." falls back to the "split" texture; the result is
					// cached under the original key, so the fallback runs once.
					counter_sprite = new Sprite(JoySerialize.loadRegion(__texPrefix + specialKey(key)));
				} catch (JoyException e2) {
					e2.printStackTrace();
				}
			}
			cache.put(__texPrefix + key, counter_sprite);
		}
		
		return counter_sprite;
	}
	
	private float getHeight(Sprite sprite) {
		// Region size is multiplied by the JoyConfig scale, so drawn and measured sizes match the
		// screen scale.
		return sprite.getRegionHeight()*JoyConfig.GetScaleY();
	}
	
	private float getWidth(Sprite sprite) {
		return sprite.getRegionWidth()*JoyConfig.GetScaleX();
	}
	
	/**
	 * A space only advances by _span. A character with no texture is skipped. Other characters
	 * are scaled by JoyConfig and take their centre as origin.
	 */
	private void Draw(String str) {
		for (int i = 0; i < str.length(); ++ i) {
			String key = str.substring(i, i+1);
			if (key.equals(" ")) {
				__mDrawPos.x += _span;
				continue;
			}
			Sprite sprite = getSprite(key);
			if (sprite == null)
				continue;
			sprite.setBounds(__mDrawPos.x, __mDrawPos.y, getWidth(sprite), getHeight(sprite));
			sprite.setOrigin(getWidth(sprite)/2, getHeight(sprite)/2);
			if (!_isMeasure) {
				sprite.draw(JoyScene.mBatch);
			} else {
				// In measure mode height becomes the scaled height of the last sprite with a
				// texture.
				height = getHeight(sprite);
			}
			__mDrawPos.x = __mDrawPos.x + getWidth(sprite);
		}
	}
	
	public static void dispose() {
		cache.clear();
	}
	
	private String specialKey(String key) {
		return key.equalsIgnoreCase(".") ? "split" : key;
	}
	
	private void measure() {
		width = 0;
		__mDrawPos.x = getPositon().x;
		_isMeasure = true;
		Draw(__strToDraw);
		// The cursor distance is truncated to whole pixels, e.g. 45.7 becomes 45.
		width = (int) (__mDrawPos.x - getPositon().x);
		_isMeasure = false;
	}
	
	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public float getWidth() {
		return width ;
	}

	@Override
	protected void onAction(TouchEvent event) {

	}

	@Override
	public void onDraw(boolean isWorldScaled) {
		// Measure resets the cursor to the actor position and walks the text, so width and height
		// reflect the current string before the real pass.
		measure();
		// The cursor is replaced by the bottom-left position, and drawing advances its x.
		__mDrawPos = getBlPos();
		Draw(__strToDraw);
	}

	@Override
	public void release() {
		// Clears the static cache, so every other Counter reloads its sprites on next use.
		cache.clear();
	}
	
	public void setCounter(String str) {
		__strToDraw = str;
	}
	
	public void setCounterEmptySpan(float span) {
		_span = span;
	}

}
