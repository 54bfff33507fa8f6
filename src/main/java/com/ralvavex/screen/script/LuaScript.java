/*
 * Runs handler calls against the Lua globals built by JoyScriptFactory. Each handler is looked up
 * by name at call time, so a function the script defines or replaces later is the one called.
 */
package com.ralvavex.screen.script;

import com.ralvavex.screen.json.JSONObject;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

/**
 * A Lua script run by LuaJ. The handlers are the script's global functions, called with their
 * arguments coerced to Lua values: strings, numbers and booleans as such, null as nil, and any
 * other Java object (e.g. a JoyPoint) as userdata whose public fields and methods the script can
 * use.
 */
public class LuaScript extends IScript {

	/**
	 * The script's global environment, or null when the script could not be loaded or has been
	 * released; every call is skipped then.
	 */
	private Globals mGlobals;

	LuaScript(JSONObject scripts, Globals globals) {
		super(scripts);
		mGlobals = globals;
	}

	@Override
	public void ReleaseScript() {
		mGlobals = null;
	}

	@Override
	protected void callFunction(String name, Object[] args) {
		if (mGlobals == null)
			return;
		LuaValue function = mGlobals.get(name);
		// A global that is not set reads as nil, which is not a function, so an undefined handler
		// returns here without an error.
		if (!function.isfunction())
			return;
		// A null argument array counts as no arguments.
		int count = args == null ? 0 : args.length;
		LuaValue[] luaArgs = new LuaValue[count];
		for (int i = 0; i < count; i++) {
			luaArgs[i] = CoerceJavaToLua.coerce(args[i]);
		}
		function.invoke(LuaValue.varargsOf(luaArgs));
	}
}
