// Stand-in for libGDX's Application (com.badlogic.gdx.Application): the running application
// (Gdx.app / h.a). AndroidApplication implements it. The obfuscated members of a_2 delegate to
// the real ones.
package com.badlogic.gdx;

public interface Application extends a_2 {
	/**
	 * libGDX's enum also has HeadlessDesktop and WebGL, which are absent here.
	 */
	enum ApplicationType {
		Android, Desktop, iOS
	}

	ApplicationType getType();

	Preferences getPreferences(String name);

	/** Runs the runnable on the render thread at the start of the next frame. */
	void postRunnable(Runnable runnable);

	/** Ends the application (pause and dispose follow through the lifecycle). */
	void exit();

	@Override
	default ApplicationType c() {
		return getType();
	}

	@Override
	default void d() {
		exit();
	}

	@Override
	default void a(Runnable runnable) {
		postRunnable(runnable);
	}
}
