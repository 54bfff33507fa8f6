/*
 * Render object driven by an IAnimation built from the joy_actor_init block's draw_file and
 * draw_state. Construction loads the animation, initialises the actor, starts the initial state
 * looping and applies the JoyConfig scale; reset repeats the last two steps. As the animation
 * listener it forwards start and per-cycle completion to the current scene's script with the actor
 * and animation names. It resets non-looping animations on completion. Position, rotation and
 * scale are passed on to the animation.
 */
package com.ralvavex.screen.objects;

import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.animation.IAnimation;
import com.ralvavex.screen.animation.JoyAniListener;
import com.ralvavex.screen.animation.JoyAniLoadFacade;
import com.ralvavex.screen.animation.JoyNullAnimation;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.util.LockStatus;

/*
 * 动态显示渲染对象  提供基本的动画效果
 */
public class JoySpriteDyn extends RenderObject implements JoyAniListener{
	public String currentState;
	public IAnimation animation;
	public String drawFileName;
	private boolean loop = false;
	/**
	 * Set on every completion and cleared when a new state is chosen; only the completion handler
	 * reads it.
	 */
	private boolean needReset = true;
	
	protected String initState = "";
	
	public JoySpriteDyn(JSONObject actorJson) {
		// Init runs before initialize so that animation is assigned before anything below uses it.
		Init(actorJson.getJSONObject("joy_actor_init"));
		super.initialize(actorJson);
		setAnimationState(initState, true,null);
		setScale(JoyConfig.GetScaleX(), JoyConfig.GetScaleY());
	}
	
	@Deprecated
	private void setAniState(String aniState)
	{
		// A null or empty state falls back to the initial state and loops; any named state plays
		// once.
		if (aniState == null || aniState.equals("")) {
			currentState = initState;
			loop = true;
		} 
		else
		{
			currentState = aniState;
			loop = false;
		}
		needReset = false;
	}

	public float GetAnimationDurTime() {
		return animation.GetAnimationDurTime();
	}
	
	public void Init(JSONObject actorResource) {
		try {
			drawFileName  = actorResource.getString("draw_file");
			initState 	  = actorResource.getString("draw_state");
			
			animation = JoyAniLoadFacade.CreateAnimation(drawFileName,this,initState);
		} catch (Exception e) {
			e.printStackTrace();
			// A missing key leaves an empty animation, so animation is never null after Init.
			animation = new JoyNullAnimation();
		}
	}

	@Override
	public void OnAniComplete(String aniName, int playIndex) {
		//单个动画播放完成  可触发多次complete结束事件
		needReset = true;
		// Completion can fire many times for one state, once per finished cycle, and each time
		// calls the scene script's event_end callback.
		JoyGame.GetInstance().GetCurrentScene().GetScript().DoCbScript(JoyGame.GetInstance().GetCurrentScene().GetScript().event_end, getActorName(), aniName);
		// needReset is always true here, so a non-looping animation is restarted unless the game
		// lock status is UNLOCKING.
		if (!loop && needReset && JoyGame.GetInstance().getLockStatus() != LockStatus.UNLOCKING)
			animation.ResetAnimation();
	}

	@Override
	public void OnAniEnd(String aniName) {
	}
	
	@Override
	public void OnAniStart(String aniName) {
		JoyGame.GetInstance().GetCurrentScene().GetScript().DoCbScript(JoyGame.GetInstance().GetCurrentScene().GetScript().event_start, getActorName(), aniName);
	}
	
	@Deprecated
	public void SetAnimation(String aniState) {
		SetAnimation(aniState,true);
	}
	
	@Deprecated
	public void SetAnimation(String aniState, boolean reset) {
		setAniState(aniState);
		animation.setAniState(currentState, reset);
	}
	
	@Deprecated
	public void SetAnimation(String aniState, boolean reset, float startTime)
	{
		setAniState(aniState);
		animation.SetAniState(currentState,reset,startTime);
		// loop is overwritten with the reset argument, replacing the value setAniState chose.
		loop = reset;
	}
	
	@Deprecated
	public void SetDelayTime(float delayTime)
	{
		animation.SetDelayTime(delayTime);
	}
	
	@Deprecated
	public void SetIntervalTime(float intervalTime)
	{
		animation.SetIntervalTime(intervalTime);	
	}
	
	public int getAniMode() {
		return animation.getAniType().getAniType();
	}
    
	@Override
	public float getHeight() {
		return 0;
	}

	@Override
	public float getWidth() {
		return 0;
	}

	@Override
	public void onDraw(boolean isWorldScaled) {
		//播放动画
		animation.PlayAnimation(mDrawPosition.x, mDrawPosition.y, isWorldScaled);
	}

	@Override
	public void release() {
		animation.ReleaseAnimation();
	}
	
	@Override
	public void reset() {
		super.reset();
		// Restores the initial state as a looping animation and reapplies the configured scale
		// after the base reset.
		setAnimationState(initState,true,null);
		setScale(JoyConfig.GetScaleX(), JoyConfig.GetScaleY());
	}
	
	@Override
	public void setAlpha(float alpha) {
		super.setAlpha(alpha);
	}
	
	/**设置具体动画播放状态
	 * @param mode 
	 */
	public void setAniMode(int mode)
	{
		animation.SetAnimationMode(mode);
	}
	
	/** 设置动画播放状态
	 * @param state    动画状态
	 * @param loop     是否循环
	 * @param listener 动画监听
	 */
	public void setAnimationState(String state, boolean loop,JoyAniListener listener){
		this.loop = loop;
		// Clearing needReset marks the new state as not yet completed.
		this.needReset = false;
		animation.setAnimationState(state, loop,listener);
	}
	
	@Override
	public void setRotation(float rotation) {
		super.setRotation(rotation);
		animation.setRotation(rotation);
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		animation.setScale(scaleX, scaleY);
	}
	
	public void setTime(float time) {
		animation.setTime(time);
	}
	
	public void setUpdateTime(float updateTime) {
		animation.setUpdateTime(updateTime);
	}
}
