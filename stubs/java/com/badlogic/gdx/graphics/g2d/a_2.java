// Stand-in for libGDX's Batch (com.badlogic.gdx.graphics.g2d.Batch) under its obfuscated name
// a_2. The real-named Batch extends this interface and every batch (SpriteBatch o,
// PolygonSpriteBatch m) implements Batch, so a value of either name is always both: casting an
// a_2 to Batch is safe. Real members are declared here; the obfuscated names the code calls are
// defaults that delegate to them. Drawing paints into Canvas (see graphics/Canvas.java).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.math.Matrix4;

public interface a_2 {
	void begin();

	void end();

	void setColor(Color tint);

	void setColor(float r, float g, float b, float a);

	/** The batch colour; changing this object changes the tint of later draws. */
	Color getColor();

	void draw(k texture, float x, float y, float width, float height);

	void draw(k texture, float x, float y);

	void draw(q region, float x, float y);

	void draw(q region, float x, float y, float width, float height);

	void draw(q region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation);

	void flush();

	Matrix4 getProjectionMatrix();

	Matrix4 getTransformMatrix();

	void setProjectionMatrix(Matrix4 projection);

	void setTransformMatrix(Matrix4 transform);

	boolean isDrawing();

	default void a() {
		begin();
	}

	default void b() {
		end();
	}

	default void a(Color tint) {
		setColor(tint);
	}

	default void a(Matrix4 projection) {
		setProjectionMatrix(projection);
	}

	default void a(q region, float x, float y, float width, float height) {
		draw(region, x, y, width, height);
	}

	default void a(q region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	default void a(k texture, float x, float y, float width, float height) {
		draw(texture, x, y, width, height);
	}

	default void f() {
		flush();
	}

	default Matrix4 g() {
		return getTransformMatrix();
	}
}
