/*
 * Turns pointer events into board calls. For pointer 0 only, each press, release and drag writes
 * the screen coordinates into one shared Vector3, passes it through camera.a, and hands its fields
 * a and b to BridgeBoard's onTouchDown, onTouchUp or onDrag. Every method returns false, so under
 * a libGDX InputMultiplexer the event still reaches later processors.
 */
package com.symenia.games.puzzlecollection.bridges.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.math.Vector3;
import com.symenia.games.puzzlecollection.bridges.logic.BridgeBoard;

public class BridgeInputHandler implements InputProcessor {
    BridgeBoard logic;
    h camera;

    /**
     * Reused for every event instead of allocating per touch; its contents hold only until the
     * next event overwrites them.
     */
    Vector3 touchPoint;

    public BridgeInputHandler(BridgeBoard logic, h camera) {
        this.logic = logic;
        this.camera = camera;
        touchPoint = new Vector3();
    }

    @Override
    public boolean a(int keycode) {
        return false;
    }

    @Override
    public boolean b(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        // Other fingers are ignored, so a second touch cannot start or end a drag begun by the
        // first.
        if (pointer == 0) {
            touchPoint.a(screenX, screenY, 0);
            camera.a(touchPoint);
            logic.onTouchDown(touchPoint.a, touchPoint.b);
        }
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        if (pointer == 0) {
            touchPoint.a(screenX, screenY, 0);
            camera.a(touchPoint);
            logic.onTouchUp(touchPoint.a, touchPoint.b);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (pointer == 0) {
            touchPoint.a(screenX, screenY, 0);
            camera.a(touchPoint);
            logic.onDrag(touchPoint.a, touchPoint.b);
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean c(int amount) {
        return false;
    }
}
