/*
 * Passes primary-pointer touch events to a HexaBoard after running the screen coordinates through
 * a camera, and handles no key, mouse-move or scroll input. Each touch handler writes the screen
 * position into one reused Vector3, passes it to camera.a, and hands the vector's a and b
 * components to the matching onTouchDown, onTouchUp or onTouchDrag.
 */
package com.symenia.games.puzzlecollection.blocks_hexa.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.math.Vector3;
import com.symenia.games.puzzlecollection.blocks_hexa.board.HexaBoard;

public class InputHandler implements InputProcessor {
    HexaBoard gameLogic;
    h camera;
    /**
     * Reused for every event instead of allocating a vector per touch.
     */
    Vector3 touchPoint;
    
    public InputHandler (HexaBoard gameLogic, h camera) {
        this.gameLogic = gameLogic;
        this.camera = camera;
        touchPoint = new Vector3();
    }
    
    @Override
    public boolean keyDown (int keycode) {
        return false;
    }

    @Override
    public boolean keyUp (int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped (char character) {
        return false;
    }

    @Override
    public boolean touchDown (int screenX, int screenY, int pointer, int button) {
        // Only pointer 0 is handled, so a second finger never reaches the board.
        if(pointer == 0){
            touchPoint.a(screenX, screenY, 0f);
            camera.a(touchPoint);
            gameLogic.onTouchDown(touchPoint.a, touchPoint.b);
        }
        // Returning false reports the event as unhandled, so an InputMultiplexer goes on to offer
        // it to later processors.
        return false;
    }

    @Override
    public boolean touchUp (int screenX, int screenY, int pointer, int button) {
        // Same pointer-0 filter and coordinate path as touchDown, ending in onTouchUp.
        if(pointer == 0){
            touchPoint.a(screenX, screenY, 0f);
            camera.a(touchPoint);
            gameLogic.onTouchUp(touchPoint.a, touchPoint.b);
        }
        return false;
    }

    @Override
    public boolean touchDragged (int screenX, int screenY, int pointer) {
        // Drag uses the same path, so the board gets drag positions in the same coordinates as
        // down and up.
        if(pointer == 0){
            touchPoint.a(screenX, screenY, 0f);
            camera.a(touchPoint);
            gameLogic.onTouchDrag(touchPoint.a, touchPoint.b);
        }
        return false;
    }

    @Override
    public boolean mouseMoved (int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled (int amount) {
        return false;
    }

}
