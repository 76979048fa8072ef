// Stand-in for libGDX's Interpolation (com.badlogic.gdx.math.Interpolation): the curve type; the
// named curves are static fields of math.e (its obfuscated twin, the superclass), so Interpolation.X
// and e.X are the same object.
package com.badlogic.gdx.math;

public abstract class Interpolation extends e {

    /** Exponential ease-in: value^(power*(a-1)), rescaled so that 0 and 1 map to 0 and 1. */
    public static class ExpIn extends Interpolation {
        final float value, power, min, scale;

        public ExpIn(float value, float power) {
            this.value = value;
            this.power = power;
            this.min = (float) Math.pow(value, -power);
            this.scale = 1 / (1 - min);
        }

        @Override
        public float apply(float a) {
            return ((float) Math.pow(value, power * (a - 1)) - min) * scale;
        }
    }

    /** Exponential ease-out: the mirror image of ExpIn. */
    public static class ExpOut extends Interpolation {
        final float value, power, min, scale;

        public ExpOut(float value, float power) {
            this.value = value;
            this.power = power;
            this.min = (float) Math.pow(value, -power);
            this.scale = 1 / (1 - min);
        }

        @Override
        public float apply(float a) {
            return 1 - ((float) Math.pow(value, -power * a) - min) * scale;
        }
    }

    /** Backs up first, then moves forward: a^2 * ((s+1)a - s). */
    public static class SwingIn extends Interpolation {
        private final float scale;

        public SwingIn(float scale) {
            this.scale = scale;
        }

        @Override
        public float apply(float a) {
            return a * a * ((scale + 1) * a - scale);
        }
    }

    /** Overshoots the end, then settles: (a-1)^2 * ((s+1)(a-1) + s) + 1. */
    public static class SwingOut extends Interpolation {
        private final float scale;

        public SwingOut(float scale) {
            this.scale = scale;
        }

        @Override
        public float apply(float a) {
            a--;
            return a * a * ((scale + 1) * a + scale) + 1;
        }
    }
}
