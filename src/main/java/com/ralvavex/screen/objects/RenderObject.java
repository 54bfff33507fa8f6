/*
 * Base class for scene actors: it keeps a position, a collision box, visibility, scale, rotation,
 * alpha, an optional effect, an optional timed transform and a list of child actors. createRObj
 * builds a subclass from JSON by "joy_actor_type"; the subclass constructor calls initialize,
 * which turns screen-fraction position and box into pixels, saves them in RenderObjectInitData for
 * reset and box math, and creates the children list. Each frame DrawAction advances the transform
 * and draws through the effect or onDraw, while DoAction routes touches inside the box to
 * drag-following or the current scene's script. Move keeps the box and children in step with the
 * position.
 */
package com.ralvavex.screen.objects;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.graphics.glutils.ShapeRenderer;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.JoyScene;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.base.JoyRectangle;
import com.ralvavex.screen.base.JoyUtils;
import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.effect.Effect;
import com.ralvavex.screen.effect.EraserEffect;
import com.ralvavex.screen.effect.TransformNormal;
import com.ralvavex.screen.effect.WaterEffect;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.script.IScript;
import com.ralvavex.screen.util.TouchEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class RenderObject {

	public static final int EVENT_DATA_TYPE_DYNAMIC = 0;
	public static final int EVENT_DATA_TYPE_STATIC = 1;
	public static final int EVENT_DATA_TYPE_SWITCHABLE = 2;

	/**
	 * DoAction compares followType with ==, so these are separate modes even though 3 equals 1|2.
	 */
	public static final int FOLLOWX = 1;
	public static final int FOLLOWXY = 3;
	public static final int FOLLOWY = 2;

	private static final String TAG = "RenderObject";

	public static RenderObject createNullObject() {
		return new NullObject();
	}

	public static RenderObject createRObj(JSONObject jd) {
		RenderObject result = null;
		// Type 0 gives a dynamic sprite and 1 a static one; any other value, including
		// EVENT_DATA_TYPE_SWITCHABLE, gives a NullObject.
		switch (jd.getInt("joy_actor_type")) {
		case EVENT_DATA_TYPE_DYNAMIC:
			result = new JoySpriteDyn(jd);
			break;
		case EVENT_DATA_TYPE_STATIC:
			result = new JoySpriteSt(jd);
			break;
		default:
			result = RenderObject.createNullObject();
			break;
		}
		return result;
	}

	protected JoyRectangle mActorBox;
	private List children;

	private String mActorName = "";
	private JoyPoint mPositon = null;
	protected JoyPoint mDrawPosition = null;
	protected boolean mIsHide = false;
	private Effect meffect = null;
	private String mEffectName = "";
	protected boolean isFocus = false;
	protected TransformNormal _transform;

	private RenderObjectInitData initData;
	private float _scaleX;
	private float _scaleY;
	private float _rotation;
	private float alpha;
	private RenderObject parent;
	private int followType = NORMAL;
	public static final int NORMAL = 0;

	/**
	 * l and b are offsets from the position; w and h arrive as right and top edges and become
	 * sizes by absolute difference. Position (240,200) with -24,-40,24,40 gives a rect at
	 * (216,160) of 48 by 80.
	 */
	private JoyRectangle generateBox(float l, float b, float w, float h) {
		float x = getPositon().x + l;
		float y = getPositon().y + b;
		w = Math.abs(w - l);
		h = Math.abs(h - b);
		if (w < 0 || h < 0)
			JoyDebug.log(TAG, "Generate Box Error: width or Height < 0");
		return new JoyRectangle(x, y, w, h);
	}

	private IScript getScript() {
		// Looked up on each call, so the script is that of whichever scene is current at the time.
		return JoyGame.GetInstance().GetCurrentScene().GetScript();
	}

	private void hideChildren() {
		int size = children.size();
		for (int i = 0; i < size; i++) {
			RenderObject ro = (RenderObject) children.get(i);
			// Hide on a child hides its own children too, so this cascades down the whole tree.
			ro.Hide();
		}
	}

	private void initializeChildren() {
		children = new ArrayList();
	}

	private void moveChildren(float offsetx, float offsety) {
		int size = children.size();
		for (int i = 0; i < size; i++) {
			RenderObject ro = (RenderObject) children.get(i);
			ro.Move(offsetx, offsety);
		}
	}

	private void setIsHide(boolean isHide) {
		mIsHide = isHide;
	}

	private void unHideChildren() {
		int size = children.size();
		for (int i = 0; i < size; i++) {
			RenderObject ro = (RenderObject) children.get(i);
			ro.UnHide();
		}
	}

	public boolean CheckCollide(RenderObject other) {
		boolean result = false;
		try {
			// Reads the other actor's field directly, not through GetCollisonBox; any exception is
			// printed and the result stays false.
			result = mActorBox.IsCrossed(other.mActorBox);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean CompareActor(String name) {
		return getActorName().equals(name);
	}

	/**
	 * Returns true when the touch is ignored (outside the box without focus, hidden actor, or an
	 * exception before handling) and false once it is handled. Focus lets an actor take touches
	 * outside its box.
	 */
	public boolean DoAction(TouchEvent e) {
		boolean result = true;
		try {
			if (JoyUtils.IsPointInRect(mActorBox, e.actionPos) || isFocus) {
				if (!mIsHide) {
					result = false;
					// Dragging moves the actor instead of calling the script; with FOLLOWX, deltas
					// (5,3) move it by (5,0).
					if (e.isTouchMove() && getFollowType() != NORMAL) {
						if (getFollowType() == FOLLOWX) {
							Move(e.deltaX, 0);
						}
						if (getFollowType() == FOLLOWY) {
							Move(0, e.deltaY);
						}
						if (getFollowType() == FOLLOWXY) {
							Move(e.deltaX, e.deltaY);
						}
					} else {
						getScript().DoScript(getScript().event, getActorName(), e.type,
								getPositon().x, getPositon().y, e.actionPos.x,
								e.actionPos.y, e.deltaX, e.deltaY);
					}
					// The effect and onAction see the touch in both the drag and the script
					// branch.
					if (meffect != null) {
						meffect.onAction(e);
					}
					onAction(e);
					result = false;
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}

	public void DrawAction(boolean isWorldScaled) {
		if (!mIsHide) {
			// The transform advances only on world-scaled passes; an effect, when set, draws in
			// place of onDraw.
			if (isWorldScaled) {
				transform();
			}
			if (meffect != null)
				meffect.Play();
			else
				onDraw(isWorldScaled);
		}
	}

	public void DrawDebug(ShapeRenderer shapeRenderer) {
		// Draws the four box edges; a null box throws and the pass is skipped.
		try {
			shapeRenderer.line(mActorBox.x, mActorBox.y, mActorBox.x
					+ mActorBox.width, mActorBox.y);
			shapeRenderer.line(mActorBox.x, mActorBox.y, mActorBox.x,
					mActorBox.y + mActorBox.height);
			shapeRenderer.line(mActorBox.x + mActorBox.width, mActorBox.y
					+ mActorBox.height, mActorBox.x + mActorBox.width,
					mActorBox.y);
			shapeRenderer.line(mActorBox.x + mActorBox.width, mActorBox.y
					+ mActorBox.height, mActorBox.x, mActorBox.y
					+ mActorBox.height);
		} catch (Exception e) {

		}
	}

	public abstract float getHeight();

	public abstract float getWidth();

	protected void initialize(JSONObject json) {
		// Must exist before InitBox, which writes into it.
		initData = new RenderObjectInitData();
		setActorName(json.getString("joy_actor_name"));
		// position is given as "x,y", fractions of the screen size
		String[] pos = json.getString("joy_actor_pos").split(",");
		float posx = Float.parseFloat(pos[0].trim());
		float posy = Float.parseFloat(pos[1].trim());
		// E.g. "0.5, 0.25" on a 480x800 screen gives (240, 200).
		float x = posx * JoyConfig.screenWidthDestiny;
		float y = posy * JoyConfig.screenHeightDestiny;
		// The position is set before InitBox because generateBox offsets the box from it.
		setPositon(new JoyPoint(x, y));
		initData.mPositon = new JoyPoint(getPositon().x, getPositon().y);
		try {
			// The key is optional; when it is missing, the actor stays visible and the saved flag
			// stays false.
			mIsHide = json.getBoolean("joy_actor_hide");
			initData.mIsHide = mIsHide;
		} catch (Exception e) {
		}
		InitBox(json.getString("joy_actor_box"));
		setRotation(0);
		// Starts at the configured screen scale rather than 1.
		setScale(JoyConfig.GetScaleX(), JoyConfig.GetScaleY());
		setAlpha(1.0f);
		initializeChildren();
	}

	public boolean isInActorBox(String name, float posx, float posy) {
		return JoyUtils.IsPointInRect(mActorBox, new JoyPoint(posx, posy));
	}

	public boolean isNull() {
		return false;
	}

	protected void onAction(TouchEvent event) {
	}

	public abstract void onDraw(boolean isWorldScaled);

	public void release() {
		if (meffect != null)
			meffect.dispose();
	}

	public JoyRectangle GetCollisonBox() {
		return mActorBox;
	}

	// box is given as "left,bottom,right,top", fractions of the screen size
	protected void InitBox(String jsonBox) {
		String[] box = jsonBox.split(",");
		float left = Float.parseFloat(box[0].trim())
				* JoyConfig.screenWidthDestiny;
		float bottom = Float.parseFloat(box[1].trim())
				* JoyConfig.screenHeightDestiny;
		float right = Float.parseFloat(box[2].trim())
				* JoyConfig.screenWidthDestiny;
		float top = Float.parseFloat(box[3].trim())
				* JoyConfig.screenHeightDestiny;
		initData.left = left;
		initData.bottom = bottom;
		initData.right = right;
		initData.top = top;
		// With "-0.05,-0.05,0.05,0.05" on 480x800, the edges are -24, -40, 24 and 40 pixels from
		// the position.
		mActorBox = generateBox(left, bottom, right, top);
		JoyDebug.log(TAG, getActorName() + " initialize box: "
				+ mActorBox.toString());
	}

	public JSONObject ToJsonObject() {
		return null;
	}

	public void SetPositon(float posx, float posy) {
		// Goes through MoveTo so the box and children follow; the protected setPositon only stores
		// the point.
		MoveTo(posx, posy);
	}

	public void Hide() {
		JoyDebug.log(TAG, "Actor " + getActorName() + " set hide");
		setIsHide(true);
		hideChildren();
	}

	public void UnHide() {
		JoyDebug.log(TAG, "Actor " + getActorName() + " set show");
		setIsHide(false);
		unHideChildren();
	}

	/**
	 * updateBox moves the box corner from the saved offsets and keeps its size; children shift by
	 * the same offset.
	 */
	public void Move(float offsetx, float offsety) {
		JoyPoint pos = getPositon();
		pos.x += offsetx;
		pos.y += offsety;
		setPositon(new JoyPoint(pos.x, pos.y));
		updateBox();
		moveChildren(offsetx, offsety);
	}

	public void MoveTo(float posx, float posy) {
		JoyPoint pos = getPositon();
		// From (240,200) to (300,150) this moves by (60,-50).
		Move(posx - pos.x, posy - pos.y);
	}

	public void SetActorEffeect(String effectName) {
		// Only "eraser" and "water" are recognised, in any letter case; asking for the current
		// effect again or for an unknown name leaves the effect as it is, and the old effect is
		// disposed before its replacement.
		if (effectName.equalsIgnoreCase("eraser")
				&& !mEffectName.equalsIgnoreCase(effectName)) {
			if (meffect != null)
				meffect.dispose();
			meffect = new EraserEffect(this);
			mEffectName = effectName;
		} else if (effectName.equalsIgnoreCase("water")
				&& !mEffectName.equalsIgnoreCase(effectName)) {
			if (meffect != null)
				meffect.dispose();
			meffect = new WaterEffect(this, JoyScene.mBatch);
			mEffectName = effectName;
		}
	}

	public String getActorBox() {
		return mActorBox.toString();
	}

	public String getActorName() {
		return mActorName;
	}

	public void addChild(RenderObject child) {
		// A child added twice is moved, hidden and shown twice.
		children.add(child);
		child.setParent(this);
	}

	protected void setActorName(String newName) {
		mActorName = newName;
	}

	public void setActorBox(float l, float b, float w, float h) {
		mActorBox = generateBox(l, b, w, h);
	}

	public void setActorTransform(float dx, float dy, float scaleX,
			float scaleY, float time) {
		if (_transform != null)
			_transform.isEnd();
		// Replaces any transform in progress; it is only advanced from transform during
		// DrawAction.
		_transform = new TransformNormal(this, dx, dy, scaleX, scaleY, time);
	}

	public void stopActorTransform() {
		_transform = null;
	}

	protected void setPositon(JoyPoint point) {
		// Stores a copy and points mDrawPosition at another copy; subclasses override this to
		// shift the draw point.
		mPositon = new JoyPoint(point.x, point.y);
		mDrawPosition = getPositon();
	}

	public void reset() {
		stopActorTransform();
		setScale(JoyConfig.GetScaleX(), JoyConfig.GetScaleY());
		setRotation(0);
		// Goes through SetPositon so the box and children return too; alpha and the effect are not
		// restored.
		SetPositon(initData.mPositon.x, initData.mPositon.y);
		setIsHide(initData.mIsHide);
	}

	public JoyPoint getPositon() {
		return new JoyPoint(mPositon.x, mPositon.y);
	}

	protected void transform() {
		if (_transform != null && !_transform.isEnd()) {
			// Advances by the frame time; the end callback fires once, on the frame the transform
			// finishes, because later frames fail the isEnd check.
			_transform.update(Gdx.graphics.getDeltaTime());
			if (_transform.isEnd()) {
				getScript().DoCbScript(getScript().event_end, getActorName(),
						"transform_end");
			}
		}
	}

	public boolean isHide() {
		return mIsHide;
	}

	protected void updateBox() {
		mActorBox.x = getPositon().x + initData.left;
		mActorBox.y = getPositon().y + initData.bottom;
	}

	public JoyPoint getAnchor() {
		// Ratio of the right and top offsets to the box size, or 1 when the offset is zero; right
		// 24 over width 48 gives 0.5.
		float x = initData.right == 0 ? 1 : initData.right
				/ GetCollisonBox().width;
		float y = initData.top == 0 ? 1 : initData.top
				/ GetCollisonBox().height;
		return new JoyPoint(x, y);
	}

	protected JoyPoint getBlPos() {
		// Scales the left and bottom offsets by drawable size over box size; left -24, box width
		// 48 and drawable width 100 give x = 240 - 50 = 190.
		float xbl = getPositon().x
				+ (initData.left == 0 ? 0 : initData.left
						/ GetCollisonBox().width
						* getWidth());
		float ybl = getPositon().y
				+ (initData.bottom == 0 ? 0 : initData.bottom
						/ GetCollisonBox().height * getHeight());
		return new JoyPoint(xbl, ybl);
	}

	public float getAlpha() {
		return alpha;
	}

	public float getRotation() {
		return _rotation;
	}

	public float getScaleX() {
		return _scaleX;
	}

	public float getScaleY() {
		return _scaleY;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setRotation(float rotation) {
		_rotation = rotation;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		_scaleX = scaleX;
		_scaleY = scaleY;
	}

	public int getFollowType() {
		return followType;
	}

	public RenderObject getParent() {
		return parent;
	}

	public void setFollowType(int followType) {
		this.followType = followType;
	}

	public void setParent(RenderObject parent) {
		this.parent = parent;
	}

	public void setFocus(boolean b) {
		isFocus = b;
	}

	public void removeChild(RenderObject child) {
		// Parent is cleared even when child was not a child of this actor.
		children.remove(child);
		child.setParent(null);
	}
}
