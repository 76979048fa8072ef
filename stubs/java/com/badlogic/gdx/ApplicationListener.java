// Stand-in for libGDX's ApplicationListener (com.badlogic.gdx.ApplicationListener): the
// lifecycle the backend drives (create, resize, render each frame, pause, resume, dispose).
package com.badlogic.gdx;

public interface ApplicationListener {
	void create();

	void resize(int width, int height);

	void render();

	void pause();

	void resume();

	void dispose();
}
