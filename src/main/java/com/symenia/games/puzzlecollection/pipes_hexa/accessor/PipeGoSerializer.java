/*
 * Lets the tween engine read and write the progress value of a PipeGO2: tween type 0 moves that
 * single float, and any other type moves nothing.
 */
package com.symenia.games.puzzlecollection.pipes_hexa.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.symenia.games.puzzlecollection.pipes_hexa.go.board.PipeGO2;

public class PipeGoSerializer implements TweenAccessor<PipeGO2> {
    // tween type 0 animates the displayed rotation of the pipe
    @Override
    public int getValues(PipeGO2 object, int reason, float[] values) {
        // The return value is how many floats were written, so 0 for other types means nothing is
        // animated.
        switch (reason){
            case 0:
                values[0] = object.getProgress();
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void setValues(PipeGO2 object, int reason, float[] values) {
        switch (reason){
            case 0:
                object.setProgress(values[0]);
            default:
        }
    }
}
