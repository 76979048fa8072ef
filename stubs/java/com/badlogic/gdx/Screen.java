// Stand-in for libGDX's Screen (com.badlogic.gdx.Screen): one screen of a Game.
package com.badlogic.gdx;

public interface Screen {
	void show();

	void render(float delta);

	void resize(int width, int height);

	void pause();

	void resume();

	void hide();

	void dispose();
}
