/*
 * Static drawing helpers built on a shared shape renderer, a default bitmap font and a sprite
 * batch handed in by Init. Init must run before any other call, because it creates the renderer
 * and the font. Each shape call opens and closes its own renderer pass, while text is drawn
 * through the stored batch.
 */
package com.ralvavex.screen.base;

import com.ralvavex.engine.graphics.Color;
import com.ralvavex.engine.graphics.g2d.BitmapFont;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.glutils.ShapeRenderer;
import com.ralvavex.engine.graphics.glutils.ShapeRenderer.ShapeType;

public class JoyUtils {
	private static SpriteBatch mBatch;
	private static BitmapFont mFont;
	private static ShapeRenderer mShapeRenderer;

	/**
	 * Each call is one complete line pass for a single segment. The overloads without a color draw
	 * in white.
	 */
	public static void DrawLine(Color color, JoyPoint p1, JoyPoint p2) {
		mShapeRenderer.begin(ShapeType.Line);
		mShapeRenderer.setColor(color);
		mShapeRenderer.line(p1.x, p1.y, p2.x, p2.y);
		mShapeRenderer.end();
	}

	public static void DrawLine(JoyPoint p1, JoyPoint p2) {
		DrawLine(Color.WHITE, p1, p2);
	}

	public static void DrawPoint(Color color, JoyPoint p1) {
		mShapeRenderer.begin(ShapeType.Point);
		mShapeRenderer.setColor(color);
		mShapeRenderer.point(p1.x, p1.y, 0);
		mShapeRenderer.end();
	}

	public static void DrawPoint(JoyPoint p1) {
		DrawPoint(Color.WHITE, p1);
	}

	public static void DrawRectangle(Color color, JoyRectangle rect) {
		mShapeRenderer.begin(ShapeType.Line);
		mShapeRenderer.setColor(color);
		mShapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
		mShapeRenderer.end();
	}

	public static void DrawRectangle(JoyRectangle rect) {
		DrawRectangle(Color.WHITE, rect);
	}

	public static void FillRectangle(Color color, JoyRectangle rect) {
		mShapeRenderer.begin(ShapeType.Filled);
		mShapeRenderer.setColor(color);
		mShapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
		mShapeRenderer.end();
	}

	public static void FillRectangle(JoyRectangle rect) {
		FillRectangle(Color.WHITE, rect);
	}

	public static void Init(SpriteBatch batch) {
		mBatch = batch;
		mFont = new BitmapFont();
		mShapeRenderer = new ShapeRenderer();
	}

	/**
	 * The comparisons are strict, so a point on an edge counts as outside: with x 0 and width 10,
	 * a point at x 0 or x 10 gives false. Any exception, such as one from a null argument, also
	 * yields false.
	 */
	public static boolean IsPointInRect(JoyRectangle rect, JoyPoint p1) {
		boolean ret = false;
		try {
			if (p1.x > rect.x && p1.x < (rect.x + rect.width) && p1.y > rect.y
					&& p1.y < (rect.y + rect.height)) {
				ret = true;
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * A null value is skipped silently. Any other value is drawn through its toString, and a
	 * failure while drawing is printed instead of thrown.
	 */
	public static void Show(Object str, JoyPoint p1) {
		if (str != null) {
			try {
				ShowText(str.toString(), p1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The batch from Init is used as it is and is not begun or ended here. Unlike Show, failures
	 * propagate to the caller.
	 */
	public static void ShowText(String str, JoyPoint p1) {
		mFont.draw(mBatch, str, p1.x, p1.y);
	}
}
