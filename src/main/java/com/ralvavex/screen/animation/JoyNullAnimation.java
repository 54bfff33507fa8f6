/*
 * Empty animation returned by the factory when the prefix is unknown or when creation or loading
 * fails. Every method does nothing and the duration is 0, so callers can use the result without
 * extra checks.
 */
package com.ralvavex.screen.animation;

import com.ralvavex.engine.graphics.g2d.SpriteBatch;

public class JoyNullAnimation extends IAnimation {

    @Override
    public float GetAnimationDurTime() {
        return 0;
    }

    /**
     * Init is skipped, so the name stays empty, the batch stays null and getAniType returns null.
     */
    @Override
    public void LoadAnimation(String aniName, SpriteBatch batch,
            int aniType, JoyAniListener l, String initAniState) {
    }

    /**
     * Draws nothing at any position.
     */
    @Override
    public void PlayAnimation(float x, float y, boolean isForceUpdate) {
    }

    @Override
    public void ReleaseAnimation() {
    }

    @Override
    public void ResetAnimation() {
    }

    @Override
    public void SetAniState(String state) {
    }

	@Override
	public void SetAniState(String aniState, boolean loop, float delay) {
	}

	@Override
	public void SetAnimationMode(int mode) {
	}

	@Override
	public void setAniState(String aniState, boolean playAfterReset) {
	}

	@Override
	public void setAnimationState(String aniStateName, boolean isLoop, JoyAniListener l) {
	}

	@Override
	public void setRotation(float rotation) {
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
	}

	@Override
	public void setTime(float time) {
	}

	@Override
	public void setUpdateTime(float tOffset) {
	}

}
