/*
 * Draws a date/time as a row of digit sprites, following a per-instance character format. The time
 * fields are static, shared by every Clock and written by SetTime. DrawClock walks the format,
 * DrawAUnit maps each character to sprite keys, and DrawASprite either draws the sprite or, in
 * measure mode, only advances the x cursor. This lets Measure compute width by the same walk.
 * Sprites load lazily into a static cache keyed by texture prefix plus key, and that cache is
 * shared by every instance.
 */
package com.ralvavex.screen.objects;

import com.ralvavex.engine.graphics.g2d.Sprite;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyScene;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.serialization.JoySerialize;
import com.ralvavex.screen.util.JoyException;
import com.ralvavex.screen.util.TouchEvent;

import java.util.HashMap;

/*
 * 屏幕时钟 #Clock 类型为一个渲染对象
 * 可自定义时间得到格式 每个格式对应一个具体时间信息 ' ' 是空白分隔符分隔两个时间参数
 * Y 显示4位年份 M 显示2位月份 D 显示2位日 H 显示2位小时 F表示2位分钟 S表示2位秒钟 W表示一周中的哪一天(1-7)
 * ':' '-' '.' 表示时间中的分隔符 如 15:22
 */
public class Clock extends RenderObject {

	private static final String TEXTURE_PREFIX = "texture_prefix";
	private static final String TAG = "Clock";
	private final static String DIGITAL_SPAN = "digital_span";
	private final static String DIGITAL_FORMAT_KEY = "digital_format";
	/**
	 * Horizontal cursor in pixels, reset to mDrawPos.x at the start of every DrawClock and
	 * advanced after each sprite or space.
	 */
	private int mDrawX = 0;//draw position Change value
	private int mSpan = 10;//digital_span
	private String mTexturePrefix = "";
	private static int mYear = 0;
	private static int mMonth = 0;
	private static int mDay = 0;
	private static int mDayofWeek = 0;//星期
	private static int mHour  = 0;
	private static int mMinute = 0;
	private static int mSecond = 0;
	private JoyPoint mDrawPos = new JoyPoint(0, 0);
	/**
	 * When true, DrawASprite skips drawing but still advances mDrawX and updates height.
	 */
	private boolean isMeasure = false;
	/**
	 * Static cache, so ReleaseClock on any instance empties it for all clocks.
	 */
	private static HashMap mClockUnits = new HashMap();
	private char[] mFormatStr;
	private int width = 0;
	private int height = 0;
	private int _charSpan = 5;
	/**
	 * A value of 1 makes the draw position follow getBlPos after measuring; otherwise mDrawPos
	 * keeps its (0,0) start.
	 */
	protected int mType;
	
	private void Draw2Digts(int value){
		// Only the last two digits are drawn; 7 draws "0" then "7", and 2024 draws "2" then "4".
		int dec  = GetDecade(value);
		int unit = GetUnit(value);
		DrawASprite(dec+"");
		DrawASprite(unit+"");
	}
	
	private void Draw4Digts(int value){
		// 2024 draws "2","0","2","4"; values of 10000 or more lose their leading digits.
		int tho  = GetThousand(value);
		int hun  = GetHundred(value);
		int dec  = GetDecade(value);
		int unit = GetUnit(value);
		
		DrawASprite(tho+"");
		DrawASprite(hun+"");
		DrawASprite(dec+"");
		DrawASprite(unit+"");
	}
	
	private void DrawASprite(String key){
		Sprite sprite = getSprite(key);
		// height ends up as the region height of the last sprite handled.
		height = sprite.getRegionHeight();
		
		if (!isMeasure)
		{
			float yOffset = 0;
			//处理‘：’的位置
			if (key.equals("split"))
				yOffset = (getSprite("2").getRegionHeight()/2 - getSprite(key).getRegionHeight()/2);
			
			sprite.setPosition(mDrawX, mDrawPos.y + yOffset);
			// The origin is the actor position relative to this sprite, so scale and rotation
			// pivot around the clock position rather than each glyph.
			sprite.setOrigin(getPositon().x - mDrawX, getPositon().y - (mDrawPos.y + yOffset));
			sprite.setScale(getScaleX(),getScaleY());
			sprite.setRotation(getRotation());
			sprite.setColor(1, 1, 1, getAlpha());
			
			sprite.draw(JoyScene.mBatch);
		}
		mDrawX += sprite.getRegionWidth();
		//字符间隔
		mDrawX += _charSpan;
	}
	
