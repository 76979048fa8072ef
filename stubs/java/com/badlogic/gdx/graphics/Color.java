// Stand-in for libGDX's Color (com.badlogic.gdx.graphics.Color): an RGBA colour with float
// components in 0..1, the constants and members the code and the other stand-ins use.
package com.badlogic.gdx.graphics;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color CLEAR = new Color(0, 0, 0, 0);

	public float r, g, b, a;

	public Color() {
	}

	public Color(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		clamp();
	}

	public Color(Color color) {
		set(color);
	}

	public Color set(Color color) {
		r = color.r;
		g = color.g;
		b = color.b;
		a = color.a;
		return this;
	}

	public Color set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return clamp();
	}

	public Color mul(Color color) {
		r *= color.r;
		g *= color.g;
		b *= color.b;
		a *= color.a;
		return clamp();
	}

	public Color clamp() {
		r = Math.max(0, Math.min(1, r));
		g = Math.max(0, Math.min(1, g));
		b = Math.max(0, Math.min(1, b));
		a = Math.max(0, Math.min(1, a));
		return this;
	}

	public Color cpy() {
		return new Color(this);
	}

	/** Packs the colour as ABGR8888 into an int. */
	public int toIntBits() {
		return ((int) (255 * a) << 24) | ((int) (255 * b) << 16) | ((int) (255 * g) << 8) | ((int) (255 * r));
	}

	/** Packs the colour as ABGR into a float (the lowest alpha bit is dropped, as libGDX does). */
	public float toFloatBits() {
		return Float.intBitsToFloat(toIntBits() & 0xfeffffff);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		return toIntBits() == ((Color) o).toIntBits();
	}

	/**
	 * Hashes the packed ABGR int, whereas libGDX's Color hashes the bits of the four float
	 * components.
	 */
	@Override
	public int hashCode() {
		return toIntBits();
	}

	@Override
	public String toString() {
		String value = Integer.toHexString(((int) (255 * r) << 24) | ((int) (255 * g) << 16) | ((int) (255 * b) << 8) | ((int) (255 * a)));
		while (value.length() < 8) value = "0" + value;
		return value;
	}
}
