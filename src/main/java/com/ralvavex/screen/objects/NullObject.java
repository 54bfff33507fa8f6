package com.ralvavex.screen.objects;

import com.ralvavex.engine.graphics.glutils.ShapeRenderer;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.base.JoyRectangle;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.util.TouchEvent;

public class NullObject extends RenderObject {

	@Override
	public float getHeight() {
		return 0;
	}

	@Override
	public float getWidth() {
		return 0;
	}

	@Override
	protected void initialize(JSONObject jd) {

	}

	@Override
	public void onDraw(boolean isWorldScaled) {

	}

	@Override
	public void release() {

	}

	@Override
	public boolean DoAction(TouchEvent e) {
		// False is what the base method returns once a touch hit a visible actor and was
		// processed, not the true it returns for a miss.
		return false;
	}

	@Override
	protected void onAction(TouchEvent event) {

	}

	@Override
	public boolean isNull() {
		return true;
	}

	@Override
	public JoyRectangle GetCollisonBox() {
		// A new zero rectangle on each call, unlike the base getter, which hands out its own box.
		return new JoyRectangle(0, 0, 0, 0);
	}

	@Override
	protected void InitBox(String jsonBox) {
	}

	@Override
	public JSONObject ToJsonObject() {
		return null;
	}

	@Override
	public void SetPositon(float posx, float posy) {

	}

	@Override
	public void Hide() {

	}

	@Override
	public void UnHide() {

	}

	@Override
	public void Move(float dx, float dy) {
	}

	@Override
	public void MoveTo(float x, float y) {

	}

	@Override
	public boolean CheckCollide(RenderObject other) {
		return false;
	}

	@Override
	public void DrawAction(boolean isWorldScaled) {

	}

	@Override
	public void DrawDebug(ShapeRenderer shapeRenderer) {

	}

	@Override
	public void SetActorEffeect(String name) {

	}

	@Override
	public boolean CompareActor(String name) {
		// False for any name, including the fixed name from getActorName.
		return false;
	}

	@Override
	public boolean isInActorBox(String boxName, float posx, float posy) {
		return false;
	}

	@Override
	public String getActorName() {
		// Fixed name for every instance, since setActorName ignores its argument.
		return "NUll Actor";
	}

	@Override
	public String getActorBox() {
		return "0,0,0,0";
	}

	@Override
	public void setActorBox(float l, float b, float w, float h) {

	}

	@Override
	public void setActorTransform(float dx, float dy, float scaleX, float scaleY, float time) {

	}

	@Override
	public void stopActorTransform() {

	}

	@Override
	public void addChild(RenderObject child) {

	}

	@Override
	protected void setActorName(String newName) {

	}

	@Override
	protected void setPositon(JoyPoint position) {

	}

	@Override
	public void reset() {

	}

	@Override
	public JoyPoint getPositon() {
		// A new point on each call, so callers that change it affect nothing.
		return new JoyPoint(0, 0);
	}

	@Override
	protected void transform() {
	}

	@Override
	public boolean isHide() {
		// Always hidden, since Hide and UnHide keep no state.
		return true;
	}

	@Override
	protected void updateBox() {
	}

	@Override
	public JoyPoint getAnchor() {
		return new JoyPoint(0, 0);
	}

	@Override
	protected JoyPoint getBlPos() {
		return new JoyPoint(0, 0);
	}

	@Override
	public float getAlpha() {
		// Alpha 1 and scale 1 are the identity values; the base fields stay at zero until
		// initialize sets them, and that never runs here.
		return 1.0f;
	}

	@Override
	public float getRotation() {
		return 0;
	}

	@Override
	public float getScaleX() {
		return 1;
	}

	@Override
	public float getScaleY() {
		return 1;
	}

	@Override
	public void setAlpha(float alpha) {

	}

	@Override
	public void setRotation(float rotation) {

	}

	@Override
	public void setScale(float scale) {

	}

	@Override
	public void setScale(float scaleX, float scaleY) {

	}

	@Override
	public int getFollowType() {
		return 0;
	}

	@Override
	public RenderObject getParent() {
		// Stays null even after another actor's addChild calls setParent on this object, because
		// setParent is ignored.
		return null;
	}

	@Override
	public void setFollowType(int followType) {

	}

	@Override
	public void setParent(RenderObject parent) {
	}

	@Override
	public void setFocus(boolean isFocus) {
	}

	@Override
	public void removeChild(RenderObject child) {
	}
}
