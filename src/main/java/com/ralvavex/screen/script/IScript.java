/*
 * Gives the engine one entry point for calling script handlers by name, independent of the script
 * language. Subclasses supply only callFunction and ReleaseScript. DoScript wraps every call so
 * that exceptions and runaway recursion go to the error log instead of the caller. The handler
 * names are instance fields, not constants, so each script instance carries its own set.
 */
package com.ralvavex.screen.script;

import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.json.JSONArray;
import com.ralvavex.screen.json.JSONObject;

/**
 * The scene's script. Each public field names the script function that handles one engine event
 * (the value is the field's own name), so callers write mScript.DoScript(mScript.sys_event, msg).
 * A function the script does not define is skipped silently, and a script error is logged, never
 * thrown into the frame loop.
 */
public abstract class IScript {

	private static final String TAG = "IScript";

	/** scene_init(): once, after the scene has loaded every actor. */
	public String scene_init = "scene_init";
	/** sys_event(msg): messages posted to JoyGame, e.g. "pause", "resume" or a timer name. */
	public String sys_event = "sys_event";
	/** event(actorName, touchType, actorX, actorY, touchX, touchY, dx, dy). */
	public String event = "event";
	/** event_start(actorName, aniName). */
	public String event_start = "event_start";
	/** event_end(actorName, aniName), or event_end(actorName, "transform_end"). */
	public String event_end = "event_end";
	/** collide_event(actorName1, actorName2, "in" or "out"). */
	public String collide_event = "collide_event";
	/** effect_complete("effect_complete", effectFile). */
	public String effect_complete = "effect_complete";
	/** orientation_event(pitch, roll, yaw). */
	public String orientation_event = "orientation_event";

	/**
	 * The game.data scripts object this script was created from.
	 */
	protected JSONObject mScripts;

	/**
	 * scripts may be null, in which case ToJsonArray returns an empty array.
	 */
	protected IScript(JSONObject scripts) {
		mScripts = scripts;
	}

	/**
	 * Calls the script function with the arguments. Nothing happens when the script does not
	 * define it; an error inside it is logged.
	 */
	public void DoScript(String name, Object... args) {
		// Only RuntimeException and StackOverflowError are caught. Other errors still reach the
		// caller.
		try {
			callFunction(name, args);
		} catch (RuntimeException e) {
			// getMessage may be null, which prints as "null".
			JoyDebug.LogError("Script " + name + " failed: " + e.getMessage());
		} catch (StackOverflowError e) {
			// Runaway recursion in the script.
			JoyDebug.LogError("Script " + name + " failed: stack overflow");
		}
	}

	/**
	 * The same as DoScript; used for callbacks from animations, collisions and effects.
	 */
	public void DoCbScript(String name, Object... args) {
		DoScript(name, args);
	}

	/**
	 * The scripts as game.data holds them: an array with the scripts object.
	 */
	public JSONArray ToJsonArray() {
		// The result holds at most one entry, at index 0.
		JSONArray arrScripts = new JSONArray();
		if (mScripts != null)
			arrScripts.put(0, mScripts);
		return arrScripts;
	}

	/**
	 * Drops the script. Later calls are skipped.
	 */
	public abstract void ReleaseScript();

	/**
	 * Calls the named function if the script defines one. Errors are thrown to DoScript.
	 */
	protected abstract void callFunction(String name, Object[] args);
}
