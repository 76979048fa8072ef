// Stand-in for libGDX's Game (com.badlogic.gdx.Game): an ApplicationListener that hands its
// lifecycle to the current Screen.
package com.badlogic.gdx;

public abstract class Game implements ApplicationListener {
	protected Screen screen;

	@Override
	public void dispose() {
		if (screen != null) screen.hide();
	}

	@Override
	public void pause() {
		if (screen != null) screen.pause();
	}

	@Override
	public void resume() {
		if (screen != null) screen.resume();
	}

	@Override
	public void render() {
		if (screen != null) screen.render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void resize(int width, int height) {
		if (screen != null) screen.resize(width, height);
	}

	/** Hides the current screen, then shows the new one and sizes it to the screen. */
	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.hide();
		this.screen = screen;
		if (this.screen != null) {
			this.screen.show();
			this.screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	/** setScreen(Screen) */
	public void a(Screen screen) {
		setScreen(screen);
	}

	public Screen getScreen() {
		return screen;
	}
}
