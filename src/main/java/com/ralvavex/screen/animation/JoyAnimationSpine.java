/*
 * Plays Spine skeleton animations. The first load creates a SkeletonJson and a SkeletonRenderer
 * shared by all instances, and they are dropped when the count of loaded instances falls back to
 * zero, so each load must be matched by one ReleaseAnimation. On every frame, PlayAnimation
 * advances a clock, poses and draws the skeleton, and then steps the animation state only when
 * needUpdate allows it. needUpdate holds back the first step for delayTime and later steps for
 * intervalTime after a loop completes or ends. Playback callbacks are forwarded to the current
 * JoyAniListener.
 */
package com.ralvavex.screen.animation;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.serialization.JoySerialize;
import com.ralvavex.screen.util.JoyException;
import com.ralvavex.spine.AnimationState;
import com.ralvavex.spine.AnimationState.AnimationStateListener;
import com.ralvavex.spine.AnimationStateData;
import com.ralvavex.spine.Event;
import com.ralvavex.spine.Skeleton;
import com.ralvavex.spine.SkeletonData;
import com.ralvavex.spine.SkeletonJson;
import com.ralvavex.spine.SkeletonRenderer;

public class JoyAnimationSpine extends IAnimation{

    // 这里使用静态资源，防止为了一个动画创建太多的资源
    private static SkeletonJson    sJson;
    private static SkeletonRenderer sRender;
    private Skeleton mSkeleton;
    AnimationState mAnimationState;
    private AnimationStateListener mAniListener;
    /**
     * Count of loaded instances sharing sJson and sRender; staticInitialize raises it and
     * ReleaseAnimation lowers it.
     */
    private static int sAniCount = 0;
    
    /**
     * Stays true until needUpdate lets the first step through, which ends the initial delay.
     */
    boolean mIsFirstPlay = true;
    
    /**
     * Clock value recorded at the last complete or end callback; 0 means no loop has finished yet,
     * so no interval is applied.
     */
    float mIntervalStartTime = 0;
    float mIntervalEndTime = 0;
    /**
     * Seconds summed from the frame deltas in PlayAnimation, counted whether or not the animation
     * steps.
     */
    float mGlobalTime = 0;
    float mDelayStartTime;
    
    
    /**
     * 初始化动画
     * @param binName		动画文件名
     * @throws JoyException 
     */
    private void initializeAnimation(String binName) throws JoyException{
        FileHandle skeletonFile = JoySerialize.loadSpineAnimation(binName);
        // Reads through the shared sJson, so staticInitialize must have run first.
        SkeletonData skeletonData = sJson.readSkeletonData(skeletonFile);
        
        AnimationStateData stateData = new AnimationStateData(skeletonData);
        
        mAnimationState = new AnimationState(stateData);
        mSkeleton = new Skeleton(skeletonData);
        mSkeleton.updateWorldTransform();
    }
    
    /**
	 * 初始化监听器，监听播放过程
	 */
    private void initializeListener() {
        mAniListener = new AnimationStateListener() {
            @Override
            public void complete(int loopCount) {
            	// Records when a loop completed, so that needUpdate measures intervalTime from
            	// this moment.
            	mIntervalStartTime = mGlobalTime;
                if(mListener != null) {
                    mListener.OnAniComplete(mAnimationState
                            .getAnimation().getName(), loopCount);
                }
            }

            @Override
            public void end() {
            	mIntervalStartTime = mGlobalTime;
                if(mListener != null) {
                    mListener.OnAniEnd(mAnimationState.getAnimation().getName());
                }
            }

            @Override
            public void event(Event event) {
            	JoyDebug.Log("Event: " + event.getData().getName());
            }

            @Override
            public void start() {
				if (mListener != null) {
					mListener.OnAniStart(mAnimationState.getAnimation().getName());
				}
			}
        };
        mAnimationState.addListener(mAniListener);
    }
    
    /**
     * Example: with delayTime 0.5 it returns false until mGlobalTime reaches 0.5, then returns
     * true and clears mIsFirstPlay. Later, with intervalTime 1 and a completion at 3.2, it returns
     * false until mGlobalTime reaches 4.2.
     */
    private boolean needUpdate() {
    	boolean update = false;
    	if(mIsFirstPlay) {
    		if(delayTime != 0) {
    			if(mGlobalTime < delayTime) {
    				return false;
    			} else {
    				update = true;
    				mIsFirstPlay = false;
    			}
    			
    		} else {
    			update = true;
    			mIsFirstPlay = false;
    		}
    	} else {
    		if(intervalTime != 0) {
    			
    			if(mIntervalStartTime == 0) {
    				update = true;
    			} else {
    				if(mGlobalTime - mIntervalStartTime < intervalTime) {
        				update = false;
        				
        			} else {
        				update = true;
        			}	
    			}
    		} else {
    			update = true;
    		}
    	}
    	return update;
	}
    
