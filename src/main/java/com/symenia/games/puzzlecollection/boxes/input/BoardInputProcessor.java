/*
 * Turns touch-down, touch-up and drag events of the first pointer into calls on BoxPuzzle with
 * coordinates converted through the camera. One point object is rewritten on each event and passed
 * through camera.a before its components are forwarded. Every handler returns false, so no event
 * is claimed and other input processors can still see it.
 */
package com.symenia.games.puzzlecollection.boxes.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.math.o;
import com.symenia.games.puzzlecollection.boxes.logic.BoxPuzzle;

public class BoardInputProcessor implements InputProcessor {

    BoxPuzzle gameLogic;
    h camera;
    o touchPoint;

    public BoardInputProcessor(BoxPuzzle logic, h cam) {
        gameLogic = logic;
        camera = cam;
        // Created once and overwritten on every event, so each event works on this single
        // instance.
        touchPoint = new o();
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
        // Only pointer 0 is forwarded; events from any further fingers are ignored.
        if (pointer == 0) {
            touchPoint.a(screenX, screenY, 0);
            camera.a(touchPoint);
            // The components are read after camera.a has rewritten the point, so the logic gets
            // converted values rather than raw screen pixels.
            gameLogic.touchDown(touchPoint.a, touchPoint.b);
        }
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        if (pointer == 0) {
            touchPoint.a(screenX, screenY, 0);
            camera.a(touchPoint);
            gameLogic.touchUp(touchPoint.a, touchPoint.b);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (pointer == 0) {
            touchPoint.a(screenX, screenY, 0);
            camera.a(touchPoint);
            gameLogic.touchDragged(touchPoint.a, touchPoint.b);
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
