/*
 * Holds process-wide display and resource settings as static fields. Defaults can be overridden
 * from a JSON string by LoadConfig, and JoyGame.create later replaces the screen size with the
 * real graphics size. The scale getters divide the current screen size by a fixed 720x1280
 * reference. GetResDir joins the non-empty directory settings into a prefix that
 * GetGameDataFullPath puts in front of the game data file name.
 */
package com.ralvavex.screen;

import com.ralvavex.screen.json.JSONObject;

public class JoyConfig 
{
	
	/**
	 * Reference resolution that the scale factors are measured against, 720 wide by 1280 high.
	 */
	public static final int standardHeight = 1280;
	public static final int standardWidth  = 720;
	public static int screenWidthDestiny = 480;
	public static int screenHeightDestiny = 800;
	/**
	 * Multiplies every raw pointer coordinate in JoyInputPorcessor; at 1.0 coordinates pass
	 * through unchanged.
	 */
	public static float screenDestiny = 1.0f;
	
	//是否从压缩文件中读取资源文件
	public static boolean readFromPack = false;
	//是否显示调试信息
	public static boolean isDebug = false;
	//资源文件的目录(即以文件的方式来读取)
	public static String resPath = "";
	//如果从压缩文件中读取，压缩文件路径
	public static String resPack = "";
	public static Object androidAsset = null;

	public static float GetScaleX()
	{
		// The 1.0f forces float division, since 480/720 in ints would be 0; with the default width
		// this gives 480/720 ≈ 0.667.
		return screenWidthDestiny*1.0f/standardWidth; 
	}

	public static float GetScaleY()
	{
		// With the default height this gives 800/1280 = 0.625.
		return screenHeightDestiny*1.0f/standardHeight; 
	}
	
	public static float GetScreenDestiny() 
	{
		return screenDestiny;
	}

	public static int GetScreenHeight() 
	{
		return screenHeightDestiny;
	}

	public static int GetScreenWidth() 
	{
		return screenWidthDestiny;
	}
	
	
	private static String baseDir= "";
	private static String themDir= "";
	private static String screenDir= "";
	private static String gameData = "game.data";
	
	/**
	 * Each non-empty part gets a trailing slash: base "res", theme "", screen "hd" gives
	 * "res/hd/". With all three empty the result is "", so the game data path is the bare file
	 * name.
	 */
	public static String  GetResDir(){
		String dir = "";
		if( !baseDir.equals(""))
			dir += baseDir + "/";
		if( !themDir.equals(""))
			dir += themDir + "/";
		if( !screenDir.equals(""))
			dir += screenDir + "/";
		return dir;
	}
	
	public static String GetGameDataFullPath(){
		return GetResDir() + gameData;
	}
	
    public static final String JOY_CONFIG_KEY_SCREEN_WIDTH = "screen_width";
    public static final String JOY_CONFIG_KEY_SCREEN_HEIGHT = "screen_height";
    public static final String JOY_CONFIG_KEY_SCREEN_GAMEDATA = "game_data";
    
    public static final String JOY_CONFIG_KEY_SCREEN_BASEDIR = "base_dir";
    public static final String JOY_CONFIG_KEY_SCREEN_THEMDIR = "them_dir";
    public static final String JOY_CONFIG_KEY_SCREEN_SCREENDIR = "screen_dir";
    
    /**
     * Only keys present in the JSON replace a field; absent keys keep their current values. A
     * parse or type error is printed and swallowed, and any fields assigned before the failing key
     * stay changed.
     */
    public static void LoadConfig(String jsonRoot)
    {
    	try {
			JSONObject jsonObject = new JSONObject(jsonRoot);
			if(jsonObject.has(JOY_CONFIG_KEY_SCREEN_WIDTH))
				screenWidthDestiny = jsonObject.getInt(JOY_CONFIG_KEY_SCREEN_WIDTH);
			if(jsonObject.has(JOY_CONFIG_KEY_SCREEN_HEIGHT))
				screenHeightDestiny = jsonObject.getInt(JOY_CONFIG_KEY_SCREEN_HEIGHT);
			if(jsonObject.has(JOY_CONFIG_KEY_SCREEN_BASEDIR))
				baseDir = jsonObject.getString(JOY_CONFIG_KEY_SCREEN_BASEDIR);
			if(jsonObject.has(JOY_CONFIG_KEY_SCREEN_THEMDIR))
				themDir = jsonObject.getString(JOY_CONFIG_KEY_SCREEN_THEMDIR);
			if(jsonObject.has(JOY_CONFIG_KEY_SCREEN_SCREENDIR))
				screenDir = jsonObject.getString(JOY_CONFIG_KEY_SCREEN_SCREENDIR);
			if(jsonObject.has(JOY_CONFIG_KEY_SCREEN_GAMEDATA))
				gameData = jsonObject.getString(JOY_CONFIG_KEY_SCREEN_GAMEDATA);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
