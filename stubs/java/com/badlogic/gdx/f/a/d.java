// Stand-in for libGDX's EventListener (com.badlogic.gdx.scenes.scene2d.EventListener), the code's
// obfuscated f.a.d (never named by the code; the parameter type of Actor.a(...) = addListener).
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Event;

public interface d {
	/** Returns true when the listener handled the event. */
	boolean handle(Event event);
}
