/*
 * Builds a LuaScript in two stages. First it reads and compiles the named Lua file into new
 * globals that also expose the engine API. Then it runs the compiled chunk once. A failure in the
 * first stage returns a script without globals, whose calls do nothing; a failure in the second
 * keeps the globals. bindStaticMethods lets Lua call JoyScriptApi's static methods with a dot,
 * picks an overload by argument count and caches each resolved function in the table.
 */
package com.ralvavex.screen.script;

import com.ralvavex.screen.JoyScriptApi;
import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.serialization.JoySerialize;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.TwoArgFunction;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.CoerceLuaToJava;
import org.luaj.vm2.lib.jse.JsePlatform;
import org.luaj.vm2.lib.jse.LuajavaLib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates the scene script from game.data's scripts object, {"joy_script_file": "scene.lua"}.
 */
public class JoyScriptFactory {

	public static final String KEY_SCRIPT_FILE = "joy_script_file";
	/**
	 * The global through which a script reaches JoyScriptApi.
	 */
	public static final String API_GLOBAL = "JoyScriptApi";

	/**
	 * Loads the Lua file the scripts object names (from the theme folder or the pack) and runs its
	 * top level, which defines the handler functions. The globals are LuaJ's standard ones, with
	 * luajava finding the engine's classes, plus JoyScriptApi. A file that cannot be read or
	 * compiled is logged and gives a script whose calls are all skipped, so the scene still loads;
	 * an error while running the top level is logged and the functions defined before it stay.
	 */
	public static IScript CreateScript(JSONObject scripts) {
		// Declared before the try so the error message can name the file. It stays null when
		// scripts lacks the key or is null.
		String fileName = null;
		Globals globals;
		LuaValue chunk;
		try {
			fileName = scripts.getString(KEY_SCRIPT_FILE);
			String source = JoySerialize.loadFile(fileName).readString();
			// New globals for every script, so two scripts never share Lua state.
			globals = JsePlatform.standardGlobals();
			// Replaces the standard luajava.
			globals.load(new AppLuajavaLib());
			globals.set(API_GLOBAL, bindStaticMethods(JoyScriptApi.class));
			// load compiles without running. fileName becomes the chunk name shown in Lua error
			// messages.
			chunk = globals.load(source, fileName);
		} catch (RuntimeException e) {
			JoyDebug.LogError("Script " + fileName + " not loaded: " + e.getMessage());
			return new LuaScript(scripts, null);
		}

		try {
			// Running the top level defines the handlers as globals, where LuaScript.callFunction
			// later looks them up.
			chunk.call();
		} catch (RuntimeException e) {
			JoyDebug.LogError("Script " + fileName + " failed: " + e.getMessage());
		} catch (StackOverflowError e) {
			JoyDebug.LogError("Script " + fileName + " failed: stack overflow");
		}
		return new LuaScript(scripts, globals);
	}

	/**
	 * LuaJ's luajava, finding classes with the engine's own class loader; LuaJ asks the system one,
	 * which on Android lacks the app's classes (e.g. JoyAniListener for createProxy).
	 */
	public static class AppLuajavaLib extends LuajavaLib {
		@Override
		protected Class<?> classForName(String name) throws ClassNotFoundException {
			// The true argument initializes the class on loading, as the one-argument
			// Class.forName does.
			return Class.forName(name, true, AppLuajavaLib.class.getClassLoader());
		}
	}

	/**
	 * A table through which a script calls the class's static methods with a dot,
	 * JoyScriptApi.saveValue("k", "v"). LuaJ's own class binding takes them only with a colon,
	 * as its methods expect the instance first; here the class is passed for the script, and a
	 * colon call still works as the table itself is dropped. Of overloads, the one with as many
	 * parameters as the arguments given is called (LuaJ's own scoring ties when a number is not
	 * exact as a float); LuaJ resolves the rest. Static fields read through as well.
	 */
	private static LuaValue bindStaticMethods(Class<?> clazz) {
		final LuaValue javaClass = CoerceJavaToLua.coerce(clazz);
		LuaTable table = new LuaTable();
		LuaTable meta = new LuaTable();
		meta.set(LuaValue.INDEX, new TwoArgFunction() {
			@Override
			public LuaValue call(final LuaValue self, LuaValue key) {
				// Asks LuaJ's class binding for the member. Fields come back as plain values and
				// are returned unchanged.
				final LuaValue member = javaClass.get(key);
				if (!member.isfunction())
					return member;
				final Map<Integer, Method> overloads = new HashMap<>();
				// Collects the public methods with this name, inherited ones included, keyed by
				// their parameter count.
				for (Method method : clazz.getMethods())
					if (method.getName().equals(key.tojstring()))
						overloads.put(method.getParameterCount(), method);
				LuaValue function = new VarArgFunction() {
					@Override
					public Varargs invoke(Varargs args) {
						// A colon call passes the table as its first argument. Dropping it lets
						// JoyScriptApi:saveValue("k", "v") behave like the dot form.
						if (args.narg() > 0 && args.arg1().raweq(self))
							args = args.subargs(2);
						// With a single overload, or no overload taking this many arguments,
						// LuaJ's binding is called with the class prepended. For example,
						// saveValue with two arguments and a two-parameter overload among several
						// goes through reflection instead.
						Method method = overloads.size() > 1 ? overloads.get(args.narg()) : null;
						if (method == null)
							return member.invoke(LuaValue.varargsOf(javaClass, args));
						Class<?>[] types = method.getParameterTypes();
						Object[] values = new Object[types.length];
						for (int i = 0; i < types.length; i++)
							values[i] = CoerceLuaToJava.coerce(args.arg(i + 1), types[i]);
						try {
							// The null receiver suits a static method. A void method returns null,
							// which reaches Lua as nil.
							return CoerceJavaToLua.coerce(method.invoke(null, values));
						} catch (InvocationTargetException e) {
							// The exception thrown inside the method becomes a LuaError, which
							// DoScript catches as a RuntimeException.
							throw new LuaError(e.getTargetException());
						} catch (IllegalAccessException e) {
							throw new LuaError(e);
						}
					}
				};
				// Cached, so the lookup runs once per method name.
				self.rawset(key, function);
				return function;
			}
		});
		table.setmetatable(meta);
		return table;
	}
}
