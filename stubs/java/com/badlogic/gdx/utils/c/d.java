// Stand-in for libGDX's Viewport (com.badlogic.gdx.utils.viewport.Viewport) under its obfuscated
// name utils.c.d: a world size shown through a camera in a part of the screen. apply() sets the GL
// viewport (the drawing canvas honours it) and the camera's viewport size; a(int,int) is update.
package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public abstract class d {
    private h camera;
    private float worldWidth, worldHeight;
    private int screenX, screenY, screenWidth, screenHeight;
    private final Vector3 tmp = new Vector3();

    public void apply() {
        apply(false);
    }

    /** Sets the GL viewport and the camera's viewport size (and centres the camera if asked). */
    public void apply(boolean centerCamera) {
        // Without Gdx.graphics or a GL20, this stub skips the GL call and still sets up the
        // camera. libGDX always calls glViewport here through HdpiUtils.
        if (Gdx.graphics != null && Gdx.graphics.getGL20() != null) {
            Gdx.graphics.getGL20().glViewport(screenX, screenY, screenWidth, screenHeight);
        }
        camera.j = worldWidth;
        camera.viewportHeight = worldHeight;
        if (centerCamera) camera.position.set(worldWidth / 2, worldHeight / 2, 0);
        camera.update();
    }

    public final void update(int screenWidth, int screenHeight) {
        update(screenWidth, screenHeight, false);
    }

    /** Fits the world into a screen of this size (per subclass) and applies the result. */
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        apply(centerCamera);
    }

    /** update(int, int) */
    public void a(int screenWidth, int screenHeight) {
        update(screenWidth, screenHeight);
    }

    /** Screen coordinates (origin top left) to world coordinates, in place. */
    public Vector2 unproject(Vector2 screenCoords) {
        tmp.set(screenCoords.x, screenCoords.y, 1);
        camera.unproject(tmp, screenX, screenY, screenWidth, screenHeight);
        screenCoords.set(tmp.a, tmp.b);
        return screenCoords;
    }

    /** World coordinates to screen coordinates (origin top left), in place. */
    public Vector2 project(Vector2 worldCoords) {
        tmp.set(worldCoords.x, worldCoords.y, 1);
        camera.project(tmp, screenX, screenY, screenWidth, screenHeight);
        // The flip to a top-left origin is this stub's own. libGDX's Viewport.project leaves the
        // result as the camera gives it, with the origin at the bottom left.
        tmp.b = Gdx.graphics.getHeight() - tmp.b;
        worldCoords.set(tmp.a, tmp.b);
        return worldCoords;
    }

    public h getCamera() {
        return camera;
    }

    public void setCamera(h camera) {
        this.camera = camera;
    }

    public float getWorldWidth() {
        return worldWidth;
    }

    public float getWorldHeight() {
        return worldHeight;
    }

    public void setWorldSize(float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }

    public void setScreenBounds(int screenX, int screenY, int screenWidth, int screenHeight) {
        this.screenX = screenX;
        this.screenY = screenY;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public int getScreenX() {
        return screenX;
    }

    public int getScreenY() {
        return screenY;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
