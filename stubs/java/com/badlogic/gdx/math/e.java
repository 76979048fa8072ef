// Stand-in for libGDX's Interpolation (com.badlogic.gdx.math.Interpolation) under its obfuscated
// name math.e: an easing curve from 0..1 to 0..1, and the curves the code names, under both names
// (a = linear, A = exp10Out, C = exp5In, D = exp5Out, L = swingIn, M = swingOut). Every curve is an
// Interpolation, which extends this class, so it passes where either type is expected.
package com.badlogic.gdx.math;

public abstract class e {
    public static final Interpolation linear = new Interpolation() {
        @Override
        public float apply(float a) {
            return a;
        }
    };
    public static final Interpolation exp10Out = new Interpolation.ExpOut(2, 10);
    public static final Interpolation exp5In = new Interpolation.ExpIn(2, 5);
    public static final Interpolation exp5Out = new Interpolation.ExpOut(2, 5);
    public static final Interpolation swingIn = new Interpolation.SwingIn(2f);
    public static final Interpolation swingOut = new Interpolation.SwingOut(2f);

    public static final Interpolation a = linear;
    public static final Interpolation A = exp10Out;
    public static final Interpolation C = exp5In;
    public static final Interpolation D = exp5Out;
    public static final Interpolation L = swingIn;
    public static final Interpolation M = swingOut;

    /** @param a alpha in 0..1 */
    public abstract float apply(float a);

    public float apply(float start, float end, float a) {
        return start + (end - start) * apply(a);
    }
}
