// Stand-in for libGDX's FitViewport (com.badlogic.gdx.utils.viewport.FitViewport) under its
// obfuscated name utils.c.b: the world is scaled, keeping its aspect ratio, to the largest size
// that fits the screen, and centred (black bars fill the rest).
package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.h;

public class b extends d {
    public b(float worldWidth, float worldHeight) {
        this(worldWidth, worldHeight, new OrthographicCamera());
    }

    public b(float worldWidth, float worldHeight, h camera) {
        setWorldSize(worldWidth, worldHeight);
        setCamera(camera);
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        float worldWidth = getWorldWidth(), worldHeight = getWorldHeight();
        float scale = screenHeight / (float) screenWidth > worldHeight / worldWidth
                ? screenWidth / worldWidth : screenHeight / worldHeight;
        int viewportWidth = Math.round(worldWidth * scale);
        int viewportHeight = Math.round(worldHeight * scale);
        setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth,
                viewportHeight);
        apply(centerCamera);
    }
}
