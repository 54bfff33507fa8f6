/*
 * Renders a scene object into an offscreen frame buffer each frame and redraws that image through
 * a grid of small quads whose texture coordinates a vertex shader bends, giving two steady
 * circular waves plus ripples that spread from touches. Play is the per-frame entry: it takes over
 * the caller's open sprite batch and draws the actor into the buffer. On the first call it only
 * builds the quad grid from the buffer's texture; later calls bind the shader, upload time,
 * resolution, wave centres and drop state, then draw the grid. onAction turns a touch into a drop
 * in a fixed pool of ten, replacing the weakest one.
 */
package com.ralvavex.screen.effect;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.graphics.Color;
import com.ralvavex.engine.graphics.GL20;
import com.ralvavex.engine.graphics.Pixmap;
import com.ralvavex.engine.graphics.Texture;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.g2d.SpriteCache;
import com.ralvavex.engine.graphics.glutils.FrameBuffer;
import com.ralvavex.engine.graphics.glutils.ShaderProgram;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.objects.RenderObject;
import com.ralvavex.screen.util.TouchEvent;

public class WaterEffect implements Effect {
	private static final String TAG = "WaterEffect";

	private ShaderProgram _program; //Shader 
	private FrameBuffer _layerFBO;//渲染到FBO
	private RenderObject _actor;//场景中的Actor
	private SpriteBatch _batch;//当前的绘制对象
	private SpriteCache _cache;
	/**
	 * Id returned by cacheGrid on the first Play; it only means something once _initialize is
	 * true.
	 */
	private int _cacheID = 0;
	/**
	 * Seconds accumulated across Play calls, uploaded as the shader's time uniform that moves the
	 * steady waves.
	 */
	private float _elipseTime = 0.0f;

	private String _fragmentShaderString;
	private String _vertexShaderString;
	/**
	 * Seconds since the last accepted drop, static so every instance shares it; starting at 10
	 * means the first touch is never treated as a repeat.
	 */
	private static float passTime = 10.0f;
	private boolean _initialize = false;
	/**
	 * Side in pixels of each grid quad; the shader only moves vertices, so a smaller step gives
	 * smoother ripples at the cost of more quads.
	 */
	private static final int MESH_STEP = 10;

