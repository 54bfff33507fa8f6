// Stand-in for the engine fork: the static handles to the running application's modules.
package com.ralvavex.engine;

import com.ralvavex.engine.graphics.GL20;

/**
 * Set by AndroidApplication.initialize; null until then.
 */
public class Gdx {
	public static Application app;
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static GL20 gl;
	public static GL20 gl20;
}
