/*
 * Base class for animations. Subclasses call Init from LoadAnimation, which stores the name, batch
 * and initial state name, sets both the current and the default listener to the one passed in, and
 * builds an AniType from the integer type. Subclasses read delayTime and intervalTime when
 * deciding whether to advance playback.
 */
package com.ralvavex.screen.animation;

import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.screen.animation.type.AniType;
import com.ralvavex.screen.util.JoyException;

public abstract class IAnimation {
	public String mAniName = "";
	public SpriteBatch mBatch;
	public String mAnistate;
	
	protected String initAniState;
	protected JoyAniListener mListener = null;
	 
	/**
	 * Keeps the listener given to Init, so that a later state change that passes no listener can
	 * fall back to it.
	 */
	protected JoyAniListener mDefaultListener = null;
	protected float delayTime = 0;// the time unit is second,not millisecond
	/**
	 * Seconds to wait after a loop completes or ends before advancing again; 0 means no wait.
	 */
	protected float intervalTime = 0;

	protected void Init(String aniName,SpriteBatch batch,int aniType,JoyAniListener l, String initAniState) {
		mAniName = aniName;
		mBatch = batch;
		mListener = l;
		this.mDefaultListener = l;
		this.initAniState = initAniState;	
		setAniType(aniType);
	}
	
	public abstract float GetAnimationDurTime();

	public abstract void LoadAnimation(String aniName,SpriteBatch batch,int aniType,JoyAniListener l, String initAniState) throws JoyException ;

	public abstract void PlayAnimation(float x, float y, boolean isForceUpdate);

	public abstract void ReleaseAnimation();

	public abstract void ResetAnimation();

	@Deprecated
	public abstract void SetAniState(String aniState);
	
	public synchronized void SetDelayTime(float delayTime) {
		this.delayTime = delayTime;
	}
	
	public synchronized void SetIntervalTime(float intervalTime) {
		this.intervalTime = intervalTime;
	}
	
	@Deprecated
	public abstract void SetAniState(String aniState, boolean isLoop, float delayTime);

	public abstract void SetAnimationMode(int aniType);
	
	private AniType _mAniType;

	public AniType getAniType() {
		return _mAniType;
	}
	
	@Deprecated
	public abstract void setAniState(String aniState, boolean play);
	
	/**
	 * Replaces the stored AniType each time it is called, including when Init or SetAnimationMode
	 * calls it.
	 */
	public void setAniType(int aniType) {
		this._mAniType = AniType.creatType(aniType);
	}

	public abstract void setAnimationState(String aniState, boolean isLoop, JoyAniListener l);

	public abstract void setRotation(float rotation);

	public abstract void setScale(float scaleX, float scaleY);

	public abstract void setTime(float time);

	public abstract void setUpdateTime(float updateTime);
}
