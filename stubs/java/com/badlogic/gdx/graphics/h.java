// Stand-in for libGDX's Camera (com.badlogic.gdx.graphics.Camera) under its obfuscated name
// graphics.h: position, direction and up give the view matrix; with the projection they give
// combined (projection * view), which maps world coordinates to normalized device coordinates, and
// its inverse, used by unproject. The code reads position as a, combined as f and viewportWidth as
// j; the real-named object fields point at the same objects. OrthographicCamera extends this class.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public abstract class h {
    /** position */
    public final Vector3 a = new Vector3();
    public final Vector3 position = a;
    public final Vector3 direction = new Vector3(0, 0, -1);
    public final Vector3 up = new Vector3(0, 1, 0);
    public final Matrix4 projection = new Matrix4();
    public final Matrix4 view = new Matrix4();
    /** combined */
    public final Matrix4 f = new Matrix4();
    public final Matrix4 combined = f;
    public final Matrix4 invProjectionView = new Matrix4();
    public float near = 1;
    public float far = 100;
    /** viewportWidth */
    public float j = 0;
    public float viewportHeight = 0;

    /** Recomputes the projection and view matrices and combined from the fields. */
    public abstract void update();

    /** update() */
    public void a() {
        update();
    }

    /**
     * Turns screen coordinates (origin top left, y down) inside the given viewport into world
     * coordinates, in place.
     */
    public Vector3 unproject(Vector3 screenCoords, float viewportX, float viewportY, float viewportWidth,
            float viewportHeight) {
        float x = screenCoords.a - viewportX;
        float y = Gdx.graphics.getHeight() - screenCoords.b - viewportY;
        screenCoords.a = 2 * x / viewportWidth - 1;
        screenCoords.b = 2 * y / viewportHeight - 1;
        screenCoords.c = 2 * screenCoords.c - 1;
        screenCoords.prj(invProjectionView);
        return screenCoords;
    }

    /** unproject over the whole screen */
    public Vector3 unproject(Vector3 screenCoords) {
        return unproject(screenCoords, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Turns world coordinates into screen coordinates inside the given viewport (origin bottom
     * left, y up, as in libGDX), in place.
     */
    public Vector3 project(Vector3 worldCoords, float viewportX, float viewportY, float viewportWidth,
            float viewportHeight) {
        worldCoords.prj(combined);
        worldCoords.a = viewportWidth * (worldCoords.a + 1) / 2 + viewportX;
        worldCoords.b = viewportHeight * (worldCoords.b + 1) / 2 + viewportY;
        worldCoords.c = (worldCoords.c + 1) / 2;
        return worldCoords;
    }

    /** project over the whole screen */
    public Vector3 project(Vector3 worldCoords) {
        return project(worldCoords, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /** unproject(Vector3) */
    public Vector3 a(Vector3 screenCoords) {
        return unproject(screenCoords);
    }

    /** project(Vector3) */
    public Vector3 b(Vector3 worldCoords) {
        return project(worldCoords);
    }
}
