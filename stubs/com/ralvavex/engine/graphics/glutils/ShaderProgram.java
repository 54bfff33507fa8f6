// Stand-in for the engine fork: a GLSL program. Nothing is compiled, so it always counts as compiled.
package com.ralvavex.engine.graphics.glutils;

public class ShaderProgram {
	public ShaderProgram(String vertexShader, String fragmentShader) {
	}

	public boolean isCompiled() {
		return true;
	}

	/** The compiler's messages: none. */
	public String getLog() {
		return "";
	}

	public void setUniformf(String name, float value) {
	}

	public void setUniformf(String name, float value1, float value2) {
	}

	public void setUniformf(String name, float value1, float value2, float value3, float value4) {
	}

	public void dispose() {
	}
}
