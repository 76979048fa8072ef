/*
 * Feeds the first pointer's touch down, drag and up events, in the order libGDX delivers them, to
 * the matching PuzzleBoard handlers. All three share touchPoint: each fills it with the screen
 * point, passes it through camera.a, then hands its a and b components to the board. Keys, mouse
 * movement and scrolling are ignored.
 */
package com.symenia.games.puzzlecollection.blocks.b;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.math.Vector3;
import com.symenia.games.puzzlecollection.blocks.logic.PuzzleBoard;

/**
 * Forwards only the first pointer's touch events to the board, after turning the screen point into
 * world units with the camera. Every handler returns false, so later processors in a multiplexer
 * still get the event.
 */
public class BlockTouchInput implements InputProcessor {
    PuzzleBoard gameLogic;
    h camera;
    Vector3 touchPoint;

    public BlockTouchInput(PuzzleBoard gameLogic, h camera) {
        this.gameLogic = gameLogic;
        this.camera = camera;
        // One vector reused for every event, so no object is allocated per touch.
        touchPoint = new Vector3();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Only pointer 0 reaches the board, so a second finger neither starts nor disturbs a drag.
        if (pointer == 0) {
            // The screen point is loaded with z set to 0 before camera.a is applied.
            touchPoint.a(screenX, screenY, 0f);
            camera.a(touchPoint);
            gameLogic.onTouchDown(touchPoint.a, touchPoint.b);
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (pointer == 0) {
            // Same conversion as touchDown, so down, drag and up coordinates match.
            touchPoint.a(screenX, screenY, 0f);
            camera.a(touchPoint);
            gameLogic.onTouchUp(touchPoint.a, touchPoint.b);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (pointer == 0) {
            // Drags of other pointers are dropped, as for down and up.
            touchPoint.a(screenX, screenY, 0f);
            camera.a(touchPoint);
            gameLogic.onTouchDragged(touchPoint.a, touchPoint.b);
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }
}
