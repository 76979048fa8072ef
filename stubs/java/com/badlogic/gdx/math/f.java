// Stand-in for libGDX's Intersector under its obfuscated name (com.badlogic.gdx.math.f): the same
// static tests, inherited from Intersector; a_2 is Intersector.MinimumTranslationVector.
package com.badlogic.gdx.math;

public class f extends Intersector {
    /** MinimumTranslationVector */
    public static class a_2 extends MinimumTranslationVector {
    }
}
