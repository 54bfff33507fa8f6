/*
 * Turns theme file names into FileHandles and caches texture atlases for the current scene. Each
 * name is prefixed with the theme's resource folder and, when reading from a directory, with the
 * configured root. The static atlas map is shared by every caller; initialize or dispose frees it.
 * The atlas, region, skeleton, effect and file loaders all build their paths the same way.
 */
package com.ralvavex.screen.serialization;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.graphics.g2d.TextureAtlas;
import com.ralvavex.engine.graphics.g2d.TextureRegion;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.util.JoyException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Finds the theme's files. Names are relative to JoyConfig.GetResDir(). When the theme is read
 * from a directory the path also sits under JoyConfig.resPath; when it is read from the pack
 * (JoyConfig.readFromPack) Gdx.files.internal reads it from the pack that JoyScene opened.
 */
public class JoySerialize {

	private static final String MAIN_ATLAS = "game.atlas";
	private static final String ATLAS_SUFFIX = ".atlas";
	private static final String SPINE_PREFIX = "spine.";
	private static final String SPINE_SUFFIX = ".json";

	/**
	 * Loaded atlases by the name given to getAtlas ("" is the main one), kept until dispose.
	 */
	private static Map atlases = new HashMap();

	/**
	 * Puts a path relative to the theme root under resPath when reading from a directory, joined
	 * with a single "/". For example, resPath "/sdcard/t" and "a/s/x.png" give "/sdcard/t/a/s/x.png".
	 */
	private static String fullPath(String path) {
		String base = JoyConfig.resPath;
		// For example, with readFromPack set, "a/s/x.png" stays "a/s/x.png". With resPath
		// "/sdcard/t/", the trailing slash already present keeps the join to a single "/".
		if (JoyConfig.readFromPack || base == null || base.equals(""))
			return path;
		if (path.equals(""))
			return base;
		return base.endsWith("/") ? base + path : base + "/" + path;
	}

	private static FileHandle themeFile(String name) {
		// Every theme lookup goes through here, so changing the path rule affects atlases,
		// skeletons, effects, scripts and sounds alike.
		return Gdx.files.internal(fullPath(JoyConfig.GetResDir() + name));
	}

	/**
	 * Starts with no atlas loaded, so a new scene reads its theme afresh.
	 */
	public static void initialize() {
		dispose();
	}

	/**
	 * Disposes every loaded atlas; the next getAtlas loads it again.
	 */
	public static void dispose() {
		// Each atlas is disposed before the map is cleared, so no loaded texture is left without
		// an entry that can free it.
		for (Iterator it = atlases.values().iterator(); it.hasNext();) {
			((TextureAtlas) it.next()).dispose();
		}
		atlases.clear();
	}

	/**
	 * The text of the game data file, JoyConfig.GetGameDataFullPath().
	 */
	public static String LoadGameData() {
		return Gdx.files.internal(fullPath(JoyConfig.GetGameDataFullPath())).readString();
	}

	/**
	 * "" is the main atlas "game.atlas"; any other name loads name + ".atlas". Each is loaded
	 * once until dispose.
	 */
	public static TextureAtlas getAtlas(String name) {
		// The map is raw, so this cast is unchecked. Only getAtlas stores into it, and always a
		// TextureAtlas.
		TextureAtlas atlas = (TextureAtlas) atlases.get(name);
		if (atlas == null) {
			// The atlas is cached only after construction succeeds. If construction throws,
			// nothing is stored, and the next call tries again.
			atlas = new TextureAtlas(themeFile(name.equals("") ? MAIN_ATLAS : name + ATLAS_SUFFIX));
			atlases.put(name, atlas);
		}
		return atlas;
	}

	/**
	 * A region of the main atlas.
	 * @throws JoyException when the region is missing or the main atlas can't be read
	 */
	public static TextureRegion loadRegion(String name) throws JoyException {
		TextureAtlas atlas;
		try {
			// Only the main atlas is searched. Regions in other atlases are reached through
			// getAtlas.
			atlas = getAtlas("");
		} catch (RuntimeException e) {
			throw new JoyException("Can't read " + MAIN_ATLAS + ": " + e.getMessage());
		}
		// findRegion gives null for an unknown name, which is turned into a checked error here.
		TextureRegion region = atlas.findRegion(name);
		if (region == null)
			throw new JoyException("No region \"" + name + "\" in " + MAIN_ATLAS);
		return region;
	}

	/**
	 * The skeleton JSON of an actor's draw_file "spine.NAME": the file "NAME.json".
	 * @throws JoyException when the theme has no such file
	 */
	public static FileHandle loadSpineAnimation(String name) throws JoyException {
		// For example, " spine.dragon " becomes "dragon" and is looked up as "dragon.json".
		String file = name.trim();
		if (file.startsWith(SPINE_PREFIX))
			file = file.substring(SPINE_PREFIX.length());
		FileHandle skeleton = themeFile(file + SPINE_SUFFIX);
		// Only existence is checked here. The caller reads and parses the JSON.
		if (!skeleton.exists())
			throw new JoyException("No skeleton " + skeleton.path());
		return skeleton;
	}

	/**
	 * A particle effect file, named by an effects entry's "joy_effect_file".
	 */
	public static FileHandle loadEffect(String name) {
		return themeFile(name);
	}

	/**
	 * The folder of the particle images: the theme folder itself.
	 */
	public static FileHandle getEffectImageDir() {
		String dir = fullPath(JoyConfig.GetResDir());
		// Drops a trailing slash but keeps a lone "/". For example, "/sdcard/t/" becomes
		// "/sdcard/t".
		if (dir.length() > 1 && dir.endsWith("/"))
			dir = dir.substring(0, dir.length() - 1);
		return Gdx.files.internal(dir);
	}

	/**
	 * Any theme file, such as a script or a sound.
	 */
	public static FileHandle loadFile(String name) {
		return themeFile(name);
	}
}
