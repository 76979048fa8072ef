// Stand-in for libGDX's Input (com.badlogic.gdx.Input): Gdx.input / Gdx.d. a(boolean) is
// setCatchBackKey and d() getInputProcessor under their obfuscated names. AndroidInput
// implements it.
package com.badlogic.gdx;

public interface Input {
	class Keys {
		public static final int BACK = 4;
	}

	/** When true the back key goes to the InputProcessor only, not on to the activity. */
	void setCatchBackKey(boolean catchBack);

	void setInputProcessor(InputProcessor processor);

	InputProcessor getInputProcessor();

	default void a(boolean catchBack) {
		setCatchBackKey(catchBack);
	}

	default InputProcessor d() {
		return getInputProcessor();
	}
}