	public WaterEffect(RenderObject actor, SpriteBatch batch) {
		_layerFBO = new FrameBuffer(Pixmap.Format.RGBA8888,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
		_vertexShaderString = "attribute vec4 a_position;\n"
				+ "attribute vec4 a_color;\n"
				+ "attribute vec2 a_texCoord0;\n"
				+ "uniform mat4 u_projTrans;\n"
				+ "varying vec2 v_texCoords;\n"
				+ "uniform vec2 resolution; // Screen resolution\n"
				+ "uniform float time; // time in seconds\n";
		_fragmentShaderString = "#ifdef GL_ES\n"
				+ "#define LOWP lowp\n"
				+ "precision mediump float;\n"
				+ "#else\n"
				+ "#define LOWP \n"
				+ "#endif\n"
				+ "varying vec2 v_texCoords;\n"
				+ "uniform sampler2D u_texture;\n"
				+ "void main(void)\n"
				+ "{\n"
				+ "vec4 col = texture2D(u_texture,v_texCoords).rgba;\n"
				+ "gl_FragColor = vec4(col);\n" + " }";
		// Must run after the base vertex source is set, since it appends the uniform arrays,
		// helper functions and main; MeshWidth and MeshHeight are already set by their field
		// initializers at this point.
		CompleteVertexShader();
		_actor = actor;
		_batch = batch;
		//创建Shader
		_program = new ShaderProgram(_vertexShaderString, _fragmentShaderString);

		_cache = newGridCache();

		for (int i = 0; i < MaxDrop; i++) {
			drops[i] = new Drop();
			drops[i].x = -1;
			drops[i].y = -1;
		}
		for(int i = 0 ;i < MaxPoint;i++)
			points[i] = new JoyPoint(-1,-1);
		// Touches closer than this many pixels on both axes to an earlier drop count as the same
		// spot; a 480-pixel-wide screen gives 48.
		sDropInterval = Gdx.graphics.getWidth() / MaxDrop;
		// The two steady wave centres, in pixels, fed to u_Points, replacing the -1 placeholders
		// above.
		points[0] = new JoyPoint(0,0);
		points[1] = new JoyPoint(400,700);
	}

	/**
	 * Sizes the cache for one quad per grid cell plus one; integer division runs before the casts,
	 * so an 800 by 480 screen gives (80+1)*48+1 = 3889.
	 */
	public static SpriteCache newGridCache() {
		return new SpriteCache((int) (Math.ceil( (float)  (Gdx.graphics
				.getHeight() / MESH_STEP + 1))
				* Math.ceil((float) (Gdx.graphics.getWidth() / MESH_STEP)) + 1), false);
	}

	/**
	 * Caches the screen as a grid of MESH_STEP-pixel quads showing texture, and gives the id.
	 */
	public static int cacheGrid(SpriteCache cache, Texture texture) {
		cache.beginCache();
		float height = Gdx.graphics.getHeight();
		float width = Gdx.graphics.getWidth();
		// Starting at 0.01 and stepping by MESH_STEP, a 480-pixel width gives columns at 0.01
		// through 470.01, 48 in all; each quad's texture coordinates are its position over the
		// screen size, so undisplaced the grid reproduces the buffer.
		for (float i = 0.01f; i < width; i += MESH_STEP) {
			for (float j = 0.01f; j < height; j += MESH_STEP) {
				cache.add(texture, i, j,
						MESH_STEP, MESH_STEP,
						i / width * 1.0f + 0.0f,
						j / height * 1.0f + 0.0f,
						(MESH_STEP + i) / width * 1.0f + 0.0f,
						(MESH_STEP + j) / height * 1.0f + 0.0f,
						Color.WHITE.toFloatBits());
			}
		}
		return cache.endCache();
	}

	private void CompleteVertexShader() {
		// Array sizes are spliced in from the Java constants so the GLSL loops and the upload
		// loops in PlayPeridWater and PlaywaterRipple agree.
		_vertexShaderString += "uniform vec2 u_Points[" + MaxPoint + "];\n";
		_vertexShaderString += "uniform vec4 u_Drops[" + MaxDrop + "];\n";
		// addDrop moves a vertex only inside radius w, by its offset times z times distance over w
		// squared times sin(w - distance); addPoint adds a 0.005-amplitude cosine wave around each
		// point that travels with time. Vertex positions are mapped to mesh units by dividing by
		// the target screen size and multiplying by MeshWidth or MeshHeight, the units Drop.x and
		// Drop.y use.
		_vertexShaderString += "vec2 addDrop(vec4 d, vec2 pos, float dxMul) {\n"
				+ "  vec2 ret = vec2(0.0, 0.0);\n"
				+ "  vec2 delta = d.xy - pos;\n"
				+ "  delta.x *= dxMul;\n"
				+ "  float dist = length(delta);\n"
				+ "  if (dist < d.w) { \n"
				+ "    float amp = d.z * dist;\n"
				+ "    amp /= d.w * d.w;\n"
				+ "    amp *= sin(d.w - dist);\n"
				+ "    ret = delta * amp;\n" + "  }\n" + "  return ret;\n"
				+ "}\n"
				+ "vec2 addPoint(vec2 point, vec2 pos) {\n"
				+ " vec2 cPos = (pos.xy -  point)/ resolution.xy * vec2(2,2);\n"
				+ " float cLength = length(cPos);\n"
				+ " vec2 ret = (cPos/cLength)*cos(cLength*12.0-time*4.0)*0.005; return ret;\n"
				+ "}\n" + "void main()\n" + "{\n"
				+ "   gl_Position =  u_projTrans * a_position;\n"
				+ "   vec2 m_texture = a_texCoord0;\n"
				+ "   float v_x = a_position.x/float("
				+ JoyConfig.screenWidthDestiny + ")*float("
				+ MeshWidth + ");\n"
				+ "   float v_y  = " + "a_position" + ".y/float("
				+ JoyConfig.screenHeightDestiny + ")*float("
				+ MeshHeight + ");\n"
				+ "	  vec2 m_position = vec2(v_x, v_y); \n";

		_vertexShaderString += "for(int i = 0;i<" + MaxPoint + ";i++){\n"
				+ "	m_texture += addPoint(u_Points[i], a_position.xy);\n"
				+ "}\n";

		_vertexShaderString += "for(int i = 0;i<" + MaxDrop + ";i++){\n"
				+ "	m_texture += addDrop(u_Drops[i], m_position, 1.0);\n"
				+ "}\n";

		_vertexShaderString += "   v_texCoords = m_texture;\n" + "}";
	}

	/**
	 * 设置画面震动参数
	 */
	private final int RESOLUTION = 48;
	/**
	 * Needs the program already bound by _cache.begin in Play, because setUniformf writes to the
	 * bound program.
	 */
	private void PlayPeridWater() {
		_program.setUniformf("time", _elipseTime);
		_program.setUniformf("resolution", Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		for (int i = 0; i < MaxPoint; i++)
			_program.setUniformf("u_Points[" + i + "]", points[i].x,
					points[i].y);
	}
	
	/**
	 * Uploads each drop as x, y, scaled amplitude and spread, then advances them, so the shader
	 * sees the state from before this frame's update.
	 */
	private void PlaywaterRipple(){
		for (int i = 0; i < MaxDrop; i++) {
			final Drop drop = drops[i];
			_program.setUniformf("u_Drops[" + i + "]", drop.x,
					drop.y, drop.ampE * 0.12f, drop.spread);
		}
		for (int i = 0; i < MaxDrop; i++) {
			updateDrop(i);
		}
	}
	
	private static final int MaxDrop = 10;
	private static final int MaxPoint = 2;
	
	/**
	 * With RESOLUTION 48 this is 51; MeshHeight scales 48 by the screen's height to width ratio,
	 * so 800 by 480 gives 80+3 = 83.
	 */
	private final int MeshWidth = RESOLUTION * 48 / RESOLUTION + 3;
	private final int MeshHeight = (int) ((float) (Gdx.graphics.getHeight() * RESOLUTION)
			/ Gdx.graphics.getWidth()) + 3;
	private final int startE = 2;

	private static class Drop {

		float x; // 网格x坐标
		float y;// 网格y坐标
		float spread;// 波纹范围
		/**
		 * Amplitude a drop starts with; ampE is derived from it and spread on each update.
		 */
		float ampS;
		float ampE; // 波纹振幅
		int orgX; // 最近一次触点x坐标
		int orgY; // 最近一次触点y坐标
		
		
		
	}

	private Drop[] drops = new Drop[MaxDrop];
	private JoyPoint[] points = new JoyPoint[2];

	private int sDropInterval;
	
	/**
	 * 添加新的点触和波纹效果
	 * 
	 * @param orgX
	 *            触点X坐标
	 * @param orgY
	 *            触点Y坐标
	 */
	private void addDrop(int orgX,int orgY) {
		// Maps the touch to mesh units, so x 240 on a 480-wide target with MeshWidth 51 becomes
		// 25. While scanning, it remembers the first slot with the smallest current amplitude,
		// which the new drop replaces.
		int slot = 0;
		int meshX = (int) (((float) orgX / JoyConfig.screenWidthDestiny) * MeshWidth);
		int meshY = (int) (((float) orgY / JoyConfig.screenHeightDestiny) * MeshHeight);
		float minAmp = 10000f;
		for (int i = 0; i < MaxDrop; i++) {
			// A touch near an existing drop's origin within 0.06 seconds of the last accepted drop
			// is ignored, and the frame time is added so repeated touches eventually pass.
			if (Math.abs(orgX - drops[i].orgX) < sDropInterval
					&& Math.abs(orgY - drops[i].orgY) < sDropInterval	&& passTime < 0.06) {
				passTime += Gdx.graphics.getDeltaTime();
				return;
			}
			if (drops[i].ampE < minAmp) {
				minAmp = drops[i].ampE;
				slot = i;
			}
		}
		drops[slot].ampS = 2f;
		drops[slot].spread = 0.0f;
		drops[slot].x = meshX;
		drops[slot].y = meshY;
		drops[slot].orgX = orgX;
		drops[slot].orgY = orgY;
		// Updating at once moves spread off zero before ampE is computed from it.
		updateDrop(slot);
		passTime = 0f;
	}

	private void updateDrop(int i) {
		// Spread grows 15 mesh units per second and amplitude falls with its square: after one
		// 1/60-second frame spread is 0.25 and ampE is 2/0.0625*40 = 1280, which drops to about
		// 1.28 by spread 7.9.
		drops[i].spread += Gdx.graphics.getDeltaTime() * 15;
		drops[i].ampE = drops[i].ampS / (drops[i].spread * drops[i].spread) * 40f;
	}

	@Override
	public void Play() {
		//计算一下时间
		_elipseTime += Gdx.graphics.getDeltaTime();

		//数据流交换
		_batch.flush();
		//渲染到FBO上
		_layerFBO.begin();
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		_actor.onDraw(true);
		_batch.end();
		_layerFBO.end();
		// The first frame only captures the grid and shows nothing; the cache keeps pointing at
		// the buffer's texture, so later frames show each new render.
		if (!_initialize) {
			//构建Cache
			_cacheID = cacheGrid(_cache, _layerFBO.getColorBufferTexture());
			_initialize = true;
		} else {
			//启动Shader
			Gdx.gl.glEnable(GL20.GL_BLEND);
			// Alpha blending lets the transparent areas of the cleared buffer show what lies
			// beneath.
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

			_cache.setShader(_program);
			_cache.begin();

			//填充时间、分辨率和波动点
			PlayPeridWater();
			
			//添加影波效果
			PlaywaterRipple();
			
			_cache.draw(_cacheID);
			_cache.end();

			Gdx.gl.glDisable(GL20.GL_BLEND);
		}

		// Reopens the batch so the caller gets it back in the begun state it passed in.
		_batch.begin();
	}

	@Override
	public void dispose() {
		_layerFBO.dispose();
		_program.dispose();
		_cache.dispose();
	}

	@Override
	public void onAction(TouchEvent e) {
		// Touch coordinates are truncated to whole pixels.
		addDrop((int)e.actionPos.x, (int)e.actionPos.y);
	}
}