	private void DrawAUnit(char unitKey){
		try {
			if (unitKey == ' ')
				mDrawX += mSpan * JoyConfig.GetScaleX();
			else if (unitKey == 'Y')
				Draw4Digts(mYear);
			else if (unitKey == 'M')
				Draw2Digts(mMonth);
			else if (unitKey == 'D')
				Draw2Digts(mDay);
			else if (unitKey == 'H')
				Draw2Digts(mHour);
			else if (unitKey == 'F')
				Draw2Digts(mMinute);
			else if (unitKey == 'S')
				Draw2Digts(mSecond);
			else if (unitKey == 'W')
				DrawASprite(mDayofWeek+"");
			else if (unitKey == ':' || unitKey == '-' ||
					unitKey == '.')
				DrawASprite("split");
			else if (unitKey == '\n'){
				//换行符不绘制
			}
			else
				DrawASprite(unitKey+"");
		} catch (Exception e) {
		}
	}
	
	private void DrawClock(){
		try {
			mDrawX = (int)mDrawPos.x;
			DrawDigitalClock();
			if (isMeasure)
				width = (int) (mDrawX - mDrawPos.x - _charSpan);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void DrawDigitalClock(){
		try {
			for (int i = 0; i < mFormatStr.length; i++){
				DrawAUnit(mFormatStr[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private int GetDecade(int value) {
		return (value%100/10);
	}

	private int GetHundred(int value) {
		return (value%1000/100);
	}

	private int GetThousand(int value) {
		return (value%10000/1000);
	}
	
	private int GetUnit(int value) {
		return (value%10);
	}
	
	private void Measure() {
		// The flag is cleared afterwards so the next onDraw really draws.
		isMeasure = true;
		DrawClock();
		isMeasure = false;
	}
	
	public static synchronized void SetTime(int year, int month, int day, int weekday, int hour, int minute, int second)
	{
		mYear = year;
		mMonth = month;
		mDay = day;
		// Shifts the weekday down by one and wraps 0 to 7: input 1 stores 7, 2 stores 1, and 7
		// stores 6.
		weekday -= 1;
		mDayofWeek = weekday == 0 ? 7 : weekday;
		mHour = hour;
		mMinute =minute;
		mSecond = second;
	}
	
	private void caculateDrawPos()
	{
		// Measure runs first so width and height are current before the type 1 position is taken.
		Measure();
		if (mType == 1)
			mDrawPos = getBlPos();
	}
	
	public static int getDay() {
		return mDay;
	}

	public static int getDayofWeek() {
		return mDayofWeek;
	}
	
	public static int getHour() {
		return mHour;
	}
	
	public static int getMinute() {
		return mMinute;
	}

	public static int getMonth() {
		return mMonth;
	}

	public static int getSecond() {
		return mSecond;
	}

	
	private Sprite getSprite(String key)
	{
		Sprite sprite = (Sprite) mClockUnits.get(mTexturePrefix+key);
		if (sprite == null) {
			try {
				sprite = new Sprite(JoySerialize.loadRegion(mTexturePrefix+key));
			} catch (JoyException e) {
				e.printStackTrace();
			}
			// The result is cached even when loading failed; a null entry reads back as a miss, so
			// the load is retried next time.
			mClockUnits.put(mTexturePrefix+key, sprite);
		}
		
		return sprite;
	}
	
	public static int getYear() {
		return mYear;
	}

	public void InitClock(JSONObject clockJson){
		try {
			// Format, span and prefix are read before initialize and caculateDrawPos, because
			// measuring needs them. A missing key aborts the rest silently and leaves later fields
			// at their defaults.
			mType  = clockJson.getInt("joy_actor_type");
			mFormatStr = clockJson.getString(DIGITAL_FORMAT_KEY).toCharArray();
			mSpan = clockJson.getInt(DIGITAL_SPAN);
			mTexturePrefix = clockJson.getString(TEXTURE_PREFIX);
			super.initialize(clockJson);
			caculateDrawPos();
		} catch (Exception e) {
			//忽略配置缺失抛出的异常
		}
	}
	
	public void ReleaseClock(){
		try {
		    mClockUnits.clear();
		} catch (Exception e) {
		}
	}
	
	public boolean compareClock(String clockName) {
		return getActorName().equals(clockName);
	}
	
	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public float getWidth() {
		return width;
	}

	public void hideClock() {
		Hide();
	}

	@Override
	protected void onAction(TouchEvent event) {
		
	}

	@Override
	public void onDraw(boolean isWorldScaled) {
		DrawClock();
	}
	
	@Override
	public void release() {
		ReleaseClock();
	}

	public void setCharSpan(int charSpan)
	{
		_charSpan = charSpan;
		// The span changes the measured width, so the position is recomputed.
		caculateDrawPos();
	}
	
	@Override
	protected void setPositon(JoyPoint point) {
		super.setPositon(point);
		// Recomputes the draw position whenever the actor is moved.
		caculateDrawPos();
	}

	public void unHideClock() {
		UnHide();
	}
}
