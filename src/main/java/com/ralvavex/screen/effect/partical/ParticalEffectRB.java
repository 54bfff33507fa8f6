/*
 * Shows one pooled particle effect as a scene actor with a generated name and position. onDraw
 * moves the effect to the actor's draw position and advances it by the frame time. When the effect
 * completes, onDraw returns it to its pool, removes the actor from the scene and reports
 * completion to the scene and to the optional listener. After that the effect field is null, so
 * the guarded methods do nothing.
 */
package com.ralvavex.screen.effect.partical;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.JoyScene;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.objects.RenderObject;
import com.ralvavex.screen.util.TouchEvent;

/*
 * 粒子效果渲染对象
 */
public class ParticalEffectRB extends RenderObject {

	private static final String namePrefix = "effect_";
	private static final String EFFECT_COMPLETE = "effect_complete";
	
	/**
	 * Static counter shared by every instance, so actor names run effect_0, effect_1 and so on.
	 */
	private static int sEffectNum = 0;//粒子实例化序号 防止名字冲突
	private PooledEffect mPaticalEffect = null;//粒子效果对象
	private String mParticalEffectName;//粒子效果资源名
	private ParticalListener mListener;//粒子回调
	
	/** 构造一个粒子效果
	 * @param particalEffectName 粒子资源名
	 * @param effect 粒子实例
	 * @param position 坐标位置
	 * @param listener 回调
	 */
	public ParticalEffectRB(String particalEffectName, PooledEffect effect, JoyPoint position, ParticalListener listener) {
		mPaticalEffect = effect;
		mParticalEffectName = particalEffectName;
		mListener = listener;
		
		JSONObject particalEffect = new JSONObject();
		String actName = namePrefix + sEffectNum++;
		// Each coordinate is divided by the matching JoyConfig density value before being stored
		// as "x,y". For example, x = 320 with screenWidthDestiny 640 gives "0.5".
		String posStr = (position.x/JoyConfig.screenWidthDestiny) + "," + (position.y/JoyConfig.screenHeightDestiny);
		particalEffect.put("joy_actor_name", actName);
		particalEffect.put("joy_actor_pos", posStr);
		// A zero box gives the effect no hit area.
		particalEffect.put("joy_actor_box", "0,0,0,0");
		super.initialize(particalEffect);
		
	}

	@Override
	public boolean CompareActor(String actorName) {
		// Matches either the generated actor name or, ignoring case, the effect resource name, so
		// a lookup by effect file name also finds this actor.
		boolean isCompared = super.CompareActor(actorName);
		if (!isCompared)
			isCompared = actorName.equalsIgnoreCase(mParticalEffectName);
		
		return isCompared;
	}

	public void allowComplete()
	{
		if (mPaticalEffect != null)
			mPaticalEffect.allowCompletion();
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
	protected void onAction(TouchEvent event) {
		
	}

	@Override
	public void onDraw(boolean isWorldScaled) {
		mPaticalEffect.setPosition(mDrawPosition.x, mDrawPosition.y);
		
		// Advances the effect by the last frame's delta time while drawing it with the shared
		// scene batch.
		mPaticalEffect.draw(JoyScene.mBatch,Gdx.graphics.getDeltaTime());
		if (mPaticalEffect.isComplete())
		{
			// free hands the instance back to its pool and the field is cleared. The actor is then
			// removed so that onDraw, which dereferences the field, is not reached again.
			mPaticalEffect.free();
			mPaticalEffect = null;
			
			JoyGame.GetInstance().GetCurrentScene().removeActor(this.getActorName());
			JoyGame.GetInstance().GetCurrentScene().OnEffectEvent(EFFECT_COMPLETE,mParticalEffectName);
			if (mListener != null)
				mListener.onEffectEnd(mParticalEffectName);
		}
	}
	
	public void stopEffect()
	{
	}

	public void setDuration(float second)
	{
		if (mPaticalEffect != null)
			mPaticalEffect.setDuration((int)(second*1000));
	}
	
	@Override
	public void reset() {
		if (mPaticalEffect != null)
			mPaticalEffect.reset();
		
		super.reset();
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		
		if (mPaticalEffect != null)
			mPaticalEffect.setScale(scaleX);
	}
}
