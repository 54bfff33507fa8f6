/*
 * Holds one shared ripple shader with ten drop slots that other code draws with, plus the drop
 * state it animates. getInstance creates the instance and compiles the shader on first use,
 * getCurrent reads it without creating one, and Release disposes the shader and clears it. addDrop
 * places a drop from a touch in screen coordinates. Play uploads every drop as a uniform and
 * advances it, so it must run while the public program is bound by whatever renders with it.
 */
package com.ralvavex.screen.effect;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.graphics.glutils.ShaderProgram;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.debug.JoyDebug;

public class WaterRippleEffect  {
	
	private static final int MaxDrop = 10;
	public ShaderProgram program;
	private final int RESOLUTION = 48;
	/**
	 * Works out to 48*48/48+3 = 51; MeshHeight scales 48 by the target height to width ratio plus
	 * 3, both taken from JoyConfig rather than the live screen.
	 */
	private final int MeshWidth = RESOLUTION * 48 / RESOLUTION + 3;
	private final int MeshHeight = (int) ((float) (RESOLUTION * JoyConfig.screenHeightDestiny)
			/ JoyConfig.screenWidthDestiny) + 3;
	private final int startE = 2;

	private static class Drop {

		float x; // 网格x坐标
		float y;// 网格y坐标
		float spread;// 波纹范围
		float ampS;
		float ampE; // 波纹振幅
		int orgX; // 最近一次触点x坐标
		int orgY; // 最近一次触点y坐标
		
		
		
	}
	/**
	 * Static, so shared across instances; starting at 10 seconds means the first touch is never
	 * rejected as a repeat.
	 */
	private static float passTime = 10.0f;
	private Drop[] drops = new Drop[MaxDrop];

	private int sDropInterval;
	
	private static WaterRippleEffect sEffect;
	private WaterRippleEffect(){
		program = createDefaultShader();
		for (int i = 0; i < MaxDrop; i++) {
			drops[i] = new Drop();
		}
		// Repeat-touch radius in target-screen pixels, a tenth of the target width.
		sDropInterval = JoyConfig.screenWidthDestiny / MaxDrop;
	}
	
	/**
	 * Disposes the shader program and clears the reference.
	 */
	public static void Release(){
		// Nothing is disposed if no instance exists; the next getInstance builds a fresh program.
		if (sEffect != null)
			sEffect.program.dispose();
		sEffect = null;
	}

	@SuppressWarnings("resource")
	private ShaderProgram createDefaultShader () {
		String vertexShader = "attribute vec4 a_position;\n"
			+ "attribute vec4 a_color;\n"
			+ "attribute vec2 a_texCoord0;\n"
			+ "uniform mat4 u_projTrans;\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "\n";
		// Ten separate uniforms u_Drop1 to u_Drop10 rather than an array; Play's uniform names
		// must match this 1-based numbering.
		for (int i = 1; i <= MaxDrop; i++) {
			vertexShader += "uniform vec4 u_Drop" + i + ";\n"; // xy in mesh coordinates, z is amplitude factor and w the spread
		}
		vertexShader += ""
			+"vec2 addDrop(vec4 d, vec2 pos, float dxMul) {\n"
			+"  vec2 ret = vec2(0.0, 0.0);\n"
			+"  vec2 delta = d.xy - pos;\n"
			+"  delta.x *= dxMul;\n"
			+"  float dist = length(delta);\n"
			+"  if (dist < d.w) { \n"
			+"    float amp = d.z * dist;\n"
			+"    amp /= d.w * d.w;\n"
			+"    amp *= sin(d.w - dist);\n"
			+"    ret = delta * amp;\n"
			+"  }\n"
			+"  return ret;\n"
			+"}\n"
			+"void main()\n"
			+"{\n"
			+"   v_color = a_color;\n"
			+"   vec2 m_texture = a_texCoord0;\n"
			+"   float v_x = a_position.x/float("+JoyConfig.screenWidthDestiny+")*float("+MeshWidth+");\n"
			+"   float v_y  = "+"a_position"+".y/float("+JoyConfig.screenHeightDestiny+")*float("+MeshHeight +");\n"
			+"	  vec2 m_position = vec2(v_x, v_y); \n"
			;
			for (int i = 1; i <= MaxDrop; i++) {
				vertexShader += "   m_texture += addDrop(u_Drop"+i+", m_position, 1.0);\n";
			}
			// The sum of all drop offsets becomes the texture coordinate, and the fragment shader
			// then tints the sample by the vertex colour.
			vertexShader += "   v_texCoords = m_texture;\n"
						      + "   gl_Position =  u_projTrans * a_position;\n"
						      + "}\n";
		final String fragmentShader = "#ifdef GL_ES\n"
			+ "#define LOWP lowp\n"
			+ "precision mediump float;\n"
			+ "#else\n"
			+ "#define LOWP \n"
			+ "#endif\n"
			+ "varying LOWP vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "uniform sampler2D u_texture;\n"
			+ "void main()\n"
			+ "{\n"
			+ "  gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n"
			+ "}";

		ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);
		// Fails fast with the compiler log instead of returning a program that cannot be used.
		if (!shader.isCompiled()) throw new IllegalArgumentException("couldn't compile shader: " + shader.getLog());
		return shader;
	}
	
	/**
	 * The shared ripple once a drop has been added, else null.
	 */
	public static WaterRippleEffect getCurrent() {
		// Non-null only between a getInstance call and the next Release.
		return sEffect;
	}

	public static WaterRippleEffect getInstance(){
		
		if(sEffect != null)
			return sEffect;
		sEffect = new WaterRippleEffect();
		return sEffect;
	}
	
	private void updateDrop(int i){
		// Spread grows 30 mesh units per second, twice WaterEffect's rate, so a drop with ampS 2
		// reaches spread 0.25 and ampE 1280 after a 1/120-second step.
		drops[i].spread += Gdx.graphics.getDeltaTime() * 30;
		drops[i].ampE = drops[i].ampS / (drops[i].spread * drops[i].spread) *  40f;
	}


	public void Play () {
	
		// Uploads before updating, so each frame's uniforms trail the drop state by one step.
		for (int i = 0; i < MaxDrop; i++) {
			final Drop drop = drops[i];
			program.setUniformf("u_Drop"+(i+1), drop.x,
					drop.y,drop.ampE * 0.12f ,drop.spread);
		}
		for (int i = 0; i < MaxDrop; i++) {
			updateDrop(i);
		}
	}
   
	public void addDrop(int orgX, int orgY) {
		// Logs every call, including touches later rejected as repeats.
		JoyDebug.Log("Add Drop  "+orgX+","+orgY);
		int slot = 0;
		int meshX = (int) (((float) orgX / JoyConfig.screenWidthDestiny) * MeshWidth);
		int meshY = (int) (((float) orgY / JoyConfig.screenHeightDestiny) * MeshHeight);
		float minAmp = 10000f;
		// A touch within sDropInterval of an existing origin on both axes and within 0.06 seconds
		// of the last accepted drop only adds frame time; otherwise the weakest slot is
		// overwritten.
		for (int i = 0; i < MaxDrop; i++) {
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
		updateDrop(slot);
		passTime = 0f;
	}
}
