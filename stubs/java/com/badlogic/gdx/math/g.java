// Stand-in for libGDX's MathUtils under its obfuscated name (com.badlogic.gdx.math.g): the same
// static members, inherited from MathUtils.
package com.badlogic.gdx.math;

public class g extends MathUtils {
}
