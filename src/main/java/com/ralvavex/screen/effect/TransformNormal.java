/*
 * Runs one timed move-and-scale on a RenderObject. The caller passes each frame's delta to update
 * until isEnd turns true. Progress is the elapsed share of the total time. Each step applies only
 * the difference from what was already moved, so earlier steps are never redone.
 */
package com.ralvavex.screen.effect;

import com.ralvavex.screen.objects.RenderObject;

/**
 * Moves an actor by (dx, dy) and scales it from its scale at construction to (scaleX, scaleY),
 * linearly over time seconds, one step per update. Moves go through RenderObject.Move, so the box
 * and children follow, and other moves made meanwhile are kept. The last step lands exactly on the
 * target scale and on a total move of (dx, dy).
 */
public class TransformNormal {
	private final RenderObject mActor;
	private final float mDx;
	private final float mDy;
	private final float mStartScaleX;
	private final float mStartScaleY;
	private final float mScaleX;
	private final float mScaleY;
	private final float mTime;

	private float mElapsed = 0;
	private float mMovedX = 0;
	private float mMovedY = 0;
	private boolean mIsEnd = false;

	public TransformNormal(RenderObject actor, float dx, float dy, float scaleX, float scaleY,
			float time) {
		mActor = actor;
		mDx = dx;
		mDy = dy;
		// The start scale is read here. A scale change made after construction but before the
		// first update is therefore overwritten by the interpolation.
		mStartScaleX = actor.getScaleX();
		mStartScaleY = actor.getScaleY();
		mScaleX = scaleX;
		mScaleY = scaleY;
		mTime = time;
	}

	/**
	 * True once an update has reached the full time, and from then on update does nothing. A time
	 * of 0 or less ends on the first update.
	 */
	public boolean isEnd() {
		return mIsEnd;
	}

	/**
	 * Advances by delta seconds. For example dx 100 over 1 s moves 25 on an update of 0.25 s.
	 */
	public void update(float delta) {
		if (mIsEnd)
			return;
		mElapsed += delta;
		float movedX;
		float movedY;
		// Reaching or passing the time snaps to the exact targets. This branch also takes a time
		// of 0, so progress never divides by zero.
		if (mElapsed >= mTime) {
			mIsEnd = true;
			movedX = mDx;
			movedY = mDy;
			mActor.setScale(mScaleX, mScaleY);
		} else {
			// For example, elapsed 0.25 of time 1, with start scale 1 and target 2, gives progress
			// 0.25 and scale 1.25.
			float progress = mElapsed / mTime;
			movedX = mDx * progress;
			movedY = mDy * progress;
			mActor.setScale(mStartScaleX + (mScaleX - mStartScaleX) * progress,
					mStartScaleY + (mScaleY - mStartScaleY) * progress);
		}
		// Only the part not yet applied is moved, so the steps add up to (dx, dy).
		mActor.Move(movedX - mMovedX, movedY - mMovedY);
		mMovedX = movedX;
		mMovedY = movedY;
	}
}
