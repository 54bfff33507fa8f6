// Stand-in for the engine fork: the default bitmap font. It has no glyphs, so it draws nothing.
package com.ralvavex.engine.graphics.g2d;

public class BitmapFont {
	/** Draws str with its top-left at (x, y). */
	public void draw(SpriteBatch batch, CharSequence str, float x, float y) {
	}
}