    private static void staticDispose() {
    	sJson = null;
    	sRender = null;
    }
    
    private static void staticInitialize() {
		// The increment happens after the comparison, so only the call that finds the count at 0
		// builds the shared objects.
		if(sAniCount++ == 0) {
			sJson = new SkeletonJson(JoySerialize.getAtlas(""));
			// Skeleton data is scaled by the configured X scale when it is read; setScale divides
			// this factor back out.
			sJson.setScale(JoyConfig.GetScaleX());
		    sRender = new SkeletonRenderer();
		}
	}


	@Override
	public float GetAnimationDurTime() {
		return mAnimationState.getAnimation().getDuration();
	}

	@Override
	public void LoadAnimation(String aniName, SpriteBatch batch,
	        int aniType, JoyAniListener l, String initAniState) throws JoyException {
	    super.Init(aniName, batch, aniType, l, initAniState);
	    
		// Order matters. Init comes first, then the shared reader that initializeAnimation uses,
		// then the listener, which needs mAnimationState. A failed load gives its count back.
		staticInitialize();
		try {
			initializeAnimation(aniName);
		} catch (JoyException e) {
			ReleaseAnimation();
			throw e;
		}
		initializeListener();
		
		mDelayStartTime = Gdx.graphics.getDeltaTime(); 
	}

	@Override
	public void PlayAnimation(float x, float y, boolean isForceUpdate) {
		// Advancing the clock before the checks lets the delay and the interval run on real frame
		// time, even while stepping is held back.
		mGlobalTime += Gdx.graphics.getDeltaTime();
		
		mSkeleton.setX(x);
		mSkeleton.setY(y);
		
		mAnimationState.apply(mSkeleton);
		mSkeleton.updateWorldTransform();
		
		// Drawing comes before the step, so each frame shows the pose computed from the previous
		// step.
		sRender.draw(mBatch, mSkeleton);
		if(mAnimationState != null && needUpdate() && isForceUpdate) {
			// Steps by the AniType's fixed update time rather than the frame delta, and only when
			// the caller forces an update.
			mAnimationState.update(getAniType().getUpdateTime());
		}
	}

	@Override
	public void ReleaseAnimation() {
		// Also called when a load fails, which gives back the count that staticInitialize took.
		sAniCount--;
		if(sAniCount == 0) {
			staticDispose();
		} 
	}

	@Override
	public void ResetAnimation() {
		// Switches back to the initial state, looping, with the default listener, unless that
		// state is already current.
		if(!mAnistate.equals(initAniState)) {
			setAnimationState(initAniState, true, null);
		}
	}

	@Override
	public void SetAniState(String aniState) {
		setAniState(aniState, true);
	}

	@Override
	@Deprecated
	public void SetAniState(String aniState, boolean loop, float delay) {
		mAnistate = aniState;
		mAnimationState.addAnimation(mAnistate, loop, delay);
	}

	@Override
	public void SetAnimationMode(int mode) {
		setAniType(mode);
	}

	@Override
	@Deprecated
	public void setAniState(String state, boolean loop) {
		// With loop true the state always restarts; with false it changes only when it differs
		// from the current one. It loops only when it is the initial state.
		if (loop || !state.equals(mAnistate)) {
			setAnimationState(state, state.equals(initAniState), null);
		}
	}

	@Override
	public void setAnimationState(String aniStateName, boolean isLoop,
			JoyAniListener l) {
		mAnistate = aniStateName;
		// Returns the bones to the setup pose, so that the previous animation's pose does not
		// carry into the new one.
		mSkeleton.setToSetupPose();
		// A null listener restores the default listener from Init.
		if (l != null) {
			mListener = l;
		} else {
			mListener = mDefaultListener;
		}

		mAnimationState.setAnimation(aniStateName, isLoop);
	}

	@Override
	public void setRotation(float rotation) {
		mSkeleton.getRootBone().setExRotation(rotation);
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		// Example: with GetScaleX at 2, setScale(1, 1) sets the extra scale to 0.5, 0.5, which
		// offsets the scale of 2 applied at load.
		float sx = scaleX / JoyConfig.GetScaleX();
	    float sy = scaleY / JoyConfig.GetScaleX();
	            
	    mSkeleton.getRootBone().setExScale(sx, sy);
	}

	@Override
	public void setTime(float time) {
		mAnimationState.setTime(time);
	}

	@Override
	public void setUpdateTime(float updateTime) {
		getAniType().setUpdateTime(updateTime);
	}
	
    
}
