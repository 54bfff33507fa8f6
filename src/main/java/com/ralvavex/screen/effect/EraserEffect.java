/*
 * Lets touch strokes erase a render object. The object is drawn once into a screen-sized offscreen
 * layer, and strokes are cut out of that layer's alpha before the layer is drawn back. Touch
 * events pass through onAction to beginBrush, drawBrush and endBrush, which set a start point and
 * queue the points that follow. Play consumes the queue and joins consecutive points with
 * brush-wide bands capped by circles. Play expects the scene batch to be drawing on entry and
 * leaves it drawing. If the framebuffer cannot be made, Play only ends and restarts the batch.
 */
package com.ralvavex.screen.effect;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.graphics.GL10;
import com.ralvavex.engine.graphics.GL20;
import com.ralvavex.engine.graphics.Pixmap;
import com.ralvavex.engine.graphics.g2d.TextureRegion;
import com.ralvavex.engine.graphics.glutils.FrameBuffer;
import com.ralvavex.engine.graphics.glutils.ShapeRenderer;
import com.ralvavex.engine.graphics.glutils.ShapeRenderer.ShapeType;
import com.ralvavex.engine.math.Vector2;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyScene;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.objects.RenderObject;
import com.ralvavex.screen.util.TouchEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class EraserEffect implements Effect {
	private enum Implementation {
		FRAMEBUFFER, STENCILBUFFER, COLORBUFFER, NULL
	}

	/**
	 * This flag is shared by all instances. Once it is cleared, the next instance to Play redraws
	 * the object into its layer, which restores the erased areas, and then sets the flag back, so
	 * other instances keep their layers.
	 */
	public static boolean isValid = true;
	ArrayList currentList;

	private static JoyPoint lastpoint = new JoyPoint(0, 0);

	private float width = 1;

	Queue points2 = new LinkedList();
	ArrayList pointsStencil = new ArrayList();
	JoyPoint startPoint = null;
	private RenderObject actor;

	FrameBuffer layerBuffer;
	private ShapeRenderer renderer;

	private Implementation implemention = Implementation.NULL;

	TextureRegion region;

	public EraserEffect(RenderObject actor) {
		this.actor = actor;
		renderer = new ShapeRenderer(100);

		try {
			layerBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics
					.getWidth(), Gdx.graphics.getHeight(), false);
			region = new TextureRegion(layerBuffer.getColorBufferTexture(), 0,
					0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			// The region is flipped vertically so the framebuffer texture appears upright when the
			// batch draws it.
			region.flip(false, true);
			implemention = Implementation.FRAMEBUFFER;
			layerBuffer.begin();
			Gdx.gl20.glColorMask(true, true, true, true);
			Gdx.gl20.glClearColor(0, 0, 0, 0);
			Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
			Gdx.gl20.glDepthMask(false);
			JoyScene.mBatch.begin();
			// The layer starts as a full copy of the object over a transparent clear, and the
			// brush later erases into this copy.
			actor.DrawAction(true);
			JoyScene.mBatch.end();
			layerBuffer.end();
		} catch (Exception e) {
			// If the framebuffer cannot be created, implemention stays NULL.
			Gdx.app.log("EraserEffect",
					"Not support EaserEffect because No FrameBuffer Support!");
		}
		// This is the brush diameter: a horizontal scale of 1.5 gives 120, which means circles of
		// radius 60.
		width = 80 * JoyConfig.GetScaleX();
	}

	private void beginBrush(int x, int y) {
		// A stroke that was never ended is only logged, and the new start point replaces it.
		if (startPoint != null) {
			Gdx.app.log("EraserEffect", "Must Release StartPoint");
		}

		switch (implemention) {
		case FRAMEBUFFER:
			startPoint = new JoyPoint(x, y);
			break;
		case STENCILBUFFER:
			if (currentList == null) {
				currentList = new ArrayList();
				pointsStencil.add(currentList);
			}
			currentList.add(new JoyPoint(x, y));
			break;
		}
	}

	private void drawBrush(int x, int y) {
		switch (implemention) {
		case FRAMEBUFFER:
			// Points are only queued here; the next Play draws them and removes them from the
			// queue.
			points2.offer(new JoyPoint(x, y));
			break;
		case STENCILBUFFER:
			JoyPoint point = new JoyPoint(x, y);
			if (point.x - lastpoint.x > JoyConfig.GetScaleX() * 60
					|| point.y - lastpoint.y > JoyConfig.GetScaleY() * 60) {
				currentList.add(point);
			}
			break;
		}
	}

	private void endBrush() {
		switch (implemention) {
		case FRAMEBUFFER:
			// Any points still queued when the touch lifts are dropped without being drawn.
			startPoint = null;
			points2.clear();
			break;
		case STENCILBUFFER:
			currentList = null;
			currentList.clear();
			break;
		}
	}

	public void Play() {
		// The batch is ended here so that the layer and shape passes run outside it, and it is
		// begun again before returning.
		JoyScene.mBatch.end();

		switch (implemention) {
		case FRAMEBUFFER:
			layerBuffer.begin();
			if (!EraserEffect.isValid) {
				region = new TextureRegion(layerBuffer.getColorBufferTexture(),
						0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				region.flip(false, true);
				Gdx.gl20.glColorMask(true, true, true, true);
				Gdx.gl20.glClearColor(0, 0, 0, 0);
				Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
				Gdx.gl20.glDepthMask(false);
				JoyScene.mBatch.begin();
				actor.onDraw(true);
				JoyScene.mBatch.end();
				EraserEffect.isValid = true;
			}

			// only the alpha channel is written, so the brush clears the layer
			Gdx.gl20.glDepthMask(false);
			Gdx.gl20.glColorMask(false, false, false, true);

			renderer.begin(ShapeType.Filled);
			// Red is masked off, so the zero alpha is what the brush writes.
			renderer.setColor(1, 0, 0, 0);
			if (startPoint != null) {
				synchronized (points2) {
					// Each polled point gets a band from the current start plus a circle, and then
					// becomes the start. The next Play therefore continues the stroke from the
					// last point drawn.
					renderer.circle(startPoint.x, startPoint.y, width / 2);
					while (true) {
						JoyPoint point = (JoyPoint) points2.poll();
						if (point == null) {
							renderer.circle(startPoint.x, startPoint.y, width / 2);
							break;
						}
						// The segment vector is capped at half the width, and turning it a right
						// angle gives each side's offset. Example: start (0,0), point (100,0) and
						// width 80 give an offset of (40,0), so the triangles cover x 0 to 100 and
						// y -40 to 40.
						Vector2 perpendicular = new Vector2(point.x
								- startPoint.x, point.y - startPoint.y);
						perpendicular.limit(width / 2);

						renderer.triangle(startPoint.x - perpendicular.y,
								startPoint.y + perpendicular.x, point.x
										+ perpendicular.y, point.y
										- perpendicular.x, point.x
										- perpendicular.y, point.y
										+ perpendicular.x);
						renderer.triangle(startPoint.x + perpendicular.y,
								startPoint.y - perpendicular.x, startPoint.x
										- perpendicular.y, startPoint.y
										+ perpendicular.x, point.x
										+ perpendicular.y, point.y
										- perpendicular.x);

						startPoint = point;

						renderer.circle(startPoint.x, startPoint.y, width / 2);
					}
				}
			}
			renderer.end();

			layerBuffer.end();
			Gdx.gl20.glColorMask(true, true, true, true);
			JoyScene.mBatch.begin();
			JoyScene.mBatch.draw(region, 0, 0);
			JoyScene.mBatch.end();
			break;
		case STENCILBUFFER:
			// Stencil path: the strokes are drawn with color writes off, and then the object is
			// drawn only where the stencil value differs from 1.
			Gdx.gl.glClearStencil(0x0);
			Gdx.gl.glClear(GL10.GL_STENCIL_BUFFER_BIT);
			Gdx.gl.glEnable(GL10.GL_STENCIL_TEST);
			Gdx.gl.glColorMask(false, false, false, false);
			Gdx.gl.glStencilFunc(GL10.GL_ALWAYS, 0x1, 0xFF);

			renderer.begin(ShapeType.Filled);
			renderer.setColor(1, 0, 0, 1);
			synchronized (pointsStencil) {
				for (int i = 0; i < pointsStencil.size(); i++) {
					ArrayList list = (ArrayList) pointsStencil.get(i);
					// Stroke lists with two or fewer points are skipped.
					if (list.size() > 2) {
						JoyPoint begin = (JoyPoint) list.get(0);
						renderer.circle(begin.x, begin.y, width / 2);
						for (int j = 1; j < list.size(); j++) {
							JoyPoint point = (JoyPoint) list.get(j);
							Vector2 perpendicular = new Vector2(point.x
									- begin.x, point.y - begin.y);
							perpendicular.limit(width / 2);

							renderer.triangle(begin.x - perpendicular.y,
									begin.y + perpendicular.x, point.x
											+ perpendicular.y, point.y
											- perpendicular.x, point.x
											- perpendicular.y, point.y
											+ perpendicular.x);
							renderer.triangle(begin.x + perpendicular.y,
									begin.y - perpendicular.x, begin.x
											- perpendicular.y, begin.y
											+ perpendicular.x, point.x
											+ perpendicular.y, point.y
											- perpendicular.x);
							begin = point;
							renderer.circle(begin.x, begin.y, width / 2);
						}
						renderer.circle(begin.x, begin.y, width / 2);
					}
				}
			}
			renderer.end();

			Gdx.gl.glDepthMask(false);
			Gdx.gl.glColorMask(true, true, true, true);

			Gdx.gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP,
					GL10.GL_KEEP);
			Gdx.gl.glStencilFunc(GL10.GL_NOTEQUAL, 0x1, 0x1);

			JoyScene.mBatch.begin();
			actor.onDraw(true);
			JoyScene.mBatch.end();
			break;
		}
		JoyScene.mBatch.begin();
	}

	public void dispose() {
		points2.clear();
		// The buffer is null if its construction failed in the constructor.
		if (layerBuffer != null)
			layerBuffer.dispose();
		renderer.dispose();

	}

	public void onAction(TouchEvent e) {
		if (e.isTouchDown()) {
			// Touch positions are truncated to whole numbers before they are stored.
			beginBrush((int) e.actionPos.x, (int) e.actionPos.y);
		} else if (e.isTouchMove()) {
			drawBrush((int) e.actionPos.x, (int) e.actionPos.y);
		} else if (e.isTouchUp()) {
			endBrush();
		}
	}
}
