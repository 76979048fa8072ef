/*
 * Passes touches from the first pointer to a PipeBoard: the three overrides that take a pointer
 * write the screen position into touchPoint, apply camera.a to it, then hand touchPoint.a and
 * touchPoint.b to touchDown, touchUp or touchDragged. GameScreen.show registers one per show, and
 * every override returns false.
 */
package com.symenia.games.puzzlecollection.pipes_hexa.input;

import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.m;
import com.badlogic.gdx.math.o;

import com.symenia.games.puzzlecollection.pipes_hexa.logic.PipeBoard;

public class PipeInputHandler implements m {
    PipeBoard logic;
    h camera;
    /**
     * One object reused by every event, so its values hold only until the next event arrives.
     */
    o touchPoint;

    public PipeInputHandler(PipeBoard logic, h camera) {
        this.logic = logic;
        this.camera = camera;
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
    public boolean a(char character) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        // Pointers other than 0 are dropped, so a second finger never reaches the board.
        if (pointer == 0){
            touchPoint.a(screenX, screenY, 0);
            camera.a(touchPoint);
            logic.touchDown(touchPoint.a,touchPoint.b);
        }
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        if (pointer == 0){
            touchPoint.a(screenX, screenY, 0);
            camera.a(touchPoint);
            logic.touchUp(touchPoint.a,touchPoint.b);
        }
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer) {
        if (pointer == 0) {
            touchPoint.a(screenX, screenY, 0);
            camera.a(touchPoint);
            logic.touchDragged(touchPoint.a, touchPoint.b);
        }
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean c(int amount) {
        return false;
    }
}
