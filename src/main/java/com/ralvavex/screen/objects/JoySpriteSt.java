/*
 * A static sprite actor that pairs the base actor's position, box and transform state with one
 * drawable, loaded from the file named by "draw_file" in the "joy_actor_init" object. The
 * constructor runs Init before the base initialize because initialize calls the overridden
 * setPositon, InitBox, setRotation, setScale and setAlpha, and these forward to drawable.
 * mDrawPosition holds the bottom-left point from getBlPos, recomputed on every position change,
 * and onDraw draws the drawable there.
 */
package com.ralvavex.screen.objects;

import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.drawable.IDrawable;
import com.ralvavex.screen.drawable.JoyDrawable;
import com.ralvavex.screen.drawable.JoyEmptyDrawable;
import com.ralvavex.screen.json.JSONObject;

public class JoySpriteSt extends RenderObject{
	private static final String TAG = "JoySpriteStatic";
	public String currentState;
	protected String initState = "";
	
	public IDrawable drawable;
	public String drawFileName;
	
	public JoySpriteSt(JSONObject jd){
		Init(jd.getJSONObject("joy_actor_init"));
		super.initialize(jd);
		// Recomputed because setPositon ran inside initialize before InitBox filled the box
		// offsets, when getBlPos still gave the plain position.
		mDrawPosition = getBlPos();
	}

	public String GetInitState() {
		return initState;
	}
	
	/**
	 * A missing key or a failed load lands in the catch, which puts an empty drawable in place so
	 * the forwarding calls still have an object.
	 */
	public void Init(JSONObject jd){
		try {
			drawFileName = jd.getString("draw_file");
			drawable = new JoyDrawable();
			drawable.LoadDrawable(drawFileName);
		} catch (Exception e) {
			JoyDebug.log(TAG,"JoyDrawable NUll ,Generate Empty Drawable");
			drawable = new JoyEmptyDrawable();
		}
	}
	
	@Override
	protected void InitBox(String jsonBox) {
		super.InitBox(jsonBox);
		// Passes the offset from the bottom-left draw point to the actor position as the drawable
		// origin; position (240,200) with bottom-left (190,100) gives (50,100).
		setOrigin(getPositon().x - getBlPos().x, getPositon().y - getBlPos().y);
	}
	
	public void Play(String state,float posx,float posy,float width,float height)
	{
		drawable.Draw(posx, posy,width,height);
	}
	
	public void Play(String state,float posx,float posy,boolean isChangeY)
	{
		drawable.Draw(posx, posy);
	}
	
	@Override
	public JSONObject ToJsonObject() {
		JSONObject joyinitaction = new JSONObject();
		try {
			joyinitaction.put("draw_file", drawFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return joyinitaction;
	}

	@Override
	public float getHeight() {
		return drawable.GetHeight();
	}

	@Override
	public float getWidth() {
		return drawable.GetWidth();
	}

	@Override
	public void onDraw(boolean isWorldScaled) {
			drawable.Draw(mDrawPosition.x, mDrawPosition.y);
	}

	@Override
	public void release() {
		drawable.ReleaseDrawable();
	}
	
	@Override
	public void setAlpha(float alpha){
		super.setAlpha(alpha);
		drawable.setAlpha(alpha);
	}
	
	public void setOrigin(float x,float y){
		drawable.setOrigin(x, y);
	}
	
	@Override
	protected void setPositon(JoyPoint point) {
		super.setPositon(point);
		mDrawPosition = getBlPos();		
	}
	
	@Override
	public void setRotation(float rotation) {
		super.setRotation(rotation);
		drawable.setAngle(rotation);
	}
	
	@Override
	public void setScale(float scale){
		super.setScale(scale);
		drawable.setScale(scale , scale);
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		drawable.setScale(scaleX, scaleY);
	}
}
