/*
 * Holds an animation's playback mode and a per-update time step. The mode is fixed at creation;
 * the step starts from the mode's default and can be changed later through setUpdateTime.
 */
package com.ralvavex.screen.animation.type;

/**
 * How an animation advances: 0 follows time, 1 follows touch, 2 runs time backwards. The update
 * time is the step each forced PlayAnimation update advances by: 1/60 s for follow time, -1/60 s
 * for inverse time, and 0 for follow touch until a script sets it.
 */
public class AniType {
	public static final int FOLLOW_TIME = 0;
	public static final int FOLLOW_TOUCH = 1;
	public static final int INVERSE_TIME = 2;
	/**
	 * One frame at 60 frames per second, about 0.0167 s.
	 */
	private static final float FRAME_TIME = 1.0f / 60;

	private final int mAniType;
	/**
	 * Not final, because a follow-touch animation starts at 0 and receives its step only after
	 * creation.
	 */
	private float mUpdateTime;

	private AniType(int aniType, float updateTime) {
		mAniType = aniType;
		mUpdateTime = updateTime;
	}

	/**
	 * An unknown mode is treated as follow time, and getAniType then returns 0.
	 */
	public static AniType creatType(int mode) {
		switch (mode) {
		case FOLLOW_TOUCH:
			return new AniType(FOLLOW_TOUCH, 0);
		case INVERSE_TIME:
			// Negative, so each forced update moves the animation back by one frame.
			return new AniType(INVERSE_TIME, -FRAME_TIME);
		default:
			return new AniType(FOLLOW_TIME, FRAME_TIME);
		}
	}

	public int getAniType() {
		return mAniType;
	}

	public float getUpdateTime() {
		return mUpdateTime;
	}

	public void setUpdateTime(float updateTime) {
		mUpdateTime = updateTime;
	}
}
