// Stand-in for libGDX's Touchable (com.badlogic.gdx.scenes.scene2d.Touchable): whether an actor
// takes touches. The code also names it f.a.i; that class holds these same constants, so there
// is one enum under both names.
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
	/** The actor and its children take touches. */
	enabled,
	/** Neither the actor nor its children take touches. */
	disabled,
	/** Only the actor's children take touches. */
	childrenOnly
}
