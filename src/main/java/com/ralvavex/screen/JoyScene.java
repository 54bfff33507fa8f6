/*
 * Holds one scene and drives it. initData loads a JSON game description (sounds, script,
 * background, actors, clocks and effects) into mActorList and then runs the script's scene-init
 * hook. Each frame, DrawSense checks collisions among registered actors, reports them to the
 * script, and draws every actor in list order through the shared SpriteBatch. When a water ripple
 * is active, that drawing goes through an offscreen buffer. Touch events go to a single focused
 * actor until touch-up. The remaining public methods let scripts look up actors by name to move,
 * animate, hide, reorder and parent them, and ReleaseSense disposes everything. initData must run
 * first, because it creates mBatch and mScript.
 */
package com.ralvavex.screen;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.graphics.Color;
import com.ralvavex.engine.graphics.GL20;
import com.ralvavex.engine.graphics.Pixmap;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.g2d.SpriteCache;
import com.ralvavex.engine.graphics.glutils.FrameBuffer;
import com.ralvavex.engine.graphics.glutils.ShapeRenderer;
import com.ralvavex.screen.animation.JoyAniListener;
import com.ralvavex.screen.animation.type.AniType;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.base.JoyRectangle;
import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.effect.EraserEffect;
import com.ralvavex.screen.effect.WaterEffect;
import com.ralvavex.screen.effect.WaterRippleEffect;
import com.ralvavex.screen.effect.partical.JoyEffectFacade;
import com.ralvavex.screen.json.JSONArray;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.objects.Clock;
import com.ralvavex.screen.objects.Counter;
import com.ralvavex.screen.objects.JoyBackground;
import com.ralvavex.screen.objects.JoySpriteDyn;
import com.ralvavex.screen.objects.RenderObject;
import com.ralvavex.screen.script.IScript;
import com.ralvavex.screen.script.JoyScriptFactory;
import com.ralvavex.screen.serialization.JoySerialize;
import com.ralvavex.screen.sound.JoySoundFacade;
import com.ralvavex.screen.util.CollideKey;
import com.ralvavex.screen.util.TimerUtil;
import com.ralvavex.screen.util.TouchEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoyScene {

	/**
	 * Actor names looked up while loading actors; the matching actors are remembered so
	 * helpBtnProcess can toggle their visibility.
	 */
	private static final String STORE_ACTORNAME = "Store";
	private static final String UNCLOCKBTN_ACTORNAME = "PreBtn";
	/**
	 * Static, so it is shared by every JoyScene. It stays null until initData loads the scripts,
	 * so any method that forwards to the script needs initData first.
	 */
	private static IScript mScript = null;
	/**
	 * Created in initData and disposed in ReleaseSense. Other classes reach it through
	 * GetGlobalBatch.
	 */
	public static SpriteBatch mBatch = null;
	/**
	 * Both start as null objects on each LoadActors call and are replaced only when an actor with
	 * the matching name is loaded.
	 */
	private RenderObject unlock_actor = null;
	private RenderObject store_actor = null;
	/**
	 * Draw order is list order, so later entries appear on top. Touch dispatch walks it backwards.
	 * The background is appended before the static actors, so after initData it sits at index 0.
	 */
	public ArrayList mActorList = new ArrayList();
	/**
	 * Indexes of actors loaded with bExtended set; initData passes false, so it is filled only by
	 * other callers of loadGameFromJson.
	 */
	private ArrayList mExtendActorIndexs = new ArrayList();
	private ShapeRenderer mDebugRender = null;
	private boolean isTranslucent = false;
	/**
	 * While set, this actor receives every touch event until touch-up.
	 */
	private RenderObject mFocusActor = null;
	/**
	 * Pairs currently touching, keyed by a CollideKey of both names. This lets "in" and "out" each
	 * fire once per change instead of every frame.
	 */
	private Map collideResult = new HashMap();
	/**
	 * Only actors added through registerCollision are tested in checkCollide.
	 */
	private List _collsionActors = new ArrayList();
	/**
	 * Once a script has added a drop, the scene is drawn into mRippleBuffer, and the buffer to the
	 * screen as a grid through the ripple shader.
	 */
	private FrameBuffer mRippleBuffer = null;
	/**
	 * Built on the first ripple frame around the buffer texture; mRippleCacheId names the cached
	 * grid inside it.
	 */
	private SpriteCache mRippleCache = null;
	private int mRippleCacheId;

	/**
	 * Runs last in loadGameFromJson, so the init script can already address every loaded actor,
	 * clock and sound.
	 */
	private void CallSceneInitScript() {
		mScript.DoScript(mScript.scene_init);
	}

	public static SpriteBatch GetGlobalBatch() {
		return mBatch;
	}

	/**
	 * Opens the resource pack only when JoyConfig.readFromPack is set; initData calls this before
	 * the serializer loads game data.
	 */
	private void InitResDir() {
		if (JoyConfig.readFromPack) {
			Gdx.files.initResPack(JoyConfig.resPath, JoyConfig.resPack, JoyConfig.androidAsset);
		}
	}

	/**
	 * Creates one RenderObject per JSON entry and appends it. If two entries share a tracked name,
	 * the later one wins. An exception stops the loop, but actors added so far stay in the list.
	 */
	private void LoadActors(JSONArray arrActors, boolean bExtended) {
		try {
			unlock_actor = RenderObject.createNullObject();
			store_actor = RenderObject.createNullObject();
			for (int i = 0; i < arrActors.length(); i++) {
				JSONObject jsonActor = arrActors.getJSONObject(i);
				RenderObject actor = RenderObject.createRObj(jsonActor);
				if (actor.CompareActor(UNCLOCKBTN_ACTORNAME)) {
					unlock_actor = actor;
				}
				if (actor.CompareActor(STORE_ACTORNAME)) {
					store_actor = actor;
				}
				mActorList.add(actor);

				if(bExtended) {
					mExtendActorIndexs.add(mActorList.indexOf(actor));
					JoyDebug.Log("Extend  Static Actor add index"+mActorList.indexOf(actor));
				}
			}
			// Applies visibility to the help buttons found in this batch of actors.
			helpBtnProcess();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forces the background to position 0,0 and reuses its joy_action_normal as the initial
	 * action, so JoyBackground can be built like other actors. The caller's JSON object is
	 * modified.
	 */
	private void LoadBackground(JSONObject jsonobj) {
		try {
			jsonobj.put("joy_actor_pos", "0,0");
			jsonobj.put("joy_actor_init", jsonobj.get("joy_action_normal"));
			JoyBackground background = new JoyBackground(jsonobj);
			mActorList.add(background);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each entry becomes one Clock appended after the static actors, so clocks draw above them.
	 */
	private void LoadClock(JSONArray arrClocks) {
		try {
			for (int i = 0; i < arrClocks.length(); i++) {
				Clock clock = new Clock();
				clock.InitClock(arrClocks.getJSONObject(i));
				mActorList.add(clock);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void LoadEffect(JSONArray arrEffects) {
		JoyEffectFacade.InitEffect(arrEffects);
	}

	private void LoadScript(JSONObject jsonScripts) {
		mScript = JoyScriptFactory.CreateScript(jsonScripts);
	}

	private void LoadSounds(JSONArray arrSounds) {
		try {
			JoySoundFacade.InitSounds(arrSounds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failure on one actor silently ends the loop, leaving later actors unreleased.
	 */
	private void ReleaseActors() {

		try {
			for (int i = 0; i < mActorList.size(); i++) {
				RenderObject object = (RenderObject) mActorList.get(i);
				object.release();
			}
		} catch (Exception e) {
		}

	}

	private void ReleaseEffect() {
		JoyEffectFacade.Release();
	}

	private void ReleaseResPack() {
		if (JoyConfig.readFromPack) {
			Gdx.files.releaseResPack();
		}
	}

	/**
	 * Writes actors in list order under "actors", plus "scripts" and "sounds". Background and
	 * clocks are in mActorList, so they are written as actors. Any exception yields the empty
	 * string, because result is assigned only at the end.
	 */
	private String SceneToString() {
		String result = "";

		try {
			JSONArray arrActors = new JSONArray();
			for (int i = 0; i < mActorList.size(); i++) {
				RenderObject object = (RenderObject) mActorList.get(i);
				arrActors.put(i, object.ToJsonObject());
			}

			JSONArray arrScripts = mScript.ToJsonArray();
			JSONArray arrSounds = JoySoundFacade.ToJsonArray();
			JSONObject GameData = new JSONObject();
			GameData.put("actors", arrActors);
			GameData.put("scripts", arrScripts);
			GameData.put("sounds", arrSounds);
			result = GameData.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Static, so it sets time for Clock globally. Note that weekday moves ahead of hour in the
	 * forwarded argument order.
	 */
	public static void UpdateTime(int year, int month, int day, int hour, int minute, int second, int weekday) {
		Clock.SetTime(year, month, day, weekday, hour, minute, second);
	}

	/**
	 * Translates the short keys drawFile, pos, box, name and optional state into the joy_actor_*
	 * layout that RenderObject.createRObj reads. For example,
	 * {"drawFile":"a.png","pos":"10,20","box":"b","name":"x"} gets joy_actor_init
	 * {draw_file:"a.png", draw_state:"normal"}.
	 */
	private void addActorInternal(int type, String actorStr, String targetName) {
		JSONObject jsonActor = new JSONObject(actorStr);
		String drawableFile = jsonActor.getString("drawFile");
		String joyPos = jsonActor.getString("pos");
		String joyBox = jsonActor.getString("box");
		String actorName = jsonActor.getString("name");
		String state_name = "normal";
		if (jsonActor.has("state")) {
			state_name = jsonActor.getString("state");
		}

		JSONObject jsonActorStr = new JSONObject();
		jsonActorStr.put("joy_actor_type", type);
		jsonActorStr.put("joy_actor_box", joyBox);
		jsonActorStr.put("joy_actor_name", actorName);
		jsonActorStr.put("joy_actor_pos", joyPos);
		JSONObject joy_action = new JSONObject();
		joy_action.put("draw_file", drawableFile);
		joy_action.put("draw_state", state_name);
		jsonActorStr.put("joy_actor_init", joy_action);

		RenderObject actor = RenderObject.createRObj(jsonActorStr);
		addActor(actor, targetName);
	}

	/**
	 * Visits each unordered pair once (j > i), so 4 registered actors give 6 checks. A new overlap
	 * fires "in" and records the pair. The else branch fires "out" and clears the record when one
	 * is found.
	 */
	private void checkCollide() {
		RenderObject[] actors = (RenderObject[]) _collsionActors.toArray(new RenderObject[0]);
		for (int i = 0; i < actors.length; i++) {
			for (int j = i + 1; j < actors.length; j++) {
				RenderObject actor1 = actors[i];
				RenderObject actor2 = actors[j];
				if (actor1.CheckCollide(actor2)) {
					if (collideResult.get(new CollideKey(actor1.getActorName(), actor2.getActorName())) == null) {
						notifyScriptCollisionIn(actor1.getActorName(), actor2.getActorName());
						collideResult.put(new CollideKey(actor1.getActorName(), actor2.getActorName()), Boolean.TRUE);
					}
				} else if (collideResult.get(new CollideKey(actor2.getActorName(), actor1.getActorName())) != null) {
					notifyScriptCollisionOut(actor1.getActorName(), actor2.getActorName());
					collideResult.remove(new CollideKey(actor1.getActorName(), actor2.getActorName()));
				}
			}
		}

	}
	
	@Deprecated
	private void helpBtnProcess(){
		if (!JoyGame.GetInstance().GetSysObserver().isFirstUsed()) {
			unlock_actor.Hide();
			store_actor.UnHide();
		} else {
			unlock_actor.UnHide();
			if (unlock_actor.isNull())
				store_actor.UnHide();
			else
				store_actor.Hide();
		}
	}
	
	private boolean isTranslucent() {
		return isTranslucent;
	}

	/**
	 * Order matters. The script exists before the init hook. The background goes in before the
	 * actors, so it gets index 0. The init hook runs only after everything is loaded.
	 */
	private void loadGameFromJson(String GameDataString, boolean bExtended) {
		JoyDebug.Log("Read game data __GameDataString " + GameDataString);
		JSONObject jsonGame = new JSONObject(GameDataString);
		JSONArray arrSounds = jsonGame.getJSONArray("sounds");
		JSONArray arrStaticActors = jsonGame.getJSONArray("actors");
		JSONObject jsonScripts = jsonGame.getJSONObject("scripts");
		JSONArray arrClocks = jsonGame.getJSONArray("clocks");
		JSONObject jsonBackgrounds = jsonGame.getJSONObject("background");
		JSONArray arrEffects = jsonGame.getJSONArray("effects");
		LoadSounds(arrSounds);
		LoadScript(jsonScripts);
		LoadBackground(jsonBackgrounds);
		LoadActors(arrStaticActors,bExtended);
		LoadClock(arrClocks);
		LoadEffect(arrEffects);
		CallSceneInitScript();
	}

	/**
	 * Hands both names and "in" to the script's collide_event callback, then logs.
	 */
	private void notifyScriptCollisionIn(String name1, String name2) {
		mScript.DoCbScript(mScript.collide_event, name1, name2, "in");
		Gdx.app.log("JoySence", name1 + "Collide in with " + name2);
	}

	private void notifyScriptCollisionOut(String name1, String name2) {
		mScript.DoCbScript(mScript.collide_event, name1, name2, "out");
		Gdx.app.log("JoySence", name1 + "Collide out with " + name2);
	}

	/**
	 * Clears the focus flag on the actor before dropping the reference, so the actor does not stay
	 * marked as focused.
	 */
	private void resetFocus() {
		if (mFocusActor != null) {
			mFocusActor.setFocus(false);
			mFocusActor = null;
		}
	}

	private void setTranslucent(boolean isTranslucent) {
		this.isTranslucent = isTranslucent;
	}

	/**
	 * Redraws the actor at index 1 into the alpha channel only. Blend GL_ONE/GL_ZERO with
	 * RGB masked off makes its alpha replace the framebuffer alpha. The usual
	 * GL_SRC_ALPHA/GL_ONE_MINUS_SRC_ALPHA is restored afterwards. This needs at least
	 * two entries in mActorList.
	 */
	private void translucentProcess() {
		if (isTranslucent()) {
			// With the background at index 0, index 1 is the first actor from the JSON "actors"
			// array.
			RenderObject ro = (RenderObject) mActorList.get(1);
			mBatch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO);
			Gdx.gl.glColorMask(false, false, false, true);
			ro.DrawAction(false);
			// Flushes while the alpha-only mask is still on, so the buffered draw is written under
			// that mask.
			mBatch.flush();
			Gdx.gl.glColorMask(true, true, true, true);
			mBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	/**
	 * Clears the animation with an empty name. Actors that are not JoySpriteDyn throw
	 * ClassCastException, which is caught and printed.
	 */
	public void ClearAction(String actorName) {
		try {
			((JoySpriteDyn) getActor(actorName)).SetAnimation("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no focus, actors are tried from topmost down, and the first whose DoAction returns
	 * false takes focus. For [bg, A, B], if B returns true and A returns false, A gets focus.
	 * Later events go only to A, and the touch-up is delivered before focus resets.
	 */
	public void DoSceneAction(TouchEvent data) {
		if (mFocusActor == null) {
			for (int i = mActorList.size() - 1; i >= 0; i--) {
				RenderObject object = (RenderObject) mActorList.get(i);
				boolean bConsumed = object.DoAction(data);
				if (!bConsumed) {
					mFocusActor = object;
					mFocusActor.setFocus(true);
					break;
				}
			}
		} else {
			mFocusActor.DoAction(data);
			if (data.isTouchUp())
				resetFocus();
		}
	}

	/**
	 * Draws one actor, passing true like the per-frame loop in DrawSense.
	 */
	public void DrawActors(String actorName) {
		try {
			getActor(actorName).DrawAction(true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears to transparent black so alpha is 0 wherever nothing is drawn, which translucent mode
	 * depends on. Collisions are checked before drawing, so script reactions show in this frame.
	 */
	public void DrawSense() {
		WaterRippleEffect ripple = WaterRippleEffect.getCurrent();
		if (ripple != null) {
			// Created once, at the screen size of that moment.
			if (mRippleBuffer == null)
				mRippleBuffer = new FrameBuffer(Pixmap.Format.RGBA8888,
						Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
			mRippleBuffer.begin();
		}
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		checkCollide();

		mBatch.begin();
		// Iterates a shallow copy, so actors added or removed during drawing do not disturb the
		// loop.
		List clone = (List)mActorList.clone();
		for (int i = 0; i < clone.size(); i++) {
			RenderObject actor = (RenderObject) clone.get(i);
			actor.DrawAction(true);
		}
		translucentProcess();
		mBatch.end();
		if (ripple != null)
			drawRipple(ripple);
	}

	/**
	 * Ends buffer capture first so the grid is drawn to the screen. The grid cache is built once,
	 * but the shader is set every frame from the current ripple. Play is called after begin and
	 * before the grid is drawn.
	 */
	private void drawRipple(WaterRippleEffect ripple) {
		mRippleBuffer.end();
		if (mRippleCache == null) {
			mRippleCache = WaterEffect.newGridCache();
			mRippleCacheId = WaterEffect.cacheGrid(mRippleCache, mRippleBuffer.getColorBufferTexture());
		}
		mRippleCache.setShader(ripple.program);
		mRippleCache.begin();
		ripple.Play();
		mRippleCache.draw(mRippleCacheId);
		mRippleCache.end();
	}

	/**
	 * Returns null only when the lookup or getPositon throws.
	 */
	public JoyPoint GetActorPositon(String actorName) {
		JoyPoint position = null;
		try {
			position = getActor(actorName).getPositon();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return position;
	}

	/**
	 * Float.MAX_VALUE is the sentinel returned when the actor is not a JoySpriteDyn or the call
	 * fails.
	 */
	public float GetAniDurTime(String actorName) {
		float result = Float.MAX_VALUE;
		try {
			result = ((JoySpriteDyn) getActor(actorName)).GetAnimationDurTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public JoyRectangle GetCollisionRect(String actorName) {
		JoyRectangle collisionBox = null;
		try {
			collisionBox = getActor(actorName).GetCollisonBox();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return collisionBox;
	}

	public IScript GetScript() {
		return mScript;
	}

	/**
	 * Also drops focus, so a hidden actor stops receiving the rest of a touch.
	 */
	public void HideActor(String actorName) {
		try {
			getActor(actorName).Hide();
			if (mFocusActor == getActor(actorName))
				resetFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the position, adds to it and writes it back through SetPositon. For example, x 100
	 * with +5 becomes 105.
	 */
	public void IncreaseActorX(String actorName, int increasedValue) {
		try {
			JoyPoint pos = getActor(actorName).getPositon();
			pos.IncreaseX(increasedValue);
			getActor(actorName).SetPositon(pos.x, pos.y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void IncreaseActorY(String actorName, int increasedValue) {
		try {
			JoyPoint pos = getActor(actorName).getPositon();
			pos.IncreaseY(increasedValue);
			getActor(actorName).SetPositon(pos.x, pos.y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void LockActorSoundSound(String sound) {

	}

	/**
	 * Relative move by dx, dy, whereas MoveActorTo takes a target point.
	 */
	public void MoveActor(String actorName, int dx, int dy) {
		try {
			getActor(actorName).Move(dx, dy);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void MoveActorTo(String actorName, float tx, float ty) {
		try {
			getActor(actorName).MoveTo(tx, ty);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception from the script callback is swallowed without logging.
	 */
	public void OnEffectEvent(String type, String effectFile) {
		try {
			mScript.DoCbScript(mScript.effect_complete, type, effectFile);
		} catch (Exception e) {
		}
	}

	public void OnLockSuccess() {
	}

	public void OnOrientationChange(float x, float y, float z) {
		mScript.DoScript(mScript.orientation_event, x, y, z);
	}

	public void PlaySound(String name, boolean loop, float volume, float pitch) {
		JoySoundFacade.PlaySounds(name, loop, volume, pitch);
	}

	/**
	 * saveExtendData runs first, while actors and script are still alive; after that, resources
	 * are disposed in a fixed sequence.
	 */
	public void ReleaseSense() {
		JoyDebug.Log("Realease Joy Sense");
		saveExtendData();
		mBatch.dispose();
		if (mDebugRender != null)
			mDebugRender.dispose();
		if (mRippleBuffer != null)
			mRippleBuffer.dispose();
		if (mRippleCache != null)
			mRippleCache.dispose();
		JoySerialize.dispose();
		mScript.ReleaseScript();
		Counter.dispose();
		ReleaseActors();
		TimerUtil.dispose();
		ReleaseEffect();
		ReleaseResPack();
		WaterRippleEffect.Release();
		JoySoundFacade.ReleaseSounds();
	}

	/**
	 * These overloads cast to JoySpriteDyn; a ClassCastException from other actor types is caught
	 * and printed.
	 */
	@Deprecated
	public void SetAction(String actorName, String aniSetName) {
		try {
			((JoySpriteDyn) getActor(actorName)).SetAnimation(aniSetName);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Deprecated	
	public void SetAction(String actorName, String aniSetName, boolean loop) {
		try {
			((JoySpriteDyn) getActor(actorName)).SetAnimation(aniSetName, loop);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Deprecated
	public void SetAction(String actorName, String aniSetName, boolean loop, float fps) {
		try {
			((JoySpriteDyn) getActor(actorName)).SetAnimation(aniSetName, loop, fps);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void SetActorAniMode(String actorName, int mode) {
		try {
			((JoySpriteDyn) getActor(actorName)).setAniMode(mode);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void SetActorDelayTime(String actorName, float delay) {
		try {
			((JoySpriteDyn) getActor(actorName)).SetDelayTime(delay);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void SetActorEffect(String actorName, String effectName) {
		if (getActor(actorName) == null)
			return;
		getActor(actorName).SetActorEffeect(effectName);
	}

	public void SetActorIntervalTime(String actorName, float intervalTime) {
		try {
			((JoySpriteDyn) getActor(actorName)).SetIntervalTime(intervalTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The renderer is created on first use and reused. It draws each actor's debug outline in red
	 * lines and is disposed in ReleaseSense.
	 */
	public void ShowDebug() {
		if (mDebugRender == null)
			mDebugRender = new ShapeRenderer();
		mDebugRender.begin(ShapeRenderer.ShapeType.Line);
		mDebugRender.setColor(Color.RED);
		for (int i = 0; i < mActorList.size(); i++) {
			RenderObject object = (RenderObject) mActorList.get(i);
			object.DrawDebug(mDebugRender);
		}

		mDebugRender.end();
	}

	public void StopSound(String filename) {
		JoySoundFacade.StopSound(filename);
	}

	public void UnHideActor(String actorName) {
		try {
			getActor(actorName).UnHide();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Inserts directly after the target, so the new actor draws just above it. For example, [bg,
	 * A, B] with target A becomes [bg, A, new, B].
	 */
	public void addActor(RenderObject actor, String targetName) {
		if (targetName == null)
			mActorList.add(actor);
		else {
			mActorList.add(1 + mActorList.indexOf(getActor(targetName)), actor);
		}
	}

	public void addActorLast(RenderObject actor) {
		addActor(actor, null);
	}

	/**
	 * Returns the name the counter reports; callers pass it to setCounter and removeCounter.
	 */
	public String addCounter(String CounterName, JoyPoint pos) {
		Counter counter = new Counter(CounterName, pos);
		mActorList.add(counter);
		return counter.getActorName();
	}

	public void addDynamic(String actorStr, String targetName) {
		addActorInternal(RenderObject.EVENT_DATA_TYPE_DYNAMIC, actorStr, targetName);
	}

	public boolean addStActor(FileHandle localData) {
		return true;
	}

	public void addStatic(String actorStr, String targetName) {
		addActorInternal(RenderObject.EVENT_DATA_TYPE_STATIC, actorStr, targetName);
	}

	/**
	 * Linear search in list order, where the first match wins. When nothing matches, it returns
	 * RenderObject.createNullObject() instead of null, so callers can chain calls on the result.
	 */
	public RenderObject getActor(String actorName) {
		RenderObject actor = null;
		try {
			for (int i = 0; i < mActorList.size(); i++) {
				actor = (RenderObject) mActorList.get(i);

				if (actor.CompareActor(actorName))
					return actor;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return RenderObject.createNullObject();
	}
	
	/**
	 * Returns the first JoySpriteDyn in list order whose mode is FOLLOW_TOUCH, or null.
	 */
	public JoySpriteDyn getFollowTouchActor(){
		for(int i=0,size=mActorList.size();i<size;i++){
			RenderObject object =  (RenderObject) mActorList.get(i);
			if(object instanceof JoySpriteDyn){
				JoySpriteDyn spriteDyn = (JoySpriteDyn)object;
				if(spriteDyn.getAniMode() == AniType.FOLLOW_TOUCH){
					return spriteDyn;
				}
			}
		}
		return null;
	}

	/**
	 * The batch and resource pack are set up before the serializer initializes and
	 * loadGameFromJson reads the stored game data.
	 */
	public void initData(String data, boolean isTranslucent) {
		setTranslucent(isTranslucent);
		mBatch = new SpriteBatch();
		InitResDir();
		JoySerialize.initialize();
		loadGameFromJson(JoySerialize.LoadGameData(),false);
	}

	public boolean isInActorBox(String actorName, float x, float y) {
		return getActor(actorName) != null && getActor(actorName).isInActorBox(actorName, x, y);
	}

	/**
	 * The target index is found after the removal. For [bg, A, B, C], moveActor(A, C) removes A,
	 * finds C at 2 and inserts at 3, giving [bg, B, C, A].
	 */
	public void moveActor(String actorId, String targetId) {
		if (getActor(actorId) == null)
			return;
		RenderObject actor = getActor(actorId);
		if (mActorList.remove(getActor(actorId)))
			mActorList.add(mActorList.indexOf(getActor(targetId)) + 1, actor);
	}

	/**
	 * Drops focus so an interrupted touch does not leave an actor focused after resuming.
	 */
	public void pause() {
		EraserEffect.isValid = false;
		resetFocus();
	}

	/**
	 * Forwards the message to the script's sys_event hook.
	 */
	public void processMsg(String msg) {
		mScript.DoScript(mScript.sys_event, msg);
	}

	/**
	 * Adds the actor to the list tested by checkCollide each frame.
	 */
	public void registerCollision(String actorName) {
		try {
			_collsionActors.add(getActor(actorName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Focus is dropped before release, so the focus reference never outlives the actor.
	 */
	public void removeActor(String actorName) {
		if (mFocusActor == getActor(actorName))
			resetFocus();
		getActor(actorName).release();
		mActorList.remove(getActor(actorName));
	}

	public void removeCheckCollision(String actorName) {
		try {
			_collsionActors.remove(getActor(actorName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeCounter(String counterId) {
		removeActor(counterId);
	}

	public void removeParent(String childName, String parentName) {

		if (getActor(childName) == null || getActor(parentName) == null)
			return;
		getActor(parentName).removeChild(getActor(childName));
	}

	public void resetActor(String actorId) {
		if (getActor(actorId) == null)
			return;
		getActor(actorId).reset();
	}

	/**
	 * Clears focus like resetFocus, then re-applies the help button visibility.
	 */
	public void resume() {
		if (mFocusActor != null) {
			mFocusActor.setFocus(false);
			mFocusActor = null;
		}
		helpBtnProcess();
	}

	public void saveExtendData() {
	}

	/**
	 * Only JoySpriteDyn actors are affected; others are skipped silently rather than cast.
	 */
	public void setAction(String actorName, String aniSetName, boolean loop, JoyAniListener listener) {
		if ((getActor(actorName) != null) && (getActor(actorName) instanceof JoySpriteDyn))
			((JoySpriteDyn) getActor(actorName)).setAnimationState(aniSetName, loop, listener);
	}

	public void setActorAngle(String actorName, float angle) {
		if (getActor(actorName) == null)
			return;
		getActor(actorName).setRotation(angle);
	}

	public void setActorFollowType(String actorName, int followType) {
		if (getActor(actorName) == null)
			return;
		getActor(actorName).setFollowType(followType);
	}

	public void setActorScale(String actorName, float scale) {
		if (getActor(actorName) == null)
			return;
		getActor(actorName).setScale(scale);
	}

	public void setActorTransform(String actorName, float dx, float dy, float scalex, float scaley, float elapseTime) {
		if (getActor(actorName) == null)
			return;
		getActor(actorName).setActorTransform(dx, dy, scalex, scaley, elapseTime);
	}

	/**
	 * The cast is unguarded, so a non-Clock actor throws to the caller.
	 */
	public void setClockCharSpan(String clockName, int span) {
		((Clock) getActor(clockName)).setCharSpan(span);
	}

	public void setCounter(String counterId, String IntegerString) {
		if (getActor(counterId) == null)
			return;
		((Counter) getActor(counterId)).setCounter(IntegerString);
	}

	public void setParent(String childName, String parentName) {

		if (getActor(childName) == null || getActor(parentName) == null)
			return;
		getActor(parentName).addChild(getActor(childName));
	}

	public void stopActorTransform(String actorName) {
		getActor(actorName).stopActorTransform();
	}

	/**
	 * Delegates to SceneToString, so string concatenation yields the scene's JSON.
	 */
	@Override
	public String toString() {
		return SceneToString();
	}
}
