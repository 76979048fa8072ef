// Stand-in for libGDX's GL20 (com.badlogic.gdx.graphics.GL20), reached through
// Gdx.graphics.getGL20() / b(). The GPU is a device: glClearColor/glClear fill the frame of
// Canvas (see Canvas.java); glViewport and glScissor/GL_SCISSOR_TEST place and clip what is
// drawn; GL_BLEND is remembered for ShapeRenderer. Other GL state does nothing.
// In libGDX GL20 is an interface; here it is a class so the backend can simply create one.
package com.badlogic.gdx.graphics;

public class GL20 {
	public static final int GL_DEPTH_BUFFER_BIT = 0x00000100;
	public static final int GL_STENCIL_BUFFER_BIT = 0x00000400;
	public static final int GL_COLOR_BUFFER_BIT = 0x00004000;
	public static final int GL_BLEND = 0x0BE2;
	public static final int GL_SCISSOR_TEST = 0x0C11;
	public static final int GL_SRC_ALPHA = 0x0302;
	public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;

	private float clearR, clearG, clearB;

	public void glClearColor(float red, float green, float blue, float alpha) {
		clearR = red;
		clearG = green;
		clearB = blue;
	}

	public void glClear(int mask) {
		if ((mask & GL_COLOR_BUFFER_BIT) != 0) Canvas.clear(clearR, clearG, clearB);
	}

	public void glEnable(int cap) {
		if (cap == GL_BLEND) Canvas.setBlending(true);
		else if (cap == GL_SCISSOR_TEST) Canvas.setScissorTest(true);
	}

	public void glDisable(int cap) {
		if (cap == GL_BLEND) Canvas.setBlending(false);
		else if (cap == GL_SCISSOR_TEST) Canvas.setScissorTest(false);
	}

	/**
	 * Ignores both factors, unlike OpenGL, where they choose how blending combines the source and
	 * destination colours.
	 */
	public void glBlendFunc(int sfactor, int dfactor) {
	}

	public void glScissor(int x, int y, int width, int height) {
		Canvas.setScissor(x, y, width, height);
	}

	public void glViewport(int x, int y, int width, int height) {
		Canvas.setViewport(x, y, width, height);
	}
}
