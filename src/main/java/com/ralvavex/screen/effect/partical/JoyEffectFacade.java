/*
 * Loads particle effects from a JSON list into a static map, with one object pool per effect file.
 * Each pool is keyed by that effect file name. playEffect takes an instance from the named pool,
 * wraps it in a ParticalEffectRB at the given point and appends it to the current scene, which
 * then draws it. InitEffect must have registered a name before playEffect asks for it, and Release
 * empties the map for every caller.
 */
package com.ralvavex.screen.effect.partical;

import com.ralvavex.engine.graphics.g2d.ParticleEffect;
import com.ralvavex.engine.graphics.g2d.ParticleEffectPool;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.json.JSONArray;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.serialization.JoySerialize;

import java.util.HashMap;

/*
 * 粒子效果门面类
 * 1. 粒子效果资源缓冲池  
 * 2. 粒子效果对象缓冲池
 */
public class JoyEffectFacade {
	
	public static final String EFFECT_COMPLETE = "effect_complete";//粒子播放结束
	/**
	 * Maps each joy_effect_file string to the ParticleEffectPool built from it; it is shared by
	 * all callers and filled only by InitEffect.
	 */
	private static HashMap particalEffectContainer = new HashMap();
	
	
	public static void InitEffect(JSONArray effectJson)
	{
		// A single try wraps the whole loop, so an exception on entry i stops loading of every
		// later entry, while entries before it stay registered.
		try {
			for (int i = 0; i < effectJson.length(); i++)
			{
				JSONObject particalEffect = (JSONObject)effectJson.get(i);
				final String effectJsonFile = particalEffect.getString("joy_effect_file");
				// init_capacity and max are passed unchanged as the pool's initial size and upper
				// bound.
				int initCapacity = particalEffect.getInt("init_capacity");
				int max = particalEffect.getInt("max");
				
				ParticleEffect  effect = new ParticleEffect();
				//加载效果数据
				effect.load(JoySerialize.loadEffect(effectJsonFile), JoySerialize.getEffectImageDir());
				//初始化对象池
				ParticleEffectPool effectPool = new ParticleEffectPool(effect,initCapacity,max);
				//加入到资源池中
				particalEffectContainer.put(effectJsonFile, effectPool);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void Release()
	{
		if (particalEffectContainer != null)
			particalEffectContainer.clear();
	}
	
	public static ParticalEffectRB playEffect(float destX, float destY, final String effectName, ParticalListener listener)
	{
		// effectName must equal a joy_effect_file already loaded by InitEffect; otherwise the
		// lookup yields null and obtain cannot be called on it.
		ParticleEffectPool effectPool = (ParticleEffectPool)particalEffectContainer.get(effectName);
		ParticleEffectPool.PooledEffect effect = effectPool.obtain();
		JoyPoint point = new JoyPoint(destX, destY);
		ParticalEffectRB effectRb = new ParticalEffectRB(effectName, effect ,point, listener);
		// Once the wrapper is added to the scene, its own onDraw advances the effect and frees it
		// back to this pool when it completes.
		JoyGame.GetInstance().GetCurrentScene().addActorLast(effectRb);
		
		return effectRb;
	}
}
