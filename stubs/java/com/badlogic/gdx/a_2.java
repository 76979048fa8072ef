// Stand-in for libGDX's Application (com.badlogic.gdx.Application) under its obfuscated name
// com.badlogic.gdx.a_2 (the type of h.a). Application extends it and implements each member here
// by delegating to its real name. a_3 holds the ApplicationType constants under the obfuscated
// name: they ARE the Application.ApplicationType enum constants, so h.a.c() == a_2.a_3.iOS and
// Gdx.app.getType() == Application.ApplicationType.iOS compare the same objects.
package com.badlogic.gdx;

public interface a_2 {
	/** getType() */
	Application.ApplicationType c();

	/** exit() */
	void d();

	/** postRunnable(Runnable) */
	void a(Runnable runnable);

	/** Application.ApplicationType under its obfuscated name (the constants the code reads). */
	final class a_3 {
		public static final Application.ApplicationType Android = Application.ApplicationType.Android;
		public static final Application.ApplicationType Desktop = Application.ApplicationType.Desktop;
		public static final Application.ApplicationType iOS = Application.ApplicationType.iOS;

		private a_3() {
		}
	}
}
